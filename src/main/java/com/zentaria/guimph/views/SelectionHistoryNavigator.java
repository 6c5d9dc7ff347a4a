package com.zentaria.guimph.views;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ModelTreeToolbarAction;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsModelTreeEvent;
import com.zentaria.widgets.events.ICsModelTreeListener;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Model tree selection navigation history.
 * <p>
 * Administers stepping back and forth in the Model tree selection history.
 */
public class SelectionHistoryNavigator implements ICsModelTreeListener {

	private final MphDesktopWindow window;

	/**
	 * Maximum number of entries in the selection history.
	 */
	public static final int MAX_HISTORY = 10;

	/**
	 * The model tree selection history.
	 */
	private LinkedList<LinkedList<String>> history;

	/**
	 * Points to the current location in the history.
	 */
	private int position;

	/**
	 * Toggle recording of selections on and off.
	 */
	private boolean recording;

	/**
	 * Constructor.
	 */
	public SelectionHistoryNavigator(MphDesktopWindow window) {
		this.window = window;
		// -1 marks an empty history. Otherwise position indexes the current entry, in the range 0
		// to history.size() - 1.
		position = -1;
		recording = true;
		history = new LinkedList<>();
	}

	// Implementation of ICsModelTreeListener

	@Override
	public void treeSelectionChanged(CsModelTreeEvent oEvent) {
		List<?> selection = oEvent.getSelection();
		// Empty selections are never recorded.
		if (selection.size() > 0) {
			LinkedList<String> recorded = new LinkedList<>();
			for (Object node : selection) {
				// Nodes no longer in the model are not recorded. A selection made only of such
				// nodes still records an empty entry.
				if (node instanceof ModelEntity && !((ModelEntity) node).isInModel()) {
					continue;
				}
				recorded.add(window.getEntityTag(node));
			}
			recordSelection(recorded);
		}
	}

	/**
	 * Users called the previous node action.
	 */
	public void goBack() {
		LinkedList<String> prev = previous();
		while (prev != null) {
			// We want to select as many nodes as possible. Just spin through the list and select
			// what you can.
			LinkedList<Object> entities = resolveEntities(prev);
			// Null means no tag of this entry resolves any more. The entry is dropped and the one
			// before it is tried, so Back skips unusable entries.
			if (entities == null) {
				discardBackward();
				prev = previous();
				continue;
			}
			// Position moves before the context is set, so removeDuplicateEntries compares the
			// neighbours of the new position.
			retreat();
			// Setting the context may fire a selection change. Paused recording keeps that change
			// from being pushed as a new entry, which would cut off the forward history.
			pauseRecording();
			try {
				window.getModelContext().setContext(entities);
			} finally {
				// In finally, so recording is resumed even if setContext throws.
				removeDuplicateEntries();
				resumeRecording();
			}
			break;
		}
		((ModelTreeToolbarAction) window.getActionManager().getAction(new CsActionInfo(ModelTreeToolbarAction.Type.PREV_NODE.getActionId()))).updateEnabled(this);
		((ModelTreeToolbarAction) window.getActionManager().getAction(new CsActionInfo(ModelTreeToolbarAction.Type.NEXT_NODE.getActionId()))).updateEnabled(this);
	}

	public void goForward() {
		LinkedList<String> next = next();
		while (next != null) {
			LinkedList<Object> entities = resolveEntities(next);
			if (entities == null) {
				discardForward();
				next = next();
				continue;
			}
			advance();
			pauseRecording();
			try {
				window.getModelContext().setContext(entities);
			} finally {
				removeDuplicateEntries();
				resumeRecording();
			}
			break;
		}
		((ModelTreeToolbarAction) window.getActionManager().getAction(new CsActionInfo(ModelTreeToolbarAction.Type.PREV_NODE.getActionId()))).updateEnabled(this);
		((ModelTreeToolbarAction) window.getActionManager().getAction(new CsActionInfo(ModelTreeToolbarAction.Type.NEXT_NODE.getActionId()))).updateEnabled(this);
	}

	/**
	 * This has a side effect: tags that fail to resolve, or whose entity is not in the tree, are
	 * removed from the stored history entry itself. Returns null, not an empty list, when nothing
	 * resolves.
	 */
	private LinkedList<Object> resolveEntities(LinkedList<String> tags) {
		LinkedList<Object> entities = null;
		if (tags != null) {
			for (Iterator<String> tag = tags.iterator(); tag.hasNext();) {
				Object entity = window.getEntityFromURI(tag.next());
				if (entity == null || !window.getModelTree().containsEntity(entity)) {
					tag.remove();
					continue;
				}
				if (entities == null) {
					entities = new LinkedList<>();
				}
				entities.add(entity);
			}
		}
		return entities;
	}

	/**
	 * Simple case: If the current selection is equal to any of the neighbouring entries, discard these.
	 */
	private void removeDuplicateEntries() {
		// Compares resolved entities, not tags, so entries with different tags that resolve to the
		// same entities count as equal.
		LinkedList<Object> current = resolveEntities(current());
		if (current != null) {
			LinkedList<Object> next = resolveEntities(next());
			if (next != null && current.equals(next)) {
				discardForward();
			}
			LinkedList<Object> previous = resolveEntities(previous());
			if (previous != null && current.equals(previous)) {
				discardBackward();
			}
		}
	}

