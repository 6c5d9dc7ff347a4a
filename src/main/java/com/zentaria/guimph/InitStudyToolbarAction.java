/*
 * Toolbar button for getting initial study values: when no target action id has been set, doAction
 * defaults it to the INITSTUDY trigger id before delegating to the base action.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.actions.MphIconTextAction;
import com.zentaria.widgets.CsIcon;

public class InitStudyToolbarAction extends MphIconTextAction {

    public final static String INIT_TOOLBAR_TAG = "initstudytoolbarbutton";

    public InitStudyToolbarAction() {
        super(INIT_TOOLBAR_TAG, new CsIcon("initsolution.png"), "Get_initial_value");
    }

    @Override
    protected void doAction() {
        if (getTargetActionId() == null) {
            setTargetActionId(StudyToolbarMenuItemActionTrigger.Type.INITSTUDY.getId());
        }
        super.doAction();
    }

}
