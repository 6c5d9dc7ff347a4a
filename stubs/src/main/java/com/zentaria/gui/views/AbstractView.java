// Stand-in for the platform's com.zentaria.gui.views.AbstractView: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.matlib.MaterialNode;
import com.zentaria.propwidgets.PropPanelGUIDependencies;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsForm;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTabbedPane;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;
import com.zentaria.widgets.recorder.WidgetRecorder;
import java.util.List;
import java.util.function.Consumer;
import com.zentaria.guigraphics.StandaloneToolBarManager;
import com.zentaria.widgets.CsCheckBox;
import com.zentaria.widgets.CsToolBar;

public class AbstractView extends ContentPanelProvider implements Consumer<Object> {
	public CsAction addAction;

	public Placeholder_AbstractView_contentPanel contentPanel;

	public boolean deferChildLoading;

	public DesktopWindow desktopWindow;

	public CsTree materialTree;

	public String selectedNodes;

	public List<MaterialNode> wizardController;

	public AbstractView() {
	}

	private String tag;

	private boolean opened;

	private CsActionManager actionManager;

	public AbstractView(String tag) {
		this.tag = tag;
	}

	/** The content built when the view was first shown. */
	private Object shownContent;

	public Object getShownContent() {
		return shownContent;
	}

	/** The content panel built when the view was first shown (createContentPanel). */
	public com.zentaria.widgets.CsContainer getContentPanel() {
		return shownContent instanceof com.zentaria.widgets.CsContainer ? (com.zentaria.widgets.CsContainer) shownContent : null;
	}

	/** Builds the view's content and toolbars the first time it is shown; then its doPreInit, each time. */
	public void open() {
		if (!opened) {
			opened = true;
			shownContent = createContentPanel();
			com.zentaria.widgets.CsWidget.showIn(shownContent, getTag());
			toolBarManager = new CsToolBarManager(desktopWindow == null ? null : desktopWindow.getActionManager());
			createToolBars(toolBarManager);
		}
		doPreInit();
	}

	/** Called before the view's values are read, each time it is shown. */
	protected void doPreInit() {
	}

	public void accept(Object arg0) {
	}

	public void addChildren(CsTreeNode[] array, Object a1) {
	}

	protected Material addSelectedMaterial() throws FlException {
		return null;
	}

	public void b(CsMenuManager addedTreeMenuManager) {
	}

	protected CsContentPanel createContentPanel() {
		return null;
	}

	public void createToolBars(CsToolBarManager toolbarMgr) {
	}

	public void dispose() {
	}

	public void doOnShowBusy(boolean busy, boolean aix) {
	}

	public void g(boolean a0) {
	}

	public CsActionManager getActionManager() {
		return actionManager;
	}

	public CsCheckBox getCheckBox(String a0) {
		return getWidget(a0) instanceof CsCheckBox ? (CsCheckBox) getWidget(a0) : null;
	}

	public CsComboBox getComboBox(String a0) {
		return getWidget(a0) instanceof CsComboBox ? (CsComboBox) getWidget(a0) : null;
	}

	public String getContainerTag() {
		return null;
	}

	public String getContentTag() {
		return null;
	}

	public String getDescription() {
		return description;
	}

	public DesktopWindow getDesktop() {
		return desktopWindow;
	}

	public String getDialogDefaultFocusedWidget() {
		return null;
	}

	public CsForm getForm(String dialogTag) {
		return null;
	}

	public CsIcon getIcon() {
		return null;
	}

	public CsLabel getLabel(String a0) {
		return getWidget(a0) instanceof CsLabel ? (CsLabel) getWidget(a0) : null;
	}

	public String getPath() {
		return null;
	}

	public com.zentaria.widgets.CsProgressBar getProgressBar(String a0) {
		return getWidget(a0) instanceof com.zentaria.widgets.CsProgressBar ? (com.zentaria.widgets.CsProgressBar) getWidget(a0) : null;
	}

	public CsPushButton getPushButton(String actionTag) {
		CsWidget widget = getWidget(actionTag);
		return widget instanceof CsPushButton ? (CsPushButton) widget : null;
	}

