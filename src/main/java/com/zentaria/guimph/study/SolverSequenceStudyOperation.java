/*
 * Builds the context menu for a study's solver sequences node, and the other IGuiAnalysisOperation
 * hooks return empty or null values. What the menu holds depends on the study's state. Adding an
 * automatic sequence and removing sequences are always offered. Reset and copy-solutions appear
 * only when the last attached solver sequence exists and is not empty. Adding an empty sequence
 * depends on a global show-more-options flag.
 */
package com.zentaria.guimph.study;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.MultigridLevel;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.edit.operations.IGuiAnalysisOperation;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.Iterator;

public class SolverSequenceStudyOperation implements IGuiAnalysisOperation
{
  public SolverSequenceStudyOperation()
  {
  }

  public FeatureGroup[] getFeatureGroups(DesktopWindow desktopwindow, PropFeature propfeature)
  {
    return new FeatureGroup[0];
  }

  public CsMenuManager createContextMenu(Study study, StudyFeature studyfeature)
  {
    CsMenuManager csmenumanager = new CsMenuManager();
    Object menuId = "solseq";
    csmenumanager.addMenu(((String)(menuId)), "Tree", null);
    csmenumanager.addAction("addautosequence", ((String)(menuId)));
    // Stays null when the study has no solvers or none of them is attached, and in that case the
    // reset and copy-solutions entries are left out.
    SolverSequence solversequence = null;
    // The last attached solver sequence is the one that counts
    for (Iterator iterator = study.getSolvers().iterator(); iterator.hasNext();)
    {
      SolverSequence candidate = (SolverSequence)iterator.next();
      // Later matches overwrite earlier ones. For solvers A (attached), B (detached) and C
      // (attached), the loop ends with C.
      if (candidate.isAttached())
      {
        solversequence = candidate;
      }
    }

    // Computed once, so that copy-solutions, which is added after the separator, follows the same
    // condition as reset.
    boolean nonEmptySequence = false;
    if ((solversequence != null) && (!solversequence.isEmpty()))
    {
      nonEmptySequence = true;
      csmenumanager.addAction("resetsolversequence", ((String)(menuId)));
    }
    // Offered only when the SHOW_SOLVER_AND_JOB option reports true.
    if (ShowMoreOptionsType.SHOW_SOLVER_AND_JOB.getValue())
    {
      csmenumanager.addAction("addemptysequence", ((String)(menuId)));
    }
    // Separates the create and reset entries from the copy and remove group that follows.
    csmenumanager.addSeparator(((String)(menuId)));
    if (nonEmptySequence)
    {
      csmenumanager.addAction("copysolutions", ((String)(menuId)));
    }
    csmenumanager.addAction("removesequences", ((String)(menuId)));
    csmenumanager.addSeparator(((String)(menuId)));
    return csmenumanager;
  }

  @Override
  public String getIcon()
  {
    return null;
  }

  public CsIcon getIcon(StudyFeature studyfeature)
  {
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
