// Stand-in for the platform's com.zentaria.propwidgets.PropSetAdapter: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropSet;

public class PropSetAdapter extends PropertySet {
	/** The property set the adapter shows: its registry. */
	private PropSet set;

	public PropSetAdapter() {
	}

	public PropSetAdapter(PropSet props) {
		set = props;
	}

	@Override
	public com.zentaria.nativeutil.properties.PropEditorRegistry getPropRegistry() {
		return set;
	}

	@Override
	public com.zentaria.nativeutil.properties.PropEditorRegistry getRegistry() {
		return set;
	}
}
