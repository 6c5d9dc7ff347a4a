/*
 * Navigator node that remembers a selected key and resolves it to a study selection through a
 * registry; reset clears the key.
 */
package com.zentaria.guimph.modnav;

import java.util.Optional;

public class ReferenceNode extends NavigatorNodeBase {
  
  private ModelNavHelper registry;
  
  private String selectedKey = null;

  public String getSelectedKey() {
    return selectedKey;
  }

  public void setSelectedKey(String selectedKey) {
    this.selectedKey = selectedKey;
  }
  
  public ModelNavHelper.StudySelection getSelectedEntry() {
    // A null key gives null without touching the registry; any other key needs the registry to be
    // set.
    return (ModelNavHelper.StudySelection) Optional.ofNullable(getSelectedKey())
                   .map(key -> registry.getSelection(key))
                   .orElse(null);
  }

  public void setRegistry(ModelNavHelper studies) {
    this.registry = studies;
  }

  public ModelNavHelper getRegistry() {
    return registry;
  }

  @Override
  public void reset() {
    selectedKey = null;
  }
  
}
