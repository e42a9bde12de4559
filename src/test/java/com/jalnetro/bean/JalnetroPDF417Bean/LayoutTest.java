/*
 * Tests the layout rules. These are the ECC level range, the clamping of rows to 3..90 and of
 * columns to at most 30, and how a fixed dimension grows until the codewords fit. The aspect
 * ratio, the preferred size in modules and the 928-codeword limit are also checked. rows and
 * columns read the grid the encoder chose from its useRow and useCol fields.
 */
package com.jalnetro.bean.JalnetroPDF417Bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Toolkit;

import org.junit.Test;

public class LayoutTest {
    private static final String TEXT = "Rows, columns, aspect ratio, truncation and the quiet zone set the layout.";

    private static int rows(Object bean) throws Exception {
	return (Integer)EncodeTest.pdf(bean, "useRow");
    }

    private static int columns(Object bean) throws Exception {
	return (Integer)EncodeTest.pdf(bean, "useCol");
    }

    @Test
    public void onlyEccLevelsZeroToEightAreEncoded() throws Exception {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setPdfData(TEXT);
	bean.setPdfECCLevel(9);
	assertTrue(bean.isPDFError());
	assertEquals("Invalid ECC Level", bean.getLastPDFError());
	bean.setPdfECCLevel(3);
	assertFalse(bean.isPDFError());
	int[] words = EncodeTest.codewords(bean);
	// Level 3 adds 16 correction codewords, so the descriptor equals the length minus 16.
	assertEquals(words.length - 16, words[0]);
    }

    @Test
    public void fixedRowsAndColumnsAreClampedAndGrowOnlyAsFarAsTheDataNeeds() throws Exception {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setPdfColumns(40);
	bean.setPdfRows(1);
	// 40 is clamped down to 30 columns, and 1 row is raised to the minimum of 3.
	assertEquals(30, bean.getPdfColumns());
	assertEquals(3, bean.getPdfRows());
	bean.setPdfRows(95);
	assertEquals(90, bean.getPdfRows());

	// Fixed columns add rows, fixed rows add columns, until there is room for the length, the data
	// and the 8 correction codewords.
	bean.setPdfRows(0);
	bean.setPdfColumns(2);
	bean.setPdfData(TEXT);
	int needed = 1 + EncodeTest.data(bean).length + 8;
	assertEquals(2, columns(bean));
	// With 2 columns the rows are needed / 2 rounded up; for example, 47 codewords give 24 rows.
	assertEquals((needed + 1) / 2, rows(bean));
	bean.setPdfColumns(0);
	bean.setPdfRows(3);
	assertEquals(3, rows(bean));
	// With 3 fixed rows the columns are needed / 3 rounded up; for example, 47 codewords give 16
	// columns.
	assertEquals((needed + 2) / 3, columns(bean));
	bean.setPdfColumns(5);
	bean.setPdfRows(12);
	assertEquals(12, rows(bean));
	// A 5 by 12 grid has 60 places, so both settings stand and padding fills what the data leaves.
	assertEquals(5, columns(bean));
	// A fixed grid without room grows from where it stands.
	bean.setPdfRows(3);
	bean.setPdfColumns(2);
	assertFalse(bean.isPDFError());
	assertEquals(2, columns(bean));
	// Rows grew from 3 while columns stayed at 2, until the grid holds more than the needed
	// codewords.
	assertTrue(rows(bean) * 2 > needed);
    }

    @Test
    public void theAspectRatioShapesTheAutomaticLayout() throws Exception {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setPdfData(TEXT);
	int tallRows = rows(bean);
	bean.setPdfAspectRatio(0.2F);
	// A ratio of 0.2 gives fewer rows, hence more columns, while the grid still holds the 47
	// codewords the assertion requires.
	assertTrue(rows(bean) < tallRows);
	assertTrue(columns(bean) * rows(bean) >= 47);
    }

    @Test
    public void thePreferredSizeFollowsTheLayoutInModulesScaledToTheScreen() throws Exception {
	JJalnetroPDF417Bean bean = new JJalnetroPDF417Bean();
	bean.setPdfXDimension(26);
	bean.setPdfQuietZone(3);
	bean.setPdfRowHeight(4);
	bean.setPdfColumns(3);
	bean.setPdfData(TEXT);
	// Each module is 2 * screen dpi / 72 pixels at this X dimension. The width is 17 * 3 columns +
	// 70 + 2 * 3 for the quiet zone, and the height is rows * 4 + 6.
	float scale = 2 * Toolkit.getDefaultToolkit().getScreenResolution() / 72.0F;
	int rows = rows(bean);
	assertEquals(new Dimension((int)((17 * 3 + 70 + 6) * scale), (int)((rows * 4 + 6) * scale)), bean.getPreferredSize());
	// A truncated symbol keeps the start pattern and left indicator, and ends with one bar.
	bean.setPdfTruncated(true);
	// Truncation takes 35 modules off the width: 70 becomes 35, while the height is unchanged.
	assertEquals(new Dimension((int)((17 * 3 + 35 + 6) * scale), (int)((rows * 4 + 6) * scale)), bean.getPreferredSize());
    }

    @Test
    public void dataOverTheSymbolsLimitOf928CodewordsSetsTheError() {
	StringBuilder text = new StringBuilder();
	// 1900 capitals pack two to a codeword, about 950, above the symbol's limit of 928.
	while (text.length() < 1900)
	    text.append('A');
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setPdfData(text.toString());
	assertTrue(bean.isPDFError());
	assertEquals("Data stream is too long", bean.getLastPDFError());
    }

    /**
     * The timeout fails the test if growing a fixed dimension never ends for some layout.
     */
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
		// An ArrayIndexOutOfBoundsException from setPdfData is tolerated; in each layout the error
		// flag and text must be set either way.
		bean.setPdfData(text.toString());
	    }
	    catch (ArrayIndexOutOfBoundsException thrownOnceTheErrorIsSet) {
	    }
	    assertTrue(bean.isPDFError());
	    assertEquals("Data stream is too long", bean.getLastPDFError());
	}
    }
}
