// Stand-in for the platform's com.zentaria.widgets.CsWidget: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.recorder.RecorderCommand;
import com.zentaria.widgets.recorder.RecorderStringCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;

public class CsWidget {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	/** The widget's tag: the name its form knows it by. */
	private String csTag;

	public CsWidget() {
	}

	protected void setWidgetTag(String tag) {
		this.csTag = tag;
	}

	/** The focus listeners added: feature groups or ICsFocusListeners. */
	private final java.util.List<Object> focusListeners = new java.util.ArrayList<>();

	/** The widget loses the focus, as when the user leaves it after typing: its focus listeners are told. */
	protected void fireFocusLost() {
		com.zentaria.widgets.events.CsFocusEvent event = new com.zentaria.widgets.events.CsFocusEvent(this);
		for (Object listener : new java.util.ArrayList<>(focusListeners)) {
			if (listener instanceof FeatureGroup) {
				((FeatureGroup) listener).focusLost(event);
			} else if (listener instanceof com.zentaria.widgets.events.ICsFocusListener) {
				((com.zentaria.widgets.events.ICsFocusListener) listener).focusLost(event);
			}
		}
	}

	protected void addFocusListenerObject(Object listener) {
		focusListeners.add(listener);
	}

	public void U() {
	}

	/** The actions of the widget's context menu, given by its view. */
	private CsActionManager widgetActions;

	public void a(CsActionManager actionManager) {
		widgetActions = actionManager;
	}

	public void addFocusListener(FeatureGroup a0) {
		focusListeners.add(a0);
	}

	public void addKeyAdapter(CsKeyAdapter keyAdapter) {
	}

	public void addKeyListener(CsKeyAdapter keyAdapter) {
	}

	public void commitEdit() {
	}

	public void focus() {
	}

	public void focusWidget() {
	}

	public CsActionManager getActionManager() {
		return widgetActions;
	}

	public CsActionManager getContextActionManager() {
		return null;
	}

	public Object getLayoutData() {
		return null;
	}

	/** The widget's pop-up menu: its menus, filled by their modifiers when it opens. */
	private CsMenuManager popupMenus;

	public CsMenuManager getMenuManager() {
		return popupMenus;
	}

	/** The widget whose pop-up menu is open on screen, or null. */
	private static CsWidget openPopup;

	public static CsWidget getOpenPopup() {
		return openPopup;
	}

	/** Closes the pop-up menu open on screen. */
	public static void closePopup() {
		openPopup = null;
	}

	/** Opens the widget's pop-up menu: its menus are filled and shown (their items are chosen by action id); false when it has none. */
	public boolean showPopupMenu() {
		return showMenu(popupMenus);
	}

	/** The menu open on screen, or null. */
	private static CsMenuManager openMenu;

	public static CsMenuManager getOpenMenu() {
		return openPopup == null ? null : openMenu;
	}

	/** Opens the menu as the widget's pop-up menu. */
	protected boolean showMenu(CsMenuManager popupMenus) {
		if (popupMenus == null) {
			return false;
		}
		for (String path : new java.util.ArrayList<>(popupMenus.getModifiedMenus())) {
			if (!path.contains(".")) {
				popupMenus.open(path);
			}
		}
		for (String line : popupMenus.describe()) {
			com.zentaria.widgets.actions.CsAction item = widgetActions == null || !widgetActions.hasAction(line.trim()) ? null : widgetActions.getAction(line.trim());
			String shown = item == null || item.getText() == null ? line : line + "  " + item.getText();
			// A leading '#' marks a text shown as it is (not looked up in the translations).
			com.zentaria.gui.DesktopConsole.show(shown.replaceFirst("^(\\s*)#", "$1").replace("  #", "  "));
		}
		openPopup();
		openMenu = popupMenus;
		return true;
	}

	/** The widget's pop-up menu is the one open on screen. */
	protected void openPopup() {
		openPopup = this;
	}

	/** Shows the widget's completion list: the items of its pop-up menu. */
	public void showCompletion() {
		showPopupMenu();
	}

	public String getTag() {
		return csTag;
	}

	/** The tag of the view the widget is shown in. */
	private String viewName;

	public String getViewName() {
		return viewName;
	}

	/** Marks the widget and the widgets it holds as shown in the view with that tag. */
	public static void showIn(Object widget, String view) {
		if (widget instanceof CsWidget) {
			((CsWidget) widget).viewName = view;
		}
		if (widget instanceof CsFormRegistry.Container) {
			for (Object child : ((CsFormRegistry.Container) widget).getFormChildren()) {
				showIn(child, view);
			}
		}
	}

	/** Whether the widget takes input: until disabled. */
	private boolean enabled = true;

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isFillEnabled() {
		return false;
	}

	public boolean isFocusedByKeyboard() {
		return false;
	}
	public boolean isVisible() {
		return false;
	}

	public void p(String a0) {
	}

	public void requestFocus() {
	}

	public void setAccessibilityInfo(Object setName) {
	}

	public void setActionManager(CsActionManager actionManager) {
		widgetActions = actionManager;
	}

	public void setContextMenu(CsMenuManager menuMgr) {
	}

	public void setEnabled(boolean nodeSelection) {
		enabled = nodeSelection;
	}

	public void setExpressionCompletionType(Object a0) {
	}

	public void setFillEnabled(boolean a0) {
	}

	public void setMenuManager(CsMenuManager menuManager) {
		popupMenus = menuManager;
	}

	public void setSelectCheckbox(int a0) {
	}

	public void setSpan(int defaultWidgetSpan, int a1) {
	}

	public void setTargetGui(Object a0) {
	}

	public Placeholder_CsWidget_getAccessibility getAccessibility() {
		return (Placeholder_CsWidget_getAccessibility) parts.computeIfAbsent("getAccessibility", k -> new Placeholder_CsWidget_getAccessibility());
	}

	public Placeholder_CsTextField_getLayoutInfo getLayoutInfo() {
		return (Placeholder_CsTextField_getLayoutInfo) parts.computeIfAbsent("getLayoutInfo", k -> new Placeholder_CsTextField_getLayoutInfo());
	}

	/** Records what a form field shows as its value (a SET_VALUE command); other widgets record nothing. */
	public RecorderCommand recordState(WidgetRecorder recorder) {
		if (!(this instanceof CsFormRegistry.Field)) {
			return null;
		}
		RecorderStringCommand command = new RecorderStringCommand(null, null, getTag(), null, RecorderStringCommand.RecordingType.SET_VALUE,
				((CsFormRegistry.Field) this).getFieldText());
		recorder.record(command);
		return command;
	}

	public void setStyleClass(String a0) {
	}

	public void setToolTip(String a0) {
	}

	public void setVisible(boolean a0) {
	}
	/** Opens the widget's pop-up menu at that menu. */
	public void showMenu(String a0) {
		showPopupMenu();
	}
	public enum WidgetSelectCheckbox {
		SELECTED, SHOWN;

		public int clear(int mode) {
			return 0;
		}

		public int set(int mode) {
			return 0;
		}
	}

	public void refresh() {
	}
}
