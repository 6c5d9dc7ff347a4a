// Stand-in for the platform's com.zentaria.nativeutil.data.DiagramConnectionData: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class DiagramConnectionData {
	public DiagramConnectionData() {
	}

	public DiagramConnectionData(String string, String a1, String a2, float[] a3, float[] a4, double[] doubleArray, boolean disabled, boolean selected) {
	}

	public void setEndEntity(int endId, int a1) {
	}

	public void setEndPosition(float a0, float a1) {
	}

	public void setRoutingPoints(double[][] routingPoints) {
	}

	public void setStartEntity(int startId, int a1) {
	}

	public void setStartPosition(float a0, float a1) {
	}
}
