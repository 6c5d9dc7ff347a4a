// Stand-in for the platform's com.zentaria.gui.ToggleDesktopAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.applapi.SimpleSelection;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReducedModel;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.util.NodeTextType;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropWidget2;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionAdapter;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsRadioActionGroup;
import com.zentaria.widgets.events.CsModelTreeEvent;
import com.zentaria.widgets.menus.CsMenuItem;
import com.zentaria.widgets.recorder.WidgetRecorder;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.function.BiConsumer;

/**
 * Holds the desktop window the action is bound to, set by attach or setDesktop, and
 * actionPerformed runs prePerformAction and then doPerformAction through runUndoable on that
 * window; most other members are empty or return null, false or 0.
 */
public class ToggleDesktopAction extends CsAction {
	private DesktopWindow desktop;

	public final Object ADDEDITOBJECT = null;

	public final Object CLEAREDITOBJECT = null;

	public final Object CURRENTGEOMCHANGED = null;

	public final Object DISABLE_MOUSE_SELECTION = null;

	public final Object DRAWSELECTIONDIMENSIONCHANGED = null;

	public final Object FEATURE_SELECTION_CLEARED = null;

	public final Object FEATURE_SELECTION_SHOWN = null;

	public final Object GEOMSELECTIONDIMENSIONCHANGED = null;

	public final Object GUIVIEWCHANGED = null;

	public final Object HIDING_ENABLED = null;

	public final Object IGNORE_SELECTION_MARKINGS = null;

	public final Object OBJECT = null;

	public final Object OBJECTDIM = null;

	public final Object SELECTION_MODE_CHANGED = null;

	public final Object SELECTION_PICKINGMODE = null;

	public String[] arguments;

	/** The arguments typed with the trigger, as this class's subclasses read them; a plain click keeps those the action holds. */
	@Override
	public void setArguments(String[] arguments) {
		super.setArguments(arguments);
		// A null or empty array leaves the held arguments as they were; only the superclass
		// receives it.
		if (arguments != null && arguments.length > 0) {
			this.arguments = arguments;
		}
	}

	public boolean isDoubleClicked;

	public boolean isUserAction;

	public int requestedArguments;

	public ToggleDesktopAction() {
	}

	public ToggleDesktopAction(String actionId, CsRadioActionGroup group, String description, Object a3, Object a4) {
		super(actionId, description, a3);
		setActionType(CsAction.ActionType.RADIO);
		group.join(this);
	}

	/** actionGroup is the action type, or the radio group of a radio entry. */
	public ToggleDesktopAction(String name, Object actionGroup, String tooltip, CsIcon icon, String id, CsAction.KeyboardAccelerator[] accel) {
		super(name, id, icon);
		// An actionGroup of any other type, null included, leaves the action type as the
		// superclass set it.
		if (actionGroup instanceof CsAction.ActionType) {
			setActionType((CsAction.ActionType) actionGroup);
		} else if (actionGroup instanceof CsRadioActionGroup) {
			setActionType(CsAction.ActionType.RADIO);
			((CsRadioActionGroup) actionGroup).join(this);
		}
	}

	/**
	 * The accelerators are neither passed on nor stored.
	 */
	public ToggleDesktopAction(String name, String id, CsIcon icon, CsAction.KeyboardAccelerator[] accelerators) {
		super(name, id, icon);
	}

	public ToggleDesktopAction(String name, String id, Object icon) {
		super(name, id, icon);
	}

	public static String actionTag(Object a0, Object a1) {
		return null;
	}

	public void addActionListener(CsActionAdapter csActionAdapter) {
	}

	protected void afterAction() {
	}

	public boolean allowEnabledWhileParentDisabled() {
		return false;
	}

	protected void beforeAction() {
	}

	public void clearMenuItems() {
	}

	public void clearSelection() {
	}

	public void detach() {
	}

	public void detachTable() {
	}

	public void dispose() {
	}

	/** Binds the action to the window whose action manager holds it, then runs the initialize hook. */
	void attach(DesktopWindow window) {
		this.desktop = window;
		// initialize runs after desktop is set, so an override can reach the window through
		// getDesktop.
		initialize(window);
		// Each binding (the window's reset makes a new GUI event manager) hooks the state updater into the window.
		if (stateUpdater instanceof ActionEnabler) {
			((ActionEnabler<?>) stateUpdater).attachGuiListener(window);
		}
	}

	@Override
	protected com.zentaria.widgets.recorder.WidgetRecorder getActionRecorder() {
		// Null until the action is bound to a window.
		return desktop == null ? null : desktop.getWidgetRecorder();
	}

