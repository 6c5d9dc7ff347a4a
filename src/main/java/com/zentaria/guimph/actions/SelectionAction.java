/*
 * Creates a selection feature of the operation's kind from a definitions context. The selection is
 * created in the current model node, and then rebound to the model node of the target item when
 * the two differ. A rebound selection gets a default angle tolerance, and the primary kind is
 * selected into itself. The new selection is then added to the node group and focused.
 */
package com.zentaria.guimph.actions;

import com.zentaria.core.selection.SelectionBuilder;
import com.zentaria.core.selection.SelectionOperationID;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.SelectionFeature;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.featuredata.INonEntityItemProvider;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.ISelectionOperation;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsAction;

public class SelectionAction extends AbstractOperationAction {

    /**
     * The operation must be an ISelectionOperation. Its ID and short name are stored in inherited
     * fields that doAction reads.
     */
    public SelectionAction(IOperation operation, IGuiOperation lastCommand) {
        super("selection_", operation, lastCommand);
        operationId = operation.getID();
        shortName = ((ISelectionOperation)operation).getShortName();
        setContextType(MphContextAction.ContextType.DEFINITIONS);
    }

    @Override
    public String getNamePrefix() {
        return "selection";
    }

    @Override
    protected void doAction() {
        // The target context must be an INonEntityItemProvider whose associated item is a
        // ModelNode; anything else throws ClassCastException.
        INonEntityItemProvider prov = (INonEntityItemProvider)getTargetContext();
        ModelNode mnt = (ModelNode)prov.getAssociatedItem();
        
        
        String uniqueTag = getWindow().getGuiModel().getCurrentModelNode().selection().uniquetag(shortName);        
        SelectionFeature sel = getWindow().getGuiModel().getCurrentModelNode().selection().create(uniqueTag, operationId);
        // The selection is created under the current model node but is bound to the target's model node
        // when the two differ.
        if (!sel.model().equals(mnt.tag())) {
            sel.model(mnt.tag());
            if (sel.hasProperty("angletol")) {
                // When the selection is rebound, its angle tolerance becomes 5 degrees converted
                // to a rotation value scaled for the selection's geometry sequence.
                sel.set("angletol", GeomSequenceUtil.getRotationFromDegree(5.0, SelectionBuilder.getGeomScale(sel.getGeomSequence())));
            }
        }
        
        // Only for the primary selection kind is selectEntity called, with the new selection as
        // both arguments.
        if (SelectionOperationID.PRIMARY.getIdString().equals(operationId)) {
            selectEntity(sel, sel);
        }
        
        
        addEntityToNodeGroup(sel);
        
        getWindow()
                .getModelContext()
                .setContextAndSetFocus(sel);
        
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
    public CsAction.ActionSize getPreferredSize() {
        return ActionSize.MEDIUM;
    }
}
