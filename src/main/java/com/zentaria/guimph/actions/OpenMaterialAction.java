/*
 * Context action that is enabled only for MaterialModel targets and hands its work to another
 * action registered in the window's action manager.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.MaterialModel;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;

public class OpenMaterialAction extends MphContextAction {

    public OpenMaterialAction(String tag, String text, CsIcon icon) {
        super(tag, text, icon);
    }

    @Override
    protected UndoType updateSequenceState() {
        return UndoType.ADD;
    }

    @Override
    public ActionSize getPreferredSize() {
        return ActionSize.MEDIUM;
    }
    
    public void updateEnabledState() {
        boolean enabled = getTargetContext() instanceof MaterialModel;
        setEnabled(enabled);
    }
    
    @Override
    protected void doAction() {
        // Forward to the action registered under the tag without the "material_" prefix.
        CsActionManager aMgr = getWindow().getActionManager();
        // The first nine characters, the length of "material_", are dropped, so "material_foo"
        // looks up "foo". A tag shorter than that makes substring throw.
        CsActionInfo aInfo = new CsActionInfo(getTag().substring("material_".length()));
        // If nothing is registered under the shortened tag, the action does nothing.
        if (aMgr.hasAction(aInfo)) {
            CsAction toBeExecuted = aMgr.getAction(aInfo);
            toBeExecuted.triggerAction();
        }
        
    }

}
