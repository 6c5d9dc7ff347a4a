// Stand-in for the platform's com.zentaria.graphics3d.OverlayRenderEdit2d: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

import com.zentaria.nativeutil.data.RenderDrawEdit2D;
import com.zentaria.util.methods.TableColor;

public class OverlayRenderEdit2d {
	public OverlayRenderEdit2d() {
	}

	public OverlayRenderEdit2d(RenderDrawEdit2D r) {
	}

	public void clearMarkings() {
	}

	public double[][] getEdgeData(int i) {
		return null;
	}

	public int getEdgeDegree(int i) {
		return 0;
	}

	public Integer getId() {
		return null;
	}

	public int getNumberOfEdges() {
		return 0;
	}

	public int getNumberOfVertices() {
		return 0;
	}

	public double[] getVertex(int i) {
		return new double[0];
	}

	public boolean isEdgeModified(int i) {
		return false;
	}

	public boolean isVertexModified(int i) {
		return false;
	}

	public void setColor(TableColor a0) {
	}

	public void setControlPoint(int handleIndex, Object modelX, Object modelY) {
	}

	public void setEdgeMarking(int entityIndex, OverlayCurve.MarkingType markingType, boolean marked) {
	}

	public void setPointMarking(int handleIndex, OverlayCurve.MarkingType selected, boolean a2) {
	}

	public void setUseColor(boolean a0) {
	}

	public void setUseGeomMarking(boolean a0) {
	}

	public void setVertex(int handleIndex, Object modelX, Object modelY) {
	}

	public void setVertexMarking(int entityIndex, OverlayCurve.MarkingType markingType, boolean marked) {
	}
}
