// Stand-in for the platform's com.zentaria.widgets.actions.CsAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.actions;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropSelectionListener;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsToggleButton;
import com.zentaria.widgets.recorder.WidgetRecorder;
import java.io.Serializable;

public class CsAction implements PropSelectionListener {
	public final Object DEFAULT = null;

	public final Object DELETE_ROWS = null;

	public final Object FIRST_LEVEL = null;

	public final Object FOLDER = null;

	public final Object FOURTH_LEVEL = null;

	public final Object GEOM_SELECTION = null;

	public final Object REFRESH = null;

	public final Object RESTORE_SELECTION = null;

	public final Object SAVE = null;

	public final Object SECOND_LEVEL = null;

	public final Object SELECTION = null;

	public final Object THIRD_LEVEL = null;

	public Object[] arguments;

	public int edim;

	public IPropExpressionInfo exprInfo;

	public String formSuffix;

	public int group;

	public int requestedArguments;

	public CsAction() {
	}

	public CsAction(String tag, CsAction.ActionType a, String prefix, CsIcon csIcon, String tooltipKey) {
	}

	public CsAction(String actionName, CsAction.ActionType actionType, String text, Object a3, Object keyAccelerator, Serializable a5) {
	}

	public CsAction(String tag, String text, Object icon) {
	}

	public void addActionListener(CsToggleButton a0) {
	}

	public void addItem(Object addAction) {
	}

	public void clearMenuItems() {
	}

	public void dispose() {
	}

	public String getAcceleratorDescription() {
		return null;
	}

	public PropertyBinding getBinding() {
		return null;
	}

	public CsAction.BlockingType getBlockingType() {
		return null;
	}

	public Model getCurrentModel() {
		return null;
	}

	protected Object getDesktop() {
		return null;
	}

	public CsIcon getIcon() {
		return null;
	}

	public String getInternalText() {
		return null;
	}

	public boolean getIsUserAction() {
		return false;
	}

	public String getTag() {
		return null;
	}

	public String getText() {
		return null;
	}

	public String getToolTip() {
		return null;
	}

	public CsAction.TooltipMode getTooltipMode() {
		return null;
	}

	public UndoType getUndoType() {
		return null;
	}

	public boolean isEnabled() {
		return false;
	}

	public boolean isRecording() {
		return false;
	}

	public boolean isSelected() {
		return false;
	}

	protected void performAction() {
	}

	public void record() {
	}

	public void record(WidgetRecorder recorder) {
	}

	public void recordState() {
	}

	public void release() {
	}

	public void setActionType(CsAction.ActionType a0) {
	}

	public void setArguments(String[] arguments) {
	}

	public void setContext(CsActionContext action) {
	}

	public void setEnabled(boolean enable) {
	}

	public void setEnabledNoRecord(boolean enabled) {
	}

	public void setFocusable(boolean a0) {
	}

	public void setForceUseOfText(boolean forceText) {
	}

	public void setIcon(CsIcon csIcon) {
	}

	public void setIsUserAction(boolean isUserAction) {
	}

	public void setMenuToRecord(String targetFullName) {
	}

	public void setRecording(boolean isRecording) {
	}

	public void setSelected(boolean setTrue) {
	}

	public void setSelected(boolean selected, boolean refreshNow, boolean followUpWithToggleAction) {
	}

	public void setText(String text) {
	}

	public void setToolTip(String text) {
	}

	public void setVisible(boolean visible) {
	}

	public void triggerAction() {
	}

	public void triggerActionAndUpdateSelect() {
	}

	public void updateAccelerator() {
	}

	public enum ActionSize {
		LARGE, MEDIUM, SMALL, STANDARD, b;
	}

	public enum ActionType {
		BUTTON, COMMAND, DEFAULT, DROPDOWN, FORWARDING, MENU, MENU_ITEM, NORMAL, PASSIVE, PUSH, RADIO, SELECTABLE, STANDARD, Standard, TOGGLE, VIEW_SELECT, a, b, c;
	}

	public enum BlockingType {
		BLOCKING, DEFAULT, DEFERRED, NONE, NON_BLOCKING, SELECTION_DEPENDENT;
	}

	public static class KeyboardAccelerator {
		public KeyboardAccelerator() {
		}

		public KeyboardAccelerator(String a0) {
		}

		public KeyboardAccelerator(String a0, String a1) {
		}

		public KeyboardAccelerator(String a0, String a1, Object a2) {
		}

		public KeyboardAccelerator(String a0, String a1, String a2, boolean a3, Object a4) {
		}
	}

	public enum TooltipMode {
		CUSTOM, DEFAULT, DESCRIPTION, ENHANCED, EXTENDED, FULL, LONG, MENU, NONE, NORMAL, PLAIN, SHORT, SHORT_HELP, SIMPLE, STANDARD, STATIC, TEXT, TEXT_ONLY, TOOLTIP, a, b, c;
	}
}
