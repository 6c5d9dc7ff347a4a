// Stand-in for the platform's com.zentaria.model.featuredata.SubPhysicsFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.gui.WindowType;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.widgets.CsIcon;
import java.util.List;

public interface SubPhysicsFeatureData {
	public default List<Object> getChildren(Object parent, IModelDesktopDataModel desktopDataModel, WindowType windowType) {
		return null;
	}

	public default int getEdim() {
		return 0;
	}

	public default CsIcon getIcon(SubPhysicsFeatureData subPhysics, boolean a1, WindowType a2) {
		return null;
	}

	public default Physics getPhysics() {
		return null;
	}
}
