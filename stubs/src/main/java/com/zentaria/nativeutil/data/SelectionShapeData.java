// Stand-in for the platform's com.zentaria.nativeutil.data.SelectionShapeData: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class SelectionShapeData {
	public SelectionShapeData() {
	}

	public SelectionShapeData(double[] pos, double rin, double r, double angle1, double angle2, RenderDataEvent.TargetType targetType) {
	}

	public SelectionShapeData(double[] pos, double rin, double r, double[] axis, double[] axis1, double ztop, double zbottom, double angle1, double angle2, RenderDataEvent.TargetType targetType) {
	}

	public SelectionShapeData(double[] offsetmin, double[] offsetmax, RenderDataEvent.TargetType targetType) {
	}

	public SelectionShapeData(int sdim, RenderDataEvent.TargetType target) {
	}
}
