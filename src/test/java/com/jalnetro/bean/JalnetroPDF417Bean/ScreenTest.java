/*
 * Shows each bean in a real window under a left-aligned FlowLayout with no gaps. It waits up to
 * ten seconds for the bean to take the message's size, then captures that box on screen with Robot
 * and looks for black pixels. The window is disposed in finally, so it closes even when an
 * assertion fails; a display is required.
 */
package com.jalnetro.bean.JalnetroPDF417Bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import javax.swing.JFrame;

import org.junit.Test;

/**
 * Each bean in a real window, behind the serial number check.
 */
public class ScreenTest {
    private static void showsTheMessageSizedToIt(Window window, Container content, Component bean) throws Exception {
	try {
	    // FlowLayout gives the bean its preferred size, so getSize can reach the message box.
	    content.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    content.add(bean);
	    window.setSize(400, 200);
	    window.setVisible(true);

	    FontMetrics metrics = bean.getFontMetrics(new Font("Dialog", Font.PLAIN, 10));
	    Dimension box = new Dimension(metrics.stringWidth(PainterTest.MESSAGE) + 20, metrics.getHeight() * 2);
	    long deadline = System.currentTimeMillis() + 10000;
	    // Layout runs on the event thread after setVisible, so the size is polled every 50 ms
	    // instead of read once.
	    while (!bean.getSize().equals(box) && System.currentTimeMillis() < deadline)
		Thread.sleep(50);
	    assertEquals(box, bean.getSize());
	    assertEquals(box, bean.getPreferredSize());

	    Robot robot = new Robot();
	    // waitForIdle lets pending paint events finish before the screen is captured.
	    robot.waitForIdle();
	    BufferedImage shot = robot.createScreenCapture(new Rectangle(bean.getLocationOnScreen(), box));
	    assertTrue("the message is drawn", PainterTest.drawsSomething(shot));
	}
	finally {
	    window.dispose();
	}
    }

    @Test
    public void theAwtBeanInAFrame() throws Exception {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setPdfData("PDF417");
	Frame frame = new Frame();
	showsTheMessageSizedToIt(frame, frame, bean);
	assertEquals(PainterTest.MESSAGE, bean.getLastPDFError());
    }

    @Test
    public void theSwingBeanInAJFrame() throws Exception {
	JJalnetroPDF417Bean bean = new JJalnetroPDF417Bean();
	bean.setPdfData("PDF417");
	JFrame frame = new JFrame();
	// The Swing bean goes into the content pane, so the same helper lays it out as it does the AWT
	// bean in its Frame.
	showsTheMessageSizedToIt(frame, frame.getContentPane(), bean);
	assertEquals(PainterTest.MESSAGE, bean.getLastPDFError());
    }
}
