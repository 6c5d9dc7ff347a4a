// Stand-in for the platform's com.zentaria.model.definitions.DefinitionsContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.definitions;

public enum DefinitionsContext {
	SUBLIST;
}
