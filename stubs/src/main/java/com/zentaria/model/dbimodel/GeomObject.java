// Stand-in for the platform's com.zentaria.model.dbimodel.GeomObject: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.util.DrawTopo;

public class GeomObject extends GeomContainer {
	/** The feature that made the object and its entities per dimension (points, edges, boundaries, domains). */
	private GeomFeature feature;

	private int[] nEntities = new int[0];

	public GeomObject() {
	}

	GeomObject(GeomFeature feature, int[] nEntities) {
		this.feature = feature;
		this.nEntities = nEntities;
	}

	public int[] getAssocID() {
		return new int[0];
	}

	public GeomFeature getFeature() {
		return feature;
	}

	public String getLabel() {
		return null;
	}

	public int[] getNEntities() {
		return nEntities.clone();
	}

	/** Entity numbers per dimension, real to virtual: with no virtual operations each entity is its own (1 .. n). */
	public int[][] getRealToVirtualMap(Object a0) {
		int[][] map = new int[nEntities.length][];
		for (int d = 0; d < map.length; d++) {
			map[d] = java.util.stream.IntStream.rangeClosed(1, nEntities[d]).toArray();
		}
		return map;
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
