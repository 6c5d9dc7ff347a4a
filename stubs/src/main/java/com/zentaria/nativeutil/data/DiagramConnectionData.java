// Stand-in for the platform's com.zentaria.nativeutil.data.DiagramConnectionData: what the renderer gets of a diagram
// connection: its ends, each a unit's id and port or a free position.
package com.zentaria.nativeutil.data;

public class DiagramConnectionData {
	public String label;

	public String name;

	public int startId = -1;

	public int startPort;

	public int endId = -1;

	public int endPort;

	public float[] startPosition = new float[2];

	public float[] endPosition = new float[2];

	public DiagramConnectionData() {
	}

	public DiagramConnectionData(String string, String a1, String a2, float[] a3, float[] a4, double[] doubleArray, boolean disabled, boolean selected) {
		this.label = string;
		this.name = a1;
	}

	public void setEndEntity(int endId, int a1) {
		this.endId = endId;
		this.endPort = a1;
	}

	public void setEndPosition(float a0, float a1) {
		endPosition = new float[] {a0, a1};
	}

	public void setRoutingPoints(double[][] routingPoints) {
	}

	public void setStartEntity(int startId, int a1) {
		this.startId = startId;
		this.startPort = a1;
	}

	public void setStartPosition(float a0, float a1) {
		startPosition = new float[] {a0, a1};
	}
}
