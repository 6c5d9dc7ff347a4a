// Stand-in for the platform's com.zentaria.model.dbimodel.PropFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class PropFeature extends WorkPlaneFeature {
	public PropFeature() {
	}

	public String comments() {
		return null;
	}

	public boolean getBoolean(String property) {
		return false;
	}

	public double[] getDoubleArray(String risolevels) {
		return null;
	}

	public double[][] getDoubleMatrix(String coordsProp) {
		return null;
	}

	public int getInt(String a0) {
		return 0;
	}

	public Model getModel() {
		return null;
	}

	public int getObjectID() {
		return 0;
	}

	public String getOperationID() {
		return null;
	}

	public ModelEntity getPropertyReference(String a0) {
		return null;
	}

	public String[] getSelPropNames() {
		return null;
	}

	public Object getSelectionGen(String selectionName) {
		return null;
	}

	public String getString(String tmp) {
		return null;
	}

	public String[] getStringArray(String a0) {
		return null;
	}

	public String getTag() {
		return null;
	}

	public Object getValueType(String a0) {
		return null;
	}

	public boolean hasPropValue(String a0) {
		return false;
	}

	public boolean hasProperty(String adaptationProperty) {
		return false;
	}

	public boolean hasSelection() {
		return false;
	}

	public boolean isActive() {
		return false;
	}

	public boolean isActiveFlag() {
		return false;
	}

	public boolean isDeactivatable() {
		return false;
	}

	public boolean isInModel() {
		return false;
	}

	public boolean isStateKeyChanged() {
		return false;
	}

	public void label(String string) {
	}

	public String model() {
		return null;
	}

	public void model(String geomTag) {
	}

	public List<String> properties() {
		return null;
	}

	public void saveStateKey() {
	}

	public void setIndex(String a0, String path, int idx) {
	}

	public void setWithoutLogging(String a0, Object a1) {
	}

	public String tag() {
		return null;
	}

	public void tag(String name) {
	}
}
