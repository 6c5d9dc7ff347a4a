// Stand-in for the platform's com.zentaria.guigraphics.DrawObjectHandle: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.model.dbimodel.DrawObject;
import com.zentaria.model.dbimodel.GeomFeature;

public class DrawObjectHandle {
	public DrawObjectHandle() {
	}

	/** The id of the drawn object in the graphics' index. */
	int id;

	DrawObjectHandle(int id) {
		this.id = id;
	}

	public DrawObjectHandle(DrawObject object) {
	}

	public int[] getAssocID() {
		return new int[0];
	}

	public DrawObject getDrawObject() {
		return null;
	}

	public GeomFeature getFeature() {
		return null;
	}
}
