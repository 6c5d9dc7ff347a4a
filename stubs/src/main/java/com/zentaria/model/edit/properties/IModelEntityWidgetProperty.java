// Stand-in for the platform's com.zentaria.model.edit.properties.IModelEntityWidgetProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.properties;

import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.nativeutil.properties.PropertyBinding;

public class IModelEntityWidgetProperty extends PropertyBinding {
	public IModelEntityWidgetProperty() {
	}

	public void addDataBinding(EventManagerWrapper eventManagerWrapper, PropContainerDataBinding binding) {
	}

	public void clearDataBinding(EventManagerWrapper eventManagerWrapper, PropContainerDataBinding binding) {
	}
}
