package com.zentaria.guimph.search;

import com.zentaria.guimph.MphSelectionManager;
import com.zentaria.guimph.selection2.SelectionDiff;
import com.zentaria.util.classes.CsBitSet;

/**
 * Tracks a set of active entity indices and produces diffs against the last snapshot.
 */
public class PhysicsStateTracker {

	/**
	 * currentBits is what setBitValue changes. previousBits holds the state taken at the last
	 * snapshot.
	 */
	private CsBitSet currentBits;
	private CsBitSet previousBits;

	private boolean dirty;

	private int index;

	private MphSelectionManager manager;

	/**
	 * Creates a new PhysicsStateTracker.
	 *
	 * @param manager the manager passed on to the created diffs
	 * @param index the index of this tracker
	 * @param size the size of the bit sets
	 */
	public PhysicsStateTracker(MphSelectionManager manager, int index, int size) {
		this.index = index;
		this.manager = manager;
		currentBits = new CsBitSet(size);
		previousBits = new CsBitSet(size);
	}

	/**
	 * Returns the index of this tracker.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Marks this state tracker as dirty or clean.
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Returns if this state tracker is dirty.
	 */
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Returns the indices of all active entities.
	 */
	public int[] getActiveIndices() {
		return currentBits.toArray();
	}

	/**
	 * Sets the state of the entity at the specified index.
	 */
	public boolean setBitValue(int i, boolean active) {
		return currentBits.set(i, active);
	}

	/**
	 * Returns if the state of the specified entity is active.
	 */
	public boolean isBitSet(int i) {
		return currentBits.get(i);
	}

	/**
	 * Returns if this state tracker is empty.
	 */
	public boolean isEmpty() {
		return currentBits.isEmpty();
	}

	/**
	 * Returns a diff between the current state and the previous state,
	 * then remembers the current state as the previous one.
	 */
	public SelectionDiff snapshot() {
		// The diff must be built before previousBits is replaced, or it would compare the current
		// state with itself.
		SelectionDiff diff = new SelectionDiff(manager, this, currentBits, previousBits);
		// A copy, so later setBitValue calls do not change the stored snapshot. A second snapshot
		// with no changes in between compares equal states.
		previousBits = currentBits.copy();
		return diff;
	}

}
