/*
 * Describes JJalnetroPDF417Bean's properties and icons to bean introspection so builder tools get
 * a fixed property list instead of one derived by reflection. getPropertyDescriptors builds one
 * descriptor per property from explicit getter and setter names and attaches display names and
 * short descriptions to most of them. getIcon maps the four standard icon types to image files
 * loaded through SimpleBeanInfo.loadImage. If any named method cannot be found, null is returned
 * instead of the array, which hands property discovery back to the Introspector's automatic
 * analysis.
 */
package com.jalnetro.bean.JalnetroPDF417Bean;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

// Beaninfo for JJalnetroPDF417Bean
public class JJalnetroPDF417BeanBeanInfo extends SimpleBeanInfo
{
	/**
	 * Every descriptor is built against this class, so renaming an accessor on the bean requires
	 * the same rename in its descriptor, or construction throws IntrospectionException.
	 */
	Class beanClass = JJalnetroPDF417Bean.class;
	/**
	 * loadImage resolves these names as resources relative to this class's package; the mono
	 * entries reuse the colour files, so a request for a monochrome icon returns the same picture.
	 */
	String iconColor16x16Filename = "pdf16.gif";
	String iconColor32x32Filename = "pdf32.gif";
	String iconMono16x16Filename = "pdf16.gif";
	String iconMono32x32Filename = "pdf32.gif";	


