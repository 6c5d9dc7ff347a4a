// Placeholder for the unknown type of com.zentaria.model.dbimodel.ModelParamGroup.paramCase(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.Iterator;

public class Placeholder_ModelParamGroup_paramCase {
	public Placeholder_ModelParamGroup_paramCase() {
	}

	public ModelParamGroupCase create(String casetag) {
		return null;
	}

	public Iterator iterator() {
		return null;
	}

	public int size() {
		return 0;
	}

	public String uniquetag(String a0) {
		return null;
	}
}
