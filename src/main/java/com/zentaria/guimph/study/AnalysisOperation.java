/*
 * Supplies the menus, toolbars, icon and main-toolbar states for a single study step, using the
 * analysis ID that the constructor looks up once. The context menu and the context toolbar are
 * rebuilt on each call. Both use findStudy to climb from the step to its Study, where they inspect
 * sibling steps and solver sequences. updateMainToolbar and cleanupMainToolbar both call
 * updateActionStates, which sets study-wide actions from the study's solver sequences.
 * updateMainToolbar then narrows the two per-step buttons, and cleanupMainToolbar turns them back
 * on unconditionally.
 */
package com.zentaria.guimph.study;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.StudyToolbarMenuItemActionTrigger;
import com.zentaria.guimph.actions.MphIconTextAction;
import com.zentaria.model.analysis.AnalysisID;
import com.zentaria.model.analysis.IAnalysisOperation;
import com.zentaria.model.analysis.StudyFeatureID;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.MultigridLevel;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.edit.operations.IGuiAnalysisOperation;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.solver.StudyContinueUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.Iterator;
import java.util.List;

public class AnalysisOperation implements IGuiAnalysisOperation
{
  /**
   * Null when the created operation reports no analysis ID; getIcon and the toolbar checks then
   * fall back to their defaults.
   */
  private AnalysisID analysisID;
  
  public AnalysisOperation(String operationTypeID)
  {
    // Creates an analysis operation of the given type only to read its analysis ID; the operation
    // itself is not kept, and the cast assumes the ANALYSIS type yields an IAnalysisOperation.
    this.analysisID = ((IAnalysisOperation)OperationManager.create(OperationType.ANALYSIS, operationTypeID)).getAnalysisID();
  }
  
  public CsMenuManager createContextMenu(Study currentStudy, StudyFeature operation)
  {
    CsMenuManager contextMenu = new CsMenuManager();
    // Only solution-producing steps get the tree menu: physics steps other than model reduction,
    // plus combine-solution steps. For any other step the returned menu is empty.
    if (((operation.contributesPhysics()) && (!operation.getOperationID().equals(StudyFeatureID.ModelReduction.id()))) || (operation.getOperationID().equals(StudyFeatureID.CombineSolution.id())))
    {
      // Both stay false when no Study is found above the step, so both the compute-to and the
      // compute-from actions are then offered.
      boolean isFirst = false;
      boolean isLast = false;
      Object studyOrParent = findStudy(operation);
      if ((studyOrParent instanceof Study))
      {
        boolean foundCurrentFeature = false;
        boolean foundFeaturePhysics = false;
        // Determine whether the selected step is the first or last step that produces a solution
        for (Iterator iterator = ((Study)studyOrParent).feature().iterator(); iterator.hasNext();) {
          StudyFeature feat = (StudyFeature)iterator.next();
          if (feat.equals(operation))
          {
            // isFirst is set only if no solution-producing step came before the selected one in
            // the study's order.
            if (!foundFeaturePhysics) {
              isFirst = true;
            }
            foundCurrentFeature = true;
            isLast = true;
          }
          else
          {
            // Any solution-producing step after the selected one means it is not last. For
            // example, steps [physics A, selected B, plain C] give isFirst false and isLast true,
            // so only compute-to-selected is added.
            if ((foundCurrentFeature) && ((feat.contributesPhysics()) || (feat.getOperationID().equals(StudyFeatureID.CombineSolution.id()))))
            {
              isLast = false;
            }
          }
          // This runs after the comparison, so the selected step never counts as its own
          // predecessor.
          if ((feat.contributesPhysics()) || (feat.getOperationID().equals(StudyFeatureID.CombineSolution.id()))) {
            foundFeaturePhysics = true;
          }
        }
      }
      String treeMenu = "tree";
      contextMenu.addMenu(treeMenu, "Tree", null);
      if (!isFirst) {
        contextMenu.addAction("study_computetoselected", treeMenu);
      }
      if (!isLast) {
        contextMenu.addAction("study_computefromselected", treeMenu);
      }
      contextMenu.addAction("study_computeselected", treeMenu);
      contextMenu.addSeparator(treeMenu);
      contextMenu.addAction("study_initsol", treeMenu);
      // Multigrid level operations are listed only when that option is shown and the step is not
      // combine-solution; the cast treats the level's operation list as IOperation.
      if ((ShowMoreOptionsType.SHOW_MULTIGRID_LEVEL.getValue()) && (!operation.getOperationID().equals(StudyFeatureID.CombineSolution.id())))
      {
        contextMenu.addSeparator(treeMenu);
        for (IOperation op : (List<IOperation>)(List)operation.mglevel().getOperations()) {
          contextMenu.addAction(new CsActionInfo(op.getID(), CsActionInfo.Type.OPERATION), treeMenu);
        }
      }
    }
    return contextMenu;
  }
  
