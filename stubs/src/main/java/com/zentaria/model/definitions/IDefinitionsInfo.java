// Stand-in for the platform's com.zentaria.model.definitions.IDefinitionsInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.definitions;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelNode;
import java.util.function.Predicate;

public class IDefinitionsInfo {
	public IDefinitionsInfo() {
	}

	public boolean canAppearInMixedGroup() {
		return false;
	}

	public String getBranchType() {
		return null;
	}

	public <T extends ModelEntity> Predicate<T> getEntityFilter(DefinitionsContext definitionsContext, ModelNode modelNode) {
		return null;
	}

	public Object getModelEntitySublist(ModelEntity modelEntity) {
		return null;
	}

	public boolean isAlwaysGrouped() {
		return false;
	}
}
