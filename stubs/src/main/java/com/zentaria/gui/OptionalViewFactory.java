// Stand-in for the platform's com.zentaria.gui.OptionalViewFactory: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import com.zentaria.gui.views.AbstractView;

public class OptionalViewFactory {
	public OptionalViewFactory() {
	}

	/** The providers contributed to the extension point, read once. */
	private static com.zentaria.gui.provider.OptionalViewProvider[] providers() {
		return com.zentaria.util.methods.PluginUtil.getExtensions("com.zentaria.gui.optionalviewprovider",
				com.zentaria.gui.provider.OptionalViewProvider.class);
	}

	/** A new view from the provider that lists the name, or null. */
	public static AbstractView createView(String viewName, DesktopWindow desktop) {
		for (com.zentaria.gui.provider.OptionalViewProvider provider : providers()) {
			if (java.util.Arrays.asList(provider.supportedViews()).contains(viewName)) {
				return provider.createView(viewName, desktop);
			}
		}
		return null;
	}

	public static String[] getViewTags() {
		java.util.List<String> tags = new java.util.ArrayList<>();
		for (com.zentaria.gui.provider.OptionalViewProvider provider : providers()) {
			tags.addAll(java.util.Arrays.asList(provider.supportedViews()));
		}
		return tags.toArray(new String[0]);
	}

	public static void hideView(String a0, DesktopWindow window2) {
	}

	public static void openView(String viewId, DesktopWindow window2) {
		showView(viewId, window2);
	}

	public static void openView(String a0, DesktopWindow window2, boolean hasProgress) {
		showView(a0, window2);
	}

	/** Opens the view anew from the providers, so it shows the current context (the Settings window reopens the Properties view so). */
	public static void openView(String a0, DesktopWindow window, boolean a2, ViewManager.ShowViewOperation a3) {
		AbstractView view = createView(a0, window);
		if (view != null) {
			view.setDesktop(window);
			window.getViewManager().showView(view);
		}
	}

	public static void prepareView(String a0, DesktopWindow window2, boolean hasProgress) {
	}

	/** Shows the window's open view of that name, else a new one from the providers. */
	public static void showView(String viewTag, DesktopWindow window2) {
		AbstractView view = window2.getViewManager().getView(viewTag);
		if (view == null) {
			view = createView(viewTag, window2);
		}
		if (view != null) {
			view.setDesktop(window2);
			window2.getViewManager().showView(view);
		}
	}

	public static void showView(String a0, DesktopWindow window2, boolean hasProgress) {
		showView(a0, window2);
	}

	public static void showView(String optionalViewID, DesktopWindow window, boolean a2, ViewManager.ShowViewOperation a3) {
		showView(optionalViewID, window);
	}
}
