/*
 * PDF417 barcode generator exposed as an AWT JavaBean component. Callers set the data, macro
 * fields, sizing and colours through its properties, run exec, and read the result through paint,
 * getImage or the getPNG overloads, with isPDFError and getLastPDFError reporting status. What
 * each call does is decided by the delegate. Serialization is custom: the delegate field is
 * transient, so writeObject appends the delegate's state after the default fields, and readObject
 * rebuilds a delegate before reading that state back in the same order.
 */
package com.jalnetro.bean.JalnetroPDF417Bean;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Swing-free AWT component that holds no barcode state itself. Every property, the painting and
 * the PNG export are forwarded to the JalnetroPDF417Object held in pdfObject, so that field must be
 * set before any other member is used.
 */
public class JalnetroPDF417Bean extends Component implements java.io.Serializable
{

     /**
      * Passes itself to the delegate along with a fixed string, and readObject uses the same two
      * arguments, so a constructed bean and a deserialized bean start from the same delegate
      * setup.
      */
     public JalnetroPDF417Bean() {
		super();
        pdfObject=new JalnetroPDF417Object(this,"PN-IB05-V1?-############");
	}

    /**
     * Builds a fresh array on each call, so a caller that changes the returned array does not
     * affect later calls.
     */
    public String[] getRights()
	{
	// Empty strings act as blank lines between the paragraphs of the notice.
	String[] rights = {"Copyright (c) 1998, 1999 SAMPLESOFT Corp. All Rights Reserved.",
	"",
	"This software is the confidential and proprietary information of",
	"SAMPLESOFT Corp. ('Confidential Information').  You shall not",
	"disclose such Confidential Information and shall use it only in",
	"accordance with the terms of the license agreement you entered into",
	"with SAMPLESOFT.",
	"",
	"SAMPLESOFT MAKES NO REPRESENTATIONS OR WARRANTIES ABOUT THE SUITABILITY OF THE",
	"SOFTWARE, EITHER EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO THE",
	"IMPLIED WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR",
	"PURPOSE, OR NON-INFRINGEMENT. SAMPLESOFT SHALL NOT BE LIABLE FOR ANY DAMAGES",
	"SUFFERED BY LICENSEE AS A RESULT OF USING, MODIFYING OR DISTRIBUTING",
	"THIS SOFTWARE OR ITS DERIVATIVES.",
	"",
   "!!!!! Reverse engineering and decompilation is a chargeable offense.  !!!!!",
   "" };
   // The thrown exception is caught at once. Inside the catch, break small leaves the labeled
   // block and control falls through to the final return. Each catch clause that returns also
   // returns rights, so every path yields the same array.
   try{ throw new java.io.IOException(); }
   catch(java.io.IOException x) {
		{
		   try
			   {
                small:
                {
                    {
                        try
                            {
                             try{ break small; }
                             catch(Exception wer)  { return rights; }
                            }
                        catch(java.lang.Exception up)
                            {
                                return rights;
                            }
                        catch(java.lang.Error et) {}
                        catch(java.lang.Throwable tt) { tt.printStackTrace(); break small;}
	   		        }
                }
			}
   	catch(Exception error) {}
        }
   }
	return rights;
	}

	/**
	 * AWT calls this on each repaint, and the delegate does all drawing onto the supplied
	 * Graphics.
	 */
	public void paint(Graphics g){ pdfObject.paint(g); }
    /**
     * Transient, so default serialization skips it. Without the rebuild in readObject it would be
     * null after deserialization and every forwarding method would fail.
     */
    private transient JalnetroPDF417Object pdfObject;

