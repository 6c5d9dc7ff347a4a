/*
 * Forwards ProgressHandler callbacks to ProgressView's static server-mode methods, initializing
 * the standalone UI before each progress update.
 */
package com.zentaria.guimph.progress;

import com.zentaria.nativeutil.runnable.FlRunInfo;
import com.zentaria.nativeutil.runnable.ProgressHandler;
import com.zentaria.widgets.CsStandaloneUI;

public class ServerProgressHandler implements ProgressHandler {

	@Override
	public void handleProgress(FlRunInfo info) {
		CsStandaloneUI.INSTANCE.initialize();
		ProgressView.handleServerProgress(info);
	}

	@Override
	public void enableProgress(boolean enabled) {
		ProgressView.enableServerProgress(enabled);
	}

}