	/** An action that makes an undo step (undo type other than NONE) runs as one command on the window's command stack. */
	@Override
	protected void actionPerformed() {
		prePerformAction();
		// prePerformAction runs first, outside the runUndoable call.
		runUndoable(desktop, this::doPerformAction);
	}

	protected void doPerformAction() {
	}

	protected void doRecord(WidgetRecorder recorder) {
	}

	public int getAcceleratorPriority() {
		return 0;
	}

	public CsActionContext getActionContext() {
		return null;
	}

	public String getActionTag() {
		return null;
	}

	public CsAction.BlockingType getBlockingType() {
		return null;
	}

	protected DesktopWindow getDesktop() {
		return desktop;
	}

	public String getEnhancedTooltip() {
		return null;
	}

	public String getEnhancedTooltipKey() {
		return null;
	}

	public boolean getIsUserAction() {
		return isUserAction;
	}

	public <R> R getItemType() {
		return null;
	}

	/** The path of the menu the action is clicked in (a gallery's "func.local"); null for a click elsewhere. */
	private String menuContext;

	public String getMenuContext() {
		return menuContext;
	}

	public void setMenuContext(String menuPath) {
		menuContext = menuPath;
	}

	public ArrayList<? extends CsMenuItem<?, ?, ?>> getMenuItems() {
		return null;
	}

	public PrimitiveModelEntity getOwner() {
		return null;
	}

	public CsAction.ActionSize getPreferredSize() {
		return null;
	}

	public String getRibbonHelpKey() {
		return null;
	}

	public String getSelectedItemName() {
		return null;
	}

	public String getTargetPath() {
		return null;
	}

	public CsAction.TooltipMode getTooltipMode() {
		return null;
	}

	public String getTopicResourceKey() {
		return null;
	}

	public UndoType getUndoType() {
		return null;
	}

	public void handleEvent(NodeEvent nodeEvent) {
	}

	protected void initialize(DesktopWindow desktop) {
	}

	public boolean isCached() {
		return false;
	}

	public boolean isCheckable() {
		return false;
	}

	public boolean isInQuickAccess() {
		return false;
	}

	public boolean isModelChanging() {
		return false;
	}

	public boolean isSelectionIndependent() {
		return false;
	}

	public boolean isToggleAction() {
		return false;
	}

	public boolean isTriggeredByKeyboardAccelerator() {
		return false;
	}

	public boolean isTriggeredInBlockedMode() {
		return false;
	}

	public boolean isUndoable() {
		return false;
	}

	public boolean isVisible() {
		return false;
	}

	public void onNodeTypeChanged(NodeTextType type, boolean value) {
	}

	protected void prePerformAction() {
	}

	public void preferenceChanged(String key, String value) {
	}

	public void recordState() {
	}

	protected void refresh() {
	}

	public void setAllowDoubleClick(boolean a0) {
	}

	public void setDesktop(DesktopWindow desktopWindow) {
		this.desktop = desktopWindow;
	}

	public void setForceUseOfText(boolean forceUseOfText) {
	}

	public void setIcon(Serializable icon) {
	}

	public void setIsUserAction(boolean isUserAction) {
		this.isUserAction = isUserAction;
	}

	public void setSelectedItem(String id) {
	}

	private Object stateUpdater;

	/** The updater that drives the enabled state; it is hooked into the window when the action is bound to it. */
	public void setStateUpdater(Object studyActionEnabler) {
		// Only stored here; it reaches a window when attach is next called, and only if it is an
		// ActionEnabler.
		this.stateUpdater = studyActionEnabler;
	}

	public void setText(int a0, boolean a1) {
	}

	public void setText(String infoText) {
	}

	public void setToolTip(Object localizeName) {
	}

	public void setVisible(boolean visible) {
	}

	public boolean skipsUndo() {
		return false;
	}

	public void treeSelectionChanged(CsModelTreeEvent e) {
	}

	public void unbindTable() {
	}

	public static class Callback implements BiConsumer<PropAnnotationInfo.PhysicalQuantityInfo.Type, Object> {
		public Callback() {
		}

		public Callback(Object a0, PropWidget2 widget, PropEditorRegistry registry, PropertyBinding prop, PropAnnotationInfo.PhysicalQuantityInfo quantityInfo, PropAnnotationInfo.PhysicalQuantityInfo.Type type) {
		}

		public void accept(PropAnnotationInfo.PhysicalQuantityInfo.Type arg0, Object arg1) {
		}
	}
}
