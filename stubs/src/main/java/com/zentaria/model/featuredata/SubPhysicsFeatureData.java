// Stand-in for the platform's com.zentaria.model.featuredata.SubPhysicsFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.gui.WindowType;
import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.widgets.CsIcon;

public class SubPhysicsFeatureData extends ParameterContainer {
	public SubPhysicsFeatureData() {
	}

	public int getEdim() {
		return 0;
	}

	public CsIcon getIcon(SubPhysicsFeatureData subPhysics, boolean a1, WindowType a2) {
		return null;
	}

	public Physics getPhysics() {
		return null;
	}
}
