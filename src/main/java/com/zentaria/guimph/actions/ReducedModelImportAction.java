/*
 * Imports a reduced model from a file the user picks. prepareAction shows the file chooser and
 * stores the choice. doAction then adds the model under a fresh tag, registers it with the node
 * group, refreshes the global controls node and focuses it. A cancelled chooser leaves
 * selectedFile null, so doAction does nothing.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ReducedModel;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;

import java.util.ArrayList;

public class ReducedModelImportAction extends MphContextAction
{
    private String selectedFile;
    private ArrayList<String> tags = new ArrayList<String>();
    public static final String TAG = "reduced_models_import";
    
    public ReducedModelImportAction ( )
    {
        super(TAG, TAG, new CsIcon("reduced_models_import.png"));
    }

	@Override
	protected void prepareAction ( )
	{
        super.prepareAction();
        tags.clear();

        final FlFileTypes.Type[] types = {FlFileTypes.Type.REDUCED_MODEL};
        selectedFile = getWindow().selectFile("Select_file", null, 0, types);
	}

    @Override
    protected UndoType updateSequenceState ( )
    {
        return UndoType.UNDOABLE;
    }

	@Override
	protected void doAction ( )
	{
        if (selectedFile == null) {
            return;
        }
        Model m = getWindow().getModel();
        String name = "";
        
        try {
		    String tag = "rom";
		    // uniquetag derives from "rom" a tag that no existing reduced model uses.
		    tag = m.reduced().uniquetag(tag);
            name = tag;
		    ReducedModel romTarget = m.reduced().importReducedModel(tag, selectedFile);     
            if (romTarget != null)     
                addEntityToNodeGroup(romTarget);
			getWindow().getModelTree().refreshNode("globalcontrols:");
			getWindow().getModelContext().setContextAndSetFocus(romTarget);     
        } 
        catch (Throwable e)
        {
            // If the import fails after the entry was created under the new tag, that entry is
            // removed again so no partial reduced model stays in the model; the error is then
            // rethrown wrapped in FlException.
            if (FlStringUtil.contains(m.reduced().tags(), name))
                m.reduced().remove(name);
            throw new FlException(e);
        }
	}

    @Override
    public boolean runWithProgressThread( ) 
    {
        return false;
    }
}
