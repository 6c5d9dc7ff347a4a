/*
 * Internal GUI model that joins the geometry-sequence model with the GUI model and adds option,
 * mesh-setting and grouping-flag operations.
 */
package com.zentaria.guimph.guimodel.internal;

import com.zentaria.guigraphics.model.geom.GeomSequenceModel;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.edit.util.ShowMoreOptionsType;

public interface IGuiModelInternal
  extends GeomSequenceModel, GuiModel
{
  boolean isShowMoreOptions(ShowMoreOptionsType type);

  void applyLoadedGeomMeshSettings();

  void migrateGroupingFlagsToModel(Model model);
}
