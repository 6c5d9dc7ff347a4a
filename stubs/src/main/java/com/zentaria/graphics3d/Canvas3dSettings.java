// Stand-in for the platform's com.zentaria.graphics3d.Canvas3dSettings: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

import com.zentaria.util.methods.CsColor;
import com.zentaria.util.methods.TableColor;

public class Canvas3dSettings {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Canvas3dSettings() {
	}

	public Placeholder_Canvas3dSettings_GetAxisSetup GetAxisSetup() {
		return (Placeholder_Canvas3dSettings_GetAxisSetup) parts.computeIfAbsent("GetAxisSetup", k -> new Placeholder_Canvas3dSettings_GetAxisSetup());
	}

	public void addRenderMask(int a0) {
	}

	public Camera3d getCamera3d() {
		return null;
	}

	public Canvas3dSettings.RenderMode getRenderMode() {
		return null;
	}

	public void removeRenderMask(int a0) {
	}

	public void setBackgroundColor(Canvas3dSettings.RenderMode renderMode2D, TableColor a1) {
	}

	public void setBackgroundImage(Canvas3dSettings.RenderMode renderMode2D, CanvasBackgroundImage logo, Object right, Object top) {
	}

	public void setFont(Enum<? extends Enum<?>> textItem, String familyName, int size) {
	}

	public void setMouseMode(Object mouseModeCamera) {
	}

	public void setRenderMode(Canvas3dSettings.RenderMode renderMode2D) {
	}

	public void setShadedBackground(Canvas3dSettings.RenderMode renderMode3D, CsColor top, CsColor bottom) {
	}

	public void setShowAxisOrientationIndicator(boolean a0) {
	}

	public static class HorizontalPosition {
		public static Object Right;

		public HorizontalPosition() {
		}
	}

	public static class MouseMode {
		public static Object MouseModeCamera;

		public MouseMode() {
		}
	}

	public enum RenderMode {
		RenderMode2D, RenderMode3D;
	}

	public enum TextItem {
		;
	}

	public static class VerticalPosition {
		public static Object Top;

		public VerticalPosition() {
		}
	}
}
