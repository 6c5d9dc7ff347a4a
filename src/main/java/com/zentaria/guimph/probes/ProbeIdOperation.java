/*
 * Drives the GUI of one probe feature, with its behavior keyed on the ProbeOperationID given at
 * construction. Mass-property IDs (those in ProbeOperationID.getMass) get a mass-properties menu
 * and no context toolbar, while other probes get a probe menu and an update toolbar. Property
 * groups are built by ProbeGroupFactory from the operation's property blocks.
 */
package com.zentaria.guimph.probes;

import com.zentaria.core.probe.ProbeOperation;
import com.zentaria.core.probe.ProbeUtil;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphActionContributor;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.ProbeFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.edit.operations.IGuiProbeOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.operationID.ProbeOperationID;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.Iterator;
import java.util.List;

public class ProbeIdOperation
  implements IGuiProbeOperation
{
  private ProbeOperationID operationId;
  
  public ProbeIdOperation(ProbeOperationID operationId)
  {
    this.operationId = operationId;
  }
  
  @SuppressWarnings("unchecked")
  public CsMenuManager createContextMenu(PropFeatureList<? extends PropFeature> container,
                                        PropFeature feature,
                                        CsMenuManager m,
                                        String menuTag,
                                        int dim,
                                        boolean includeFlag)
  {
    // A mass ID changes both the shown menu text and the menu name that later serves as the path
    // for added actions.
    boolean isMass = ActionUtils.contains(ProbeOperationID.getMass(), this.operationId);
    String menuText = isMass ? "Mass_properties" : "Probe";
    String menuName = isMass ? "massProperties" : "probe";
    // An empty tag makes a top-level menu; otherwise the menu is nested and its path becomes
    // tag.name, e.g. tag edit gives edit.probe, so actions land in the submenu. A null tag is not
    // accepted, since length() is called on it.
    if (menuTag.length() == 0)
    {
      m.addMenu(menuName, menuText, null);
    }
    else
    {
      m.addMenu(menuName, menuText, menuTag);
      menuName = menuTag + "." + menuName;
    }
    if (feature != null)
    {
      String[] allowedSubFeatures = feature.getOperation().getAllowedSubOperations();
      // Only operations whose ID is among the feature operation's allowed sub-operations get an
      // action, named probe_ plus that ID; the cast requires the feature to be a ProbeFeature.
      Iterator<IOperation> iterator = ((List<IOperation>) (List) ((ProbeFeature)feature).feature().getOperations()).iterator();
      while (iterator.hasNext())
      {
        IOperation operation = (IOperation)iterator.next();
        String operationName = operation.getID();
        if (FlStringUtil.contains(allowedSubFeatures, operationName))
          m.addAction("probe_" + operationName, menuName);
      }
    }
    return m;
  }
  
  public CsToolBarManager createContextToolBar(PropFeature feature)
  {
    // The feature's own operation ID decides here, not the ID held by this object.
    if (ActionUtils.contains(ProbeOperationID.getMass(),
      ProbeOperationID.getId(feature.getOperationID()))) {
      return null;
    }
    CsToolBarManager tm = new CsToolBarManager();
    tm.addToolBar("settingstoolbar");
    tm.addAction("probe_update", "settingstoolbar");
    return tm;
  }
  
  public FeatureGroup[] getFeatureGroups(DesktopWindow desktop, PropFeature feature)
  {
    return ProbeGroupFactory.createGroups(desktop, 
                        ((ProbeOperation)feature.getOperation()).getPropBlocks(), 
                        feature);
  }
  
  @Override
  public String getIcon()
  {
    return null;
  }
  
  @Override
  public String getIcon(int dim)
  {
    // Only boundary (dim 1 and 2), domain (dim 1 and 2) and domain point (dim 2) have
    // dimension-specific icons; e.g. BOUNDARY with dim 3 falls back to probe_boundary.png, and IDs
    // without a case get probe.png.
    switch (this.operationId)
    {
    case BOUNDARYPOINT: 
      return "probe_boundary_point.png";
    case BOUNDARY: 
      if (dim == 1) {
        return "probe_boundary_1d.png";
      }
      if (dim == 2) {
        return "probe_boundary_2d.png";
      }
      return "probe_boundary.png";
    case DOMAIN: 
      if (dim == 1) {
        return "probe_domain_1d.png";
      }
      if (dim == 2) {
        return "probe_domain_2d.png";
      }
      return "probe_domain.png";
    case DOMAINPOINT: 
      if (dim == 2) {
        return "probe_domain_point_2d.png";
      }
      return "probe_domain_point.png";
    case EDGE: 
      return "probe_edge.png";
    case MASSPROPERTIES: 
      return "measurement.png";
    case MASSCONTRIBUTIONS: 
      return "measurement_contribution.png";
    }
    return "probe.png";
  }
  
  public String unitSystemViewTag(ProbeFeature feature)
  {
    switch (this.operationId)
    {
    case BOUNDARYPOINT: 
    case DOMAINPOINT: 
    case MASSCONTRIBUTIONS: 
    case MASSPROPERTIES: 
      // For point and mass IDs the tag is _nu when the probe's model does not use unit systems;
      // every other case gives an empty tag.
      return ProbeUtil.getModel(feature).useUnitSystems() ? "" : "_nu";
    }
    return "";
  }
  
  public void populateMainToolbar(ProbeFeature probe, DesktopWindow window)
  {
    // The window must be an MphDesktopWindow; the mass-contributions action is updated with false
    // here and with true on tear-down.
    MphActionContributor.updateMassContributionsAction((MphDesktopWindow)window, false);
  }
  
  public void onTearDown(ProbeFeature probe, DesktopWindow window)
  {
    MphActionContributor.updateMassContributionsAction((MphDesktopWindow)window, true);
  }
}
