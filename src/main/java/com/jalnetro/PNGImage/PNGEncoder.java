package com.jalnetro.PNGImage;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

/**
 * Writes an AWT image as PNG, to a named file or to a stream. The encoding itself is handed on
 * to javax.imageio.
 */
public class PNGEncoder {
    private Image image;
    private String fileName;
    private OutputStream output;

    /**
     * Encode to the named file, which encode() creates and closes.
     */
    public PNGEncoder(Image image, String fileName) throws IOException {
	this.image = image;
	this.fileName = fileName;
    }

    /**
     * Encode to the stream, which encode() leaves open.
     */
    public PNGEncoder(Image image, OutputStream output) throws IOException {
	this.image = image;
	this.output = output;
    }

    /**
     * Draw the image into an RGB buffer and write it as PNG.
     */
    public void encode() throws IOException {
	BufferedImage buffer = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
	buffer.getGraphics().drawImage(image, 0, 0, null);
	if (output != null) {
	    ImageIO.write(buffer, "png", output);
	    return;
	}
	OutputStream file = new FileOutputStream(fileName);
	try {
	    ImageIO.write(buffer, "png", file);
	}
	finally {
	    file.close();
	}
    }
}
