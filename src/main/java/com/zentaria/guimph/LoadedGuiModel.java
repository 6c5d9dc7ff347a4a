/*
 * Carries a GuiModel and a RuntimeException as public fields, passing null to the LoadedModel
 * constructor.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.model.util.LoadedModel;

public class LoadedGuiModel extends LoadedModel
{
    public GuiModel guiModel;
    public RuntimeException loadError;

    public LoadedGuiModel()
    {
        super(null);
    }
}
