// Stand-in for the platform's com.zentaria.propwidgets.PropSetSource: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropEditorRegistry;

public class PropSetSource extends IPropertySource {
	public PropSetSource() {
	}

	public PropSetSource(PropEditorRegistry propSet) {
	}
}
