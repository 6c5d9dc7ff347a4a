// Stand-in for the platform's com.zentaria.model.dbimodel.design.Design: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.design;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Selection;
import java.util.Collection;

public class Design extends com.zentaria.model.dbimodel.Model {
	public Design() {
	}

	public Collection<?> getChildren() {
		return null;
	}

	public Placeholder_Design_include include() {
		return null;
	}

	public boolean isReadOnly() {
		return false;
	}

	public Placeholder_Design_materialGroup materialGroup() {
		return null;
	}

	public DesignPhysicsList<? extends PropFeature> physicsInterface() {
		return null;
	}

	public void setUri(Object fromString) {
	}

	public void tag(String buildTag) {
	}
}
