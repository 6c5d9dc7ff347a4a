// Stand-in for the platform's com.zentaria.model.dbimodel.design.DesignMigrationVersion: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.design;

import com.zentaria.model.dbimodel.ReportFeature;

public class DesignMigrationVersion extends ReportFeature {
	public DesignMigrationVersion() {
	}
}
