/*
 * Turns the property blocks of a feature's operation into feature groups for the settings view.
 * createFeatureGroups maps each block to one group at the same array index, choosing a selection,
 * appearance or ordinary block group. createBlockGroup builds a property panel from the block's
 * property names and then picks the group subclass from those names and the operation's kind.
 */
package com.zentaria.guimph.selection;

import com.zentaria.core.props.SelectionPropBlock;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.material.MaterialFeatureGroups;
import com.zentaria.guimph.prop.PropBlockFeatureGroups;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.ISelectionOperation;
import com.zentaria.model.properties.PropBlock;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.methods.FlStringUtil;

public class SelectionFeatureGroupFactory extends PropBlockFeatureGroups {
   /**
    * The result has exactly blocks.length entries. Selection blocks go to createSelectionGroup,
    * the "appearancedata" block goes to the material appearance group, and all others go to
    * createBlockGroup.
    */
   public static FeatureGroup[] createFeatureGroups(DesktopWindow desktopWindow, PropBlock[] blocks, PropFeature feature) {
      FeatureGroup[] groups = new FeatureGroup[blocks.length];

      for(int i = 0; i < blocks.length; ++i) {
         if(blocks[i].isSelection()) {
            groups[i] = createSelectionGroup((SelectionPropBlock)(Object)blocks[i], feature);
         } else if("appearancedata".equals(blocks[i].getName())) {
            groups[i] = MaterialFeatureGroups.createAppearanceGroup(desktopWindow, blocks[i], feature.getOperation().getPropSet(), feature);
         } else {
            groups[i] = createBlockGroup(desktopWindow, blocks[i], feature);
         }
      }

      return groups;
   }

   protected static FeatureGroup createBlockGroup(DesktopWindow desktopWindow, PropBlock pb, PropFeature feature) {
      PropSet propSet = feature.getOperation().getPropSet();
      String[] propNames = pb.getPropNames(feature);
      PropPanel panel = new PropPanel("thepanel_" + pb.getName());
      // The panel is filled from the operation's prop set before the group type is chosen. Every
      // branch below wraps the same panel.
      PropWidgetFactory.addProperties(desktopWindow, panel, propSet, propNames, pb.isOneCol());
      IOperation op = feature.getOperation();
      FeatureGroup featureGroup;
      // The tests run in order, so the first match wins. A block listing "contributeto" always
      // gets ResultingSelectionFeatureGroup, whatever the operation. In a geometry operation whose
      // block lists both "entitydim" and "outputdim", the group is keyed on "entitydim".
      if(FlStringUtil.contains(propNames, "contributeto")) {
         featureGroup = new ResultingSelectionFeatureGroup(pb.getName(), pb.getTitle(), panel, pb.isExpandable(), pb.isDefaultExpanded(feature));
      } else if(feature.getOperation() instanceof IGeomOperation && FlStringUtil.contains(propNames, "entitydim")) {
         featureGroup = new EntityDimFeatureGroup(pb.getName(), pb.getTitle(), panel, pb.isExpandable(), pb.isDefaultExpanded(feature), "entitydim");
      } else if(feature.getOperation() instanceof IGeomOperation && FlStringUtil.contains(propNames, "outputdim")) {
         featureGroup = new EntityDimFeatureGroup(pb.getName(), pb.getTitle(), panel, pb.isExpandable(), pb.isDefaultExpanded(feature), "outputdim");
      } else if((op instanceof IGeomOperation && ((IGeomOperation)op).isGeomCoordinateSelection() || op instanceof ISelectionOperation && ((ISelectionOperation)op).isEnclosing()) && pb.getName().equals("outputentities")) {
         featureGroup = new EnclosingSelectionFeatureGroup(pb.getName(), pb.getTitle(), panel, pb.isExpandable(), pb.isDefaultExpanded(feature));
      } else {
         featureGroup = new FeatureGroup(pb.getName(), pb.getTitle(), panel, pb.isExpandable(), pb.isDefaultExpanded(feature));
      }

      return featureGroup;
   }
}
