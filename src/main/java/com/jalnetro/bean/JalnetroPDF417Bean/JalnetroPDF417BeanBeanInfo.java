/*
 * Tells builder tools which properties of JalnetroPDF417Bean to expose and which icons to show.
 * getPropertyDescriptors binds 26 properties to the bean's getters and setters by name, through
 * reflection on beanClass. Any lookup failure makes it print the trace and return null. getIcon
 * maps the four BeanInfo icon kinds to image file names and loads them.
 */
package com.jalnetro.bean.JalnetroPDF417Bean;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JalnetroPDF417BeanBeanInfo extends SimpleBeanInfo {

	/**
	 * Each name passed here must match a public method on JalnetroPDF417Bean. The getter takes no
	 * arguments and the setter takes exactly one.
	 */
	public PropertyDescriptor[] getPropertyDescriptors(){
    // All descriptors are built inside one try, so a single unresolved getter or setter name
    // discards the whole set, not just that one property.
    try
	{
		// No display name or short description is set for this property or for macroSegmentID, so
		// tools fall back to the programmatic name for both.
		PropertyDescriptor macroAddressee= new PropertyDescriptor("macroAddressee",beanClass,"getMacroAddressee","setMacroAddressee");
		PropertyDescriptor macroChecksum= new PropertyDescriptor("macroChecksum",beanClass,"getMacroChecksum","setMacroChecksum");
		macroChecksum.setDisplayName("macroChecksum");
		macroChecksum.setShortDescription("CRC-16 checksum against the entire file");
		PropertyDescriptor macroTimeStamp= new PropertyDescriptor("macroTimeStamp",beanClass,"getMacroTimeStamp","setMacroTimeStamp");
		macroTimeStamp.setDisplayName("macroTimeStamp");
		macroTimeStamp.setShortDescription("Time stamp relating to the field being encoded");
		PropertyDescriptor macroFileID= new PropertyDescriptor("macroFileID",beanClass,"getMacroFileID","setMacroFileID");
		macroFileID.setDisplayName("macroFileID");
		macroFileID.setShortDescription("Marker to identify the file");
		PropertyDescriptor macroFileName= new PropertyDescriptor("macroFileName",beanClass,"getMacroFileName","setMacroFileName");
		macroFileName.setDisplayName("macroFileName");
		macroFileName.setShortDescription("Name of the file being encoded");
		PropertyDescriptor macroSegmentCount= new PropertyDescriptor("macroSegmentCount",beanClass,"getMacroSegmentCount","setMacroSegmentCount");
		macroSegmentCount.setDisplayName("macroSegmentCount");
		macroSegmentCount.setShortDescription("Number of segments that encode this file");
		PropertyDescriptor macroSegmentID= new PropertyDescriptor("macroSegmentID",beanClass,"getMacroSegmentID","setMacroSegmentID");
		PropertyDescriptor macroSender= new PropertyDescriptor("macroSender",beanClass,"getMacroSender","setMacroSender");
		macroSender.setDisplayName("macroSender");
		macroSender.setShortDescription("Person who sent this symbol");
		PropertyDescriptor pdfAspectRatio= new PropertyDescriptor("pdfAspectRatio",beanClass,"getPdfAspectRatio","setPdfAspectRatio");
		pdfAspectRatio.setDisplayName("pdfAspectRatio");
		pdfAspectRatio.setShortDescription("The ratio between the width:height");
		PropertyDescriptor pdfBackgroundColor= new PropertyDescriptor("pdfBackgroundColor",beanClass,"getPdfBackgroundColor","setPdfBackgroundColor");
		pdfBackgroundColor.setDisplayName("pdfBackgroundColor");
		pdfBackgroundColor.setShortDescription("Color of the background elements");
		// The bean's setPdfBeanVer does nothing, so an edit a tool makes to this property is not
		// kept.
		PropertyDescriptor pdfBeanVer= new PropertyDescriptor("pdfBeanVer",beanClass,"getPdfBeanVer","setPdfBeanVer");
		pdfBeanVer.setDisplayName("pdfBeanVer");
		pdfBeanVer.setShortDescription("Version of this bean");
		// The bean overloads getPdfData and setPdfData. The byte-array pair takes three
		// parameters, so it never matches the no-argument getter or one-argument setter that a
		// descriptor binds, and it is never exposed here.
		PropertyDescriptor pdfData= new PropertyDescriptor("pdfData",beanClass,"getPdfData","setPdfData");
		pdfData.setDisplayName("pdfData");
		pdfData.setShortDescription("Data to be encoded");
		PropertyDescriptor pdfDataFile= new PropertyDescriptor("pdfDataFile",beanClass,"getPdfDataFile","setPdfDataFile");
		pdfDataFile.setDisplayName("pdfDataFile");
		pdfDataFile.setShortDescription("String representation of the File object to encode in the symbol");
		PropertyDescriptor pdfDataURL= new PropertyDescriptor("pdfDataURL",beanClass,"getPdfDataURL","setPdfDataURL");
		pdfDataURL.setDisplayName("pdfDataURL");
		pdfDataURL.setShortDescription("String representation of the URL object to encode in this symbol");
		// The short description only repeats the name, so a tool's tooltip adds nothing to the
		// label.
		PropertyDescriptor pdfECCLevel= new PropertyDescriptor("pdfECCLevel",beanClass,"getPdfECCLevel","setPdfECCLevel");
		pdfECCLevel.setDisplayName("pdfECCLevel");
		pdfECCLevel.setShortDescription("pdfECCLevel");
		PropertyDescriptor pdfForegroundColor= new PropertyDescriptor("pdfForegroundColor",beanClass,"getPdfForegroundColor","setPdfForegroundColor");
		pdfForegroundColor.setDisplayName("pdfForegroundColor");
		pdfForegroundColor.setShortDescription("Color of the foreground elements");
		// Boolean properties name an is-prefixed getter. The same holds for pdfInitCharacter,
		// pdfMacro and pdfTruncated.
		PropertyDescriptor pdfGLI= new PropertyDescriptor("pdfGLI",beanClass,"isPdfGLI","setPdfGLI");
		pdfGLI.setDisplayName("pdfGLI");
		pdfGLI.setShortDescription("Option to use GLI switching in this symbol");
		PropertyDescriptor pdfInitCharacter= new PropertyDescriptor("pdfInitCharacter",beanClass,"isPdfInitCharacter","setPdfInitCharacter");
		pdfInitCharacter.setDisplayName("pdfInitCharacter");
		pdfInitCharacter.setShortDescription("Option to insert the initialization codeword into the PDF symbol");
		PropertyDescriptor pdfMacro= new PropertyDescriptor("pdfMacro",beanClass,"isPdfMacro","setPdfMacro");
		pdfMacro.setDisplayName("pdfMacro");
		pdfMacro.setShortDescription("Option to encode Macro information into this PDF417 symbol");
		PropertyDescriptor pdfQuietZone= new PropertyDescriptor("pdfQuietZone",beanClass,"getPdfQuietZone","setPdfQuietZone");
		pdfQuietZone.setDisplayName("pdfQuietZone");
		pdfQuietZone.setShortDescription("Quiet zone around the PDF417 symbol");
		PropertyDescriptor pdfRowHeight= new PropertyDescriptor("pdfRowHeight",beanClass,"getPdfRowHeight","setPdfRowHeight");
		pdfRowHeight.setDisplayName("pdfRowHeight");
		pdfRowHeight.setShortDescription("Height of each row in the PDF417 symbol");
		PropertyDescriptor pdfSerialNo= new PropertyDescriptor("pdfSerialNo",beanClass,"getPdfSerialNo","setPdfSerialNo");
		pdfSerialNo.setDisplayName("pdfSerialNo");
		pdfSerialNo.setShortDescription("Serial Number");
		PropertyDescriptor pdfTruncated= new PropertyDescriptor("pdfTruncated",beanClass,"isPdfTruncated","setPdfTruncated");
		pdfTruncated.setDisplayName("pdfTruncated");
		pdfTruncated.setShortDescription("Option to set for truncated PDF417 symbol");
		PropertyDescriptor pdfXDimension= new PropertyDescriptor("pdfXDimension",beanClass,"getPdfXDimension","setPdfXDimension");
		pdfXDimension.setDisplayName("pdfXDimension");
		pdfXDimension.setShortDescription("Narrowest width of a bar element");
		PropertyDescriptor pdfColumns= new PropertyDescriptor("pdfColumns",beanClass,"getPdfColumns","setPdfColumns");
		pdfColumns.setDisplayName("pdfColumns");
		pdfColumns.setShortDescription("Number of colums for this PDF417 symbol");
		PropertyDescriptor pdfRows= new PropertyDescriptor("pdfRows",beanClass,"getPdfRows","setPdfRows");
		pdfRows.setDisplayName("pdfRows");
		pdfRows.setShortDescription("Number of rows in this PDF417 symbol");
		// The descriptors are returned in this array's order, and each one built above appears
		// exactly once.
		PropertyDescriptor[] pd= {macroAddressee,macroChecksum, macroFileID, macroFileName, macroSegmentCount, macroSegmentID,
									macroSender, macroTimeStamp, pdfAspectRatio, pdfBackgroundColor, pdfBeanVer, pdfData,
									pdfDataFile, pdfDataURL, pdfECCLevel, pdfForegroundColor, pdfGLI, pdfInitCharacter,
									pdfMacro, pdfQuietZone, pdfRowHeight, pdfSerialNo, pdfTruncated, pdfXDimension, pdfColumns,
									pdfRows};
  		return pd;
    	}
		catch(IntrospectionException ex)
		{
		// After printing the trace, execution falls through to the null return below.
		ex.printStackTrace();
		}

		// A null result tells the java.beans Introspector to discover the bean's properties by
		// reflection on its methods instead.
		return null;
	}

	/**
	 * Used as the target class for every descriptor. As an instance field initializer it is set
	 * when the bean info is constructed, before any descriptor is built.
	 */
	Class beanClass = JalnetroPDF417Bean.class;

	/* The first String should be the 16x16 color icon name,
	 * the second String should be the 32x32 color icon name,
	 * the third String should be the 16x16 mono icon name,
	 * and the fourth should be the 32x32 mono icon name.
	 */
	String iconColor16x16Filename = "pdf16.gif";
	String iconColor32x32Filename = "pdf32.gif";
	/**
	 * The mono entries reuse the colour file names, so a tool asking for a mono icon gets the same
	 * image as for colour at that size.
	 */
	String iconMono16x16Filename = "pdf16.gif";
	String iconMono32x32Filename = "pdf32.gif";

	/**
	 * Each branch matches one BeanInfo icon constant and loads its file through
	 * SimpleBeanInfo.loadImage. That method resolves the name relative to this class and yields
	 * null if the resource cannot be loaded. With every file name field set, the null checks never
	 * take the else branch.
	 */
	public Image getIcon(int iconType) {
	    if (iconType == BeanInfo.ICON_COLOR_16x16) {
		if (iconColor16x16Filename != null)
		    return loadImage(iconColor16x16Filename);
		else
		    return null;
	    }
	    if (iconType == BeanInfo.ICON_COLOR_32x32) {
		if (iconColor32x32Filename != null)
		    return loadImage(iconColor32x32Filename);
		else
		    return null;
	    }
	    if (iconType == BeanInfo.ICON_MONO_16x16) {
		if (iconMono16x16Filename != null)
		    return loadImage(iconMono16x16Filename);
		else
		    return null;
	    }
	    if (iconType == BeanInfo.ICON_MONO_32x32) {
		if (iconMono32x32Filename != null)
		    return loadImage(iconMono32x32Filename);
		else
		    return null;
	    }
	    // Any iconType outside the four constants gets no icon.
	    return null;
	}
}
