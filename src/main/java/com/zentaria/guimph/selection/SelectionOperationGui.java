/*
 * Gives a selection feature its GUI presentation, driven entirely by the SelectionOperationID
 * fixed at construction. Each method switches on that ID to choose the icon, the feature view,
 * whether the space dimension joins the view tag, the unit-system suffix and the toolbar. The
 * feature groups are built from the operation's property blocks by SelectionFeatureGroupFactory.
 */
package com.zentaria.guimph.selection;

import com.zentaria.core.selection.SelectionOperation;
import com.zentaria.core.selection.SelectionOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.actions.HideSettingsAction;
import com.zentaria.guimph.actions.ZoomAction;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.SelectionFeature;
import com.zentaria.model.edit.operations.IGuiSelectionOperation;
import com.zentaria.model.edit.util.FeatureViewID;
import com.zentaria.util.interfaces.IUnitConverter;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class SelectionOperationGui implements IGuiSelectionOperation {

   /**
    * Fixed at construction; it selects every per-operation branch below.
    */
   private final SelectionOperationID operationId;

   public SelectionOperationGui(SelectionOperationID opId) {
      this.operationId = opId;
   }

   @Override
   public String getIcon() {
      // BALL and DISK share one icon. IDs not listed fall back to the generic selections icon.
      switch(this.operationId) {
      case UNION:
         return "selection_union.png";
      case INTERSECTION:
         return "selection_intersection.png";
      case DIFFERENCE:
         return "selection_difference.png";
      case COMPLEMENT:
         return "selection_complement.png";
      case ADJACENT:
         return "selection_adjacent.png";
      case BALL:
      case DISK:
         return "selection_ball.png";
      case BOX:
         return "selection_box.png";
      case CYLINDER:
         return "selection_cylinder.png";
      case CONTINUOUS_TANGENT:
         return "selection_continuous_tangent.png";
      default:
         return "definitions_selections.png";
      }
   }

   /**
    * The arguments are ignored; the menu always gets a "tree" submenu with the hide and show
    * geometry-selection actions.
    */
   public CsMenuManager createContextMenu(CsMenuManager csMenuManager, String parentTag, int entityDimension, NodeGroup nodeGroup, boolean parentTagIsDefinitions) {
      csMenuManager.addMenu("tree", "Hide", (String)null);
      csMenuManager.addAction(HideSettingsAction.Type.HIDEGEOMSELECTION.lowerCaseName(), "tree");
      csMenuManager.addAction(HideSettingsAction.Type.SHOWGEOMSELECTION.lowerCaseName(), "tree");
      return csMenuManager;
   }

   public FeatureViewID getFeatureViewID() {
      switch(this.operationId) {
      case EXPLICIT:
         return FeatureViewID.EXPLICITSELECTION;
      default:
         return FeatureViewID.NAMEDSELECTION;
      }
   }

   public boolean addSdimToViewTag() {
      // The explicit selection and the Boolean set operations return false. Every other operation
      // returns true.
      switch(this.operationId) {
      case EXPLICIT:
      case UNION:
      case INTERSECTION:
      case DIFFERENCE:
      case COMPLEMENT:
         return false;
      default:
         return true;
      }
   }

   public String unitSystemViewTag(SelectionFeature feature) {
      // For the listed geometric operations, "_nu" is returned unless a converter exists and uses
      // unit systems. For example, BALL with a null converter gives "_nu". The other operations
      // always give "".
      switch(this.operationId) {
      case EXPLICIT:
      case BALL:
      case BOX:
      case CYLINDER:
      case DISK:
      case CONTINUOUS_TANGENT:
         IUnitConverter converter = feature.getConverter();
         return converter != null && converter.useUnitSystems() ? "" : "_nu";
      default:
         return "";
      }
   }

   public FeatureGroup[] getFeatureGroups(DesktopWindow desktopWindow, SelectionFeature feature) {
      // The feature's operation must be a SelectionOperation, or the cast throws
      // ClassCastException.
      return SelectionFeatureGroupFactory.createFeatureGroups(desktopWindow, ((SelectionOperation)feature.getOperation()).getPropBlocks(), feature);
   }

   public CsToolBarManager createContextToolBar(SelectionFeature feature) {
      CsToolBarManager toolBarMgr = new CsToolBarManager();
      // EXPLICIT gets an empty toolbar manager. All others get a settings toolbar with the
      // zoom-to-selected action.
      switch(this.operationId) {
      case EXPLICIT:
         break;
      default:
         toolBarMgr.addToolBar("settingstoolbar");
         toolBarMgr.addAction(ZoomAction.Type.ZOOMSELECTED.getLowerCaseName(), "settingstoolbar");
      }

      return toolBarMgr;
   }
}
