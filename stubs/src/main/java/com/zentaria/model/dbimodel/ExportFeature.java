// Stand-in for the platform's com.zentaria.model.dbimodel.ExportFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.nativeutil.properties.IEntityProperties;

public class ExportFeature extends ResultFeature {
	public ExportFeature() {
	}

	public IEntityProperties getEntityAnnotation() {
		return super.getEntityAnnotation();
	}

	public String getFilenameProperty() {
		return null;
	}

}
