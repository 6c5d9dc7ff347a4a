// Stand-in for the platform's com.zentaria.widgets.actions.CsActionManager: the window's actions by id.
package com.zentaria.widgets.actions;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CsActionManager {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	private final Map<String, CsAction> actions = new LinkedHashMap<>();

	public CsActionManager() {
	}

	/** Makes an action that is created on demand from its info; null when there is none. */
	protected CsAction createAction(CsActionInfo info) {
		return null;
	}

	public CsActionManager(CsActionContext context) {
	}

	/** The group each action was added under. */
	private final Map<String, String> groups = new java.util.HashMap<>();

	public void addAction(CsAction action, String parentTag) {
		actions.put(action.getTag(), action);
		groups.put(action.getTag(), parentTag);
	}

	public void addAction(Object devAction) {
		addAction((CsAction) devAction, null);
	}

	public void clear() {
		actions.clear();
	}

	/** Removes the actions added under that group. */
	public void clear(String a0) {
		actions.keySet().removeIf(tag -> a0.equals(groups.get(tag)));
	}

	public void clearAndEnableTemporaryCache() {
	}

	public void dispose() {
	}

	public void forceCachingOfActions() {
	}

	public CsAction getAction(Object id) {
		String tag = id instanceof CsActionInfo ? ((CsActionInfo) id).getTag() : String.valueOf(id);
		CsAction action = actions.get(tag);
		if (action == null && id instanceof CsActionInfo) {
			action = createAction((CsActionInfo) id);
			if (action != null) {
				addAction(action, null);
			}
		}
		return action;
	}

	public CsAction[] getActions() {
		return actions.values().toArray(new CsAction[0]);
	}

	public Placeholder_CsActionManager_getContext getContext() {
		return (Placeholder_CsActionManager_getContext) parts.computeIfAbsent("getContext", k -> new Placeholder_CsActionManager_getContext());
	}

	public Runnable getRunnable(String a0) {
		return null;
	}

	public boolean hasAction(Object id) {
		return getAction(id) != null;
	}

	public boolean hasRunnable(String a0) {
		return false;
	}

	public void removeAction(CsActionInfo csActionInfo) {
		actions.remove(csActionInfo.getTag());
	}

	public void setEnabledAction(String lowerCaseName, boolean showing) {
		CsAction action = actions.get(lowerCaseName);
		if (action != null) {
			action.setEnabled(showing);
		}
	}

	public void setVisibleAction(String rootTag, boolean a1) {
	}
}
