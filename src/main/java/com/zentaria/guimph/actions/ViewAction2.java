/*
 * Creates a view feature whose placement depends on the kind of tree item the action was invoked
 * on. Results-side targets add a view to the model's top-level view list, at a position taken from
 * the operation ID. Definition-side targets, geometry sequences and mesh sequences add a view
 * under the current model node, bound to a geometry sequence tag. Anything else is treated as a
 * work plane. Each new view gets focus, but only the first two branches add it to the node group.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.ViewList;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.featuredata.SubDefinitionsFeatureData;
import com.zentaria.model.featuredata.SubDefinitionsGroupFeatureData;
import com.zentaria.model.featuredata.SubResultsGroupFeatureData;
import com.zentaria.model.featuredata.SubViewListFeatureData;
import com.zentaria.model.operations.IViewOperation;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsAction;

public class ViewAction2  extends AbstractOperationAction {

    public ViewAction2(IViewOperation operation, IGuiOperation lastCommand) {
        super("view_", operation, lastCommand);
        operationId = operation.getID();
        shortName = operation.getShortName();
    }

    @Override
    public String getNamePrefix() {
        return "view";
    }

    @Override
    protected void doAction() {
        Object target = getTargetContext();
        View view;        
        // Results branch: a view list, a NodeGroup of the results type, or a results group item.
        if ((target instanceof ViewList)
                || (target instanceof NodeGroup && NodeGroupOperationID.RESULTS.isOfType((PropFeature)target))
                || (target instanceof SubResultsGroupFeatureData)) {
            ViewList viewList = getWindow().getModel().view();
            String uniqueTag = viewList.uniquetag(shortName);
            // The position is the second-to-last character of the operation ID, parsed as an
            // integer; for an ID ending in "2d" it is 2. A non-digit in that place throws
            // NumberFormatException.
            int position = Integer.parseInt(operationId.substring(operationId.length() - 2, operationId.length() - 1));
            view = viewList.create(uniqueTag, position);
            addEntityToNodeGroup(view);
        } else if ((target instanceof SubDefinitionsFeatureData)
                || (target instanceof SubViewListFeatureData)
                || (target instanceof SubDefinitionsGroupFeatureData)
                || (target instanceof NodeGroup && NodeGroupOperationID.DEFINITIONS.isOfType((PropFeature)target))) {

            // Each of the four definition-side kinds leads to a geometry sequence. The two
            // Sub*FeatureData items supply it directly, while the group item and the NodeGroup
            // reach it through their node group's ModelNode context.
            GeomSequence sequenceTag = null;

            if (target instanceof SubDefinitionsFeatureData) {
                sequenceTag = ((SubDefinitionsFeatureData)target).getGeomSequence();
            } else if (target instanceof SubViewListFeatureData) {
                sequenceTag = ((SubViewListFeatureData)target).getGeomSequence();
            } else if (target instanceof SubDefinitionsGroupFeatureData) {
                SubDefinitionsGroupFeatureData f = (SubDefinitionsGroupFeatureData)target;
                sequenceTag = ((ModelNode)f.getNodeGroup().getContext()).getGeom();
            } else {
                sequenceTag = ((ModelNode)((NodeGroup)target).getContext()).getGeom();
            }

            String uniqueTag = getWindow().getGuiModel().getCurrentModelNode().view().uniquetag(shortName);
            // The view refers to the geometry sequence by its tag. A null sequence here would
            // throw when tag() is called.
            view = getWindow().getGuiModel().getCurrentModelNode().view().create(uniqueTag, sequenceTag.tag());

            addEntityToNodeGroup(view);

        } else if (target instanceof GeomSequence) {
            GeomSequence gs = (GeomSequence)target;
            String uniqueTag = getWindow().getGuiModel().getCurrentModelNode().view().uniquetag(shortName);
            view = getWindow().getGuiModel().getCurrentModelNode().view().create(uniqueTag, gs.tag());

        } else if (target instanceof MeshSequence) {
            // A mesh target is mapped to its geometry sequence, so the view is bound to geometry
            // just as in the branch above.
            GeomSequence gs = ((MeshSequence)target).getGeom();
            String uniqueTag = getWindow().getGuiModel().getCurrentModelNode().view().uniquetag(shortName);
            view = getWindow().getGuiModel().getCurrentModelNode().view().create(uniqueTag, gs.tag());

        } else {
            // The fallback assumes a WorkPlaneFeature. The entity two containers up supplies the
            // geometry tag, and the work plane's own tag is passed as well. Any other target type
            // throws ClassCastException.
            WorkPlaneFeature f = (WorkPlaneFeature)target;
            ModelEntity gs = (ModelEntity)f.getContainer().getContainer();
            String uniqueTag = getWindow().getGuiModel().getCurrentModelNode().view().uniquetag(shortName);
            view = getWindow().getGuiModel().getCurrentModelNode().view().create(uniqueTag, gs.tag(), f.tag());
        }        
        
        getWindow()
                .getModelContext()
                .setContextAndSetFocus(view);
        
    }

    
    
    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    protected UndoType updateSequenceState() {
        return UndoType.ADD;
    }
    
    @Override
    public CsAction.TooltipMode getTooltipMode() {
        return TooltipMode.SHORT;
    }
    
}
