/*
 * Turns a material's property blocks into the feature groups of its settings view and builds the
 * appearance group. createGroups walks the blocks in order and skips invisible ones. It then picks
 * one of three group kinds for each block: a selection group, an appearance group for the block
 * named "appearancedata", or the inherited plain property-block group.
 */
package com.zentaria.guimph.material;

import com.zentaria.core.selection.SelectionPropBlock;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropBlockFeatureGroups;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.guimph.views.AppearanceFeatureGroup;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.IPropBlock;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;

import java.util.ArrayList;
import java.util.List;

public class MaterialFeatureGroups extends PropBlockFeatureGroups {
	public static FeatureGroup[] createGroups(DesktopWindow desktopWindow, IPropBlock[] blocks, Material feature) {
		PropSet typeInfo = feature.getOperation().getPropSet();
		List<FeatureGroup>  groups = new ArrayList<>(blocks.length);
		
		for(int i=0; i<blocks.length; i++) {
			if(blocks[i].isVisible(feature)) {
				// Selection is checked before the name, so a selection block named
				// "appearancedata" still becomes a selection group.
				if(blocks[i].isSelection()) {
					groups.add(createSelectionGroup((SelectionPropBlock) blocks[i], feature));
				} else if ("appearancedata".equals(blocks[i].getName())){
					groups.add(createAppearanceGroup(desktopWindow, blocks[i], typeInfo, feature));
				} else {
					groups.add(createPropBlockGroup(desktopWindow, blocks[i], typeInfo, feature));
				}
			}
		}
		
		return groups.toArray(new FeatureGroup[groups.size()]);
	}

	public static FeatureGroup createAppearanceGroup(DesktopWindow desktopWindow, IPropBlock block, PropSet typeInfo, PropFeature feature) {
		String[] propNames = block.getPropNames(feature);
		// The panel ID is derived from the block name; for example, "appearancedata" gives
		// "thepanel_appearancedata".
		PropPanel panel = new PropPanel("thepanel_"+block.getName());

		// Widgets are laid out from the block's property names for this feature, using the block's
		// one-column and symbol-column settings.
		PropWidgetFactory.addProperties(desktopWindow, panel, typeInfo, propNames, block.isOneCol(), block.allowSymbolColumn());	

		FeatureGroup group = new AppearanceFeatureGroup(block.getName(), block.getTitle(), panel, block.isExpandable() , block.isDefaultExpanded(feature));

		// The position weight and the section toolbar are applied after construction, and the
		// toolbar is attached to the panel.
		group.setPositionWeight(block.getPositionWeight());
		addSectionToolBar(panel, group);
		
		return group;
	}
	
}
