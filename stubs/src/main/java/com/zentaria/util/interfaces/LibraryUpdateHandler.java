// Stand-in for the platform's com.zentaria.util.interfaces.LibraryUpdateHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

import com.zentaria.widgets.CsWebBrowser;

public interface LibraryUpdateHandler {
	public default boolean download(boolean a0, String currentPath, String quality, boolean download) {
		return false;
	}

	public default void initBrowser(CsWebBrowser wb) {
	}

	public default void prepareDownload() {
	}

	public default void showError(CsWebBrowser browser, Object errorString) {
	}
}
