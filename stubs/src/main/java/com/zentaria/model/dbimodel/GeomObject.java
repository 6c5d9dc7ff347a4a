// Stand-in for the platform's com.zentaria.model.dbimodel.GeomObject: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.util.DrawTopo;

public class GeomObject extends GeomContainer {
	public GeomObject() {
	}

	public int[] getAssocID() {
		return new int[0];
	}

	public GeomFeature getFeature() {
		return null;
	}

	public String getLabel() {
		return null;
	}

	public int[] getNEntities() {
		return new int[0];
	}

	public int[][] getRealToVirtualMap(Object a0) {
		return null;
	}

	public com.zentaria.nativeutil.data.RenderDrawEdit2D getRenderDrawEditObject() {
		return null;
	}

	public DrawObject getRepIn(DrawTopo drawTopo) {
		return null;
	}

	public String tag() {
		return super.tag();
	}
}
