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
		return null;
	}

	public String[] getAllNames() {
		return null;
	}

	public Property[] getAllProperties() {
		return null;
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
		return null;
	}

	public List<String> getPreferenceDependencies(String tag) {
		return null;
	}

	public PropertyBinding getProperty(String name) {
		return null;
	}

	public String getString(String a0) {
		return null;
	}

	public String[] getStringArray(String a0) {
		return null;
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
