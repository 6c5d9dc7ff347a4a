// Stand-in for the platform's com.zentaria.propwidgets.PropertySet: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropertyBinding;

/**
 * Every lookup returns null except getPropertyGroup, which makes one placeholder on first call,
 * keeps it in parts and returns that same object afterwards.
 */
public class PropertySet extends PropertySource {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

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
		return (Placeholder_PropertySet_getPropertyGroup) parts.computeIfAbsent("getPropertyGroup", k -> new Placeholder_PropertySet_getPropertyGroup());
	}

	public com.zentaria.nativeutil.properties.PropertySet getPropertySet() {
		return null;
	}
}
