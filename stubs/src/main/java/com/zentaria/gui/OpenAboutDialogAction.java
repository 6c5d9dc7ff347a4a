// Stand-in for the application runtime plugin's About actions (one per icon size, ids of the module's AboutDialogIconKeys): a click shows the About dialog of the running application.
package com.zentaria.gui;

import com.zentaria.gui.views.BaseAboutView;

public class OpenAboutDialogAction extends DesktopAction {
	public OpenAboutDialogAction(String id) {
		super(id, "About", null);
	}

	protected void doAction() {
		getDesktop().getViewManager().showDialogAsync(new BaseAboutView("application_about", "About"));
	}
}
