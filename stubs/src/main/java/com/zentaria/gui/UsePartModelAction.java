// Stand-in for the platform geometry plugin's part-library action "use_part_model": inserting a part is the geometry plugin's work (no parts list or part instances here), so the click does nothing.
package com.zentaria.gui;

import com.zentaria.widgets.actions.CsAction;

public class UsePartModelAction extends CsAction {
	public UsePartModelAction() {
		super("use_part_model", "Add_to_geometry", null);
	}

	protected void performAction() {
	}
}
