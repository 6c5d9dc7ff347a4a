// Stand-in for the platform's com.zentaria.widgets.actions.CsActionManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.actions;

import java.util.List;

public class CsActionManager {
	public CsActionManager() {
	}

	public CsActionManager(CsActionContext context) {
	}

	public void addAction(CsAction action, String parentTag) {
	}

	public void addAction(Object devAction) {
	}

	public void clear() {
	}

	public void clear(String a0) {
	}

	public void clearAndEnableTemporaryCache() {
	}

	public void dispose() {
	}

	public void forceCachingOfActions() {
	}

	public CsAction getAction(Object id) {
		return null;
	}

	public CsAction[] getActions() {
		return new CsAction[0];
	}

	public Placeholder_CsActionManager_getContext getContext() {
		return null;
	}

	public Runnable getRunnable(String a0) {
		return null;
	}

	public boolean hasAction(Object id) {
		return false;
	}

	public boolean hasRunnable(String a0) {
		return false;
	}

	public void removeAction(CsActionInfo csActionInfo) {
	}

	public void setEnabledAction(String lowerCaseName, boolean showing) {
	}

	public void setVisibleAction(String rootTag, boolean a1) {
	}
}
