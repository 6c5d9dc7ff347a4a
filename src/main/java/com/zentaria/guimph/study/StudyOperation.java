/*
 * Supplies the GUI pieces for the study node itself: its context menu, context toolbar, icon and
 * main-toolbar states. The context menu holds compute actions, then a fixed set of study-level
 * operations filtered by develop mode, licenses and show-more-options flags, then a Study Steps
 * submenu. addOperationMenus builds that submenu, and createStudyMenu reuses it for a standalone
 * menu. updateActionStates sets study-wide actions from the study's solver sequences and is shared
 * by updateMainToolbar and cleanupMainToolbar. The study node has no settings groups.
 */
package com.zentaria.guimph.study;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.StudyToolbarMenuItemActionTrigger;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.actions.MphIconTextAction;
import com.zentaria.guimph.showoptions.ShowMoreOptionsAction;
import com.zentaria.model.analysis.AnalysisID;
import com.zentaria.model.analysis.ComAnalysisID;
import com.zentaria.model.analysis.IAnalysisOperation;
import com.zentaria.model.analysis.SpecialAnalysisID;
import com.zentaria.model.analysis.StudyFeatureID;
import com.zentaria.model.analysis.StudyReferenceAnalysisID;
import com.zentaria.model.dbimodel.MultigridLevel;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.edit.operations.IGuiAnalysisOperation;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.model.operations.IOperation;
import com.zentaria.solver.StudyContinueUtil;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.util.license.LicenseType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.List;

public class StudyOperation implements IGuiAnalysisOperation
{
  /**
   * Expects a non-null current study, since its solvers and features are read directly.
   */
  public CsMenuManager createContextMenu(Study currentStudy, StudyFeature entity)
  {
    CsMenuManager contextMenu = new CsMenuManager();
    String contextID = "jobs";
    contextMenu.addMenu(contextID, "Tree", null);
    contextMenu.addAction("study_compute", contextID);
    List<SolverSequence> solverList = currentStudy.getSolvers();
    
    SolverSequence sequence = null;
    // The last attached sequence wins; only that one decides whether update, clear solutions and
    // copy solutions are offered.
    for (SolverSequence seq : solverList) {
      if (seq.isAttached()) {
        sequence = seq;
      }
    }
    if (StudyContinueUtil.canContinue(currentStudy)) {
      contextMenu.addAction("study_continue", contextID);
    }
    boolean solverEnable = false;
    if ((sequence != null) && (!sequence.isEmpty()))
    {
      solverEnable = true;
      contextMenu.addAction("study_update", contextID);
    }
    
    contextMenu.addSeparator(contextID);
    
    // These are the study's addable step operations, which addOperationMenus sorts into per-type
    // submenus.
    List<IOperation> operationList = currentStudy.feature().getOperations();
    
    CsActionInfo aAc;
    aAc = new CsActionInfo(StudyFeatureID.Parametric.id(), CsActionInfo.Type.OPERATION);
    contextMenu.addAction(aAc, contextID);
    // Design of experiments appears only in develop mode.
    if (SystemUtil.isDevelop()) {
      aAc = new CsActionInfo(StudyFeatureID.DesignofExperiments.id(), CsActionInfo.Type.OPERATION);
      contextMenu.addAction(aAc, contextID);
    }
    aAc = new CsActionInfo(StudyFeatureID.FunctionSweep.id(), CsActionInfo.Type.OPERATION);
    contextMenu.addAction(aAc, contextID);
    aAc = new CsActionInfo(StudyFeatureID.MaterialSweep.id(), CsActionInfo.Type.OPERATION);
    contextMenu.addAction(aAc, contextID);
    aAc = new CsActionInfo(StudyReferenceAnalysisID.StudyReference.id(), CsActionInfo.Type.OPERATION);
    contextMenu.addAction(aAc, contextID);
    aAc = new CsActionInfo(StudyFeatureID.CombineSolution.id(), CsActionInfo.Type.OPERATION);
    contextMenu.addAction(aAc, contextID);
    // All optimization operations are added together, and only when the optimization license is
    // held.
    if (LicenseChecker.hasLicense(LicenseType.OPTIMIZATION)) {
      for (StudyFeatureID op : StudyFeatureID.OPTIMIZATION_OPERATIONS_IDS) {
        contextMenu.addAction(new CsActionInfo(op.id(), CsActionInfo.Type.OPERATION), contextID);
      }
    }
    if (ShowMoreOptionsType.SHOW_SENSITIVITY.getValue()) {
      aAc = new CsActionInfo(StudyFeatureID.Sensitivity.id(), CsActionInfo.Type.OPERATION);
      contextMenu.addAction(aAc, contextID);
    }
    if (ShowMoreOptionsType.SHOW_REDUCED_MODELING.getValue()) {
      aAc = new CsActionInfo(StudyFeatureID.ModelReduction.id(), CsActionInfo.Type.OPERATION);
      contextMenu.addAction(aAc, contextID);
    }
    addOperationMenus(contextMenu, contextID, operationList);
    
    // Batch entries need this option; cluster entries also need the cluster node license.
    if (ShowMoreOptionsType.SHOW_BATCH_AND_CLUSTER.getValue())
    {
      contextMenu.addSeparator(contextID);
      aAc = new CsActionInfo(StudyFeatureID.Batch.id(), CsActionInfo.Type.OPERATION);
      contextMenu.addAction(aAc, contextID);
      aAc = new CsActionInfo(StudyFeatureID.BatchSweep.id(), CsActionInfo.Type.OPERATION);
      contextMenu.addAction(aAc, contextID);
      if (SystemUtil.isDevelop())
      {
        aAc = new CsActionInfo(StudyFeatureID.BatchDesignofExperiments.id(), CsActionInfo.Type.OPERATION);
        contextMenu.addAction(aAc, contextID);
      }
      if (LicenseChecker.hasLicense(LicenseType.CLUSTERNODE))
      {
        aAc = new CsActionInfo(StudyFeatureID.ClusterComputing.id(), CsActionInfo.Type.OPERATION);
        contextMenu.addAction(aAc, contextID);
        aAc = new CsActionInfo(StudyFeatureID.ClusterSweep.id(), CsActionInfo.Type.OPERATION);
        contextMenu.addAction(aAc, contextID);
      }
    }
    contextMenu.addSeparator(contextID);
    contextMenu.addAction("study_gensequences", contextID);
    contextMenu.addAction("study_studyinitsol", contextID);
    // Clear and copy solutions reuse the attached-sequence check above rather than a scan of all
    // sequences.
    if (solverEnable)
    {
      contextMenu.addAction("clearsolutions", contextID);
      contextMenu.addAction("copysolutions", contextID);
    }
    contextMenu.addSeparator(contextID);
    contextMenu.addAction("studystatistics", contextID);
    contextMenu.addSeparator(contextID);
    contextMenu.addAction(ShowMoreOptionsAction.ID, contextID);
    
    return contextMenu;
  }
  
