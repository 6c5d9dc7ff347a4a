// Stand-in for the platform's com.zentaria.propwidgets.PropSetModel: the properties of a dialog's form, read from and written to a property set.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropSet;

public class PropSetModel extends PropFactory {
	public PropSetModel() {
	}

	public PropSetModel(PropSet set) {
		super(set);
	}

	public PropSetModel(PropSet properties, Object a1) {
		super(properties);
	}

	/** The item of the set's property with that name. */
	public PropItem getPropItem(String tag) {
		return new PropItemBase(getRegistry().getFromAllProperty(tag), tag);
	}
}
