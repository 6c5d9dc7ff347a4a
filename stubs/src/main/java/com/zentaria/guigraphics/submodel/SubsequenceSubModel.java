// Stand-in for the platform's com.zentaria.guigraphics.submodel.SubsequenceSubModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.submodel;

public class SubsequenceSubModel extends SubModel {
	public SubsequenceSubModel() {
	}
}