	/**
	 * Pushes the model tree selection onto the history stack.
	 *
	 * @param tags list of selected nodes.
	 */
	private void recordSelection(LinkedList<String> tags) {
		pushHistory(tags);
		((ModelTreeToolbarAction) window.getActionManager().getAction(new CsActionInfo(ModelTreeToolbarAction.Type.PREV_NODE.getActionId()))).updateEnabled(this);
		((ModelTreeToolbarAction) window.getActionManager().getAction(new CsActionInfo(ModelTreeToolbarAction.Type.NEXT_NODE.getActionId()))).updateEnabled(this);
	}

	/**
	 * Tests whether the selection history forward action is allowed.
	 *
	 * @return 'true' if the forward action is possible, 'false' otherwise.
	 */
	public boolean canGoForward() {
		// On an empty history, position -1 is not less than size - 1 (also -1), so this is false.
		if (position < history.size() - 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Tests whether the selection history back action is allowed.
	 *
	 * @return 'true' if the back action is possible, 'false' otherwise.
	 */
	public boolean canGoBack() {
		if (position > 0) {
			return true;
		} else {
			return false;
		}
	}

	// Selection history management methods

	/**
	 * Get current location in the selection history.
	 *
	 * @return current history location.
	 */
	private LinkedList<String> current() {
		if (position < 0 || position >= history.size()) {
			return null;
		}
		return history.get(position);
	}

	/**
	 * Get current location in the selection history plus one.
	 *
	 * @return current history location plus one.
	 */
	private LinkedList<String> next() {
		if (position < history.size() - 1) {
			return history.get(position + 1);
		}
		return null;
	}

	/**
	 * Get the previous location in the selection history.
	 *
	 * @return one location before the current position.
	 */
	private LinkedList<String> previous() {
		if (position > 0) {
			return history.get(position - 1);
		}
		return null;
	}

	/**
	 * Advance one step forward in the selection history.
	 *
	 * @throws ArrayIndexOutOfBoundsException if there is no next element.
	 */
	private void advance() {
		if (position < 0 || position >= history.size() - 1) {
			throw new ArrayIndexOutOfBoundsException("No next element in selection history. Position = '" + position + "' history size = '" + history.size() + "'.");
		}
		position++;
	}

	/**
	 * Step one step back in the selection history.
	 *
	 * @throws ArrayIndexOutOfBoundsException if there is no previous element.
	 */
	private void retreat() {
		if (position <= 0) {
			throw new ArrayIndexOutOfBoundsException("No previous element in selection history. Position = '" + position + "' history size = '" + history.size() + "'.");
		}
		position--;
	}

	/**
	 * Cut out the tail of the selection history.
	 */
	private void discardForward() {
		if (position < history.size() - 1) {
			// After the forward entry is removed, any following entries equal to the current one
			// are removed too, so no two equal entries sit next to each other.
			history.remove(position + 1); // Remove the forward entry.
			// Remove identical entries.
			LinkedList<String> current = history.get(position);
			while (position < history.size() - 1 && current.equals(history.get(position + 1))) {
				history.remove(position + 1);
			}
		}
	}

	/**
	 * Cut out the beginning of the selection history.
	 */
	private void discardBackward() {
		if (position > 0) {
			LinkedList<String> current;
			// The pre-decrement keeps position on the same current entry. With position 3, index 2
			// is removed and index 2 now holds the former entry 3.
			history.remove(--position); // Remove the backward entry.
			// Remove identical entries.
			current = history.get(position);
			while (position > 0 && current.equals(history.get(position - 1))) {
				history.remove(--position);
			}
		}
	}

	/**
	 * Push a new state at the end of the history.
	 *
	 * @param current the current selection tags.
	 */
	private void pushHistory(LinkedList<String> current) {

		if (!recording) {
			return;
		}

		// Current is not allowed to be null. Leave the
		// current history unchanged.
		if (current == null) {
			return;
		}

		// If the user tries to push a selection identical to
		// the current location, we just skip it. Otherwise he will
		// have to hit the "Backward" button twice in order to notice
		// that it actually works.
		if (position >= 0 && history.get(position).equals(current)) {
			return;
		}

		// The current position is disconnected from the end of the
		// history. Cut off the tail before adding 'current'.
		if (position < history.size() - 1) {
			// Copied into a new list, so the history does not stay a subList view of the old list.
			history = new LinkedList<>(history.subList(0, position + 1));
		}
		history.addLast(current);
		// Limit the length of the history.
		if (history.size() > MAX_HISTORY) {
			// An 11th entry drops the oldest, so size stays 10 and position becomes 9.
			history.removeFirst();
		}
		position = history.size() - 1;
	}

	/**
	 * Reset the selection history.
	 */
	public void clearHistory() {
		history.clear();
		position = -1;
		((ModelTreeToolbarAction) window.getActionManager().getAction(new CsActionInfo(ModelTreeToolbarAction.Type.PREV_NODE.getActionId()))).updateEnabled(this);
		((ModelTreeToolbarAction) window.getActionManager().getAction(new CsActionInfo(ModelTreeToolbarAction.Type.NEXT_NODE.getActionId()))).updateEnabled(this);
	}

	/**
	 * Pause recording of pushed states.
	 */
	private void pauseRecording() {
		recording = false;
	}

	/**
	 * Resume recording of pushed states.
	 */
	private void resumeRecording() {
		recording = true;
	}

	/**
	 * Get a string representation of the object.
	 * <p>
	 * This method is useful for debugging purposes.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName()).append('\n');
		sb.append('{');
		for (int i = 0; i < history.size(); i++) {
			if (i == position) {
				sb.append("-> ");
			}
			sb.append(i).append(": (");
			LinkedList<String> currState = history.get(i);
			for (String s : currState) {
				sb.append(s).append(" ");
			}
			sb.append(")\n");
		}
		sb.append('}');
		return sb.toString();
	}

}
