// Placeholder for the unknown type of com.zentaria.guigraphics.model.SubModel.getLastDrawOrSketch(): replace it with the real type.
package com.zentaria.guigraphics.model;

public class Placeholder_SubModel_getLastDrawOrSketch {
	public Placeholder_SubModel_getLastDrawOrSketch() {
	}

	public Object name() {
		return null;
	}
}
