// Stand-in for the platform's com.zentaria.nativeutil.data.RenderDrawEdit2D: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class RenderDrawEdit2D {
	public RenderDrawEdit2D() {
	}

	public static RenderDrawEdit2D copy(RenderDrawEdit2D renderData) {
		return null;
	}

	public double[][] getEdgeCtrlPoints(int i) {
		return null;
	}

	public int getEdgeManifold(int i) {
		return 0;
	}

	public int getNumEdges() {
		return 0;
	}

	public int getNumVertices() {
		return 0;
	}

	public int getObjectId() {
		return 0;
	}

	public double[] getVertexCoord(int i) {
		return new double[0];
	}

	public boolean isEdgeModified(int i) {
		return false;
	}

	public boolean isVertexModified(int i) {
		return false;
	}

	public static Object toRenderDrawObject(RenderDrawEdit2D renderDrawEdit2D) {
		return null;
	}
}
