// Stand-in for the platform's com.zentaria.gui.views.AboutInfoView: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

import com.zentaria.propwidgets.PropSetModel;

public class AboutInfoView extends DialogViewInfo {
	public AboutInfoView() {
	}

	public void setDescription(String a0) {
	}

	public void setProperties(PropSetModel propSetModel) {
	}
}
