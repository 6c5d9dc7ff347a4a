// Stand-in for the Application Builder plugin's "runaddinfeature" action (a ModelFeatureAction over the add-in methods and forms of the model): it controls no menu here, as running an add-in method is the method engine's work.
package com.zentaria.gui;

import com.zentaria.guimph.GalleryContent;
import com.zentaria.guimph.actions.ModelFeatureAction;
import com.zentaria.model.operations.operationID.AppOperationID;

public class RunAddinFeatureAction extends ModelFeatureAction {
	public RunAddinFeatureAction() {
		super("runaddinfeature", null, "Run_add-in", AppOperationID.ADDIN_METHOD, AppOperationID.ADDIN_FORM_INSTANCE);
	}

	public GalleryContent getGalleryContent() {
		return null;
	}

	protected String[] runWithProgressView() {
		return new String[0];
	}

	protected void updateTooltip() {
	}
}
