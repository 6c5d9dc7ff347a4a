// Stand-in for the platform's com.zentaria.propwidgets.PropSetModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropSet;

public class PropSetModel {
	public PropSetModel() {
	}

	public PropSetModel(PropSet set) {
	}

	public PropSetModel(PropSet properties, Object a1) {
	}
}
