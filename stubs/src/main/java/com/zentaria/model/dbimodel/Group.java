// Stand-in for the platform's com.zentaria.model.dbimodel.Group: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Group extends ModelEntity {
	public Group() {
	}
}
