/*
 * Model command that, when executed, applies one physics field to the editor's dimension at a
 * stored row and column, through the editor's dimensionFieldEditor. All four values are fixed at
 * construction, so each cell edit needs its own command.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.physics.PhysicsField;

class DimensionEditorCommand extends ModelCommand {
    private final DimensionEditor editor;

    private final PhysicsField field;

    private final int row;

    private final int column;

    DimensionEditorCommand(DimensionEditor editor, Model model, PhysicsField feature, int index, int col) {
        super(model);
        this.editor = editor;
        field = feature;
        row = index;
        column = col;
    }

    @Override
    public void execute() {
        editor.dimensionFieldEditor.applyField(field, editor.dimension, row, column);
    }
}
