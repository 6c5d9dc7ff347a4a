// Stand-in for the platform's com.zentaria.model.dbimodel.DrawObject: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.nativeutil.data.RenderDrawEdit2D;

public class DrawObject {
	public DrawObject() {
	}

	public int[] getAssocID() {
		return null;
	}

	public String getLabel() {
		return null;
	}

	public int[] getNEntities() {
		return null;
	}

	public RenderDrawEdit2D getRenderDrawEditObject() {
		return null;
	}

	public Placeholder_DrawObject_getRepInGeom getRepInGeom() {
		return null;
	}

	public Object getTag() {
		return null;
	}

	public boolean isInModel() {
		return false;
	}
}
