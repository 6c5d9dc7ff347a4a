// Stand-in for the platform's com.zentaria.model.dbimodel.LocalSelection: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class LocalSelection extends Selection {
	public LocalSelection() {
	}

	public void copy(Selection selection, boolean a1) {
	}

	public int getDim() {
		return 0;
	}

	public void init() {
	}

	public int inputDimension() {
		return 0;
	}

	public int[] unfilteredEntities(int selDim) {
		return new int[0];
	}
}
