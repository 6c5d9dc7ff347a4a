// Stand-in for the platform's com.zentaria.model.applapi.IApplField: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.param.ParamActivator;

public class IApplField {
	public IApplField() {
	}

	public int[] getAllowedDim() {
		return new int[0];
	}

	public String getCompDescr() {
		return null;
	}

	public ParamActivator getParamActivator() {
		return null;
	}

	public boolean hideInDependentVariablesSection(Physics p) {
		return false;
	}

	public boolean hideInModelWizard(Physics p) {
		return false;
	}

	public boolean isVarDim() {
		return false;
	}

	public boolean showFieldName() {
		return false;
	}
}
