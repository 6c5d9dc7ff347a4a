/*
 * Attaches a newly reported mesh sequence to the GUI sub-models whose geometry sequence is the
 * same object as the mesh's geometry. Each matching sub-model is checked for a mesh item with the
 * mesh's object ID. If there is none, the mesh is added and the search goes on to later
 * sub-models.
 */
package com.zentaria.guimph.guimodel.impl.events;

import com.zentaria.guigraphics.submodel.impl.MeshSequenceItem;
import com.zentaria.guigraphics.submodel.MeshItem;
import com.zentaria.guigraphics.submodel.SubModel;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.internal.IGuiModelInternal;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.NonEntityModelEventHandler;

import java.util.Iterator;

public class MeshListListener extends NonEntityModelEventHandler {
   private IGuiModelInternal guiModel;

   public MeshListListener(GuiModel guiModel) {
      this.guiModel = (IGuiModelInternal)guiModel;
   }

   public void handleEvent(EventWrapper event) {
      MeshSequence dbiMesh = (MeshSequence)event.getObject();
      GeomSequence geom = dbiMesh.getGeom();
      Iterator subModels = this.guiModel.getSubModels().iterator();

      while(true) {
         SubModel subModel;
         // The do-while skips sub-models shown for other geometry sequences and ends the handler
         // when the list runs out.
         do {
            if (!subModels.hasNext()) {
               return;
            }

            subModel = (SubModel)subModels.next();
         } while(subModel.getGeomSequence() != geom);

         Iterator meshes = subModel.getMeshes().iterator();

         while(meshes.hasNext()) {
            MeshItem node = (MeshItem)meshes.next();
            // The mesh is already known; nothing more to add.
            if (dbiMesh.getObjectID() == ((MeshSequenceItem)node).getMeshObjectId()) {
               // Returning here leaves the handler entirely, so sub-models later in the list are
               // not examined.
               return;
            }
         }

         subModel.addMesh(dbiMesh);
      }
   }
}
