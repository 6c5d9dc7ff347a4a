// Stand-in for the platform's com.zentaria.model.applapi.ICompositeShell: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.operations.ISwitchOperation;

public class ICompositeShell extends ISwitchOperation {
	public ICompositeShell() {
	}

	public TransformedInfo[] transformedShell(Material mat) {
		// A shell as defined: no transformation.
		return new TransformedInfo[] {new TransformedInfo()};
	}
}
