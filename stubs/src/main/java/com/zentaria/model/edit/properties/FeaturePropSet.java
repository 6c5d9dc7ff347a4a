// Stand-in for the platform's com.zentaria.model.edit.properties.FeaturePropSet: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.properties;

import com.zentaria.model.dbimodel.ExportFeature;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropSet;

public class FeaturePropSet extends PropEditorRegistry {
	public FeaturePropSet() {
	}

	/** The feature's properties of the set. */
	public FeaturePropSet(ExportFeature exportFeature, PropSet propSet) {
		for (String name : propSet.getNames()) {
			add(propSet.getProperty(name));
		}
	}
}
