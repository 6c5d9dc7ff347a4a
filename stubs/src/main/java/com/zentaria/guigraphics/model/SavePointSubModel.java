// Stand-in for the platform's com.zentaria.guigraphics.model.SavePointSubModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.model;

public class SavePointSubModel extends com.zentaria.guigraphics.submodel.SavePointSubModel {
	public SavePointSubModel() {
	}

	public boolean getGeomSequenceTag() {
		return false;
	}
}
