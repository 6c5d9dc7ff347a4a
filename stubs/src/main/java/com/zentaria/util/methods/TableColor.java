// Stand-in for the platform's com.zentaria.util.methods.TableColor: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class TableColor extends CsColor {
	public TableColor() {
	}

	TableColor(float red, float green, float blue) {
		super(red, green, blue);
	}
}
