// Stand-in for the platform's com.zentaria.model.util.DoublePropExpressionInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.operations.IPropExpressionInfo;

public class DoublePropExpressionInfo extends IPropExpressionInfo {
	public DoublePropExpressionInfo() {
	}
}
