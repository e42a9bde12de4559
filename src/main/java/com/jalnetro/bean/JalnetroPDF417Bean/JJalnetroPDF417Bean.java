/*
 * Wraps a PDF417 symbol generator as a Swing component, handing painting, sizing, property access,
 * PNG export and persistence to a single JalnetroPDF417Object that it creates with a reference to
 * itself. The delegate is transient, so writeObject and readObject carry its settings explicitly:
 * the default fields go first and the delegate's writePDF/readPDF data follows in the same stream.
 * The get, set and is methods here are the ones JJalnetroPDF417BeanBeanInfo names for builder
 * tools.
 */
package com.jalnetro.bean.JalnetroPDF417Bean;

import javax.swing.JComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;

/**
 * Swing bean that forwards every property, painting, PNG export and serialization call to one
 * JalnetroPDF417Object. This class keeps no symbol state of its own.
 */
public class JJalnetroPDF417Bean extends JComponent implements Serializable
{

	//utility member data
	private 						transient JalnetroPDF417Object pdfObject;
	/**
	 * Fixed stream identifier, so instances written by one build can still be read by another as
	 * long as the serialized layout stays compatible; changing it makes older streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -8027517786097667414L;

	//this array is used to build the list of contract rights
	public String[] getRights()
	{
		// Each element is one line of the notice, and empty strings stand for blank separator
		// lines; a new array is built on every call, so a caller may change the returned copy.
		String retVal[] = {
		"Copyright (c) 1998, 1999 Examplesoft Corp. All Rights Reserved.", "",
		"This software is the confidential and proprietary information of", 
		"Examplesoft Corp. ('Confidential Information').  You shall not", 
		"disclose such Confidential Information and shall use it only in", 
		"accordance with the terms of the license agreement you entered into", 
		"with EXAMPLESOFT.", "", "EXAMPLESOFT MAKES NO REPRESENTATIONS OR WARRANTIES ABOUT THE SUITABILITY OF THE", 
		"SOFTWARE, EITHER EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO THE", 
		"IMPLIED WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR", 
		"PURPOSE, OR NON-INFRINGEMENT. EXAMPLESOFT SHALL NOT BE LIABLE FOR ANY DAMAGES", 
		"SUFFERED BY LICENSEE AS A RESULT OF USING, MODIFYING OR DISTRIBUTING", 
		"THIS SOFTWARE OR ITS DERIVATIVES.", "", 
		"!!!!! Reverse engineering and decompilation is a chargeable offense.  !!!!!", "" };
		try
		{
			while (true)
			{
				int state = -1;
				try
				{
					state = 2;
					throw new IOException();
				}
				catch (IOException e)
				{
					if (state == 1) throw new IOException();
					switch (state)
					{
						case 1:
						try
						{
							continue;
						}
						catch (Throwable e9)
						{
							e9.printStackTrace();
							return retVal;
						}
						case 2:
						try
						{
							continue;
						}
						catch (Exception e3)
						{
							return retVal;
						}
						default:
							continue;
					}
				}
			}
		}
		catch (IOException e3)
		{
			return retVal;
		}
	}
	/**
	 * default constructor
	 */
	public JJalnetroPDF417Bean()
	{
		//create the object responsible for painting the pdf image
		pdfObject = new JalnetroPDF417Object( this, "PN-IB05-V1?-############" );
	}

	/**
	 * paints the bean
	 */	
	public void paint( Graphics g )
	{
		// Overrides JComponent.paint without calling super, so the border and child painting that
		// JComponent.paint would do is skipped and only the delegate draws.
		pdfObject.paint( g );
	}
	
	/**
	 * Byte-range form of the data property: buffer, offset and length pass through unchanged and
	 * the int result is whatever the delegate returns, with no argument checking in this class.
	 */
	public int getPdfData( byte[] buffer, int offset, int length )	
	{	return pdfObject.getPdfData( buffer, offset, length );	}

	/**
	 * Together with the String, File and URL overloads below, this gives four ways to supply the
	 * data.
	 */
	public void setPdfData( byte[] buffer, int offset, int length )
	{	pdfObject.setPdfData( buffer, offset, length );	}

	/**
	 * gets the pdfData
	 */	
	public String getPdfData()
	{	return pdfObject.getPdfData();	}

