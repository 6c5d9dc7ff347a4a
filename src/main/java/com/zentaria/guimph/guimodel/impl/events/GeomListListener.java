/*
 * Reacts to a geometry sequence being reported by the model: when the sequence is in the model, it
 * gets a GUI sub-model plus the handlers that keep that sub-model in step with later changes to
 * the sequence.
 */
package com.zentaria.guimph.guimodel.impl.events;

import com.zentaria.guigraphics.submodel.SubModel;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.internal.IGuiModelInternal;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.NonEntityModelEventHandler;

public class GeomListListener extends NonEntityModelEventHandler {
   private IGuiModelInternal guiModel;

   public GeomListListener(GuiModel guiModel) {
      this.guiModel = (IGuiModelInternal)guiModel;
   }

   public void handleEvent(EventWrapper event) {
      GeomSequence dbiGeometry = (GeomSequence)event.getObject();
      // Sequences that are not in the model are ignored, so no sub-model is created for them.
      if (dbiGeometry.isInModel()) {
         SubModel subModel = this.guiModel.addSubModel(dbiGeometry);
         this.guiModel.addGeomSequenceEventHandlers(subModel, dbiGeometry);
      }
   }
}
