// Stand-in for the platform's com.zentaria.model.util.IModelViewAttachable: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Ode;

public class IModelViewAttachable extends Ode {
	public IModelViewAttachable() {
	}

	public boolean isModelViewAttached() {
		return false;
	}

	public void setModelViewAttached() {
	}
}
