package com.jalnetro.bean.JalnetroPDF417Bean;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/** <b>This class renders the encoded data through the Java
  * Graphics 2D capabilities, so that it can be drawn
  * to any type of Graphics2D device.</b>
 * <br /><br />
 * @see JalnetroPDF417Painter
 */
public class JalnetroPDF417Painter2 extends JalnetroPDF417Painter
{
  /** Render the 2D PDF417 barcode to the Graphics2D device
    * for the given width and height.
    *
    * @param surface is the Graphics2D device to render
    * the image to.
    *
    * @see #paint(Graphics,float,float,boolean)
    */
  private Dimension doPaint(Graphics2D surface, float width, float height, boolean ignoreTransformations)
  {
    if(surface == null) return null;

    Shape saveClip = surface.getClip();

    // On error the message is drawn instead of the bar code and preferredSize is left unchanged.
    if(errorFlag) return outputError(surface);

    // Paint PDF417 now
    preferredSize = drawPDF(surface, width, height, ignoreTransformations);

    // Set to previous clip
    surface.setClip(saveClip);

    // A copy is returned so callers cannot change preferredSize through it.
    return new Dimension(preferredSize);
  }

  private Dimension drawPDF(Graphics2D g, float width, float height, boolean ignoreTransformations)
  {
    int i, j, k;
    int barWidth;
    int xThickness, yThickness;

    // Number of units per width
    float scale  = width / height;

    // The scale stays on the graphics transform; paint restores the saved transform after drawing.
    if(!ignoreTransformations) g.scale(scale, scale);
    
    // Aspect ratio
    float ratio  = height / width;

		int pixelXDim = 0;
    // Works out to height times X dimension over 1000: 300 by 200 with X dimension 10 gives
    // 3*200/300 + 0.05 = 2.05, so 2 pixels per module; results below 1 become 1.
    float XDim = (int)((width * pdfXDimension / 1000.0f) * ratio + 0.05);
    if(XDim <= 0.0f) pixelXDim = 1;
    else pixelXDim = (int)XDim;

    Rectangle2D rect = new Rectangle2D.Double();
    int boxHeight    = pixelXDim * pdfRowHeight;

		int boxMargin		 = pixelXDim * pdfQuietZone;
		int xMargin			 = boxMargin;
		int yMargin			 = boxMargin;
		
		int bitmapHeight;
    int bitmapWidth  = 0;

    // This pass only measures, summing each row's module counts, so rowDataInts[k] needs at least
    // as many entries as rowData[k] has characters; the width comes from the last row.
    for(k = 0,xThickness = xMargin,yThickness = yMargin; k < useRow; k++)
		{
    	// Reset Draw Start X Point
    	xThickness = xMargin;
			for(j = 0; j < rowData[k].length(); j++)
			{
        // Width of this bar in pixels
        barWidth = pixelXDim * rowDataInts[k][j];
        xThickness += barWidth;
			}
			// Calculate the bitmap width
			bitmapWidth = xThickness + boxMargin;
			// Increase the thickness for the barcode layer
			yThickness += boxHeight;
		}
    // Round up bitmap height by adding the bottom margin
    bitmapHeight = yThickness + boxMargin;

    // Clear background
    g.setColor(pdfBackgroundColor);
    rect.setRect(0,0,bitmapWidth,bitmapHeight);
    g.fill(rect);
    yThickness = yMargin;

    g.setColor(pdfForegroundColor);

    for(i = 0; i < useRow; i++)
		{
    	// Reset Draw Start X Point
    	xThickness = xMargin;
			// Only even positions are filled; odd positions are spaces left in the background
			// colour cleared above.
			for(j = 0; j < rowDataInts[i].length; j++)
			{
				// Accept value into digit
				barWidth = pixelXDim * rowDataInts[i][j];
	    	if(j % 2 == 0)
	    	{
	        rect.setRect(xThickness,yThickness,barWidth,boxHeight);
	        g.fill(rect);
	    	}
	    	xThickness += barWidth;
			}
			// Calculate the bitmap width
			bitmapWidth = xThickness + boxMargin;
			// Increase the thickness for the barcode layer
			yThickness += boxHeight;
		}
    yThickness += boxMargin;
    bitmapHeight = yThickness;

    // With the graphics scaled, the reported size is scaled the same way so it matches device
    // space.
    if(!ignoreTransformations)
    {
      bitmapWidth    = (int)(bitmapWidth * scale + 0.5f);
      bitmapHeight   = (int)(bitmapHeight * scale + 0.5f);
    }

    return new Dimension(bitmapWidth,bitmapHeight);
  }

