package com.zentaria.guimph.views;

/**
 * Marker interface.
 */
public interface ViewMarker
{
}
