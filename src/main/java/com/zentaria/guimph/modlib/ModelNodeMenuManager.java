/*
 * Builds the context menu for a model node in a library browser. buildMenu adds modelnode_menu and
 * then one open action for each enabled flag, in the order run, open, PDF, download solved,
 * download compact. When help is shown it adds a separator followed by dynamic help. The setters
 * only change flags, so they take effect on menus built afterwards.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.guimph.actions.HelpAction;
import com.zentaria.guimph.actions.OpenModelAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsDynamicContextMenuManager;

public class ModelNodeMenuManager extends CsDynamicContextMenuManager
{
  protected static final String MENU_ID = "modelnode_menu";
  protected boolean showRunAction = true;
  protected boolean showOpenAction = true;
  protected boolean showOpenPdfAction = true;
  /**
   * With the defaults, the menu holds run, open and PDF, then a separator and help; both download
   * entries start hidden.
   */
  protected boolean showDownloadSolvedAction = false;
  protected boolean showDownloadCompactAction = false;
  protected boolean showHelpAction = true;
  protected AbstractLibraryBrowser libraryHelper;

  public ModelNodeMenuManager(AbstractLibraryBrowser libraryHelper) {
    this.libraryHelper = libraryHelper;
  }

  protected void buildMenu(String menuTag) {
    addMenu("modelnode_menu", "#Model Node", null);
    if (showRunAction)
      addAction(new LibraryOpenActionInfo(OpenModelAction.Type.RUN_APP, libraryHelper), "modelnode_menu");
    if (showOpenAction)
      addAction(new LibraryOpenActionInfo(OpenModelAction.Type.OPEN_APP, libraryHelper), "modelnode_menu");
    if (showOpenPdfAction)
      addAction(new LibraryOpenActionInfo(OpenModelAction.Type.OPEN_PDF, libraryHelper), "modelnode_menu");
    if (showDownloadSolvedAction)
      addAction(new LibraryOpenActionInfo(OpenModelAction.Type.DOWNLOAD_SOLVED, libraryHelper), "modelnode_menu");
    if (showDownloadCompactAction)
      addAction(new LibraryOpenActionInfo(OpenModelAction.Type.DOWNLOAD_COMPACT, libraryHelper), "modelnode_menu");
    // The separator comes only with help, so turning help off also removes the separator.
    if (showHelpAction) {
      addSeparator("modelnode_menu");
      addAction(new CsActionInfo(HelpAction.Type.DYNAMIC_HELP.getKey()), "modelnode_menu");
    }
  }

  public void setShowRunAction(boolean enabled) {
    showRunAction = enabled;
  }

  public void setShowOpenAction(boolean enabled) {
    showOpenAction = enabled;
  }

  public void setShowOpenPdfAction(boolean enabled) {
    showOpenPdfAction = enabled;
  }

  public void setShowDownloadSolvedAction(boolean enabled) {
    showDownloadSolvedAction = enabled;
  }

  public void setShowDownloadCompactAction(boolean enabled) {
    showDownloadCompactAction = enabled;
  }

  public void setShowHelpAction(boolean enabled) {
    showHelpAction = enabled;
  }
}
