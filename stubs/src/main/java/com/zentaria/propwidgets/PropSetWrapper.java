// Stand-in for the platform's com.zentaria.propwidgets.PropSetWrapper: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropSet;

public class PropSetWrapper extends PropertySet {
	public PropSetWrapper() {
	}

	/** The wrapped property set: the properties of the form that shows it. */
	private PropSet set;

	public PropSetWrapper(PropSet set) {
		this.set = set;
	}

	public com.zentaria.nativeutil.properties.PropEditorRegistry getRegistry() {
		return set;
	}

	public com.zentaria.nativeutil.properties.PropEditorRegistry getPropSet() {
		return set;
	}

	public com.zentaria.nativeutil.properties.PropertyBinding getProp(String name) {
		return set == null ? null : set.getProperty(name);
	}
}
