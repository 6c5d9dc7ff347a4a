// Stand-in for the platform's com.zentaria.model.dbimodel.ProbeFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.definitions.IDefinitionsList;

public class ProbeFeatureList extends IDefinitionsList<ProbeFeature> {
	public ProbeFeatureList() {
	}

	public String uniquetag(String shortName) {
		return (String) super.uniquetag(shortName);
	}
}
