/*
 * Turns diagram model changes into render-data events and fires them through the window's
 * rendering event manager. Model events reach handleEvent; outside a batch each change is rendered
 * at once with a repaint, inside a batch (opened by beginBatch or around an undo/redo) added,
 * removed and changed features are collected and flushed by endBatch. The GUI model's feature id
 * map links each diagram feature to the numeric id the renderer uses: create methods assign ids,
 * update methods read them and remove methods release them. Connections look up their end
 * entities' ids, so endBatch and renderDiagram create all objects before any connection.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.diagram.DiagramEntityEvent;
import com.zentaria.guimph.diagram.DiagramEntityListener;
import com.zentaria.guimph.search.DiagramFeatureIdMap;
import com.zentaria.model.data.IUndoRedoStackListener;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.dbimodel.Diagram;
import com.zentaria.model.dbimodel.DiagramFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.diagram.DiagramHandler;
import com.zentaria.model.diagram.DiagramHandlerProviderManager;
import com.zentaria.model.operations.operationID.DiagramOperationID;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.NonEntityModelEventHandler;
import com.zentaria.nativeutil.data.ClearRenderDataEvent;
import com.zentaria.nativeutil.data.DiagBatchIdRenderDataEvent;
import com.zentaria.nativeutil.data.DiagramMarkingData;
import com.zentaria.nativeutil.data.DiagramRenderDataEvent;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DiagramRenderer extends NonEntityModelEventHandler implements DiagramEntityListener {
	private final MphDesktopWindow window;

	private final UndoRedoListener undoRedoListener;
	/**
	 * While true, handleEvent queues changes instead of rendering them; beginBatch sets it and
	 * endBatch clears it.
	 */
	private boolean batching = false;
	private final Set<DiagramFeature> addedFeatures = new HashSet<DiagramFeature>();
	private final Set<DiagramFeature> removedFeatures = new HashSet<DiagramFeature>();
	/**
	 * Only the keys matter when flushing; the collected property names are never read, and each
	 * changed feature gets one full update.
	 */
	private final Map<DiagramFeature, Set<String>> changedProperties = new HashMap<DiagramFeature, Set<String>>();
	private int batchId = 0;
	/**
	 * Starts at -1, so the first endBatch fires a batch-id event for batchId 0 even if nothing
	 * changed.
	 */
	private int lastBatchId = -1;


	public DiagramRenderer(MphDesktopWindow win) {
		window = win;
		undoRedoListener = new UndoRedoListener();
		win.getCommandStack().addListener(undoRedoListener);
	}

	/**
	 * Wraps each undo or redo in a batch unless one is already open; batchStarted records whether
	 * this listener opened it, so postUndoRedo closes only its own batch.
	 */
	private class UndoRedoListener implements IUndoRedoStackListener {
		boolean batchStarted;

		public void undoRedoStackChanged() {}

		public void microTransactionAdded() {}

		public void preUndoRedo() {
			if (!batching) {
				DiagramRenderer.this.beginBatch();
				batchStarted = true;
			}
		}

		public void postUndoRedo() {
			if (batchStarted) {
				DiagramRenderer.this.endBatch();
			}
			batchStarted = false;
		}
	}

	/**
	 * Batches do not nest: with assertions enabled a second call fails, otherwise the flag simply
	 * stays set.
	 */
	public void beginBatch() {
			assert !batching;
			batching = true;
	}

	public void setBatchId(int id) {
		batchId = id;
	}

	/**
	 * Flushes the batch in a fixed order: removals, then object creation, then connection
	 * creation, then updates of changed features, then a batch-id event and a repaint if anything
	 * happened.
	 */
	public void endBatch() {
		assert batching;
		RuntimeException re = null;
		boolean changed = false;

			// With assertions disabled and no open batch, collection is skipped, but a changed
			// batch id still fires events below.
			if (batching) {
				// A feature both added and removed in this batch is never created; its removal is
				// still attempted, guarded by the containsFeature check below.
				addedFeatures.removeAll(removedFeatures);
				changedProperties.keySet().removeAll(removedFeatures);
				// Removed features need no update, and added ones are created from their current
				// property values, so their pending updates are dropped.
				changedProperties.keySet().removeAll(addedFeatures);

				changed = !addedFeatures.isEmpty() || !removedFeatures.isEmpty() || !changedProperties.isEmpty();

				for (DiagramFeature df : removedFeatures) {
					try {
						if (window.getGuiModel().getDiagramFeatureMap().containsFeature(df)) {
							removeFeature(df);
						}
					}
					catch (RuntimeException e) {
						// Only the first failure is kept; the loop goes on so the remaining
						// features are still rendered.
						if (re == null) {
							re = e;
						}
					}
				}

				// First create objects.
				for (DiagramFeature df : addedFeatures) {
					try {
						// valueOf throws for an unknown operation id, which is caught like any
						// other failure; connections are skipped in this pass.
						DiagramOperationID diagramOpId = DiagramOperationID.valueOf(df.getOperationID().toUpperCase(Locale.ENGLISH));
						if (diagramOpId == DiagramOperationID.DIAGRAMOBJECT) {
							createObject(df);
						}
					}
					catch (RuntimeException e) {
						if (re == null) {
							re = e;
						}
					}
				}

				// Then connections.
				for (DiagramFeature df : addedFeatures) {
					try {
						DiagramOperationID diagramOpId = DiagramOperationID.valueOf(df.getOperationID().toUpperCase(Locale.ENGLISH));
						if (diagramOpId == DiagramOperationID.DIAGRAMCONNECTION) {
							createConnection(df);
						}
					}
					catch (RuntimeException e) {
						if (re == null) {
							re = e;
						}
					}
				}

				for (Map.Entry<DiagramFeature, Set<String>> entry : changedProperties.entrySet()) {
					try {
						renderFeature(entry.getKey());
					}
					catch (RuntimeException e) {
						if (re == null) {
							re = e;
						}
					}
				}

				// Runs after every loop since failures are caught, so the pending state is reset
				// even when an exception is rethrown below.
				addedFeatures.clear();
				removedFeatures.clear();
				changedProperties.clear();
				batching = false;
		    }

			// Fires when content changed or setBatchId gave a new id; e.g. batchId 3 and
			// lastBatchId 3 with nothing changed fires nothing, while batchId 4 fires the batch-id
			// event and a repaint.
			if (changed || (batchId != lastBatchId)) {
				DiagBatchIdRenderDataEvent rde1 = new DiagBatchIdRenderDataEvent(batchId);
				applyTargetAxis(rde1);
				window.getRenderingDataEventManager().fireRenderingEvent(rde1);
				lastBatchId = batchId;

				RepaintRenderDataEvent rde = new RepaintRenderDataEvent();

				applyTargetAxis(rde);

				window.getRenderingDataEventManager().fireRenderingEvent(rde);
			}

			// If we have an issue with a single feature, continue and then throw later.
			if (re != null) {
				// Rethrown only after the batch state is cleared and the repaint is sent.
				throw re;
			}
	}

	public void handleEvent(EventWrapper ew) {
		switch(ew.getEventType()) {
			case ATTRIBUTE: {
				// A property change: queued per feature in a batch, otherwise rendered immediately
				// if the feature is still in the model.
				DiagramFeature df = (DiagramFeature)ew.getObject();
				if (batching) {
					Set<String> changeSet = changedProperties.get(df);
					// Several changes to one feature merge into one set of names.
					if (changeSet != null) {
						changeSet.add(ew.getPropName());
					}
					else {
						changeSet = new HashSet<String>();
						changeSet.add(ew.getPropName());
						changedProperties.put(df, changeSet);
					}
				}
				else {
					if (df.isInModel()) {
						renderFeature(df);
						RepaintRenderDataEvent rde = new RepaintRenderDataEvent();
						applyTargetAxis(rde);
						window.getRenderingDataEventManager().fireRenderingEvent(rde);
					}
				}
			}
			break;
			case NAMED: {
				if (ew.getNamedEvent() == NAMED_EVENT.ACTIVE) {
					// An activation change on a physics feature is charged to its first diagram
					// feature, whose disabled flag is derived from isActive when rendering.
					DiagramFeature df = (DiagramFeature)((PhysicsFeature)ew.getObject()).getDiagramFeatures().get(0);
					assert df != null;
					if (batching) {
						Set<String> changeSet = changedProperties.get(df);
						if (changeSet != null) {
							changeSet.add(ew.getPropName());
						}
						else {
							changeSet = new HashSet<String>();
							changeSet.add(ew.getPropName());
							changedProperties.put(df, changeSet);
						}
					}
					else {
						if (df.isInModel()) {
							renderFeature(df);
							RepaintRenderDataEvent rde = new RepaintRenderDataEvent();
							applyTargetAxis(rde);
							window.getRenderingDataEventManager().fireRenderingEvent(rde);
						}
					}
				}
			}
			break;
			case ADDCHILD: {
				DiagramFeature df = (DiagramFeature)ew.getObject();
				if (batching) {
					addedFeatures.add(df);
				}
				else {
					// For a connection, createConnection fires its own repaint; an object gets
					// none here.
					createFeature(df);
				}
			}
			break;
			case REMOVECHILD: {
				DiagramFeature df = (DiagramFeature)ew.getObject();
				if (batching) {
					removedFeatures.add(df);
				}
				else {
					// Unlike endBatch, no containsFeature check guards this removal.
					removeFeature(df);
					RepaintRenderDataEvent rde = new RepaintRenderDataEvent();
					applyTargetAxis(rde);
					window.getRenderingDataEventManager().fireRenderingEvent(rde);
				}
			}
			break;
			default:
			break;
		}
	}

	/**
	 * Redraws the whole diagram: clears the diagram target for the current model tag, sends the
	 * application's diagram contribution, empties the id map, then creates all objects before all
	 * connections.
	 */
	public void renderDiagram(Diagram diagram) {

		ClearRenderDataEvent rdec = new ClearRenderDataEvent(RenderDataEvent.TargetType.DIAGRAM,
				window.getUpdateGuiModelInfo().getModelTag());
		applyTargetAxis(rdec);
		window.getRenderingDataEventManager().fireRenderingEvent(rdec);

		RenderDataEvent rde = new DiagramRenderDataEvent();
		rde.setXMLDatabaseFile(((Physics)diagram.getContainer()).getApp().getDiagramContribution());
		applyTargetAxis(rde);
		window.getRenderingDataEventManager().fireRenderingEvent(rde);

		// Cleared before new ids are assigned, so no id from the previous diagram stays mapped.
		window.getGuiModel().getDiagramFeatureMap().clear();

		List<DiagramFeature> objects = new ArrayList<DiagramFeature>();
		List<DiagramFeature> connections = new ArrayList<DiagramFeature>();
		for (PropFeature df : diagram.feature()) {
			// An unknown operation id throws here; enum values other than object and connection
			// are skipped.
			DiagramOperationID diagramOpId = DiagramOperationID.valueOf(df.getOperationID().toUpperCase(Locale.ENGLISH));
			switch (diagramOpId) {
			case DIAGRAMOBJECT:
				objects.add((DiagramFeature)df);
				break;
			case DIAGRAMCONNECTION:
				connections.add((DiagramFeature)df);
				break;
			default:
				break;
			}
		}

		for (DiagramFeature df : objects) {
			createObject(df);
		}

		for (DiagramFeature df : connections) {
			createConnection(df);
		}
	}

	@Override
	public void handleEvent2(DiagramEntityEvent de) {
		// Only selection events are acted on; a null feature clears the selection.
		if (de.getOperation() == DiagramEntityEvent.Operation.Select) {
			markSelected(de.getFeature());
		}
	}

	/**
	 * Unlike the loops in endBatch, an enum value that is neither object nor connection throws
	 * here.
	 */
	private void renderFeature(DiagramFeature df) {
		DiagramOperationID diagramOpId = DiagramOperationID.valueOf(df.getOperationID().toUpperCase(Locale.ENGLISH));
		switch (diagramOpId) {
		case DIAGRAMOBJECT:
			updateObject(df);
			break;
		case DIAGRAMCONNECTION:
			updateConnection(df);
			break;
		default:
			throw new IllegalArgumentException("Unknown diagram feature operation type.");
		}
	}


	/**
	 * Builds the same payload as createObject but sends an UPDATE under the id the feature already
	 * has.
	 */
	private void updateObject(DiagramFeature df) {
		int objId = window.getGuiModel().getDiagramFeatureMap().getId(df);

		double[] position = df.getDoubleArray("pos");
		double[] size = df.getDoubleArray("size");
		int rotation = df.getInt("rotation");
		boolean hmirror = df.getBoolean("horizontal_flip");
		boolean vmirror = df.getBoolean("vertical_flip");
		double[] lpos = df.getDoubleArray("label_position_offsets");
		// Disabled only when a physics feature exists and is inactive; a feature without one is
		// always enabled.
		boolean disabled = (df.getPhysicsFeature() != null) ? !df.getPhysicsFeature().isActive() : false;
		boolean selected = df.getBoolean("selected");
		com.zentaria.nativeutil.data.DiagramObjectData obj = new com.zentaria.nativeutil.data.DiagramObjectData(df.getString("label"),
				 df.getString("name"), df.getString("desc"), position, size,
				 rotation, hmirror, vmirror, lpos, disabled, selected);
		addParameters(obj, df);

		RenderDataEvent rde = new RenderDataEvent(obj, RenderDataEvent.EventType.UPDATE);
		rde.setObjectID(objId);
		applyTargetAxis(rde);
		window.getRenderingDataEventManager().fireRenderingEvent(rde);
	}

	private void updateConnection(DiagramFeature df) {
		DiagramFeatureIdMap guiMap = window.getGuiModel().getDiagramFeatureMap();
		int objId = guiMap.getId(df);

		boolean disabled = (df.getPhysicsFeature() != null) ? !df.getPhysicsFeature().isActive() : false;
		boolean selected = df.getBoolean("selected");
		// Start and end arrays are empty; the endpoints are filled in by the setters below.
		com.zentaria.nativeutil.data.DiagramConnectionData conn = new com.zentaria.nativeutil.data.DiagramConnectionData(df.getString("label"),
				df.getString("name"), df.getString("desc"), new float[0], new float[0],
				df.getDoubleArray("label_position_offsets"), disabled, selected);

		// "none" in any case marks a free endpoint at the stored position (index 0 as x, 1 as y,
		// cast to float); otherwise the end is attached to the referenced feature's render id and
		// connector index.
		if (!df.getString("startEntity").equalsIgnoreCase("none")) {
			int startId = guiMap.getId((DiagramFeature) df.getPropertyReference("startEntity"));
			conn.setStartEntity(startId, df.getInt("startConnector"));
		}
		else {
			double[] startPos = df.getDoubleArray("startPosition");
			conn.setStartPosition((float) startPos[0],
					(float) startPos[1]);
		}

		if (!df.getString("endEntity").equalsIgnoreCase("none")) {
			int endId = guiMap.getId((DiagramFeature) df.getPropertyReference("endEntity"));
			conn.setEndEntity(endId, df.getInt("endConnector"));
		}
		else {
			double[] endPos = df.getDoubleArray("endPosition");
			conn.setEndPosition((float) endPos[0],
					(float) endPos[1]);
		}

		double[][] routingPoints = df.getDoubleMatrix("routingpoints");
		// An empty matrix leaves the connection without routing points.
		if (routingPoints.length > 0) {
			conn.setRoutingPoints(routingPoints);
		}

		RenderDataEvent rde = new RenderDataEvent(conn, RenderDataEvent.EventType.UPDATE);
		rde.setObjectID(objId);
		applyTargetAxis(rde);
		window.getRenderingDataEventManager().fireRenderingEvent(rde);
	}


	private void createFeature(DiagramFeature df) {
		assert df != null;

		DiagramOperationID diagramOpId = DiagramOperationID.valueOf(df.getOperationID().toUpperCase(Locale.ENGLISH));
		switch (diagramOpId) {
		case DIAGRAMOBJECT:
			createObject(df);
			break;
		case DIAGRAMCONNECTION:
			createConnection(df);
			break;
		default:
			throw new IllegalArgumentException("Unknown diagram feature operation type.");
		}
	}


	/**
	 * Gets a fresh id from assignId, which connections attached to this object later read through
	 * getId.
	 */
	private void createObject(DiagramFeature df) {
		int objId = window.getGuiModel().getDiagramFeatureMap().assignId(df);
		double[] position = df.getDoubleArray("pos");
		double[] size = df.getDoubleArray("size");
		int rotation = df.getInt("rotation");
		boolean hmirror = df.getBoolean("horizontal_flip");
		boolean vmirror = df.getBoolean("vertical_flip");
		double[] lpos = df.getDoubleArray("label_position_offsets");
		boolean disabled = (df.getPhysicsFeature() != null) ? !df.getPhysicsFeature().isActive() : false;
		boolean selected = df.getBoolean("selected");
		com.zentaria.nativeutil.data.DiagramObjectData obj = new com.zentaria.nativeutil.data.DiagramObjectData(df.getString("label"),
				 df.getString("name"), df.getString("desc"), position, size,
				 rotation, hmirror, vmirror, lpos, disabled, selected);
		addParameters(obj, df);

		RenderDataEvent rde = new RenderDataEvent(obj, RenderDataEvent.EventType.ADD);
		rde.setObjectID(objId);
		applyTargetAxis(rde);
		window.getRenderingDataEventManager().fireRenderingEvent(rde);
	}

	/**
	 * Copies rows of the "parameters" matrix as name, type, value onto the object; e.g.
	 * {"gain","float","2.5"} becomes setParameter("gain", 2.5f), and rows with another type are
	 * skipped.
	 */
	private void addParameters(com.zentaria.nativeutil.data.DiagramObjectData obj, DiagramFeature df) {
		if (df.hasProperty("parameters")) {
			String[][] paramData = df.getStringMatrix("parameters");
			// A single "invalid" cell asks the diagram handler for the application mode of the
			// Physics three containers up to rebuild the parameters; with no handler the matrix is
			// kept as read.
			if (paramData.length == 1 && paramData[0] != null &&
			    paramData[0].length == 1 && "invalid".equals(paramData[0][0]) ) {
				DiagramHandler handler =
					DiagramHandlerProviderManager.getDiagramHandler(
						((Physics)
								df.getContainer().getContainer().getContainer()).getApplmodeID());
				if (handler != null) {
					paramData = handler.getParametersReinitialization(df);
				}
			}
			for (String[] param : paramData) {
				if (param[1].equals("int")) {
					// Integer.valueOf and Float.valueOf throw NumberFormatException on malformed
					// values, which endBatch collects like other failures.
					obj.setParameter(param[0], Integer.valueOf(param[2]));
				}
				else if (param[1].equals("float")) {
					obj.setParameter(param[0], Float.valueOf(param[2]));
				}
				else if (param[1].equals("string")) {
					obj.setParameter(param[0], param[2]);
				}
			}
		}
	}

	private void createConnection(DiagramFeature df) {
		DiagramFeatureIdMap guiMap = window.getGuiModel().getDiagramFeatureMap();
		// Start and end entities must already be mapped, as getId is used for them below.
		int objId = guiMap.assignId(df);

		boolean disabled = (df.getPhysicsFeature() != null) ? !df.getPhysicsFeature().isActive() : false;
		boolean selected = df.getBoolean("selected");
		com.zentaria.nativeutil.data.DiagramConnectionData conn = new com.zentaria.nativeutil.data.DiagramConnectionData(df.getString("label"),
				df.getString("name"), df.getString("desc"), new float[0], new float[0],
				df.getDoubleArray("label_position_offsets"), disabled, selected);

		if (!df.getString("startEntity").equalsIgnoreCase("none")) {
			int startId = guiMap.getId((DiagramFeature) df.getPropertyReference("startEntity"));
			conn.setStartEntity(startId, df.getInt("startConnector"));
		}
		else {
			double[] startPos = df.getDoubleArray("startPosition");
			conn.setStartPosition((float) startPos[0], (float) startPos[1]);
		}

		if (!df.getString("endEntity").equalsIgnoreCase("none")) {
			int endId = guiMap.getId((DiagramFeature) df.getPropertyReference("endEntity"));
			conn.setEndEntity(endId, df.getInt("endConnector"));
		}
		else {
			double[] endPos = df.getDoubleArray("endPosition");
			conn.setEndPosition((float) endPos[0],
					(float) endPos[1]);
		}

		double[][] routingPoints = df.getDoubleMatrix("routingpoints");
		if (routingPoints.length > 0) {
			conn.setRoutingPoints(routingPoints);
		}

		RenderDataEvent rde = new RenderDataEvent(conn, RenderDataEvent.EventType.ADD);
		rde.setObjectID(objId);
		applyTargetAxis(rde);
		window.getRenderingDataEventManager().fireRenderingEvent(rde);

		// A repaint follows every connection creation, including those during a batch or
		// renderDiagram.
		RepaintRenderDataEvent rde2 = new RepaintRenderDataEvent();
		applyTargetAxis(rde2);
		window.getRenderingDataEventManager().fireRenderingEvent(rde2);
	}

	private void removeFeature(DiagramFeature df) {
		DiagramOperationID diagramOpId = DiagramOperationID.valueOf(df.getOperationID().toUpperCase(Locale.ENGLISH));
		switch (diagramOpId) {
		case DIAGRAMOBJECT:
			removeObject(df);
			break;
		case DIAGRAMCONNECTION:
			removeConnection(df);
			break;
		default:
			throw new IllegalArgumentException("Unknown diagram feature operation type.");
		}
	}

	/**
	 * The REMOVE event carries an empty data object; only the id identifies the target.
	 */
	private void removeObject(DiagramFeature df) {
		DiagramFeatureIdMap guiMap = window.getGuiModel().getDiagramFeatureMap();
		int objId = guiMap.getId(df);

		RenderDataEvent rde = new RenderDataEvent(new com.zentaria.nativeutil.data.DiagramObjectData(), RenderDataEvent.EventType.REMOVE);
		rde.setObjectID(objId);
		applyTargetAxis(rde);
		window.getRenderingDataEventManager().fireRenderingEvent(rde);

		// Released after firing, since the event needs the id.
		guiMap.removeById(objId);
	}

	private void removeConnection(DiagramFeature df) {
		DiagramFeatureIdMap guiMap = window.getGuiModel().getDiagramFeatureMap();
		int objId = guiMap.getId(df);

		RenderDataEvent rde = new RenderDataEvent(new com.zentaria.nativeutil.data.DiagramConnectionData(), RenderDataEvent.EventType.REMOVE);
		rde.setObjectID(objId);
		applyTargetAxis(rde);
		window.getRenderingDataEventManager().fireRenderingEvent(rde);

		guiMap.removeById(objId);
	}

	/**
	 * A known feature gets its selection marking switched on; a feature missing from the map is
	 * ignored; null switches selection off.
	 */
	private void markSelected(DiagramFeature df) {
		if (df != null) {
			DiagramFeatureIdMap guiMap = window.getGuiModel().getDiagramFeatureMap();
			if (guiMap != null && guiMap.containsFeature(df)) {
				int objId = guiMap.getId(df);
				DiagramMarkingData dMd = new DiagramMarkingData(objId,
						DiagramMarkingData.DiagramMarkingType.SELECTION,true);

				RenderDataEvent rde = new RenderDataEvent(dMd, RenderDataEvent.EventType.UPDATE);
				applyTargetAxis(rde);
				window.getRenderingDataEventManager().fireRenderingEvent(rde);
			}
		}
		else {
			DiagramMarkingData dMd = new DiagramMarkingData(DiagramMarkingData.DiagramMarkingType.SELECTION,false);

			RenderDataEvent rde = new RenderDataEvent(dMd, RenderDataEvent.EventType.UPDATE);
			applyTargetAxis(rde);
			window.getRenderingDataEventManager().fireRenderingEvent(rde);
		}
	}

	/**
	 * Every event fired by this class passes through here so it reaches the window's main axis.
	 */
	private void applyTargetAxis(RenderDataEvent rde) {
		rde.setTargetAxis(window.getMainAxisTargetAxis());
	}
}
