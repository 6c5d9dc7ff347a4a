// Stand-in for the platform's com.zentaria.model.dbimodel.PhysicsList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.applapi.IVariableData;
import com.zentaria.model.dbimodel.physics.Physics;
import java.util.Iterator;

public class PhysicsList<T> extends PrimitiveModelEntity {
	public PhysicsList() {
	}

	public Physics create(Object identifier, String applmodeID) {
		return null;
	}

	public Physics create(Object tag, String applmodeID, String a2) {
		return null;
	}

	public IVariableData getVarData() {
		return null;
	}

	public boolean hasTag(Object tag) {
		return false;
	}

	public void initLocalProperties() {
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
