// Stand-in for a physics plug-in's diagram handler (com.zentaria.model.diagram.DiagramHandler), working on the interface's
// diagram database: a connection end fits a port whose stream type is the connection kind's; arrange lays the units out in
// a row; clean up removes the connections with a free end.
package com.zentaria.model.diagram;

import com.zentaria.model.dbimodel.DiagramFeature;
import com.zentaria.model.dbimodel.physics.Physics;
import java.util.List;

public class DiagramHandler {
	/** The distance between units that arrange leaves, and where the row starts. */
	private static final double SPACING = 100;

	private DiagramDatabase database;

	public DiagramHandler() {
	}

	public DiagramHandler(DiagramDatabase database) {
		this.database = database;
	}

	/** The diagram's features of one kind (DiagramObject, DiagramConnection), in diagram order. */
	private static List<DiagramFeature> featuresOf(Physics p, String kind) {
		List<DiagramFeature> features = new java.util.ArrayList<>();
		for (DiagramFeature df : p.diagram().feature().getListView()) {
			if (kind.equals(df.getOperationID())) {
				features.add(df);
			}
		}
		return features;
	}

	public Boolean additionalConnectionsPossible(Physics physics, DiagramFeature feature, int connectionpointindx) {
		return null;
	}

	/** Removes the connections with a free end. */
	public void cleanup(Physics p) {
		for (DiagramFeature conn : featuresOf(p, "DiagramConnection")) {
			if ("none".equals(conn.getString("startEntity")) || "none".equals(conn.getString("endEntity"))) {
				p.diagram().feature().remove(conn.getTag());
			}
		}
	}

	/** Moves a connection end from the old unit's port to the new one's: allowed when the new port carries the connection's stream. */
	public boolean connect(DiagramFeature diagramFeature, DiagramFeature get, int connector, DiagramFeature a3, int a4, boolean isStart) {
		if (a3 == null) {
			return true;
		}
		String[] ports = database.getPorts(a3.getString("name"));
		org.eclipse.core.runtime.IConfigurationElement kind = database.get(diagramFeature.getString("name"));
		return kind != null && a4 < ports.length && ports[a4].equals(kind.getAttribute("stream"));
	}

	public boolean connectStreamToOtherStream(DiagramFeature diagramFeature, DiagramFeature endStream, double x, double y, boolean a4) {
		return false;
	}

	public DiagramFeature createDiagramHub(Physics physics, double posx, double posy) {
		return null;
	}

	public List<String> debugDiagram(Physics p) {
		return new java.util.ArrayList<>();
	}

	public boolean doubleConnectStreamToOtherStream(DiagramFeature diagramFeature, DiagramFeature startStream, double x, double y, double a4, double a5) {
		return false;
	}

	public int getConnectionDirection(Physics physics, DiagramFeature feature, int connectionpointindx) {
		return 0;
	}

	public String getConnectionStreamType(Physics physics, DiagramFeature feature, int connectionpointindx) {
		return null;
	}

	public String[][] getParametersReinitialization(DiagramFeature df) {
		return null;
	}

	public Object[][] getValidEndPort(Physics physics, String streamType, DiagramFeature currentObject, int currentConnector) {
		return null;
	}

	public Object[][] getValidPorts(Physics physics, DiagramFeature diagramFeature, String streamType, boolean isStart) {
		return null;
	}

	public Object[][] getValidStartPort(Physics physics, String streamType, DiagramFeature currentObject, int currentConnector) {
		return null;
	}

	/** Lays the units out left to right in diagram order, one spacing apart. */
	public void layOut(Physics p) {
		double x = SPACING;
		for (DiagramFeature unit : featuresOf(p, "DiagramObject")) {
			unit.set("pos", new double[] {x, SPACING});
			x += SPACING;
		}
	}

	public void removeConnection(Physics physics, DiagramFeature diagramFeature) {
	}
}
