/*
 * Keeps an axis-view renderer in step with the model's views, plots and physics diagrams by
 * subscribing to model events and local property side effects, then turning those events into
 * scene settings, toggle-action states and re-renders. onActiveChanged registers list handlers on
 * the view list, the physics list and the result feature list. It also registers per-item handlers
 * on each existing view, diagram view and result feature, and removeAllHandlers undoes the same
 * registrations in the same shape. Incoming events pass through the inner handler classes to
 * handleListEvent, handleObjectEvent or onPropertyChanged, which mostly act only on the current
 * target view. The handler fields double as the attached flag, so registration must come before
 * removal.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.guigraphics.GraphicsWindow;
import com.zentaria.guigraphics.renderer.AxisViewManager;
import com.zentaria.guigraphics.renderer.AxisViewRenderer;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ViewAction;
import com.zentaria.guimph.views.MphMainAxisView;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Diagram;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.ResultFeatureList;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.ViewBase;
import com.zentaria.model.dbimodel.ViewFeature;
import com.zentaria.model.dbimodel.ViewFeatureList;
import com.zentaria.model.dbimodel.ViewList;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.ILocalPropSideEffect;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.NonEntityModelEventHandler;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.AxisViewRenderDataEvent;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.Iterator;

/**
 * Subclasses decide through shouldAttachHandlers and isSuspended whether the event wiring runs at
 * all, since both return false here.
 */
public abstract class MainAxisViewRenderer extends AxisViewRenderer implements IEventHandler {
  /**
   * Side effect attached to boolean render and result properties. It forwards a change only when
   * the owning feature is the current target, turning the boolean into "on" or "off"; for example,
   * setting showgrid to true on the current view calls onPropertyChanged(view, "showgrid", "on").
   */
  private ILocalPropSideEffect localPropSideEffect = new ILocalPropSideEffect() {
    public void activate(Property property, PropFeature propFeature) {
      if (propFeature == MainAxisViewRenderer.this.getCurrentTarget()) {
        boolean on = property.getBoolean();
        MainAxisViewRenderer.this.onPropertyChanged(propFeature, property
            .getName(), on ? "on" : "off");
      } 
    }
  };
  
  /**
   * View properties watched through property event handlers, each registered only if the view has
   * it; changes reach PropertyEventHandler together with the new value.
   */
  private static final String[] VIEW_PROPERTY_NAMES = new String[] { "showunits", "showmaterial", "showselection", "rotcenlocked" };
  
  /**
   * Result feature properties watched through the local side effect rather than event handlers,
   * registered per result feature.
   */
  private static final String[] RESULT_PROPERTY_NAMES = new String[] { "xlog", "ylog", "ylogsec" };
  
  /**
   * View render properties that also go through the local side effect, so their values reach
   * onPropertyChanged as "on" or "off".
   */
  private static final String[] RENDER_PROPERTY_NAMES = new String[] { "renderwireframe", "rendermesh", "workplaneclip", "transparency", "scenelight", "showlabels", "showgrid", "showaxisorientation" };
  
  /**
   * Taken from the main view's desktop by a cast, so the main view must belong to an
   * MphDesktopWindow.
   */
  protected final MphDesktopWindow desktopWindow;
  
  /**
   * Handles add and remove events on the view, light and plot lists; a non-null value marks that
   * handlers are attached.
   */
  private ViewEventHandler viewEventHandler;
  
  /**
   * Registered with modify permission for view additions, separately from the read-permission
   * handler.
   */
  private ViewModifyEventHandler viewModifyHandler;
  
  private PhysicsEventHandler physicsEventHandler;
  
  /**
   * Receives view property changes and camera touch events and is shared across all registered
   * views.
   */
  private PropertyEventHandler propertyEventHandler;
  
  protected MainAxisViewRenderer(MainAxisView mainView, ICsOnScreenContext3d renderer) {
    super(mainView, renderer);
    this.desktopWindow = (MphDesktopWindow)mainView.getDesktop();
  }
  
