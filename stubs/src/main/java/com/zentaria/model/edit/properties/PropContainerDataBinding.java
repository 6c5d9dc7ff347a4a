// Stand-in for the platform's com.zentaria.model.edit.properties.PropContainerDataBinding: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.properties;

import com.zentaria.propwidgets.PropItemBase;
import com.zentaria.propwidgets.PropItemWidget;

public class PropContainerDataBinding {
	public PropContainerDataBinding() {
	}

	public PropContainerDataBinding(PropItemWidget widget, PropItemBase a1) {
	}

	public interface IDirtyHandler {
	}
}
