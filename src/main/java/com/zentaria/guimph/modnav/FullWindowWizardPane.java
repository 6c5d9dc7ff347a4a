/*
 * Builds a full-window wizard page: a subclass supplies the main grid, and this pane adds
 * back/next buttons and a Help/Cancel/Done row under it, then wraps everything in one feature
 * group. Set the back and next actions before getGroups runs, because their buttons are only
 * created there. Their panels are kept in gridPanels, keyed by action tag, so updateButtonStates
 * can later refresh their enabled state and text. Topic descriptions come from localized
 * resources.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.views.WizardFeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.actions.HelpAction;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.ResourceText;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridLayoutInfo;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

import java.util.HashMap;
import java.util.List;

public abstract class FullWindowWizardPane extends ModelNavigatorPane {

  /**
   * Button panels for the back and next actions, keyed by action tag; buildActionButtons fills it,
   * and updateButtonStates expects an entry for each non-null action, so the buttons must be built
   * first.
   */
  protected HashMap<String, CsGridPanel> gridPanels = new HashMap<String, CsGridPanel>();
  protected CsAction backAction;
  protected CsAction nextAction;

  public FullWindowWizardPane(String featureId, String featureTitle, NavigatorNodeBase data) {
    super(featureId, featureTitle, data);
  }

  /**
   * Final, so every full-window wizard pane shares this one key-accelerator context.
   */
  public final String getKeyAcceleratorContext() {
    return "com.zentaria.fullwindow";
  }

  public final String getExtraViewTag() {
    return "modelwizard";
  }

  /**
   * Narrows the inherited wizard; the cast throws ClassCastException if the wizard is of another
   * type.
   */
  @Override
  public WizardFeatureViewInfo getWizard() {
    return (WizardFeatureViewInfo) super.getWizard();
  }

  public void setBackAction(CsAction backAction) {
    this.backAction = backAction;
  }

  public void setNextAction(CsAction nextAction) {
    this.nextAction = nextAction;
  }

  /**
   * Returns {last row, last column} in use as zero-based indices, not counts; an empty grid, or
   * one whose widgets lack CsGridLayoutInfo, gives {0, 0}. With forBottom false, only column-0
   * widgets count toward rows and only row-0 widgets toward columns. With true, every widget
   * counts. Example: a column-0 widget at row 2 with row span 2 gives rows = 2 + 2 - 1 = 3.
   */
  protected final int[] computeGridSize(CsGridPanel grid, boolean forBottom) {
    int rows = 0, columns = 0;
    for (CsWidget widget : (List<CsWidget>) (List) grid.getChildWidgets()) {
      Object object = widget.getLayoutData();
      if (object instanceof CsGridLayoutInfo) {
        CsGridLayoutInfo gridLayoutInfo = (CsGridLayoutInfo) object;
        if (forBottom || gridLayoutInfo.getColumn() == 0) {
          int include = gridLayoutInfo.getRow() + gridLayoutInfo.getRowSpan() - 1;
          if (rows < include) rows = include;
        }
        // In the non-bottom mode, only row-0 widgets go on to update columns.
        if (!forBottom && gridLayoutInfo.getRow() != 0) continue;
        int include = gridLayoutInfo.getColumn() + gridLayoutInfo.getColumnSpan() - 1;
        if (columns < include) columns = include;
      }
    }
    return new int[]{rows, columns};
  }  
  
  protected final FeatureGroup[] getGroups() {
    // Main content from the subclass; rows is its last used row in column 0, so the button area is
    // added just below, at rows + 1.
    CsGridPanel grid = getGrid(getGridTagPrefix(), getGridTitle());
    int sizes[] = computeGridSize(grid, false);
    int rows = sizes[0];

    CsGridPanel outerGrid = new CsGridPanel();
    outerGrid.setStyle("ModelWizardExtraGridStyle");
    outerGrid.setPreferredSize(400, -1);
    outerGrid.setFillBoth();
    outerGrid.removeBorder();
    outerGrid.setFill(1);
    outerGrid.setAnchor(1);
    // Footer layout: action buttons at row 0, then the divider at row 1 and the bottom grid at row
    // 2 when there is one.
    outerGrid.add(buildActionButtons(), 0, 0);

    CsGridPanel gridPanel = createBottomGrid();

    // The base createBottomGrid never returns null; this check covers overrides that leave out the
    // bottom row.
    if (gridPanel != null) {
        CsDivider divider = new CsDivider();
        divider.setStyle("EmptyDividerStyle");
        outerGrid.add(divider, 1, 0);
        outerGrid.add(gridPanel, 2, 0);
    }
    grid.setFill(0);
    grid.setAnchor(1);
    grid.setRowGap(8);
    grid.add(outerGrid, rows+1, 0);

    CsGridPanel scrollablePanel = new CsGridPanel();
    scrollablePanel.setFillBoth();
    scrollablePanel.removeBorder();
    scrollablePanel.setFill(0);
    // Spacers shown only on the desktop GUI type, placed ahead of the content grid, which sits at
    // row 1, column 1.
    CsFiller filler = new CsFiller(20, 0);
    filler.setTargetGuiType(TargetGuiType.DESKTOP);
    scrollablePanel.addSpanned(filler, 0, 0, 2, 1);
    filler = new CsFiller(0, 30);
    filler.setTargetGuiType(TargetGuiType.DESKTOP);
    scrollablePanel.add(filler, 0, 1);
    scrollablePanel.setFill(3);
    scrollablePanel.setAnchor(3);
    scrollablePanel.add(grid, 1, 1);
  
    // The only group returned; its expander is hidden.
    FeatureGroup featureGroup = new FeatureGroup(getGroupTag(), "", scrollablePanel, false, true);
    featureGroup.hideExpander(true);
    return new FeatureGroup[] {featureGroup};
  }

  abstract public String getActionText(String actionTag);

  protected CsGridPanel buildActionButtons() {
    CsGridPanel actionPanel = new CsGridPanel();
    actionPanel.setFillBoth();
    actionPanel.setPreferredSize(400, -1);
    actionPanel.setFill(1);
    actionPanel.setAnchor(1);
    actionPanel.setRowGap(8);
    actionPanel.setColumnGap(5);

    // A zero-size filler keeps column 0 occupied when there is no back action, so the next button
    // still lands in column 1.
    if (backAction != null) {
      CsGridPanel buttonPanel = createActionButton(getActionText(backAction.getTag()), backAction, true);
      gridPanels.put(backAction.getTag(), buttonPanel);
      actionPanel.add(buttonPanel, 0, 0);
    } else {
      actionPanel.add(new CsFiller(0,0), 0, 0);
    }

    // Right alignment and a column gap of 6 apply only when a next button exists; otherwise the
    // panel keeps its gap of 5.
    if (nextAction != null) {
      CsGridPanel buttonPanel = createActionButton(getActionText(nextAction.getTag()), nextAction, true);
      gridPanels.put(nextAction.getTag(), buttonPanel);
      actionPanel.alignRight();
      actionPanel.setColumnGap(6);
      actionPanel.add(buttonPanel, 0, 1);
    }

    return actionPanel;
  }

  /**
   * When the action has an accelerator description, the tooltip is text_(description): "Next" with
   * "Ctrl+N" gives "Next_(Ctrl+N)". The returned panel comes from button.createPanel.
   */
  protected CsGridPanel createActionButton(String text, CsAction action, boolean addTooltip) {
    CsPushButton button = new CsPushButton(action.getTag(), action);
    String keyAccelDescription = action.getAcceleratorDescription();
    if (keyAccelDescription != null) {
      String tooltip = text + "_" + "(" + keyAccelDescription + ")";
      button.setToolTip(tooltip);
    }
    return button.createPanel(text, addTooltip);
  }

  protected CsGridPanel createBottomGrid() {
    // Tagged with the pane tag plus "_bottom_grid".
    CsGridPanel gridPanel = new CsGridPanel(getTag() + "_bottom_grid", null);
    gridPanel.setFill(0);
    addBottomButtons(gridPanel);
    return gridPanel;
  }

  public abstract String getGroupTag();
  public abstract String getGridTagPrefix();
  public abstract String getGridTitle();
  public abstract CsGridPanel getGrid(String prefix, String title);

  /**
   * Help, Cancel and Done fill columns 0 to 2 of row 0. Help uses the action manager's
   * dynamic-help action; Cancel and Done use the wizard's cancel and finish actions.
   */
  protected void addBottomButtons(CsGridPanel grid) {
    grid.setFill(0);
    //put the dynamic help button
    CsGridPanel panel = createActionButton("Help", getActionManager().getAction(
            new CsActionInfo(HelpAction.Type.DYNAMIC_HELP.getKey())), true);
    grid.add(panel, 0, 0);
    panel = createActionButton("Cancel", getWizard().getCancelAction(), true);
    grid.add(panel, 0, 1);
    panel = createActionButton("Done", getWizard().getFinishAction(), true);
    grid.add(panel, 0, 2);
  }

  /**
   * Default hooks that allow every action; updateButtonStates consults only isActionEnabled.
   */
  protected boolean isActionVisible(String action) {
    return true;
  }

  protected boolean isActionEnabled(String action) {
    return true;
  }

  /**
   * Refreshes the back and next buttons in place. For each non-null action it finds the stored
   * panel by tag and sets the button's enabled state from isActionEnabled. It writes getActionText
   * into both the button and the panel's label tagged with the button tag plus "_explanation".
   */
  public void updateButtonStates() {
    for (CsAction action : new CsAction[] {backAction, nextAction}) {
      if (action == null) continue;
      CsGridPanel gridPanel = gridPanels.get(action.getTag());
      CsPushButton button = (CsPushButton) gridPanel.getWidget(action.getTag());
      button.setEnabled(isActionEnabled(action.getTag()));
      String text = getActionText(action.getTag());
      button.setText(text);
      gridPanel.getLabel(button.getTag() + "_explanation").setText(text);
    }
  }

  /**
   * Defaults to tab index -1 and non-detailed text.
   */
  public String getTopicDescription() {
    return getTopicDescription(-1, false);
  }

  /**
   * Looks up the topic description resource, falling back to the English
   * text when the localized one is empty.
   */
  public String getTopicDescription(int tabIdx, boolean detailed) {
    // Returns an empty string unless a subclass turns descriptions on, so by default no resource
    // lookup happens.
    if (!showTopicDescription())
      return "";
    String topicResource = "topicdescr" + getTopicResourceName();
    String text = ResourceText.getText(topicResource, tabIdx, detailed, false);
    if ("".equals(text) && !"en_US".equals(FlLocale.getLocaleName()))
      text = ResourceText.getText(topicResource, tabIdx, detailed, true);
    return text;
  }


  public boolean showTopicDescription() {
	  //subclasses override this method
	  //to show the descriptions of the different topics
	return false;
  }

  protected void setFinishButtonText(String text) {
    CsPushButton button = getContentPanel().getPushButton(getWizard().getFinishAction().getTag());
    button.setToolTip(text);
  }

}
