// Stand-in for the platform's com.zentaria.model.dbimodel.DrawObject: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.nativeutil.data.RenderDrawEdit2D;

public class DrawObject {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public DrawObject() {
	}

	public int[] getAssocID() {
		return new int[0];
	}

	public String getLabel() {
		return null;
	}

	public int[] getNEntities() {
		return new int[0];
	}

	public RenderDrawEdit2D getRenderDrawEditObject() {
		return null;
	}

	public Placeholder_DrawObject_getRepInGeom getRepInGeom() {
		return (Placeholder_DrawObject_getRepInGeom) parts.computeIfAbsent("getRepInGeom", k -> new Placeholder_DrawObject_getRepInGeom());
	}

	public Object getTag() {
		return null;
	}

	public boolean isInModel() {
		return false;
	}
}
