/*
 * Binds an editor view to the AppBuilder feature it edits and keeps the view in step with changes
 * to that feature. Showing the view reports it to the editor desktop and registers queued rename
 * and removal handlers on the feature and on each enclosing AppBuilder ancestor. Hiding or
 * disposing removes those handlers from the entities found by calling getFeature again, reports
 * the closing and marks the view disposed. A rename of any watched entity refreshes the window
 * description, and a removal hides the view. Subclasses supply the feature and the editor type.
 */
package com.zentaria.guimph.views;

import com.zentaria.design.util.PropFeatureUtil;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;

public abstract class EditorViewInfo
  extends AbstractView
  
{
    /**
     * Receives the show and closing notifications for this view.
     */
    private IEditorDesktop desktop;
    
    /**
     * Reset on each show and set by closeView, so a hidden view reports disposed until it is shown
     * again.
     */
    private boolean disposed;
    
    /**
     * Created fresh on every show for the feature's model and cleared on close. It is null before
     * the first show and after each close.
     */
    private EventManagerWrapper eventManager;
    
    /**
     * Handler for the feature itself, with no owner entity. The ancestor handler below is owned by
     * the feature and shared by all ancestors.
     */
    private IEventHandler featureHandler;
    
    private IEventHandler ancestorHandler;
    
    public EditorViewInfo(String tag, IEditorDesktop desktop)
    {
      super(tag);
      this.desktop = desktop;
    }
    
    public final String getContainerTag()
    {
      return getTag();
    }
    
    public abstract AppBuilderFeature getFeature();
    
    protected abstract IEditorDesktop.EditorType getEditorType();
    
    public void preShow()
    {
      super.preShow();
      // Cleared before the handlers are registered, so a view shown again after hiding no longer
      // reports disposed.
      disposed = false;
      desktop.onViewShow(getContainerTag(), getFeature(), getEditorType());
      registerHandlers();
    }
    
    public void onHide()
    {
      super.onHide();
      // Hiding and disposing both end in closeView. A second call finds no event manager and skips
      // handler removal, but it still notifies the desktop.
      closeView();
    }
    
    public void dispose()
    {
      super.dispose();
      closeView();
    }
    
    public boolean isDisposed()
    {
      return disposed;
    }
    
    private void closeView()
    {
      // Handlers are removed while the event manager still exists, and the manager is cleared only
      // as the last step.
      unregisterHandlers();
      desktop.onViewClosing(getContainerTag(), getFeature(), getEditorType());
      disposed = true;
      eventManager = null;
    }
    
    // Listens for rename and removal of the feature and of its AppBuilder ancestors
    private void registerHandlers()
    {
      AppBuilderFeature feat = getFeature();
      // Handlers are created only when missing. Closing sets both to null, so each show builds new
      // ones.
      if (featureHandler == null) {
        featureHandler = new ViewEventHandler(null, this, feat);
      }
      if (ancestorHandler == null) {
        ancestorHandler = new ViewEventHandler(feat, this, feat);
      }
      // A new wrapper is created on each show, bound to the feature's model.
      eventManager = new EventManagerWrapper(feat.getModel());
      addHandler(feat, featureHandler);
      // Climbs through the parent features and stops at the first parent that is null or not an
      // AppBuilder feature.
      for (PropFeature ancestor = PropFeatureUtil.getParentFeature(feat); 
           (ancestor instanceof AppBuilderFeature);
           ancestor = PropFeatureUtil.getParentFeature(ancestor)) {
        addHandler(ancestor, ancestorHandler);
      }
    }
    
    private void addHandler(ModelEntity entity, IEventHandler handler)
    {
      // Each entity gets two queued handlers, one for the named RETAG event and one for the entity
      // REMOVE event. Their fixed keys and arguments must match removeHandler exactly.
      eventManager.addNamedQueuedEventHandler(entity, "EditorViewInfo_named_event_rename", handler, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
      eventManager.addEntityQueuedEventHandler(entity, "EditorViewInfo_named_event_remove", handler, NODE_EVENT_TYPES.REMOVE, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }
    
    private void unregisterHandlers()
    {
      AppBuilderFeature feat = getFeature();
      // Handler removal is skipped if the view was never shown or is already closed, but both
      // handler references are still dropped.
      if ((eventManager != null) && (feat != null))
      {
        removeHandler(feat, featureHandler);
        for (PropFeature ancestor = PropFeatureUtil.getParentFeature(feat); 
             (ancestor instanceof AppBuilderFeature); 
             ancestor = PropFeatureUtil.getParentFeature(ancestor)) {
          removeHandler(ancestor, ancestorHandler);
        }
      }
      featureHandler = (ancestorHandler = null);
    }
    
    private void removeHandler(ModelEntity entity, IEventHandler handler)
    {
      eventManager.removeNamedQueuedEventHandler(entity, "EditorViewInfo_named_event_rename", handler, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
      eventManager.removeEntityQueuedEventHandler(entity, "EditorViewInfo_named_event_remove", handler, NODE_EVENT_TYPES.REMOVE, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }
    
    /**
     * Responds to the two events registered in addHandler, and getOwner returns the owner entity
     * given at construction.
     */
    private static class ViewEventHandler
    implements IEventHandler
    {
      private final PrimitiveModelEntity owner;
      private final AbstractView view;
      private final AppBuilderFeature feature;
        
      public ViewEventHandler(PrimitiveModelEntity owner, AbstractView view, AppBuilderFeature feature)
      {
          this.owner = owner;
          this.view = view;
          this.feature = feature;
      }
      
      public PrimitiveModelEntity getOwner()
      {
        return owner;
      }
      
      public void handleEvent(NodeEvent event)
      {
        if ((event.isNamedEvent()) && (NAMED_EVENT.RETAG.equals(event.getNamedEvent()))) {
          // A rename refreshes the window description from the desktop's description of the edited
          // feature, even when the renamed entity is an ancestor.
          view.setWindowDescription("#" + ((IEditorDesktop)view.getDesktop()).getViewDescription(feature));
        } else if (NODE_EVENT_TYPES.REMOVE.equals(new EventWrapper(event).getEventType())) {
          // A removal hides this view through the desktop's view manager.
          view.getDesktop().getViewManager().hideView(view, true);
        } else {
          // Only the two registered event kinds are expected, and any other event throws.
          throw new RuntimeException("Internal event handling error.");
        }
      }
    }
}
