// Stand-in for the platform's com.zentaria.util.methods.TableColor: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class TableColor extends CsColor {
	public TableColor() {
	}

	public float[] getRGBComponents() {
		return new float[0];
	}
}
