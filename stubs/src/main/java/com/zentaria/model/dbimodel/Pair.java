// Stand-in for the platform's com.zentaria.model.dbimodel.Pair: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.properties.ModelEntityPropSet;
import com.zentaria.nativeutil.properties.IEntityProperties;

public class Pair extends SelectionEntity {
	public Pair() {
	}

	public ModelEntityPropSet createPropSet() {
		return null;
	}

	public Selection destination() {
		return null;
	}

	public IEntityProperties getEntityAnnotation() {
		return super.getEntityAnnotation();
	}

	public Model getModel() {
		return super.getModel();
	}


	public Selection source() {
		return null;
	}

	public void swap() {
	}

	public String type() {
		return null;
	}
}
