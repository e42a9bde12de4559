/*
 * Tests both painters directly, without a bean. handRows gives a painter a component for font
 * metrics and a one-row symbol, then getImage is asked for a 300 by 200 image. Under the serial
 * number check each painter sets its error flag and message and draws the message. drawsSomething
 * shows that the message was drawn by finding at least one pure black pixel.
 */
package com.jalnetro.bean.JalnetroPDF417Bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

/**
 * The painters render the rows a caller hands them; unlicensed, they draw the serial number
 * message instead.
 */
public class PainterTest {
    static final String MESSAGE = "Please enter your serial number";

    private static void handRows(JalnetroPDF417Painter painter) {
	// The Canvas only supplies font metrics and is never shown.
	painter.pdfComponent = new Canvas();
	painter.rowData = new String[] {"8111111331111136711311121"};
	// The ints repeat rowData's widths digit by digit, so the string and int forms of the row
	// agree.
	painter.rowDataInts = new int[][] {{8, 1, 1, 1, 1, 1, 1, 3, 3, 1, 1, 1, 1, 1, 3, 6, 7, 1, 1, 3, 1, 1, 1, 2, 1}};
	painter.useRow = 1;
    }

    /** Whether anything black is drawn on the image. */
    static boolean drawsSomething(Image image) {
	// Copying into an RGB buffer gives getRGB one pixel format, whatever image type the painter
	// returns; the mask drops the alpha byte.
	BufferedImage copy = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
	copy.getGraphics().drawImage(image, 0, 0, null);
	for (int x = 0; x < copy.getWidth(); x++)
	    for (int y = 0; y < copy.getHeight(); y++)
		if ((copy.getRGB(x, y) & 0xFFFFFF) == 0)
		    return true;
	return false;
    }

    @Test
    public void theGraphics2DPainterSizesItsImageToTheMessage() {
	JalnetroPDF417Painter2 painter = new JalnetroPDF417Painter2();
	handRows(painter);
	Image image = painter.getImage(300, 200);
	FontMetrics metrics = painter.pdfComponent.getFontMetrics(new Font("Dialog", Font.PLAIN, 10));
	// The requested 300 by 200 is not used: the image is the message width plus 20, and two lines
	// high.
	assertEquals(metrics.stringWidth(MESSAGE) + 20, image.getWidth(null));
	assertEquals(metrics.getHeight() * 2, image.getHeight(null));
	assertTrue(painter.errorFlag);
	assertEquals(MESSAGE, painter.pdfError);
	assertTrue(drawsSomething(image));
    }

    @Test
    public void theAwtPainterDrawsTheSameMessage() {
	JalnetroPDF417Painter painter = new JalnetroPDF417Painter();
	handRows(painter);
	// Counting displayable frames before and after getImage shows that any Frame it opens is
	// disposed.
	long shown = Arrays.stream(Frame.getFrames()).filter(Frame::isDisplayable).count();
	Image image = painter.getImage(300, 200);
	// The Frame that stands in for the undisplayed component is disposed again.
	assertEquals(shown, Arrays.stream(Frame.getFrames()).filter(Frame::isDisplayable).count());
	assertTrue(painter.errorFlag);
	assertEquals(MESSAGE, painter.pdfError);
	assertTrue(drawsSomething(image));
    }
}
