// Stand-in for the platform's com.zentaria.model.dbimodel.FrameType: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public enum FrameType {
	geometry, material, mesh, spatial;
}
