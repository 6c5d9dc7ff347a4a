/*
 * Turns the property blocks of a feature into UI feature groups, one per block that is visible for
 * that feature, in input order. Each group wraps a property panel built from the prop set of the
 * feature's operation. The group subclass is chosen by the block's runtime type. Only the fallback
 * plain FeatureGroup receives a section toolbar, through a small helper that reaches the inherited
 * addSectionToolBar.
 */
package com.zentaria.guimph.view;

import com.zentaria.core.view.blocks.AxisPropBlock;
import com.zentaria.core.view.blocks.ColorPropBlock;
import com.zentaria.core.view.blocks.DisplayPropBlock;
import com.zentaria.core.view.blocks.GridPropBlock;
import com.zentaria.core.view.blocks.HidingPropBlock;
import com.zentaria.core.view.blocks.LabelPropBlock;
import com.zentaria.core.view.blocks.LightPropBlock;
import com.zentaria.core.view.blocks.RenderingPropBlock;
import com.zentaria.core.view.blocks.TransparencyPropBlock;
import com.zentaria.core.view.blocks.ViewAxisPropBlock;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropBlockFeatureGroups;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.IPropBlock;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;

import java.util.ArrayList;

public class FeatureGroupBuilder {
	
    /**
     * Hidden blocks are skipped, so the result can be shorter than the input. For example, 5
     * blocks with 2 invisible yield 3 groups in their original order.
     */
    public static FeatureGroup[] createFeatureGroups(DesktopWindow dw, IPropBlock[] propBlocks, PropFeature feature) {
    	ArrayList<FeatureGroup> list = new ArrayList<>();
    	for ( int i = 0; i < propBlocks.length; ++i ) {
            if (propBlocks[i].isVisible(feature)) list.add(createFeatureGroup(dw, propBlocks[i], feature));
    	}
        return list.toArray(new FeatureGroup[0]);
    }

    private static FeatureGroup createFeatureGroup( DesktopWindow dw, IPropBlock prop, PropFeature feature ) {
    	// Every widget on the panel binds to this one prop set, which belongs to the feature's
    	// operation.
    	PropSet ps = feature.getOperation().getPropSet();

    	// get all property names part of this prop block
    	String[] propNames = prop.getPropNames(feature);
    	// propNames fills the panel, while allPropNames is passed on only in the label and hiding
    	// branch.
    	String[] allPropNames = prop.getAllPropNames(feature);

    	//And create a prop panel
    	PropPanel propPanel = new PropPanel("thepanel_" + prop.getName());
    	// The panel name carries the block name, so blocks with distinct names get distinctly
    	// named panels.
    	PropWidgetFactory.addProperties(dw, propPanel, ps, propNames, prop.isOneCol());

    	FeatureGroup group;
        // The instanceof checks run top to bottom, and the first match decides the group type.
        if (prop instanceof LightPropBlock) {
            group = new LightFeatureGroup(prop.getName(), prop.getTitle(), propPanel, true, prop.isDefaultExpanded(feature));
        }
    	else if ((prop instanceof DisplayPropBlock) || (prop instanceof RenderingPropBlock) || (prop instanceof GridPropBlock) 
    			|| (prop instanceof TransparencyPropBlock)
    			|| (prop instanceof ColorPropBlock)) {
    		// These general groups get false and no name list, unlike the label and hiding groups
    		// below.
    		group = new GeneralLocalViewFeatureGroup(prop.getName(), prop.getTitle(), propPanel, true, prop.isDefaultExpanded(feature), false, null);
    	}
    	else if ((prop instanceof LabelPropBlock) || (prop instanceof HidingPropBlock)) {
    		// Label and hiding groups get true plus the full name list, which can include names
    		// that are not shown on the panel.
    		group = new GeneralLocalViewFeatureGroup(prop.getName(), prop.getTitle(), propPanel, true, prop.isDefaultExpanded(feature), true, allPropNames);
    	}
    	else if (prop instanceof AxisPropBlock) {
    		group = new AxisViewFeatureGroup(prop.getName(), prop.getTitle(), propPanel, true, prop.isDefaultExpanded(feature));
    	}
    	else if (prop instanceof ViewAxisPropBlock) {
    		group = new ViewAxisFeatureGroup(prop.getName(), prop.getTitle(), propPanel, true, prop.isDefaultExpanded(feature));
    	}
    	else {
       		// Fallback for any block type not matched above.
       		group = new FeatureGroup(prop.getName(), prop.getTitle(), propPanel, true, prop.isDefaultExpanded(feature));

       		//add the section toolbar to the group
       		PanelGroupHelper.addGroup(propPanel, group);
    	}
    	
    	return group;
    }
    
    /**
     * Extends PropBlockFeatureGroups only to call its inherited addSectionToolBar from this
     * builder.
     */
    static class PanelGroupHelper extends PropBlockFeatureGroups {     
        static void addGroup(PropPanel panel, FeatureGroup group) {
            addSectionToolBar(panel, group);
        }
    }
}
