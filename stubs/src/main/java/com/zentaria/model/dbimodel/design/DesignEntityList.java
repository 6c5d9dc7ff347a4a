// Stand-in for the platform's com.zentaria.model.dbimodel.design.DesignEntityList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.design;

public class DesignEntityList extends DesignMigrationVersion {
	public DesignEntityList() {
	}
}
