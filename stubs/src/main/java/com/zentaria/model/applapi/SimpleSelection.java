// Stand-in for the platform's com.zentaria.model.applapi.SimpleSelection: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.Selection;

public class SimpleSelection extends Selection {
	public SimpleSelection() {
	}

	public SimpleSelection(Model model2) {
	}

	public SimpleSelection adjSel(int dim, boolean a1) {
		return null;
	}

	public int getDim() {
		return 0;
	}

	public SimpleSelection union(SimpleSelection xdSel) {
		return null;
	}
}
