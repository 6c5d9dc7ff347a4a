/*
 * Shows or hides the "material_picker" view from a toggle or a push button, both built from the
 * same Type table. The toggle shows the view when selected and hides it when deselected, while the
 * push variant only ever shows it.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class MaterialsPaneAction extends ToggleViewAction {

    public enum Type {
        TOGGLE("Add_material", "add_material_view", "material_picker.png"),
        PUSH("Add_material_from_library", "open_add_material_view", "material_picker.png");

        String text;
        String tag;
        String icon;
        Type(String text, String tag, String icon) {
            this.text=text;
            this.tag=tag;
            this.icon=icon;
        }

        public String getTag() {
            return tag;
        }
    }

    private Type type;
    public MaterialsPaneAction(Type type) {
        // TOGGLE maps to a toggle button and every other constant to a push button; a null icon
        // name yields no icon.
        super(type.tag, type==Type.TOGGLE ? CsAction.ActionType.TOGGLE : CsAction.ActionType.PUSH, type.text, type.icon==null ? null : new CsIcon(type.icon), null);
        this.type = type;
    }

    @Override
    protected void doAction() {
        switch(type) {
        case PUSH:
            OptionalViewFactory.showView("material_picker", getWindow());
            break;
        case TOGGLE:
            // The selection has already changed when this runs, so a selected toggle means the
            // view should now be visible.
            if(isSelected())
                OptionalViewFactory.showView("material_picker", getWindow());
            else
                OptionalViewFactory.hideView("material_picker", getWindow());
            break;
        }
    }

    @Override
    public CsAction.ActionSize getPreferredSize() {
        return CsAction.ActionSize.LARGE;
    }

    @Override
    public String getRibbonHelpKey() {
        return "view_material_picker";
    }

    /**
     * Returns the same view name that doAction shows and hides.
     */
    @Override
    protected String getViewName() {
        return "material_picker";
    }
}
