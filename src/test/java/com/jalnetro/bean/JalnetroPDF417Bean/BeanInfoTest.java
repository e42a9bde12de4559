/*
 * Checks, through java.beans introspection, that the AWT bean and the Swing bean each expose a
 * BeanInfo with three things: a short description for pdfData, a pdfBeanVer property whose read
 * method gives a fixed build string, and colour icons 16 and 32 pixels wide.
 */
package com.jalnetro.bean.JalnetroPDF417Bean;

import static org.junit.Assert.assertEquals;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;
import javax.swing.ImageIcon;

import org.junit.Test;

public class BeanInfoTest {
    @Test
    public void eachBeanInfoGivesItsPropertiesVersionAndIcons() throws Exception {
	// Both bean classes go through the same assertions, so their BeanInfo classes must agree on
	// descriptions, version and icons.
	for (Class<?> type : new Class<?>[] {JalnetroPDF417Bean.class, JJalnetroPDF417Bean.class}) {
	    BeanInfo info = Introspector.getBeanInfo(type);
	    Map<String, PropertyDescriptor> properties = new HashMap<String, PropertyDescriptor>();
	    for (PropertyDescriptor property : info.getPropertyDescriptors())
		properties.put(property.getName(), property);

	    assertEquals("Data to be encoded", properties.get("pdfData").getShortDescription());
	    // The version is read by invoking the descriptor's read method on a fresh instance, so
	    // pdfBeanVer needs a getter but no setter.
	    assertEquals("[JDKVer=JDK1.1.7B] [Build=2.2.0146] [Date=02/28/2000] [Time=16:03:57]",
		properties.get("pdfBeanVer").getReadMethod().invoke(type.newInstance()));
	    assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
	    assertEquals(32, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_32x32)).getIconWidth());
	}
    }
}
