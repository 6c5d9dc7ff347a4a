// Stand-in for the platform's com.zentaria.widgets.actions.CsAction: an action with its id (tag), text and state; a typed id triggers it; one that makes an undo step runs as a command on its window's command stack.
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

	private String tag;

	private String text;

	private String toolTip;

	private boolean enabled = true;

	private boolean selected;

	public CsAction() {
	}

	public CsAction(String tag, CsAction.ActionType a, String prefix, CsIcon csIcon, String tooltipKey) {
		this(tag, prefix, csIcon);
		this.actionType = a;
	}

	public CsAction(String actionName, CsAction.ActionType actionType, String text, Object a3, Object keyAccelerator, Serializable a5) {
		this(actionName, text, a3);
		this.actionType = actionType;
	}

	/** TOGGLE and RADIO entries keep a selected state that a click changes. */
	private CsAction.ActionType actionType;

	/** The radio group of a radio entry (its other entries are no longer selected when it is). */
	CsRadioActionGroup radioGroup;

	/** A click on the action's entry: a toggle (also by its short name b) flips, a radio entry becomes selected, then the action runs. */
	public void click() {
		// A click is a user's action while it runs.
		boolean wasUserAction = getIsUserAction();
		setIsUserAction(true);
		try {
			if (actionType == ActionType.TOGGLE || actionType == ActionType.b) {
				triggerActionAndUpdateSelect();
			} else {
				if (actionType == ActionType.RADIO && enabled && radioGroup != null) {
					radioGroup.select(this);
				} else if (actionType == ActionType.RADIO && enabled) {
					selected = true;
				}
				triggerAction();
			}
		} finally {
			setIsUserAction(wasUserAction);
		}
	}

	public CsAction(String tag, String text, Object icon) {
		this.tag = tag;
		this.text = text;
	}

	/** What a click on the action's entry runs (in the active window); desktop actions go through their perform hooks instead. */
	protected void actionPerformed() {
		com.zentaria.gui.CsApplication application = com.zentaria.gui.CsApplication.getInstance();
		runUndoable(application == null ? null : application.getActiveDesktop(), this::performAction);
	}

	/** Runs the action's work: as one command on the window's command stack when the action makes an undo step (undo type other than NONE). */
	protected void runUndoable(com.zentaria.gui.DesktopWindow desktop, Runnable work) {
		ICsActionCommandStackHelper helper = desktop == null ? null : desktop.getActionCommandStackHelper();
		UndoType undoType = null;
		if (helper != null) {
			try {
				undoType = getUndoType();
			} catch (RuntimeException e) {
				undoType = null;
			}
		}
		if (undoType == null || undoType == UndoType.NONE) {
			work.run();
			return;
		}
		try {
			helper.execute(new CsActionExecutor() {
				@Override
				public void execute() {
					work.run();
				}
			});
		} finally {
			if (desktop.getModel() != null) {
				com.zentaria.model.util.UndoRedoUtil.endUndoTransaction(desktop.getModel());
			}
		}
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

	private boolean userAction;

	public boolean getIsUserAction() {
		return userAction;
	}

	public String getTag() {
		return tag;
	}

	public String getText() {
		return text;
	}

	public String getToolTip() {
		return toolTip;
	}

	public CsAction.TooltipMode getTooltipMode() {
		return null;
	}

	public UndoType getUndoType() {
		return null;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRecording() {
		return recording;
	}

	public boolean isSelected() {
		return selected;
	}

	protected void performAction() {
	}

	public void record() {
	}

	/** Records the action into the recorder as the command that replays it. */
	public void record(WidgetRecorder recorder) {
		recorder.addCommand(new com.zentaria.widgets.recorder.XFileCommand(tag));
	}

	public void recordState() {
	}

	public void release() {
	}

	public void setActionType(CsAction.ActionType a0) {
		this.actionType = a0;
	}

	public void setArguments(String[] arguments) {
		this.arguments = arguments;
	}

	public void setContext(CsActionContext action) {
	}

	public void setEnabled(boolean enable) {
		this.enabled = enable;
	}

	public void setEnabledNoRecord(boolean enabled) {
		this.enabled = enabled;
	}

	public void setFocusable(boolean a0) {
	}

	public void setForceUseOfText(boolean forceText) {
	}

	public void setIcon(CsIcon csIcon) {
	}

	public void setIsUserAction(boolean isUserAction) {
		userAction = isUserAction;
	}

	public void setMenuToRecord(String targetFullName) {
	}

	public void setRecording(boolean isRecording) {
		recording = isRecording;
	}

	public void setSelected(boolean setTrue) {
		this.selected = setTrue;
	}

	public void setSelected(boolean selected, boolean refreshNow, boolean followUpWithToggleAction) {
		this.selected = selected;
		if (followUpWithToggleAction) {
			triggerAction();
		}
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setToolTip(String text) {
		this.toolTip = text;
	}

	public void setVisible(boolean visible) {
	}

	public void triggerAction() {
		if (!enabled) {
			com.zentaria.gui.DesktopConsole.show("Disabled: " + tag);
			return;
		}
		// A recorded action goes into its window's recorder as the command that replays it.
		com.zentaria.widgets.recorder.WidgetRecorder recorder = recording ? getActionRecorder() : null;
		if (recorder != null) {
			StringBuilder command = new StringBuilder(tag);
			if (arguments != null) {
				for (Object argument : arguments) {
					command.append(' ').append(argument);
				}
			}
			recorder.addCommand(new com.zentaria.widgets.recorder.XFileCommand(command.toString()));
		}
		actionPerformed();
	}

	/** Actions are recorded unless they say otherwise. */
	private boolean recording = true;

	/** The recorder of the window the action belongs to; none for a plain action. */
	protected com.zentaria.widgets.recorder.WidgetRecorder getActionRecorder() {
		return null;
	}

	public void triggerActionAndUpdateSelect() {
		if (enabled) {
			selected = !selected;
		}
		triggerAction();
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
