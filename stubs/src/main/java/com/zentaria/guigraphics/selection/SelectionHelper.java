// Stand-in for the platform's com.zentaria.guigraphics.selection.SelectionHelper: the graphics selection input of the shown Settings form.
package com.zentaria.guigraphics.selection;

public class SelectionHelper {
	public SelectionHelper() {
	}

	public void deactivate() {
	}
}
