/*
 * Settings view with no feature groups, registered under the empty_settings_view tag with the
 * model-root icon.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.widgets.CsIcon;

public class EmptySettingsViewInfo
  extends FeatureViewInfo
{
    public static final String ID = "empty_settings_view";
  
    public EmptySettingsViewInfo()
    {
      super("empty_settings_view", "Settings");
      setIcon(new CsIcon("zentaria_modelroot.png"));
    }
    
    protected FeatureGroup[] getGroups()
    {
      // Returns a new empty array, so the view shows no groups.
      return new FeatureGroup[0];
    }
}
