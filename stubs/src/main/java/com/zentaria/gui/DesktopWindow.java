// Stand-in for the platform's com.zentaria.gui.DesktopWindow: a desktop window shown on the text console (DesktopConsole).
package com.zentaria.gui;

import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.GraphicsUpdateHandler;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.views.MphMainAxisView;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.widgets.CsModelTree;
import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.WidgetFactory;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.ICsStatusLineManager;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.recorder.WidgetRecorder;
import java.io.Serializable;
import org.eclipse.ui.part.ViewPart;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class DesktopWindow {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	private String tag;

	private String title;

	private CsApplication application;

	private DesktopConsole console;

	private ViewManager viewManager;

	private PerspectiveManager perspectiveManager;

	private WidgetRecorder widgetRecorder;

	private WidgetFactory widgetFactory;

	private CsActionManager actionManager;

	private CsRibbonAndMainMenuManager ribbonAndMenuManager;

	private CsMenuManager menuManager;

	private CsToolBarManager toolbarManager;

	private boolean dirty;

	private boolean blocked;

	private boolean closed;

	private final CsModelTree modelTree = new CsModelTree();

	public DesktopWindow() {
	}

	/**
	 * Creates the managers in the order the subclasses expect: views and perspectives, then the action
	 * manager, then the menus and toolbars that the application's factories build from those actions.
	 */
	public DesktopWindow(String tag, String winTitle, CsApplication app) {
		this.tag = tag;
		this.title = winTitle;
		this.application = app;
		this.console = new DesktopConsole(this);
		this.viewManager = new ViewManager();
		this.perspectiveManager = new PerspectiveManager();
		this.widgetRecorder = new WidgetRecorder();
		this.widgetFactory = new WidgetFactory();
		app.addWindow(this);
		this.actionManager = createActionManager();
		this.ribbonAndMenuManager = app.createRibbonAndMenuManager(this);
		this.menuManager = ribbonAndMenuManager != null ? ribbonAndMenuManager.getMenuManager() : null;
		this.toolbarManager = app.createToolbarManager(this);
		DesktopConsole.show("Window: " + winTitle);
	}

	protected CsActionManager createActionManager() {
		return new CsActionManager();
	}

	public DesktopConsole getConsole() {
		return console;
	}

	public void activate() {
	}

	/** The actions that activateActions enabled for the current node (disabled before). */
	private final java.util.List<com.zentaria.widgets.actions.CsAction> activated = new java.util.ArrayList<>();

	/**
	 * Makes the actions with these ids (the current node's context menu and Settings toolbar) active: a disabled one is
	 * enabled while its node is current; those activated for the node before and not listed now are disabled again.
	 */
	public void activateActions(Serializable array) {
		java.util.List<com.zentaria.widgets.actions.CsAction> listed = new java.util.ArrayList<>();
		for (Object tag : (Object[]) array) {
			com.zentaria.widgets.actions.CsActionInfo info = new com.zentaria.widgets.actions.CsActionInfo((String) tag);
			if (getActionManager().hasAction(info)) {
				listed.add(getActionManager().getAction(info));
			}
		}
		for (com.zentaria.widgets.actions.CsAction action : activated) {
			if (!listed.contains(action)) {
				action.setEnabled(false);
			}
		}
		activated.retainAll(listed);
		for (com.zentaria.widgets.actions.CsAction action : listed) {
			if (!action.isEnabled()) {
				action.setEnabled(true);
				activated.add(action);
			}
		}
	}

	public void addDesktopListener(Object desktopWindowListener) {
	}

	public void addLowPriorityExceptionToReport(Exception ex) {
	}

	public void appendLogMessage(String message) {
		DesktopConsole.show(message);
	}

	public boolean askAboutSavingIfDirty(boolean a0) {
		// True when the caller may go on: nothing unsaved, saved, or not to be saved.
		if (!hasUnsavedChanges()) {
			return true;
		}
		String answer = DesktopConsole.ask("Save changes to the model? (yes/no/cancel)");
		if ("yes".equalsIgnoreCase(answer)) {
			actionManager.getAction("save").triggerAction();
			return !hasUnsavedChanges();
		}
		return "no".equalsIgnoreCase(answer);
	}

	/** The window's own rule (the module's: a running application is never asked about). */
	public boolean hasUnsavedChanges() {
		return dirty;
	}

	public void cycleView(boolean forward) {
	}

	public void clearWidgetRecorders() {
	}

	public void clearXRecorder() {
	}

	/** The window's picture: a blank picture of the size asked for. */
	public com.zentaria.graphics.GraphicsImage generateImage(com.zentaria.graphics.ImageSize size) {
		return new com.zentaria.graphics.GraphicsImage(size.getWidth(), size.getHeight());
	}

	public boolean close() {
		closed = true;
		console.close();
		DesktopConsole.show("Window closed: " + title);
		return true;
	}

	public boolean fireDesktopAboutToClose() {
		return true;
	}

	public CsActionManager getActionManager() {
		return actionManager;
	}

	public IModelDesktopDataModel getAdapterFactory() {
		return null;
	}

	public CsApplication getApplication() {
		return application;
	}

	public Placeholder_DesktopWindow_getEditingDomain getEditingDomain() {
		return (Placeholder_DesktopWindow_getEditingDomain) parts.computeIfAbsent("getEditingDomain", k -> new Placeholder_DesktopWindow_getEditingDomain());
	}

	public GuiModel getGuiModel() {
		return null;
	}

	public GuiModelInfo getGuiModelInfo(int currentAxis) {
		return null;
	}

	public GraphicsUpdateHandler getGuiUpdateManager() {
		return null;
	}

	public GuiInfo.GuiViewType getGuiViewType() {
		return null;
	}

	public MphMainAxisView getMainGuiAxisView() {
		return null;
	}

	public CsMenuManager getMenuManager() {
		return menuManager;
	}

	public Model getModel() {
		return null;
	}

	public ICsModelContext getModelContext() {
		return null;
	}

	/** What runs the window's actions as commands on its command stack; none here. */
	public com.zentaria.widgets.actions.ICsActionCommandStackHelper getActionCommandStackHelper() {
		return null;
	}

	public CsModelTree getModelTree() {
		return modelTree;
	}

	public Placeholder_DesktopWindow_getModelTreeView getModelTreeView() {
		return (Placeholder_DesktopWindow_getModelTreeView) parts.computeIfAbsent("getModelTreeView", k -> new Placeholder_DesktopWindow_getModelTreeView());
	}

	public PerspectiveManager getPerspectiveManager() {
		return perspectiveManager;
	}

	public CsRibbonAndMainMenuManager getRibbonAndMenuManager() {
		return ribbonAndMenuManager;
	}

	public <R> R getSelectionManager() {
		return null;
	}

	public SelectionManager getSelectionManager(int currentAxis) {
		return null;
	}

	private final ICsStatusLineManager statusLineManager = new ICsStatusLineManager();

	public ICsStatusLineManager getStatusLineManager() {
		return statusLineManager;
	}

	public String getTag() {
		return tag;
	}

	public CsToolBarManager getToolbarManager() {
		return toolbarManager;
	}

	public ViewManager getViewManager() {
		return viewManager;
	}

	public WidgetFactory getWidgetFactory() {
		return widgetFactory;
	}

	/** The window's own progress view, which the host places where a perspective has progress content. */
	public com.zentaria.gui.views.AbstractView getProgressView() {
		return null;
	}

	/** The window's own log view, which the host places in a perspective's "log" place. */
	public com.zentaria.gui.views.AbstractView getLogView() {
		return null;
	}

	public WidgetRecorder getWidgetRecorder() {
		return widgetRecorder;
	}

	public WindowType getWindowType() {
		return WindowType.MAIN;
	}

	public void handleException(Object ex) {
		DesktopConsole.show("Error: " + ex);
	}

	public boolean initializeDocumentationSystem() {
		return false;
	}

	public boolean isAboutToClose() {
		return closed;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public boolean isContextHelpActive() {
		return false;
	}

	public boolean isDocumentationSystemInitialized() {
		return false;
	}

	public boolean isInProgress() {
		return false;
	}

	public boolean isWorkbenchRunning() {
		return false;
	}

	/** The program's own desktop, unless it runs as a CAD desktop. */
	public boolean isZentariaDesktop() {
		return !com.zentaria.systemutils.SystemUtil.isCadDesktop();
	}

	public void openModel(String absolutePath) {
	}

	public void openModelLibraryModel(String path) {
	}

	public void reInit() {
	}

	public void run(boolean a0, Object monitoredTask, String progressName) {
	}

	public void runInProgressService(boolean a0, boolean cancelable, Object progress) {
	}

	/** The file dialog (files helper): the path typed, or null when cancelled. */
	public String selectFile(String a0, Object defaultPath, int a2, FlFileTypes.Type[] filter) {
		com.zentaria.widgets.CsFileChooser.openFileDialog(this, widgetFactory, a0, defaultPath == null ? null : String.valueOf(defaultPath), a2, filter, 0);
		return com.zentaria.widgets.CsFileChooser.getSelectedFile();
	}

	public void setBlocked(boolean blocked, boolean forceAnimation) {
		this.blocked = blocked;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void setFocusToView(String a0, String a1) {
	}

	public void setHelpInfo(boolean a0, Object a1) {
	}

	public void setModelTreeView(ViewPart a0) {
	}

	public void setTitle(String title) {
		if (title != null && !title.equals(this.title)) {
			this.title = title;
			DesktopConsole.show("Title: " + title);
		}
	}

	/** The CAD program (CAD desktop mode) shows the geometry: the window's CAD controller. */
	public boolean showGeometryInCad(long tag, int[][] importLabels) {
		return ((com.zentaria.guimph.MphDesktopWindow) this).getCadDesktop().showGeometryInCad(tag, importLabels);
	}

	public boolean supportsViewCaching() {
		return false;
	}

	public void transferGeometryToCad(String absolutePath, long tag, int[][] importLabels) {
		((com.zentaria.guimph.MphDesktopWindow) this).getCadDesktop().transferGeometryToCad(absolutePath, tag, importLabels);
	}
}
