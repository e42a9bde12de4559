package com.jalnetro.bean.JalnetroPDF417Bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;

import java.lang.reflect.Method;

import org.junit.Test;

public class MacroTest {
    @Test
    public void theMacroBlockFollowsTheDataWithItsOptionalFields() throws Exception {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setMacroSegmentID("42");
	bean.setMacroFileID("FILE1");
	// An empty field, even one that is not the literal "" (as from a text field), is left out.
	bean.setMacroSender(new String(""));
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
    public void aReaderReadsThePaddedMacroSymbolAndEachTextFieldWhole() throws Exception {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setMacroSegmentID("12");
	bean.setMacroFileID("ID9");
	// The file name ends in the lower sub-mode; the sender and addressee start with capitals.
	bean.setMacroFileName("a.txt");
	bean.setMacroSegmentCount("3");
	bean.setMacroTimeStamp("1700000000");
	bean.setMacroSender("Ann");
	bean.setMacroAddressee("Bob");
	bean.setMacroFileSize("2048");
	bean.setMacroChecksum("4660");
	bean.setPdfData("Hello macro");
	bean.setPdfMacro(true);
	int[] words = EncodeTest.codewords(bean);
	// The grid has a free slot: its 900 goes between the data and the block, which ends the data.
	assertEquals(900, words[7]);
	assertEquals(928, words[8]);

	// The decoder a reader runs on the scanned codewords.
	Method decode = Class.forName("com.google.zxing.pdf417.decoder.DecodedBitStreamParser")
		.getDeclaredMethod("decode", int[].class, String.class);
	decode.setAccessible(true);
	DecoderResult read = (DecoderResult)decode.invoke(null, words, "0");
	assertEquals("Hello macro", read.getText());
	PDF417ResultMetadata macro = (PDF417ResultMetadata)read.getOther();
	assertEquals(12, macro.getSegmentIndex());
	assertEquals("a.txt", macro.getFileName());
	assertEquals(3, macro.getSegmentCount());
	assertEquals(1700000000L, macro.getTimestamp());
	assertEquals("Ann", macro.getSender());
	assertEquals("Bob", macro.getAddressee());
	assertEquals(2048L, macro.getFileSize());
	assertEquals(4660, macro.getChecksum());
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
