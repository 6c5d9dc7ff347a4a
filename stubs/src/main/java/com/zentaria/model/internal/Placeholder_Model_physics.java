// Placeholder for the unknown type of com.zentaria.model.internal.Model.physics(): replace it with the real type.
package com.zentaria.model.internal;

import com.zentaria.model.applapi.IVariableData;
import java.util.Iterator;

public class Placeholder_Model_physics extends com.zentaria.model.dbimodel.PhysicsList {
	public Placeholder_Model_physics() {
	}

	public IVariableData getVarData() {
		return null;
	}

	public boolean hasTag(String tag) {
		return false;
	}

	public void initLocalProperties() {
	}

	public String[][] insert(String path, String[] selection2, String[] selectedNames) {
		return null;
	}

	public Iterator iterator() {
		return null;
	}

	public void remove(String tag) {
	}

	public int size() {
		return 0;
	}

	public String uniquetag(String defaultIdentifier) {
		return null;
	}
}
