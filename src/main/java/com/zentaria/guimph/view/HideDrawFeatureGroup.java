/*
 * Shows a selection panel for a HideDraw entity and, while properties are set, makes that entity
 * the GUI update manager's hide-draw target and keeps the show-selection-objects action selected
 * with a tooltip matching the entity's dimension. setProperties reads the HideDraw from the
 * "hide_selection" widget and registers this group as a queued "hide" selection handler on it.
 * clearProperties removes that registration with the same arguments, then drops both references.
 * Each event re-reads the dimension through refreshDimension, and onHide clears the update
 * manager's target.
 */
package com.zentaria.guimph.view;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.HideSettingsAction;
import com.zentaria.guimph.prop.GeomObjectPropWidget;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.HideDraw;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropContext;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

public class HideDrawFeatureGroup extends FeatureGroup implements IEventHandler {
   /**
    * Set in setProperties and nulled in clearProperties; handleEvent relies on it being non-null
    * while registered.
    */
   private HideDraw hideDraw;
   /**
    * Last dimension sent to the tooltip, so events that leave the dimension unchanged cause no
    * tooltip update.
    */
   private int dimension;
   private EventManagerWrapper eventManager;

   public HideDrawFeatureGroup(String fn, String title, int[] domainDimensions) {
      super(fn, title, true, true);
      PropPanel inner = new PropPanel("selection_panel");
      inner.addWidget(new SelectionPropWidget("hide_selection", domainDimensions), 0, 0);
      this.setWidget(inner);
   }

   public void setProperties(PropContext prop) {
      super.setProperties(prop);
      // The widget must be an ObjectEntryWidget whose selection is a HideDraw, or these casts
      // throw ClassCastException.
      hideDraw = (HideDraw)((GeomObjectPropWidget.ObjectEntryWidget)prop.getPropWidget("hide_selection")).getSelection();
      MphDesktopWindow mphGui = (MphDesktopWindow)this.getDesktop();
      mphGui.getGuiUpdateManager().setHideDraw(hideDraw);
      CsAction action = this.getDesktop().getActionManager().getAction(new CsActionInfo(HideSettingsAction.Type.SHOWSELECTIONOBJECTS.lowerCaseName()));
      action.setSelected(true);
      this.dimension = this.hideDraw.getDim();
      ((HideSettingsAction)action).updateTooltip(this.dimension);
      this.eventManager = new EventManagerWrapper(this.hideDraw);
      // Each registration here must be matched by the removal in clearProperties with the same
      // entity, event name, handler and meta info.
      this.eventManager.addSelectionQueuedEventHandler((ModelEntity)this.hideDraw, "hide", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
   }

   public void clearProperties(PropContext prop) {
      super.clearProperties(prop);
      // eventManager is null before any setProperties and after a previous clearProperties, so
      // unregistering is skipped then.
      if (this.eventManager != null) {
         this.eventManager.removeSelectionQueuedEventHandler((ModelEntity)this.hideDraw, "hide", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      }

      // Cleared only after removal, because the removal call still needs the entity reference.
      this.hideDraw = null;
      this.eventManager = null;
   }

   public void onHide() {
      super.onHide();
      MphDesktopWindow mphGui = (MphDesktopWindow)this.getDesktop();
      mphGui.getGuiUpdateManager().setHideDraw((HideDraw)null);
   }

   public void handleEvent(NodeEvent evt) {
      this.refreshDimension();
   }

   private void refreshDimension() {
      // Events for an entity no longer in the model are ignored; otherwise a change from dimension
      // 2 to 1 updates the tooltip with 1, and a repeated 2 does nothing.
      if (this.hideDraw.isInModel()) {
         int d = this.hideDraw.getDim();
         if (this.dimension != d) {
            this.dimension = d;
            CsAction action = this.getDesktop().getActionManager().getAction(new CsActionInfo(HideSettingsAction.Type.SHOWSELECTIONOBJECTS.lowerCaseName()));
            ((HideSettingsAction)action).updateTooltip(d);
         }
      }
   }

   public PrimitiveModelEntity getOwner() {
      return null;
   }
}
