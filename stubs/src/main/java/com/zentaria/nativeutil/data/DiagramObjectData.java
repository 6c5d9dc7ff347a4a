// Stand-in for the platform's com.zentaria.nativeutil.data.DiagramObjectData: what the renderer gets of a diagram unit.
package com.zentaria.nativeutil.data;

public class DiagramObjectData {
	public String label;

	public String name;

	public double[] position = new double[0];

	public int rotation;

	public boolean hmirror;

	public boolean vmirror;

	public DiagramObjectData() {
	}

	public DiagramObjectData(String string, String a1, String a2, double[] position, double[] size, int rotation, boolean hmirror, boolean vmirror, double[] lpos, boolean disabled, boolean selected) {
		this.label = string;
		this.name = a1;
		this.position = position;
		this.rotation = rotation;
		this.hmirror = hmirror;
		this.vmirror = vmirror;
	}

	public void setParameter(String a0, Object valueOf) {
	}
}
