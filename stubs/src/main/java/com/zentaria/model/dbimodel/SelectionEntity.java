// Stand-in for the platform's com.zentaria.model.dbimodel.SelectionEntity: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.nativeutil.properties.IEntityProperties;

public class SelectionEntity extends PropFeature {
	public SelectionEntity() {
	}

	public int getEdim() {
		return 0;
	}

	public IEntityProperties getEntityAnnotation() {
		return super.getEntityAnnotation();
	}

	public boolean hasSelection() {
		return false;
	}


	public void setContributes(boolean contains) {
	}

	public void setOverridden(boolean contains) {
	}

	public void setOverrides(boolean contains) {
	}
}
