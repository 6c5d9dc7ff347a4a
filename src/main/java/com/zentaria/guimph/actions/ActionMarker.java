package com.zentaria.guimph.actions;

/**
 * Used to mark actions.
 */
public interface ActionMarker {

}
