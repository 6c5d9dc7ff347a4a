// Stand-in for the platform's com.zentaria.nativeutil.properties.PropSet: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.properties.ModelEntityPropSetVisibilityConstraint;
import java.util.List;

public class PropSet extends PropEditorRegistry {
	public PropSet() {
	}

	public PropSet(String buildName, String help) {
	}

	public PropSet(String a0, String a1, int length) {
	}

	public String[] filterValidProperties(String[] propertyNames) {
		return new String[0];
	}

	public String[] getAllNames() {
		return new String[0];
	}

	public Property[] getAllProperties() {
		return new Property[0];
	}

	public boolean getBoolean(String name) {
		return false;
	}

	public String getDescription() {
		return null;
	}

	public ModelEntity getModelEntity() {
		return null;
	}

	public String getName() {
		return null;
	}

	public String[] getNames() {
		return new String[0];
	}

	public List<String> getPreferenceDependencies(String tag) {
		return new java.util.ArrayList<>();
	}

	public PropertyBinding getProperty(String name) {
		return null;
	}

	public String getString(String a0) {
		return null;
	}

	public String[] getStringArray(String a0) {
		return new String[0];
	}

	public PropertyBinding getValidProperty(String get) {
		return null;
	}

	public ModelEntityPropSetVisibilityConstraint getVisibilityConstraint(String tag) {
		return null;
	}

	public void registerProp(Object prop) {
	}

	public PropSet set(String name, Object string) {
		return null;
	}
}
