package com.zentaria.guimph.actions;

import com.zentaria.model.util.INodeTextListener;
import com.zentaria.model.util.NodeTextType;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsMenuItem;
import com.zentaria.widgets.menus.CsMenuItemContainer;

import java.util.ArrayList;

/**
 * A toolbar button that listens for node text property changes and for
 * changes of the node toolbar preference. When one of them changes, the
 * button state (enabled/disabled) is also updated.
 *
 */
public abstract class NodeToolbarAction
	extends MphIconTextAction
	implements INodeTextListener, PreferenceListener {

	/**
	 * Creates a toolbar action button and adds a node text listener and
	 * a preference listener.
	 */
	public NodeToolbarAction(String baseText, CsIcon icon, String tooltip, KeyboardAccelerator... keys) {
		super(baseText, icon, tooltip, keys);
		setShowText(true);

		// dispose must remove this with the same type set and the same preference key. Otherwise
		// the action stays registered.
		NodeTextType.addEventHandlers(this, NodeTextType.getOptionalTypes());

		Preferences.getInstance().getPreferenceChangeManager().addPreferenceListener(
			"modelbuilder.buildertree.nodetoolbar",
			this);
	}

	@Override
	public void dispose() {
		NodeTextType.removeEventHandlers(this, NodeTextType.getOptionalTypes());

		Preferences.getInstance().getPreferenceChangeManager().removePreferenceListener(
			"modelbuilder.buildertree.nodetoolbar",
			this);
	}

	/**
	 * Listener callback from the model node text property change.
	 * Updates the button state.
	 */
	public void onNodeTypeChanged(NodeTextType type, boolean requireUndo) {
		refreshState();
	}

	/**
	 * Listener callback from the preference value change.
	 * Updates the button state.
	 */
	@Override
	public void preferenceChanged(String key, String value) {
		refreshState();
	}

	/**
	 * Updates the button state.
	 */
	private void refreshState() {
		// activate is true when the button is disabled. A disabled button then becomes enabled
		// only if a target id exists, while an enabled button stays enabled.
		applyActionState(getTargetActionId(), !isEnabled());
	}

	/**
	 * Updates the button state:
	 * The button is disabled when the input action id is <code>null</code> and
	 * <code>activate</code> is <code>true</code>.
	 * The target action is set to the input action id when the window action
	 * manager has that action, otherwise it is cleared.
	 * @param actionId the id of the target action, or <code>null</code>
	 * @param activate whether to disable the button when there is no target action
	 */
	protected void applyActionState(String actionId, boolean activate) {
		// Example: actionId null with activate true disables the button. actionId null with
		// activate false keeps it enabled.
		setEnabled(actionId != null || !activate);

		if (actionId != null) {
			ArrayList<? extends CsMenuItem<?, ?, ?>> menuItems = getMenuItems();
			if (menuItems != null && menuItems.size() > 0) {
				CsMenuItem<?, ?, ?> menuItem = menuItems.get(0);

				if (menuItem instanceof CsMenuItemContainer) {
					((CsMenuItemContainer<?, ?, ?>) menuItem).getMenuItems();
				}
			}
		}

		// An id the window action manager does not know, including null, clears the target.
		if (getWindowActionManager().hasAction(new CsActionInfo(actionId))) {
			setTargetActionId(actionId);
		} else {
			setTargetActionId((String)null);
		}
	}

	public boolean runWithProgressView() {
		return false;
	}

	@Override
	public boolean isUndoable() {
		return false;
	}

	public boolean isDefaultVisible() {
		return  true;
	}

	@Override
	final public ActionSize getPreferredSize() {
		// Final, so every node toolbar button keeps the small size.
		return ActionSize.SMALL;
	}

	@Override
	public CsAction.TooltipMode getTooltipMode() {
		return TooltipMode.DEFAULT;
	}
}
