// Stand-in for the platform's com.zentaria.widgets.ICsModelContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import java.util.List;

public class ICsModelContext {
	public ICsModelContext() {
	}

	public void addContextListener(Object clipboardPasteListener) {
	}

	public boolean canSetContext(Object sourceTarget) {
		return false;
	}

	public void clearOldData() {
	}
	public void createAndEnsureThatActionManagerCanGetContextMenuActions() {
	}

	public Object getContext() {
		return null;
	}
	public List<Object> getSelection() {
		return new java.util.ArrayList<>();
	}

	public Object getTreeContext() {
		return null;
	}

	public List<Object> getTreeSelection() {
		return new java.util.ArrayList<>();
	}

	public void removeContextListener(Object viewModel) {
	}

	public void setContext(Object items) {
	}

	public void setContextAndSetFocus(Object g) {
	}
}
