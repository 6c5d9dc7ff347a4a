/*
 * Keeps entities in their underlying lists ordered to follow node groups during a move.
 * prepareMoveMaps records, for each base list, the container index of its first entity in the
 * group. collectEntitiesToMove queues entities that come from earlier untyped groups, per base
 * list. finishMoveMaps shifts the queued entities to sit just before the recorded index. These
 * methods share the maps their caller passes in, and finishMoveMaps only acts on base list names
 * found in both maps. The class also orders node groups for the move-to menu and for ungrouping.
 */
package com.zentaria.guimph.nodegroup;

import com.zentaria.core.nodegroup.NodeGroupListOperation;
import com.zentaria.model.dbimodel.IListMove;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.NodeGroupList;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class GroupOrderingHandler extends GuiNodeGroupOperationBase {

    public GroupOrderingHandler(NodeGroupOperationID operationID) {
        super(operationID);
    }

    @Override
    protected void prepareMoveMaps(NodeGroup ng,
                                   Map<String, Integer> baseListMap,
                                   Map<String, Integer> reducedMap) {
        // Only baseListMap is filled; reducedMap is left as given.
        NodeGroupListOperation ngOperation = (NodeGroupListOperation) ng.getOperation();
        for (int i = 0; i < ng.size(); i++) {
            ModelEntity e = ng.get(i);
            String baseListName = ngOperation.getBaseListName(e);
            // Only the first entity of each base list, in group order, is recorded. The value is
            // that entity's current index in its container.
            if (!baseListMap.containsKey(baseListName)) {
                baseListMap.put(baseListName, ((ModelEntityList)
                    e.getContainer()).index(e.tag()));
            }
        }
    }

    @Override
    public List<ModelEntity> collectEntitiesToMove(NodeGroup ng,
                                                   List<ModelEntity> selectedEntities,
                                                   Map<String, List<ModelEntity>> baseListMovement,
                                                   Map<String, List<ModelEntity>> reducedMovement) {
        // Typed groups delegate the ordering to orderEntitiesForMove. Untyped groups return the
        // selection unchanged and only fill baseListMovement.
        if (!"none".equals(ng.getString("type"))) {
            return orderEntitiesForMove(ng, selectedEntities);
        } else {
            NodeGroupList ngl = ng.getModel().nodeGroup();
            NodeGroupListOperation ngOperation = (NodeGroupListOperation) ng.getOperation();
            int ngInd = ngl.index(ng.tag());
            for (ModelEntity e : selectedEntities) {
                // An entity is queued only if it already belongs to an untyped group placed
                // earlier in the node group list than this group. Entities without a group, or in
                // typed groups, are not queued.
                if (e.getNodeGroup() != null && "none".equals(e.getNodeGroup().getString("type")) &&
                    ngl.index(e.getNodeGroup().tag()) < ngInd) {
                    String baseListName = ngOperation.getBaseListName(e);
                    List<ModelEntity> baseListMove = baseListMovement.get(baseListName);
                    if (baseListMove == null) {
                        baseListMove = new ArrayList<>();
                        baseListMovement.put(baseListName, baseListMove);
                    }
                    baseListMove.add(e);
                }
            }

            return selectedEntities;
        }
    }

    @Override
    protected void finishMoveMaps(NodeGroup ng,
                                  Map<String, Integer> baseListMap,
                                  Map<String, Integer> reducedMap,
                                  Map<String, List<ModelEntity>> baseListSubMovement,
                                  Map<String, List<ModelEntity>> reducedSubMovement) {
        for (Map.Entry<String, List<ModelEntity>> me : baseListSubMovement.entrySet()) {
            String baseListName = me.getKey();
            if (baseListMap.containsKey(baseListName)) {
                int ind = baseListMap.get(baseListName);
                List<ModelEntity> list = me.getValue();
                // Example: a recorded index of 10 with three queued entities gives a start of 7.
                // The entities are moved to 7, 8 and 9 in the order they were queued.
                ind -= list.size();
                for (ModelEntity e : list) {
                    ((IListMove) e.getContainer()).move(e.tag(), ind++);
                }
            }
        }
    }

    /**
     * Sort the node groups for the submenu of the move-to action. The order is:
     * <ol><li>Node groups of type none</li><li>Node groups of other types</li><li>Position in the node group list</li></ol>
     *
     * @param ngs The list of node groups to sort
     */
    public void sortForMoveToMenu(List<NodeGroup> ngs) {
        // Sorts the given list in place. Groups of equal kind are ordered by their index in their
        // container.
        ngs.sort(
            (o1, o2) -> {
                String o1Type = o1.getString("type");
                String o2Type = o2.getString("type");
                if ("none".equals(o1Type) && !"none".equals(o2Type)) {
                    return -1;
                } else if (!"none".equals(o1Type) && "none".equals(o2Type)) {
                    return 1;
                } else {
                    // both or neither of type none, choose the one with the lower index
                    return Integer.compare(((ModelEntityList) o1.getContainer()).index(o1.tag()),
                        ((ModelEntityList) o2.getContainer()).index(o2.tag()));
                }
            });
    }

    @Override
    public boolean isBeforeFirst(NodeGroup ng, ModelEntity me, List<Object> ngs) {
        NodeGroupListOperation ngOper = (NodeGroupListOperation) ng.getOperation();
        // True when the entity's group key differs from that of the first element of ngs. ngs must
        // be non-empty and start with a ModelEntity.
        return !((Object) ngOper.getGroupKey(me)).equals(ngOper.getGroupKey((ModelEntity) ngs.get(0)));
    }

    @Override
    public List<NodeGroup> getUngroupOrder(List<Object> selObjs) {
        // Every selected object must be a NodeGroup. Example: a selection [A none, B typed, C
        // none] gives [C, A, B].
        List<NodeGroup> ngs = new ArrayList<>();
        // first the none node groups, from the bottom up ...
        for (int i = selObjs.size() - 1; i >= 0; i--) {
            NodeGroup ng = (NodeGroup) selObjs.get(i);
            if ("none".equals(ng.getString("type"))) {
                ngs.add(ng);
            }
        }
        // ... then all others.
        for (NodeGroup ng : (List<NodeGroup>) (List) selObjs) {
            if (!"none".equals(ng.getString("type"))) {
                ngs.add(ng);
            }
        }
        return ngs;
    }
}
