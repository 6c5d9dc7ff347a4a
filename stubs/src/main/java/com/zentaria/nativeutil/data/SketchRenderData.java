// Stand-in for the platform's com.zentaria.nativeutil.data.SketchRenderData: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class SketchRenderData {
	public SketchRenderData() {
	}

	public void fillSelection(DrawEditManagerUpdateData drawEditManagerUpdateData, Object index, int typeIndex, Object value, Object entities, int[] a5, boolean isLast) {
	}

	public int getErrorFeatureId() {
		return 0;
	}

	public boolean isConstraintsShown() {
		return false;
	}

	public boolean isConstraintsValid() {
		return false;
	}

	public void setConstraintsShown(boolean isolate) {
	}

	public void setConstraintsValid(boolean overconstr) {
	}

	public void setFeatureData(int[][] featureData, int[] array) {
	}
}
