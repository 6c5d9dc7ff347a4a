// Stand-in for the platform's com.zentaria.util.interfaces.IStringProperties: an entity whose properties are read as strings (features).
package com.zentaria.util.interfaces;

public interface IStringProperties extends PropertyHolder {
	String getString(String a0);
}
