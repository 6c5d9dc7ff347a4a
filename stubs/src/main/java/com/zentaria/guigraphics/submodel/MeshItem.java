// Stand-in for the platform's com.zentaria.guigraphics.submodel.MeshItem: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.submodel;

import com.zentaria.guigraphics.submodel.impl.MeshSequenceItem;

public class MeshItem extends MeshSequenceItem {
	public MeshItem() {
	}
}
