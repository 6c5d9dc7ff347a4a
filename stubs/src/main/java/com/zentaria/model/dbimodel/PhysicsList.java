// Stand-in for the platform's com.zentaria.model.dbimodel.PhysicsList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.applapi.IVariableData;
import com.zentaria.model.dbimodel.physics.Physics;
import java.util.Iterator;
import java.util.List;

public class PhysicsList<T extends Physics> extends ModelEntityList<T> {
	public PhysicsList() {
	}

	public Physics create(Object identifier, String applmodeID) {
		return add(String.valueOf(identifier));
	}

	public Physics create(Object tag, String applmodeID, String a2) {
		return add(String.valueOf(tag));
	}

	public Physics create(String tag, String applmodeID, String geomTag, String[][] fields) {
		return add(String.valueOf(tag));
	}

	public List<Object> getPhysints() {
		return new java.util.ArrayList<>();
	}

	/** The model's variable data (the variable providers). */
	private final IVariableData varData = new IVariableData(this::getModel);

	public IVariableData getVarData() {
		return varData;
	}

	public boolean hasTag(Object tag) {
		return super.hasTag(String.valueOf(tag));
	}

	public void initLocalProperties() {
	}

	public String[][] insert(String path, String[] selection, String[] selectedNames) {
		return null;
	}

	public Iterator<T> iterator() {
		return (Iterator<T>) super.iterator();
	}

	public void remove(String tag) {
	}

	public int size() {
		return super.size();
	}

	public String uniquetag(String defaultIdentifier) {
		return (String) super.uniquetag(defaultIdentifier);
	}
}
