/*
 * Supplies the GUI for coordinate system nodes: the feature groups for the settings view, the node
 * icon, and entries in the coordinate systems context menu. getFeatureGroups asks the coordinate
 * system operation for its property name lists and builds one panel group for each non-empty list.
 * It adds selection groups when the operation has a selection, and property block groups for
 * visible blocks. The nested work-plane group listens to the work plane properties while it is
 * shown and redraws the plane in the main axis view. createContextToolBar returns null, so no
 * context toolbar is supplied.
 */
package com.zentaria.guimph;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.actions.AddNodeGroupAction;
import com.zentaria.guimph.prop.PropBlockFeatureGroups;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.guimph.views.OverrideContributeFeatureGroup;
import com.zentaria.guimph.views.SelectionEntityDomainFeatureGroup;
import com.zentaria.guimph.views.SelectionFieldBuilder;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Coordsys;
import com.zentaria.model.dbimodel.CoordsysList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.edit.operations.IGuiCoordsysOperation;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.operations.CoordsysID;
import com.zentaria.model.operations.ICoordsysOperation;
import com.zentaria.model.operations.IPropBlock;
import com.zentaria.model.operations.IPropBlockOperation;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.MixedLicenseRequirements;
import com.zentaria.nativeutil.data.RenderWorkPlane;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertyHolder;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CoordsysMenuContributor implements IGuiCoordsysOperation {
  /**
   * Kind of coordinate system handled. It is null with the no-argument constructor, and getIcon
   * then uses a generic icon.
   */
  private CoordsysID coordsysId;
  
  public CoordsysMenuContributor() {    
  }
  
  public CoordsysMenuContributor(CoordsysID coordsysId) {
    this.coordsysId = coordsysId;
  }
  
  public CsToolBarManager createContextToolBar(Coordsys coordsys, ContextInfo context) {
    return null;
  }
  
  /**
   * Helper class to show coordsys work plane in render view
   * 
   */
  private static class CoordsysWorkPlaneFeatureGroup extends FeatureGroup implements IEventHandler {
    /**
     * The coordinate system whose work plane is shown. setProperties sets it and clearProperties
     * clears it, so onShow and onHide depend on properties being set first.
     */
    Coordsys coordsys = null;
    
    public CoordsysWorkPlaneFeatureGroup(String name, String title, PropPanel panel) {
      super(name, title, panel);
    }
    
    @Override
    public void setProperties(PropertyHolder properties) {
      super.setProperties(properties);
      // The cast requires a SelectionEntityProperty whose entity is a Coordsys; anything else
      // throws ClassCastException.
      coordsys = (Coordsys)((SelectionEntityProperty)properties).getEntity();
    }
    
    @Override
    public void clearProperties(PropertyHolder properties) {
      super.clearProperties(properties);
      coordsys = null;
    }
    
    @Override
    public void onShow() {
      super.onShow();
      
      Model model = ((MphDesktopWindow)getDesktop()).getModel();
      EventManagerWrapper em = new EventManagerWrapper(model);
      // Queued handlers on workplanesrc and workplane changes both reach updateWorkPlane through
      // handleEvent. onHide removes them with the same arguments.
      em.addPropertyQueuedEventHandler(coordsys, "workplanesrcchanged", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[]{"workplanesrc"});
      em.addPropertyQueuedEventHandler(coordsys, "workplanechanged", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[]{"workplane"});
    }
    
    @Override
    public void onHide() {
      super.onHide();
     
      Model model = ((MphDesktopWindow)getDesktop()).getModel();
      EventManagerWrapper em = new EventManagerWrapper(model);
      em.removePropertyQueuedEventHandler(coordsys, "workplanesrcchanged", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[]{"workplanesrc"});
      em.removePropertyQueuedEventHandler(coordsys, "workplanechanged", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[]{"workplane"});      
    }
    
    @Override
    public PrimitiveModelEntity getOwner() {
      return null;
    }
    
    @Override
    public void handleEvent(NodeEvent event) {
      // The event's content does not pick the action: updateWorkPlane rereads the plane from the
      // coordinate system, so either property change gives the same refresh.
      EventWrapper ew = new EventWrapper(event);
      updateWorkPlane(ew);
    }
    
    private void updateWorkPlane(EventWrapper ew) {
      // A null plane clears the drawn plane, otherwise the plane is added. In both cases a repaint
      // of the main axis follows so the change becomes visible.
      RenderWorkPlane workPlane = coordsys.getOperation().getRenderWorkPlane();
      if (workPlane != null) {
        ((MphDesktopWindow)getDesktop()).getGuiEventManager().fireAddWorkPlane(workPlane);
      } else {
        ((MphDesktopWindow)getDesktop()).getGuiEventManager().fireClearWorkPlane();
      }
      ((MphDesktopWindow)getDesktop()).getRenderingDataEventManager().fireRenderingEvent(new RepaintRenderDataEvent(((MphDesktopWindow)getDesktop()).getMainAxisTargetAxis()));
    }
  }

  /**
   * Get feature groups for feature properties view.
   */
  @Override
  public FeatureGroup[] getFeatureGroups(DesktopWindow window, PropFeature feature) {
    // The feature's operation must be an ICoordsysOperation, or the cast throws.
    ICoordsysOperation op = (ICoordsysOperation)feature.getOperation();
    PropSet setSpec = op.getPropSet();
    List<FeatureGroup> featureGroups = new ArrayList<FeatureGroup>();

    FeatureGroup domainList = null;
    // Selection groups come first and exist only for operations that have a selection.
    if (op.hasSelection()) {
      Selection sel = feature.selection();
      IGeomSequence sequence = sel.getGeomSequence();
      // Without a geometry sequence the selection field is built for space dimension 0.
      int sDim = sequence != null ? sequence.getSDim() : 0;
      SelectionFieldBuilder field = new SelectionFieldBuilder("domaingroup", sDim, sel.getSelectionFilter());
      domainList = new SelectionEntityDomainFeatureGroup(field);
      featureGroups.add(domainList);
      featureGroups.add(new OverrideContributeFeatureGroup(false));
    }

    String[] settings = op.getSettingsPropertyNames();
    // Settings, geometry and scaling each become a titled group only when they have at least one
    // property. For example, an operation with no scaling properties gets no Scaling group. Group
    // order is selection, settings, geometry, scaling, relative-to, then property blocks.
    if (settings.length > 0) {
      PropPanel propPanel = new PropPanel("CoordsysProp");
      PropWidgetFactory.addProperties(window, propPanel, setSpec, settings, true);
      featureGroups.add(new FeatureGroup("coordsys_prop", "Settings", propPanel));
    }
    
    String[] geometry = op.getGeometryPropertyNames();
    if (geometry.length > 0) {
      PropPanel propPanel = new PropPanel("CoordsysGeometryProp");
      PropWidgetFactory.addProperties(window, propPanel, setSpec, geometry, true);
      featureGroups.add(new FeatureGroup("coordsys_geometry_prop", "Geometry", propPanel));
    }
    
    String[] scaling = op.getScalingPropertyNames();
    if (scaling.length > 0) {
      PropPanel propPanel = new PropPanel("CoordsysScalingProp");
      PropWidgetFactory.addProperties(window, propPanel, setSpec, scaling, true);
      featureGroups.add(new FeatureGroup("coordsys_scaling_prop", "Scaling", propPanel));
    }

    String[] relativeTo = op.getRelativeToPropertyNames();
    // Needs both relative-to properties and a coordinate system kind that supports a system from
    // geometry. This group uses the work-plane class, so the plane is drawn while the group is
    // shown.
    if (relativeTo.length > 0 && coordsysId.hasRelativeToGeomCoordsys()) {
      PropPanel propPanel = new PropPanel("RelativeToProp");
      PropWidgetFactory.addProperties(window, propPanel, setSpec, relativeTo);
      // FromGeometry shows its own title; other kinds show the relative-to title.
      String title = coordsysId.equals(CoordsysID.FromGeometry) ? "System_from_geometry" : "Relative_to_system_from_geometry";
      featureGroups.add(new CoordsysWorkPlaneFeatureGroup("coordsys_relto_prop", title, propPanel));
    }
    
    if (op instanceof IPropBlockOperation) {
      IPropBlock[] propBlocks = ((IPropBlockOperation)op).getBuildingBlocks();
      for (IPropBlock propBlock : propBlocks) {
        // Each property block is tested against this feature, and only visible blocks get a group.
        if (propBlock.isVisible(feature)) {
          FeatureGroup fg = PropBlockFeatureGroups.createFeatureGroup(window, propBlock, feature);
          featureGroups.add(fg);
        }
      }
    }

    return featureGroups.toArray(new FeatureGroup[featureGroups.size()]);
  }
  
  /**
   * Get icon for context menu.
   */
  @Override
  public String getIcon() {
    // Uses the kind's own icon when one is set, otherwise a generic coordinate systems icon.
    if (coordsysId != null) {
      return coordsysId.getIcon();
    } else {
      return "coordinate_systems.png";
    }
  }
  
  /**
   * Adds a Coordinate_systems submenu and fills it with actions for the allowed operations that
   * apply to the geometry's space dimension type. Definitions actions can be appended at the end.
   * Returns the same menu manager it was given.
   */
  public CsMenuManager createContextMenu(CoordsysList<? extends Coordsys> coordsysList, ContextInfo context, CsMenuManager menuManager, final String category, boolean includeDefinitions) {
    String path = "coord";    
    if (category == null || category.length() == 0) {
      
      menuManager.addMenu(path, "Coordinate_systems", null);
    } else {
      menuManager.addMenu(path, "Coordinate_systems", category);
      // Nested under the category: a category "cat" gives the path "cat.coord".
      path = category + "." + path;
    }

    ModelNode node = context.getModelContext();
    GeomSequence geomSequence = node != null ? node.getGeom() : null;
    
    // With no model node or no geometry, the submenu is added but left empty.
    if (geomSequence == null) return menuManager;

    String contextString = "";
    if (category == null) {
      contextString = "";
    }
    
    String[] operations = coordsysList.getAllowedOperations();
    // Combines space dimension and axisymmetry into the type that each operation is filtered by.
    SDimType sdt = SDimType.settingsToType(geomSequence.getSDim(), geomSequence.isAxisymmetric());
    
    // The license flags are collected only for standard models. Any physics interface whose parent
    // is this node can set a flag to true.
    boolean isStandardModel = node.getModelType() == MODEL_NODE_TYPES.STANDARD; 
    boolean pmlAllowed = false;
    boolean infiniteElementAllowed = false;
    boolean absorbingLayerAllowed = false;

    if (isStandardModel) {
      List<Object> sDims = new ArrayList<Object>();
      
      Model model = geomSequence.getModel();
      for (Iterator iterator = model.physics().iterator(); iterator.hasNext();) {
        Physics physics = (Physics) iterator.next();
        // Identity comparison keeps only physics interfaces that belong to this model node.
        if (physics.getParentModel() == node) { 
          MixedLicenseRequirements mlq = physics.getApp().getMixedLicenseRequirements();
          if (mlq.isAllowPMLs()) {
            pmlAllowed = true;
          }

          if (mlq.isAllowIEs()) {
            infiniteElementAllowed = true;
          }

          if (mlq.isAllowALs()) {
            absorbingLayerAllowed = true;
          }
        }
      }      
    }

    // Each allowed operation that applies to sdt is added, except PML, InfiniteElement and
    // AbsorbingLayer, which this loop never adds.
    for (String operation : operations) {
      CoordsysID id = CoordsysID.get(operation);      
      if (id.appliesToSDimType(sdt)) {
        if (!id.equals(CoordsysID.PML) 
            && !id.equals(CoordsysID.InfiniteElement)
            && !id.equals(CoordsysID.AbsorbingLayer))
        {
          if (id.equals(CoordsysID.Scaling) && (pmlAllowed || infiniteElementAllowed || absorbingLayerAllowed)) {
            menuManager.addAction(id.action(), path);
          } else {
            menuManager.addAction(id.action(), path);
          }          
        }
      }
    }    
    
    if (includeDefinitions) {
      // The definitions group action comes last, after a separator.
      menuManager.addSeparator(path);
      menuManager.addAction(AddNodeGroupAction.Type.DEFINITIONS.getActionName(), path);
     }
    
    return menuManager;
  }
}
