package com.jalnetro.bean.JalnetroPDF417Bean;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;

/**
 * <b>{@link JalnetroPDF417Painter} is the base component to 
 * use the PDF417 functionality.</b>
 */
public class JalnetroPDF417Painter {

	/**
	* Holds the foreground colour of the PDF417 bar code.
	*/
	public Color pdfForegroundColor = Color.black;

	/**
	* Holds the background colour of the PDF417 bar code.
	*/
	public Color pdfBackgroundColor = Color.white;

	/**
	* Holds the quiet zone distance around the PDF417 bar code.
	*/
	public int pdfQuietZone = 2;

	/**
	* Holds the row height of the PDF417 bar code.
	*/
	public int pdfRowHeight = 3;

	/**
	* Holds the raw row data, in text characters, of the bar code.
	* <h3>Row Data Example:</h3>
	* <code>
	* 000000001000000010000<br>
	* 102020102020005010101<br>
	* 303133101101101101103
	* </code>
	* 
	* <br>
	* Where each <code>STRING</code> element in the array
	* is on row in the bar code and each character in a
	* row is the count for the width of the layers.
	* <br>
	* 
	* @see #rowDataInts
	*/
	public String rowData[] = null;

	/**
	* Holds the raw row data, in integer format, of the bar code.
	* 
	* @see #rowData
	*/
	public int rowDataInts[][] = null;

	/**
	* Holds the maximum number of rows used create the bar code.
	*/
	public int useRow = 3;

	/**
	* Holds the font for the text of the viewer.
	*/
	public Font pdfFont = new Font("Dialog", Font.PLAIN, 10);

	/**
	* Indicates if the bean has been licensed.
	*/
	public boolean licensed = false;

	/**
	* Indicates if the bean is truncated.
	*/
	public boolean pdfTruncated = false;

	/**
	* Indicates that an error has occurred.
	*/
	public boolean errorFlag = false;

	/** 
	* Holds the latest error description.
	*/
	public String pdfError = "";

	/**
	* Holds a reference to the control component.
	*/
	public Component pdfComponent;

	/**
	* Holds the number of layers used to create the bar code.
	*/
	public int useCol = 1;

	/**
	* Holds the X dimension, in thousandths of an inch, of the bar code.
	*/
	public int pdfXDimension = 10;
		
	/**
	* Holds the last preferred size calculated.
	*/
	public Dimension lastPreferredSize;
	
	// Object size...	
	public Dimension preferredSize = new Dimension(100, 100);
	
	/**
	 * Sets errorFlag to error rather than always true, so passing false clears an earlier error
	 * and lets paint draw the bar code again.
	 */
	protected void setError(String msg, boolean error) {
		errorFlag = error;
		pdfError = msg;
	}
	
	/**
	 * Reads and resets preferredSize instead of sizing the image from the arguments, since paint
	 * sets preferredSize to the drawn size.
	 */
	public synchronized Image getImage(int imageWidth, int imageHeight) {
        Image image;

		// createImage returns null while the component is not displayable, so a new Frame given a
		// peer by addNotify supplies the image instead.
		image = pdfComponent.createImage(preferredSize.width, preferredSize.height);
		if (image == null) {
			Frame f = new Frame();			
			f.addNotify();		
			image = f.createImage(preferredSize.width, preferredSize.height);
			f.dispose();
			if (image == null)
				return null;
		}

		if(!licensed)
			setError("Please enter your serial number", true);
				
		Graphics graphics = image.getGraphics();
		int origWidth = preferredSize.width;
		int origHeight = preferredSize.height;

		// paint resets preferredSize to the drawn size, so the first image can be the wrong size
		// and is redrawn below.
		paint(graphics, imageWidth, imageHeight, true);

		// If the size has changed, redraw
		if ((preferredSize.width != origWidth) || (preferredSize.height != origHeight)) {
			image = pdfComponent.createImage(preferredSize.width, preferredSize.height);
			if (image == null) {				
				Frame f = new Frame();			
				f.addNotify();		
				image = f.createImage(preferredSize.width, preferredSize.height);
				f.dispose();
				if (image == null)
					return null;
			}
			graphics = image.getGraphics();
			paint(graphics, imageWidth, imageHeight, true);
		}
		return image;
	}

	/**
	 * Draws the message on a white box 20 pixels wider than the text and twice the font height,
	 * with the baseline on its bottom edge, and returns that box size.
	 */
	protected Dimension outputError(Graphics graphics) {
		graphics.setFont(pdfFont);
		int errorWidth = graphics.getFontMetrics().stringWidth(pdfError) + 20;
		int errorHeight = graphics.getFontMetrics().getHeight() * 2;
		graphics.setColor(Color.white);
		graphics.fillRect(0, 0, errorWidth, errorHeight);
		graphics.setColor(Color.black);
		graphics.drawBytes(pdfError.getBytes(), 0, pdfError.length(), 0, errorHeight);
		return new Dimension(errorWidth, errorHeight);
	}

