// Stand-in for the platform's com.zentaria.model.dbimodel.XDLocalSelection: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class XDLocalSelection extends LocalSelection {
	public XDLocalSelection() {
	}

	public Object extraDimSel() {
		return null;
	}

	public LocalSelection extraDimSel(String geomTag) {
		return null;
	}
}
