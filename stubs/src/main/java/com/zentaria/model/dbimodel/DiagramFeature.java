// Stand-in for the platform's com.zentaria.model.dbimodel.DiagramFeature: a unit (DiagramObject) or connection
// (DiagramConnection) of a physics interface's diagram: its properties as set, each change told to the handlers of its
// list; a unit names the physics feature it shows.
package com.zentaria.model.dbimodel;

import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import java.io.Serializable;

public class DiagramFeature extends PropFeature {
	private PhysicsFeature physicsFeature;

	public DiagramFeature() {
	}

	/** A row of numbers as set (a position, a size, label offsets); none when not set. */
	public double[] getDoubleArray(String name) {
		return getValue(name) instanceof double[] ? ((double[]) getValue(name)).clone() : new double[0];
	}

	/** Rows of numbers as set (routing points); none when not set. */
	public double[][] getDoubleMatrix(String name) {
		return getValue(name) instanceof double[][] ? (double[][]) getValue(name) : new double[0][];
	}

	public PhysicsFeature getPhysicsFeature() {
		return physicsFeature;
	}

	/** The diagram feature of the list whose tag the property holds (a connection's start or end entity), or null. */
	public ModelEntity getPropertyReference(String name) {
		return getContainer() instanceof DiagramFeatureList ? ((DiagramFeatureList) getContainer()).get(getString(name)) : null;
	}

	public String[][] getStringMatrix(String name) {
		return getValue(name) instanceof String[][] ? (String[][]) getValue(name) : new String[0][];
	}

	/** Sets the property and tells the handlers of the feature's list (an attribute event). */
	public PropFeature set(String name, Serializable value) {
		super.set(name, value);
		com.zentaria.model.util.EventManagerWrapper.fire(getContainer(), com.zentaria.model.data.events.NODE_EVENT_TYPES.ATTRIBUTE, this, name);
		return this;
	}

	public void setIndex(String a0, double[] position, int a2) {
	}

	public void setPhysicsFeature(PhysicsFeature newPhysicsFeature) {
		physicsFeature = newPhysicsFeature;
	}
}
