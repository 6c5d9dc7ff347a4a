/*
 * Describes the context for an application builder wizard. Pane holds each pane's tag, title and
 * tag prefix, and Template holds a template's tag, display text and icon. The constructor hands
 * the chosen template to ContextInfo with the model navigator type.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.widgets.CsIcon;

public class ApplicationBuilderWizardContextInfo extends ContextInfo
{
  public enum Pane
  {
    CREATE_FORM("modwiz_application_form", "Create_form", "create_form");
    
    private final String tag;
    private final String title;
    private final String tagPrefix;
    
    Pane(String tag, String title, String tagPrefix) 
    {
      this.tag = tag;
      this.title = title;
      this.tagPrefix = tagPrefix;
    }
      
      
    public String getTag()
    {
      return this.tag;
    }
    
    public String getTitle()
    {
      return this.title;
    }
    
    public String getTagPrefix()
    {
      return this.tagPrefix;
    }
  }
  
  public enum Template
  {
    NEW_FORM("new_form_template", "New_form", "app_forms.png");
    
    private String tag;
    private String text;
    private CsIcon icon;
    
    /**
     * The icon is created from its file name once, when the enum constant is initialised.
     */
    Template(String id, String text, String icon)
    {
      this.tag = id;
      this.text = text;
      this.icon = new CsIcon(icon);
    }
    
    public String getTag()
    {
      return this.tag;
    }
    
    public String getText()
    {
      return this.text;
    }
    
    public CsIcon getIcon()
    {
      return this.icon;
    }
  }
  
  /**
   * The last three ContextInfo arguments are passed as null.
   */
  public ApplicationBuilderWizardContextInfo(Template template)
  {
    super(template, ContextInfo.Type.MODELNAVIGATOR, null, null, null);
  }
}
