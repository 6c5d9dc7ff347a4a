// Stand-in for the platform's com.zentaria.guigraphics.model.impl.SavePointSubModelImpl: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.model.impl;

public class SavePointSubModelImpl extends com.zentaria.guigraphics.model.SavePointSubModel {
	public SavePointSubModelImpl() {
	}
}
