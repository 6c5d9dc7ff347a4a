// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiNodeGroupOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dnd.CopyPasteDragAndDropInfo;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.ModelEntityFeatureData;
import java.util.List;

/**
 * Each default does nothing or returns false or null, except getChildren, which returns the
 * group's own list view, so no drop, parent or ungroup order is offered unless an implementer
 * overrides them.
 */
public interface IGuiNodeGroupOperation extends IGuiOperation {
	public default void adjustGroupWhenMoving(NodeGroup group, Object parent, Object a2) {
	}

	public default void applyBranchTypeOf(NodeGroup group, Object get) {
	}

	public default boolean canDropAfter(NodeGroup get, ModelEntity anchor) {
		return false;
	}

	public default boolean canDropOn(CopyPasteDragAndDropInfo info, Object parent, NodeGroup group, List<Object> items, boolean copy) {
		return false;
	}

	/** The group's nodes in the Model Builder: its members. */
	public default List<?> getChildren(NodeGroup ng, IModelDesktopDataModel desktop) {
		return ng.getListView();
	}

	public default String getIcon() {
		return null;
	}

	public default Object getParent(NodeGroup ng, IModelDesktopDataModel desktop) {
		return null;
	}

	public default List<NodeGroup> getUngroupOrder(List<Object> selection2) {
		return null;
	}

	public default boolean isBeforeFirst(NodeGroup group, ModelEntity dropTarget, List<Object> dragSelection) {
		return false;
	}

	public default boolean isSameContext(NodeGroup get, Object dragParent) {
		return false;
	}

	public default void moveToNodeGroup(NodeGroup nodeGroup, List<ModelEntity> collect) {
	}

	public default Object resolveFeatureData(NodeGroup group, ModelEntityFeatureData.ModelEntityFeatureDataDesktopDataModel modelEntityFeatureDataDesktopDataModel, boolean a2) {
		return null;
	}

	/** Adds the group's own actions (ungroup, delete, move in/out) to the actions its node offers. */
	public default void updateCommonActions(NodeGroup group, List<java.util.AbstractMap.SimpleEntry<String, List<com.zentaria.widgets.actions.CsActionInfo>>> actions) {
	}

	public default boolean warnBeforeUngrouping(NodeGroup group, boolean confirm) {
		return false;
	}
}
