// Placeholder for the unknown type of com.zentaria.model.dbimodel.DrawObject.getRepInGeom(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_DrawObject_getRepInGeom {
	public Placeholder_DrawObject_getRepInGeom() {
	}

	public Object getContainer() {
		return null;
	}
}
