// Stand-in for the platform's com.zentaria.model.dbimodel.PropFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;
import com.zentaria.model.operations.IOperation;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.util.interfaces.IUnitConverter;

public class PropFeature extends ModelEntity {
	public PropFeature() {
	}

	public String comments() {
		return null;
	}

	public PropFeature create(String tag, String type) {
		return null;
	}

	public PropFeatureList<? extends PropFeature> feature() {
		return null;
	}

	public PropFeature feature(String tag) {
		return null;
	}

	public boolean getBoolean(String property) {
		return false;
	}

	public IUnitConverter getConverter() {
		return null;
	}

	public double getDouble(String name) {
		return 0;
	}

	public double[] getDoubleArray(String risolevels) {
		return new double[0];
	}

	public double[][] getDoubleMatrix(String coordsProp) {
		return null;
	}

	public PropFeatureList<? extends PropFeature> getFeature() {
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

	public IOperation getOperation() {
		return null;
	}

	public String getOperationID() {
		return null;
	}

	public ModelEntity getPropertyReference(String a0) {
		return null;
	}

	public PropSet getPropSet() {
		return null;
	}

	public PropValue getPropValueInternal(String name) {
		return null;
	}

	public String[] getSelPropNames() {
		return new String[0];
	}

	public Object getSelectionGen(String selectionName) {
		return null;
	}

	public String getString(String tmp) {
		return null;
	}

	public String[] getStringArray(String a0) {
		return new String[0];
	}

	public String getTag() {
		return null;
	}

	public String getType() {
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
		return new java.util.ArrayList<>();
	}

	public void saveStateKey() {
	}

	public LocalSelection selection() {
		return null;
	}

	public LocalSelection selection(String name) {
		return null;
	}

	public PropFeature set(String name, Object value) {
		return this;
	}

	public void setIndex(String a0, String path, int idx) {
	}

	public PropFeature setWithoutLogging(String a0, Object a1) {
		return this;
	}

	public String tag() {
		return null;
	}

	public void tag(String name) {
	}
}
