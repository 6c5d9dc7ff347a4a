// Stand-in for the platform's com.zentaria.guigraphics.model.impl.MeshGridPanel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.model.impl;

import com.zentaria.model.dbimodel.MeshSequence;

public class MeshGridPanel {
	public MeshGridPanel() {
	}

	public MeshSequence getMeshSequence() {
		return null;
	}
}
