// Stand-in for the platform's com.zentaria.model.dbimodel.ExtraDimList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ExtraDimList extends ModelEntityList<ExtraDimFeature> {
	public ExtraDimList() {
	}

	public ExtraDimFeature create(String uniqueName, String operationName) {
		return add(String.valueOf(uniqueName));
	}

	public String uniquetag(String shortName) {
		return (String) super.uniquetag(shortName);
	}
}
