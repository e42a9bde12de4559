package com.jalnetro.bean.JalnetroPDF417Bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MacroTest {
    @Test
    public void theMacroBlockFollowsTheDataWithItsOptionalFields() throws Exception {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setMacroSegmentID("42");
	bean.setMacroFileID("FILE1");
	bean.setPdfData("PDF417");
	bean.setPdfMacro(true);
	// 928, the segment index "00042" in numeric compaction, the file ID in text, 922.
	assertArrayEquals(new int[] {453, 178, 121, 239, 928, 111, 142, 158, 334, 841, 922}, EncodeTest.data(bean));

	// Each optional field is 923, its field number and its value: here the file name (0) and
	// the segment count (1).
	bean.setMacroFileName("a.txt");
	bean.setMacroSegmentCount("7");
	assertArrayEquals(new int[] {453, 178, 121, 239, 928, 111, 142, 158, 334, 841, 923, 0, 810, 887, 593, 599,
		923, 1, 111, 107, 922}, EncodeTest.data(bean));
	assertFalse(bean.isPDFError());
    }

    @Test
    public void aMissingSegmentIdThenFileIdSetTheirErrorsUntilSet() throws Exception {
	JJalnetroPDF417Bean bean = new JJalnetroPDF417Bean();
	bean.setPdfData("PDF417");
	bean.setPdfMacro(true);
	assertTrue(bean.isPDFError());
	assertEquals("Segment ID is mandatory for macroPDF417", bean.getLastPDFError());
	bean.setMacroSegmentID("1");
	assertEquals("File ID is mandatory for macroPDF417", bean.getLastPDFError());
	bean.setMacroFileID("F");
	assertFalse(bean.isPDFError());
	assertEquals(928, EncodeTest.data(bean)[4]);
    }
}
