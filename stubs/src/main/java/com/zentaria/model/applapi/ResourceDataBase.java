// Stand-in for the platform's com.zentaria.model.applapi.ResourceDataBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

public class ResourceDataBase {
	public ResourceDataBase() {
	}

	public String descr() {
		return null;
	}

	public String name() {
		return null;
	}
}