  /**
   * Adds a Study Steps submenu under contextID, with one lazily created submenu per standard
   * analysis type and an Other submenu for the rest.
   */
  private static void addOperationMenus(CsMenuManager contextMenu, String contextID, List<IOperation> operationList)
  {
    contextMenu.addMenu("studysteps", "Study_steps", contextID);
    // Menu IDs are dot-joined paths, so children are added under the full path: contextID "jobs"
    // gives "jobs.studysteps", while a null or empty contextID gives "studysteps".
    String studyStepsMenuID = (contextID != null) && (contextID.length() != 0) ? contextID + ".studysteps" : "studysteps";
    for (ComAnalysisID type : ComAnalysisID.values())
    {
      String typeID = type.id();
      // Eigenvalue gets no submenu of its own.
      if (!typeID.equals(ComAnalysisID.Eigenvalue.id()))
      {
        boolean alreadyAdded = false;
        String analysisMenuID = studyStepsMenuID + "." + typeID;
        for (IOperation operation : operationList) {
          // Only physics-contributing operations are sorted into type menus; the cast assumes
          // every listed operation is an IAnalysisOperation.
          if (((IAnalysisOperation)operation).contributesPhysics())
          {
            boolean add = true;
            AnalysisID id = ((IAnalysisOperation)operation).getAnalysisID();
            if (!id.isSpecialCaseOf(typeID)) {
              add = false;
            }
            if (!add) {
              // Plug-flow stationary steps join the Stationary menu even though they are not a
              // special case of it.
              if ((typeID.equals(ComAnalysisID.Stationary.id())) && (id.id().equals(SpecialAnalysisID.StationaryPlugflow.id()))) {
                add = true;
              }
            }
            // Plug-flow stationary steps are kept out of Transient, and fatigue steps are kept out
            // of Stationary.
            if ((add) && (id.isSpecialCaseOf(typeID))) {
              if ((typeID.equals(ComAnalysisID.Transient.id())) && (id.id().equals(SpecialAnalysisID.StationaryPlugflow.id()))) {
                add = false;
              } else if ((typeID.equals(ComAnalysisID.Stationary.id())) && (id.id().equals(SpecialAnalysisID.Fatigue.id()))) {
                add = false;
              }
            }
            // Every license set must be fully held: one missing set drops the step, while an empty
            // requirement array keeps it.
            LicenseType[][] licenses = id.getLicenseRequirements();
            for (LicenseType[] licenseSet : licenses) {
              if (!LicenseChecker.hasLicenses(licenseSet)) {
                add = false;
              }
            }
            if (id.id().equals(StudyFeatureID.ModelReduction.id())) {
              add = false;
            }
            if (add)
            {
              // The type submenu is created on its first matching step, so types with no available
              // step get no menu. For contextID "jobs", the actions land under
              // "jobs.studysteps.<type id>".
              if (!alreadyAdded)
              {
                contextMenu.addMenu(typeID, type.descr(), studyStepsMenuID);
                alreadyAdded = true;
              }
              contextMenu.addAction(new CsActionInfo(operation.getID(), CsActionInfo.Type.OPERATION), analysisMenuID);
            }
          }
        }
      }
    }
    boolean alreadyAdd = false;
    String othersMenuID = studyStepsMenuID + ".other";
    for (IOperation operation : operationList) {
      if (((IAnalysisOperation)operation).contributesPhysics())
      {
        boolean add = true;
        AnalysisID id = ((IAnalysisOperation)operation).getAnalysisID();
        // A step that is a special case of any standard type is left out of Other, except fatigue,
        // which stays in.
        for (ComAnalysisID type : ComAnalysisID.values()) {
          if (id.isSpecialCaseOf(type.id()))
          {
            if (id.id().equals(SpecialAnalysisID.Fatigue.id()))
            {
              add = true;
            }
            else
            {
              add = false;
              break;
            }
          }
        }
        // Initialization and model reduction steps are excluded from Other by their literal IDs.
        if (id.id().equals("ViscoelasticTransientInitialization")) {
          add = false;
        }
        LicenseType[][] licenses = id.getLicenseRequirements();
        for (LicenseType[] licenseSet : licenses) {
          if (!LicenseChecker.hasLicenses(licenseSet)) {
            add = false;
          }
        }
        if (id.id().equals("TransientInitialization")) {
          add = false;
        }
        if (id.id().equals("ModelReduction")) {
          add = false;
        }
        // Like the type menus, Other is created only when at least one step qualifies.
        if (add)
        {
          if (!alreadyAdd)
          {
            contextMenu.addMenu("other", "Other", studyStepsMenuID);
            alreadyAdd = true;
          }
          contextMenu.addAction(new CsActionInfo(operation.getID(), CsActionInfo.Type.OPERATION), othersMenuID);
        }
      }
    }
  }
  
