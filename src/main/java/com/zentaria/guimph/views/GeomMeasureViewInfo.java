/*
 * Model-entity view for geometry measurement whose selection info follows the desktop's main
 * target axis, and which does not use the type-name description.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;

public class GeomMeasureViewInfo extends ModelEntityViewInfo{

    public GeomMeasureViewInfo(String s1, String s2, FeatureGroup aFeatureGroup[], MphDesktopWindow desktopwindow) {
    	super(s1, s2, aFeatureGroup, new AxisSelectionInfo(desktopwindow.getMainAxisTargetAxis()));
    }

    @Override
    public boolean useTypeNameDescription() {
        return false;
    }
}
