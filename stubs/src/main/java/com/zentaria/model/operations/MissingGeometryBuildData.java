// Stand-in for the platform's com.zentaria.model.operations.MissingGeometryBuildData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

public class MissingGeometryBuildData {
	public boolean buildFailed;

	public boolean changedGeomRepToZentaria;

	public boolean missingGeom;

	public boolean missingVirtual;

	public boolean somethingChanged;

	public MissingGeometryBuildData() {
	}
}
