/*
 * Supplies MphDesktopWindow with local implementations: a plain server-to-client port, log and
 * progress views built on TextLogPart, and the module's material and message views. The debug log
 * view is created on first use and shared by clearDebugLog and appendDebugLogMessage. Secondary
 * windows are kept in an EnumMap keyed by WindowType and are created on demand only for EDITOR; no
 * test-run window and no renderer are offered. Closing always goes through handleExitAction with
 * the save question, and the reconnect and debug-command hooks do nothing.
 */
package com.zentaria.guimph;

import com.zentaria.gui.CsApplication;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.task.MonitoredTask;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.progress.LogView;
import com.zentaria.guimph.progress.MphProgressView;
import com.zentaria.guimph.progress.ProgressView;
import com.zentaria.guimph.progress.TextLogPart;
import com.zentaria.guimph.view.MethodEditorDebugLogView;
import com.zentaria.guimph.views.MaterialBrowserViewFullscreen;
import com.zentaria.guimph.views.MaterialsPane;
import com.zentaria.guimph.views.MessageLogView;
import com.zentaria.model.application.util.IApplicationCommand;
import com.zentaria.renderer.interfaces.IRenderer;
import com.zentaria.widgets.CsModelTreeContext;
import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.interfaces.IServerToClientPort;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The primary desktop window of the standalone program: the module's own views behind the
 * factory methods of MphDesktopWindow. Its one secondary window is the Application Builder; it has no renderer.
 */
public class MphMainDesktopWindow extends MphDesktopWindow {

	private MethodEditorDebugLogView debugLogView;

	public MphMainDesktopWindow(String tag, String title, CsApplication app) {
		super(tag, title, app);
	}

	@Override
	protected IServerToClientPort createServerToClientPort() {
		// A local desktop: no remote client to forward to.
		return new IServerToClientPort();
	}

	@Override
	protected AbstractGraphicsWindows createGraphicsWindowManager() {
		// An anonymous subclass with an empty body, so the base class's behaviour is used
		// unchanged.
		return new AbstractGraphicsWindows(this) {
		};
	}

	@Override
	protected ProgressView createProgressView() {
		// getLogView supplies the log the progress view is built on; the monitor and the desktop
		// are set before open, so the view already has them when it is opened.
		MphProgressView view = new MphProgressView(this, getLogView());
		view.enableProgressMonitor();
		view.setDesktop(this);
		view.open();
		return view;
	}

	@Override
	protected LogView createLogView() {
		// The main log part is built with true and no tag, while the in-view logs and the debug
		// log pass false and their own tag.
		return new LogView(this, new TextLogPart(this, true, null));
	}

	@Override
	public LogView createInViewLogView(String tag, String name, String key) {
		return new LogView(this, new TextLogPart(this, false, tag, null), tag, true);
	}

	@Override
	public AbstractView createMaterialBrowserViewFullscreen() {
		return new MaterialBrowserViewFullscreen();
	}

	@Override
	public AbstractView createMaterialsPane() {
		return new MaterialsPane();
	}

	@Override
	public MessageLogView createMessageLogView(String tag) {
		return new MessageLogView(tag);
	}

	@Override
	public MessageLogView createInViewMessageLogView(String tag, String name, String key) {
		return new MessageLogView(tag, name, key, this);
	}

	@Override
	public MethodEditorDebugLogView getDebugLogView() {
		// Created on the first call and then kept, so clearDebugLog, appendDebugLogMessage and
		// every other later call work on the same log part.
		if (debugLogView == null) {
			debugLogView = new MethodEditorDebugLogView(this, new TextLogPart(this, false, MethodEditorDebugLogView.ID, null));
		}
		return debugLogView;
	}

	@Override
	public void clearDebugLog() {
		getDebugLogView().getLogPart().clear();
	}

	@Override
	public void appendDebugLogMessage(String msg) {
		getDebugLogView().getLogPart().addLineToLog(msg);
	}

	/** The secondary windows opened, by type: the Application Builder (EDITOR). */
	private java.util.Map<WindowType, MphDesktopWindow> secondaryWindows = new java.util.EnumMap<>(WindowType.class);