  @Override
  public void onActiveChanged(boolean doActivate) {
    // The superclass runs first in every case, so its activation state changes even when no
    // handlers get attached.
    super.onActiveChanged(doActivate);
    if (!shouldAttachHandlers())
      return; 
    // Attaches only on activation and only once; deactivating does not detach here, because
    // removal goes through deactivate or removeAllHandlers.
    if (!doActivate || this.viewEventHandler != null)
      return; 
    AxisViewManager manager = getAxisViewManager();
    Model model = manager.getModel();
    EventManagerWrapper emw = new EventManagerWrapper(model);
    // All four handlers are created before any registration, so the per-view calls below see
    // non-null instances.
    this.viewEventHandler = new ViewEventHandler();
    this.viewModifyHandler = new ViewModifyEventHandler();
    this.physicsEventHandler = new PhysicsEventHandler();
    this.propertyEventHandler = new PropertyEventHandler();
    ViewList viewList = getViewList(model);
    Iterator it = viewList.iterator();
    View view;
    while (it.hasNext()) {
      view = (View)it.next();
      registerViewHandlers(emw, view);
    } 
    // Physics diagrams carry their own views outside the view list, so those views need the same
    // per-view handlers.
    it = model.physics().iterator();
    while (it.hasNext()) {
      Physics p = (Physics)it.next();
      Diagram d = p.diagram();
      if (d != null)
        registerViewHandlers(emw, d.view()); 
    } 
    // Each existing result feature gets the side effect on its log-axis properties.
    Iterator itr = model.result().getFeature().iterator();
    while (itr.hasNext()) {
      PropFeature rf = (PropFeature)itr.next();
      registerResultHandlers(emw, (ResultFeature)rf);
    } 
    // List-level handlers catch later additions and removals, so that per-item handlers can be
    // added for new views, physics diagrams and plots.
    emw.addNamedQueuedEventHandler(viewList, "addView", this.viewEventHandler, NAMED_EVENT.ADDCHILD_INITIALIZED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
    emw.addListQueuedEventHandler(viewList, "addViewModify", this.viewModifyHandler, NODE_EVENT_TYPES.ADDCHILD, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
    emw.addListQueuedEventHandler(viewList, "removeView", this.viewEventHandler, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    emw.addNamedQueuedEventHandler(model.physics(), "addPhysics", this.physicsEventHandler, NAMED_EVENT.ADDCHILD_INITIALIZED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
    emw.addListQueuedEventHandler(model.result().getFeature(), "addPlot", this.viewEventHandler, NODE_EVENT_TYPES.ADDCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    emw.addListQueuedEventHandler(model.result().getFeature(), "removePlot", this.viewEventHandler, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
  }
  
  public void deactivate() {
    removeAllHandlers();
  }
  
  public void removeAllHandlers() {
    // With nothing registered there is nothing to remove, so a second call returns at once.
    if (this.viewEventHandler == null)
      return; 
    AxisViewManager manager = getAxisViewManager();
    Model model = manager.getModel();
    EventManagerWrapper emw = new EventManagerWrapper(model);
    // Walks the same lists as onActiveChanged and passes the same tags, event types and handler
    // instances, so each registration is matched.
    ViewList viewList = getViewList(model);
    Iterator it = viewList.iterator();
    while (it.hasNext()) {
      View view = (View)it.next();
      unregisterViewHandlers(emw, view);
    } 
    it = model.physics().iterator();
    while (it.hasNext()) {
      Physics p = (Physics)it.next();
      Diagram d = p.diagram();
      if (d != null)
        unregisterViewHandlers(emw, d.view()); 
    } 
    Iterator itr = model.result().getFeature().iterator();
    while (itr.hasNext()) {
      PropFeature rf = (PropFeature)itr.next();
      unregisterResultHandlers(emw, (ResultFeature)rf);
    } 
    emw.removeNamedQueuedEventHandler(viewList, "addView", this.viewEventHandler, NAMED_EVENT.ADDCHILD_INITIALIZED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
    emw.removeListQueuedEventHandler(viewList, "addViewModify", this.viewModifyHandler, NODE_EVENT_TYPES.ADDCHILD, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
    emw.removeListQueuedEventHandler(viewList, "removeView", this.viewEventHandler, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    emw.removeNamedQueuedEventHandler(model.physics(), "addPhysics", this.physicsEventHandler, NAMED_EVENT.ADDCHILD_INITIALIZED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
    emw.removeListQueuedEventHandler(model.result().getFeature(), "addPlot", this.viewEventHandler, NODE_EVENT_TYPES.ADDCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    emw.removeListQueuedEventHandler(model.result().getFeature(), "removePlot", this.viewEventHandler, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    // Clearing the fields lets the next activation register again.
    this.viewEventHandler = null;
    this.viewModifyHandler = null;
    this.physicsEventHandler = null;
    this.propertyEventHandler = null;
  }
  
  /**
   * Returns false here, so onActiveChanged attaches nothing unless a subclass returns true.
   */
  protected boolean shouldAttachHandlers() {
    return false;
  }
  
  private void registerViewHandlers(EventManagerWrapper emw, View view) {
    // Only 3D views get light-list and camera handlers.
    if (view.getViewDim() == 3) {
      ViewFeatureList viewFeatureList = view.light();
      if (viewFeatureList != null) {
        // The renderer itself handles light activation, through handleEvent(NodeEvent).
        emw.addAllChildrenNamedQueuedEventHandler((ModelEntityList)viewFeatureList, "lightActivated", this, NAMED_EVENT.ACTIVE, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        emw.addListQueuedEventHandler((ModelEntityList)viewFeatureList, "lightRemoved", this.viewEventHandler, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        emw.addListQueuedEventHandler((ModelEntityList)viewFeatureList, "lightAdded", this.viewEventHandler, NODE_EVENT_TYPES.ADDCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      } 
    } 
    // Each watched property gets its own tag, for example viewPropertyChange_showselection, which
    // PropertyEventHandler uses to pick out the selection case.
    for (int index = 0; index < VIEW_PROPERTY_NAMES.length; index++) {
      String propName = VIEW_PROPERTY_NAMES[index];
      if (view.hasProperty(propName))
        emw.addPropertyEventHandler(view, "viewPropertyChange_" + propName, this.propertyEventHandler, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] { propName }); 
    } 
    // Camera touches reach PropertyEventHandler under the camera_touch tag, where they become a
    // projection change.
    if (view.getViewDim() == 3)
      emw.addNamedQueuedEventHandler(view.camera(), "camera_touch", this.propertyEventHandler, NAMED_EVENT.TOUCHED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]); 
    // Render properties use the shared local side effect instead of an event handler.
    for (int index = 0; index < RENDER_PROPERTY_NAMES.length; index++) {
      String propName = RENDER_PROPERTY_NAMES[index];
      if (view.hasProperty(propName))
        view.addSideEffectToLocalProperty(propName, this.localPropSideEffect); 
    } 
  }
  
  /**
   * Removes the light, property, camera and side-effect registrations made by
   * registerViewHandlers, checking the same property names.
   */
  private void unregisterViewHandlers(EventManagerWrapper emw, View view) {
    ViewFeatureList viewFeatureList = view.light();
    if (viewFeatureList != null) {
      emw.removeAllChildrenNamedQueuedEventHandler((ModelEntityList)viewFeatureList, "lightActivated", this, NAMED_EVENT.ACTIVE, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      emw.removeListQueuedEventHandler((ModelEntityList)viewFeatureList, "lightRemoved", this.viewEventHandler, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      emw.removeListQueuedEventHandler((ModelEntityList)viewFeatureList, "lightAdded", this.viewEventHandler, NODE_EVENT_TYPES.ADDCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    } 
    for (int index = 0; index < VIEW_PROPERTY_NAMES.length; index++) {
      String propName = VIEW_PROPERTY_NAMES[index];
      if (view.hasProperty(propName))
        emw.removePropertyQueuedEventHandler(view, "viewPropertyChange_" + propName, this.propertyEventHandler, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] { propName }); 
    } 
    if (view.getViewDim() == 3)
      emw.removeNamedQueuedEventHandler(view.camera(), "camera_touch", this.propertyEventHandler, NAMED_EVENT.TOUCHED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]); 
    for (int index = 0; index < RENDER_PROPERTY_NAMES.length; index++) {
      String propName = RENDER_PROPERTY_NAMES[index];
      if (view.hasProperty(propName))
        view.removeSideEffectFromLocalProperty(propName, this.localPropSideEffect); 
    } 
  }
  
  /**
   * The event wrapper is not used; result properties get only the local side effect.
   */
  private void registerResultHandlers(EventManagerWrapper emw, ResultFeature rf) {
    for (int index = 0; index < RESULT_PROPERTY_NAMES.length; index++) {
      String propName = RESULT_PROPERTY_NAMES[index];
      if (rf.hasProperty(propName))
        rf.addSideEffectToLocalProperty(propName, this.localPropSideEffect); 
    } 
  }
  
  /**
   * Detaches the side effect added by registerResultHandlers from each result property the feature
   * has.
   */
  private void unregisterResultHandlers(EventManagerWrapper emw, ResultFeature rf) {
    for (int index = 0; index < RESULT_PROPERTY_NAMES.length; index++) {
      String propName = RESULT_PROPERTY_NAMES[index];
      if (rf.hasProperty(propName))
        rf.removeSideEffectFromLocalProperty(propName, this.localPropSideEffect); 
    } 
  }
  
  /**
   * True only when the model context object is a ViewFeature whose tag equals the given feature's
   * tag; any other context gives false.
   */
  protected boolean isCurrentTarget(ViewFeature vf) {
    if (this.desktopWindow.getModelContext().getContext() instanceof ViewFeature && ((ViewFeature)this.desktopWindow
      .getModelContext().getContext()).getTag().equals(vf
        .getTag()))
      return true; 
    return false;
  }
  
  protected AxisViewManager getAxisViewManager() {
    return this.desktopWindow.getGraphicsWindowManager()
      .getAxisViewManager();
  }
  
  /**
   * Returns a copy of the view bound to the result named by resultTag when a target axis is set,
   * that result exists and a window shows that axis. In every other case the given view is
   * returned unchanged.
   */
  protected ViewBase getViewCopyForTarget(ViewBase viewBase) {
    if (this.targetAxis != null && this.desktopWindow.getModel().result().hasTag(this.resultTag)) {
      GraphicsWindow graphicsWindow = this.desktopWindow
        .getGraphicsWindowManager()
        .getWindowWithTargetAxis(this.targetAxis);
      if (graphicsWindow != null) {
        return graphicsWindow.getMainAxisView(this.targetAxis).getViewCopy(viewBase, this.desktopWindow
            .getModel().result(this.resultTag));
      } 
    } 
    return viewBase;
  }
  
  @Override
  public void onViewChanged(String id, boolean doSkipRender) {
    AxisViewManager manager = getAxisViewManager();
    View v = manager.getModel().view(id);
    // A 3D work plane in the target axis lets a view of a different dimension replace the target
    // without a new render data event.
    boolean workplane3d = false;
    IGeomSequence geomSeq = this.desktopWindow.getGuiModelInfo(this.mainView.getTargetAxis()).getGeomSequence();
    if (geomSeq != null && geomSeq instanceof PrimitiveModelEntity) {
      PrimitiveModelEntity pmeWorkplane = (PrimitiveModelEntity)geomSeq.getContainer();
      if (pmeWorkplane instanceof WorkPlaneFeature && ((WorkPlaneFeature)pmeWorkplane).getBoolean("workplane3d"))
        workplane3d = true; 
    } 
    // A render data event announcing the new dimension fires when rendering is not skipped and one
    // of three cases holds: there is no target yet, the target changed, or the dimension differs
    // outside a 3D work plane. For example, moving from a 2D target to a 3D view with no 3D work
    // plane fires an event with dimension 3.
    if (!doSkipRender && (
      getCurrentTarget() == null || (
      getCurrentTarget().getViewDim() != v.getViewDim() && !workplane3d) || 
      this.targetChanged)) {
      RenderDataEvent.TargetType targetType = getTargetType();
      RenderDataEventManager rdem = this.desktopWindow.getRenderingDataEventManager();
      AxisViewRenderDataEvent rdEvent = new AxisViewRenderDataEvent(targetType, v.getViewDim());
      rdEvent.setTargetAxis(this.mainView.getTargetAxis());
      rdem.fireRenderingEvent(rdEvent);
    } 
    // The target, the view settings and the repaint request are updated in every case, even when
    // rendering was skipped.
    setTargetViewTag(id, false);
    applyView(v);
    updateViewSettings();
    this.desktopWindow.getRenderingDataEventManager().fireRenderingEvent(new RepaintRenderDataEvent(this.mainView
          .getTargetAxis()));
  }
  
  /**
   * Maps the GUI view type of the target axis to the render target type; any unlisted type, null
   * included, gives DEFAULT.
   */
  private RenderDataEvent.TargetType getTargetType() {
    GuiInfo.GuiViewType viewType = this.desktopWindow.getGuiModelInfo(this.mainView.getTargetAxis()).getViewType();
    if (viewType == GuiInfo.GuiViewType.POST)
      return RenderDataEvent.TargetType.POST; 
    if (viewType == GuiInfo.GuiViewType.DRAW)
      return RenderDataEvent.TargetType.DRAW; 
    if (viewType == GuiInfo.GuiViewType.DRAWSKETCH)
      return RenderDataEvent.TargetType.DRAWSKETCH; 
    if (viewType == GuiInfo.GuiViewType.GEOM)
      return RenderDataEvent.TargetType.GEOM; 
    return RenderDataEvent.TargetType.DEFAULT;
  }
  
  /**
   * Shared by view-list, plot-list and light-list events. View additions may switch the displayed
   * view, and every event then goes on to handleListEvent.
   */
  private class ViewEventHandler extends NonEntityModelEventHandler {
    public void handleEvent(EventWrapper evt) {
      if (evt.getList() instanceof ViewList && (evt.getEventType() == NODE_EVENT_TYPES.ADDCHILD || evt
          .getEventType() == NODE_EVENT_TYPES.NAMED)) {
        View view = (View)evt.getObject();
        // Switches only to a non-temporary view with no geometry sequence whose dimension matches
        // the current target's; the last argument is true when the new view is a different object
        // from the current target.
        if (!view.getBoolean("istemporary") && 
          view.getGeomSequence() == null && 
          MainAxisViewRenderer.this
          .getCurrentTarget() != null && MainAxisViewRenderer.this
          .getCurrentTarget().getViewDim() == view
          .getViewDim()) {
          MainAxisViewRenderer.this.changeView(view.getTag(), false, MainAxisViewRenderer.this.getCurrentTarget() != view);
        } 
      } 
      MainAxisViewRenderer.this.handleListEvent(evt);
    }
  }
  
  /**
   * Handles view additions under modify permission by retargeting and applying the new view.
   */
  private class ViewModifyEventHandler extends NonEntityModelEventHandler {
    public void handleEvent(EventWrapper evt) {
      if (MainAxisViewRenderer.this.isSuspended())
        return; 
      if (evt.getList() instanceof ViewList && evt.getEventType() == NODE_EVENT_TYPES.ADDCHILD) {
        View view = (View)evt.getObject();
        // Views not in the model and temporary views are ignored.
        if (!view.isInModel())
          return; 
        if (view.getBoolean("istemporary"))
          return; 
        ViewBase currView = MainAxisViewRenderer.this.getCurrentTarget();
        // The view becomes the target if its tag matches targetTag, or if the current target is a
        // View with the same space dimension.
        if (FlStringUtil.equals(view.getTag(), MainAxisViewRenderer.this.targetTag) || (currView != null && 
          currView instanceof View && ((View)currView)
          .getSDim() == view.getSDim())) {
          MainAxisViewRenderer.this.setTargetView(view, true);
        } 
        // The view is applied if it has no geometry sequence or if its sequence is the one shown
        // in the target axis; views of other geometries are left alone.
        if (view.getGeomSequence() == null) {
          MainAxisViewRenderer.this.applyView(view);
        } else if (view.getGeomSequence().equals(MainAxisViewRenderer.this.desktopWindow
            .getGuiModelInfo(MainAxisViewRenderer.this.mainView.getTargetAxis()).getGeomSequence())) {
          MainAxisViewRenderer.this.applyView(view);
        } 
      } 
    }
  }
  
  /**
   * Entry point for light activation events registered on the lights of each 3D view.
   */
  public void handleEvent(NodeEvent closeEvent) {
    handleObjectEvent(new EventWrapper(closeEvent));
  }
  
  private void handleObjectEvent(EventWrapper evt) {
    if (isSuspended())
      return; 
    if (!((ModelEntity)evt.getObject()).isInModel())
      return; 
    // The object is a light, its container is the light list and that list's container is the
    // view, so the cast relies on this two-level nesting.
    View view = (View)((ModelEntity)((ModelEntity)evt.getObject()).getContainer()).getContainer();
    // Only a light change in the current target view refreshes and re-renders.
    if (getCurrentTarget() != null && view.tag().equals(getCurrentTarget().getTag())) {
      refreshView();
      this.canvasRenderer.render();
    } 
  }
  
  /**
   * Follows list changes: it registers handlers on new views and new result features, and
   * retargets when the current view or plot is removed.
   */
  private void handleListEvent(EventWrapper evt) {
    if (isSuspended())
      return; 
    // Objects that belong to a local model are skipped.
    if (evt.getObject() != null && evt.getObject().getModel().isLocalModel())
      return; 
    MphDesktopWindow mphDesktop = this.desktopWindow;
    if (evt.getList() instanceof ViewList) {
      if (evt.getEventType() == NODE_EVENT_TYPES.ADDCHILD || evt
        .getEventType() == NODE_EVENT_TYPES.NAMED) {
        View view = (View)evt.getObject();
        if (!view.isInModel())
          return; 
        // Duplicate current flags on the new view are cleared before its handlers are registered.
        enforceSingleCurrent(view);
        registerViewHandlers(new EventManagerWrapper(view), view);
      } 
      if (evt.getEventType() == NODE_EVENT_TYPES.REMOVECHILD) {
        View view = (View)evt.getObject();
        // When the removed view is null, the geometry sequence of the target axis is used instead.
        IGeomSequence sequence = view == null
            ? mphDesktop.getGuiModelInfo(this.mainView.getTargetAxis()).getGeomSequence()
            : view.getGeomSequence();
        // no current view is left for this geometry, so go to another view of it
        if (sequence != null && getAxisViewManager().getModel().view().getCurrentView(sequence) == null) {
          // The first remaining view with the same sequence is shown, and the return skips
          // clearing the target.
          Iterator it1 = getAxisViewManager().getModel().view().iterator();
          while (it1.hasNext()) {
            View view1 = (View)it1.next();
            if (sequence.equals(view1.getGeomSequence())) {
              mphDesktop.getMainGuiAxisView().goToView(view1
                  .tag(), true);
              return;
            } 
          } 
        } 
        // Without a replacement, the target is cleared only if it was the removed view, compared
        // by identity.
        if (getCurrentTarget() == view)
          clearCurrentTarget(); 
      } 
    } else if (evt.getList() instanceof ResultFeatureList) {
      if (evt.getEventType() == NODE_EVENT_TYPES.ADDCHILD) {
        ResultFeature rf = (ResultFeature)evt.getObject();
        // Each new plot gets the log-axis side effects.
        registerResultHandlers(new EventManagerWrapper(rf), rf);
      } else if (evt.getEventType() == NODE_EVENT_TYPES.REMOVECHILD) {
        ResultFeature rf = (ResultFeature)evt.getObject();
        // Removing the plot whose tag matches the current target clears the target.
        if (getCurrentTarget() != null && getCurrentTarget()
          .getTag().equals(rf.getTag()))
          clearCurrentTarget(); 
      } 
    } 
  }
  
  /**
   * Keeps at most one global-current view, and one current view per geometry sequence. When
   * another view already holds a flag, the newly added view gives it up, so the earlier view keeps
   * it.
   */
  private void enforceSingleCurrent(View view) {
    ViewList vl = view.getModel().view();
    if (view.isGlobalcurrent()) {
      Iterator it = vl.iterator();
      while (it.hasNext()) {
        View vOld = (View)it.next();
        if (vOld.isGlobalcurrent() && vOld != view)
          view.setGlobalcurrent(false);
      } 
    } 
    if (view.isCurrent())
      if (view.getGeomSequence() != null) {
        Iterator it = vl.iterator();
        while (it.hasNext()) {
          View vOld = (View)it.next();
          if (vOld.isCurrent() && 
            view.getGeomSequence() == vOld.getGeomSequence() && vOld != view)
            view.setCurrent(false);
        } 
      } else {
        Iterator it = vl.iterator();
        while (it.hasNext()) {
          View vOld = (View)it.next();
          if (vOld.isCurrent() && 
            vOld.getGeomSequence() == null && vOld != view)
            view.setCurrent(false); 
        } 
      }  
  }
  
  /**
   * Checks three cases in order: camera touches, any watched property of the current target, and a
   * selection-display change on another view.
   */
  private class PropertyEventHandler extends NonEntityModelEventHandler {
    public void handleEvent(EventWrapper evt) {
      if ("camera_touch".equals(evt.getTag())) {
        ViewFeature vf = (ViewFeature)evt.getObject();
        // Only the current target's camera updates the projection, which is read from the camera's
        // projection property.
        if (vf.getContainer() == MainAxisViewRenderer.this.getCurrentTarget())
          MainAxisViewRenderer.this.onPropertyChanged(vf, "projection", vf.getString("projection")); 
      } else if (evt.getObject() == MainAxisViewRenderer.this.getCurrentTarget()) {
        MainAxisViewRenderer.this.onPropertyChanged((PropFeature)evt.getObject(), evt.getPropName(), evt
            .getNewPropertyValue());
      } else if ("viewPropertyChange_showselection".equals(evt.getTag())) {
        // A selection change on a non-target view matters only when that view is the current view
        // of a 3D work plane in the target axis; in that case the scene is rebuilt.
        IGeomSequence sequence = MainAxisViewRenderer.this.desktopWindow
          .getGuiModelInfo(MainAxisViewRenderer.this.mainView.getTargetAxis()).getGeomSequence();
        if (sequence != null && sequence.isWorkPlane() && ((WorkPlaneFeature)sequence
          .getContainer()).getBoolean("workplane3d") && ((Model)sequence
          .getModel()).view().getCurrentView(sequence) == evt
          .getObject())
          MainAxisViewRenderer.this.refreshScene(); 
      } 
    }
  }
  
  /**
   * Registers per-view handlers on the diagram view of each newly added physics; a physics without
   * a diagram is ignored.
   */
  private class PhysicsEventHandler extends NonEntityModelEventHandler {
    protected void handleEvent(EventWrapper evt) {
      Physics p = (Physics)evt.getObject();
      Diagram d = p.diagram();
      if (d != null)
        MainAxisViewRenderer.this.registerViewHandlers(new EventManagerWrapper(d), d.view()); 
    }
  }
  
  /**
   * Applies one changed property to the scene settings, re-renders and syncs the matching toggle
   * action; unknown names do nothing.
   */
  public void onPropertyChanged(PropFeature feature, String propName, Object propValue) {
    // Features with offscreenoverride switched on are not applied to the on-screen view.
    if (feature.hasProperty("offscreenoverride") && feature.getBoolean("offscreenoverride"))
      return; 
    // boolean properties arrive as "on" or "off"
    switch (propName) {
      // Needs a current target to read its alpha. For example, transparency set to on with a
      // target alpha of 0.5 calls setTransparency(true, 0.5f) and selects the transparency action.
      case "transparency": {
        boolean transparency = "on".equals(propValue);
        this.sceneSettings.setTransparency(transparency, (float)getCurrentTarget().getDouble("alpha"));
        this.mainView.renderCanvas();
        setActionSelected("transparency", transparency);
        break;
      }
      // Projection changes come from camera touches, and the canvas view is reapplied through the
      // cast, so mainView must be an MphMainAxisView.
      case "projection":
        ((MphMainAxisView)this.mainView).applyCanvasView();
        break;
      case "showunits":
        refreshUnitsDisplay();
        this.mainView.renderCanvas();
        break;
      case "ylogsec": {
        boolean yLogSecondary = "on".equals(propValue);
        this.sceneSettings.setYLogSecondary(yLogSecondary);
        this.mainView.renderCanvas();
        setActionSelected("ylogsec", yLogSecondary);
        break;
      }
      // Material colors, selection colors and wireframe rebuild the scene through refreshScene
      // instead of only re-rendering the canvas.
      case "showmaterial": {
        boolean showMaterial = "on".equals(propValue);
        setActionSelected(ViewAction.Type.SHOWMATERIALCOLORS.getKey(), showMaterial);
        refreshScene();
        break;
      }
      // One property drives three grid actions.
      case "showgrid": {
        boolean showGrid = "on".equals(propValue);
        this.sceneSettings.setShowGrid(showGrid);
        this.mainView.renderCanvas();
        setActionSelected("renderdiagramgrid", showGrid);
        setActionSelected("rendergrid", showGrid);
        setActionSelected("rendergridbox", showGrid);
        break;
      }
      case "renderwireframe": {
        boolean renderWireframe = "on".equals(propValue);
        this.sceneSettings.setRenderWireframe(renderWireframe);
        refreshScene();
        setActionSelected("renderwireframe", renderWireframe);
        break;
      }
      case "showaxisorientation": {
        boolean showAxisOrient = "on".equals(propValue);
        this.sceneSettings.setShowAxisOrientation(showAxisOrient);
        this.mainView.renderCanvas();
        setActionSelected("renderaxisorientation", showAxisOrient);
        break;
      }
      case "showselection": {
        boolean showSelection = "on".equals(propValue);
        setActionSelected(ViewAction.Type.SHOWSELECTIONCOLORS.getKey(), showSelection);
        refreshScene();
        break;
      }
      case "xlog": {
        boolean xLog = "on".equals(propValue);
        this.sceneSettings.setXLog(xLog);
        this.mainView.renderCanvas();
        setActionSelected("xlog", xLog);
        break;
      }
      case "ylog": {
        boolean yLog = "on".equals(propValue);
        this.sceneSettings.setYLog(yLog);
        this.mainView.renderCanvas();
        setActionSelected("ylog", yLog);
        break;
      }
      case "workplaneclip": {
        boolean workPlaneClip = "on".equals(propValue);
        this.sceneSettings.setWorkPlaneClip(workPlaneClip);
        this.mainView.renderCanvas();
        setActionSelected("workplaneclipplane", workPlaneClip);
        break;
      }
      case "rendermesh": {
        boolean renderMesh = "on".equals(propValue);
        this.mainView.getSceneGraphManager().setRenderMesh(renderMesh);
        this.mainView.renderCanvas();
        setActionSelected("rendermesh", renderMesh);
        break;
      }
      case "showlabels": {
        boolean showDiagramLabels = "on".equals(propValue);
        this.sceneSettings.setShowLabels(showDiagramLabels);
        this.mainView.renderCanvas();
        setActionSelected("renderdiagramlabels", showDiagramLabels);
        break;
      }
      // Rotation center locking has no toggle action to sync.
      case "rotcenlocked": {
        boolean rotationCenterLocked = "on".equals(propValue);
        this.sceneSettings.setRotationCenterLocked(rotationCenterLocked);
        this.mainView.renderCanvas();
        break;
      }
      case "scenelight": {
        boolean lightOn = "on".equals(propValue);
        this.sceneSettings.setSceneLight(lightOn);
        this.mainView.renderCanvas();
        setActionSelected("scenelight", lightOn);
        break;
      }
      default:
        break;
    }
  }
  
  /**
   * Does nothing if there is no action manager or it has no action with that id.
   */
  protected void setActionSelected(String id, boolean status) {
    CsActionManager am = this.mainView.getActionManager();
    if (am != null && am.hasAction(id))
      am.getAction(id).setSelected(status); 
  }
  
  /**
   * Returns false here, so events are always processed unless a subclass overrides it.
   */
  protected boolean isSuspended() {
    return false;
  }
  
  /**
   * Returns no owner here.
   */
  public PrimitiveModelEntity getOwner() {
    return null;
  }
}
