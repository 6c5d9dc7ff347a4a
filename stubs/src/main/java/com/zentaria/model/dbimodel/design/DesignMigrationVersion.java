// Stand-in for the platform's com.zentaria.model.dbimodel.design.DesignMigrationVersion: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.design;

import com.zentaria.model.dbimodel.ModelEntity;

public class DesignMigrationVersion extends ModelEntity {
	public DesignMigrationVersion() {
	}
}
