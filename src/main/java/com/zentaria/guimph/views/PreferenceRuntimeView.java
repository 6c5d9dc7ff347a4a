/*
 * Shows the runtime preferences as one panel built from the runtime root category, with a
 * factory-settings button that resets that category. fillPanel stores the built panel in
 * prefsPanel. getWidgetsLeftOfButtons hands the current value of prefsPanel to the reset listener,
 * so the listener gets null if it runs before fillPanel.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.preferences.PreferenceCategory;
import com.zentaria.nativeutil.preferences.RuntimePreferences;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;

public class PreferenceRuntimeView extends AbstractPreferenceView {
  CsGridPanel prefsPanel = null;
  DesktopWindow desktop;

  /**
   * The root category is fetched once, when the class loads, and is shared by every instance for
   * both building and resetting.
   */
  private static final PreferenceCategory prefsRoot = RuntimePreferences.getRootCategory();

  public PreferenceRuntimeView(DesktopWindow desktop)
  {
    super("Preferences");
    this.desktop = desktop;
  }

  public void fillPanel(PropPanel thePanel)
  {
    CsGridPanel panel = new CsGridPanel("border", null);
    panel.setFillParent(true);
    panel.setStyleName("DialogBorderPanel");

    this.prefsPanel = buildPreferencePanel(prefsRoot, false, RuntimePreferences.getOptions());
    panel.add(this.prefsPanel, 0, 0);

    thePanel.setFillMode(3);
    thePanel.add(panel, 0, 0);

    thePanel.finishLayout();
  }

  @Override
  public void preShow()
  {
    super.preShow();
    AbstractPreferenceView.DialogHandler dialogHandler = createDialogHandler();

    // The apply and post-close operations share a single dialog handler instance.
    addApplyOperation(dialogHandler);
    addPostCloseOperation(dialogHandler);
  }

  @Override
  public void preInit()
  {
    // The constructor accepts any DesktopWindow, but this cast needs an MphDesktopWindow. It runs
    // before the base preInit so that the preference properties already have their window.
    prefProperties.setWindow((MphDesktopWindow)this.desktop);
    super.preInit();
  }

  protected CsWidget getWidgetsLeftOfButtons()
  {
    CsGridPanel panel = new CsGridPanel();
    CsPushButton restoreButton = new CsPushButton("restore_defaults", "Factory_settings");
    restoreButton.addTriggerListener(createResetListener(prefsRoot, this.prefsPanel));
    panel.add(restoreButton, 0, 0);

    return panel;
  }
}
