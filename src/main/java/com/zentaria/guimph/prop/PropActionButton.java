/*
 * Builds a push button for one action side effect of a property, picked by its position among the
 * property's action side effects, and runs that effect when pressed. When the property annotations
 * name an action, a press instead triggers that named action from the window's action manager. The
 * window comes from attach, so attaching to a TableImportProp host must come before any press.
 * update refreshes the enabled state, icon, text and tooltip from the binding.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.GraphicsUpdateHandler;
import com.zentaria.nativeutil.properties.ActionSideEffect;
import com.zentaria.nativeutil.properties.IconActionSideEffect;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.nativeutil.properties.SideEffect;
import com.zentaria.propwidgets.PropWidget2;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

import java.security.InvalidParameterException;
import java.util.List;

/**
 * 
 * This class represents a property tied to a push button. It is used
 * for the action side effects of a property.
 * 
 *
 */
public class PropActionButton extends PropWidget2 {

	public PropActionButton(String propName) {
		this(propName, 0);
	}

	/**
	 * The tag is the property name plus "_action", with "_" and the index added for nonzero
	 * indexes, e.g. "temp" at index 2 gives "temp_action_2".
	 */
	public PropActionButton(String propName, int index) {
		super(propName);
		if (index == 0)
			setTag(getPropName() + "_action");
		else
			setTag(getPropName() + "_action_" + index);
		this.index = index;
	}

	protected CsPushButton button;

	/*
	 * The index among the action side effects of the property.
	 */
	final int index;

	protected CsAction findAction(String actionName) {
		return window.getActionManager().getAction(new CsActionInfo(actionName));
	}

	protected MphDesktopWindow window;
	
	/**
	 * Set in getWidget from an icon side effect; when true, update rereads the icon path on every
	 * refresh.
	 */
	private boolean hasIconUpdate = false;

	@Override
	public CsWidget getWidget() {
		// The button is created once and later calls return it; a property with no action side
		// effect at this index throws InvalidParameterException.
		if (button == null) {
			PropertyBinding binding = getProperty();
			ActionSideEffect action = findSideEffectAction(binding);
			if (action == null)
				throw new InvalidParameterException(
						"IPropAction needed");
			String uiLabel = action.getActionName(binding);
			if (action instanceof IconActionSideEffect) {
				String iconPath = ((IconActionSideEffect) action).getIconPath();
				CsIcon icon = null;
				if ((iconPath != null) && !iconPath.isEmpty()) {
					icon = new CsIcon(iconPath);
				}
				button = new CsPushButton(getTag(), icon);
				// The tooltip and accessible name carry the label only when an icon replaces the
				// text.
				if (icon != null) {
					button.setToolTip(uiLabel);
					button.getAccessibleInfo().setName(uiLabel);
				}
				hasIconUpdate = ((IconActionSideEffect) action).hasIconUpdate();
			} else {
				button = new CsPushButton(getTag(), uiLabel);
				button.getAccessibleInfo().setName(uiLabel);
			}
			button.addTriggerListener(new ICsTriggerListener() {
				@Override
				public void triggerActivated(CsTriggerEvent e) {
					PropertyBinding binding =
							getProperty();
					if (binding == null)
						return;
					// With no annotated action name, the side effect itself runs and its undo type
					// decides how.
					String ann = binding.getAnnotations().getActionName(0);
					if (ann == null) {
						// Find the undo type of the action side effect at the index.
						int l = 0;
						boolean hasInvoker = false;
						boolean hasUpdate = false;
						for (SideEffect se :
								(List<SideEffect>) (List) getProperty().getSideEffects()) {
							if (se instanceof ActionSideEffect) {
								// Only the action side effect at this button's index sets the
								// flags: UNDOABLE marks it for the command stack and CLEAR_UNDO
								// for wiping the undo history.
								if (l == index) {
									switch(
											((ActionSideEffect) se).getUndoType(binding)
											) {
									case UNDOABLE:
										hasInvoker = true;
										break;
									case CLEAR_UNDO:
										hasUpdate = true;
										break;
									default:
										break;
									} 
								}
								l++;
							}
						}
						try {
							// Undoable effects run inside a ModelCommand so the command stack
							// records them; all others run directly.
							if (hasInvoker && !hasUpdate) {
								ModelCommand command = new ModelCommand(window.getModel()) {
									@Override
									public void execute() {
										runSideEffects(binding);
									}
								};
								window.getCommandStack().execute(command);
							} else {
								runSideEffects(binding);
							}
						} finally {
							// Runs even when the effect throws, so a CLEAR_UNDO effect always
							// empties the undo history.
							if (hasUpdate)
								window.getCommandStack().clearUndoHistory();
						}
						return;
					}
					// Indexed buttons look up a suffixed action, e.g. "solve" at index 1 becomes
					// "solve_1"; the arguments come from annotation slot 0 whatever the index.
					if (index > 0)
						ann += "_" + index;
					CsAction actionItem = findAction(ann);
					actionItem.setArguments(binding.getAnnotations().getActionArguments(0));
					try {
						actionItem.triggerAction();
					} finally {
						// The arguments are cleared after triggering, even on failure, so a later
						// trigger does not see them.
						actionItem.setArguments(null);
					}
				}
			});
		}
		return button;
	}
	