    /**
     * The byte-array forms pass the buffer, offset and length through unchanged, with no bounds
     * check at this level.
     */
    public int getPdfData(byte[] byteData,int byteOffset,int length){  return pdfObject.getPdfData(byteData,byteOffset,length); }
    public void setPdfData(byte[] byteData,int byteOffset,int length){  pdfObject.setPdfData(byteData,byteOffset,length);}
	public String getPdfData(){  return pdfObject.getPdfData(); }
    public void setPdfData(String data){  pdfObject.setPdfData(data); }
    public void setPdfData(File file){ pdfObject.setPdfData(file); }
    public void setPdfData(URL url){ pdfObject.setPdfData(url); }
    public void setPdfECCLevel(int pdfECCLevel){ pdfObject.setPdfECCLevel(pdfECCLevel); }
    public int getPdfECCLevel(){ return pdfObject.getPdfECCLevel(); }
    public Image getImage(){ return pdfObject.getImage(); }
    public void setPdfRowHeight(int pdfRowHeight){ pdfObject.setPdfRowHeight(pdfRowHeight); }
    public int getPdfRowHeight(){ return pdfObject.getPdfRowHeight(); }
    public void setPdfTruncated(boolean pdfTruncated){ pdfObject.setPdfTruncated(pdfTruncated); }
    public boolean isPdfTruncated(){ return pdfObject.isPdfTruncated(); }
    public void setPdfXDimension(int XDimension){ pdfObject.setPdfXDimension(XDimension); }
    public int getPdfXDimension(){ return pdfObject.getPdfXDimension(); }
    public void setPdfSerialNo(String pdfSerialNo){ pdfObject.setPdfSerialNo(pdfSerialNo); }
    public String getPdfSerialNo(){ return pdfObject.getPdfSerialNo(); }
    public void setPdfAspectRatio(float pdfAspectRatio){ pdfObject.setPdfAspectRatio(pdfAspectRatio); }
    public float getPdfAspectRatio(){ return pdfObject.getPdfAspectRatio(); }
    public String getPdfBeanVer(){ return pdfObject.getPdfBeanVer(); }
    public void exec(){ pdfObject.exec(); }
    public boolean isPDFError(){ return pdfObject.isPDFError(); }
    public java.lang.String getLastPDFError(){ return pdfObject.getLastPDFError(); }
    public void setPdfQuietZone(int pdfQuietZone){ pdfObject.setPdfQuietZone(pdfQuietZone); }
    public int getPdfQuietZone(){ return pdfObject.getPdfQuietZone(); }
    /**
     * Overrides Component so that layout managers size the bean from the delegate instead of from
     * AWT defaults.
     */
    public java.awt.Dimension getPreferredSize(){ return pdfObject.getPreferredSize(); }
    public void setPdfForegroundColor(java.awt.Color pdfForegroundColor){ pdfObject.setPdfForegroundColor(pdfForegroundColor); }
    public java.awt.Color getPdfForegroundColor(){ return pdfObject.getPdfForegroundColor(); }
    public void setPdfBackgroundColor(java.awt.Color pdfBackgroundColor){ pdfObject.setPdfBackgroundColor(pdfBackgroundColor); }
    public java.awt.Color getPdfBackgroundColor(){ return pdfObject.getPdfBackgroundColor(); }
    public void setPdfGLI(boolean pdfGLI){ pdfObject.setPdfGLI(pdfGLI); }
    public boolean isPdfGLI(){ return pdfObject.isPdfGLI(); }

    /**
     * The bean's own constructor does not run during deserialization, so the delegate has to be
     * created here first, or readPDF would be called on null.
     */
    private void readObject(ObjectInputStream in) throws java.lang.ClassNotFoundException, java.io.IOException
    {
        pdfObject=new JalnetroPDF417Object(this,"PN-IB05-V1?-############");
		    // The default fields come first and the delegate's state second, matching writeObject.
		    // Reading in any other order would misalign the stream.
		    in.defaultReadObject();
		    pdfObject.readPDF(in);
    }

    private void writeObject(ObjectOutputStream out) throws java.io.IOException
    {
		    out.defaultWriteObject();
            // Written after the default fields so that readObject finds it at the same position.
            pdfObject.writePDF(out);
    }

