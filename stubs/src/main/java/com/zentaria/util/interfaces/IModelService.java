// Stand-in for the platform's com.zentaria.util.interfaces.IModelService: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

public class IModelService {
	public IModelService() {
	}
}
