/*
 * Writes the GUI model as UTF-8 XML into a model save archive, under an entry named guimodel.xml,
 * when a model saver calls this misc-saver hook.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.guimodel.impl.GuiModelImpl;
import com.zentaria.model.util.saveload.AbstractModelSaver;
import com.zentaria.model.util.saveload.IModelMiscSaver;
import com.zentaria.util.classes.CsXMLWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class GuiModelXmlSaver implements IModelMiscSaver 
{
    private final GuiModelImpl guiModel;
    
    public GuiModelXmlSaver(GuiModelImpl guiModel)
    {
        this.guiModel = guiModel;
    }
    
    public void saveMisc(AbstractModelSaver saveFile) throws IOException 
    {
        // With no GUI model there is nothing to write, so no guimodel.xml entry is requested from
        // the saver.
        if (guiModel==null)
            return;
        
        // The entry stream comes from the saver with an empty folder argument and is wrapped in a
        // buffered UTF-8 writer.
        CsXMLWriter  xml_out = new CsXMLWriter(
            new BufferedWriter(
                    new OutputStreamWriter(
                            saveFile.getOutputStream("","guimodel.xml"),StandardCharsets.UTF_8)));
        
        guiModel.toXML(xml_out, true);
    }
}
