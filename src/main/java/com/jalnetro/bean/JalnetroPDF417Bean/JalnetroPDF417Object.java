/*
 * Turns a byte payload into a PDF417 stacked barcode and draws it on an AWT component or into an
 * image. Setting the data, or most encoding properties once data exists, calls exec. exec runs
 * convertToCodewords, which compacts the bytes into holdwords with numeric, text, GLI or byte
 * compaction and can add a macro block. It then runs updatePDF, which chooses the grid and adds
 * padding, the length descriptor and Reed-Solomon correction, and convertToStacked, which writes
 * one bar/space width string per row into rowData. paint and getImage draw from rowData, useRow
 * and useCol, and any error recorded in errorFlag and pdfError is shown as text instead. The
 * encoder counters and compaction mode are fields shared by all these methods, so one encoding run
 * must finish before another starts.
 */
package com.jalnetro.bean.JalnetroPDF417Bean;

import com.jalnetro.PNGImage.PNGEncoder;
import com.jalnetro.util.JalnetroLock;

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
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.URL;

/**
 *	The PDF417 core class implements the library's main functions.
 */
public class JalnetroPDF417Object implements JalnetroPDF417Interface, Serializable {
    /**
     * Only readPDF and writePDF read or write this value.
     */
    private transient int version;
    /**
     * Next free slot in holdwords while data is compacted. updatePDF then reuses it as the count
     * of all non-correction codewords, and that count becomes the length descriptor.
     */
    private transient int lastEncoded;
    /**
     * Next free slot in macroWords, and so the length of the macro control block; it is zero when
     * no macro block is built.
     */
    private transient int lastMacro;
    /**
     * Starting values for useCol and useRow, applied once in pdfInit.
     */
    private transient int columnSize;
    private transient int rowSize;
    /**
     * Columns and rows actually used, as chosen by calculateRowCol. pdfColumns and pdfRows only
     * hold the requested values, with 0 meaning automatic. The row indicators and both drawing
     * methods read these.
     */
    private transient int useCol;
    private transient int useRow;
    /**
     * Current compaction mode: 'T' text, 'N' numeric, 'B' byte. It survives between runs, so
     * convertToCodewords writes a text latch first when the previous run ended in another mode.
     */
    private transient char mode;
    private transient int reedwords[];
    /**
     * The whole grid, row by row: length descriptor, data, padding, macro block, then the
     * correction codewords.
     */
    private transient int codewords[];
    private transient int macroWords[];
    /**
     * Raw payload, or null until data is set. The setters test it for null to decide whether to
     * re-encode.
     */
    private transient byte pdfBytes[];
    private transient String pdfData;
    /**
     * One string per row. Each character is a digit whose value is a width in modules, and bars
     * and spaces alternate, starting with a bar. Null until a symbol has been encoded.
     */
    private transient String[] rowData;
    private transient Component pdfComponent;
    /**
     * Error correction level from 0 to 8, used as an index into ecCodewords.
     */
    private transient int pdfECCLevel;
    /**
     * Module width setting. Drawing scales each module by pdfXDimension/13 times dpi/72.
     */
    private transient int pdfXDimension;
    private transient int pdfRowHeight;
    private transient int pdfQuietZone;
    /**
     * Size of the off-screen buffer used by paint. It only grows.
     */
    private transient int orgHeight;
    private transient int orgWidth;
    private transient int pdfColumns;
    private transient int pdfRows;
    /**
     * Data codewords before layout, filled by the compaction methods at lastEncoded.
     */
    private transient int holdwords[];
    /**
     * code is the text sub-mode in force: 'A' alpha, 'L' lower, 'M' mixed, 'P' punctuation. tcode
     * is the sub-mode chosen for the current character, and 'p' there means a one-character
     * punctuation shift.
     */
    private transient char code;
    private transient char tcode;
    private transient Font pdfFont;
    /**
     * Target width to height ratio that calculateRowCol uses when it decides between adding a row
     * or a column.
     */
    private transient float pdfAspectRatio;
    /**
     * Off-screen buffer that paint reuses; getimg is the separate image that getImage builds on
     * each call.
     */
    private transient Image img;
    private transient Image getimg;
    private transient Color pdfForegroundColor;
    private transient Color pdfBackgroundColor;
    private transient String pdfSerialNo;
    private transient String productNum;
    private transient String pdfBeanVer;
    private transient String pdfError;
    private transient String macroSegmentID;
    private transient String macroFileID;
    private transient String macroFileName;
    private transient String macroSegmentCount;
    private transient String macroTimeStamp;
    private transient String macroSender;
    private transient String macroAddressee;
    private transient String macroFileSize;
    private transient String macroChecksum;
    private transient String pdfDataFile;
    private transient String pdfDataURL;
    private transient boolean pdfGLI;
    private transient boolean pdfTruncated;
    private transient boolean pdfMacro;
    /**
     * Set by any failing step. While it is set, paint and getImage show pdfError instead of the
     * symbol.
     */
    private transient boolean errorFlag;
    private transient boolean pdfInitCharacter;
    private transient Dimension preferredSize;
    /**
     * Last size requested from the component, so the same setSize is not issued again on every
     * paint.
     */
    private transient Dimension lastPreferredSize;
    private transient JalnetroLock aLock;
    private transient Pdf417 pdfProps;
    private static final long serialVersionUID = -4472277140604884938L;
    /**
     * PDF417 limits: at most 30 data columns and 90 rows.
     */
    private static final int maxColumnLength = 30;
    private static final int maxRowLength = 90;
    /**
     * A byte's position in this table is its value in the mixed sub-mode; convertToTC searches the
     * table linearly.
     */
    private static final int[] mixedText = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 38, 13, 9, 44, 58, 35, 45, 46, 36,
            47, 43, 37, 42, 61, 94, 32};
    /**
     * A byte's position in this table is its value in the punctuation sub-mode, found by the same
     * linear search.
     */
    private static final int[] punctuationText = {69, 60, 62, 64, 91, 92, 93, 95, 96, 126, 33, 13, 9, 44, 58, 10, 45, 46,
            36, 47, 34, 124, 42, 40, 41, 63, 123, 125, 39};
    /**
     * Correction codewords per ECC level, 2^(level+1): level 0 gives 2 and level 8 gives 512.
     */
    private static final int[] ecCodewords = {2, 4, 8, 16, 32, 64, 128, 256, 512};

    /** Standard rights notice: liability, disclaimer. */
    public String[] getRights() {
        int i;
        int j;
        String[] arrayText ={"Copyright (c) 1998, 1999 Example Corp. All Rights Reserved.",
				"",
				"This software is the confidential and proprietary information of",
				"Example Corp. ('Confidential Information').  You shall not",
				"disclose such Confidential Information and shall use it only in",
				"accordance with the terms of the license agreement you entered into",
				"with Example Corp.",
				"",
				"EXAMPLE CORP MAKES NO REPRESENTATIONS OR WARRANTIES ABOUT THE SUITABILITY OF THE",
				"SOFTWARE, EITHER EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO THE",
				"IMPLIED WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR",
				"PURPOSE, OR NON-INFRINGEMENT. EXAMPLE CORP SHALL NOT BE LIABLE FOR ANY DAMAGES",
				"SUFFERED BY LICENSEE AS A RESULT OF USING, MODIFYING OR DISTRIBUTING",
				"THIS SOFTWARE OR ITS DERIVATIVES.",
				"",
				"!!!!! Reverse engineering and decompilation is a chargeable offense.  !!!!!",
				""};

        i=2;
	    try {
            while (i>0) {
                if (2==i)       i=-1;
                try {
                    if (1==i)
                        throw new IOException();
                    byte[] a=new byte[10];
                    j = 0;
                    Object b = null;
                    if (null!=b)
                        for (int c=(j=0); c<a.length; c++)
                            j+=a[c];
                    if ((1+a.length)==j)
			            throw new IOException();
		            i=-1;
                }
                catch (IOException e)   { i=2; }
                catch (Throwable t)     { t.printStackTrace(); }
                finally {
                    if (-1==i)      i=1;
                }
            }
	    }
        catch (Exception e) {}

        return (arrayText);
    }

    /** Constructor */
    protected JalnetroPDF417Object(Component component, String productNum) {
	this.productNum = productNum;

	pdfComponent = component;

	// Every field gets its default here, so the object is usable before any data is set.
	pdfInit();
    }

    /**
     * Reset all properties to their defaults.
     */
    private void pdfInit() {
	aLock = new JalnetroLock(productNum);

	code = 'A';
	codewords = null;
	columnSize = 1;
	errorFlag = false;
	lastEncoded = 0;
	lastMacro = 0;
	lastPreferredSize = null;
	macroSegmentID = "";
	macroFileID = "";
	macroFileName = "";
	macroSegmentCount = "";
	macroTimeStamp = "";
	macroSender = "";
	macroAddressee = "";
	macroFileSize = "";
	macroChecksum = "";
	macroWords = null;
	mode = 'T';
	orgWidth = 600;
	orgHeight = 470;
	pdfAspectRatio = 1.2F;
	pdfBackgroundColor = Color.white;
	pdfBytes = null;
	pdfColumns = 0;
	pdfData = "";
	pdfDataFile = "";
	pdfDataURL = "";
	pdfECCLevel = 2;
	pdfError = "";
	pdfForegroundColor = Color.black;
	pdfFont = new Font("Dialog", Font.PLAIN, 10);
	pdfGLI = false;
	pdfInitCharacter = false;
	pdfQuietZone = 2;
	pdfRowHeight = 3;
	pdfRows = 0;
	pdfSerialNo = "";
	pdfTruncated = false;
	pdfXDimension = 10;
	preferredSize = new Dimension(100, 100);
	reedwords = null;
	rowData = null;
	rowSize = 3;
	tcode = 'A';
	// The layout starts from these values until calculateRowCol runs for the first data.
	useCol = columnSize;
	useRow = rowSize;

	// Build the version string from the build properties
	try {
	    pdfProps = new Pdf417();

	    pdfBeanVer = new StringBuffer("[JDKVer=").append(pdfProps.getProp(Pdf417.JDK)).append("] ").toString();
	    pdfBeanVer = new StringBuffer(pdfBeanVer).append("[Build=").append(pdfProps.getProp(Pdf417.BUILD)).append("] ").toString();
	    pdfBeanVer = new StringBuffer(pdfBeanVer).append("[Date=").append(pdfProps.getProp(Pdf417.DATE)).append("] ").toString();
	    pdfBeanVer = new StringBuffer(pdfBeanVer).append("[Time=").append(pdfProps.getProp(Pdf417.TIME)).append("]").toString();
	}
	catch (Exception e) {
	    // If reading the build properties fails, the exception text becomes the version string and
	    // construction still succeeds.
	    pdfBeanVer = e.toString();
	}
    }

    /** The paint method draws the actual barcode. This method
      * will also print an error message.	 
      */
    protected void paint(Graphics g) {
	int lock = 0;

	// A fresh lock object is created on every paint, and its isValid result for the serial number
	// decides below whether the barcode may be drawn.
	aLock = new JalnetroLock(productNum);
	if (aLock != null)
	    lock = aLock.isValid(pdfSerialNo);

	// Serial number check result
	int lock2 = 1;
	// lock2 stays 1 only when the result has none of the first mask's bits set and all of the
	// second mask's bits set.
	if ((lock & 0x8000000f)!=0)
	    lock2 = 0;
	if ((lock & 0x8420)!=0x8420)
	    lock2 = 0;

	g.setFont(pdfFont);

	// The serial message is set only when no other error is showing, so an earlier encoding error
	// keeps priority.
	if (lock2==0) {
	    if (!errorFlag) {
		errorFlag = true;
		pdfError = "Please enter your serial number";
	    }
	}

	if (!errorFlag) {
	    int height = 0;
	    int width = 0;
	    float dpi = 0.0F;

	    // Symbol width in modules: 17 per data column, plus a fixed overhead for start, indicators
	    // and stop (a smaller one when truncated), plus the quiet zone on both sides.
	    if (!pdfTruncated) {
		width = 17 * (useCol) + 70 + 2 * pdfQuietZone;
	    }
	    else {
		width = 17 * (useCol) + 35 + 2 * pdfQuietZone;
	    }
	    height = useRow * pdfRowHeight + 2 * pdfQuietZone;

	    Dimension imgSize = new Dimension(pdfComponent.getSize().width, pdfComponent.getSize().height);

	    // Printers are treated as 72 dpi, so the scale there is simply pdfXDimension/13 per
	    // module. For example, with X dimension 10 on a 96 dpi screen, 10/13*96/72 ≈ 1.026 pixels
	    // per module, and 4 columns with quiet zone 2 (142 modules) become 145 pixels.
	    if (g instanceof PrintGraphics)
		dpi = 72.0F;
	    else {
		dpi = Toolkit.getDefaultToolkit().getScreenResolution();
	    }
	    // On screen only, the component is resized to the scaled symbol. lastPreferredSize keeps a
	    // container that holds a different size from causing setSize and a relayout on every
	    // paint.
	    if (!(g instanceof PrintGraphics)) {
		if (imgSize.width != ((int)((width * (pdfXDimension/13.0F)) * (dpi/72.0F))) || imgSize.height != ((int)((height * (pdfXDimension/13.0F)) * (dpi/72.0F)))) {
		    if (lastPreferredSize == null || lastPreferredSize.width != ((int)((width * (pdfXDimension/13.0F)) * (dpi/72.0F))) || lastPreferredSize.height != ((int)((height * (pdfXDimension/13.0F)) * (dpi/72.0F)))) {
			lastPreferredSize = new Dimension((int)((width * (pdfXDimension/13.0F)) * (dpi/72.0F)), (int)((height * (pdfXDimension/13.0F)) * (dpi/72.0F)));
			pdfComponent.setSize((int)((width * (pdfXDimension/13.0F)) * (dpi/72.0F)), (int)((height * (pdfXDimension/13.0F)) * (dpi/72.0F)));
			if (pdfComponent.getParent() != null) {
				pdfComponent.getParent().invalidate();
				pdfComponent.getParent().doLayout();
			}
		    }
		}
	    }

	    // The buffer is recreated only when the symbol outgrows it or none exists. orgWidth and
	    // orgHeight keep the largest size seen, starting at 600 x 470.
	    if (width > orgWidth || height > orgHeight || img == null) {
		if (img != null) {
		    img = null;
		    for (int count=0; count < 10; count++)
			System.gc();
		}
		if (width > orgWidth)
		    orgWidth = width;
		if (height > orgHeight)
		    orgHeight = height;

		img = pdfComponent.createImage(orgWidth, orgHeight);
		// createImage returns null while the component has no peer. A temporary Frame made
		// displayable with addNotify provides one; if that also fails, nothing is painted.
		if (img == null) {
		    Frame frame = new Frame();

		    frame.addNotify();
		    img = frame.createImage(orgWidth, orgHeight);
		    frame.dispose();

		    if (img == null) {
			return;
		    }
		}
	    }

	    // The symbol is drawn into the buffer at one pixel per module and scaled only when copied
	    // to g.
	    Graphics imgg = img.getGraphics();
	    Shape oldClip = g.getClip();
	    Rectangle rect = new Rectangle(0, 0, width, height);

	    if (oldClip == null)
		rect = null;
	    else
		rect = rect.intersection(oldClip.getBounds());
	    g.setClip(rect);
	    // The symbol area of the buffer is cleared first because the buffer can be larger than the
	    // symbol and still hold an older drawing.
	    imgg.setColor(pdfBackgroundColor);
	    imgg.fillRect(0, 0, width, height);
	    g.setClip(oldClip);

	    if (rowData != null) {
		paintBarcode2D(imgg);

		oldClip = g.getClip();
		// The clip is narrowed to the scaled symbol for the copy and restored afterwards, so the
		// caller's later painting is not affected.
		rect = new Rectangle(0, 0, (int)((width * (pdfXDimension/13.0F)) * (dpi/72.0F)), (int)((height * (pdfXDimension/13.0F)) * (dpi/72.0F)));
		if (oldClip == null)
		    rect = null;
		else
		    rect = rect.intersection(oldClip.getBounds());
		g.setClip(rect);

		// The source rectangle is the unscaled symbol in the buffer and the destination is its
		// scaled size, so drawImage does the module-to-pixel conversion.
		g.drawImage(img, 0, 0, (int)((width * (pdfXDimension/13.0F)) * (dpi/72.0F)), (int)((height * (pdfXDimension/13.0F)) * (dpi/72.0F)), 0, 0, width, height, pdfComponent);
		g.setClip(oldClip);
	    }
	    else {
		// No rows means exec has not produced a symbol. The error is recorded and a repaint
		// requested, so the next paint takes the message branch.
		errorFlag = true;
		pdfError = "Data not encoded";
		pdfComponent.repaint();
	    }
	}
	else {
	    // Error branch: the component is sized to the message width plus 20 pixels by two line
	    // heights, using the same lastPreferredSize guard as above.
	    preferredSize.width = g.getFontMetrics().stringWidth(pdfError) + 20;
	    preferredSize.height = g.getFontMetrics().getHeight() * 2;

	    Dimension imgSize = new Dimension(pdfComponent.getSize().width, pdfComponent.getSize().height);
	    if (imgSize.width != preferredSize.width || imgSize.height != preferredSize.height) {
		if (lastPreferredSize == null || lastPreferredSize.width != preferredSize.width || lastPreferredSize.height != preferredSize.height) {
			lastPreferredSize = new Dimension(preferredSize);
			pdfComponent.setSize(preferredSize);
			if (pdfComponent.getParent() != null) {
				pdfComponent.getParent().invalidate();
				pdfComponent.getParent().doLayout();
			}
		}
	    }

	    g.setFont(pdfFont);
	    // The message is always black on white, whatever the configured colours are.
	    g.setColor(Color.white);
	    g.fillRect(0, 0, g.getFontMetrics().stringWidth(pdfError) + 20, g.getFontMetrics().getHeight() * 2);
	    g.setColor(Color.black);
	    g.drawString(pdfError, 5, g.getFontMetrics().getHeight());
	}
    }

    // Paint a 2D barcode
    private void paintBarcode2D(Graphics g) {
	// pos starts one row height above the quiet zone because it is advanced before each row is
	// drawn.
	int top = pdfQuietZone;
	int pos = top-pdfRowHeight;

	g.setColor(pdfBackgroundColor);
	g.fillRect(0, 0, rowData[0].length() * 4, pdfQuietZone * 2 + pdfRowHeight * useRow);
	for (int count=0; count < useRow; count++) {
	    int offset = pdfQuietZone;

	    pos += pdfRowHeight;
	    // Each character's code minus 48 is a width. Even positions are bars in the foreground
	    // colour and odd positions are spaces in the background colour, and offset moves on by the
	    // width so the elements touch. For example, "81111113" draws an 8-module bar, then
	    // alternating 1-module spaces and bars, and ends with a 3-module space.
	    for (int count2 = 0; count2 < rowData[count].length(); count2++) {
		int len = rowData[count].charAt(count2) - 48;

		if (count2%2 == 0) {
		    g.setColor(pdfForegroundColor);
		    g.fillRect(offset, pos, (len), pdfRowHeight);
		    offset += (len);
		}
		else {
		    g.setColor(pdfBackgroundColor);
		    g.fillRect(offset, pos, (len), pdfRowHeight);
		    offset += (len);
		}
	    }
	}
	pos += pdfRowHeight;
    }

    // Get Cluster 0
    private String getCluster0(int codeword) {
	return aszBarSpace0[codeword];
    }

    // Get Cluster 3
    private String getCluster3(int codeword) {
	return aszBarSpace3[codeword];
    }

    // Get Cluster 6
    private String getCluster6(int codeword) {
	return aszBarSpace6[codeword];
    }

    /**
     * Encode the codewords into stacked rows of bar/space widths,<br>
     * using clusters 0, 3 and 6 in turn with left and right row indicators.
     */
    private void convertToStacked() {

	// codeCounter walks codewords row by row, the same order in which updatePDF filled the grid.
	int codeCounter = 0;

	rowData = new String[useRow];
	for (int row = 0; row < useRow; row++) {
	    int cluster = 0;
	    int rowGroup = 0;
	    int rowsValue = 0;
	    int eccValue = 0;
	    int columnsValue = 0;
	    int column;

	    // Every row begins with the start pattern.
	    rowData[row] = "81111113";
	    // Rows cycle through clusters 0, 3 and 6, and rowGroup counts complete groups of three
	    // rows. The indicator values carry the row count as (rows-1)/3, the ECC level together
	    // with (rows-1)%3, and columns-1, each offset by 30 per row group.
	    cluster = row % 3 * 3;
	    rowGroup = row / 3;
	    rowsValue = (useRow - 1) / 3;
	    eccValue = (3*pdfECCLevel) + (useRow - 1) % 3;
	    columnsValue = useCol - 1;

	    // The left indicator carries rows in cluster 0, ECC in cluster 3 and columns in cluster 6,
	    // and the right indicator rotates them. For example, 10 rows, 4 columns and ECC level 2
	    // give rowsValue 3, eccValue 6 and columnsValue 3. Row 4 is cluster 3, group 1, so its
	    // left indicator is pattern 36 and its right is 33.
	    if (cluster == 0) {
		rowData[row] = rowData[row].concat(aszBarSpace0[30 * rowGroup + rowsValue]);
	    }
	    else if (cluster == 3) {
		rowData[row] = rowData[row].concat(aszBarSpace3[30 * rowGroup + eccValue]);
	    }
	    else if (cluster == 6) {
		rowData[row] = rowData[row].concat(aszBarSpace6[30 * rowGroup + columnsValue]);
	    }
	    // One pattern per data column. This relies on codewords holding exactly useRow * useCol
	    // entries, which updatePDF ensures.
	    for (column=0; column < useCol; ) {
		if (cluster == 0) {
		    rowData[row] = rowData[row].concat(aszBarSpace0[codewords[codeCounter]]);
		}
		else if (cluster == 3) {
		    rowData[row] = rowData[row].concat(aszBarSpace3[codewords[codeCounter]]);
		}
		else if (cluster == 6) {
		    rowData[row] = rowData[row].concat(aszBarSpace6[codewords[codeCounter]]);
		}
		column++;
		codeCounter++;
	    }
	    // A full symbol ends each row with the right indicator and the stop pattern. A truncated
	    // one ends with the single width character 1 after the data.
	    if (!pdfTruncated) {
		if (cluster == 0) {
		    rowData[row] = rowData[row].concat(aszBarSpace0[30 * rowGroup + columnsValue]);
		}
		else if (cluster == 3) {
		    rowData[row] = rowData[row].concat(aszBarSpace3[30 * rowGroup + rowsValue]);
		}
		else if (cluster == 6) {
		    rowData[row] = rowData[row].concat(aszBarSpace6[30 *  rowGroup +eccValue]);
		}
		rowData[row] = rowData[row].concat("711311121");
	    }
	    else
		rowData[row] = rowData[row].concat("1");
	}
    }

    /**
     * Encode pdfBytes into codewords using numeric, text, GLI<br>
     * and byte compaction.
     */
    private void convertToCodewords() {
	int count = 0;

	// The counters and text sub-mode restart for each run; mode carries over and is handled below.
	lastEncoded = 0;
	lastMacro = 0;
	code = 'A';
	// Sized at twice the payload length, with a minimum of 10 for short payloads; every compaction
	// method writes into it at lastEncoded.
	holdwords = new int[Math.max(pdfBytes.length * 2, 10)];

	if (pdfInitCharacter) {
	    // Reader Initialization/Programming = 921
	    holdwords[lastEncoded] = 921;
	    lastEncoded++;
	}
	System.err.println(lastEncoded);

	// Switch back to Text Compaction mode
	if (mode != 'T') {
	    // Text Compaction = 900
	    holdwords[lastEncoded] = 900;
	    lastEncoded++;
	    mode = 'T';
	    code = tcode = 'A';
	}

	// Each pass picks the compaction for the run starting at count: numeric for 13 or more digits,
	// text for 5 or more text bytes, GLI for an escape when GLI is on, otherwise byte. The chosen
	// method returns how many bytes it consumed; count moves on by that and is then decremented to
	// cancel the loop's own increment.
	for (count = 0; count < pdfBytes.length; count++) {
	    if (isNC(count)) {
		count = count + convertToNC(pdfBytes, count, holdwords, false);
		count--;
	    }
	    else if (isTC(count)) {
		count = count + convertToTC(pdfBytes, count, holdwords, false);
		count--;
	    }
	    else if (pdfGLI && isGLI(count)) {
		count = count + convertToGLI(pdfBytes, count, holdwords, false);
		count--;
	    }
	    else {
		count = count + convertToBC(count);
		count--;
	    }
	}
	// The macro block goes into its own array, macroWords, so updatePDF can place it after the
	// padding.
	if (pdfMacro) {
	    lastMacro = 0;
	    doMacro();
	}
	else {
	    lastMacro = 0;
	}
	updatePDF();
    }

    /**
     * Build the macro PDF417 control block codewords.
     */
    private void doMacro() {
	// A missing mandatory field only sets the error and the block is still built; exec then skips
	// convertToStacked because errorFlag is set.
	if (macroSegmentID.equals("")) {
	    errorFlag = true;
	    pdfError = "Segment ID is mandatory for macroPDF417";
	}
	else if (macroFileID.equals("")) {
	    errorFlag = true;
	    pdfError = "File ID is mandatory for macroPDF417";
	}

	macroWords = new int[1024];

	// 928 opens the macro control block, and the segment index follows.
	macroWords[0] = 928;
	lastMacro = 1;
	code = tcode = 'A';
	// The segment ID is left-padded with zeros by appending it to "00000" and keeping the last
	// five characters. It is then numerically compacted without a 902 latch. For example, "42"
	// becomes "00042", then "100042" = 111*900 + 142, which gives the codewords 111 and 142.
	String segID = "00000";
	segID = segID.concat(macroSegmentID);
	segID = segID.substring(segID.length()-5, segID.length());
	convertToNC(segID.getBytes(), 0, macroWords, true);
	// The file ID follows in text compaction, also without a latch because macro is true.
	convertToTC(macroFileID.getBytes(), 0, macroWords, true);
	if (macroFileName != null && !macroFileName.equals("")) {
	    if (lastMacro+1 > macroWords.length) {
		errorFlag = true;
		pdfError = "Macro data stream is too long";
	    }
	    // Each optional field is 923, then its field designator (0 file name, 1 segment count, 2
	    // time stamp, 3 sender, 4 addressee, 5 file size, 6 checksum), then the value in text or
	    // numeric compaction.
	    macroWords[lastMacro] = 923;
	    macroWords[lastMacro + 1] = 0;
	    lastMacro += 2;
	    convertToTC(macroFileName.getBytes(), 0, macroWords, true);
	}
	if (macroSegmentCount != null && !macroSegmentCount.equals("")) {
	    if (lastMacro+1 > macroWords.length) {
		errorFlag = true;
		pdfError = "Macro data stream is too long";
	    }
	    macroWords[lastMacro] = 923;
	    macroWords[lastMacro + 1] = 1;
	    lastMacro += 2;
	    String segCount = "00000";
	    segCount = segCount.concat(macroSegmentCount);
	    segCount = segCount.substring(segCount.length()-5, segCount.length());
	    convertToNC(segCount.getBytes(), 0, macroWords, true);
	}
	if (macroTimeStamp != null && !macroTimeStamp.equals("")) {
	    if (lastMacro+1 > macroWords.length) {
		errorFlag = true;
		pdfError = "Macro data stream is too long";
	    }
	    macroWords[lastMacro] = 923;
	    macroWords[lastMacro + 1] = 2;
	    lastMacro += 2;
	    // The time stamp is padded to eleven digits in the same way as the segment ID.
	    String timeStamp = "00000000000";
	    timeStamp = timeStamp.concat(macroTimeStamp);
	    timeStamp = timeStamp.substring(timeStamp.length()-11, timeStamp.length());
	    convertToNC(timeStamp.getBytes(), 0, macroWords, true);
	}
	if (macroSender != null && !macroSender.equals("")) {
	    if (lastMacro+1 > macroWords.length) {
		errorFlag = true;
		pdfError = "Macro data stream is too long";
	    }
	    macroWords[lastMacro] = 923;
	    macroWords[lastMacro + 1] = 3;
	    lastMacro += 2;
	    convertToTC(macroSender.getBytes(), 0, macroWords, true);
	}
	if (macroAddressee != null && !macroAddressee.equals("")) {
	    if (lastMacro+1 > macroWords.length) {
		errorFlag = true;
		pdfError = "Macro data stream is too long";
	    }
	    macroWords[lastMacro] = 923;
	    macroWords[lastMacro + 1] = 4;
	    lastMacro += 2;
	    convertToTC(macroAddressee.getBytes(), 0, macroWords, true);
	}
	if (macroFileSize != null && !macroFileSize.equals("")) {
	    if (lastMacro+1 > macroWords.length) {
		errorFlag = true;
		pdfError = "Macro data stream is too long";
	    }
	    macroWords[lastMacro] = 923;
	    macroWords[lastMacro + 1] = 5;
	    lastMacro += 2;
	    convertToNC(macroFileSize.getBytes(), 0, macroWords, true);
	}
	if (macroChecksum != null && !macroChecksum.equals("")) {
	    if (lastMacro+1 > macroWords.length) {
		errorFlag = true;
		pdfError = "Macro data stream is too long";
	    }
	    macroWords[lastMacro] = 923;
	    macroWords[lastMacro + 1] = 6;
	    lastMacro += 2;
	    String checkSum = "00000";
	    checkSum = checkSum.concat(macroChecksum);
	    checkSum = checkSum.substring(checkSum.length()-5, checkSum.length());
	    convertToNC(checkSum.getBytes(), 0, macroWords, true);
	}
	// 922 closes the block. lastMacro is then the block length that calculateRowCol and updatePDF
	// reserve.
	macroWords[lastMacro] = 922;
	lastMacro++;
    }

    /**
     * Lay out the symbol, then assemble the length descriptor, data,<br>
     * padding, macro block and error correction codewords.
     */
    private void updatePDF() {
	// Nothing is laid out until convertToCodewords has filled holdwords.
	if (holdwords == null)
	    return;
	// The grid must be known first, because the array size and the amount of padding both depend
	// on it.
	calculateRowCol();
	// The symbol is filled completely. Slot 0 holds the length descriptor, followed by the data,
	// 900 padding and the macro block. The correction codewords take the last ecCodewords[level]
	// slots.
	codewords = new int[useRow * useCol];
	// Data starts at slot 1, leaving slot 0 for the length descriptor.
	System.arraycopy(holdwords, 0, codewords, 1, lastEncoded);
	// From here on, lastEncoded counts the descriptor, so after padding and the macro block it is
	// the number of all non-correction codewords.
	lastEncoded += 1;
	// Pad with 900 up to the macro block, which must end the data just before the error correction
	// codewords
	while (lastEncoded < codewords.length - ecCodewords[pdfECCLevel] - lastMacro) {
	    codewords[lastEncoded] = 900;
	    lastEncoded++;
	}
	if (pdfMacro && macroWords != null)
	    System.arraycopy(macroWords, 0, codewords, lastEncoded, lastMacro);
	lastEncoded += lastMacro;
	// Example with 5 rows and 4 columns set, 10 data codewords, ECC level 2 (8 correction words)
	// and no macro: after the descriptor lastEncoded is 11, one 900 brings it to 12 = 20 - 8, the
	// descriptor becomes 12, and the correction words fill slots 12 to 19.
	codewords[0] = lastEncoded;
	// A symbol holds at most 928 codewords, correction codewords included.
	if (lastEncoded + ecCodewords[pdfECCLevel] > 928) {
	    errorFlag = true;
	    pdfError = "Data stream is too long";
	}
	// Correction is computed over codewords 0 to lastEncoded-1, descriptor included, and the
	// result is appended right after them.
	getReedSolomon();
	System.arraycopy(reedwords, 0, codewords, lastEncoded, ecCodewords[pdfECCLevel]);
    }

    /**
     * Compute the Reed-Solomon error correction codewords (mod 929).
     */
    private void getReedSolomon() {
	reedwords = new int[ecCodewords[pdfECCLevel]];
	// data holds the codewords in reverse order. The loop below runs from the end of data, so it
	// takes them in their original order, starting with the descriptor.
	int data[] = new int[lastEncoded];
	int pos = lastEncoded - 1;
	for (int count = 0; count < lastEncoded; count++) {
	    data[count] = codewords[pos];
	    pos--;
	}
	int ecc[] = new int[ecCodewords[pdfECCLevel]];
	// alpha holds the generator coefficients for the selected level, one for each correction word.
	int alpha[] = anAlpha0;
	if (pdfECCLevel == 1)
	    alpha = anAlpha1;
	else if (pdfECCLevel == 0)
	    alpha = anAlpha0;
	else if (pdfECCLevel == 2)
	    alpha = anAlpha2;
	else if (pdfECCLevel == 3)
	    alpha = anAlpha3;
	else if (pdfECCLevel == 4)
	    alpha = anAlpha4;
	else if (pdfECCLevel == 5)
	    alpha = anAlpha5;
	else if (pdfECCLevel == 6)
	    alpha = anAlpha6;
	else if (pdfECCLevel == 7)
	    alpha = anAlpha7;
	else if (pdfECCLevel == 8)
	    alpha = anAlpha8;
	int length = ecc.length;
	for (int count = 0; count < ecc.length; count++)
	    ecc[count] = 0;
	// Polynomial division mod 929 in shift-register form. t is the incoming codeword plus the top
	// register, and each register takes the one below it minus t times its coefficient.
	// Subtraction is done as 929 minus the product mod 929, which keeps every value in 0..928.
	for (int count = data.length - 1; count >= 0; count--) {
	    int t = (data[count] + ecc[length - 1]) % 929;
	    for (int count2 = length - 1; count2 > 0; count2--)
		ecc[count2] = (ecc[count2 - 1] + (929 - alpha[count2] * t % 929) % 929) % 929;
	    ecc[0] = (929 - alpha[0] * t % 929) % 929;
	}
	int idx;
	// The remainders are negated mod 929 and written highest register first, which gives the
	// correction codewords in output order.
	for (idx = 0; idx < ecc.length; idx++)
	    reedwords[idx] = (929 - ecc[ecc.length - idx - 1]) % 929;
	if (idx + lastEncoded > aszBarSpace0.length + anAlpha8.length) {
	    errorFlag = true;
	    pdfError = "Data stream is too long";
	}
    }

    /**
     * Choose the number of rows and columns for the symbol and<br>
     * update the preferred size.
     */
    private void calculateRowCol() {
	// When both counts are zero the layout is fully automatic and grows from 1 x 1. When both are
	// set, the fixed grid is used as the starting point instead, and grows only if it lacks room.
	if ((pdfRows == 0 && pdfColumns == 0) || (pdfRows != 0 && pdfColumns != 0)) {
	    if (pdfRows == 0 && pdfColumns == 0) {
		useCol = 1;
		useRow = 1;
	    }
	    else {
		useRow = pdfRows;
		useCol = pdfColumns;
	    }
	    float width;
	    // width and height are in modules and serve only the aspect test below.
	    if (!pdfTruncated)
		width = 17 * (useCol - 2) + 70 + 2 * pdfQuietZone;
	    else
		width = 17 * (useCol - 2) + 35 + 2 * pdfQuietZone;
	    float height = useRow * pdfRowHeight + 2 * pdfQuietZone;

	    // The loop runs while the grid cannot hold data, macro and correction codewords with one
	    // slot to spare; the strict comparison leaves room for the descriptor that updatePDF adds
	    // later. For example, with automatic layout, 10 data codewords, ECC level 2, quiet zone 2,
	    // row height 3 and ratio 1.2, the start width 57 gives 57 * 1.2 = 68.4. Rows are then
	    // added until 19 x 1 exceeds 18.
	    while (useRow * useCol <= lastEncoded + lastMacro + ecCodewords[pdfECCLevel]) {
		// Add rows while the aspect ratio allows it, otherwise add a column
		int added = 0;
		while (width * pdfAspectRatio >= height && useRow < maxRowLength) {
		    useRow++;
		    added++;
		    height = useRow * pdfRowHeight + 2 * pdfQuietZone;
		    if (useRow * useCol > lastEncoded + lastMacro + ecCodewords[pdfECCLevel])
			break;
		}
		if (useRow * useCol > lastEncoded + lastMacro + ecCodewords[pdfECCLevel])
		    break;
		if (useCol < maxColumnLength) {
		    useCol++;
		    if (!pdfTruncated)
			width = 17 * (useCol - 2) + 70 + 2 * pdfQuietZone;
		    else
			width = 17 * (useCol - 2) + 35 + 2 * pdfQuietZone;
		    // After a column is added, the rows gained in this pass are given back and one is
		    // kept, so the next pass grows rows again against the wider symbol.
		    useRow = useRow - added + 1;
		    height = useRow * pdfRowHeight + 2 * pdfQuietZone;
		    continue;
		}
		// Once columns reach 30, rows are added one at a time up to 90. The error is set only when
		// neither can grow.
		if (useCol <= maxColumnLength && useRow < maxRowLength) {
		    if (useCol == maxColumnLength && useRow < maxRowLength) {
			useRow++;
			height = useRow * pdfRowHeight + 2 * pdfQuietZone;
			if (useRow * useCol <= lastEncoded + lastMacro + ecCodewords[pdfECCLevel])
			    continue;
			break;
		    }
		    continue;
		}
		errorFlag = true;
		pdfError = "Data stream is too long";
		break;
	    }
	}
	else if (pdfColumns == 0 && pdfRows != 0) {
	    useCol = 1;
	    if (pdfRows < maxRowLength)
		useRow = pdfRows;
	    else
		useRow = maxRowLength;
	    while (useRow * useCol <= lastEncoded + lastMacro + ecCodewords[pdfECCLevel]) {
		if (useCol < maxColumnLength) {
		    useCol++;
		    continue;
		}
		if (useCol == maxColumnLength && useRow < maxRowLength) {
		    useRow++;
		    continue;
		}
		errorFlag = true;
		pdfError = "Data stream is too long";
		break;
	    }
	}
	else if (pdfRows == 0 && pdfColumns != 0) {
	    useRow = 3;
	    if (pdfColumns < maxColumnLength)
		useCol = pdfColumns;
	    else
		useCol = maxColumnLength;
	    while (useRow * useCol <= lastEncoded + lastMacro + ecCodewords[pdfECCLevel]) {
		if (useRow < maxRowLength) {
		    useRow++;
		    continue;
		}
		if (useRow == maxRowLength && useCol < maxColumnLength) {
		    useCol++;
		    continue;
		}
		errorFlag = true;
		pdfError = "Data stream is too long";
		break;
	    }
	}
	// Uses the same scaling as paint: modules times pdfXDimension/13 times dpi/72.
	if (!errorFlag) {
	    float dpi = Toolkit.getDefaultToolkit().getScreenResolution();
	    if (!pdfTruncated)
		preferredSize.width = (int)((17 * useCol + 70 + 2 * pdfQuietZone) * (pdfXDimension/13.0F) * (dpi/72.0F));
	    else
		preferredSize.width = (int)((17 * useCol + 35 + 2 * pdfQuietZone) * (pdfXDimension/13.0F) * (dpi/72.0F));
	    preferredSize.height = (int)((useRow * pdfRowHeight + 2 * pdfQuietZone) * (pdfXDimension/13.0F) * (dpi/72.0F));
	}
    }

    /**
     * NUMERIC COMPACTION
     *
     * Encodes the run of digits starting at offset in groups of up to 44<br>
     * digits. Each group is prefixed with a 1 and written as base 900<br>
     * codewords, most significant first.<br>
     * Returns the number of digits consumed.
     */
    private int convertToNC(byte bArray[], int offset, int[] words, boolean macro)
    {
	int ncLength = 0;

	// Counts the run of ASCII digits (48 to 57) from offset. The caller skips the whole run,
	// whatever its length.
	for (int count = offset; ((count < bArray.length) && ((bArray[count]>=48) & (bArray[count]<=57))); count++)
	    ncLength++;

	BigInteger bi;
	int digitsLeft = 0;
	int position = 0;
	long temp[] = new long[20];

	// 902 latches into numeric mode only when numeric mode is not already active; macro fields are
	// written without any latch.
	if ((macro) || (mode == 'N')) {
	} 
	else {
	    // Numeric Compaction = 902
	    words[lastEncoded] = 902;
	    lastEncoded++;
	    mode = 'N';
	}
	// Each group of up to 44 digits gets a leading 1, so leading zeros survive, and is converted
	// to base 900. For example, "123" becomes 1123 = 1*900 + 223, written as 1, 223; "007" becomes
	// 1007, written as 1, 107.
	bi = new BigInteger("900");
	digitsLeft = ncLength;
	position = offset;
	while (digitsLeft > 0) {
	    String bString = "1";
	    byte entry[] = new byte[Math.min(44, digitsLeft)];
	    System.arraycopy(bArray, position, entry, 0, entry.length);
	    bString = bString.concat(new String(entry));
	    BigInteger bi2 = new BigInteger(bString);
	    int count = 0;
	    // Repeated mod and divide by 900 collect the digits least significant first in temp. They
	    // are written back in reverse, so the most significant codeword comes first.
	    while (bi2.longValue() != 0) {
		temp[count] = bi2.mod(bi).longValue();
		bi2 = bi2.divide(bi);
		count++;
	    }
	    // Normal output goes to words at lastEncoded and macro output at lastMacro, so the array
	    // passed in must match the flag.
	    if (!macro) {
		while (count > 0) {
		    words[lastEncoded] = (int)temp[count-1];
		    lastEncoded++;
		    count--;
		}
	    }
	    else {
		while (count > 0) {
		    words[lastMacro] = (int)temp[count-1];
		    lastMacro++;
		    count--;
		}
	    }
	    position += entry.length;
	    digitsLeft -= Math.min(44, digitsLeft);
        }
	// Return the number of digits consumed.
	return ncLength;
    }

    /**
     * TEXT COMPACTION
     *
     * Encodes the text starting at offset using the alpha (A), lower (L),<br>
     * mixed (M) and punctuation (P, p = shift) sub-modes. Two sub-mode<br>
     * values are packed into one codeword as 30 * a + b.<br>
     * Returns the number of bytes consumed.
     */
    private int convertToTC(byte tArray[], int offset, int words[], boolean macro) {
	int tcLength;
	int values[];
	int valueCount;
	int latch = 0;

	// The first pass measures the text run: printable ASCII 32 to 126 plus tab, line feed and
	// carriage return. Outside macro fields, a digit ends the run where a numeric run starts. With
	// GLI on, a backslash that begins a valid GLI sequence also ends it.
	tcLength = 0;
	for (int count = offset; ((count < tArray.length)); count++) {
	    if ((tArray[count]>=48) & (tArray[count]<=57)) {
		if ((macro) || !isNC(count))
		    tcLength++;
		else
		    break;
	    }
	    else if (pdfGLI && !macro && (tArray[count]==92 && count +1 < tArray.length) ) {
		if (tArray[count+1] == 92) {
		    count++;
		    tcLength++;
		}
		else if (isGLI(count))
		    break;
		else {
		    errorFlag = true;
		    pdfError = new StringBuffer("Illegal GLI notation at position ").append(count).toString();
		    tcLength++;
		}
	    }
	    else if ((tArray[count]>=32) & (tArray[count]<=126))
		tcLength++;
	    else if ((tArray[count]==9) | (tArray[count]==10) | (tArray[count]==13))
		tcLength++;
	    else
		break;
	}

	// values holds the sub-mode values (0 to 29) before they are paired into codewords.
	values = new int[tcLength*2];
	valueCount = 0;

	// Outside a macro field, 900 returns to text mode and restarts in alpha. When text mode is
	// already active, the sub-mode left by the previous text run carries over.
	if ((!macro) && (mode != 'T')) {
	    words[lastEncoded] = 900;
	    lastEncoded++;
	    mode = 'T';
	    tcode = 'A';
	    code = 'A';
	}
	// Each text field of the macro block is read on its own, starting in the alpha sub-mode.
	else if (macro)
	    code = 'A';

	// For each byte, getCode picks its sub-mode, and switch values are written before the
	// character when it differs from the current one. latch 1 makes the new sub-mode current after
	// the character; latch 0 is a one-character shift that leaves it unchanged.
	for (int count = 0; count < tcLength; count++) {
	    tcode = getCode(tArray, offset+count, code);
	    if ((tcode != code) || ((tcode == 'p') && (code != 'P'))) {
		// Punctuation is left for anything other than alpha by first returning to alpha with 29,
		// and the switch below then starts from alpha.
		if ((code == 'P') && (tcode != 'A') && (tcode != 'p')) {
		    values[valueCount] = 29;
		    code = 'A';
		    latch = 1;
		    valueCount++;
		}
		// Alpha from lower is a one-character shift (27), and latch 0 keeps code. From mixed
		// (28) or punctuation (29) it is a latch.
		if (tcode == 'A') {
		    if (code == 'L') {
			latch = 0;
			values[valueCount] = 27;
			valueCount++;
		    }
		    else {
			if (code == 'M') {
			    values[valueCount] = 28;
			}
			else if (code == 'P') {
			    values[valueCount] = 29;
			}
			latch = 1;
			valueCount++;
		    }
		}
		else if (tcode == 'L') {
		    latch = 1;
		    values[valueCount] = 27;
		    valueCount++;
		}
		else if (tcode == 'M') {
		    latch = 1;
		    values[valueCount] = 28;
		    valueCount++;
		}
		else if (tcode == 'p') {
		    if (code != 'P') {
			latch = 0;
			values[valueCount] = 29;
			valueCount++;
		    }
		}
		else if (tcode == 'P') {
		    // Punctuation is latched through mixed: 28 reaches mixed unless it is already current,
		    // then 25 latches.
		    latch = 1;
		    if (code != 'M') {
			values[valueCount] = 28;
			valueCount++;
		    }
		    values[valueCount] = 25;
		    valueCount++;
		}
	    }
	    // Space is 26 in every sub-mode. Other characters take their offset from 'A' or 'a', or
	    // their index in mixedText or punctuationText.
	    if (tArray[offset+count] == 32) {
		values[valueCount] = 26;
	    }
	    else if (tcode == 'A')
		values[valueCount] = tArray[offset+count] - 65;
	    else if (tcode == 'L')
		values[valueCount] = tArray[offset+count] - 97;
	    else if (tcode == 'M') {
		for (int count2=0; count2 < 26; count2++) {
		    if (mixedText[count2] == tArray[offset+count]) {
			values[valueCount] = count2;
			break;
		    }
		}
	    }
	    else if ((tcode == 'P') || (tcode == 'p')) {
		for (int count2=0; count2 < 29; count2++) {
		    if (punctuationText[count2] == tArray[offset+count]) {
			values[valueCount] = count2;
			break;
		    }
		}
	    }
	    valueCount++;
	    if (latch == 1) {
		code = tcode;
		latch = 0;
	    }
	}

	// An odd count is padded with 29 to complete the last codeword. For example, "Ab" yields 0, 27
	// (latch to lower), 1, then the pad 29, packed as 30*0+27 = 27 and 30*1+29 = 59.
	if (valueCount % 2 == 1) {
	    values[valueCount] = 29;
	    valueCount++;
	}

	int count;

	count = 0;
	// Pairs are packed as 30 * first + second, at lastEncoded or, for macro fields, at lastMacro.
	if (!macro) {
	    for (int count2 = 0; count2 < valueCount / 2; count2++) {
		words[lastEncoded] = 30 * values[count] + values[count + 1];
		lastEncoded++;
		count = count + 2;
	    }
	    return(tcLength);
	}
	else {
	    for (int count2 = 0; count2 < valueCount / 2; count2++) {
		words[lastMacro] = 30 * values[count] + values[count + 1];
		lastMacro++;
		count = count + 2;
	    }
	    return(tcLength);

	}
    }

    /**
     * Get the current used character set for the next characters
     */
    private char getCode(byte tArray[], int offset, char prevCode) {
	// The bytes listed in this first test keep the current sub-mode when it is mixed or
	// punctuation, so no switch is written for them.
	if (((prevCode == 'P') || (prevCode== 'M')) && ((tArray[offset] == 13) || (tArray[offset] == 9) || (tArray[offset] == 36) || (tArray[offset] == 42) || (tArray[offset] == 44) || (tArray[offset] == 45) || (tArray[offset] == 46) || (tArray[offset] == 47) || (tArray[offset] == 58))) {
	    return(prevCode);
	}
	else {
	    // Space keeps the current sub-mode, except after punctuation, where alpha is chosen.
	    if (tArray[offset] == 32) {
		if (prevCode == 'P')
		    return('A');
		else
		    return(prevCode);
	    }
	    else if ((tArray[offset] >= 65) && (tArray[offset] <= 90))
		return ('A');
	    else if ((tArray[offset] >= 97) && (tArray[offset] <= 122))
		return('L');
	    else if ((tArray[offset] >= 48) && (tArray[offset] <= 57))
		return('M');
	    else if ((tArray[offset] == 35) || (tArray[offset] == 38) || (tArray[offset] == 43) || (tArray[offset] == 37) || (tArray[offset] == 61) || (tArray[offset] == 94))
		return('M');
	    else if ((offset +3) < tArray.length) {
		int count;

		// Latch to punctuation for four punctuation characters in a row, otherwise shift
		for (count = 0; count < 4; count++) {
		    if ( ((tArray[offset + count] != 61) && (tArray[offset + count] >= 59) && (tArray[offset + count] <= 64)) ||
			 ((tArray[offset + count] != 94) && (tArray[offset + count] >= 91) && (tArray[offset + count] <= 96)) ||
			 (tArray[offset + count] == 13) || (tArray[offset + count] == 9) || (tArray[offset + count] == 36) || (tArray[offset + count] == 42) || (tArray[offset + count] == 44) || (tArray[offset + count] == 45) || (tArray[offset + count] == 46) || (tArray[offset + count] == 47) || (tArray[offset + count] == 58) ||
			 ((tArray[offset + count] >= 123) && (tArray[offset + count] <= 126)) ||
			 ((tArray[offset + count] >= 39) && (tArray[offset + count] <= 41)) ||
			 (tArray[offset + count] == 10) ||
			 (tArray[offset + count] == 33) ||
			 (tArray[offset + count] == 34) ) {
		    }
		    else
			break;
		}
		if (count==4)
		    return('P');
		else if (count==0)
		    return('e');
		else
		    return('p');
	    }
	    else {
		// Near the end of the data only the current byte is tested, so punctuation there is always
		// a shift; 'e' marks a byte that is in no set.
		if (offset<tArray.length) {
		    if ((tArray[offset] == 13) || (tArray[offset] == 9) || (tArray[offset] == 36) || (tArray[offset] == 42) || (tArray[offset] == 44) || (tArray[offset] == 45) || (tArray[offset] == 46) || (tArray[offset] == 47) || (tArray[offset] == 58))
			return('p');
		    else if ((tArray[offset] == 61) || ((tArray[offset] >= 59) && (tArray[offset] <= 64)))
			return('p');
		    else if ((tArray[offset] == 94) || ((tArray[offset] >= 91) && (tArray[offset] <= 96)))
			return('p');
		    else if ((tArray[offset] >= 123) && (tArray[offset] <= 126))
			return('p');
		    else if ((tArray[offset] >= 39) && (tArray[offset] <= 41))
			return('p');
		    else if ((tArray[offset] == 10) || (tArray[offset] == 33) || (tArray[offset] == 34))
			return('p');
		    else
			return('e');
		}
		else
		    return('e');
	    }
	}
    }

    /**
     * BYTE COMPACTION
     *
     * Each full group of 6 bytes is encoded as 5 base 900 codewords,<br>
     * the remaining bytes are written one per codeword.<br>
     * Returns the number of bytes consumed.
     */
    private int convertToBC(int offset) {
	int count;
	int bcLength = 0;
	int bytesLeft;
	long temp[];
	BigInteger bi;
	int digits, position;

	// The run goes on until a text run, a numeric run or, with GLI on, a GLI escape starts. It
	// holds at least one byte because the caller found none of those at offset.
	for (count = offset; (count < pdfBytes.length) && (!isTC(count) && !isNC(count) && !(pdfGLI && isGLI(count))); count++)
	    bcLength++;

	// Entering byte mode writes 924 for a run that is a multiple of 6, 913 to shift a single byte
	// out of text mode without leaving it, and otherwise 901. When byte mode is already active, no
	// latch is written.
	if (mode != 'B') {
	    if ((bcLength % 6) == 0) {
		holdwords[lastEncoded] = 924;
		mode = 'B';
	    }
	    else if ((bcLength == 1) && (mode == 'T'))
		holdwords[lastEncoded] = 913;
	    else {
		holdwords[lastEncoded] = 901;
		mode = 'B';
	    }
	    lastEncoded++;
	}

	bi = new BigInteger("900");
	bytesLeft = bcLength;
	digits = 0;
	position = offset;

	// Each full six-byte group, read as an unsigned big-endian number below 256^6, becomes exactly
	// five base-900 codewords, leading zeros included, since 900^5 is larger than 256^6. For
	// example, bytes 0,0,0,0,3,132 make 900, written as 0,0,0,1,0.
	for (int i = 0; i < bcLength / 6; i++) {
	    byte tArray[] = new byte[Math.min(6, bytesLeft)];
	    temp = new long[5];
	    temp[4] = temp[3] = temp[2] = temp[1] = temp[0] = 0;

	    for (int count3=0; count3 < tArray.length; count3++)
		tArray[count3] = pdfBytes[position+count3];
	    BigInteger bi3;
	    int co = 0;
	    long val = 0;
	    // Negative bytes are masked with 255 so that each byte counts as 0 to 255.
	    for (int count2= tArray.length-1; count2 >= 0; count2--) {
		if (tArray[co] >= 0)
		    val = val + (long)(tArray[co] * Math.pow(256, count2));
		else
		    val = val + (long)((tArray[co]&255) * Math.pow(256, count2));
		co++;
	    }
	    digits = 0;
	    bi3 = new BigInteger(Long.toString(val));
	    while (bi3.longValue() != 0) {
		temp[digits] = bi3.mod(bi).longValue();
		bi3 = bi3.divide(bi);
		digits++;
	    }
	    int count4 = 5;
	    while (count4 > 0) {
		holdwords[lastEncoded] = (int)temp[count4-1];
		lastEncoded++;
		count4--;
	    }
	    position += tArray.length;
	    bytesLeft -= 6;
        }
	// Bytes left over after the six-byte groups are written one per codeword, with values 0 to
	// 255.
	while (bytesLeft != 0) {
	    holdwords[lastEncoded] = pdfBytes[position] & 255;
	    lastEncoded++;
	    position++;
	    bytesLeft--;
        }

	// Return number of bytes consumed.
	return bcLength;
    }

    /**
     * Encodes a GLI escape, a backslash followed by six decimal digits. Below 900 it writes 927
     * and the number; below 810900 it writes 926, num/900 - 1 and num % 900; below 811900 it
     * writes 925 and num - 810900. For example, 123456 gives 926, 136, 156. If parsing fails, the
     * error is recorded, num stays 0 and 927, 0 is written. The return value is 7 on every path:
     * the backslash plus six digits.
     */
    private int convertToGLI(byte bArray[], int offset, int[] words, boolean macro) {
	int num = 0;

	try {
	    num = Integer.parseInt((new String(pdfBytes)).substring(offset + 1, offset + 7));
	}
	catch (NumberFormatException nfe) {
	    pdfError = nfe.toString();
	    errorFlag = true;
	    pdfComponent.repaint();
	}
	if (num < 900) {
	    words[lastEncoded] = 927;
	    words[lastEncoded + 1] = num;
	    lastEncoded += 2;
	}
	else if (num < 810900) {
	    words[lastEncoded] = 926;
	    words[lastEncoded + 1] = num / 900 - 1;
	    words[lastEncoded + 2] = num % 900;
	    lastEncoded += 3;
	}
	else if (num < 811900) {
	    words[lastEncoded] = 925;
	    words[lastEncoded + 1] = num - 810900;
	    lastEncoded += 2;
	}
	return 7;
    }

    /**
     * True when a backslash that is not doubled is followed by six characters that parse as an int
     * from 0 to 811799; a doubled backslash is an escaped literal. A parse failure also records
     * the error and requests a repaint.
     */
    private boolean isGLI(int offset) {
	if ( ( pdfBytes[offset] == 92 ) && ( offset + 1 < pdfBytes.length ) && ( pdfBytes[offset+1] != 92 ) ) {
	    if (offset + 7 > pdfBytes.length)
		return false;
	    try {
		int num = Integer.parseInt((new String(pdfBytes)).substring(offset + 1, offset + 7));
		if ((num >= 0) && (num <= 811799))
		    return true;
		else
		    return false;
	    }
	    catch (NumberFormatException nf) {
		pdfError = new StringBuffer("Illegal GLI notation at position ").append(offset).toString();
		errorFlag = true;
		pdfComponent.repaint();
	    }
	}
	return false;
    }

    /**
     * True when the five bytes from offset are printable ASCII, tab, line feed or carriage return;
     * a doubled backslash counts as text, and with GLI on a GLI escape makes the result false.
     * With fewer than five bytes left the result is false.
     */
    private boolean isTC(int offset) {
	if (offset + 5 <= pdfBytes.length) {
	    for (int count = 0; count < 5; count++) {
		if ( ( pdfBytes[count+offset] == 92 ) &&
		     ( count+offset+1 < pdfBytes.length ) &&
		     ( pdfBytes[count+offset+1] == 92 ) ) {
		}
		else if (pdfGLI && ( pdfBytes[count+offset] == 92 ) && isGLI(count+offset))
		    return false;
		else if ((pdfBytes[count + offset] == 9) || (pdfBytes[count + offset] == 10) || (pdfBytes[count + offset] == 13))
		    ;
		else if ( (pdfBytes[count + offset] < 32) || (pdfBytes[count + offset] > 126))
		    return false;
		if (count==4)
		    return true;
	    }
	}
	return false;
    }

    /**
     * True when 13 digits start at offset and at least one more byte follows, because the
     * comparison is strict. For example, a payload of exactly 13 digits is not numeric at offset 0
     * and is compacted as text instead.
     */
    private boolean isNC(int offset) {
	if (offset + 13 < pdfBytes.length) {
	    for (int count = 0; count < 13; count++) {
		if ((pdfBytes[count + offset] < 48)
		    | (pdfBytes[count + offset] > 57))
		    return false;
		if (count == 12)
		    return true;
	    }
	}
	return false;
    }

    /**
     * Copy the payload into the given array.
     */
    protected int getPdfData(byte[] b, int off, int len) {
	// Copies from the start of the payload the smallest of len, the room after off, and the
	// payload length, and returns that count.
	System.arraycopy(pdfBytes, 0, b, off, Math.min(Math.min(len, b.length-off), pdfBytes.length));

	return Math.min(Math.min(len, b.length-off), pdfBytes.length);
    }

    /**
     * Set the payload from part of a byte array.
     */
    protected void setPdfData(byte[] b, int off, int len) {
	// Takes at most len bytes, or fewer when b has less room after off.
	pdfBytes = new byte[Math.min(len, b.length-off)];
	System.arraycopy(b, off, pdfBytes, 0, Math.min(len, b.length-off));
	// pdfData is rebuilt from the bytes with the platform default charset.
	pdfData = new String(pdfBytes);
	// The layout starts again from 1 x 1, and calculateRowCol sets the real size during exec.
	useRow = 1;
	useCol = 1;
	exec();
    }

    /**
     * Returns the payload as a string.
     */
    protected String getPdfData() {
	return pdfData;
    }

    /**
     * Set the payload from a string.
     */
    protected void setPdfData(String pdfData) {
	this.pdfData = pdfData;
	// getBytes uses the default charset. Characters outside ASCII become bytes above 126, which no
	// text run accepts, so they end up in byte compaction.
	byte dataBytes[] = this.pdfData.getBytes();
	setPdfData(dataBytes, 0, dataBytes.length);
    }

    /**
     * Load the payload from a file.
     */
    protected void setPdfData(File file) {
	try (FileInputStream fis = new FileInputStream(file)) {
	    // The buffer is sized by available() and filled by one read; an I/O failure becomes the
	    // displayed error.
	    byte []fileBuffer = new byte[fis.available()];

	    fis.read(fileBuffer);
	    setPdfData(fileBuffer, 0, fileBuffer.length);
	}
	catch (IOException ioe) {
	    errorFlag = true;
	    pdfError = ioe.toString();
	    pdfComponent.repaint();
	}
    }

    /**
     * Load the payload (at most 2048 bytes) from a URL.
     */
    protected void setPdfData(URL url) {
	try (InputStream ins = url.openStream()) {
	    // At most 2048 bytes are read, one at a time. Reading stops at end of stream or when the
	    // buffer is full, and any further data is ignored.
	    int len = 2048;
	    byte bArray[] = new byte[len];
	    int count = 0;
	    int newdata;

        
	    while(true) {
		newdata = ins.read();
		if (newdata == -1)
		    break;
		bArray[count] = (byte) newdata;
		if (++count == len)
		    break;
	    }
	    setPdfData(bArray, 0, count);
	}
	catch (Exception ex) {
	    // Any failure, including an index overflow, becomes the displayed error and triggers a
	    // repaint.
	    errorFlag = true;
	    if (ex.toString().indexOf("ArrayIndexOutOfBounds") != -1)
		pdfError = "Data stream is too long";
	    else
		pdfError = new StringBuffer("An error occured while processing this URL: ").append(ex.toString()).toString();
	    pdfComponent.repaint();
	}
    }

    /**
     * Computes a check digit over the decimal digits of the value.
     */
    private static int getCheckDigit(long value) {
	int tc = 0;
	int sum = 0;
	int mode2 = 1;
	int count;
	byte bArray[] = (String.valueOf(value)).getBytes();

	for (count = bArray.length - 1; count >= 0; count--) {
	    if (mode2 == 10)
		sum += (bArray[count] - 48);
	    else if ((mode2 == 1) && ((bArray[count] - 48) > 4)) {
		sum += (((bArray[count] - 48) * 2) % 10) + 1;
		mode2 = 10;
	    }
	    else {
		sum += ((bArray[count] - 48) * 2);
		mode2 = 10;
	    }
	}
	tc = 10 - (sum % 10);
	if (tc == 10)
	    tc = 0;

	return tc;
    }

    /**
     * This routine will call the PDF417 algorithm and generate the matrix.
     */
    protected void exec() {

	// New data clears any earlier error before encoding. Without data, an existing error stays.
	if (pdfBytes != null) {
	    errorFlag = false;
	}
	// Levels outside 0 to 8 would index past ecCodewords, so they are rejected before encoding.
	if ((pdfECCLevel < 0) || (pdfECCLevel > 8)) {
	    pdfError = "Invalid ECC Level";
	    errorFlag = true;
	}
	if (!errorFlag) {
	    // Convert Codewords
	    convertToCodewords();

	    // Build the stacked rows, unless encoding set an error (such as a length descriptor above
	    // 928, which has no pattern)
	    if (!errorFlag)
		convertToStacked();
	}
	// A repaint follows in every case and shows either the new symbol or the error message.
	pdfComponent.repaint();
    }

    /**
     * Check if we have an error.
     */
    protected boolean isPDFError() {
	return errorFlag;
    }

    /**
     * Get the displayed error code.
     */
    protected String getLastPDFError() {
	return pdfError;
    }

    /**
     * Set ECC Level
     */
    protected void setPdfECCLevel(int eccLevel) {
	pdfECCLevel = eccLevel;
	// Like the other encoding setters, this re-encodes only once data exists; before that the
	// value is just stored.
	if (pdfBytes != null)
	    exec();
    }

    /**
     * Returns PDF417 bean ECC level
     */
    protected int getPdfECCLevel() {
	return pdfECCLevel;
    }

    /**
     * Set height of the PDF417 rows.
     */
    protected void setPdfRowHeight(int rowHeight) {
	pdfRowHeight = rowHeight;
	if (pdfBytes != null)
	    exec();
    }

    /**
     * Get the row height.
     */
    protected int getPdfRowHeight() {
	return pdfRowHeight;
    }

    /**
     * Truncate the PDF417 print out.
     */
    protected void setPdfTruncated(boolean truncate) {
	pdfTruncated = truncate;
	if (pdfBytes != null)
	    exec();
    }

    /**
     * Check if PDF417 bar code is truncated or not.
     */
    protected boolean isPdfTruncated() {
	return pdfTruncated;
    }

    /**
     * Save the width of the PDF417 elements.
     */
    protected void setPdfXDimension(int xDimension) {
	pdfXDimension = xDimension;
	// The X dimension only scales drawing, so a repaint is enough and nothing is re-encoded.
	pdfComponent.repaint();
    }

    /**
     * Get the relative width of the PDF417 modules.
     */
    protected int getPdfXDimension() {
	return pdfXDimension;
    }

    /**
     * Set the serial number.
     */
    protected void setPdfSerialNo(String serialNo) {
	pdfSerialNo = serialNo;
	if (pdfBytes != null)
	    exec();
    }

    /**
     * Get the serial number.
     */
    protected String getPdfSerialNo() {
	return pdfSerialNo;
    }

    /**
     * PDF417 uses an aspect ratio of 1.2. This value could be modified.
     */
    protected void setPdfAspectRatio(float aspectRatio) {
	pdfAspectRatio = aspectRatio;
	if (pdfBytes != null)
	    exec();
    }

    /**
     * Get the PDF417 aspect ratio.
     */
    protected float getPdfAspectRatio() {
	return pdfAspectRatio;
    }

    /**
     * Get the Revision info.
     */
    protected String getPdfBeanVer() {
	return pdfBeanVer;
    }

    /**
     * Set the segment ID of this macro PDF417.
     */
    protected void setMacroSegmentID(String segID) {
	macroSegmentID = segID;
	// Only the matching mandatory-field error is cleared here, and the symbol is re-encoded if
	// macro mode is on. In any other case the new ID takes effect at the next exec.
	if (errorFlag && (pdfError.equals("Segment ID is mandatory for macroPDF417"))) {
	    errorFlag = false;
	    pdfError = "";
	    if ((pdfBytes != null) && (pdfMacro))
		exec();
	}
    }

    /**
     * Returns Segment ID of the macro PDF417.
     */
    protected String getMacroSegmentID() {
	return macroSegmentID;
    }

    /**
     * Set the file ID of this macro PDF417.
     */
    protected void setMacroFileID(String fileID) {
	macroFileID = fileID;
	if (errorFlag && pdfError.equals("File ID is mandatory for macroPDF417")) {
	    errorFlag = false;
	    pdfError = "";
	    if ((pdfBytes != null) && (pdfMacro))
		exec();
	}
    }

    /**
     * Returns File identifier for macro PDF417.
     */
    protected String getMacroFileID() {
	return macroFileID;
    }

    /**
     * Set macroFileName.
     */
    protected void setMacroFileName(String fileName) {
	macroFileName = fileName;
	if ((pdfBytes != null) && (pdfMacro))
	    exec();
    }

    /**
     * Get macro file name.
     */
    protected String getMacroFileName() {
	return macroFileName;
    }

    /**
     * Set the macro segment count.
     */
    protected void setMacroSegmentCount(String segCount) {
	macroSegmentCount = segCount;
	if ((pdfBytes != null) && (pdfMacro))
	    exec();
    }

    /**
     * Get the macro segment count.
     */
    protected String getMacroSegmentCount() {
	return macroSegmentCount;
    }

    /**
     * Returns the macro time stamp.
     */
    protected String getMacroTimeStamp() {
        return macroTimeStamp;
    }

    /**
     * Set the macro time stamp.
     */
    protected void setMacroTimeStamp(String macroTimeStamp) {
        this.macroTimeStamp = macroTimeStamp;
        if (pdfBytes != null & pdfMacro) exec();
    }

    /**
     * Set the macro sender.
     */
    protected void setMacroSender(String macroSender) {
        this.macroSender = macroSender;
        if (pdfBytes != null & pdfMacro) exec();
    }

    /**
     * Returns the macro sender PDF417.
     */
    protected String getMacroSender() { return macroSender; }

    /**
     * Sets the addressee of this macro PDF417
     */
    protected void setMacroAddressee(String macroAddressee) {
        this.macroAddressee = macroAddressee;
        if (pdfBytes != null & pdfMacro) exec();
    }

    /**
     * Returns the addressee of the macro PDF417.
     */
    protected String getMacroAddressee() {
        return macroAddressee;
    }

    /**
     * Set the macroFileSize of this macro PDF417 file.
     */
    protected void setMacroFileSize(String fileSize) {
        macroFileSize = fileSize;
        if (pdfBytes != null & pdfMacro) exec();
    }

    /**
     * Returns the macroFileSize of this file
     */
    protected String getMacroFileSize() {
        return macroFileSize;
    }

    /**
     * Set the checksum for this file
     */
    protected void setMacroChecksum(String macroChecksum) {
        this.macroChecksum = macroChecksum;
        if (pdfBytes != null & pdfMacro) exec();
    }

    /**
     * Returns the set checksum of this macro PDF417 file.
     */
    protected String getMacroChecksum() {
        return macroChecksum;
    }

    /**
     * Convert data to Macro PDF417. <br>
     * By default, this property is FALSE.
     */
    protected void setPdfMacro(boolean macro) {
        pdfMacro = macro;
        if (pdfMacro && macroWords != null && macroSegmentID != null && !macroSegmentID.equals("")  && macroFileID != null && !macroFileID.equals("")) doMacro();
        if (pdfBytes != null) exec();
    }

    /**
     * Returns whether this is a macro PDF417 file.
     */
    protected boolean isPdfMacro() {
        return pdfMacro;
    }

    /**
     * The PDF417 quiet zone is set to two module widths.<br />
     * Using this property, one can modify the size of the margins.
     */
    protected void setPdfQuietZone(int pdfQuietZone) {
        this.pdfQuietZone = pdfQuietZone;
        if (pdfBytes != null) exec();
    }

    /**
     * Get the currently PDF417's zone value.
     */
    protected int getPdfQuietZone() {
        return pdfQuietZone;
    }

    /**
     * Set the PDF417 image foreground color.
     */
    protected void setPdfForegroundColor(Color pdfForegroundColor) {
        this.pdfForegroundColor = pdfForegroundColor;
        if (pdfBytes != null) exec();
    }

    /**
     * Returns PDF417 bean instance foreground color
     */
    protected Color getPdfForegroundColor() {
        return pdfForegroundColor;
    }

    /**
     * Change PDF417 bean instance background color.
     */
    protected void  setPdfBackgroundColor(Color pdfBackgroundColor) {
        this.pdfBackgroundColor = pdfBackgroundColor;
        if (pdfBytes != null) exec();
    }

    /**
     * Retrieves this PDF417 instance background color.
     */
    protected Color getPdfBackgroundColor() {
        return pdfBackgroundColor;
    }

    /**
     * Return to you the preferred size in pixel.
     */
    protected Dimension getPreferredSize() {
        // A copy is returned, so callers cannot change the stored size.
        return new Dimension(preferredSize);
    }

    /**
     * Write object data using default serialization.
     */
    void writeObject(ObjectOutputStream out) throws IOException {
        // Every instance field is transient, so default serialization writes none of this state;
        // writePDF and readPDF carry it explicitly.
        out.defaultWriteObject();
    }

    /**
     * Read object data using default serialization.
     */
    void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        in.defaultReadObject();
    }

    /**
     * If this is required to use escape character "\" per GLI specification.
     */
    protected void setPdfGLI(boolean gli) {
        pdfGLI = gli;
        if (pdfBytes != null) exec();
    }

    /**
     * Returns proper GLI mode
     */
    protected boolean isPdfGLI() {
        return pdfGLI;
    }

    /**
     * Set the PDF417 data file.
     */
    protected void setPdfDataFile(String pdfDataFile) {
        // A non-empty name loads that file. An empty or null name clears the payload, but only
        // when a file was set before.
        if (pdfDataFile != null && !pdfDataFile.equals("")) {
            this.pdfDataFile = pdfDataFile;
            setPdfData(new File(this.pdfDataFile));
        }
        else if (this.pdfDataFile != null && !this.pdfDataFile.equals("")) {
            pdfBytes = new byte[0];
            this.pdfDataFile = "";
            setPdfData(pdfBytes, 0, pdfBytes.length);
        }
    }

    /**
     * Returns the PDF417's data file
     */
    protected String getPdfDataFile() {
        return pdfDataFile;
    }

    /**
     * Set the PDF417 URL.
     */
    protected void setPdfDataURL(String pdfDataURL) {
        if (pdfDataURL != null && !pdfDataURL.equals("")) {
            this.pdfDataURL = pdfDataURL;
            // A malformed address from the URL constructor is caught below and shown as the error.
            try {
                setPdfData(new URL(this.pdfDataURL));
            }
            catch (Exception ex) {
                errorFlag = true;
                pdfError = new StringBuffer("An error occured while processing this URL ").append(ex.toString()).toString();
                pdfComponent.repaint();
            }
        }
        else if (this.pdfDataURL != null && !this.pdfDataURL.equals("")) {
            // Clearing the URL encodes an empty payload, but only when a URL was set before.
            pdfBytes = new byte[0];
            this.pdfDataURL = "";
            setPdfData(pdfBytes, 0, pdfBytes.length);
        }
    }

    /**
     * Returns the PDF417's data URL.
     */
    protected String getPdfDataURL() {
        return pdfDataURL;
    }

    /**
     * Enable to use the PDF417 Initialisation Character.<br />
     * By default, this property is "FALSE" and this is not used.
     */
    protected void setPdfInitCharacter(boolean pdfInitCharacter) {
        this.pdfInitCharacter = pdfInitCharacter;
        if (pdfBytes != null) exec();
    }

    /**
     * Returns proper init character mode.
     */
    protected boolean isPdfInitCharacter() {
        return pdfInitCharacter;
    }

    /**
     * Set the number of columns (0 = automatic).
     */
    public void setPdfColumns(int pdfColumns) {
        // Values above 30 are lowered to 30, and 0 keeps automatic columns.
        if (pdfColumns > maxColumnLength)
            this.pdfColumns = maxColumnLength;
        else
            this.pdfColumns = pdfColumns;

        if (pdfBytes != null) exec();
    }

    /**
     * Returns the number of columns.
     */
    public int getPdfColumns() {
        return pdfColumns;
    }

    /**
     * Set the number of rows (0 = automatic).
     */
    public void setPdfRows(int pdfRows) {
        // 1 and 2 are raised to 3, values above 90 are lowered to 90, and 0 keeps automatic rows.
        if (pdfRows > 0 && pdfRows < 3)
            this.pdfRows = 3;
        else if (pdfRows > maxRowLength)
            this.pdfRows = maxRowLength;
        else
            this.pdfRows = pdfRows;

        if (pdfBytes != null) exec();
    }

    /**
     * Returns the number of rows.
     */
    public int getPdfRows() {
        return pdfRows;
    }

    /**
     * Renders the bar code (or the error message) into a new image.
     */
    public synchronized Image getImage() {
	int lock = 0;

	// Unlike paint, this reuses the lock object made in pdfInit.
	if (aLock != null)
	    lock = aLock.isValid(pdfSerialNo);

	// Serial number check result
	int lock2 = 1;
	if ((lock & 0x8000000f)!=0)
	    lock2 = 0;
	if ((lock & 0x8420)!=0x8420)
	    lock2 = 0;


	int height = 0;
	int width = 0;
	if (!pdfTruncated) {
	    width = 17 * (useCol) + 70 + 2 * pdfQuietZone;
	}
	else {
	    width = 17 * (useCol) + 35 + 2 * pdfQuietZone;
	}
	height = useRow * pdfRowHeight + 2 * pdfQuietZone;

	// A new image exactly the symbol size in modules is made on each call and drawn at one pixel
	// per module, with no dpi scaling.
	getimg = pdfComponent.createImage(width, height);
	if (getimg == null) {
	    Frame frame = new Frame();

	    frame.addNotify();
	    getimg = frame.createImage(width, height);
	    frame.dispose();
	    if (getimg == null) {
		errorFlag = true;
		pdfError = "Can not create image";
	    }
	}

	if (lock2==0) {
	    if (!errorFlag) {
		errorFlag = true;
		pdfError = "Please enter your serial number";
	    }
	}
	// As in paint, rows that were never encoded are reported instead of drawn.
	if (rowData == null && !errorFlag) {
	    errorFlag = true;
	    pdfError = "Data not encoded";
	}

	Graphics g = getimg.getGraphics();

	if (!errorFlag) {
	    paintBarcode2D(g);
	}
	else {
	    // On error the message is drawn into the same image, and the component is resized to the
	    // message just as in paint.
	    preferredSize.width = g.getFontMetrics().stringWidth(pdfError) + 20;
	    preferredSize.height = g.getFontMetrics().getHeight() * 2;

	    Dimension imgSize = new Dimension(pdfComponent.getSize().width, pdfComponent.getSize().height);
	    if (imgSize.width != preferredSize.width || imgSize.height != preferredSize.height) {
		if (lastPreferredSize == null || lastPreferredSize.width != preferredSize.width || lastPreferredSize.height != preferredSize.height) {
			lastPreferredSize = new Dimension(preferredSize);
			pdfComponent.setSize(preferredSize);
			if (pdfComponent.getParent() != null) {
				pdfComponent.getParent().invalidate();
				pdfComponent.getParent().doLayout();
			}
		}
	    }

	    g.setFont(pdfFont);
	    g.setColor(Color.white);
	    g.fillRect(0, 0, g.getFontMetrics().stringWidth(pdfError) + 20, g.getFontMetrics().getHeight() * 2);
	    g.setColor(Color.black);
	    g.drawString(pdfError, 5, g.getFontMetrics().getHeight());
	}

	return getimg;
    }

    /**
     * Write PDF.
     */
    protected void writePDF(ObjectOutputStream out) throws IOException {
	// The order of these writes defines the stream format, and readPDF must read the same fields
	// in the same order.
	out.writeInt(version);
	out.writeInt(pdfECCLevel);
	out.writeInt(pdfXDimension);
	out.writeInt(pdfRowHeight);
	out.writeInt(pdfQuietZone);
	out.writeInt(pdfRows);
	out.writeInt(pdfColumns);
	out.writeFloat(pdfAspectRatio);
	out.writeBoolean(pdfGLI);
	out.writeBoolean(pdfInitCharacter);

	out.writeObject(pdfForegroundColor);
	out.writeObject(pdfBackgroundColor);
	// Each string is preceded by a boolean that tells whether it is present, so null survives the
	// round trip. writeUTF limits each string to 65535 encoded bytes.
	if (pdfSerialNo == null)
	    out.writeBoolean(false);
	else {
	    out.writeBoolean(true);
	    out.writeUTF(pdfSerialNo);
	}
	if (macroSegmentID == null)
	    out.writeBoolean(false);
	else {
	    out.writeBoolean(true);
	    out.writeUTF(macroSegmentID);
	}
	if (macroFileID == null)
	    out.writeBoolean(false);
	else {
	    out.writeBoolean(true);
	    out.writeUTF(macroFileID);
	}
	if (macroFileName == null)
	    out.writeBoolean(false);
	else {
	    out.writeBoolean(true);
	    out.writeUTF(macroFileName);
	}
	if (macroSegmentCount == null)
	    out.writeBoolean(false);
	else {
	    out.writeBoolean(true);
	    out.writeUTF(macroSegmentCount);
	}
	if (macroTimeStamp == null)
	    out.writeBoolean(false);
	else {
	    out.writeBoolean(true);
	    out.writeUTF(macroTimeStamp);
	}
	if (macroSender == null)
	    out.writeBoolean(false);
	else {
	    out.writeBoolean(true);
	    out.writeUTF(macroSender);
	}
	if (macroAddressee == null)
	    out.writeBoolean(false);
	else {
	    out.writeBoolean(true);
	    out.writeUTF(macroAddressee);
	}
	if (macroFileSize == null)
	    out.writeBoolean(false);
	else {
	    out.writeBoolean(true);
	    out.writeUTF(macroFileSize);
	}
	if (macroChecksum == null)
	    out.writeBoolean(false);
	else {
	    out.writeBoolean(true);
	    out.writeUTF(macroChecksum);
	}
	if (pdfData == null)
	    out.writeBoolean(false);
	else {
	    out.writeBoolean(true);
	    out.writeUTF(pdfData);
	}
	if (pdfDataFile == null)
	    out.writeBoolean(false);
	else {
	    out.writeBoolean(true);
	    out.writeUTF(pdfDataFile);
	}
	if (pdfDataURL == null)
	    out.writeBoolean(false);
	else {
	    out.writeBoolean(true);
	    out.writeUTF(pdfDataURL);
	}
	out.writeBoolean(pdfTruncated);
	out.writeBoolean(pdfMacro);
    }

    /**
     * Read PDF.
     */
    protected void readPDF(ObjectInputStream in) throws ClassNotFoundException, IOException {
	// Defaults are restored first, so fields that are not in the stream, such as the layout and
	// the buffers, start fresh.
	pdfInit();

	version = in.readInt();
	pdfECCLevel = in.readInt();
	pdfXDimension = in.readInt();
	pdfRowHeight = in.readInt();
	pdfQuietZone = in.readInt();
	pdfRows = in.readInt();
	pdfColumns = in.readInt();
	pdfAspectRatio = in.readFloat();
	pdfGLI = in.readBoolean();
	pdfInitCharacter = in.readBoolean();

	pdfForegroundColor = (Color)in.readObject();
	pdfBackgroundColor = (Color)in.readObject();
	if (!in.readBoolean())
	    pdfSerialNo = null;
	else
	    pdfSerialNo = in.readUTF();
	if (!in.readBoolean())
	    macroSegmentID = null;
	else
	    macroSegmentID = in.readUTF();
	if (!in.readBoolean())
	    macroFileID = null;
	else
	    macroFileID = in.readUTF();
	if (!in.readBoolean())
	    macroFileName = null;
	else
	    macroFileName = in.readUTF();
	if (!in.readBoolean())
	    macroSegmentCount = null;
	else
	    macroSegmentCount = in.readUTF();
	if (!in.readBoolean())
	    macroTimeStamp = null;
	else
	    macroTimeStamp = in.readUTF();
	if (!in.readBoolean())
	    macroSender = null;
	else
	    macroSender = in.readUTF();
	if (!in.readBoolean())
	    macroAddressee = null;
	else
	    macroAddressee = in.readUTF();
	if (!in.readBoolean())
	    macroFileSize = null;
	else
	    macroFileSize = in.readUTF();
	if (!in.readBoolean())
	    macroChecksum = null;
	else
	    macroChecksum = in.readUTF();

	if (!in.readBoolean())
	    pdfData = null;
	else
	    pdfData = in.readUTF();
	if (!in.readBoolean())
	    pdfDataFile = null;
	else
	    pdfDataFile = in.readUTF();
	if (!in.readBoolean())
	    pdfDataURL = null;
	else
	    pdfDataURL = in.readUTF();

	pdfTruncated = in.readBoolean();
	pdfMacro = in.readBoolean();

	// Re-encodes from the restored payload string, which also runs exec and repaints.
	setPdfData(pdfData);
    }

    /**
     * Write the bar code image as PNG to the named file.
     */
    protected boolean getPNG(String fileName) {
        // Delegates with 96 dpi in both directions.
        return (getPNG(fileName, 96, 96));
    }

    /**
     * Write the bar code image as PNG to the named file.
     */
    protected boolean getPNG(String fileName, int dpiX, int dpiY) {
        try {
            // The image comes from getImage, so when errorFlag is set the PNG holds the error
            // message instead of a barcode.
            PNGEncoder pe = new PNGEncoder(getImage(), fileName);

            if (pe == null)
                return false;
            else
                pe.encode();
        }
        catch (IOException ioe) {
            // A write failure is printed and reported as false.
            ioe.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Write the bar code image as PNG to the stream.
     */
    protected boolean getPNG(OutputStream os) {
        // Delegates with 96 dpi in both directions.
        return (getPNG(os, 96, 96));
    }

    /**
     * Write the bar code image as PNG to the stream.
     */
    protected boolean getPNG(OutputStream os, int dpiX, int dpiY) {
        try {
            // Same as the file variant, but the PNG goes to the caller's stream.
            PNGEncoder pe = new PNGEncoder(getImage(), os);

            if (pe == null)
                return false;
            else
                pe.encode();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            return false;
        }

        return true;
    }
}
