/*
 * Removes a mesh sequence's items from the GUI sub-models when the mesh is removed as a child.
 * Every sub-model is scanned for a mesh item with the removed object's ID. The first match in each
 * sub-model is dropped, and that sub-model's current mesh is cleared. Afterwards the current
 * selections are resynchronised with the model once.
 */
package com.zentaria.guimph.guimodel.impl.events;

import com.zentaria.guigraphics.submodel.impl.GeomSubModel;
import com.zentaria.guigraphics.submodel.impl.MeshSequenceItem;
import com.zentaria.guigraphics.submodel.MeshItem;
import com.zentaria.guigraphics.submodel.SubModel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.internal.IGuiModelInternal;
import com.zentaria.guimph.util.GuiModelUtil;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.NonEntityModelEventHandler;

import java.util.Iterator;
import java.util.List;

public class MeshSequenceEventHandler extends NonEntityModelEventHandler {
   private IGuiModelInternal guiModel;

   public MeshSequenceEventHandler(GuiModel guiModel) {
      this.guiModel = (IGuiModelInternal)guiModel;
   }

   public void handleEvent(EventWrapper event) {
      switch(event.getEventType()) {
      case REMOVECHILD:
         int id = event.getObject().getObjectID();
         // True only when the mesh's geometry sequence is no longer in the model; if the geometry
         // is still present, selections are left alone.
         boolean meshReallyRemoved = !((MeshSequence)event.getObject()).getGeom().isInModel();
         Iterator subModels = this.guiModel.getSubModels().iterator();

         while(subModels.hasNext()) {
            SubModel subModel = (SubModel)subModels.next();
            List nodes = subModel.getMeshes();
            Iterator nodeIterator = nodes.iterator();

            while(nodeIterator.hasNext()) {
               MeshItem node = (MeshItem)nodeIterator.next();
               if (id == ((MeshSequenceItem)node).getMeshObjectId()) {
                  // The removal goes through the list while it is being iterated, but the break
                  // below means the iterator is never advanced after the change.
                  nodes.remove(node);
                  // Selections are cleared only when the matching sub-model is the one that
                  // currently has focus.
                  if (meshReallyRemoved && this.guiModel.getCurrentSubModel() == subModel) {
                     SelectionManager[] selectionManagers = this.guiModel.getDesktopWindow().getSelectionManagers();
                     int length = selectionManagers.length;

                     for(int i = 0; i < length; ++i) {
                        SelectionManager sm = selectionManagers[i];
                        sm.clearSelection();
                     }
                  }

                  ((GeomSubModel)subModel).setCurrentMesh((MeshItem)null);
                  break;
               }
            }
         }

         GuiModelUtil.syncCurrentSelections(this.guiModel, this.guiModel.getModel(), false);
         return;
      default:
      }
   }
}
