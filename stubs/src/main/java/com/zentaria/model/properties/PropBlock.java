// Stand-in for the platform's com.zentaria.model.properties.PropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.properties;

import com.zentaria.core.blocks.SelectionPropBlock;
import com.zentaria.model.dbimodel.PropFeature;

public class PropBlock extends SelectionPropBlock implements com.zentaria.model.operations.IPropBlock {
	public PropBlock() {
	}

	public boolean allowSymbolColumn() {
		return false;
	}

	public String getName() {
		return null;
	}

	public int getPositionWeight() {
		return 0;
	}

	public String[] getPropNames(PropFeature feature) {
		return new String[0];
	}

	public String getTitle() {
		return null;
	}

	public boolean isDefaultExpanded(PropFeature feature) {
		return false;
	}

	public boolean isExpandable() {
		return false;
	}

	public boolean isOneCol() {
		return false;
	}

	public boolean isSelection() {
		return false;
	}

	public boolean isVisible(PropFeature feature) {
		return false;
	}

	public boolean useMinWidths() {
		return false;
	}

	public boolean useSharedSizeGroupInWPF() {
		return false;
	}
}