  // Walks up the container chain until a Study or the top of the chain is reached
  private Object findStudy(StudyFeature operation)
  {
    PrimitiveModelEntity studyOrParent = operation;
    if (!(studyOrParent instanceof Study)) {
      // Climbs two container levels per step, passing over the intermediate container. It stops at
      // a Study, or when either level above is null, so the result can be a non-Study entity and
      // callers must check its type.
      while ((studyOrParent != null) && (!(studyOrParent instanceof Study)) && (((ModelEntity)studyOrParent).getContainer() != null) && (((ModelEntity)studyOrParent).getContainer().getContainer() != null))
      {
        studyOrParent = ((ModelEntity)studyOrParent).getContainer().getContainer();
      }
    }
    return studyOrParent;
  }
  
  public FeatureGroup[] getFeatureGroups(DesktopWindow desktopWindow, PropFeature operation)
  {
    // Passes the building blocks of the step's analysis operation to the factory; the cast assumes
    // the step holds an IAnalysisOperation.
    return StudyFeatureGroupFactory.buildFeatureGroups(desktopWindow, ((IAnalysisOperation)operation.getOperation()).getBuildingBlocks(), operation);
  }
  
  @Override
  public String getIcon()
  {
    // Falls back to a generic icon file name when no analysis ID was found.
    return this.analysisID != null ? this.analysisID.getIcon() : "analysis.png";
  }
  
  public CsIcon getIcon(StudyFeature operation)
  {
    CsIcon icon = new CsIcon(getIcon());
    // The warning decoration goes onto a fresh icon on each call, so decorations never pile up.
    if (((IAnalysisOperation)operation.getOperation()).hasWarning(operation)) {
      icon.addDecoration(CsIcon.Decoration.WARNING);
    }
    return icon;
  }
  
  public CsToolBarManager createContextToolBar(Study currentStudy, StudyFeature entity, ContextInfo contextInfo)
  {
    CsToolBarManager contextToolBar = new CsToolBarManager();
    
    contextToolBar.addToolBar("settingstoolbar");
    contextToolBar.addAction("study_compute", "settingstoolbar");
    Object studyOrParent = findStudy(entity);
    Study study = (studyOrParent instanceof Study) ? (Study)studyOrParent : null;
    if (study != null)
    {
      List<SolverSequence> solverList = study.getSolvers();
      
      SolverSequence sequence = null;
      // Keeps the last attached sequence when several are attached; update is offered only if that
      // one has content.
      for (SolverSequence seq : solverList) {
        if (seq.isAttached()) {
          sequence = seq;
        }
      }
      if ((sequence != null) && (!sequence.isEmpty())) {
        contextToolBar.addAction("study_update", "settingstoolbar");
      }
    }
    if (this.analysisID != null) {
      // Batch and cluster step types also get the cluster default settings action.
      if ((this.analysisID.equals(StudyFeatureID.ClusterComputing)) || (this.analysisID.equals(StudyFeatureID.Batch)) || (this.analysisID.equals(StudyFeatureID.BatchSweep)) || (this.analysisID.equals(StudyFeatureID.BatchDesignofExperiments)) || (this.analysisID.equals(StudyFeatureID.ClusterSweep))) {
        contextToolBar.addAction("propfeature_clusterdefault", "settingstoolbar");
      }
    }
    return contextToolBar;
  }
  
