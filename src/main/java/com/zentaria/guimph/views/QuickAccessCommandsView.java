/*
 * Wraps a QuickAccessPanel in an OK/Cancel dialog for editing the quick access toolbar commands.
 * The panel is created with the desktop and setting storage. It refreshes its view in preInit and
 * reloads its library on each preShow. It saves on apply and drops its preference listeners in
 * dispose, before the base class tears the dialog down.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.menus.IQuickAccessSettingStorage;

public class QuickAccessCommandsView extends DialogViewInfo implements ApplyOperation
{
  public static final String TAG = "quickaccesscommandsview";
  private QuickAccessPanel settings;

  public QuickAccessCommandsView(MphDesktopWindow desktop, IQuickAccessSettingStorage storage)
  {
    super(TAG, "Quick_access_toolbar", CsButtonPanel.OkCancelType.OK_CANCEL);
    this.settings = new QuickAccessPanel(desktop, storage);
  }

  protected boolean showWhiteBackground()
  {
    return true;
  }

  public void setDirty()
  {
    this.settings.markDirty();
  }

  @Override
  public void preInit()
  {
    super.preInit();
    this.settings.updateView();
  }

  @Override
  public void preShow()
  {
    // The dialog registers itself as an apply operation on every show, so OK routes to apply and
    // saveSettings.
    addApplyOperation(this);
    this.settings.reloadLibrary();
  }

  protected void fillPanel(PropPanel panel)
  {
    panel.add(this.settings.createPanel(), 0, 0);
  }

  @Override
  public void apply() {
    this.settings.saveSettings();
  }

  @Override
  public void dispose()
  {
    // Listeners are removed before super.dispose so the panel stops reacting to preference changes
    // once the dialog is gone.
    this.settings.removePreferenceListeners();
    super.dispose();
  }
}
