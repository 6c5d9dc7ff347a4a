// Stand-in for the platform's com.zentaria.core.view.CoreViewOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.view;

import com.zentaria.model.operations.IPropBlock;
import com.zentaria.model.operations.cpl.ICplOperation;

public class CoreViewOperation extends ICplOperation {
	public CoreViewOperation() {
	}

	public IPropBlock[] getFeatureManager() {
		return new IPropBlock[0];
	}
}
