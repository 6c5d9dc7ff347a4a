// Stand-in for the platform's com.zentaria.core.material.MaterialOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.material;

import com.zentaria.core.probe.ProbeOperation;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.PropFeature;

public class MaterialOperation extends ProbeOperation {
	public MaterialOperation() {
	}

	/** A common material can be added to a material library. */
	public boolean canAddToLib(Material feature) {
		return com.zentaria.model.operations.operationID.MaterialOperationID.COMMON.isOfType(feature.getOperationID());
	}

	public Object getActionID(String tag) {
		return getActionTag(tag);
	}

	/** The id of the action that adds a material of this type: the type tag, for other than Common materials followed by "_" and the id. */
	public String getActionTag(String tag) {
		return com.zentaria.model.operations.operationID.MaterialOperationID.COMMON.isOfType(getID()) ? tag : tag + "_" + getID().toLowerCase(java.util.Locale.ENGLISH);
	}

	public String getID() {
		return null;
	}

	public String getLabel() {
		return getID();
	}

	public int getOrder() {
		return 0;
	}

	public String getShortName() {
		return null;
	}

	public boolean showInContextMenu(PropFeature feature) {
		return true;
	}
}
