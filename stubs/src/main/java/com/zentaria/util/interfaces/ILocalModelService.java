// Stand-in for the platform's com.zentaria.util.interfaces.ILocalModelService: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

public class ILocalModelService {
	public ILocalModelService() {
	}
}
