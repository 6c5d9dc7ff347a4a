// Stand-in for the platform's com.zentaria.propwidgets.PropertyHolder: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.nativeutil.properties.PropSet;

public class PropertyHolder extends WidgetProperty {
	public PropertyHolder() {
	}

	public PropertyHolder(PropSet set) {
	}

	public IEntityProperties getEntityProperties() {
		return null;
	}
}
