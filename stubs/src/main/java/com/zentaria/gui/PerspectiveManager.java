// Stand-in for the platform's com.zentaria.gui.PerspectiveManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

public class PerspectiveManager {
	public PerspectiveManager() {
	}

	public void a(DesktopWindow desktop) {
	}

	public void close(DesktopWindow desktopWindow) {
	}

	public void closeFullWindow(DesktopWindow desktopWindow) {
	}

	public void deactivatePerspective(DesktopWindow desktop) {
	}

	public PerspectiveManager.PerspectiveID getCurrentPerspective() {
		return null;
	}

	public static PerspectiveManager.PerspectiveID getPerspectiveId(Object name) {
		return null;
	}

	public PerspectiveManager.PerspectiveID getPreviousPerspective() {
		return null;
	}

	public void resetPerspective(DesktopWindow mphWindow) {
	}

	public void restorePerspective(DesktopWindow desktop) {
	}

	public void restorePreviousPerspective(DesktopWindow desktopWindow) {
	}

	public void setPerspective(DesktopWindow window, PerspectiveManager.PerspectiveID newPerspective, boolean fromUserAction) {
	}

	public void setPerspective(DesktopWindow window, Object a1) {
	}

	public void switchToDefaultPerspective(DesktopWindow curDesk) {
	}

	public void switchToMainPerspective(DesktopWindow desktop) {
	}

	public void switchToPreviousPerspective(DesktopWindow desktop) {
	}

	public enum PerspectiveID {
		APPLICATION_BUILDER, APPLICATION_DESKTOP, APPLICATION_WINDOW, DATABASE, DESIGN_REGULAR, DESIGN_WIDESCREEN, FULL_WINDOW, MODEL_REGULAR, MODEL_WIDESCREEN, PHYSICS_BUILDER, PHYSICS_BUILDER_SECONDARY, SEPARATE_SETTINGS, STACKED_SETTINGS, MODEL_WIZARD, NEW_MODEL, START, UNDO_DISABLED;

		public static final Object NONE = null;

		public boolean isApplicationPerspective() {
			return false;
		}
	}
}
