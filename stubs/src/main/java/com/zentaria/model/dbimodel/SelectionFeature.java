// Stand-in for the platform's com.zentaria.model.dbimodel.SelectionFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.util.interfaces.IUnitConverter;
import java.util.List;

public class SelectionFeature extends Selection {
	public SelectionFeature() {
	}

	public int[] dimension() {
		return new int[0];
	}

	public int[] entities(int dimension) {
		return new int[0];
	}

	public void geom(Object geomTag, Object entityDim, int index, String[] outputTypes) {
	}

	public boolean getBoolean(String a0) {
		return false;
	}

	public IUnitConverter getConverter() {
		return null;
	}

	public List getTypeList() {
		return new java.util.ArrayList<>();
	}

	public boolean hasProperty(String a0) {
		return false;
	}

	public int inputDimension() {
		return 0;
	}

	public int[] inputEntities() {
		return new int[0];
	}

	public boolean isAllgeom() {
		return false;
	}

	public boolean isFromGeom() {
		return false;
	}


	public boolean isLocked() {
		return false;
	}

	public void setUsedSelectionCache(Boolean usedNamedSelection) {
	}
}
