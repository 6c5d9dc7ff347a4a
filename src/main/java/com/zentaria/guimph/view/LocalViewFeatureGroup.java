/*
 * Base view group that, when built with listensEvents, subscribes to queued property events on its
 * PropFeature between setProperties and clearProperties. A non-null property list registers under
 * "properties" for just those names; a null list registers under "anyProp" with an empty name
 * array. Incoming events whose entity is still in the model are wrapped in an EventWrapper and
 * passed to the subclass's handleEvent. The prop context must be a SelectionEntityProperty whose
 * entity is a PropFeature.
 */
package com.zentaria.guimph.view;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropContext;
import com.zentaria.widgets.CsWidget;

public abstract class LocalViewFeatureGroup extends FeatureGroup implements IEventHandler {
   /**
    * Null means all properties are watched under "anyProp".
    */
   String[] eventProperties;
   /**
    * When false, setProperties and clearProperties register and remove nothing.
    */
   boolean listensEvents;
   private PropFeature propFeature;

   public LocalViewFeatureGroup(String fn, String title, CsWidget widget, boolean canHide, boolean isVisible, boolean listensEvents, String[] eventProperties) {
      super(fn, title, prepareWidget(widget), canHide, isVisible);
      this.eventProperties = eventProperties;
      this.listensEvents = listensEvents;
   }

   /**
    * Static because it runs inside the super(...) argument list, before the instance exists; a
    * null widget is passed through unchanged.
    */
   private static CsWidget prepareWidget(CsWidget widget) {
      if (widget != null && !widget.isFillEnabled()) {
         widget.setFillEnabled(true);
      }

      return widget;
   }

   public void setProperties(PropContext prop) {
      this.propFeature = (PropFeature)((SelectionEntityProperty)prop).getEntity();
      MphDesktopWindow mphGui = (MphDesktopWindow)this.getDesktop();
      super.setProperties(prop);
      if (this.listensEvents) {
         // Removal in clearProperties uses the same entity, event name, meta info and property
         // list, so both sides must stay in step.
         EventManagerWrapper eventManager = new EventManagerWrapper(mphGui.getModel());
         if (this.eventProperties != null) {
            eventManager.addPropertyQueuedEventHandler(this.propFeature, "properties", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, this.eventProperties);
         } else {
            eventManager.addPropertyQueuedEventHandler(this.propFeature, "anyProp", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
         }
      }

   }

   /**
    * Unregisters before nulling propFeature, because the removal call needs that reference.
    */
   public void clearProperties(PropContext prop) {
      MphDesktopWindow mphGui = (MphDesktopWindow)this.getDesktop();
      if (this.listensEvents) {
         EventManagerWrapper eventManager = new EventManagerWrapper(mphGui.getModel());
         if (this.eventProperties != null) {
            eventManager.removePropertyQueuedEventHandler(this.propFeature, "properties", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, this.eventProperties);
         } else {
            eventManager.removePropertyQueuedEventHandler(this.propFeature, "anyProp", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
         }
      }

      super.clearProperties(prop);
      this.propFeature = null;
   }

   public PrimitiveModelEntity getOwner() {
      return null;
   }

   /**
    * Final so the in-model check always runs before any subclass handler sees the event.
    */
   public final void handleEvent(NodeEvent evt) {
      if (evt.getEntity().isInModel()) {
         this.handleEvent(new EventWrapper(evt));
      }

   }

   protected abstract void handleEvent(EventWrapper wrapper);

   protected PropFeature currentFeature() {
      return this.propFeature;
   }
}
