/*
 * Round-trips each bean through Java serialization in memory. It checks that data, colours, ECC
 * level, truncation and macro fields come back. It also checks that the restored bean's encoder
 * yields the same codewords as the original's.
 */
package com.jalnetro.bean.JalnetroPDF417Bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class SerializationTest {
    @SuppressWarnings("unchecked")
    private static <T> T saveAndRestore(T bean) throws Exception {
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	ObjectOutputStream out = new ObjectOutputStream(bytes);
	out.writeObject(bean);
	out.close();
	// The unchecked cast relies on readObject giving back an object of the class that was written.
	return (T)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void eachBeanKeepsItsPropertiesAndEncodesItsDataAgain() throws Exception {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setPdfECCLevel(4);
	bean.setPdfForegroundColor(Color.blue);
	bean.setMacroSegmentID("3");
	bean.setMacroFileID("FILE1");
	bean.setMacroSender("Ann");
	bean.setPdfMacro(true);
	bean.setPdfData("PDF417");
	JalnetroPDF417Bean awt = saveAndRestore(bean);
	assertEquals("PDF417", awt.getPdfData());
	assertEquals(4, awt.getPdfECCLevel());
	assertEquals(Color.blue, awt.getPdfForegroundColor());
	assertEquals("FILE1", awt.getMacroFileID());
	assertEquals("Ann", awt.getMacroSender());
	assertTrue(awt.isPdfMacro());
	// Equal codewords show that the macro block and ECC level 4 are encoded again, not only that
	// the getters return the values.
	assertArrayEquals(EncodeTest.codewords(bean), EncodeTest.codewords(awt));

	JJalnetroPDF417Bean swingBean = new JJalnetroPDF417Bean();
	swingBean.setPdfBackgroundColor(Color.yellow);
	swingBean.setPdfTruncated(true);
	swingBean.setMacroChecksum("1234");
	swingBean.setPdfData("PDF417");
	JJalnetroPDF417Bean swing = saveAndRestore(swingBean);
	assertEquals("PDF417", swing.getPdfData());
	assertEquals(Color.yellow, swing.getPdfBackgroundColor());
	assertTrue(swing.isPdfTruncated());
	assertEquals("1234", swing.getMacroChecksum());
	// The Swing bean, with truncation and only a checksum set and no macro mode, must also give
	// identical codewords.
	assertArrayEquals(EncodeTest.codewords(swingBean), EncodeTest.codewords(swing));
    }
}
