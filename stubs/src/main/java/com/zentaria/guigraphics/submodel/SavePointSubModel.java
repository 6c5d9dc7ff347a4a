// Stand-in for the platform's com.zentaria.guigraphics.submodel.SavePointSubModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.submodel;

public class SavePointSubModel extends com.zentaria.guigraphics.model.SubModel {
	public SavePointSubModel() {
	}

	public String getSavePointTag() {
		return null;
	}
}
