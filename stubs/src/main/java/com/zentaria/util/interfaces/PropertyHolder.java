// Stand-in for the platform's com.zentaria.util.interfaces.PropertyHolder: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

import com.zentaria.model.dbimodel.ParameterContainer;

public class PropertyHolder extends ParameterContainer {
	public PropertyHolder() {
	}
}
