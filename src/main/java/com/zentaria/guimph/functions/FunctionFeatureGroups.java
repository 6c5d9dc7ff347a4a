/*
 * Builds the feature groups shown for a function feature: each block of the feature's operation
 * that reports itself visible becomes one prop block group, built by the inherited helper against
 * the property set of the feature's operation.
 */
package com.zentaria.guimph.functions;

import com.zentaria.core.function.FunctionBlock;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropBlockFeatureGroups;
import com.zentaria.model.dbimodel.PropFeature;

import java.util.ArrayList;
import java.util.List;

public class FunctionFeatureGroups extends PropBlockFeatureGroups {
	public FunctionFeatureGroups() {
	}

	/**
	 * Keeps the order of the blocks array and returns an empty array when no block is visible; the
	 * list is sized to the block count, the most it can hold.
	 */
	public static FeatureGroup[] createFeatureGroups(DesktopWindow window, FunctionBlock[] blocks, PropFeature feature) {
		List<FeatureGroup> groups = new ArrayList<>(blocks.length);

		for(int i = 0; i < blocks.length; ++i) {
			if (blocks[i].isVisible(feature)) {
				switch (blocks[i].getBlockType()) {
					default:
						groups.add(createPropBlockGroup(window, blocks[i], feature.getOperation().getPropSet(), feature));
				}
			}
		}

		return groups.toArray(new FeatureGroup[0]);
	}
}
