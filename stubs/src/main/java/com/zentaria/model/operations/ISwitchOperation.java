// Stand-in for the platform's com.zentaria.model.operations.ISwitchOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.core.material.MaterialOperation;

public class ISwitchOperation extends MaterialOperation {
	public ISwitchOperation() {
	}
}
