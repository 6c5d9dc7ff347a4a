/*
 * Navigator node holding title, summary and detail text, all null until set; the inherited reset
 * leaves them unchanged.
 */
package com.zentaria.guimph.modnav;

public class SettingsNode extends NavigatorNodeBase {
  
  public SettingsNode() {
    
  }
  
  private String title;

  private String summary;
  
  private String detail;
  
  
  public void setTitle(String title) {
    this.title = title;
  }
  
  public String getTitle() {
    return this.title;
  }
      
  public void setSummary(String description) {
    this.summary = description;
  }
  
  public String getSummary() {
    return this.summary;
  }

  public void setDetail(String description) {
     this.detail = description;
  }

  public String getDetail() {
   return this.detail;
  }

}
