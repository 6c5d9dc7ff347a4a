// Stand-in for the platform's com.zentaria.model.appl.edit.IGuiApplMode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.appl.edit;

public class IGuiApplMode {
	public IGuiApplMode() {
	}

	public String getIcon() {
		return null;
	}
}
