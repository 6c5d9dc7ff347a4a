/*
 * Creates a ball or disk selection on the geometry of the model node behind the current
 * definitions context and moves focus to it. doAction picks a disk operation for 2D geometry and a
 * ball operation for 1D or 3D. It then derives a tag from the operation's short name, creates the
 * selection feature with the operation's ID, binds the feature to the node's tag, and makes it the
 * window's current context.
 */
package com.zentaria.guimph;

import com.zentaria.core.selection.BallSelectionOperation;
import com.zentaria.core.selection.DiskSelectionOperation;
import com.zentaria.core.selection.SelectionOperation;
import com.zentaria.core.selection.SelectionOperationID;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.SelectionFeature;
import com.zentaria.model.featuredata.INonEntityItemProvider;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class BallDiskSelectionAction extends MphContextAction {

    public BallDiskSelectionAction() {
        super("selection_BallDisk", "Ball/Disk", new CsIcon("selection_ball.png"));
        this.setContextType(MphContextAction.ContextType.DEFINITIONS);
    }
    
    @Override
    public boolean runWithProgressThread() {
        return false;
    }

    @Override
    protected UndoType updateSequenceState() {
        return UndoType.MODEL;
    }

    @Override
    public CsAction.ActionSize getPreferredSize() {
        return CsAction.ActionSize.SMALL;
    }

    @Override
    protected void doAction() {
        // The target context is cast to an item provider and its associated item to a model node,
        // so a context of any other kind throws ClassCastException.
        ModelNode node = (ModelNode) ((INonEntityItemProvider) getTargetContext()).getAssociatedItem();
        int sdim = node.getGeom().getSDim();

        // A disk in 2D, a ball in 1D and 3D
        SelectionOperation nonEntityFacet = null;
        if (sdim == 2)
        {
            nonEntityFacet = new DiskSelectionOperation(SelectionOperationID.DISK);
        }
        else if(sdim == 1 || sdim == 3)
        {
            nonEntityFacet = new BallSelectionOperation(SelectionOperationID.BALL);
        }
        
        String tag = getModel().selection().uniquetag(nonEntityFacet.getShortName());

        SelectionFeature feature = getModel().selection().create(tag, nonEntityFacet.getID());

        
        // The model tag is written only when it differs from the node's tag, so a feature already
        // bound to this node is left as it is.
        if(!feature.model().equals(node.tag()))
        {
        	feature.model(node.tag());
        }

        getWindow().getModelContext().setContextAndSetFocus(feature);

    }

    @Override
    public String getTopicResourceKey() {
        return "selection_BallDisk";
    }

    @Override
    public String getRibbonHelpKey() {
        return "selection_BallDisk";
    }
}