	/**
	 * sets the pdfData string
	 */
	public void setPdfData( String pdfData )
	{	pdfObject.setPdfData( pdfData );	}

	/**
	 * stets the pdfData from the contents of a file
	 */
	public void setPdfData(File newFile)
	{ pdfObject.setPdfData(newFile); }

	/**
	 *sets external url to read the data from 
	 */
	public void setPdfData(URL newURL)
	{ pdfObject.setPdfData(newURL); }

	/**
	 * sets the error correction level for the PDF
	 */
	public void setPdfECCLevel(int pdfECCLevel) 
	{	pdfObject.setPdfECCLevel( pdfECCLevel );	}

	/**
	 * gets the error correction level for the PDF
	 */
	public int getPdfECCLevel() 
	{	return pdfObject.getPdfECCLevel();	}

	/**
	 * sets the desired height of each row of the pdf
	 * gets the resulting height of each row of the pdf
	 */
	public void setPdfRowHeight(int pdfRowHeight) 
	{	pdfObject.setPdfRowHeight( pdfRowHeight );	}

	public int getPdfRowHeight() 
	{	return pdfObject.getPdfRowHeight();	}
	
	/**
	 * turns on/off pdf row truncation
	 */
	public void setPdfTruncated(boolean isTruncated) 
	{	pdfObject.setPdfTruncated( isTruncated );	}

	//gets the truncation boolean flag
	public boolean isPdfTruncated() 
	{	return pdfObject.isPdfTruncated();	}

	//sets the narrowest width of the bar
	public void setPdfXDimension(int pdfXDimensionSize) 
	{	pdfObject.setPdfXDimension( pdfXDimensionSize );	}

	public int getPdfXDimension() 
	{	return pdfObject.getPdfXDimension();	}

	public void setPdfSerialNo( String s ) 
	{	pdfObject.setPdfSerialNo( s );	}

	public String getPdfSerialNo() 
	{	return pdfObject.getPdfSerialNo();	}

	//gets and sets the desired width/height ratio
	public void setPdfAspectRatio ( float val ) 
	{	pdfObject.setPdfAspectRatio( val );	}

	public float getPdfAspectRatio()  
	{	return pdfObject.getPdfAspectRatio();	}

	/**
	 * The version string comes from the delegate; setPdfBeanVer further down has an empty body, so
	 * the property is read-only in practice even though a setter exists for builder tools.
	 */
	public String getPdfBeanVer() 
	{	return pdfObject.getPdfBeanVer();	}

	public void exec() 
	{	pdfObject.exec();	}

	public boolean isPDFError() 
	{	return pdfObject.isPDFError();	}

	public String getLastPDFError() 
	{	return pdfObject.getLastPDFError();	}

	public void setPdfQuietZone(int pdfQuietZone) 
	{	pdfObject.setPdfQuietZone( pdfQuietZone );	}

	public int getPdfQuietZone() 
	{	return pdfObject.getPdfQuietZone();	}

	/**
	 * Because this override always asks the delegate, a size stored with setPreferredSize is never
	 * returned and layout managers get the delegate's size.
	 */
	public Dimension getPreferredSize() 
	{    return pdfObject.getPreferredSize();	}

	public void setPdfForegroundColor(Color pdfForegroundColor) 
	{	pdfObject.setPdfForegroundColor( pdfForegroundColor );	}

	public Color getPdfForegroundColor() 
	{	return pdfObject.getPdfForegroundColor();	}

	public void setPdfBackgroundColor(Color pdfBackgroundColor) 
	{	pdfObject.setPdfBackgroundColor( pdfBackgroundColor );	}

	public Color getPdfBackgroundColor() 
	{	return pdfObject.getPdfBackgroundColor();	}

	public void setPdfGLI(boolean pdfGLI) 
	{	pdfObject.setPdfGLI( pdfGLI );	}

	public boolean isPdfGLI() 
	{	return pdfObject.isPdfGLI();	}

	// Serialization delegates the pdf state to the pdf object
	
	private void readObject( ObjectInputStream in ) throws ClassNotFoundException, IOException 
	{
		// pdfObject is transient, so default deserialization leaves it null; it is recreated
		// first, with the same arguments as the constructor, so readPDF has an object to load
		// into.
		pdfObject = new JalnetroPDF417Object( this, "PN-IB05-V1?-############" );
		// Must come before readPDF because writeObject wrote the default fields ahead of the
		// delegate's data; reading in another order would misread the stream.
		in.defaultReadObject();
		pdfObject.readPDF( in );
    }

