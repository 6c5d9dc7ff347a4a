// Stand-in for the platform's com.zentaria.nativeutil.properties.PropEditorRegistry: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.properties.ModelEntityPropSetVisibilityConstraint;
import java.util.List;

public class PropEditorRegistry extends PropAnnotationInfo.TableInfo.NewRowSource {
	public PropEditorRegistry() {
	}

	public PropertyBinding getFromAllProperty(Object name) {
		return null;
	}

	public ModelEntity getModelEntity() {
		return null;
	}

	public Object getNames() {
		return null;
	}

	public List<String> getPreferenceDependencies(String tag) {
		return new java.util.ArrayList<>();
	}

	public PropertyBinding getProperty(String name) {
		return null;
	}

	public PropertyBinding getValidProperty(String prop) {
		return null;
	}

	public ModelEntityPropSetVisibilityConstraint getVisibilityConstraint(String tag) {
		return null;
	}
}
