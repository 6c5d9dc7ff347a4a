/*
 * Turns tree selections into the settings view of the first selected element, whether they come
 * from the workbench selection service or straight from a viewer. Both selectionChanged overloads
 * lead to showSettings. The mouse callbacks keep one flag, and showSettings passes that flag to
 * showNewView. The flag only marks a selection as a context-menu selection if mouseDown arrives
 * before the selection change and mouseUp comes after it.
 */
package com.zentaria.guimph.events;

import com.zentaria.guimph.MphDesktopWindow;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Shows the settings of the node selected in a model tree. It listens to the tree's mouse as well,
 * so that a selection made with the right mouse button (for the context menu) is shown as a
 * context menu selection.
 */
public class TreeEventListener implements ISelectionListener, ISelectionChangedListener, MouseListener {

    private final MphDesktopWindow desktopWindow;

    /**
     * True while the right mouse button is down on the tree.
     */
    private boolean contextMenuClick = false;

    public TreeEventListener(MphDesktopWindow desktopWindow) {
        this.desktopWindow = desktopWindow;
    }

    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
        showSettings(selection);
    }

    public void selectionChanged(SelectionChangedEvent event) {
        showSettings(event.getSelection());
    }

    /**
     * An empty selection, or one that is no structured selection, shows nothing.
     */
    private void showSettings(ISelection selection) {
        if (!(selection instanceof IStructuredSelection) || selection.isEmpty()) {
            return;
        }
        Object target = ((IStructuredSelection) selection).getFirstElement();
        // The current view is discarded before the new one is built, and only the first element of
        // a multiple selection is shown; the other elements are ignored.
        desktopWindow.getFeatureViewManager().discardView();
        desktopWindow.getFeatureViewManager().showNewView(target, null, true, contextMenuClick);
    }

    /**
     * Double clicks change neither the flag nor the view.
     */
    public void mouseDoubleClick(MouseEvent e) {
    }

    public void mouseDown(MouseEvent e) {
        // Any button other than 3 sets the flag back to false, so a left press never carries an
        // earlier right press into the next selection.
        contextMenuClick = (e.button == 3);
    }

    public void mouseUp(MouseEvent e) {
        // Cleared on every release, so a later selection made without a mouse press, such as one
        // from the keyboard, is not treated as a context-menu selection.
        contextMenuClick = false;
    }
}
