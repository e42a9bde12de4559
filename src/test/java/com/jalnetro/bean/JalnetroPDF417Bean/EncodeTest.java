package com.jalnetro.bean.JalnetroPDF417Bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.pdf417.PDF417Common;
import com.google.zxing.pdf417.decoder.ec.ErrorCorrection;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

/**
 * Encoding through the beans, checked against zxing's public PDF417 tables and error correction.
 */
public class EncodeTest {

    static Object field(Object owner, String name) throws Exception {
	Field f = owner.getClass().getDeclaredField(name);
	f.setAccessible(true);
	return f.get(owner);
    }

    /** A field of the JalnetroPDF417Object behind a bean. */
    static Object pdf(Object bean, String name) throws Exception {
	return field(field(bean, "pdfObject"), name);
    }

    static int[] codewords(Object bean) throws Exception {
	return (int[])pdf(bean, "codewords");
    }

    @Test
    public void textGivesItsCodewordsAndValidErrorCorrectionAtEveryLevel() throws Exception {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setPdfData("PDF417");
	assertArrayEquals(new int[] {453, 178, 121, 239}, Arrays.copyOfRange(codewords(bean), 1, 5));

	for (int level = 0; level <= 8; level++) {
	    bean.setPdfECCLevel(level);
	    int[] words = codewords(bean);
	    int ecc = 2 << level;
	    assertEquals(words.length - ecc, words[0]);
	    int[] received = words.clone();
	    assertEquals("errors corrected at level " + level, 0, new ErrorCorrection().decode(received, ecc, new int[0]));
	    assertArrayEquals(words, received);
	}
    }

    @Test
    public void rowsCarryTheirIndicatorsAndCodewordsInTheirCluster() throws Exception {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setPdfData("Stacked rows: clusters 0, 3 and 6 in turn, with left and right row indicators.");
	String[] rows = (String[])pdf(bean, "rowData");
	int[] words = codewords(bean);
	int columns = words.length / rows.length;
	int level = bean.getPdfECCLevel();
	assertTrue(rows.length >= 3 && columns >= 2);

	for (int r = 0; r < rows.length; r++) {
	    String row = rows[r];
	    assertTrue(row.startsWith("81111113") && row.endsWith("711311121"));
	    assertEquals(8 + 8 * (columns + 2) + 9, row.length());
	    int cluster = r % 3;
	    int[] indicators = {(rows.length - 1) / 3, 3 * level + (rows.length - 1) % 3, columns - 1};
	    int[] expected = new int[columns + 2];
	    expected[0] = 30 * (r / 3) + indicators[cluster];
	    System.arraycopy(words, r * columns, expected, 1, columns);
	    expected[columns + 1] = 30 * (r / 3) + indicators[(cluster + 2) % 3];
	    for (int k = 0; k < columns + 2; k++) {
		String pattern = row.substring(8 + 8 * k, 16 + 8 * k);
		int symbol = 0;
		int[] w = new int[8];
		for (int e = 0; e < 8; e++) {
		    w[e] = pattern.charAt(e) - '0';
		    for (int m = 0; m < w[e]; m++)
			symbol = symbol << 1 | (e % 2 == 0 ? 1 : 0);
		}
		assertEquals("cluster of row " + r, 3 * cluster, ((w[0] - w[2] + w[4] - w[6]) % 9 + 9) % 9);
		assertEquals("row " + r + " place " + k, expected[k], PDF417Common.getCodeword(symbol));
	    }
	}
    }
}
