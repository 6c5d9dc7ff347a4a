// Stand-in for the platform's com.zentaria.propwidgets.PropSetContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropSet;

public class PropSetContainer extends PropertySet {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	/** The property set the container holds: its registry. */
	private PropSet set;

	public PropSetContainer() {
	}

	public PropSetContainer(PropSet set) {
		this.set = set;
	}

	@Override
	public com.zentaria.nativeutil.properties.PropEditorRegistry getRegistry() {
		return set;
	}

	public Placeholder_PropSetContainer_getPropSet getPropSet() {
		return (Placeholder_PropSetContainer_getPropSet) parts.computeIfAbsent("getPropSet", k -> new Placeholder_PropSetContainer_getPropSet());
	}
}
