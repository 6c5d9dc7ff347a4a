/*
 * Builds a fixed toolbar for a common feature's settings view: one group holding a refresh action
 * followed by a reset-all action. The feature and view info passed in are not read, so every
 * feature gets the same toolbar.
 */
package com.zentaria.guimph.common;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.operations.ICommonFeatureID;
import com.zentaria.widgets.menus.CsToolBarManager;

public class CommonFeatureToolBar
extends CommonFeatureGuiOperation {
    public CommonFeatureToolBar(ICommonFeatureID id) {
        super(id);
    }

    public CsToolBarManager createContextToolBar(CommonFeature commonFeature, FeatureViewInfo vinfo) {
        CsToolBarManager tbm = new CsToolBarManager();
        String toolbarGroup = "settingstoolbar";
        tbm.addToolBar(toolbarGroup);
        String actRefreshName = "cminput_refresh";
        tbm.addAction(actRefreshName, toolbarGroup);
        String actResetName = "cminput_reset_all";
        tbm.addAction(actResetName, toolbarGroup);
        return tbm;
    }
}
