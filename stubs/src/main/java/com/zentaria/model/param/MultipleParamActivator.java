// Stand-in for the platform's com.zentaria.model.param.MultipleParamActivator: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.param;

import com.zentaria.model.applapi.IApplMode;

public class MultipleParamActivator {
	public MultipleParamActivator() {
	}

	public Object getParamNames(IApplMode app) {
		return null;
	}
}