	/**
	 * Fetch the action side effect of the property at the index of this
	 * button. Returns null if there is none.
	 */
	protected ActionSideEffect findSideEffectAction(PropertyBinding prop) {

		List ses =
				prop.getSideEffects();
		if (ses == null)
			return null;

		// Counts only action side effects, so other side effect kinds do not shift the index.
		int l = 0;
		for (SideEffect se : (List<SideEffect>) ses) {
			if (se instanceof ActionSideEffect) {
				if (l == index) {
					return ((ActionSideEffect) se);
				} else
					l++;
			}
		}

		return null;
	}

	/**
	 * Runs the action side effect at the index of this button and
	 * repaints the main view if the GUI changed.
	 */
	private void runSideEffects(PropertyBinding prop) {
		int l;
		// The snapshot is taken before the effect runs; applySnapshot in the finally block checks
		// it, and a repaint happens only when it returns true.
		final GraphicsUpdateHandler.BuildSnapshot snapshot = window
				.getGuiUpdateManager()
				.buildSnapshot();
		try {
			l = 0;
			for (SideEffect se :
					(List<SideEffect>) (List) getProperty().getSideEffects()) {
				if (se instanceof ActionSideEffect) {
					// The loop keeps counting past the match but runs only the effect at this
					// index.
					if (l == index)
						((ActionSideEffect) se).action(prop);
					l++;
				}
			}
		} finally {
			if (window.getGuiUpdateManager().applySnapshot(snapshot)) {
				window.repaintMainAxisView();
			}
		}
	}

	@Override
	protected void update() {
		PropertyBinding binding = getProperty();
		if (binding == null)
			return;
		// getWidget creates the button on the first update if needed.
		CsPushButton button = (CsPushButton)getWidget();
		// The enabled state is changed only when an enable condition exists; otherwise the state
		// from setButtonEnabled or the default stays.
		if (binding.getAnnotations().hasEnableCondition()) {
			button.setEnabled(
							!binding.getAnnotations().isDisabled(index, binding)
							);
		}

		// Refresh the icon, or the text if there is no icon path.
		if (hasIconUpdate) {
			// A null or empty path drops the icon and shows the label as text with no tooltip.
			ActionSideEffect action = findSideEffectAction(binding);
			if (action instanceof IconActionSideEffect) {
				String path = ((IconActionSideEffect) action).getIconPath();
				if ((path != null) && !path.isEmpty()) {
					button.setIcon(new CsIcon(path));
					button.setToolTip(action.getActionName(binding));
				} else {
					button.setIcon((CsIcon)null);
					button.setText(action.getActionName(binding));
					button.setToolTip(null);
				}
			}
		}
		// An annotated tooltip, when present, overrides any tooltip set above.
		String l = binding.getAnnotations().getToolTip();
		if (l != null) {
			button.setToolTip(l);
		}
	}

	/**
	 * A button holds no value, so there is nothing to write back.
	 */
	@Override
	protected void applyEdit() {
	}
	
	@Override
	public void attach(PropWidgetHost ui) {
		super.attach(ui);

		// Other host types leave window as it was, and findAction and runSideEffects read it.
		if (ui instanceof TableImportProp) {
			window = ((TableImportProp) ui).getWindow();
		}
	}
	
	/**
	 * Sets whether the button is enabled.
	 */
	public void setButtonEnabled(boolean enabled) {
		// Creates the button first if needed; a later update with an enable condition replaces
		// this state.
		getWidget()
				.setEnabled(enabled);
	}
}