    public void setPdfDataFile(String file){ pdfObject.setPdfDataFile(file); }
    public String getPdfDataFile(){ return pdfObject.getPdfDataFile(); }
    public void setPdfDataURL(String url){ pdfObject.setPdfDataURL(url); }
    public String getPdfDataURL(){ return pdfObject.getPdfDataURL(); }
    public void setMacroSegmentID(String segmentID){ pdfObject.setMacroSegmentID(segmentID); }
    public String getMacroSegmentID(){ return pdfObject.getMacroSegmentID(); }
    public void setMacroFileID(String fileID){ pdfObject.setMacroFileID(fileID); }
    public String getMacroFileID(){ return  pdfObject.getMacroFileID(); }
    public void setMacroFileName(String fileName){ pdfObject.setMacroFileName(fileName); }
    public String getMacroFileName(){ return pdfObject.getMacroFileName(); }
    public void setMacroSegmentCount(String segmentCount){ pdfObject.setMacroSegmentCount(segmentCount); }
    public String getMacroSegmentCount(){ return pdfObject.getMacroSegmentCount(); }
    public void setMacroTimeStamp(String timeStamp){ pdfObject.setMacroTimeStamp(timeStamp); }
    public String getMacroTimeStamp(){ return pdfObject.getMacroTimeStamp(); }
    public void setMacroSender(String sender){ pdfObject.setMacroSender(sender); }
    public String getMacroSender(){ return pdfObject.getMacroSender(); }
    public void setMacroAddressee(String addressee){ pdfObject.setMacroAddressee(addressee); }
    public String getMacroAddressee(){ return pdfObject.getMacroAddressee(); }
    public void setMacroFileSize(String pdfMacroFileSize){ pdfObject.setMacroFileSize(pdfMacroFileSize); }
    public String getMacroFileSize(){ return pdfObject.getMacroFileSize(); }
    public void setMacroChecksum(String macroChecksum){ pdfObject.setMacroChecksum(macroChecksum); }
    public String getMacroChecksum(){ return pdfObject.getMacroChecksum(); }
    public void setPdfMacro(boolean pdfMacro){ pdfObject.setPdfMacro(pdfMacro); }
    public boolean isPdfMacro(){ return pdfObject.isPdfMacro(); }
    public void setPdfInitCharacter(boolean pdfInitCharacter){ pdfObject.setPdfInitCharacter(pdfInitCharacter); }
    public boolean isPdfInitCharacter(){ return pdfObject.isPdfInitCharacter(); }
    /**
     * Ignores its argument, so in effect the version can only be read from the delegate. The
     * method is still needed: the bean info's pdfBeanVer descriptor names it as a setter, and that
     * descriptor cannot be built without it.
     */
    public void setPdfBeanVer(String beanversion){}
    public void setPdfColumns(int pdfColumns){ pdfObject.setPdfColumns(pdfColumns); }
    public int getPdfColumns(){ return pdfObject.getPdfColumns(); }
    public void setPdfRows(int pdfRows){ pdfObject.setPdfRows(pdfRows); }
    public int getPdfRows(){ return pdfObject.getPdfRows(); }
    /**
     * Each overload returns the delegate's success flag. The forms taking two ints pass the width
     * and height through as given.
     */
    public boolean getPNG(String fileName){ return pdfObject.getPNG(fileName); }
    public boolean getPNG(String fileName,int Width, int Height){ return pdfObject.getPNG(fileName,Width, Height); }
    public boolean getPNG(OutputStream output){ return pdfObject.getPNG(output); }
    public boolean getPNG(OutputStream output,int Width, int Height){ return pdfObject.getPNG(output,Width,Height); }
    /**
     * Fixed so that a recompiled class still matches streams written with this same value, as long
     * as the serialized fields stay compatible.
     */
    private static final long serialVersionUID=-8027517786097667414L;

}
