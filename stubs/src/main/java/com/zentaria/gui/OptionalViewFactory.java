// Stand-in for the platform's com.zentaria.gui.OptionalViewFactory: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import com.zentaria.gui.views.AbstractView;

public class OptionalViewFactory {
	public OptionalViewFactory() {
	}

	public static AbstractView createView(String viewName, DesktopWindow desktop) {
		return null;
	}

	public static Object getViewTags() {
		return null;
	}

	public static void hideView(String a0, DesktopWindow window2) {
	}

	public static void openView(String viewId, DesktopWindow window2) {
	}

	public static void openView(String a0, DesktopWindow window2, boolean hasProgress) {
	}

	public static void openView(String a0, DesktopWindow window, boolean a2, ViewManager.ShowViewOperation a3) {
	}

	public static void prepareView(String a0, DesktopWindow window2, boolean hasProgress) {
	}

	public static void showView(String viewTag, DesktopWindow window2) {
	}

	public static void showView(String a0, DesktopWindow window2, boolean hasProgress) {
	}

	public static void showView(String optionalViewID, DesktopWindow window, boolean a2, ViewManager.ShowViewOperation a3) {
	}
}
