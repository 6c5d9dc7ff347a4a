/*
 * Menu-item actions that fire another action, looked up by tag in the target action manager. Each
 * Type constant holds the triggered action's tag, a label key, an icon and the tag of the toolbar
 * menu button it belongs to. Its id is the trigger prefix plus the tag, so INITSTUDY gets
 * "trigger" + "study_studyinitsol" = "triggerstudy_studyinitsol". The constructor passes the id
 * and the menu button tag to the base, and runWithProgressView looks up the action with the stored
 * tag and triggers it.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.actions.MphTargetedAction;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

/**
 * Triggers the given action id.
 */
public class StudyToolbarMenuItemActionTrigger extends MphTargetedAction {
    
    public static final String TRIGGER_TAG = "trigger";

    private String actionTag = null;

    public enum Type {
        /**
         * INITSTUDY and INITSTUDYSTEP share the init toolbar button, while the three compute
         * entries share the compute-selected button.
         */
        INITSTUDY("study_studyinitsol", "Get_initial_value", "initsolution.png", InitStudyToolbarAction.INIT_TOOLBAR_TAG),
        INITSTUDYSTEP("study_initsol", "Get_initial_value_for_step", "initsolution_step.png", InitStudyToolbarAction.INIT_TOOLBAR_TAG),        
        COMPUTEFROM("study_computefromselected", "Compute_from_selected", "compute_from_selected.png", "computeselectedstudytoolbarbutton"),        
        COMPUTESELECTED("study_computeselected", "Compute_selected_step", "compute_selected_step.png", "computeselectedstudytoolbarbutton"),        
        COMPUTETO("study_computetoselected", "Compute_selected", "compute_to_selected.png", "computeselectedstudytoolbarbutton");

        private String tag;
        private String id;
        private String text;
        private String icon;
        private String menuBtnActionTag;

        Type(String tag, String text, String icon, String menuBtnActionTag){
            // Prefixing with TRIGGER_TAG keeps a trigger's id distinct from the tag of the action
            // it fires; the bare tag is used only for the lookup.
            this.id = StudyToolbarMenuItemActionTrigger.TRIGGER_TAG + tag;
            this.tag = tag;
            this.text = text;
            this.icon = icon;
            this.menuBtnActionTag = menuBtnActionTag;
        }

        public String getTag() {
            return tag;
        }
        
        public String getId() {
            return id;
        }
    }


    public StudyToolbarMenuItemActionTrigger(Type t) {
        super(t.id,t.menuBtnActionTag, CsAction.ActionType.MENU_ITEM , t.text, new CsIcon(t.icon));
        this.actionTag = t.tag;
    }


    @Override
    protected void runWithProgressView() {
        CsActionInfo actionInfo = new CsActionInfo(actionTag);
        getTargetActionManager().getAction(actionInfo).triggerAction();
    }

    @Override
    protected UndoType updateSequenceState() {
        return UndoType.NONE;
    }

    @Override
    public CsAction.TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.MENU;
    }
    
}
