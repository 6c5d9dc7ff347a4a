/*
 * Drops the sub-models of disposed save points from the GUI model whenever this handler fires. For
 * each disposed save point tag, it removes every save-point sub-model with that tag and clears the
 * current sequence if one of them was current. It then asks each selection manager to remove all
 * sequences in its sequence store. The list of disposed tags is cleared in a finally block, so the
 * tags are not seen again even if removal throws.
 */
package com.zentaria.guimph.guimodel.impl.events;

import com.zentaria.guigraphics.submodel.SavePointSubModel;
import com.zentaria.guigraphics.submodel.SubModel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.NonEntityModelEventHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SavePointDisposeEventHandler extends NonEntityModelEventHandler {
   private GuiModel guiModel;

   public SavePointDisposeEventHandler(GuiModel guiModel) {
      this.guiModel = guiModel;
   }

   public void handleEvent(EventWrapper event) {
      List savePointsDisposed = this.guiModel.getModel().getSavePointDisposed();
      // An empty list means there is nothing to do, and the list is left untouched.
      if (savePointsDisposed.size() != 0) {
         try {
            Iterator disposedIds = savePointsDisposed.iterator();

            while(disposedIds.hasNext()) {
               String id = (String)disposedIds.next();
               boolean hadFocus = false;
               // Iterating a copy lets the loop remove sub-models from the GUI model's own list
               // without disturbing this iterator.
               Iterator subModels = (new ArrayList(this.guiModel.getSubModels())).iterator();

               while(subModels.hasNext()) {
                  SubModel subModel = (SubModel)subModels.next();
                  if (subModel instanceof SavePointSubModel && ((SavePointSubModel)subModel).getSavePointTag().equals(id)) {
                     this.guiModel.getSubModels().remove(subModel);
                     if (this.guiModel.getCurrentSubModel() == subModel) {
                        hadFocus = true;
                        this.guiModel.setCurrentGeomSequence(null);
                     }
                  }
               }

               SelectionManager[] selectionManagers = this.guiModel.getDesktopWindow().getSelectionManagers();
               int length = selectionManagers.length;

               for(int i = 0; i < length; ++i) {
                  SelectionManager sm = selectionManagers[i];
                  Iterator sequences = sm.getSequenceStore().getSequences().iterator();

                  while(sequences.hasNext()) {
                     IGeomSequence geomSeq = (IGeomSequence)sequences.next();
                     sm.removeSequence(geomSeq, hadFocus);
                  }
               }
            }
         } finally {
            savePointsDisposed.clear();
         }

      }
   }
}
