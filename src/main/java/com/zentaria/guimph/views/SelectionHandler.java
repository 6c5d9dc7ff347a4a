package com.zentaria.guimph.views;

/**
 * Marks a settings widget that edits a geometric selection and keeps it in sync with the
 * selection in the graphics window.
 */
public interface SelectionHandler
{
}
