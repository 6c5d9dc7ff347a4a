/*
 * Clears the grouping attribute of each selected node group and then selects the same items again.
 * Definitions, global definitions and results groups get "type" set to "none"; physics groups get
 * "edim" set to "none". The constructor turns a Type constant into the action's tag, label and
 * icon. The action records an EDIT undo step and runs without a progress thread.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.List;
import java.util.ListIterator;

public class NodeGroupMoveOutAction extends MphContextAction {

	static public enum Type {
		DEFAULT("node_group_moveout", "moveout.png"),
		DEFINITIONS("node_group_moveout_def", "moveup.png"),
		PLOTGROUPS("node_group_moveout_pg", "moveup.png"),
		EVALUATIONGROUPS("node_group_moveout_eg", "moveup.png");
		private final String tag;
    private final String icon;
		Type(String tag, String icon) {
			this.tag = tag;
      this.icon = icon;
		}
		public String getTag() {
			return tag;
		}
	}

	public NodeGroupMoveOutAction(Type type) {
		// DEFAULT gets the label "Move_out"; every other type gets "Move_to_top".
		super(type.tag, type == Type.DEFAULT ? "Move_out" : "Move_to_top", new CsIcon(type.icon));
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.EDIT;
	}

	@Override
	public boolean runWithProgressThread(){
		return false;
	}

	@Override
	protected void doAction() {
  	List<?> selection = getSelection();
  	// physics groups are processed from the last one backwards
  	boolean isSort = !(selection.size() > 0 && NodeGroupOperationID.PHYSICS.isOfType((PropFeature) selection.get(0)));
    // Starting at size() lets hasPrevious/previous visit the last item first; starting at 0 walks
    // forward.
    ListIterator<?> nodeIterator = selection.listIterator(isSort ? 0 : selection.size());
    while(isSort ? nodeIterator.hasNext() : nodeIterator.hasPrevious()) {
      NodeGroup nodeGroup = (NodeGroup) (isSort ? nodeIterator.next() : nodeIterator.previous());
      // Expansion is read before the attribute changes, so an expanded group can be reopened two
      // levels deep afterwards.
      boolean isRef = getWindow().getModelTree().isExpanded(nodeGroup);
      NodeGroupOperationID operationID = NodeGroupOperationID.fromOperationID(nodeGroup.getOperationID());
      // Operation ids with no matching case leave the group unchanged.
      switch (operationID) {
        case DEFINITIONS:
        case GLOBALDEFINITIONS:
        case RESULTS: {
          nodeGroup.set("type", "none");
          break;
        }
        case PHYSICS: {
          nodeGroup.set("edim", "none");
          break;
        }
      }
      if (isRef) {
        getWindow().getModelTree().expand(nodeGroup, 2);
      }
    }
    getWindow().getModelContext().setContext(selection);
	}
}