	protected Dimension paint(Graphics graphics, float imageWidth, float imageHeight, boolean onScreen) {
		graphics.setFont(pdfFont);
		int bitmapWidth;
		int bitmapHeight;

		if (rowData == null) {
			errorFlag = true;
			pdfError = "Data not encoded";
		}
		if (!licensed) {
			errorFlag = true;
			pdfError = "Please enter your serial number";
		}

		// errorFlag stays set until setError is called with false, so one failure makes every
		// later paint show the message.
		if (errorFlag)
			return outputError(graphics);
		// Width in modules: useCol 1 with quiet zone 2 gives 17+52+18+4 = 91, or 56 when
		// truncated; three rows of height 3 give 3*3+4 = 13.
		if (pdfTruncated == false)
			bitmapWidth = 17 * useCol + 52 + 18 + 2 * pdfQuietZone;
		else
			bitmapWidth = 17 * useCol + 17 + 18 + 2 * pdfQuietZone;
		bitmapHeight = useRow * pdfRowHeight + 2 * pdfQuietZone;
        int screenResolution;
        // Printer graphics are taken as 72 dpi, which makes the resolution factor below exactly 1.
        if (graphics instanceof PrintGraphics) {
            screenResolution = 72;
        }
        else {
			screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
        }

		Frame f = new Frame();
		f.addNotify();		

		int w = pdfComponent.getSize().width;
		int h = pdfComponent.getSize().height;
		if (w == 0) w = 100;
		if (h == 0) h = 100;

		// Rows are drawn at one pixel per module into a buffer the size of the component, 100 by
		// 100 while it has no size; anything beyond it is cut off.
		Image gr = f.createImage(w, h);
		f.dispose();
		paintBarcode2D(gr.getGraphics(), imageWidth, imageHeight);

		// Clear image area
		Shape saveClip = graphics.getClip();
		
		// Converts modules to device pixels: 91 modules at X dimension 10 on a 96 dpi screen give
		// 91*10/13*96/72 = 93 pixels.
		Rectangle bounds = new Rectangle(0, 0, 
			(int)(bitmapWidth * (pdfXDimension / 13.0f) * (screenResolution / 72f)), 
			(int)(bitmapHeight * (pdfXDimension / 13.0f) * (screenResolution / 72f))
		);		

		Rectangle clipBounds;
		// With no clip, setClip(null) leaves the whole surface drawable; otherwise drawing stays
		// inside both the old clip and the bar code box.
		if(saveClip == null) {
			clipBounds = null;
		} else {
			clipBounds = bounds.intersection(saveClip.getBounds());
		}
		
		graphics.setClip(clipBounds);
		
		graphics.setColor(pdfBackgroundColor);
		graphics.fillRect(0, 0, bounds.width, bounds.height);
		
		// The rows, one pixel per module, are scaled to the box.
		graphics.drawImage(gr, 0, 0, bounds.width, bounds.height, 0, 0, bitmapWidth, bitmapHeight, pdfComponent);

		// preferredSize is in device pixels while the returned size is in modules.
		preferredSize = new Dimension(bounds.width, bounds.height);
		graphics.setClip(saveClip);
		return new Dimension(bitmapWidth, bitmapHeight);
	}

	/**
	 * w and h are not read; rowData must hold at least useRow strings.
	 */
	private void paintBarcode2D(Graphics gr, float w, float h) {
		int y = pdfQuietZone;
		int barWidth;
		int j, k;

		gr.setColor(pdfBackgroundColor);
		gr.fillRect(0, 0, rowData[0].length() * 4, pdfQuietZone * 2 + pdfRowHeight * useRow);
		for(k = 0; k < useRow; k++) {
			int x = pdfQuietZone;
			for(j = 0; j < rowData[k].length(); j++) {
				// Accept value into digit from character
				barWidth = rowData[k].charAt(j) - '0';
				if (j % 2 == 0) {
					gr.setColor(pdfForegroundColor);
					gr.fillRect(x, y, barWidth, pdfRowHeight);
					x += barWidth;
				}
				else { 
					gr.setColor(pdfBackgroundColor);
					gr.fillRect(x, y, barWidth, pdfRowHeight);
					x += barWidth;
				}
			}
			y += pdfRowHeight;
		}
	}
}
