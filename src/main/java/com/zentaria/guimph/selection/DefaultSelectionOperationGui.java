/*
 * Supplies the fallback selection GUI, whose main job is building the "Selections" context menu
 * from the selection operations for an entity dimension. createContextMenu adds the submenu, fills
 * it with one action per operation in separator-divided groups, and can append color-theme and
 * definitions actions. The other methods return empty or fixed values: no icon, no feature groups,
 * no toolbar, no unit-system suffix and the property-feature view.
 */
package com.zentaria.guimph.selection;

import com.zentaria.core.selection.SelectionOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.actions.AddNodeGroupAction;
import com.zentaria.guimph.actions.ColorThemeAction;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.SelectionFeature;
import com.zentaria.model.edit.operations.IGuiSelectionOperation;
import com.zentaria.model.edit.util.FeatureViewID;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class DefaultSelectionOperationGui implements IGuiSelectionOperation {
   @Override
   public String getIcon() {
      return null;
   }

   /**
    * Every item goes under selgrptag. For parentTag "definitions" the submenu is created under
    * that parent and items use the tag "definitions.selection". For a null or empty parentTag the
    * submenu is top-level and the tag stays "selection".
    */
   public CsMenuManager createContextMenu(CsMenuManager csMenuManager, String parentTag, int entityDimension, NodeGroup nodeGroup, boolean parentTagIsDefinitions) {
      String selgrptag = "selection";
      if(parentTag != null && parentTag.length() != 0) {
         csMenuManager.addMenu("selection", "Selections", parentTag);
         selgrptag = parentTag + ".selection";
      } else {
         csMenuManager.addMenu("selection", "Selections", (String)null);
      }

      boolean first = true;
      SelectionOperationID[][] ids;
      int i = (ids = SelectionOperationID.getMenuGroups(entityDimension)).length;

      int i1;
      for(i1 = 0; i1 < i; ++i1) {
         SelectionOperationID[] idArray = ids[i1];
         // The first flag puts separators only between groups, never before the first or after the
         // last.
         if(!first) {
            csMenuManager.addSeparator(selgrptag);
         }

         first = false;
         SelectionOperationID[] groupIds = idArray;
         int groupLength = idArray.length;

         for(int j = 0; j < groupLength; ++j) {
            SelectionOperationID id = groupIds[j];
            // Each action key is "selection_" plus the operation's tag.
            csMenuManager.addAction("selection_" + id.getTag(), selgrptag);
         }
      }

      // Color-theme actions are only added for dimensions above 1. The node-group variants are
      // used when a node group is given, and the plain ones otherwise.
      if(entityDimension > 1) {
         csMenuManager.addSeparator(selgrptag);
         ColorThemeAction.Type[] colorTypes;
         if(nodeGroup != null) {
            i1 = (colorTypes = ColorThemeAction.groupColorTypes).length;

            for(int j = 0; j < i1; ++j) {
               ColorThemeAction.Type type = colorTypes[j];
               csMenuManager.addAction(type.getKeyName(), selgrptag);
            }
         } else {
            i = (colorTypes = ColorThemeAction.colorTypes).length;

            for(i1 = 0; i1 < i; ++i1) {
               ColorThemeAction.Type type = colorTypes[i1];
               csMenuManager.addAction(type.getKeyName(), selgrptag);
            }
         }
      }

      // The definitions action is appended last, after its own separator.
      if(parentTagIsDefinitions) {
         csMenuManager.addSeparator(selgrptag);
         csMenuManager.addAction(AddNodeGroupAction.Type.DEFINITIONS.getActionName(), selgrptag);
      }

      return csMenuManager;
   }

   public FeatureGroup[] getFeatureGroups(DesktopWindow desktopWindow, SelectionFeature feature) {
      FeatureGroup[] groups = new FeatureGroup[0];
      return groups;
   }

   public FeatureViewID getFeatureViewID() {
      return FeatureViewID.PROPFEATURE;
   }

   public boolean addSdimToViewTag() {
      return false;
   }

   public CsToolBarManager createContextToolBar(SelectionFeature feature) {
      return null;
   }

   public String unitSystemViewTag(SelectionFeature feature) {
      return "";
   }
}
