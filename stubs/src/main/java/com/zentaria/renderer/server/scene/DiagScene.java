// Stand-in for the renderer's diagram scene (com.zentaria.renderer.server.scene.DiagScene), not the real renderer: what the
// graphics window's diagram shows (units and paths under the ids the model gives them), told as lines of text. It reads
// the diagram database it is handed (the unit symbols it can place, their sizes and ports) and registers its entries in
// the module's connection cache; placing a unit or drawing a path is reported to the model message listeners in a batch,
// as the renderer reports a user's placing.
package com.zentaria.renderer.server.scene;

import com.zentaria.guimph.diagram.ConnectionInfoCache;
import com.zentaria.model.diagram.DiagramDatabase;
import com.zentaria.nativeutil.data.ClearRenderDataEvent;
import com.zentaria.nativeutil.data.DiagramConnectionData;
import com.zentaria.nativeutil.data.DiagramObjectData;
import com.zentaria.nativeutil.data.DiagramRenderDataEvent;
import com.zentaria.nativeutil.data.RenderDataEvent;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;
import org.eclipse.core.runtime.IConfigurationElement;

public class DiagScene extends Scene {
	private final Set<IDiagModelMessageListener> listeners = new LinkedHashSet<>();

	private final Consumer<String> show;

	private DiagramDatabase database;

	private final Map<Integer, DiagramObjectData> units = new TreeMap<>();

	private final Map<Integer, DiagramConnectionData> paths = new TreeMap<>();

	private int batchId;

	public DiagScene() {
		this(line -> {
		});
	}

	/** A scene that tells what it shows to show. */
	public DiagScene(Consumer<String> show) {
		this.show = show;
	}

	public void addModelMessageListener(IDiagModelMessageListener a0) {
		listeners.add(a0);
	}

	/** Takes a render event of the diagram (its database, a clear, a unit or path added, changed or removed); false for another. */
	public boolean render(RenderDataEvent event) {
		if (event instanceof ClearRenderDataEvent) {
			if (((ClearRenderDataEvent) event).getTargetType() != RenderDataEvent.TargetType.DIAGRAM) {
				return false;
			}
			units.clear();
			paths.clear();
			return true;
		}
		if (event instanceof DiagramRenderDataEvent) {
			load((DiagramDatabase) event.getXMLDatabaseFile());
			return true;
		}
		Object data = event.getData();
		int id = event.getObjectID();
		if (data instanceof DiagramObjectData) {
			if (event.getEventType() == RenderDataEvent.EventType.REMOVE) {
				units.remove(id);
				show.accept("unit " + id + " removed");
			} else {
				DiagramObjectData unit = (DiagramObjectData) data;
				units.put(id, unit);
				show.accept("unit " + id + " " + unit.label + " (" + unit.name + ") at " + point(unit.position[0], unit.position[1]) + ", rotation " + unit.rotation
						+ (unit.hmirror ? ", flipped horizontally" : "") + (unit.vmirror ? ", flipped vertically" : ""));
			}
			return true;
		}
		if (data instanceof DiagramConnectionData) {
			if (event.getEventType() == RenderDataEvent.EventType.REMOVE) {
				paths.remove(id);
				show.accept("path " + id + " removed");
			} else {
				DiagramConnectionData path = (DiagramConnectionData) data;
				paths.put(id, path);
				show.accept("path " + id + " (" + path.name + "): " + end(path.startId, path.startPort, path.startPosition) + " -> " + end(path.endId, path.endPort, path.endPosition));
			}
			return true;
		}
		return false;
	}

	/** The interface's diagram database: its unit symbols and connection kinds go into the connection cache. */
	private void load(DiagramDatabase db) {
		database = db;
		ConnectionInfoCache.resetModeCache(db.getApplmodeID());
		java.util.List<String> names = new ArrayList<>();
		for (IConfigurationElement e : db.getEntries()) {
			ConnectionInfoCache.registerInfo(db.getApplmodeID(), e.getAttribute("name"), e.getAttribute("feature"), e.getAttribute("label"), e.getAttribute("action"));
			names.add(e.getAttribute("name"));
		}
		show.accept("diagram of " + db.getApplmodeID() + ", symbols " + String.join(", ", names));
	}

	/** A user places a unit of the symbol at (x, y). */
	public void place(String name, int x, int y) {
		if (database == null || listeners.isEmpty()) {
			show.accept("no diagram shown");
			return;
		}
		IConfigurationElement symbol = database.get(name);
		if (symbol == null || !"unit".equals(symbol.getName())) {
			show.accept("no unit symbol " + name + " in the diagram of " + database.getApplmodeID());
			return;
		}
		DiagModelMessageAddUnit m = new DiagModelMessageAddUnit();
		m.name = name;
		m.centerX = x;
		m.centerY = y;
		m.width = Integer.parseInt(symbol.getAttribute("width"));
		m.height = Integer.parseInt(symbol.getAttribute("height"));
		m.labelPositionOffsets = new double[] {0, 0};
		batch(l -> l.addUnit(m));
	}

	/** A user draws a plain connection from a port of one unit to a port of another (ports numbered from 0). */
	public void connect(int startUnit, int startPort, int endUnit, int endPort) {
		for (int id : new int[] {startUnit, endUnit}) {
			if (!units.containsKey(id)) {
				show.accept("no unit " + id + " in the diagram");
				return;
			}
		}
		DiagModelMessageAddPath m = new DiagModelMessageAddPath();
		m.name = "";
		m.startUnitServerId = startUnit;
		m.startUnitConnectionId = startPort;
		m.endUnitServerId = endUnit;
		m.endUnitConnectionId = endPort;
		double[] start = portPosition(startUnit, startPort);
		double[] end = portPosition(endUnit, endPort);
		m.routeX = new int[] {(int) start[0], (int) end[0]};
		m.routeY = new int[] {(int) start[1], (int) end[1]};
		m.labelPositionOffsets = new double[] {0, 0};
		batch(l -> l.addPath(m));
	}

	/** Where a port of a unit lies: its ports spread over the unit's width, at its centre's height. */
	private double[] portPosition(int id, int port) {
		DiagramObjectData unit = units.get(id);
		int count = Math.max(database.getPorts(unit.name).length, 1);
		double width = Double.parseDouble(database.get(unit.name).getAttribute("width"));
		return new double[] {unit.position[0] + (count == 1 ? 0 : width * port / (count - 1) - width / 2), unit.position[1]};
	}

	private void batch(Consumer<IDiagModelMessageListener> message) {
		for (IDiagModelMessageListener l : new ArrayList<>(listeners)) {
			l.beginBatch(new DiagModelMessageBeginBatch());
			message.accept(l);
			DiagModelMessageEndBatch end = new DiagModelMessageEndBatch();
			end.batchId = ++batchId;
			l.endBatch(end);
		}
	}

	private static String end(int id, int port, float[] position) {
		return id < 0 ? point(position[0], position[1]) : "unit " + id + " port " + port;
	}

	private static String point(double x, double y) {
		return "(" + number(x) + ", " + number(y) + ")";
	}

	private static String number(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}
}
