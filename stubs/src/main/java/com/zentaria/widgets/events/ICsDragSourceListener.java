// Stand-in for the platform's com.zentaria.widgets.events.ICsDragSourceListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;

public interface ICsDragSourceListener extends DragSourceListener {
	public default void dragFinished(CsDragSourceEvent event) {
	}

	public default void dragStart(CsDragSourceEvent event) {
	}

	public default void dragStart(DragSourceEvent event) {
	}

	public default void dragSetData(DragSourceEvent event) {
	}

	public default void dragFinished(DragSourceEvent event) {
	}
}
