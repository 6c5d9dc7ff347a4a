// Stand-in for the platform's com.zentaria.model.dbimodel.physics.MultiphysicsCoupling: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.model.applapi.IApplCoupling;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.savepoint.interfaces.IModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import java.util.List;
import com.zentaria.model.dbimodel.SelectionEntity;

public class MultiphysicsCoupling extends SelectionEntity implements IModelEntity {
	public MultiphysicsCoupling() {
	}

	public String getCouplingID() {
		return null;
	}


	public int getEdim() {
		return 0;
	}

	public com.zentaria.model.dbimodel.GeomSequence getGeom() {
		return null;
	}

	public IApplCoupling getMultiphysicsCoupling() {
		return null;
	}

	public List<String> getPhysicsTags() {
		return new java.util.ArrayList<>();
	}

	public boolean hasParam(String param) {
		return false;
	}

	public String identifier() {
		return null;
	}

	public void identifier(String identifier) {
	}

	public String model() {
		return super.model();
	}

	public void model(String tag) {
		super.model(tag);
	}

	public PropFeature set(String param, String targetInterface) {
		return null;
	}

	public void setEdited(boolean a0) {
	}

	public String tag() {
		return super.tag();
	}

	public void tag(String identifier) {
	}
}
