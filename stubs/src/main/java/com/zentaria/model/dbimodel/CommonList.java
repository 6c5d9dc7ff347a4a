// Stand-in for the platform's com.zentaria.model.dbimodel.CommonList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.definitions.IDefinitionsList;

public class CommonList extends IDefinitionsList<CommonFeature> {
	public CommonList() {
	}

	public CommonFeature create(String tag, String operationID, String model) {
		return add(String.valueOf(tag));
	}

	public String[] tags() {
		return (String[]) super.tags();
	}

	public String uniquetag(String optionName) {
		return (String) super.uniquetag(optionName);
	}
}
