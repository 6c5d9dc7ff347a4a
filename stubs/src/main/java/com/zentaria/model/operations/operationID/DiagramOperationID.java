// Stand-in for the platform's com.zentaria.model.operations.operationID.DiagramOperationID: the kinds of diagram feature,
// a unit (DiagramObject) and a connection (DiagramConnection); the id is the kind's name, the short name a new tag's prefix.
package com.zentaria.model.operations.operationID;

public enum DiagramOperationID {
	DIAGRAMCONNECTION("DiagramConnection", "conn"), DIAGRAMOBJECT("DiagramObject", "obj");

	private final String id;

	private final String shortName;

	DiagramOperationID(String id, String shortName) {
		this.id = id;
		this.shortName = shortName;
	}

	public String getShortName() {
		return shortName;
	}

	public String toString() {
		return id;
	}
}
