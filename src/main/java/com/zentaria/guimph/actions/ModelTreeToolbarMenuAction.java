/*
 * A non-performing action built from a fixed Type table that supplies its tag, text and icon, with
 * one entry for a "Show" menu and one for model tree node labels.
 */
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;

public class ModelTreeToolbarMenuAction extends NonPerformingAction {

    public enum Type {
        SHOW("show", "Show", "show_doc_settings.png"),
        NODELABEL("model_builder_label", "Model_tree_node_text", "node_labels.png");

        private final String tag, text, icon;
        Type(String tag, String text, String icon) {
            this.tag = tag;
            this.text = text;
            this.icon = icon;
        }

        public String getTag() {
            return this.tag;
        }

        public String getText() {
            return this.text;
        }
    }

    /**
     * The type itself is not kept; only its tag, text and icon reach the superclass.
     */
    public ModelTreeToolbarMenuAction(Type type) {
        super(type.tag, type.text, new CsIcon(type.icon));
    }
}