  /**
   * Returns null when there is no current study; otherwise returns a menu holding only the study
   * steps submenus, rooted at the top level.
   */
  public static CsMenuManager createStudyMenu(MphDesktopWindow desktopWindow)
  {
    Study currentStudy = desktopWindow.getGuiModel().getCurrentStudy();
    CsMenuManager contextMenu = null;
    if (currentStudy != null)
    {
      List<IOperation> operationList = currentStudy.feature().getOperations();
      contextMenu = new CsMenuManager();
      addOperationMenus(contextMenu, null, operationList);
    }
    return contextMenu;
  }
  
  public CsToolBarManager createContextToolBar(Study currentStudy, StudyFeature entity, ContextInfo contextInfo)
  {
    CsToolBarManager contextToolBar = new CsToolBarManager();
    
    contextToolBar.addToolBar("settingstoolbar");
    contextToolBar.addAction("study_compute", "settingstoolbar");
    // The same attached-sequence rule as in the context menu decides whether update is shown.
    List<SolverSequence> solverList = currentStudy.getSolvers();
    
    SolverSequence sequence = null;
    for (SolverSequence seq : solverList) {
      if (seq.isAttached()) {
        sequence = seq;
      }
    }
    if ((sequence != null) && (!sequence.isEmpty())) {
      contextToolBar.addAction("study_update", "settingstoolbar");
    }
    return contextToolBar;
  }
  