	/**
	 * Each descriptor constructor checks that its named read and write methods exist on beanClass;
	 * one failure abandons the whole list through the catch below.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		try 
		{
			// macroAddressee, like macroSegmentID, gets no display name or short description, so
			// tools fall back to the property name for both.
			PropertyDescriptor macroAddressee = new PropertyDescriptor( "macroAddressee", beanClass, "getMacroAddressee", "setMacroAddressee" );
			PropertyDescriptor macroChecksum = new PropertyDescriptor( "macroChecksum", beanClass, "getMacroChecksum", "setMacroChecksum" );
			macroChecksum.setDisplayName( "macroChecksum" );
			macroChecksum.setShortDescription( "CRC-16 checksum against the entire file" );
			PropertyDescriptor macroTimeStamp = new PropertyDescriptor( "macroTimeStamp", beanClass, "getMacroTimeStamp", "setMacroTimeStamp" );
			macroTimeStamp.setDisplayName( "macroTimeStamp" );
			macroTimeStamp.setShortDescription( "Time stamp relating to the field being encoded" );
			PropertyDescriptor macroFileID = new PropertyDescriptor( "macroFileID", beanClass, "getMacroFileID", "setMacroFileID" );
			macroFileID.setDisplayName( "macroFileID" );
			macroFileID.setShortDescription( "Marker to identify the file" );
			PropertyDescriptor macroFileName = new PropertyDescriptor( "macroFileName", beanClass, "getMacroFileName", "setMacroFileName" );
			macroFileName.setDisplayName( "macroFileName" );
			macroFileName.setShortDescription( "Name of the file being encoded" );
			PropertyDescriptor macroSegmentCount = new PropertyDescriptor( "macroSegmentCount", beanClass, "getMacroSegmentCount", "setMacroSegmentCount" );
			macroSegmentCount.setDisplayName( "macroSegmentCount" );
			macroSegmentCount.setShortDescription( "Number of segments that encode this file" );
			PropertyDescriptor macroSegmentID = new PropertyDescriptor( "macroSegmentID", beanClass, "getMacroSegmentID", "setMacroSegmentID" );
			PropertyDescriptor macroSender = new PropertyDescriptor( "macroSender", beanClass, "getMacroSender", "setMacroSender" );
			macroSender.setDisplayName( "macroSender" );
			macroSender.setShortDescription( "Person who sent this symbol" );
			PropertyDescriptor pdfAspectRatio = new PropertyDescriptor( "pdfAspectRatio", beanClass, "getPdfAspectRatio", "setPdfAspectRatio" );
			pdfAspectRatio.setDisplayName( "pdfAspectRatio" );
			pdfAspectRatio.setShortDescription( "The ratio between the width:height" );
			PropertyDescriptor pdfBackgroundColor = new PropertyDescriptor( "pdfBackgroundColor", beanClass, "getPdfBackgroundColor", "setPdfBackgroundColor" );
			pdfBackgroundColor.setDisplayName( "pdfBackgroundColor" );
			pdfBackgroundColor.setShortDescription( "Color of the background elements" );
			PropertyDescriptor pdfBeanVer = new PropertyDescriptor( "pdfBeanVer", beanClass, "getPdfBeanVer", "setPdfBeanVer" );
			pdfBeanVer.setDisplayName( "pdfBeanVer" );
			pdfBeanVer.setShortDescription( "Version of this bean" );
			// The bean overloads getPdfData and setPdfData; this property's type is String because
			// the read method found is the no-argument getter, which returns String.
			PropertyDescriptor pdfData = new PropertyDescriptor( "pdfData", beanClass, "getPdfData", "setPdfData" );
			pdfData.setDisplayName( "pdfData" );
			pdfData.setShortDescription( "Data to be encoded" );
			PropertyDescriptor pdfDataFile = new PropertyDescriptor( "pdfDataFile", beanClass, "getPdfDataFile", "setPdfDataFile" );
			pdfDataFile.setDisplayName( "pdfDataFile" );
			pdfDataFile.setShortDescription( "String representation of the File object to encode in the symbol" );
			PropertyDescriptor pdfDataURL = new PropertyDescriptor( "pdfDataURL", beanClass, "getPdfDataURL", "setPdfDataURL" );
			pdfDataURL.setDisplayName( "pdfDataURL" );
			pdfDataURL.setShortDescription( "String representation of the URL object to encode in this symbol" );
			// Unlike the other described properties, the short description here only repeats the
			// property name.
			PropertyDescriptor pdfECCLevel = new PropertyDescriptor( "pdfECCLevel", beanClass, "getPdfECCLevel", "setPdfECCLevel" );
			pdfECCLevel.setDisplayName( "pdfECCLevel" );
			pdfECCLevel.setShortDescription( "pdfECCLevel" );
			PropertyDescriptor pdfForegroundColor = new PropertyDescriptor( "pdfForegroundColor", beanClass, "getPdfForegroundColor", "setPdfForegroundColor" );
			pdfForegroundColor.setDisplayName( "pdfForegroundColor" );
			pdfForegroundColor.setShortDescription( "Color of the foreground elements" );
			// Boolean properties name is-methods as their read methods, matching the bean's
			// isPdfGLI, isPdfInitCharacter, isPdfMacro and isPdfTruncated.
			PropertyDescriptor pdfGLI = new PropertyDescriptor( "pdfGLI", beanClass, "isPdfGLI", "setPdfGLI" );
			pdfGLI.setDisplayName( "pdfGLI" );
			pdfGLI.setShortDescription( "Option to use GLI switching in this symbol" );
			PropertyDescriptor pdfInitCharacter = new PropertyDescriptor( "pdfInitCharacter", beanClass, "isPdfInitCharacter", "setPdfInitCharacter" );
			pdfInitCharacter.setDisplayName( "pdfInitCharacter" );
			pdfInitCharacter.setShortDescription( "Option to insert the initialization codeword into the PDF symbol" );
			PropertyDescriptor pdfMacro = new PropertyDescriptor( "pdfMacro", beanClass, "isPdfMacro", "setPdfMacro" );
			pdfMacro.setDisplayName( "pdfMacro" );
			pdfMacro.setShortDescription( "Option to encode Macro information into this PDF417 symbol" );
			PropertyDescriptor pdfQuietZone = new PropertyDescriptor( "pdfQuietZone", beanClass, "getPdfQuietZone", "setPdfQuietZone" );
			pdfQuietZone.setDisplayName( "pdfQuietZone" );
			pdfQuietZone.setShortDescription( "Quiet zone around the PDF417 symbol" );
			PropertyDescriptor pdfRowHeight = new PropertyDescriptor( "pdfRowHeight", beanClass, "getPdfRowHeight", "setPdfRowHeight" );
			pdfRowHeight.setDisplayName( "pdfRowHeight" );
			pdfRowHeight.setShortDescription( "Height of each row in the PDF417 symbol" );
			PropertyDescriptor pdfSerialNo = new PropertyDescriptor( "pdfSerialNo", beanClass, "getPdfSerialNo", "setPdfSerialNo" );
			pdfSerialNo.setDisplayName( "pdfSerialNo" );
			pdfSerialNo.setShortDescription( "Serial Number" );
			PropertyDescriptor pdfTruncated = new PropertyDescriptor( "pdfTruncated", beanClass, "isPdfTruncated", "setPdfTruncated" );
			pdfTruncated.setDisplayName( "pdfTruncated" );
			pdfTruncated.setShortDescription( "Option to set for truncated PDF417 symbol" );
			PropertyDescriptor pdfXDimension = new PropertyDescriptor( "pdfXDimension", beanClass, "getPdfXDimension", "setPdfXDimension" );
			pdfXDimension.setDisplayName( "pdfXDimension" );
			pdfXDimension.setShortDescription( "Narrowest width of a bar element" );
			// The local variable is pdfCols, but the registered property name, the one tools see,
			// is pdfColumns.
			PropertyDescriptor pdfCols = new PropertyDescriptor( "pdfColumns", beanClass, "getPdfColumns", "setPdfColumns" );
			pdfCols.setDisplayName( "pdfColumns" );
			pdfCols.setShortDescription( "Number of colums for this PDF417 symbol" );
			PropertyDescriptor pdfRows = new PropertyDescriptor( "pdfRows", beanClass, "getPdfRows", "setPdfRows" );
			pdfRows.setDisplayName( "pdfRows" );
			pdfRows.setShortDescription( "Number of rows in this PDF417 symbol" );

			// Tools receive the properties in this array's order, which differs from the order of
			// creation above: macroTimeStamp moves after macroSender.
			PropertyDescriptor rv[] = {macroAddressee, macroChecksum, macroFileID, macroFileName, macroSegmentCount, macroSegmentID, 
				macroSender, macroTimeStamp, pdfAspectRatio, pdfBackgroundColor, pdfBeanVer, pdfData, pdfDataFile, 
				pdfDataURL, pdfECCLevel, pdfForegroundColor, pdfGLI, pdfInitCharacter, pdfMacro, pdfQuietZone, pdfRowHeight, 
				pdfSerialNo, pdfTruncated, pdfXDimension, pdfCols, pdfRows };
			return rv;
		}
		catch (IntrospectionException e) 
		{
			e.printStackTrace();
			// Returning null tells the Introspector to fall back to automatic analysis, so a
			// missing accessor leads to reflected properties rather than none.
			return null;
		}
	}

	/**
	 * The null checks let a single icon be dropped by setting its filename field to null.
	 */
	public Image getIcon (int iconType) 
	{
		switch (iconType) 
		{
			case BeanInfo.ICON_COLOR_16x16:
				return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
			case BeanInfo.ICON_COLOR_32x32:
				return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
			case BeanInfo.ICON_MONO_16x16:
				return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
			case BeanInfo.ICON_MONO_32x32:
				return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
			// Any other iconType gets no icon.
			default:    	return null;
		}
	}
}
