// Stand-in for the platform's com.zentaria.model.featuredata.SubGlobalDefinitionsGroupFeatureData: in a mixed global node
// group, while the global definitions are grouped by type, the node of the group's members of one list.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.NodeGroup;
import java.util.Collection;

public class SubGlobalDefinitionsGroupFeatureData implements com.zentaria.model.util.IModelViewAttachable {
	private NodeGroup group;

	private ModelEntityList<?> list;

	public SubGlobalDefinitionsGroupFeatureData() {
	}

	public SubGlobalDefinitionsGroupFeatureData(NodeGroup group, ModelEntityList<?> list) {
		this.group = group;
		this.list = list;
	}

	/** The group's members in the list. */
	public Collection<? extends Object> getChildren(Object selected, Model model2) {
		return group == null ? new java.util.ArrayList<>() : group.stream().filter(member -> member.getContainer() == list).collect(java.util.stream.Collectors.toList());
	}

	public NodeGroup getNodeGroup() {
		return group;
	}

	/** Named as its list. */
	public String toString() {
		return list == null ? "" : list.getDisplayString();
	}
}
