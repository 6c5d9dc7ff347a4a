// Placeholder for the unknown type of com.zentaria.model.dbimodel.ModelParam.group(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_ModelParam_group {
	public Placeholder_ModelParam_group() {
	}

	public ModelParamGroup create(String tag) {
		return null;
	}

	public Object get(int a0) {
		return null;
	}

	public String uniquetag(String a0) {
		return null;
	}
}
