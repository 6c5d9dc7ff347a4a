/*
 * Registers the entity properties view under the fixed id "properties", uses that id as its
 * container tag and hides expanders that have no content.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;

public class EntityPropertiesViewInfo extends ModelEntityViewInfo {
   public static final String ID = "properties";

   public EntityPropertiesViewInfo(String label, FeatureGroup[] groups, MphDesktopWindow desktop) {
      super("properties", label, groups, desktop);
      this.setHideAllEmptyExpanders();
   }

   @Override
   public String getContainerTag() {
      return "properties";
   }
}
