// Stand-in for the platform's com.zentaria.core.nodegroup.DefinitionsNodeGroupOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.nodegroup;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.operations.IAddinImportOperation;
import java.util.List;

public class DefinitionsNodeGroupOperation extends IAddinImportOperation {
	public DefinitionsNodeGroupOperation() {
	}

	/** The definitions lists of the group's members, in their order. */
	public List<ModelEntityList<? extends ModelEntity>> getDefinitionsLists(NodeGroup ng) {
		List<ModelEntityList<? extends ModelEntity>> lists = new java.util.ArrayList<>();
		ng.forEach(member -> {
			if (member.getContainer() instanceof com.zentaria.model.definitions.IDefinitionsList && !lists.contains(member.getContainer())) {
				lists.add((ModelEntityList<? extends ModelEntity>) member.getContainer());
			}
		});
		return lists;
	}

	public ModelEntityList getEntityList(Object entity) {
		return null;
	}

	/** The list of a typed group's members: its first member's list, or null for an empty group. */
	public ModelEntityList<? extends ModelEntity> getGroupList(NodeGroup ng) {
		return ng.size() == 0 ? null : (ModelEntityList<? extends ModelEntity>) ng.get(0).getContainer();
	}
}
