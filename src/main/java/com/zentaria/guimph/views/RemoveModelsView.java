/*
 * Reuses the import dialog's model list to let the user pick several applications and removes each
 * chosen one from the server on apply. The isNotActiveModel override makes the list treat a model
 * as inactive only when no session is using it.
 */
package com.zentaria.guimph.views;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.AbstractCsListBox;

/**
 * A view for removing applications from the server.
 */
public class RemoveModelsView extends ImportModelView {
  
  /** View ID. */
  public static final String ID = "removemodels";
  
  
  /**
   * Constructor.
   */
  public RemoveModelsView(){
    super(ID, "Remove_applications_from_server");
  }
  
  @Override
  protected String getListLabel() {
    return "Select_applications_to_remove:";
  }
  
  
  @Override
  protected AbstractCsListBox.SelectionMode getSelectionMode() {
    return AbstractCsListBox.SelectionMode.MULTIPLE;
  }
  
  @Override
  protected boolean isNotActiveModel(Model model){
    return !ModelInternalUtil.getModelManager().getModelUsageHandler().isInUseByAnySession(model.getModelID());
  }
  
  @Override
  public void apply() throws FlException {
    // Each selected value goes to ModelInternalUtil.remove in selection order; an exception ends
    // the loop, so later selections stay on the server.
    for (String modelInId : getListBox("models").getSelectedValues()){
      ModelInternalUtil.remove(modelInId);
    }
  }
  
}
