// Stand-in for the platform's com.zentaria.model.internal.Model: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

import com.zentaria.model.dbimodel.DatasetFeatureList;
import com.zentaria.model.dbimodel.MeshList;
import com.zentaria.model.dbimodel.ModelNodeList;
import com.zentaria.model.dbimodel.ViewFeature;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.util.ModelType;

public class Model extends com.zentaria.model.dbimodel.Model {
	public Model() {
	}
}
