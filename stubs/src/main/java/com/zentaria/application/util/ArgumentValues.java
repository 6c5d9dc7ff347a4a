// Stand-in for the platform's com.zentaria.application.util.ArgumentValues: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.ValueCheck;

public class ArgumentValues {
	public ArgumentValues() {
	}

	public Object getBoolArray() {
		return null;
	}

	public boolean getBoolDefault() {
		return false;
	}

	public Object getBoolMatrix() {
		return null;
	}

	public Boolean getBoolean() {
		return null;
	}

	public ValueCheck getCheck() {
		return null;
	}

	public int getColumnCount() {
		return 0;
	}

	public String getDescription() {
		return null;
	}

	public Double getDouble() {
		return null;
	}

	public Object getDoubleArray() {
		return null;
	}

	public boolean getDoubleElemDefault() {
		return false;
	}

	public String getDoubleMatrix() {
		return null;
	}

	public String getElemDefault() {
		return null;
	}

	public Object getInt() {
		return null;
	}

	public Object getIntArray() {
		return null;
	}

	public boolean getIntElemDefault() {
		return false;
	}

	public Object getIntMatrix() {
		return null;
	}

	public String getString() {
		return null;
	}

	public Object getStringArray() {
		return null;
	}

	public Object getStringMatrix() {
		return null;
	}

	public void set(String string) {
	}

	public void setBoolean(boolean a0) {
	}

	public void setType(Property.PropertyType d) {
	}
}
