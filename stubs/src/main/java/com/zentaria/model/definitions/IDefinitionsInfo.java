// Stand-in for the platform's com.zentaria.model.definitions.IDefinitionsInfo: what a definitions list's entities are (branch type, sublist, component filter).
package com.zentaria.model.definitions;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelNode;
import java.util.function.Predicate;

public class IDefinitionsInfo {
	/** The definitions list described. */
	private IDefinitionsList<?> list;

	public IDefinitionsInfo() {
	}

	public IDefinitionsInfo(IDefinitionsList<?> list) {
		this.list = list;
	}

	/** Its entities may share a group with other definitions. */
	public boolean canAppearInMixedGroup() {
		return true;
	}

	/** The list's tag ("variable", "func"): the type of a node group of its entities only. */
	public String getBranchType() {
		return list == null ? null : list.tag();
	}

	/** The entities of the component (for null: of no component). */
	public <T extends ModelEntity> Predicate<T> getEntityFilter(DefinitionsContext definitionsContext, ModelNode modelNode) {
		return entity -> modelNode == null ? entity.model() == null || entity.getModel().modelNode().get(entity.model()) == null
				: modelNode.tag().equals(entity.model());
	}

	/** The list itself: it has no sublists here. */
	public Object getModelEntitySublist(ModelEntity modelEntity) {
		return list;
	}

	public boolean isAlwaysGrouped() {
		return false;
	}
}
