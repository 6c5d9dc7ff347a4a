// Stand-in for the platform's com.zentaria.model.operations.OperationType: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

public enum OperationType {
	ANALYSIS, ANALYSISJOBS, ANALYSISSOLSEQ, APPLICATION_MODEL, BATCH, COMMON, COORDSYS, ENTITYIMAGE, FUNCTION, GEOMETRY, MATERIAL, NODEGROUP, PARAMGROUP, PARAMGROUPCASE, PROBE, SELECTION, VIEW;
}
