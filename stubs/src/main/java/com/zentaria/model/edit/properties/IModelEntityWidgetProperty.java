// Stand-in for the platform's com.zentaria.model.edit.properties.IModelEntityWidgetProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.properties;

import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.nativeutil.properties.PropertyBinding;

public class IModelEntityWidgetProperty extends PropertyBinding {
	public IModelEntityWidgetProperty() {
	}

	/** A property of a model entity: values are read from and set on the entity. */
	public IModelEntityWidgetProperty(String name, String description, com.zentaria.nativeutil.properties.Property.PropertyType type,
			java.util.function.Supplier<java.io.Serializable> reader, java.util.function.Consumer<java.io.Serializable> writer) {
		super(name, description, type, null);
		readFrom(reader);
		writeTo(writer);
	}

	public void addDataBinding(EventManagerWrapper eventManagerWrapper, PropContainerDataBinding binding) {
	}

	public void clearDataBinding(EventManagerWrapper eventManagerWrapper, PropContainerDataBinding binding) {
	}
}
