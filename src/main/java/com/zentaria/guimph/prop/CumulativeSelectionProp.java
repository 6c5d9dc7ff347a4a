/*
 * Supplies a push button for a property panel that opens the add-cumulative-selection dialog,
 * filled in with the feature the button is attached to and the selection settings given at
 * construction. attach records the feature when the attached item is an EntityModelProperty, and
 * detach clears it. The button's action reads these fields when it is clicked, so the dialog
 * always sees whatever was attached last.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.views.AddCumulativeSelectionView;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.propwidgets.PropItem;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.util.classes.ToolTipText;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;

public class CumulativeSelectionProp
  extends PropActionButton
{
  private GeomFeature feature;
  /**
   * Button caption; it stays "New" when the one-argument constructor is used.
   */
  private String actionLabel = "New";
  private PropWidget selectionProp = null;
  /**
   * -1 means no selection index was given; the value is passed to the dialog unchanged.
   */
  private int selectionIndex = -1;
  public String selectionName = null;
  
  public CumulativeSelectionProp(String title)
  {
    super(title);
  }
  
  public CumulativeSelectionProp(String title, String actionLabel, PropWidget selectionProp, int selectionIndex, String selectionName)
  {
    super(title);
    this.actionLabel = actionLabel;
    this.selectionProp = selectionProp;
    this.selectionIndex = selectionIndex;
    this.selectionName = selectionName;
  }
  
  public CsWidget getWidget()
  {
    // The button is built on the first request and reused afterwards; its tags derive from the
    // property tag, e.g. tag "sel" gives "sel_source_button" and "sel_source_button_dlg".
    if (button == null)
    {
      OpenSelectionAction act = new OpenSelectionAction(getTag() + "_source_button_dlg");
      button = new CsPushButton(getTag() + "_source_button", act);
      button.setToolTip(new ToolTipText().forText(act.getInternalText()));
    }
    return button;
  }
  
  protected void updateState() {}
  
  public void attach(PropItem p)
  {
    // Only entity-model items carry a feature; attaching any other item keeps the previously
    // recorded feature.
    if ((p instanceof SelectionEntityProperty.EntityModelProperty)) {
      feature = ((GeomFeature)((SelectionEntityProperty.EntityModelProperty)p).getSelectionEntity());
    }
    super.attach(p);
  }
  
  public void detach(PropItem p)
  {
    super.detach(p);
    feature = null;
  }
  
  public void setSelectionProp(PropWidget selectionProp)
  {
    this.selectionProp = selectionProp;
  }
  
  private class OpenSelectionAction
    extends CsAction
  {
    OpenSelectionAction(String tag)
    {
      // Takes its text from the enclosing prop's actionLabel, which is read when getWidget first
      // builds the button.
      super(tag, CumulativeSelectionProp.this.actionLabel, null);
    }
    
    protected void performAction()
    {
      ViewManager vm = CumulativeSelectionProp.this.window.getViewManager();
      // An already registered dialog under this view id is reused, otherwise a new one is created;
      // either way initData reloads it with the current field values.
      AddCumulativeSelectionView cumulativeSelectionDlg = (AddCumulativeSelectionView)vm.getView("addcumulativeselection");
      if (cumulativeSelectionDlg == null) {
        cumulativeSelectionDlg = new AddCumulativeSelectionView();
      }
      cumulativeSelectionDlg.initData(CumulativeSelectionProp.this.feature, CumulativeSelectionProp.this.selectionProp,
        CumulativeSelectionProp.this.selectionIndex, CumulativeSelectionProp.this.selectionName);
      cumulativeSelectionDlg.addApplyOperation(cumulativeSelectionDlg);
      
      vm.showDialogAsync(cumulativeSelectionDlg);
    }
    
    /**
     * Reports NONE so that clicking the button is not recorded as an undoable edit.
     */
    public UndoType getUndoType()
    {
      return UndoType.NONE;
    }
  }
}
