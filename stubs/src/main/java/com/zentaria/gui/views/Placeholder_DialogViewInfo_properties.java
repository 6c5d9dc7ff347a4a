// Placeholder for the unknown type of com.zentaria.gui.views.DialogViewInfo.properties: the properties a dialog shows (the ones it was given).
package com.zentaria.gui.views;

import com.zentaria.nativeutil.properties.Property;

public class Placeholder_DialogViewInfo_properties {
	/** The dialog's properties, as given to it. */
	private final Object dialogProperties;

	public Placeholder_DialogViewInfo_properties() {
		this(null);
	}

	public Placeholder_DialogViewInfo_properties(Object dialogProperties) {
		this.dialogProperties = dialogProperties;
	}

	/** The dialog's property of that name, or null. */
	public Property findProperty(String a0) {
		return dialogProperties instanceof com.zentaria.propwidgets.PropFactory ? ((com.zentaria.propwidgets.PropFactory) dialogProperties).findProperty(a0) : null;
	}

	/** The values are kept: no default values are known here. */
	public void reset() {
	}
}
