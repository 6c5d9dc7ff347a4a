// Stand-in for the platform's com.zentaria.model.dbimodel.CapeOpen: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class CapeOpen {
	public CapeOpen() {
	}

	public Object feature() {
		return null;
	}
}
