// Stand-in for the platform's com.zentaria.model.util.PropPanelUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.nativeutil.properties.DescribedProperty;
import com.zentaria.nativeutil.properties.PropertyGroup;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropertyPanel;

/**
 * isOnOffPanel gives false, and both addProperties add each named property with 0 and its index.
 */
public class PropPanelUtil {
	public PropPanelUtil() {
	}

	public static boolean isOnOffPanel(DescribedProperty prop1) {
		return false;
	}

	public static void addProperties(PropertyPanel panel, PropertySet props, String[] names) {
		for (int i = 0; i < names.length; i++) {
			panel.add(props.getProperty(names[i]), 0, i);
		}
	}

	public static void addProperties(PropertyPanel panel, PropertyGroup props, String[] names, boolean a3) {
		for (int i = 0; i < names.length; i++) {
			panel.add(props.getProperty(names[i]), 0, i);
		}
	}
}
