// Stand-in for the platform's com.zentaria.model.dbimodel.DiagramFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import java.io.Serializable;
import java.util.List;

public class DiagramFeature extends PropFeature {
	public DiagramFeature() {
	}

	public boolean getBoolean(String a0) {
		return false;
	}

	public PrimitiveModelEntity getContainer() {
		return super.getContainer();
	}

	public double[] getDoubleArray(String a0) {
		return new double[0];
	}

	public double[][] getDoubleMatrix(String a0) {
		return null;
	}

	public int getInt(String a0) {
		return 0;
	}

	public PhysicsFeature getPhysicsFeature() {
		return null;
	}

	public String getString(String a0) {
		return null;
	}

	public String[][] getStringMatrix(String a0) {
		return null;
	}

	public String getTag() {
		return super.getTag();
	}

	public boolean hasProperty(String a0) {
		return false;
	}


	public PropFeature set(String a0, Serializable offsets) {
		return null;
	}

	public void setIndex(String a0, double[] position, int a2) {
	}

	public void setPhysicsFeature(PhysicsFeature newPhysicsFeature) {
	}

	public String tag() {
		return super.tag();
	}
}
