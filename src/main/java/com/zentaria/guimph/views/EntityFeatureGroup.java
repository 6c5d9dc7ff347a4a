/*
 * Feature group that stores the entity properties of the property holder it is given and formats
 * labels and annotation keys for its entries.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.util.methods.FlLocale;

public class EntityFeatureGroup
  extends FeatureGroup
{
    private IEntityProperties entityProperties;
    
    public EntityFeatureGroup(String tag2, String title, boolean isExpanded)
    {
      super(tag2, title, true, isExpanded);
    }
    
    public EntityFeatureGroup(String entityName)
    {
      super(entityName, "", false, true);
    }
    
    protected String formatLabel(String key)
    {
      // Looks the key up through FlLocale and wraps it, so a key translated as Name becomes
      // #Name:.
      return "#" + FlLocale.getString(key) + ":";
    }
    
    protected String getAnnotationKey(String pk)
    {
      // Appends a fixed suffix, so mesh becomes mesh_feature_annotation.
      StringBuilder sb = new StringBuilder().append(pk).append("_feature_annotation");
      return sb.toString();
    }
    
    public MphDesktopWindow getDesktop()
    {
      return (MphDesktopWindow)super.getDesktop();
    }
    
    public void setProperties(com.zentaria.propwidgets.PropertyHolder properties)
    {
      // A null holder leaves the previously stored entity properties in place, and only
      // clearProperties drops them.
      if (properties != null) {
          entityProperties = properties.getEntityProperties();
      }
      super.setProperties(properties);
    }
    
    public void clearProperties(com.zentaria.propwidgets.PropertyHolder properties)
    {
      entityProperties = null;
      super.clearProperties(properties);
    }
    
    public IEntityProperties getEntity()
    {
      // Null until properties are set, and null again after clearProperties.
      return entityProperties;
    }
}
