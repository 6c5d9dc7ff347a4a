// Stand-in for the platform's com.zentaria.model.operations.IPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.dbimodel.PropFeature;
import java.util.List;

public interface IPropBlock {

	public default boolean allowSymbolColumn() {
		return false;
	}

	public default String[] getAllPropNames(PropFeature feature) {
		return null;
	}

	public default String getName() {
		return null;
	}

	public default int getPositionWeight() {
		return 0;
	}

	public default String[] getPropNames(Object feature) {
		return null;
	}

	public default List<String> getPropertiesAffectingWorkplaneRendering() {
		return null;
	}

	public default List<String> getPropertiesControllingVisibility() {
		return null;
	}

	public default String getTitle() {
		return null;
	}

	public default boolean isDefaultExpanded(Object feature) {
		return false;
	}

	public default boolean isExpandable() {
		return false;
	}

	public default boolean isHidden(PropFeature feature) {
		return false;
	}

	public default boolean isOneCol() {
		return false;
	}

	public default boolean isSelection() {
		return false;
	}

	public default boolean isVisible(Object feature) {
		return false;
	}

	public default boolean useMinWidths() {
		return false;
	}

	public default boolean useSharedSizeGroupInWPF() {
		return false;
	}
}
