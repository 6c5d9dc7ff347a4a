// Stand-in for the platform's com.zentaria.model.dbimodel.IXDSelection: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class IXDSelection extends Selection {
	public IXDSelection() {
	}

	public List<Object> getXdSelection() {
		return new java.util.ArrayList<>();
	}
}
