package com.zentaria.guimph.views.opensave;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsWidget;

/**
 * Item for OpenSave fullscreen.
 */
public interface OpenSaveItem {
    /**
     * Used both as the list row tag and as the card key, so it must be unique among the items of
     * one screen.
     */
    String getTag();

    /**
     * Text that the user sees.
     */
    String getText();

    CsIcon getIcon();

    default boolean isEnabled() {
        return false;
    }

    /**
     * If there is an action associated with this item that is to be triggered
     * immediately upon being selected, the action can be returned here.
     * If {@code null} is returned, then other methods will be called instead
     * by default.
     */
    default Runnable getAction() {
        return null;
    }

    /**
     * Creates the widget shown in the card panel for this item.
     */
    default CsWidget createWidget() {
        // Returning null here, with no action, leaves the card panel empty when the item is
        // selected.
        return null;
    }

    /**
     * Called once after this item's widget has been created and shown.
     */
    default void onSelected() {
    }

    /**
     * Called each time this item's widget is shown.
     */
    default void onActivated() {
    }
}
