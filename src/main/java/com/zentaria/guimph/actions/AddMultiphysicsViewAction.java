/*
 * Opens or closes the view named "add_multiphysics", as either a toggle or a push action, with
 * both variants sharing the same label and icon.
 */
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/** Action to open or close the Add Multiphysics view
 *  
 */
public class AddMultiphysicsViewAction extends ToggleViewAction {
	
	public static enum Type {
		TOGGLE("Add_multiphysics", "add_multiphysics_view","add_multiphysics.png"),
		PUSH("Add_multiphysics", "open_add_multiphysics_view","add_multiphysics.png");
		
		Type (String text, String tag, String icon) {
			this.text = text;
			this.tag = tag;
			this.icon = icon;
		}
		
		public String getTag() {			
			return this.tag;
		}
		
		String text, tag, icon;
	}
	
	public AddMultiphysicsViewAction (Type type) {
        // TOGGLE passes ActionType.b and PUSH passes ActionType.a, so only the tag and action type
        // separate the two variants.
        super(type.tag, (type == Type.TOGGLE) ? CsAction.ActionType.b : CsAction.ActionType.a, type.text, (type.icon == null ? null : new CsIcon(type.icon)), null);
	}
	
	@Override
	public String getRibbonHelpKey() {
		return "view_add_multiphysics";
	}

	@Override
	protected String getViewName() {
		return "add_multiphysics";
	}
}
