// Placeholder for the unknown type of com.zentaria.guigraphics.views.MainAxisView.canvas: replace it with the real type.
package com.zentaria.guigraphics.views;

import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;

public class Placeholder_MainAxisView_canvas {
	public Placeholder_MainAxisView_canvas() {
	}

	/** The on-screen 3D context the view's renderers draw into. */
	private final ICsOnScreenContext3d context3d = new ICsOnScreenContext3d();

	public ICsOnScreenContext3d getContext3d() {
		return context3d;
	}
}
