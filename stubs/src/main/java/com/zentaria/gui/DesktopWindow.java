// Stand-in for the platform's com.zentaria.gui.DesktopWindow: members that the GUI calls, with plain default behaviour.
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
	public DesktopWindow() {
	}

	public DesktopWindow(String tag, String winTitle, CsApplication app) {
	}

	public void activate() {
	}

	public void activateActions(Serializable array) {
	}

	public void addDesktopListener(Object desktopWindowListener) {
	}

	public void addLowPriorityExceptionToReport(Exception ex) {
	}

	public void appendLogMessage(String message) {
	}

	public boolean askAboutSavingIfDirty(boolean a0) {
		return false;
	}

	public void cycleView(boolean forward) {
	}

	public void clearWidgetRecorders() {
	}

	public void clearXRecorder() {
	}

	public com.zentaria.graphics.GraphicsImage generateImage(com.zentaria.graphics.ImageSize size) {
		return null;
	}

	public boolean close() {
		return false;
	}

	public boolean fireDesktopAboutToClose() {
		return false;
	}

	public CsActionManager getActionManager() {
		return null;
	}

	public IModelDesktopDataModel getAdapterFactory() {
		return null;
	}

	public CsApplication getApplication() {
		return null;
	}

	public Placeholder_DesktopWindow_getEditingDomain getEditingDomain() {
		return null;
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
		return null;
	}

	public Model getModel() {
		return null;
	}

	public ICsModelContext getModelContext() {
		return null;
	}

	public CsModelTree getModelTree() {
		return null;
	}

	public Placeholder_DesktopWindow_getModelTreeView getModelTreeView() {
		return null;
	}

	public PerspectiveManager getPerspectiveManager() {
		return null;
	}

	public CsRibbonAndMainMenuManager getRibbonAndMenuManager() {
		return null;
	}

	public <R> R getSelectionManager() {
		return null;
	}

	public SelectionManager getSelectionManager(int currentAxis) {
		return null;
	}

	public ICsStatusLineManager getStatusLineManager() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public CsToolBarManager getToolbarManager() {
		return null;
	}

	public ViewManager getViewManager() {
		return null;
	}

	public WidgetFactory getWidgetFactory() {
		return null;
	}

	public WidgetRecorder getWidgetRecorder() {
		return null;
	}

	public WindowType getWindowType() {
		return null;
	}

	public void handleException(Object ex) {
	}

	public boolean initializeDocumentationSystem() {
		return false;
	}

	public boolean isAboutToClose() {
		return false;
	}

	public boolean isBlocked() {
		return false;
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

	public boolean isZentariaDesktop() {
		return false;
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

	public String selectFile(String a0, Object defaultPath, int a2, FlFileTypes.Type[] filter) {
		return null;
	}

	public void setBlocked(boolean blocked, boolean forceAnimation) {
	}

	public void setDirty(boolean dirty) {
	}

	public void setFocusToView(String a0, String a1) {
	}

	public void setHelpInfo(boolean a0, Object a1) {
	}

	public void setModelTreeView(ViewPart a0) {
	}

	public void setTitle(String title) {
	}

	public boolean showGeometryInCad(long tag, int[][] importLabels) {
		return false;
	}

	public boolean supportsViewCaching() {
		return false;
	}

	public void transferGeometryToCad(String absolutePath, long tag, int[][] importLabels) {
	}
}
