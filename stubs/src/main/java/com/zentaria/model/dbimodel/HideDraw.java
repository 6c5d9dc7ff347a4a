// Stand-in for the platform's com.zentaria.model.dbimodel.HideDraw: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.selections.ISelectionFilter;

public class HideDraw extends GeomObjectSelection {
	public HideDraw() {
	}

	public void add(String[] sel) {
	}

	public void addNiceLog(Object[] onames, Object entities) {
	}

	public int getDim() {
		return 0;
	}

	public Object getNamedSelection() {
		return null;
	}

	public ISelectionFilter getSelectionFilter() {
		return null;
	}

	public void init() {
	}

	public void init(int dimension) {
	}


	public boolean isEmpty() {
		return false;
	}


	public void remove(String[] tags) {
	}

	public void removeNiceLog(Object[] onames, Object entities) {
	}
}
