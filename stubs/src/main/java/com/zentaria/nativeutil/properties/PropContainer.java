// Stand-in for the platform's com.zentaria.nativeutil.properties.PropContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class PropContainer {
	public PropContainer() {
	}

	public interface IUniqueModelEntity {
	}
}
