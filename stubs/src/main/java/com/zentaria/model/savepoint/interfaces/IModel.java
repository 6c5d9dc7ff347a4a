// Stand-in for the platform's com.zentaria.model.savepoint.interfaces.IModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.savepoint.interfaces;

import com.zentaria.model.dbimodel.GeomList;
import com.zentaria.model.dbimodel.History;
import com.zentaria.model.dbimodel.MeshList;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PhysicsList;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.util.interfaces.IUnitConverter;

public interface IModel {
	public default IUnitConverter getConverter() {
		return null;
	}

	public default Model getCurrentModel() {
		return null;
	}

	public default GeomList geom() {
		return null;
	}

	public default History hist() {
		return null;
	}

	public default boolean isSavePoint() {
		return false;
	}

	public default MeshList<MeshSequence> mesh() {
		return null;
	}

	public default PhysicsList physics() {
		return null;
	}

	public default Physics physics(String tag) {
		return null;
	}

	public default String tag() {
		return null;
	}
}
