// Stand-in for the platform's com.zentaria.model.edit.properties.ModelEntityWidgetPropSet: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.properties;

import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.propwidgets.PropContext;

public class ModelEntityWidgetPropSet extends PropContext {
	public ModelEntityWidgetPropSet() {
	}

	public PropEditorRegistry getPropSet() {
		return null;
	}
}
