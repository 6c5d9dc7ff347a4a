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

	public Design(String tag) {
		super(tag, com.zentaria.model.util.ModelType.DESIGN);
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
		return (DesignPhysicsList<? extends PropFeature>) parts.computeIfAbsent("physicsInterface", k -> new DesignPhysicsList<PropFeature>());
	}

	public void tag(String buildTag) {
	}
}
