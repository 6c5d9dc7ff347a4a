// Stand-in for the platform's com.zentaria.model.dbimodel.ParameterEntity: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.util.interfaces.IUnitConverter;

public class ParameterEntity extends ParameterContainer {
	public ParameterEntity() {
	}

	public boolean getBoolean(String a0) {
		return false;
	}

	public IUnitConverter getConverter() {
		return null;
	}

	public String[] getExtraSelectionNames() {
		return new String[0];
	}

	public boolean hasParam(String a0) {
		return false;
	}

	public boolean isActive(String selName) {
		return false;
	}

	public LocalSelection selection() {
		return null;
	}

	public LocalSelection selection(String name) {
		return null;
	}
}
