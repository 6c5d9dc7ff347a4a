/*
 * Adds the GUI model's XML to a physics builder save through the saver's own XML writer, instead
 * of opening a separate archive entry.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.guimodel.impl.GuiModelImpl;
import com.zentaria.model.util.saveload.AbstractModelSaver;
import com.zentaria.model.util.saveload.IModelMiscSaver;
import com.zentaria.model.util.saveload.PhysicsBuilderSaver;
import com.zentaria.util.classes.CsXMLWriter;

import java.io.IOException;

public class PhysicsBuilderGuiModelSaver implements IModelMiscSaver
{
    private final GuiModelImpl guiModel;
    
    public PhysicsBuilderGuiModelSaver(GuiModelImpl guiModel)
    {
        this.guiModel = guiModel;
    }
    
    public void saveMisc(AbstractModelSaver pbs) throws IOException
    {
        // A null GUI model writes nothing.
        if (guiModel!=null)
        {
            // This cast requires that only a PhysicsBuilderSaver calls this method; any other
            // saver type throws ClassCastException.
            PhysicsBuilderSaver ppbs = (PhysicsBuilderSaver)pbs;

            CsXMLWriter writer = ppbs.getWriter();

            guiModel.toXML(writer, false);
        }
    }
}
