// Stand-in for the platform's com.zentaria.widgets.CsCanvas3d: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.graphics.coords.PixelPoint;
import com.zentaria.graphics3d.Canvas3dSettings;
import com.zentaria.graphics3d.HardcopySettings;
import com.zentaria.graphics3d.SceneSettings;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.ICsMouseActionListener;
import com.zentaria.widgets.menus.CsMenuManager;

public class CsCanvas3d extends ICsOnScreenContext3d implements com.zentaria.widgets.interfaces.ICsContext3d {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public CsCanvas3d() {
	}

	public CsCanvas3d(String a0) {
	}

	public CsCanvas3d(String id, String resId) {
	}

	public void addCanvasActionListener(Object canvasActionListener) {
	}

	public void addMouseActionListener(ICsMouseActionListener listener) {
	}

	public void addPickListener(Object listener) {
	}

	public void applySettings(Canvas3dSettings settings) {
	}

	public void clearPickEvent() {
	}

	public void doHardcopy(String explicitFileName, CsTextField.Width width, Object height, HardcopySettings settings) {
	}

	public CsMenuManager getContextMenuManager() {
		return null;
	}

	public Placeholder_CsCanvas3d_getMouseHandlerManager getMouseHandlerManager() {
		return (Placeholder_CsCanvas3d_getMouseHandlerManager) parts.computeIfAbsent("getMouseHandlerManager", k -> new Placeholder_CsCanvas3d_getMouseHandlerManager());
	}

	public Placeholder_CsCanvas3d_getOverlayScene getOverlayScene() {
		return (Placeholder_CsCanvas3d_getOverlayScene) parts.computeIfAbsent("getOverlayScene", k -> new Placeholder_CsCanvas3d_getOverlayScene());
	}

	public Placeholder_CsCanvas3d_getScene getScene() {
		return (Placeholder_CsCanvas3d_getScene) parts.computeIfAbsent("getScene", k -> new Placeholder_CsCanvas3d_getScene());
	}

	public SceneSettings getSceneSettings() {
		return null;
	}

	public Canvas3dSettings getSettings() {
		return null;
	}

	public boolean isCanvasDisposed() {
		return false;
	}

	public void markDirty() {
	}

	public void removeMouseActionListener(ICsMouseActionListener listener) {
	}

	public void removePickListener(Object listener) {
	}

	public void render() {
	}

	public void renderIfDirty() {
	}

	public void setActionManager(CsActionManager actionManager) {
	}

	public void setContextMenuManager(CsMenuManager menuManager) {
	}

	public void setNextCameraAction(Object juggleAction) {
	}

	public PixelPoint toPixel(Object x, Object y, int a2) {
		return null;
	}
}
