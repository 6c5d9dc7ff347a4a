/*
 * Supplies a list of feature groups that callers can refresh and dispose.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;

import java.util.List;

public interface FeatureGroupSource {
  
  List<FeatureGroup> getGroups();

  void refresh();

  void dispose();
}
