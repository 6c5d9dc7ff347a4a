// Stand-in for the platform's com.zentaria.model.dbimodel.PropValue: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.nativeutil.properties.Property;

public class PropValue {
	public PropValue() {
	}

	/** An evaluated number. */
	private double real;

	public PropValue(double real) {
		this.real = real;
	}

	public Property getProperty() {
		return null;
	}

	public double getReal() {
		return real;
	}

	public String getString() {
		return null;
	}

	public String[][] getStringMatrix() {
		return null;
	}

	public boolean isValid() {
		return false;
	}
}
