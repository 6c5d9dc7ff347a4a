// Stand-in for the platform's com.zentaria.widgets.ICsModelContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.events.CsModelContextEvent;
import com.zentaria.widgets.events.ICsModelContextListener;
import java.util.ArrayList;
import java.util.List;

public class ICsModelContext {
	private final List<ICsModelContextListener> listeners = new ArrayList<>();

	/** The selected objects, the first being the context. */
	private List<Object> selection = new ArrayList<>();

	public ICsModelContext() {
	}

	public void addContextListener(Object clipboardPasteListener) {
		listeners.add((ICsModelContextListener) clipboardPasteListener);
	}

	public boolean canSetContext(Object sourceTarget) {
		return true;
	}

	public void clearOldData() {
		selection = new ArrayList<>();
	}
	public void createAndEnsureThatActionManagerCanGetContextMenuActions() {
	}

	public Object getContext() {
		return selection.isEmpty() ? null : selection.get(0);
	}
	public List<Object> getSelection() {
		return new ArrayList<>(selection);
	}

	public Object getTreeContext() {
		return getContext();
	}

	public List<Object> getTreeSelection() {
		return getSelection();
	}

	public void removeContextListener(Object viewModel) {
		listeners.remove(viewModel);
	}

	/** Sets the selection (one object, an array or a list) and tells the listeners, as a click in the tree does. */
	public void setContext(Object items) {
		List<Object> list = new ArrayList<>();
		if (items instanceof List) {
			list.addAll((List<?>) items);
		} else if (items instanceof Object[]) {
			list.addAll(List.of((Object[]) items));
		} else if (items != null) {
			list.add(items);
		}
		selection = list;
		for (ICsModelContextListener listener : new ArrayList<>(listeners)) {
			listener.modelContextChanged(new CsModelContextEvent(new ArrayList<>(list)));
		}
	}

	public void setContextAndSetFocus(Object g) {
		setContext(g);
	}
}
