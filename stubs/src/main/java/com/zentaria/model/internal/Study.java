// Stand-in for the platform's com.zentaria.model.internal.Study: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

import com.zentaria.model.dbimodel.physics.PhysicsFeatureList;
import com.zentaria.widgets.CsTableSelection;

public class Study extends com.zentaria.model.dbimodel.Study {
	public Study() {
	}

	public String name() {
		return null;
	}

	public void setGenConv(boolean booleanPreference) {
	}
}
