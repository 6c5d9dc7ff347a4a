// Stand-in for the platform's com.zentaria.guigraphics.submodel.WorkPlaneSubModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.submodel;

public class WorkPlaneSubModel extends SubModel {
	public WorkPlaneSubModel() {
	}
}
