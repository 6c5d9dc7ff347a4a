/*
 * Builds the feature groups shown for a probe feature from its property blocks, one group per
 * visible block. Selection blocks go through the inherited createSelectionGroup, and other blocks
 * go through createGroup, which fills a property panel and chooses a point-picking group type for
 * point-selection blocks.
 */
package com.zentaria.guimph.probes;

import com.zentaria.core.selection.SelectionPropBlock;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropBlockFeatureGroups;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.properties.PropBlock;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;

import java.util.ArrayList;
import java.util.List;

public class ProbeGroupFactory extends PropBlockFeatureGroups {
	public static FeatureGroup[] createGroups(DesktopWindow desktop, PropBlock[] blocks, PropFeature feature) {
		List<FeatureGroup> groups = new ArrayList<FeatureGroup>();
		for (int i = 0; i < blocks.length; i++) {
			// Without braces the else pairs with the inner isSelection test, so a block that is
			// not visible yields no group.
			if (blocks[i].isVisible(feature))
				if (blocks[i].isSelection()) {
					groups.add(createSelectionGroup((SelectionPropBlock) blocks[i], feature));
				} else {
					groups.add(createGroup(desktop, blocks[i], feature));
				}
		}
		return groups.toArray(new FeatureGroup[0]);
	}

	protected static FeatureGroup createGroup(DesktopWindow desktop, PropBlock block, PropFeature feature) {
		// Widgets come from the operation's property set, limited to the names this block lists
		// for the feature.
		PropSet spec = feature.getOperation().getPropSet();
		String[] names = block.getPropNames(feature);

		PropPanel panel = new PropPanel("thepanel_" + block.getName());

		PropWidgetFactory.addProperties(desktop, panel, spec, names, block.isOneCol());

		FeatureGroup group;
		// Point and boundary-point selection blocks, and the expression settings of a PointExpr
		// operation, get a group that turns coordinate picking on while shown.
		if (("pointselection".equals(block.getName())) || ("boundarypointselection".equals(block.getName()))
				|| (("expressionsettings".equals(block.getName())) && ("PointExpr".equals(feature.getOperationID())))) {
			group = new ProbePickFeatureGroup(block.getName(), block.getTitle(), panel, true, block.isDefaultExpanded(feature));
		} else {
			group = new FeatureGroup(block.getName(), block.getTitle(), panel, true, block.isDefaultExpanded(feature));
		}
		addSectionToolBar(panel, group);

		return group;
	}
}
