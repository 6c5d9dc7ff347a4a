// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.setIconSource(): replace it with the real type.
package com.zentaria.nativeutil.properties;

import com.zentaria.gui.views.DialogViewInfo;

public class Placeholder_PropAnnotationInfo_setIconSource {
	public Placeholder_PropAnnotationInfo_setIconSource() {
	}

	public PropAnnotationInfo setTextSource(DialogViewInfo a0) {
		return null;
	}
}
