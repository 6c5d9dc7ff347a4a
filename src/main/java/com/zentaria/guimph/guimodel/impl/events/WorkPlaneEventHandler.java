/*
 * Removes a work plane's sub-model from the GUI model when a REMOVE event arrives, moving focus
 * away from it if it was current. When the removed object is the work plane feature this handler
 * was built with, its 2D sequence is also dropped from each selection manager. The GUI model's
 * last work plane is then reset from whatever sequence is current after the focus change.
 */
package com.zentaria.guimph.guimodel.impl.events;

import com.zentaria.guigraphics.submodel.SubModel;
import com.zentaria.guigraphics.submodel.WorkPlaneSubModel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.guimodel.internal.IGuiModelInternal;
import com.zentaria.guimph.util.GuiModelUtil;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.NonEntityModelEventHandler;

public class WorkPlaneEventHandler extends NonEntityModelEventHandler {
   private IGuiModelInternal guiModel;
   private WorkPlaneSubModel subModel;
   private WorkPlaneFeature workPlaneFeature;

   public WorkPlaneEventHandler(IGuiModelInternal guiModel, SubModel subModel, WorkPlaneFeature workPlaneFeature) {
      this.guiModel = guiModel;
      this.subModel = (WorkPlaneSubModel)subModel;
      this.workPlaneFeature = workPlaneFeature;
   }

   public void handleEvent(EventWrapper event) {
      GeomSequence geomSeq;
      switch(event.getEventType()) {
      case REMOVE:
         // The sub-model is removed for any REMOVE event, even one whose object is not this
         // feature.
         this.guiModel.getSubModels().remove(this.subModel);
         boolean hadFocus = false;
         if (this.guiModel.getCurrentSubModel() == this.subModel) {
            hadFocus = true;
            this.guiModel.setCurrentGeomSequence(null);
            // The sync may make another sequence current; the update manager is told of the
            // removal only if none results.
            GuiModelUtil.syncCurrentSelections(this.guiModel, this.guiModel.getModel(), false);
            if (this.guiModel.getCurrentGeomSequence() == null) {
               this.guiModel.getDesktopWindow().getGuiUpdateManager().subModelRemoved(this.subModel);
            }
         }

         if (event.getObject() == this.workPlaneFeature) {
            geomSeq = this.workPlaneFeature.getSequence2D();
            if (geomSeq != null) {
               SelectionManager[] selectionManagers = this.guiModel.getDesktopWindow().getSelectionManagers();
               int length = selectionManagers.length;

               for(int i = 0; i < length; ++i) {
                  SelectionManager sm = selectionManagers[i];
                  sm.removeSequence(geomSeq, hadFocus);
               }
            }

            // This runs after the sync above, so it sees the newly chosen current sequence, or
            // null if none was found.
            this.guiModel.resetLastWorkPlane(this.guiModel.getCurrentGeomSequence());
         }

         return;
      default:
      }
   }
}
