// Stand-in for the platform's com.zentaria.propwidgets.GroupPropertyProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropertyGroup;

public class GroupPropertyProvider {
	public GroupPropertyProvider() {
	}

	public GroupPropertyProvider(PropertyGroup props) {
	}

	public GroupPropertyProvider(PropertyGroup recoveryProps, Object a1) {
	}
}
