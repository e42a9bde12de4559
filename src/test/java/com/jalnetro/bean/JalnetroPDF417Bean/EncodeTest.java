/*
 * Tests encoding by reading the bean's internal encoder fields through reflection and checking
 * them against zxing's public PDF417 tables and error correction. The helpers field, pdf,
 * codewords and data are also used by the other tests in this package. data strips the length
 * descriptor and the trailing 900 padding, so the assertions compare only the compacted data
 * stream. The checks cover correction at each level, row patterns and indicators, byte, numeric
 * and GLI encodings, and the reader initialisation codeword.
 */
package com.jalnetro.bean.JalnetroPDF417Bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /**
     * getDeclaredField finds only fields declared on the object's own class, so a field inherited
     * from a superclass would throw NoSuchFieldException here.
     */
    static Object field(Object owner, String name) throws Exception {
	Field f = owner.getClass().getDeclaredField(name);
	f.setAccessible(true);
	return f.get(owner);
    }

    /** A field of the JalnetroPDF417Object behind a bean. */
    static Object pdf(Object bean, String name) throws Exception {
	// Both bean classes must keep their encoder in a field named pdfObject, or every helper here
	// fails.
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
	    // Level L adds 2 << L correction codewords: level 0 gives 2, level 3 gives 16, level 8
	    // gives 512.
	    int ecc = 2 << level;
	    // The descriptor counts itself, the data and the padding, but not the correction codewords
	    // at the end.
	    assertEquals(words.length - ecc, words[0]);
	    int[] received = words.clone();
	    // zxing's decode corrects its array in place and returns how many errors it fixed. It
	    // works on a clone, so that 0 together with an unchanged array shows the correction
	    // codewords match the rest.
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
	// Every row holds the same number of codewords, so the total divided by the rows gives the
	// columns.
	int columns = words.length / rows.length;
	int level = bean.getPdfECCLevel();
	assertTrue(rows.length >= 3 && columns >= 2);

	for (int r = 0; r < rows.length; r++) {
	    String row = rows[r];
	    assertTrue(row.startsWith("81111113") && row.endsWith("711311121"));
	    // A row is a string of element widths: 8 for the start pattern, 8 for each of the columns
	    // plus the two indicators, and 9 for the stop pattern.
	    assertEquals(8 + 8 * (columns + 2) + 9, row.length());
	    int cluster = r % 3;
	    // The indicator values cycle by cluster: rows, then ECC level with the row remainder, then
	    // columns, each raised by 30 for every group of three rows. For example, with 9 rows at
	    // level 2, row 4 (cluster 1) has a left indicator of 30 + 3*2 + 8 % 3 = 38.
	    int[] indicators = {(rows.length - 1) / 3, 3 * level + (rows.length - 1) % 3, columns - 1};
	    int[] expected = new int[columns + 2];
	    expected[0] = 30 * (r / 3) + indicators[cluster];
	    System.arraycopy(words, r * columns, expected, 1, columns);
	    // The right indicator takes the value two clusters on. So rows in cluster 0 end with
	    // columns - 1, rows in cluster 1 end with the row value, and rows in cluster 2 end with
	    // the level value.
	    expected[columns + 1] = 30 * (r / 3) + indicators[(cluster + 2) % 3];
	    for (int k = 0; k < columns + 2; k++) {
		String pattern = row.substring(8 + 8 * k, 16 + 8 * k);
		int symbol = 0;
		int[] w = new int[8];
		for (int e = 0; e < 8; e++) {
		    w[e] = pattern.charAt(e) - '0';
		    // Each width becomes that many modules; even-indexed elements are bars (1 bits) and
		    // odd ones spaces (0 bits), giving the 17-bit pattern zxing looks up.
		    for (int m = 0; m < w[e]; m++)
			symbol = symbol << 1 | (e % 2 == 0 ? 1 : 0);
		}
		// The cluster is (b1 - b2 + b3 - b4) mod 9 over the bar widths; adding 9 before the second
		// modulo keeps a negative difference in 0..8.
		assertEquals("cluster of row " + r, 3 * cluster, ((w[0] - w[2] + w[4] - w[6]) % 9 + 9) % 9);
		assertEquals("row " + r + " place " + k, expected[k], PDF417Common.getCodeword(symbol));
	    }
	}
    }

    /** The codewords after the length descriptor, up to trailing 900 padding (a macro block ends them). */
    static int[] data(Object bean) throws Exception {
	int[] words = codewords(bean);
	int end = words[0];
	// For an empty symbol the descriptor is 1 and words[0] is not 900, so the loop stops at once
	// and an empty array comes back.
	while (words[end - 1] == 900)
	    end--;
	return Arrays.copyOfRange(words, 1, end);
    }

    @Test
    public void bytesUseByteCompaction() throws Exception {
	JJalnetroPDF417Bean bean = new JJalnetroPDF417Bean();
	// A run that is a multiple of six bytes latches with 924: six bytes in five base 900 codewords.
	bean.setPdfData(new byte[] {9, 0, 0, 0, 0, 1, 0, 9}, 1, 6);
	// The six bytes 0,0,0,0,1,0 read as one base-256 number equal 256, which is 0,0,0,0,256 in
	// base 900.
	assertArrayEquals(new int[] {924, 0, 0, 0, 0, 256}, data(bean));
	byte[] copy = new byte[8];
	// getPdfData copies the stored bytes to offset 2 of the array and returns their count, 6, even
	// when asked for 20.
	assertEquals(6, bean.getPdfData(copy, 2, 6));
	assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 1, 0}, copy);
	assertEquals(6, bean.getPdfData(new byte[20], 0, 20));

	// Any other run latches with 901, and the bytes after the last full group go one a codeword.
	// The encoding before ended in byte compaction, so this one first latches back to text (900).
	bean.setPdfData(new byte[] {0, 0, 0, 0, 1, 0, (byte)200}, 0, 7);
	// Of the seven bytes, the first six form one group as above, and the leftover 200 takes a
	// codeword of its own.
	assertArrayEquals(new int[] {900, 901, 0, 0, 0, 0, 256, 200}, data(bean));

	// A single byte after text is shifted with 913.
	bean = new JJalnetroPDF417Bean();
	bean.setPdfData(new byte[] {'A', 'B', 'C', 'D', 'E', (byte)0x80}, 0, 6);
	// Text packs two characters into one codeword as 30 * first + second, with A = 0. So AB gives
	// 1 and CD gives 63, while E is padded with 29, giving 4 * 30 + 29 = 149.
	assertArrayEquals(new int[] {1, 63, 149, 913, 128}, data(bean));
    }

    @Test
    public void thirteenDigitsOrMoreUseNumericCompaction() throws Exception {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setPdfData("000213298174000");
	// 902 latches to numeric compaction; the digits, with a 1 placed in front, are taken as one
	// base 900 number, so the leading zeros are kept.
	assertArrayEquals(new int[] {902, 1, 624, 434, 632, 282, 200}, data(bean));
	// Text after the digits latches back with 900.
	bean = new JalnetroPDF417Bean();
	bean.setPdfData("ab12345678901234567890vwxyz");
	// The 20 digits in the middle pass the 13-digit threshold, so they sit between 902 and 900,
	// while "ab" and "vwxyz" stay in text.
	assertArrayEquals(new int[] {810, 59, 902, 211, 358, 354, 304, 269, 753, 190, 900, 831, 683, 745}, data(bean));
    }

    @Test
    public void gliEscapesAndTheReaderInitialisationCharacter() throws Exception {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setPdfGLI(true);
	bean.setPdfData("\\000003");
	// With GLI on, a backslash and six digits name an ECI; a value below 900 is sent as 927
	// followed by the value.
	assertArrayEquals(new int[] {927, 3}, data(bean));
	assertFalse(bean.isPDFError());
	bean.setPdfData("\\001000ABCDE");
	// 1000 is 900 or more, so it is sent as 926, then 1000 / 900 - 1 = 0, then 1000 % 900 = 100,
	// before the text codewords.
	assertArrayEquals(new int[] {926, 0, 100, 1, 63, 149}, data(bean));
	bean.setPdfData("\\12345xABCDE");
	assertTrue(bean.isPDFError());
	// The escape needs six digits, so "12345x" is rejected and the position given is that of the
	// backslash.
	assertEquals("Illegal GLI notation at position 0", bean.getLastPDFError());

	bean.setPdfGLI(false);
	bean.setPdfInitCharacter(true);
	bean.setPdfData("PDF417");
	// The reader initialisation codeword 921 comes before the text's codewords.
	assertArrayEquals(new int[] {921, 453, 178, 121, 239}, data(bean));
    }
}
