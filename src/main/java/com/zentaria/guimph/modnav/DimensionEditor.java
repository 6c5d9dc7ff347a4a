/*
 * Holds a component count next to the PhysicsFeature2 editor it belongs to; the package-visible
 * int is 0 until written.
 */
package com.zentaria.guimph.modnav;

/**
 * The number of components being edited in a field editor. DimensionEditorCommand applies it.
 */
class DimensionEditor {
    final PhysicsFeature2 dimensionFieldEditor;

    int dimension;

    DimensionEditor(PhysicsFeature2 dimensionFieldEditor) {
        this.dimensionFieldEditor = dimensionFieldEditor;
    }
}
