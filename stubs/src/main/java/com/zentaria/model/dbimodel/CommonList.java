// Stand-in for the platform's com.zentaria.model.dbimodel.CommonList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.definitions.IDefinitionsList;

public class CommonList extends IDefinitionsList<CommonFeature> {
	public CommonList() {
	}

	/** A new feature of the operation, in the component of the tag (none: global). */
	public CommonFeature create(String tag, String operationID, String model) {
		CommonFeature feature = create((Object) tag, (Object) operationID);
		feature.model(model);
		return feature;
	}

	public String[] tags() {
		return (String[]) super.tags();
	}

	public String uniquetag(String optionName) {
		return (String) super.uniquetag(optionName);
	}
}
