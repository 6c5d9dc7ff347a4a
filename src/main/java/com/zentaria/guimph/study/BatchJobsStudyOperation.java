/*
 * Builds the study-tree context menu for the batch jobs node. The other hooks of
 * IGuiAnalysisOperation add nothing: they return no feature groups, a null icon name and a null
 * context toolbar, and they leave the main toolbar unchanged. The menu is one "jobs" submenu. A
 * batch operation from GuiOperationManager fills that submenu, using the model's batch feature
 * list as its subject.
 */
package com.zentaria.guimph.study;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.MultigridLevel;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.edit.operations.GuiOperationManager;
import com.zentaria.model.edit.operations.IGuiAnalysisOperation;
import com.zentaria.model.edit.operations.IGuiBatchOperation;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.operations.OperationType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class BatchJobsStudyOperation implements IGuiAnalysisOperation
{
  public BatchJobsStudyOperation()
  {
  }

  public FeatureGroup[] getFeatureGroups(DesktopWindow desktopwindow, PropFeature propfeature)
  {
    return new FeatureGroup[0];
  }

  public CsMenuManager createContextMenu(Study study, StudyFeature studyfeature)
  {
    CsMenuManager csmenumanager = new CsMenuManager();
    // The same id names the submenu and is passed to the batch operation, so its actions go into
    // this submenu and not at the top level.
    Object menuId = "jobs";
    csmenumanager.addMenu(((String)(menuId)), "Tree", null);
    // The object created for OperationType.BATCH must implement IGuiBatchOperation, or this cast
    // throws ClassCastException.
    IGuiBatchOperation iguibatchoperation = (IGuiBatchOperation)GuiOperationManager.createSequenceData(OperationType.BATCH);
    // The batch feature must be a PropFeatureList, since the batch operation builds its entries
    // from that list.
    PropFeatureList propfeaturelist = (PropFeatureList)study.getModel().batch().getFeature();
    iguibatchoperation.createContextMenu(propfeaturelist, null, csmenumanager, ((String)(menuId)));
    return csmenumanager;
  }

  @Override
  public String getIcon()
  {
    return null;
  }

  public CsIcon getIcon(StudyFeature studyfeature)
  {
    // Wraps the value of getIcon(), which is null for this node.
    return new CsIcon(getIcon());
  }

  public CsToolBarManager createContextToolBar(Study study, StudyFeature studyfeature, ContextInfo contextinfo)
  {
    return null;
  }

  public void updateMainToolbar(Study study, StudyFeature studyfeature, MultigridLevel multigridlevel, DesktopWindow desktopwindow)
  {
  }

  public void cleanupMainToolbar(Study study, StudyFeature studyfeature, MultigridLevel multigridlevel, DesktopWindow desktopwindow)
  {
  }
}
