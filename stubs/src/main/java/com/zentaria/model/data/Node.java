// Stand-in for the platform's com.zentaria.model.data.Node: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.data;

import com.zentaria.model.dbmodel.PrimitiveModelEntityDb;
import java.util.Iterator;

public class Node {
	private final Placeholder_Node_getRoot root = new Placeholder_Node_getRoot();

	public Node() {
	}

	public Iterator allContents(boolean a0) {
		return null;
	}

	private final EventManager eventManager = new EventManager();

	public EventManager getEventManager() {
		return eventManager;
	}

	public PrimitiveModelEntityDb getObjectEntity() {
		return null;
	}

	public Placeholder_Node_getRoot getRoot() {
		return root;
	}
}
