/*
 * Passes the first element of a non-empty structured selection to the window's model context;
 * selections of any other kind are ignored.
 */
package com.zentaria.guimph.events;

import com.zentaria.guimph.MphDesktopWindow;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Makes the first element selected in a model tree viewer the model context of the desktop
 * window. An empty selection leaves the context unchanged.
 */
public class TreeSelectionChangedListener implements ISelectionChangedListener {

    private final MphDesktopWindow desktopWindow;

    public TreeSelectionChangedListener(MphDesktopWindow desktopWindow) {
        this.desktopWindow = desktopWindow;
    }

    public void selectionChanged(SelectionChangedEvent event) {
        if (event.getSelection() instanceof IStructuredSelection) {
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            if (!selection.isEmpty()) {
                // When several nodes are selected, only the first one becomes the context.
                desktopWindow.getModelContext().setContext(selection.getFirstElement());
            }
        }
    }
}
