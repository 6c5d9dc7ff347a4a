// Stand-in for the platform's com.zentaria.model.dbimodel.design.Design: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.design;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Selection;
import java.util.Collection;

public class Design extends com.zentaria.model.dbimodel.Model {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Design() {
	}

	public Collection<?> getChildren() {
		return new java.util.ArrayList<>();
	}

	public Placeholder_Design_include include() {
		return (Placeholder_Design_include) parts.computeIfAbsent("include", k -> new Placeholder_Design_include());
	}

	public boolean isReadOnly() {
		return false;
	}

	public Placeholder_Design_materialGroup materialGroup() {
		return (Placeholder_Design_materialGroup) parts.computeIfAbsent("materialGroup", k -> new Placeholder_Design_materialGroup());
	}

	public DesignPhysicsList<? extends PropFeature> physicsInterface() {
		return null;
	}

	public void setUri(Object fromString) {
	}

	public void tag(String buildTag) {
	}
}
