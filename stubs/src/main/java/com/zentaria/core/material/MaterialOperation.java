// Stand-in for the platform's com.zentaria.core.material.MaterialOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.material;

import com.zentaria.core.probe.ProbeOperation;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.PropFeature;

public class MaterialOperation extends ProbeOperation {
	public MaterialOperation() {
	}

	public boolean canAddToLib(Material feature) {
		return false;
	}

	public Object getActionID(String tag) {
		return null;
	}

	public String getActionTag(String tag) {
		return null;
	}

	public String getID() {
		return null;
	}

	public String getLabel() {
		return null;
	}

	public int getOrder() {
		return 0;
	}

	public String getShortName() {
		return null;
	}

	public boolean showInContextMenu(PropFeature feature) {
		return false;
	}
}
