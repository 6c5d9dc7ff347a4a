// Stand-in for the platform's com.zentaria.util.classes.CsBitSet: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class CsBitSet {
	public CsBitSet() {
	}

	public CsBitSet(int size) {
	}

	public CsBitSet(int minEntity, int a1) {
	}

	public CsBitSet copy() {
		return null;
	}

	public boolean get(int i) {
		return false;
	}

	public int getStart() {
		return 0;
	}

	public int[] indicesNotIn(CsBitSet newSelect) {
		return new int[0];
	}

	public boolean isEmpty() {
		return false;
	}

	public int nextSetBit(int minEntity) {
		return 0;
	}

	public void or(CsBitSet selectedEntities) {
	}

	public void set(int pickedEntity) {
	}

	public boolean set(int i, boolean active) {
		return false;
	}

	public int[] toArray() {
		return new int[0];
	}

	public Object toIndices() {
		return null;
	}
}
