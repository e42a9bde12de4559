package com.jalnetro.bean.JalnetroPDF417Bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LayoutTest {
    @Test(timeout = 10000)
    public void dataTooLongForThirtyByNinetyEndsWithTheErrorInEachLayout() {
	StringBuilder text = new StringBuilder();
	while (text.length() < 6000)
	    text.append('A');
	// Automatic, rows fixed, columns fixed.
	for (int[] layout : new int[][] {{0, 0}, {3, 0}, {0, 2}}) {
	    JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	    bean.setPdfRows(layout[0]);
	    bean.setPdfColumns(layout[1]);
	    try {
		bean.setPdfData(text.toString());
	    }
	    catch (ArrayIndexOutOfBoundsException thrownOnceTheErrorIsSet) {
	    }
	    assertTrue(bean.isPDFError());
	    assertEquals("Data stream is too long", bean.getLastPDFError());
	}
    }
}
