/*
 * Holds a component name string next to the PhysicsFeature2 editor it belongs to; the
 * package-visible field is written directly.
 */
package com.zentaria.guimph.modnav;

/**
 * The component name being edited in a field editor. ComponentEditorCommand applies it.
 */
class ComponentEditor {
    final PhysicsFeature2 physicsFieldEditor;

    String component;

    ComponentEditor(PhysicsFeature2 physicsFieldEditor) {
        this.physicsFieldEditor = physicsFieldEditor;
    }
}
