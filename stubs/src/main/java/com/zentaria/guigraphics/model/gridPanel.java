// Stand-in for the platform's com.zentaria.guigraphics.model.gridPanel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.model;

import com.zentaria.guigraphics.model.impl.MeshGridPanel;

public class gridPanel extends MeshGridPanel {
	public gridPanel() {
	}
}
