/*
 * Tracks a local subsequence call feature and the sub-model shown for its local subsequence.
 * Removing the call feature, or removing a child tagged localSubsequence, runs
 * deselectLocalSubsequence. That method drops the sub-model from the GUI model, shifts focus if
 * needed and removes the subsequence from each selection manager. Added child features get the
 * same work-plane handling as geometry sequences: a 2D sub-model for work plane features and a
 * queued property handler when render-affecting properties exist.
 */
package com.zentaria.guimph.guimodel.impl.events;

import com.zentaria.guigraphics.submodel.SubModel;
import com.zentaria.guigraphics.submodel.SubsequenceSubModel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.guimodel.internal.IGuiModelInternal;
import com.zentaria.guimph.util.GuiModelUtil;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.GeomSubsequenceCallFeature;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.NonEntityModelEventHandler;

public class LocalSubsequenceEventHandler extends NonEntityModelEventHandler {
   private IGuiModelInternal guiModel;
   private SubsequenceSubModel subModel;
   private GeomSubsequenceCallFeature localCallFeature;

   public LocalSubsequenceEventHandler(IGuiModelInternal guiModel, SubModel subModel, GeomSubsequenceCallFeature localCallFeature) {
      this.guiModel = guiModel;
      this.subModel = (SubsequenceSubModel)subModel;
      this.localCallFeature = localCallFeature;
   }

   public void handleEvent(EventWrapper event) {
      switch(event.getEventType()) {
      case REMOVE:
         // The handler is expected to receive REMOVE only for the call feature it was built for;
         // this check runs only when assertions are enabled.
         assert event.getObject() == this.localCallFeature;

         this.deselectLocalSubsequence();
         return;
      case ADDCHILD:
         this.handleWorkPlaneFeature((GeomFeature)event.getObject());
         return;
      case REMOVECHILD:
         // Other removed children leave the sub-model in place.
         if ("localSubsequence".equals(event.getObject().getTag())) {
            this.deselectLocalSubsequence();
         }

         return;
      default:
      }
   }

   private void deselectLocalSubsequence() {
      this.guiModel.getSubModels().remove(this.subModel);
      // hadFocus becomes true only when this sub-model was current, and it is passed to every
      // selection manager's removeSequence.
      boolean hadFocus = false;
      if (this.guiModel.getCurrentSubModel() == this.subModel) {
         hadFocus = true;
         this.guiModel.setCurrentGeomSequence(null);
         GuiModelUtil.syncCurrentSelections(this.guiModel, this.guiModel.getModel(), false);
         // If the sync found another sequence to make current, the update manager is not told
         // about the removal.
         if (this.guiModel.getCurrentGeomSequence() == null) {
            this.guiModel.getDesktopWindow().getGuiUpdateManager().subModelRemoved(this.subModel);
         }
      }

      GeomSubsequence localSubsequence = this.localCallFeature.getLocalSubsequence();
      // When the call feature has no local subsequence, the selection managers are left alone, but
      // the sub-model has already been dropped above.
      if (localSubsequence != null) {
         SelectionManager[] selectionManagers = this.guiModel.getDesktopWindow().getSelectionManagers();
         int length = selectionManagers.length;

         for(int i = 0; i < length; ++i) {
            SelectionManager sm = selectionManagers[i];
            sm.removeSequence(localSubsequence, hadFocus);
         }
      }

   }

   private void handleWorkPlaneFeature(GeomFeature feature) {
      if (feature instanceof WorkPlaneFeature) {
         GeomSequence geomSeq = ((WorkPlaneFeature)feature).getSequence2D();
         SubModel subModel = this.guiModel.addSubModel(geomSeq);
         this.guiModel.addGeomSequenceEventHandlers(subModel, geomSeq);
      }

      // Done for every added child feature, whether or not it is a work plane.
      String[] WPProps = feature.getOperation().getPropsAffectingRenderWorkPlane();
      if (WPProps != null) {
         EventManagerWrapper manager = new EventManagerWrapper(feature);
         manager.addPropertyQueuedEventHandler(feature, "workplaneprops", new WorkPlanePropertyEventHandler(this.guiModel.getDesktopWindow()), MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, WPProps);
      }

   }
}
