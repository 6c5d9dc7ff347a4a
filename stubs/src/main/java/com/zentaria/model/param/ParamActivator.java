// Stand-in for the platform's com.zentaria.model.param.ParamActivator: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.param;

public class ParamActivator {
	public ParamActivator() {
	}

	public boolean getActiveByProp() {
		return false;
	}

	public String getParamName() {
		return null;
	}

	public String getPropName() {
		return null;
	}
}