  public void updateMainToolbar(Study currentStudy, StudyFeature studyFeat, MultigridLevel mglevel, DesktopWindow desktopWindow)
  {
    CsActionManager am = desktopWindow.getActionManager();
    
    StudyFeature feature = updateActionStates(currentStudy, studyFeat, mglevel, am);
    // A step counts as resolved only when updateActionStates returns non-null, whether it was
    // passed in directly or found through the multigrid level.
    boolean recEnable = feature != null;
    if (this.analysisID != null) {
      // Sweep, batch, cluster, optimization, sensitivity, multigrid-level and related step types
      // always disable the per-step initialize and compute-selected buttons, even when a step is
      // resolved.
      if ((this.analysisID.equals(StudyFeatureID.ClusterComputing)) || (this.analysisID.equals(StudyFeatureID.Batch)) || (this.analysisID.equals(StudyFeatureID.BatchSweep)) || (this.analysisID.equals(StudyFeatureID.BatchDesignofExperiments)) || (this.analysisID.equals(StudyFeatureID.ClusterSweep)) || (StudyFeatureID.isOptimizationID(this.analysisID.id())) || 

        (this.analysisID.equals(StudyFeatureID.Sensitivity)) || (this.analysisID.equals(StudyFeatureID.MultigridLevel)) || (this.analysisID.equals(StudyFeatureID.Parametric)) || (this.analysisID.equals(StudyFeatureID.DesignofExperiments)) || (this.analysisID.equals(StudyFeatureID.FunctionSweep)) || (this.analysisID.equals(StudyFeatureID.MaterialSweep))) {
        recEnable = false;
      }
    }
    // When the per-step actions are off, the initialize split button is switched back to its
    // whole-study item; the cast assumes that action is an MphIconTextAction.
    if (!recEnable) {
      ((MphIconTextAction)am.getAction(new CsActionInfo("initstudytoolbarbutton"))).setSelectedItem(StudyToolbarMenuItemActionTrigger.Type.INITSTUDY.getId());
    }
    am.getAction(new CsActionInfo(StudyToolbarMenuItemActionTrigger.Type.INITSTUDYSTEP.getId())).setEnabled(recEnable);
    
    am.getAction(new CsActionInfo("computeselectedstudytoolbarbutton")).setEnabled(recEnable);
  }
  
  /**
   * Resolves the step and the study when they are not passed in, sets the study-wide action
   * states, and returns the resolved step, or null if none.
   */
  public StudyFeature updateActionStates(Study study, StudyFeature studyFeat, MultigridLevel level, CsActionManager am)
  {
    StudyFeature feature = studyFeat;
    // With no study and no step, the step is taken as the container of the level's container; the
    // cast assumes that entity is a StudyFeature.
    if ((study == null) && (feature == null) && (level != null) && (level.getContainer() != null)) {
      feature = (StudyFeature)level.getContainer().getContainer();
    }
    // The study likewise sits two container levels above the step, and is resolved only when no
    // study was passed in.
    if ((study == null) && (feature != null) && (feature.getContainer() != null)) {
      study = (Study)feature.getContainer().getContainer();
    }
    SolverSequence sequence = null;
    boolean cleanEnable = false;
    if (study != null)
    {
      List<SolverSequence> sequenceList = study.getSolvers();
      for (SolverSequence seq : sequenceList)
      {
        if (seq.isAttached()) {
          sequence = seq;
        }
        if (!seq.isEmpty()) {
          cleanEnable = true;
        }
      }
      // study_continue is updated only when a study is known; otherwise its enabled state is left
      // as it was.
      boolean cont = StudyContinueUtil.canContinue(study);
      am.getAction(new CsActionInfo("study_continue")).setEnabled(cont);
    }
    // Without a study, both update and clear solutions end up disabled. Clear solutions needs any
    // non-empty sequence, while update needs the last attached one to be non-empty.
    boolean updateEnable = (sequence != null) && (!sequence.isEmpty());
    am.getAction(new CsActionInfo("study_update")).setEnabled(updateEnable);
    am.getAction(new CsActionInfo("clearsolutions")).setEnabled(cleanEnable);
    return feature;
  }
  
  public void cleanupMainToolbar(Study currentStudy, StudyFeature studyFeature, MultigridLevel mglevel, DesktopWindow desktopWindow)
  {
    CsActionManager am = desktopWindow.getActionManager();
    // Refreshes the study-wide states, then re-enables the two per-step buttons that
    // updateMainToolbar may have disabled.
    updateActionStates(currentStudy, studyFeature, mglevel, am);
    am.getAction(new CsActionInfo(StudyToolbarMenuItemActionTrigger.Type.INITSTUDYSTEP.getId())).setEnabled(true);
    am.getAction(new CsActionInfo("computeselectedstudytoolbarbutton")).setEnabled(true);
  }
}
