// Stand-in for the platform's com.zentaria.widgets.interfaces.ICsContext3d: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.interfaces;

import com.zentaria.graphics3d.Scene;
import com.zentaria.widgets.CsCanvas3d;

public class ICsContext3d extends CsCanvas3d {
	public ICsContext3d() {
	}

	public void connectPickSettings(Object pickSettings) {
	}

	public void connectScene(Scene scene) {
	}

	public void haltRendering() {
	}

	public boolean isCanvasDisposed() {
		return false;
	}

	public void markDirty() {
	}

	public void render() {
	}

	public void renderIfDirty() {
	}

	public void resumeRendering(boolean renderIfDirty) {
	}

	public void zoomToExtents() {
	}
}
