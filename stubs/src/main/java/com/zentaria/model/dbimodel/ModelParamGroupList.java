// Stand-in for the platform's com.zentaria.model.dbimodel.ModelParamGroupList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import java.util.Iterator;

public class ModelParamGroupList extends ModelEntityList<ModelParamGroup> {
	public ModelParamGroupList() {
	}

	public ModelParamGroup create(String tag) {
		return null;
	}

	public Iterator iterator() {
		return null;
	}

	public String uniquetag(String a0) {
		return null;
	}
}