	/** The radio button panel of that tag (its panel's tag is the tag and "_panel"). */
	public CsComboBox getRadioButtonPanel(String a0) {
		CsWidget widget = getWidget(a0) != null ? getWidget(a0) : getWidget(a0.replaceFirst("_panel$", ""));
		return widget instanceof CsComboBox ? (CsComboBox) widget : null;
	}

	public CsTabbedPane getTabbedPane(String tabbedPaneTag) {
		return getWidget(tabbedPaneTag) instanceof CsTabbedPane ? (CsTabbedPane) getWidget(tabbedPaneTag) : null;
	}

	public CsTable getTable(String widgetTag) {
		return null;
	}

	public String getTag() {
		return tag;
	}

	public CsTextArea getTextArea(String a0) {
		return getWidget(a0) instanceof CsTextArea ? (CsTextArea) getWidget(a0) : null;
	}

	public CsTextField getTextField(String fieldName) {
		return getWidget(fieldName) instanceof CsTextField ? (CsTextField) getWidget(fieldName) : null;
	}

	public CsToolBar getToolBar(String a0) {
		return null;
	}

	/** The toolbars' manager, made when the view is first shown. */
	private CsToolBarManager toolBarManager;

	public CsToolBarManager getToolBarManager() {
		return toolBarManager;
	}
	public String getToolBarName() {
		return null;
	}

	public CsMenuManager getToolbarMenuManager() {
		return null;
	}

	public Object getUserObject() {
		return null;
	}

	/** The widget with the tag in the view's shown content. */
	public CsWidget getWidget(Object availableTreeTag) {
		return shownContent instanceof com.zentaria.widgets.CsContainer && availableTreeTag != null
				? ((com.zentaria.widgets.CsContainer) shownContent).findWidget(String.valueOf(availableTreeTag)) : null;
	}

	public WidgetRecorder getWidgetRecorder() {
		return desktopWindow == null ? null : desktopWindow.getWidgetRecorder();
	}

	public String getWindowDescription() {
		return null;
	}

	public CsIcon getWindowIcon() {
		return null;
	}

	public void handleGuiEvent(GuiEvent event) {
	}

	public boolean hasWidget(String widgetTag) {
		return getWidget(widgetTag) != null;
	}

	public void onAttach() {
	}

	public void onDetach() {
	}

	public void onHide() {
	}

	public void onKill() {
	}

	public void postShow() {
	}

	public void preInit() {
	}

	public void preKill() {
	}

	public void preShow() {
	}

	public void preferenceChanged(String key, String value) {
	}

	public void reInitView(boolean flush) {
	}

	public void readValues() {
	}

	public void removeChildren(CsTreeNode[] array) {
	}

	public void requestFocus() {
	}

	public void run(boolean a0, boolean a1, Object runnable) {
	}

	public void selectionChanged(CsSelectionEvent e) {
	}

	public void setActionManager(CsActionManager actionManager) {
		this.actionManager = actionManager;
	}

	public void setCancelButton(Object a0) {
	}

	public void setDefaultButton(String key) {
	}

	private String description;

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDesktop(DesktopWindow mphDesktopWindow) {
		desktopWindow = mphDesktopWindow;
	}

	public void setDialogSize(int a0, int a1) {
	}

	public void setDraggable(boolean a0) {
	}

	public void setEditable(boolean a0) {
	}

	public void setIcon(CsIcon materialIcon) {
	}

	public void setLabel(String newValue) {
	}

	public void setProperties(PropPanelGUIDependencies propPanelGUIDependencies) {
	}

	public void setSelectable(boolean a0) {
	}

	public void setToolBarName(String a0) {
	}

	public void setToolbarMenuManager(CsMenuManager viewMenuMgr) {
	}

	public void setUserObject(Object node) {
	}

	public void setToolbarManager(StandaloneToolBarManager toolbarManager) {
	}
	public void setWindowDescription(String a0) {
	}

	public void setWindowIcon(CsIcon icon) {
	}
}
