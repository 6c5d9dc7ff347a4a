/*
 * Navigator node holding a current value, its allowed options, a unit and a string table that can
 * be set after construction.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.widgets.CsIcon;

public class OptionNode extends NavigatorNode {

  private final String value;

  private final String options[];
  
  private final String unit;
  
  private String dataUsed[][];

  public OptionNode(String name, String tooltip, CsIcon icon, String value, String options[], String unit) {
    // The name becomes both name and label and the tooltip stays the tooltip; order is 0.0 and the
    // group is empty.
    super(name, tooltip, icon, 0.0, "");
    this.value = value;
    this.options = options;
    this.unit = unit;
  }

  public String getValue() {
    return value;
  }
  
  public String[] getOptions() {
    return options;
  }
  
  public String getUnit() {
    return unit;
  }

  public void setTable(String table[][]) {
    this.dataUsed = table;
  }
  
  /**
   * Null until setTable is called.
   */
  public String[][] getTable() {
    return dataUsed;
  }
  
}
