/*
 * Base wizard pane that keeps the navigator node it was built for and refreshes context help on
 * the desktop.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.help.ContextHelp;
import com.zentaria.gui.views.AbstractWizardFeaturePane;

public abstract class ModelNavigatorPane extends AbstractWizardFeaturePane {

  private NavigatorNodeBase data;

  public ModelNavigatorPane(String tag, String topic, NavigatorNodeBase data) {
    super(tag, topic);
    this.data = data;
  }

  public NavigatorNodeBase getData() {
    return data;
  }

  /**
   * Ignores topic; help is marked active only when a desktop exists and has context help turned
   * on.
   */
  public void updateHelp(String topic) {
    boolean active = getDesktop() != null && getDesktop().isContextHelpActive();
    ContextHelp.update(getDesktop(), active);
  }

  protected String getResourceSuffix() {
    return "";
  }
}
