/*
 * Keeps one geometry sub-model of the GUI model in step with its geometry sequence. On removal it
 * takes the sub-model out of the GUI model, moves focus away if the sub-model had it, and drops
 * the sequence from every selection manager of the desktop window. When a feature is added, either
 * as a named addFeature event or as a child, it goes to handleWorkPlaneFeature. A work plane
 * feature gets its own 2D sub-model there, and any feature whose operation names work-plane render
 * properties gets a queued property handler.
 */
package com.zentaria.guimph.guimodel.impl.events;

import com.zentaria.guigraphics.submodel.impl.GeomSubModel;
import com.zentaria.guigraphics.submodel.SubModel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.internal.IGuiModelInternal;
import com.zentaria.guimph.util.GuiModelUtil;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.NonEntityModelEventHandler;

public class GeomSequenceEventHandler extends NonEntityModelEventHandler {
   private IGuiModelInternal guiModel;
   private GeomSubModel subModel;

   public GeomSequenceEventHandler(GuiModel guiModel, SubModel subModel) {
      this.guiModel = (IGuiModelInternal)guiModel;
      this.subModel = (GeomSubModel)subModel;
   }

   public void handleEvent(EventWrapper event) {
      switch(event.getEventType()) {
      case REMOVE:
         GeomSequence dbiGeomSeq = (GeomSequence)event.getObject();
         this.guiModel.getSubModels().remove(this.subModel);
         // hadFocus records whether this sub-model was current, and it is passed unchanged to
         // every selection manager's removeSequence below.
         boolean hadFocus = false;
         if (this.guiModel.getCurrentSubModel() == this.subModel) {
            hadFocus = true;
            this.guiModel.setCurrentGeomSequence(null);
            // Clearing the current sequence and then syncing may choose another current sequence;
            // the update manager is told the sub-model is gone only when none results.
            GuiModelUtil.syncCurrentSelections(this.guiModel, this.guiModel.getModel(), false);
            if (this.guiModel.getCurrentGeomSequence() == null) {
               this.guiModel.getDesktopWindow().getGuiUpdateManager().subModelRemoved(this.subModel);
            }
         }

         SelectionManager[] selectionManagers = this.guiModel.getDesktopWindow().getSelectionManagers();
         int length = selectionManagers.length;

         for(int i = 0; i < length; ++i) {
            SelectionManager sm = selectionManagers[i];
            sm.removeSequence(dbiGeomSeq, hadFocus);
         }

         return;
      case NAMED:
         // Only named events tagged addFeature count as feature additions; other named events are
         // ignored.
         if ("addFeature".equals(event.getTag())) {
            this.handleWorkPlaneFeature((GeomFeature)event.getObject());
         }

         return;
      case ADDCHILD:
         this.handleWorkPlaneFeature((GeomFeature)event.getObject());
         return;
      default:
      }
   }

   private void handleWorkPlaneFeature(GeomFeature feature) {
      if (feature instanceof WorkPlaneFeature) {
         GeomSequence geomSeq = ((WorkPlaneFeature)feature).getSequence2D();
         SubModel subModel = this.guiModel.addSubModel(geomSeq);
         this.guiModel.addGeomSequenceEventHandlers(subModel, geomSeq);
      }

      // This runs for every added feature, not only work planes; a null list means the operation
      // has no properties affecting work-plane rendering, so no handler is attached.
      String[] WPProps = feature.getOperation().getPropsAffectingRenderWorkPlane();
      if (WPProps != null) {
         EventManagerWrapper manager = new EventManagerWrapper(feature);
         manager.addPropertyQueuedEventHandler(feature, "workplaneprops", new WorkPlanePropertyEventHandler(this.guiModel.getDesktopWindow()), MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, WPProps);
      }

   }
}
