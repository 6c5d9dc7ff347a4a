/*
 * Adds the material behind the current context item to a named material library and saves that
 * library. The target is either a Material or an entity nested somewhere inside one, and the
 * library is looked up by name each time the action runs.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.matlib.MaterialLibrary;
import com.zentaria.model.matlib.MaterialLibraryManager;
import com.zentaria.model.matlib.MphMaterialLibrary;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;

public class AddToMaterialLibraryAction extends MphContextAction {
    
    private String libraryName;

    public AddToMaterialLibraryAction(String tag, String libName, String libTitle) {
        // The label is the localized "Add_to_X" text with the encoded library title as its
        // argument.
        super(tag,'#'+ FlLocale.getString("Add_to_X#" + FlLocale.encode(libTitle), false), new CsIcon("material_library.png"));
        this.libraryName = libName;
    }

    @Override
    protected void doAction() {
        Material material = null;
        Object obj = getTargetContext();
        if (obj instanceof Material) {
            material = (Material)obj;
        } else {
            // A target that is not a Material is cast to PrimitiveModelEntity, and its containers
            // are climbed until a Material or the top is reached. If no Material is found, the
            // action does nothing.
            PrimitiveModelEntity tmp = ((PrimitiveModelEntity)obj).getContainer();
            while ( (tmp != null) && !(tmp instanceof Material) ) {
                tmp = tmp.getContainer();
            }
            if (tmp instanceof Material) {
                material = (Material)tmp;
            }
        }
        if (material != null) {
            MaterialLibrary lib = MaterialLibraryManager.getInstance().getLibrary(libraryName);
            // Only MphMaterialLibrary instances are written to. Any other library type, or null
            // for an unknown name, is skipped.
            if ((Object)lib instanceof MphMaterialLibrary) {
                ((MphMaterialLibrary)(Object)lib).addMaterial(material);
                ((MphMaterialLibrary)(Object)lib).saveLibrary();
            }
        }
    }

    @Override
    public UndoType updateSequenceState() {
        return UndoType.EXTERNAL;
    }

    public boolean cacheAction() {
        return false;
    }

}
