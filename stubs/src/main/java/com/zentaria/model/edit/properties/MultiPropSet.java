// Stand-in for the platform's com.zentaria.model.edit.properties.MultiPropSet: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.properties;

import com.zentaria.nativeutil.properties.PropSet;

public class MultiPropSet extends ModelEntityWidgetPropSet {
	public MultiPropSet() {
	}

	public PropSet getPropSet(String propSetName) {
		return null;
	}
}
