// Stand-in for the platform's com.zentaria.model.diagram.DiagramHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.diagram;

import com.zentaria.model.dbimodel.DiagramFeature;
import com.zentaria.model.dbimodel.physics.Physics;
import java.util.List;

public class DiagramHandler {
	public DiagramHandler() {
	}

	public Boolean additionalConnectionsPossible(Physics physics, DiagramFeature feature, int connectionpointindx) {
		return null;
	}

	public void cleanup(Physics p) {
	}

	public boolean connect(DiagramFeature diagramFeature, DiagramFeature get, int connector, DiagramFeature a3, int a4, boolean isStart) {
		return false;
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

	public void layOut(Physics p) {
	}

	public void removeConnection(Physics physics, DiagramFeature diagramFeature) {
	}
}