  public FeatureGroup[] getFeatureGroups(DesktopWindow desktopWindow, PropFeature operation)
  {
    // The study node has no settings groups, so an empty array is returned rather than null.
    FeatureGroup[] fgs = new FeatureGroup[0];
    return fgs;
  }
  
  @Override
  public String getIcon()
  {
    return "study.png";
  }
  
  public CsIcon getIcon(StudyFeature operation)
  {
    return new CsIcon(getIcon());
  }
  
  public void updateMainToolbar(Study currentStudy, StudyFeature studyFeature, MultigridLevel mglevel, DesktopWindow desktopWindow)
  {
    CsActionManager am = desktopWindow.getActionManager();
    
    // Unlike the step version, any resolved step enables the per-step buttons; when none is
    // resolved, the split button is reset to its initialize-study item.
    StudyFeature tempFeature = updateActionStates(currentStudy, studyFeature, mglevel, am);
    if (tempFeature == null) {
      ((MphIconTextAction)am.getAction(new CsActionInfo("initstudytoolbarbutton"))).setSelectedItem(StudyToolbarMenuItemActionTrigger.Type.INITSTUDY.getId());
    }
    am.getAction(new CsActionInfo(StudyToolbarMenuItemActionTrigger.Type.INITSTUDYSTEP.getId())).setEnabled(tempFeature != null);
    
    am.getAction(new CsActionInfo("computeselectedstudytoolbarbutton")).setEnabled(tempFeature != null);
  }
  
  public StudyFeature updateActionStates(Study study, StudyFeature studyFeat, MultigridLevel level, CsActionManager am)
  {
    StudyFeature feature = studyFeat;
    // Resolves the step from the multigrid level, then the study from the step, each two container
    // levels up and only when no study was passed in; the casts assume those entity types.
    if ((study == null) && (feature == null) && (level != null) && (level.getContainer() != null)) {
      feature = (StudyFeature)level.getContainer().getContainer();
    }
    if ((study == null) && (feature != null) && (feature.getContainer() != null)) {
      study = (Study)feature.getContainer().getContainer();
    }
    boolean solverEnable = false;
    SolverSequence sequence = null;
    if (study != null)
    {
      List<SolverSequence> sequenceList = study.getSolvers();
      for (SolverSequence seq : sequenceList)
      {
        if (seq.isAttached()) {
          sequence = seq;
        }
        if (!seq.isEmpty()) {
          solverEnable = true;
        }
      }
      // study_continue is touched only when a study is known.
      boolean cont = StudyContinueUtil.canContinue(study);
      am.getAction(new CsActionInfo("study_continue")).setEnabled(cont);
    }
    // Update follows the last attached sequence, while clear and copy solutions follow whether any
    // sequence is non-empty, so all three are off without a study.
    boolean updateEnable = (sequence != null) && (!sequence.isEmpty());
    am.getAction(new CsActionInfo("study_update")).setEnabled(updateEnable);
    CsAction action = am.getAction(new CsActionInfo("clearsolutions"));
    action.setEnabled(solverEnable);
    // recordState is called on each action after its enabled flag is set; the clear-solutions menu
    // action is recorded without being changed here.
    action.recordState();
    action = am.getAction(new CsActionInfo("copysolutions"));
    action.setEnabled(solverEnable);
    action.recordState();
    action = am.getAction(FileAction.Type.CLEARSOLUTIONSMENU.getActionName());
    action.recordState();
    return feature;
  }
  
  public void cleanupMainToolbar(Study currentStudy, StudyFeature studyFeature, MultigridLevel mglevel, DesktopWindow desktopWindow)
  {
    CsActionManager am = desktopWindow.getActionManager();
    // Refreshes the study-wide states, then re-enables the two per-step buttons that
    // updateMainToolbar may have turned off.
    updateActionStates(currentStudy, studyFeature, mglevel, am);
    am.getAction(new CsActionInfo(StudyToolbarMenuItemActionTrigger.Type.INITSTUDYSTEP.getId())).setEnabled(true);
    am.getAction(new CsActionInfo("computeselectedstudytoolbarbutton")).setEnabled(true);
  }
}
