// Stand-in for the platform's com.zentaria.gui.views.viewfeatures.SharedFeatureGroup: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views.viewfeatures;

import com.zentaria.propwidgets.PropPanel;

public class SharedFeatureGroup extends FeatureGroup {
	public SharedFeatureGroup() {
	}

	public SharedFeatureGroup(String name, String title, PropPanel panel, boolean expandable, boolean defaultExpanded) {
	}
}
