/*
 * Turns a study feature's property blocks into the ordered feature groups shown in its settings
 * view. Blocks are first sorted into buckets by name. The buckets are then emitted in a fixed
 * order: study, model-reduction, plot, physics selection, an optional analysis-cases group, the
 * remaining blocks, an optional adaptation selection group, and finally extension blocks. Most
 * panels and groups come from the inherited PropBlockFeatureGroups helpers, while particular block
 * classes get dedicated group types. The feature's operation supplies the property set and must
 * also implement IAnalysisOperation.
 */
package com.zentaria.guimph.study;

import com.zentaria.core.analysis.DynamicVisibilityBlock;
import com.zentaria.core.analysis.DynamicVisibilityPropBlock;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropBlockFeatureGroups;
import com.zentaria.guimph.views.SelectionFieldBuilder;
import com.zentaria.model.analysis.IAnalysisOperation;
import com.zentaria.model.analysis.StudyFeatureID;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.IPropBlock;
import com.zentaria.model.operations.SelectionProperty;
import com.zentaria.model.properties.PropBlock;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.methods.FlStringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class StudyFeatureGroupFactory extends PropBlockFeatureGroups
{
  public static FeatureGroup[] buildFeatureGroups(DesktopWindow desktopwindow, IPropBlock[] propblocks, PropFeature propfeature)
  {
    PropSet propset = propfeature.getOperation().getPropSet();
    List list = new ArrayList();
    IAnalysisOperation ianalysisoperation = (IAnalysisOperation)propfeature.getOperation();
    List studyBlocks = new ArrayList();
    List plotBlocks = new ArrayList();
    List selectionBlocks = new ArrayList();
    List reductionBlocks = new ArrayList();
    List extensionBlocks = new ArrayList();
    List otherBlocks = new ArrayList();
    IPropBlock[] blocksToSort = propblocks;

    // Sort the blocks by name; each kind is added to the result in its own order below
    for (int i = 0; i < blocksToSort.length; i++)

    {
      IPropBlock ipropblock = blocksToSort[i];
      // Names must match exactly except for the mor_ prefix. The checks run in order, so any name
      // that matches none of them ends up in otherBlocks.
      if (ipropblock.getName().equals("study_prop"))
      {
        studyBlocks.add(ipropblock);
      }
      else if (ipropblock.getName().equals("plot_prop"))
      {
        plotBlocks.add(ipropblock);
      }
      else if (ipropblock.getName().equals("phys_selection"))
      {
        selectionBlocks.add(ipropblock);
      }
      else if (ipropblock.getName().startsWith("mor_"))
      {
        reductionBlocks.add(ipropblock);
      }
      else if (ipropblock.getName().equals("extension_prop"))
      {
        extensionBlocks.add(ipropblock);
      }
      else
      {
        otherBlocks.add(ipropblock);
      }
    }
    for (Iterator iterator = studyBlocks.iterator(); iterator.hasNext(); )
    {
      IPropBlock block = (IPropBlock)iterator.next();
      Object group = null;
      // A StudyPropBlock gets a plain FeatureGroup around its own panel. Any other block named
      // study_prop goes through the generic builder instead.
      if ((block instanceof com.zentaria.core.analysis.blocks.StudyPropBlock))
      {
        PropPanel panel = PropBlockFeatureGroups.createPropertyPanel(desktopwindow, (PropBlock)block, propfeature);
        group = new FeatureGroup(block.getName(), block.getTitle(), panel, block.isExpandable(), block.isDefaultExpanded(propfeature));
      }
      else
      {
        FeatureGroup[] createdGroups = PropBlockFeatureGroups.createFeatureGroupsForFeature(desktopwindow, new IPropBlock[] {
          block
        }, propfeature);
        // When the generic builder returns no group, the block is skipped rather than adding null
        // to the result.
        if (createdGroups.length == 0)
        {
          continue;
        }
        group = createdGroups[0];
      }
      list.add(group);
    }

    for (Iterator iterator = reductionBlocks.iterator(); iterator.hasNext(); )
    {
      IPropBlock block = (IPropBlock)iterator.next();
      Object group = null;
      // Dynamic-visibility blocks get a DynamicVisibilityFeatureGroup built from the block and the
      // feature. The section toolbar is attached only after that, because addSectionToolBar takes
      // the finished group.
      if ((block instanceof DynamicVisibilityPropBlock))
      {
        PropPanel panel = PropBlockFeatureGroups.createPropertyPanel(desktopwindow, (PropBlock)block, propfeature);
        group = new DynamicVisibilityFeatureGroup((DynamicVisibilityBlock)block, panel, propfeature);
        PropBlockFeatureGroups.addSectionToolBar(panel, (FeatureGroup)group);
      }
      else
      {
        // Only the first group that the generic builder returns for this block is kept.
        group = PropBlockFeatureGroups.createFeatureGroupsForFeature(desktopwindow, new IPropBlock[] {
          block
        }, propfeature)[0];
      }
      list.add(group);
    }

    for (Iterator iterator = plotBlocks.iterator(); iterator.hasNext(); )
    {
      IPropBlock block = (IPropBlock)iterator.next();
      PropPanel panel = PropBlockFeatureGroups.createPropertyPanel(desktopwindow, (PropBlock)block, propfeature);
      // Plot blocks always use AnalysisPlotFeatureGroup. The cast requires each of them to be a
      // PropBlock, and the group's visibility is taken from the block for this feature.
      FeatureGroup featuregroup = new AnalysisPlotFeatureGroup(block.getName(), block.getTitle(), panel, block.isExpandable(), block.isDefaultExpanded(propfeature));
      featuregroup.setVisible(block.isVisible(propfeature));
      list.add(featuregroup);
    }

    // All selection blocks are passed in a single call, and every group returned is appended in
    // order.
    FeatureGroup[] selectionGroups = PropBlockFeatureGroups.createFeatureGroupsForFeature(desktopwindow, (IPropBlock[])selectionBlocks.toArray(new IPropBlock[selectionBlocks.size()]), propfeature);
    Collections.addAll(list, selectionGroups);
    // The cases group is added only for operations that contribute physics, and never for
    // multigrid level or model reduction studies. It sits between the selection groups and the
    // remaining groups.
    if (ianalysisoperation.contributesPhysics() && (!ianalysisoperation.getAnalysisID().equals(StudyFeatureID.MultigridLevel)) && (!ianalysisoperation.getAnalysisID().equals(StudyFeatureID.ModelReduction)))
    {
      list.add(new AnalysisCasesFeatureGroup(desktopwindow, propset));
    }
    FeatureGroup[] otherGroups = PropBlockFeatureGroups.createFeatureGroupsForFeature(desktopwindow, (IPropBlock[])otherBlocks.toArray(new IPropBlock[otherBlocks.size()]), propfeature);
    Collections.addAll(list, otherGroups);
    // Added only when the property set contains a property named adaptselection, which must be a
    // SelectionProperty for the cast in createAdaptationSelectionGroup.
    if (FlStringUtil.contains(propset.getAllNames(), "adaptselection"))
    {
      list.add(createAdaptationSelectionGroup(propset, "adaptselection"));
    }

    for (Iterator iterator = extensionBlocks.iterator(); iterator.hasNext(); )
    {
      IPropBlock block = (IPropBlock)iterator.next();
      Object group = null;
      // An ExtensionPropBlock gets a plain FeatureGroup whose visibility follows the block. Any
      // other block goes through the generic builder, and only its first group is kept.
      if ((block instanceof com.zentaria.core.analysis.blocks.ExtensionPropBlock))
      {
        PropPanel panel = PropBlockFeatureGroups.createPropertyPanel(desktopwindow, (PropBlock)block, propfeature);
        group = new FeatureGroup(block.getName(), block.getTitle(), panel, block.isExpandable(), block.isDefaultExpanded(propfeature));
        ((FeatureGroup)group).setVisible(block.isVisible(propfeature));
      }
      else
      {
        group = PropBlockFeatureGroups.createFeatureGroupsForFeature(desktopwindow, new IPropBlock[] {
          block
        }, propfeature)[0];
      }
      list.add(group);
    }

    return (FeatureGroup[])list.toArray(new FeatureGroup[list.size()]);
  }

  /**
   * Builds a single-select selection group for the named property, titled with the property's
   * description and filtered by its selection filter. The field id is the name with "_group"
   * appended, for example adaptselection_group.
   */
  private static AdaptationSelectionPropertyDomainFeatureGroup createAdaptationSelectionGroup(PropSet propset, String s)
  {
    SelectionProperty selectionproperty = (SelectionProperty)propset.getFromAllProperty(s);
    SelectionFieldBuilder selectionfieldbuilder = new SelectionFieldBuilder("" + s + "_group", -1, selectionproperty.getSelectionFilter()).withTitle(selectionproperty.getDescription());
    selectionfieldbuilder.enableSingleSelect();
    // Stays null when the property has no text annotation, and the group then receives null as its
    // annotation text.
    String annotationText = null;
    PropAnnotationInfo.TextAnnotation annotation = selectionproperty.getAnnotations().getTextAnnotation();
    if (annotation != null)
    {
      annotationText = annotation.getText();
    }
    return new AdaptationSelectionPropertyDomainFeatureGroup(s, annotationText, selectionfieldbuilder);
  }
}
