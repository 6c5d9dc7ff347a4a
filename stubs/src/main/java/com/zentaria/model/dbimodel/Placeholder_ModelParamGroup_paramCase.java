// Placeholder for the unknown type of com.zentaria.model.dbimodel.ModelParamGroup.paramCase(): replace it with the real type.
package com.zentaria.model.dbimodel;

/** A parameter group's cases by tag, held by the group. */
public class Placeholder_ModelParamGroup_paramCase extends ModelEntityList<ModelParamGroupCase> {
	public Placeholder_ModelParamGroup_paramCase() {
	}

	public ModelParamGroupCase create(String casetag) {
		return add(casetag);
	}
}
