/*
 * Tests that getPNG writes the same image to a file and to a stream, each read back with ImageIO.
 * The width is checked against the module count of the layout the encoder chose. The test also
 * checks that the serial number message is left as the last error.
 */
package com.jalnetro.bean.JalnetroPDF417Bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pngGoesToAFileAndAStreamBehindTheSerialNumberCheck() throws Exception {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setPdfData("PDF417");
	File file = new File(folder.getRoot(), "symbol.png");
	assertTrue(bean.getPNG(file.getPath()));
	BufferedImage fromFile = ImageIO.read(file);
	ByteArrayOutputStream stream = new ByteArrayOutputStream();
	assertTrue(bean.getPNG(stream));
	BufferedImage fromStream = ImageIO.read(new ByteArrayInputStream(stream.toByteArray()));

	// One pixel per module: 17 per column, 70 for start, stop and indicators, and the quiet zone.
	int columns = (Integer)EncodeTest.pdf(bean, "useCol");
	// For c columns the width is 17c + 70 + 2 * quiet zone; for example, 2 columns with a quiet
	// zone of 2 give 34 + 70 + 4 = 108.
	assertEquals(17 * columns + 70 + 2 * bean.getPdfQuietZone(), fromFile.getWidth());
	assertEquals(fromFile.getWidth(), fromStream.getWidth());
	assertEquals(fromFile.getHeight(), fromStream.getHeight());
	assertTrue(bean.isPDFError());
	// getPNG returned true above even though the error is set, so its result does not reflect the
	// error flag.
	assertEquals(PainterTest.MESSAGE, bean.getLastPDFError());
    }
}
