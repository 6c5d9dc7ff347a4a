// Stand-in for the platform's com.zentaria.propwidgets.PropPanelGUIDependencies: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.nativeutil.properties.PropSet;

public class PropPanelGUIDependencies extends PropSetModel {
	public PropPanelGUIDependencies() {
	}

	public PropPanelGUIDependencies(PropSet propSet, IEntityProperties entityAnnotation) {
	}
}
