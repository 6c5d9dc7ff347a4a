// Stand-in for the platform's com.zentaria.widgets.events.ICsDragSourceListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTargetListener;

public interface ICsDragSourceListener extends DragSourceListener, DropTargetListener {
	public default void dragEnter(CsDropTargetEvent event) {
	}

	public default void dragExit(CsDropTargetEvent event) {
	}

	public default void dragFinished(CsDragSourceEvent event) {
	}

	public default void dragLeave(CsDropTargetEvent event) {
	}

	public default void dragOperationChanged(CsDropTargetEvent event) {
	}

	public default void dragOver(CsDropTargetEvent event) {
	}

	public default void dragStart(CsDragSourceEvent event) {
	}

	public default void drop(CsDropTargetEvent event) {
	}

	public default void reset() {
	}
}
