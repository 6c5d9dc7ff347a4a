// Stand-in for the platform's com.zentaria.model.dbimodel.NumericalFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class NumericalFeature extends ResultFeature {
	public NumericalFeature() {
	}

	public void appendResult() {
	}

	public double[][] getReal() {
		return null;
	}

	public boolean hasProperty(String a0) {
		return false;
	}

	public void setResult() {
	}
}
