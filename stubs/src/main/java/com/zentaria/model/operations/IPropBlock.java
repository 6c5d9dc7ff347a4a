// Stand-in for the platform's com.zentaria.model.operations.IPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.core.selection.SelectionPropBlock;
import com.zentaria.model.dbimodel.PropFeature;
import java.util.List;

public class IPropBlock extends SelectionPropBlock {
	public IPropBlock() {
	}

	public boolean allowSymbolColumn() {
		return false;
	}

	public String[] getAllPropNames(PropFeature feature) {
		return null;
	}

	public String getName() {
		return null;
	}

	public int getPositionWeight() {
		return 0;
	}

	public String[] getPropNames(Object feature) {
		return null;
	}

	public List<String> getPropertiesAffectingWorkplaneRendering() {
		return null;
	}

	public List<String> getPropertiesControllingVisibility() {
		return null;
	}

	public String getTitle() {
		return null;
	}

	public boolean isDefaultExpanded(Object feature) {
		return false;
	}

	public boolean isExpandable() {
		return false;
	}

	public boolean isHidden(PropFeature feature) {
		return false;
	}

	public boolean isOneCol() {
		return false;
	}

	public boolean isSelection() {
		return false;
	}

	public boolean isVisible(Object feature) {
		return false;
	}

	public boolean useMinWidths() {
		return false;
	}

	public boolean useSharedSizeGroupInWPF() {
		return false;
	}
}