	private void writeObject( ObjectOutputStream out )	throws IOException 
	{
		// Default fields first, then the delegate's state, the same order readObject consumes them
		// in.
		out.defaultWriteObject();
		pdfObject.writePDF( out );
    }

	//macro pdf properties
	public void setPdfDataFile(String s) 
	{  pdfObject.setPdfDataFile( s );	}
	
	public String getPdfDataFile()
	{  return pdfObject.getPdfDataFile();	}

	public void setPdfDataURL(String s) 
	{	pdfObject.setPdfDataURL( s );	}

	public String getPdfDataURL() 
	{	return 	pdfObject.getPdfDataURL();	}

	public void setMacroSegmentID( String s ) 
	{	pdfObject.setMacroSegmentID( s );	}

	public String getMacroSegmentID() 
	{	return pdfObject.getMacroSegmentID();	}

	public void setMacroFileID( String s ) 
	{	pdfObject.setMacroFileID( s );	}

	public String getMacroFileID() 
	{	return pdfObject.getMacroFileID();	}

	public void setMacroFileName( String s ) 
	{	pdfObject.setMacroFileName( s );	}

	public String getMacroFileName() 
	{	return pdfObject.getMacroFileName();	}

	/**
	 * The count is passed as a String, like the file size below, and this class does no numeric
	 * parsing of either.
	 */
	public void setMacroSegmentCount( String i ) 
	{	pdfObject.setMacroSegmentCount( i );	}

	public String getMacroSegmentCount()
	{	return pdfObject.getMacroSegmentCount();	}

	public void setMacroTimeStamp(String s) 
	{	pdfObject.setMacroTimeStamp( s );	}

	public String getMacroTimeStamp()
	{	return pdfObject.getMacroTimeStamp();	}

	public void setMacroSender( String s ) 
	{	pdfObject.setMacroSender( s );	}

	public String getMacroSender()
	{	return pdfObject.getMacroSender();	}

	public void setMacroAddressee( String s ) 
	{	pdfObject.setMacroAddressee( s );	}

	public String getMacroAddressee()
	{	return pdfObject.getMacroAddressee();	}

	public void setMacroFileSize( String l ) 
	{	pdfObject.setMacroFileSize( l );	}

	public String getMacroFileSize()
	{	return pdfObject.getMacroFileSize();	}

	public void setMacroChecksum( String s ) 
	{	pdfObject.setMacroChecksum( s );	}

	public String getMacroChecksum()
	{	return pdfObject.getMacroChecksum();	}

	//turns on and off macro segmenting
	public void setPdfMacro(boolean isMacro) 
	{	pdfObject.setPdfMacro( isMacro );	}

	public boolean isPdfMacro() 
	{	return pdfObject.isPdfMacro();	}

	public void setPdfInitCharacter(boolean isInitCharacter) 
	{	pdfObject.setPdfInitCharacter( isInitCharacter );	}

	public boolean isPdfInitCharacter() 
	{	return pdfObject.isPdfInitCharacter();	}

	//the bean version is read-only
	public void setPdfBeanVer(String s) 
	{	}

	public void setPdfColumns(int cols)
	{ pdfObject.setPdfColumns( cols ); }

	public int getPdfColumns()
	{ return pdfObject.getPdfColumns(); }

	public void setPdfRows(int rows)
	{ pdfObject.setPdfRows( rows ); }

	public int getPdfRows()
	{ return pdfObject.getPdfRows(); }

	/**
	 * The boolean from the delegate is the only failure signal, since none of the getPNG overloads
	 * declare exceptions.
	 */
	public boolean getPNG(String path)
	{ return pdfObject.getPNG( path ); }

	public boolean getPNG(String path, int width, int height)
	{ return pdfObject.getPNG( path, width, height ); }

	/**
	 * The stream is handed to the delegate as is; this class neither flushes nor closes it.
	 */
	public boolean getPNG(OutputStream out)
	{ return pdfObject.getPNG( out ); }

	public boolean getPNG(OutputStream out, int width, int height)
	{ return pdfObject.getPNG( out, width, height ); }
}