	@Override
	public void openSecondaryWindow(WindowType type, WindowInitializer initializer) {
		// A window once created is reused. Only EDITOR is created here, so any other type that is
		// not already in the map ends in UnsupportedOperationException.
		MphDesktopWindow window = secondaryWindows.get(type);
		if (window == null && type == WindowType.EDITOR) {
			window = new com.zentaria.guimph.views.ApplicationEditorWindow(this);
			secondaryWindows.put(type, window);
		}
		if (window == null) {
			throw new UnsupportedOperationException("No " + type.getTag() + " window in this desktop");
		}
		// The initializer runs on every call, whether the window was just created or reused; with
		// a null initializer the call only makes sure the window exists.
		if (initializer != null) {
			initializer.initializeWindow(window);
		}
	}

	@Override
	public MphDesktopWindow getSecondaryWindow(WindowType desktopType) {
		return secondaryWindows == null ? null : secondaryWindows.get(desktopType);
	}

	@Override
	public Collection<? extends MphDesktopWindow> getSecondaryWindows() {
		return secondaryWindows == null ? Collections.emptyList() : secondaryWindows.values();
	}

	@Override
	public void openTestRunWindow(WindowInitializer initializer) {
		throw new UnsupportedOperationException("No test-run window in this desktop");
	}

	@Override
	public IRenderer getRenderer() {
		return null;
	}

	@Override
	protected ICsModelContext createModelContext() {
		return new CsModelTreeContext();
	}

	@Override
	public void handleCloseAction() {
		// Closing the window is handled as an exit that asks about saving.
		handleExitAction(true);
	}

	@Override
	public void handleExitAction(boolean askAboutSave) {
		// When askAboutSavingIfDirty returns false the exit stops and the window stays open;
		// otherwise the window is disposed first and closed after.
		if (askAboutSave && !askAboutSavingIfDirty()) {
			return;
		}
		dispose(false, true);
		close();
	}

	@Override
	public void run(boolean cancelable, MonitoredTask task, String title) {
		// runWithProgress wraps failures of the task in InvocationTargetException. A FlException
		// cause is rethrown unwrapped, while any other cause goes to handleException and is not
		// rethrown.
		try {
			runWithProgress(cancelable, task, title);
		} catch (InvocationTargetException e) {
			// A failure of the model's own code reaches the caller (a wrong password is asked again).
			if (e.getCause() instanceof com.zentaria.util.exceptions.FlException) {
				throw (com.zentaria.util.exceptions.FlException) e.getCause();
			}
			handleException(e.getCause());
		} catch (InterruptedException e) {
			// Restores the interrupt flag so that callers further up can still see the
			// interruption.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void updateRibbon() {
		// The console desktop prints the ribbon when asked; nothing to refresh.
	}

	@Override
	public void setIsRecordingCode(boolean recordingNow) {
		// No code-recording indicator in this window.
	}

	@Override
	public List<MphDesktopWindow> getWindowsSharingQuickAccess() {
		// No other window shares quick access with this one.
		return Collections.singletonList(this);
	}

	@Override
	public void saveWindowInfoInGuiModel() {
		// A console window has no size or placement to keep.
	}

	@Override
	public IApplicationCommand getDebugApplicationCommand() {
		// No debug application command exists here, so callers get null and the matching dispose
		// below does nothing.
		return null;
	}

	@Override
	public void disposeDebugApplicationCommand(IApplicationCommand cmd) {
	}

	@Override
	public boolean isReconnectingWhileBusy() {
		// This desktop never reports a reconnect, so the wait and the post-reconnect action hooks
		// below are empty.
		return false;
	}

	@Override
	public void waitUntilReconnectionIsDone() {
	}

	@Override
	public void registerPostReconnectWhileBusyAction(Runnable action) {
	}

	@Override
	public void unRegisterPostReconnectWhileBusyAction(Runnable action) {
	}

	@Override
	public void unregisterOpenAppDialog(String tag) {
	}
}
