package com.zentaria.guimph.modlib;

import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.guimph.actions.OpenModelAction;
import com.zentaria.model.util.LibraryFileDataNode;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsRadioButtonPanel;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

public class DownloadAndOpenApplicationView
  extends DialogViewInfo
  implements ApplyOperation, ICsTriggerListener
{
  public static final String ID = "application_direct_download";
  private static final String TITLE = "Download_and_open[application]";
  private AbstractLibraryBrowser libraryHelper;
  private String selectedOption = "solved";

  public DownloadAndOpenApplicationView(AbstractLibraryBrowser lh) { super("application_direct_download", "Download_and_open[application]", CsButtonPanel.OkCancelType.OK_CANCEL);
    libraryHelper = lh; 
    }

  protected boolean useModernLook()
  {
    return true;
  }

  protected void fillPanel(PropPanel panel) {
    panel.setColumnCount(1);
    panel.addWidget(new CsLabel("message_label", "This_application_is_not_available_locally"), 0, 0);
    String[] labels = getDownloadLabels(libraryHelper.getCurrentPath());
    // The tags solved and compact are what apply() matches on. They pair with the two labels in
    // that order.
    CsRadioButtonPanel rbPanel = new CsRadioButtonPanel("buttonpanel", new String[] { "solved", "compact" }, new String[] { labels[0], labels[1] });
    rbPanel.addTriggerListener(this);
    panel.addWidget(rbPanel, 1, 0);
  }

  private String[] getDownloadLabels(String path)
  {
    LibraryFileDataNode node = LibraryFileDataNode.getDataNode(libraryHelper.getLibraryTag(), path);
    // Each label is the localized size-bearing action label for the node at the browser's current
    // path, with tab characters removed and a '#' prefix. The solved label comes first and the
    // compact one second.
    return new String[] { '#' + FlLocale.getString(OpenModelAction.actionLabelWithSize(OpenModelAction.Type.DOWNLOAD_SOLVED, node)).replaceAll("\\t", ""), '#' + FlLocale.getString(OpenModelAction.actionLabelWithSize(OpenModelAction.Type.DOWNLOAD_COMPACT, node)).replaceAll("\\t", "") };
  }

  @Override
  public void preShow()
  {
    // Clearing first keeps post-close operations queued during an earlier showing from running
    // again.
    clearPostCloseOperations();
    super.preShow();
  }

  @Override
  public void preInit()
  {
    super.preInit();
    addApplyOperation(this);
  }

  @Override
  public void triggerActivated(CsTriggerEvent evt)
  {
    // Called on each radio change, so selectedOption always holds the latest choice and keeps its
    // solved default until the user picks.
    selectedOption = getRadioButtonPanel("buttonpanel_panel").getSelectedTag();
  }

  @Override
  public void apply()
  {
    addPostCloseOperation(() -> {
      OpenModelAction.Type type = null;
      // Matches the tag by hash code and then by equals, as a switch on strings does. Any tag
      // other than solved or compact leaves type null, and no action runs.
      switch (selectedOption.hashCode()) {
      case -896770043:
        if (selectedOption.equals("solved")) {
          type = OpenModelAction.Type.DOWNLOAD_SOLVED_AND_OPEN;
        }

        break;
      case 950483747:
        if (selectedOption.equals("compact")) {
          type = OpenModelAction.Type.DOWNLOAD_COMPACT_AND_OPEN;
        }
        break;
      }

      if (type != null) {
        // The action is looked up through a LibraryOpenActionInfo for the chosen type. It is
        // enabled before triggering, so it runs even if it was disabled.
        CsAction action = getDesktop().getActionManager().getAction(new LibraryOpenActionInfo(type, libraryHelper));
        action.setEnabled(true);
        action.triggerAction();
      }
    });
  }
}
