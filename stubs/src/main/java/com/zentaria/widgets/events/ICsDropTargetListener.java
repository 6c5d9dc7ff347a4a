// Stand-in for the platform's com.zentaria.widgets.events.ICsDropTargetListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;

public interface ICsDropTargetListener extends DropTargetListener {
	public default void dragEnter(CsDropTargetEvent event) {
	}

	public default void dragExit(CsDropTargetEvent event) {
	}

	public default void dragLeave(CsDropTargetEvent event) {
	}

	public default void dragOperationChanged(CsDropTargetEvent event) {
	}

	public default void dragOver(CsDropTargetEvent event) {
	}

	public default void drop(CsDropTargetEvent event) {
	}

	public default void dragEnter(DropTargetEvent event) {
	}

	public default void dragLeave(DropTargetEvent event) {
	}

	public default void dragOperationChanged(DropTargetEvent event) {
	}

	public default void dragOver(DropTargetEvent event) {
	}

	public default void drop(DropTargetEvent event) {
	}

	public default void dropAccept(DropTargetEvent event) {
	}
}
