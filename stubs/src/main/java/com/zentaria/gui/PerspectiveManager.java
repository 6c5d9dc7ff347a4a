// Stand-in for the platform's com.zentaria.gui.PerspectiveManager: the window's current perspective; setting one opens its visible views.
package com.zentaria.gui;

import com.zentaria.widgets.PerspectiveObjectView;

public class PerspectiveManager {
	private PerspectiveManager.PerspectiveID current;

	private PerspectiveManager.PerspectiveID previous;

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
		return current;
	}

	public static PerspectiveManager.PerspectiveID getPerspectiveId(Object name) {
		return PerspectiveManager.PerspectiveID.valueOf(String.valueOf(name));
	}

	public PerspectiveManager.PerspectiveID getPreviousPerspective() {
		return previous;
	}

	public void resetPerspective(DesktopWindow mphWindow) {
	}

	public void restorePerspective(DesktopWindow desktop) {
	}

	public void restorePreviousPerspective(DesktopWindow desktopWindow) {
	}

	/** Makes the perspective current and opens the views its layout shows (those that are not optional). */
	public void setPerspective(DesktopWindow window, PerspectiveManager.PerspectiveID newPerspective, boolean fromUserAction) {
		previous = current;
		current = newPerspective;
		DesktopConsole.show("Perspective: " + newPerspective);
		if (!newPerspective.isLaidOutByWindow()) {
			// The host's own full-window pages (New, Model Wizard, start page): the caller shows their view.
			return;
		}
		for (PerspectiveObjectView view : com.zentaria.guimph.PerspectiveFactory.getPerspective(newPerspective).getAllViews()) {
			if (view.isVisible() && !view.isOptional()) {
				OptionalViewFactory.openView(view.getId(), window);
				for (com.zentaria.gui.views.AbstractView own : new com.zentaria.gui.views.AbstractView[] { window.getProgressView(), window.getLogView() }) {
					if (own instanceof com.zentaria.guimph.progress.LogView && view.getId().equals(own.getTag()) && !window.getViewManager().hasView(own.getTag())) {
						// The host restores the window's log view so: shown, then its log part takes lines.
						((com.zentaria.guimph.progress.LogView) own).restoreLogView(ViewManager.ShowViewOperation.RESTORE);
					} else if (own instanceof com.zentaria.guimph.progress.ProgressView && view.getId().equals(own.getTag()) && !window.getViewManager().hasView(own.getTag())) {
						((com.zentaria.guimph.progress.ProgressView) own).restoreProgressView();
					} else if (own != null && view.getId().equals(own.getTag()) && !window.getViewManager().hasView(own.getTag())) {
						window.getViewManager().showView(own);
					}
				}
			}
		}
	}

	public void setPerspective(DesktopWindow window, Object a1) {
		setPerspective(window, (PerspectiveManager.PerspectiveID) a1, true);
	}

	public void switchToDefaultPerspective(DesktopWindow curDesk) {
		PerspectiveManager.PerspectiveID id = curDesk.getWindowType().getPerspectiveIds().get(0);
		setPerspective(curDesk, id, false);
		// The layout entry of the layout shown starts selected: settings beside the tree (settings_right), or below it (settings_below).
		com.zentaria.widgets.actions.CsActionInfo layout = new com.zentaria.widgets.actions.CsActionInfo(
				(id == PerspectiveID.SEPARATE_SETTINGS ? com.zentaria.guimph.actions.LayoutAction.Type.SETTINGS_RIGHT
						: com.zentaria.guimph.actions.LayoutAction.Type.SETTINGS_BELOW).lowerCaseName());
		if ((id == PerspectiveID.SEPARATE_SETTINGS || id == PerspectiveID.STACKED_SETTINGS) && curDesk.getActionManager().hasAction(layout)) {
			curDesk.getActionManager().getAction(layout).setSelected(true);
		}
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

		/** The layouts that the window's perspective factory builds; the others are the host's own pages. */
		boolean isLaidOutByWindow() {
			switch (this) {
			case SEPARATE_SETTINGS: case STACKED_SETTINGS: case PHYSICS_BUILDER: case PHYSICS_BUILDER_SECONDARY: case FULL_WINDOW:
			case APPLICATION_BUILDER: case DATABASE:
				return true;
			default:
				return false;
			}
		}
	}
}
