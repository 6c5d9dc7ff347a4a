// Stand-in for the platform's com.zentaria.propwidgets.PropertySet: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropertyBinding;

public class PropertySet extends PropertySource {
	public PropertySet() {
	}

	public com.zentaria.nativeutil.properties.IEntityProperties getFeatureHolder() {
		return null;
	}

	public Placeholder_PropertySet_a a(String a0) {
		return null;
	}

	public PropEditorRegistry e() {
		return null;
	}

	public com.zentaria.nativeutil.properties.Property findProperty(String a0) {
		return null;
	}

	public PropEditorRegistry getEditorRegistry() {
		return null;
	}

	public PropertyBinding getProp(String dimName) {
		return null;
	}

	public PropEditorRegistry getPropEditorRegistry() {
		return null;
	}

	public PropEditorRegistry getPropRegistry() {
		return null;
	}

	public PropEditorRegistry getPropSet() {
		return null;
	}

	public Placeholder_PropertySet_getProperty getProperty(String type) {
		return null;
	}

	public Placeholder_PropertySet_getPropertyGroup getPropertyGroup() {
		return null;
	}

	public com.zentaria.nativeutil.properties.PropertySet getPropertySet() {
		return null;
	}
}
