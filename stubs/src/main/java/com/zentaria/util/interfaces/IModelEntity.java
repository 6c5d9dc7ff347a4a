// Stand-in for the platform's com.zentaria.util.interfaces.IModelEntity: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

import com.zentaria.model.dbimodel.CommonFeature;

public class IModelEntity extends CommonFeature {
	public IModelEntity() {
	}
}
