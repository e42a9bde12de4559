package com.jalnetro.bean.JalnetroPDF417Bean;

public class Pdf417 
{
	//magic numbers for array indices
	protected static final int 	JDK=0;
	protected static final int 	BUILD=1;
	protected static final int 	DATE=2;
	protected static final int 	TIME=3;
	
	//private utility memeber data
    private static final String[] 		properties = {"JDK1.1.7B", "2.2.0146", "02/28/2000", "16:03:57"};
	
	//protected method to access the properties array
    protected static String getProp(int i)
	{
		// The index must be JDK, BUILD, DATE or TIME. Any other value throws
		// ArrayIndexOutOfBoundsException.
		return properties[i];
	}

	protected Pdf417()
	{}
}
