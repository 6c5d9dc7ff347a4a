// Stand-in for the platform's com.zentaria.model.operations.IPropBlockExtended: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.core.propblock.SelectionPropBlock;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.nativeutil.properties.ActionContextMenuInfo;
import java.util.Collection;

public class IPropBlockExtended extends SelectionPropBlock {
	public IPropBlockExtended() {
	}

	public Collection<? extends ActionContextMenuInfo.ActionItem> getActions(PropFeature feature) {
		return new java.util.ArrayList<>();
	}
}
