/*
 * Builds the context menu for a probe or mass-properties container. It lists the container's
 * operations in the grouped order from ProbeOperationID.getGrouped and adds optional definitions
 * and update-all entries. The other GUI hooks return nothing or do nothing.
 */
package com.zentaria.guimph.probes;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.actions.AddNodeGroupAction;
import com.zentaria.model.dbimodel.ProbeFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.edit.operations.IGuiProbeOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.operationID.ProbeOperationID;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.List;

public class ProbeSequenceOperation
  implements IGuiProbeOperation
{
  public ProbeSequenceOperation() {}
  
  @SuppressWarnings("unchecked")
public CsMenuManager createContextMenu(PropFeatureList<? extends PropFeature> group, PropFeature feature, CsMenuManager m, String parent, int dim, boolean definitions)
  {
    // A null group counts as not mass and adds no operation actions.
    boolean isMass = (group != null) && (com.zentaria.model.util.ModelInternalUtil.containedBy(group.getModel().massProp(), group));
    
    String tag = isMass ? "massProperties" : "probe";
    String name = isMass ? "Mass_properties" : "Probes";
    
    // Update-all is offered only for an empty parent tag, not for a null one.
    boolean incl_update = (parent != null) && (parent.length() == 0);
    if ((parent == null) || (parent.length() == 0))
    {
      m.addMenu(tag, name, null);
    }
    else if (isMass)
    {
      // Mass entries go straight into the parent menu instead of a submenu.
      tag = parent;
    }
    else
    {
      m.addMenu(tag, name, parent);
      tag = parent + "." + tag;
    }
    // At most one separator is added here: it comes before the first group and only for probe
    // menus, since needSeparator is cleared after the first pass.
    boolean needSeparator = !isMass;
    ProbeOperationID[][] menuGroups = ProbeOperationID.getGrouped(dim);
    ProbeOperationID[][] groupArray; int j = (groupArray = menuGroups).length; for (int i = 0; i < j; i++) { ProbeOperationID[] menuGroup = groupArray[i];
      if (needSeparator) {
        m.addSeparator(tag);
      }
      needSeparator = false;
      for (ProbeOperationID id : menuGroup) {
        // With no group this break leaves only the inner loop, so the separator is still added.
        if (group == null)
          break;
        for (IOperation operation : (List<IOperation>) (List) group.getOperations())
        {
          String operationName = operation.getID();
          if (!id.toString().equals(operationName))
            continue;
          String actionName;
          // A non-negative dim becomes part of the action name, e.g. dim 2 and ID X give probe2_X,
          // while a negative dim gives probe_X.
          if (dim >= 0) {
            actionName = "probe" + dim + "_" + operationName;
          }
          else {
            actionName = "probe_" + operationName;
          }
          m.addAction(actionName, tag);
          // Stopping at the first match adds each ID at most once, even if several operations
          // share it.
          break;
        }
      }
    }


    // The definitions entry is added for mass and probe menus alike.
    if (definitions)
    {
      m.addSeparator(tag);
      m.addAction(AddNodeGroupAction.Type.DEFINITIONS.getActionName(), tag);
    }
    if ((incl_update) && (!isMass))
    {
      m.addSeparator(tag);
      m.addAction("probe_update_all", tag);
    }
    return m;
  }
  
  public CsToolBarManager createContextToolBar(PropFeature feature)
  {
    return null;
  }
  
  @Override
  public String getIcon()
  {
    return null;
  }
  
  @Override
  public String getIcon(int dim)
  {
    return null;
  }
  
  public FeatureGroup[] getFeatureGroups(DesktopWindow desktop, PropFeature feature)
  {
    return new FeatureGroup[0];
  }
  
  public String unitSystemViewTag(ProbeFeature feature)
  {
    return "";
  }
  
  public void populateMainToolbar(ProbeFeature probe, DesktopWindow window) {}
  
  public void onTearDown(ProbeFeature probe, DesktopWindow window) {}
}
