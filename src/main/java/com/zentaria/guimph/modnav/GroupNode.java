/*
 * Navigator node that carries a data key, a display name and a list of string-array entries that
 * grows as entries are added.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.widgets.CsIcon;

import java.util.ArrayList;
import java.util.List;

public class GroupNode extends NavigatorNode {

  private final String dataKey;
  private final String displayName;
  private final List<String[]> entries = new ArrayList<>();

  public GroupNode(String name, String label, CsIcon icon, String key, String selectableLabel) {
    // The name becomes both the base name and the label, the label argument becomes the tooltip,
    // and the order is fixed at 0.0 with an empty group.
    super(name, label, icon, 0.0, "");
    this.dataKey = key;
    this.displayName = selectableLabel;
  }

  public String getDataKey() {
    return dataKey;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void addEntry(String[] item) {
    entries.add(item);
  }

  public List<String[]> getEntries() {
    // Returns the live list, so changes a caller makes show up in this node.
    return entries;
  }
}