  /**
   * Sized without scaling, which matches paint being called with ignoreTransformations true below.
   */
  public synchronized Image getImage(int imageWidth, int imageHeight)
  {
    // Create bitmap
    Dimension size = getPreferredSize(imageWidth, imageHeight, false);

    int origWidth = size.width;
    int origHeight = size.height;

    // Grayscale image, so coloured foreground and background are stored as grey levels.
    BufferedImage image = new BufferedImage(origWidth, origHeight,
           BufferedImage.TYPE_BYTE_GRAY);

    size = paint(image.getGraphics(), imageWidth, imageHeight, true);

    // paint returns null when pdfComponent is null, and the blank image is returned as it is.
    if(size == null) return image;

    // If the size has changed, redraw
    if ((origWidth != size.width) || (origHeight != size.height))
    {
     // Happens when an error message is drawn instead, since that box is sized by the text.
     image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_BYTE_GRAY);
     paint(image.getGraphics(), imageWidth, imageHeight, true);
    }
    return image;
  }

  protected Dimension getPreferredSize(int width, int height, boolean ignoreTransformations)
  {
    int j, k;
    int barWidth;
    int xThickness, yThickness;

    // Number of units per width
    float scale  = (float) width / height;
    
    // Aspect ratio
    float ratio  = (float) height / width;

		int pixelXDim = 0;
    float XDim = (int)(((float) width * pdfXDimension / 1000.0f) * ratio + 0.05);
    if(XDim <= 0.0f) pixelXDim = 1;
    else pixelXDim = (int)XDim;

    int boxHeight    = pixelXDim * pdfRowHeight;
		int boxMargin		 = pixelXDim * pdfQuietZone;
		int xMargin			 = boxMargin;
		int yMargin			 = boxMargin;
		
		int bitmapHeight;
    int bitmapWidth  = 0;

    for(k = 0,xThickness = xMargin,yThickness = yMargin; k < useRow; k++)
		{
    	// Reset Draw Start X Point
    	xThickness = xMargin;
			for(j = 0; j < rowData[k].length(); j++)
			{
        // Width of this bar in pixels
        barWidth = pixelXDim * rowDataInts[k][j];
        xThickness += barWidth;
			}
			// Calculate the bitmap width
			bitmapWidth = xThickness + boxMargin;
			// Increase the thickness for the barcode layer
			yThickness += boxHeight;
		}
    // Round up bitmap height by adding the bottom margin
    bitmapHeight = yThickness + boxMargin;

    if(ignoreTransformations)
    {
      bitmapWidth  = (int)(bitmapWidth * scale + 0.5f);
      bitmapHeight = (int)(bitmapHeight * scale + 0.5f);
    }
    return new Dimension(bitmapWidth, bitmapHeight);
  }

  /**
    * Paints the bar code, falling back to the base painter when
    * the graphics object is not a <code>Graphics2D</code>.
    *
    * @return the painted size, or <code>null</code> if the graphics
    * object or the component is missing.
    */
  public Dimension paint(Graphics g, float imageWidth, float imageHeight, boolean ignoreTransformations)
  {
    Dimension graphicsImageSize = null;
    if (g == null || pdfComponent == null) return null;
    g.setFont(pdfFont);

    // The missing-data message is set only when no error is pending, so the licence message wins.
    if(!licensed) setError("Please enter your serial number", true);

    if (rowData == null && !errorFlag) setError("Data not encoded", true);

    try {
      Graphics2D g2 = (Graphics2D) g;
      // Saved because drawPDF may scale the transform.
      AffineTransform saveAt = g2.getTransform();
				
      graphicsImageSize = doPaint( g2, imageWidth, imageHeight, ignoreTransformations );

			g2.setTransform(saveAt);
			
    } catch (java.lang.ClassCastException cce ) {
			// Graphics without Graphics2D support fall back to the AWT painter, which reads the
			// rowData strings instead of rowDataInts.
			graphicsImageSize = super.paint(g, imageWidth, imageHeight, ignoreTransformations);
    }

    return graphicsImageSize;
  }
}
