/*
 * Keeps a 3D scene graph of draw objects in step with native render data and with the selection
 * and suppression state of those objects. Render-data events create or refill one scene object per
 * id in drawObjects, under the main group or, for 2D data shown in a 3D view, under the active
 * work plane group. Selection and suppression events from the selection manager become markings on
 * those scene objects. GUI events switch between normal and edit-object mode, which changes the
 * pick settings and which mouse handlers are installed. onAttach must run on a CsCanvas3d before
 * any handler code runs, since it sets the canvas field those paths dereference.
 */
package com.zentaria.guimph;

import com.zentaria.graphics3d.CanvasPickSettings;
import com.zentaria.graphics3d.SceneGraphDrawGroup;
import com.zentaria.graphics3d.SceneGraphDrawObject;
import com.zentaria.graphics3d.SceneGraphDrawObjectCurve;
import com.zentaria.graphics3d.SceneGraphDrawObjectFace;
import com.zentaria.graphics3d.SceneGraphDrawObjectPoint;
import com.zentaria.graphics3d.SceneGraphDrawObjectSolid;
import com.zentaria.graphics3d.SceneGraphDrawProj;
import com.zentaria.graphics3d.SceneGraphMainDrawGroup;
import com.zentaria.graphics3d.SceneGraphNode;
import com.zentaria.graphics3d.SceneGraphObject;
import com.zentaria.graphics3d.SceneGraphObject.MarkingType;
import com.zentaria.graphics3d.SceneGraphWorkPlaneGroup;
import com.zentaria.guimph.actions.DrawObjectModificationMouseHandler;
import com.zentaria.guimph.actions.EditObjectVisualizationMouseHandler;
import com.zentaria.guimph.draw.DrawObject;
import com.zentaria.guimph.model.GeomNameFormatter;
import com.zentaria.guimph.events.DomainEvent;
import com.zentaria.guimph.events.DomainSelectionEvent;
import com.zentaria.guimph.events.DrawObjectEvent;
import com.zentaria.guimph.events.DrawObjectEvent.ChangeType;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.SuppressionListener;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.nativejni.data.RenderDraw1DJNI;
import com.zentaria.nativejni.data.RenderDraw2DJNI;
import com.zentaria.nativejni.data.RenderDraw3DJNI;
import com.zentaria.nativejni.data.RenderDrawGeomJNI;
import com.zentaria.nativejni.data.RenderDrawProj2DJNI;
import com.zentaria.nativeutil.data.ClearRenderDataEvent;
import com.zentaria.nativeutil.data.IRenderData;
import com.zentaria.nativeutil.data.RemoveRenderDataEvent;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.classes.IndexSet;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsCanvas3d;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Scene definition for draw objects, with the main draw group as its root.
 */
class DrawSceneDefinition extends SceneDefinition {
	/**
	 * EDITOBJECT is entered on an ADDEDITOBJECT GUI event and left on CLEAREDITOBJECT; while it is
	 * set, updateMouseHandler and updateSelection return at once and picking targets the overlay.
	 */
	private enum DrawMode {	NORMAL, EDITOBJECT }
	
	/**
	 * Scene root returned by getSceneRoot; the work plane group is registered with it in the
	 * constructor.
	 */
	protected SceneGraphMainDrawGroup mainDrawGroup;
	/**
	 * Group that newly created scene objects are added to; onRenderData resets it to mainDrawGroup
	 * on every event and only switches it to workPlaneGroup for 2D data in a 3D view while the
	 * work plane is active.
	 */
	protected SceneGraphDrawGroup drawGroup;
	/**
	 * One scene object per native id, created on first sight by the get...Object helpers;
	 * removeObject does not touch this map, so callers drop entries themselves.
	 */
	private HashMap<Integer, SceneGraphDrawObject> drawObjects = new HashMap<Integer, SceneGraphDrawObject>();
	/**
	 * Single projection object that collects all RenderDrawProj2DJNI data; created lazily with id
	 * 0 and dropped only by onClearRenderData.
	 */
	private SceneGraphDrawProj projObject = null;
	/**
	 * Non-null while an edit object is visualized; while it exists, selection dimension changes go
	 * to it instead of to this scene.
	 */
	private EditObjectVisualizationMouseHandler editMouseHandler = null;
	private CsCanvas3d canvas = null;
	/**
	 * -2 initially and after detach; -1 means whole objects, 0 to 3 mean points, edges, boundaries
	 * and subdomains, matching the cases in updatePickSettings.
	 */
	private int selectionDimension = -2;
	private DrawMode drawMode = DrawMode.NORMAL;
	/**
	 * Installed only while the GUI model is 2D and the selection dimension is -1.
	 */
	private DrawObjectModificationMouseHandler modificationMouseHandler = null;
	/**
	 * Stays inactive until a WorkPlane render event arrives; an active work plane makes isEmpty
	 * false and changes where removeObject looks.
	 */
	private SceneGraphWorkPlaneGroup workPlaneGroup;
	/**
	 * One instance is registered as both draw listener and suppression listener in onAttach and
	 * removed in onDetach.
	 */
	private SelectionAndSuppressionListener listener = new SelectionAndSuppressionListener();
	
	/**
	 * Mutated in place by updatePickSettings and handed out by getPickSettings.
	 */
	private CanvasPickSettings pickSettings = null;
	
	/**
	 * Builds the main group and an inactive work plane group with id 0. The default pick settings
	 * match the whole-object case (-1) of updatePickSettings.
	 */
	public DrawSceneDefinition(SceneGraphManager manager) {
		super(manager);
		mainDrawGroup = new SceneGraphMainDrawGroup();
		setDrawGroup(mainDrawGroup);
		workPlaneGroup = new SceneGraphWorkPlaneGroup(0);
		mainDrawGroup.addWorkPlane(workPlaneGroup);
		workPlaneGroup.setActive(false);

		// initialize pick settings for the default case
		pickSettings = new CanvasPickSettings();
		pickSettings.setPickTarget(CanvasPickSettings.PickTarget.PickObject);
		pickSettings.setPickMask(0xFF);
	}
	
	@Override
	protected void onAttach() {
		// The type check comes before super.onAttach, so a wrong canvas fails without anything
		// being attached or registered.
		if (! (getCanvas() instanceof CsCanvas3d)) {
			throw new IllegalArgumentException("DrawSceneDefinition must be connected to a CsCanvas3D instance.");
		}
		super.onAttach();
		// The canvas must be stored before updateMouseHandler runs, because that method
		// dereferences it.
		canvas = (CsCanvas3d) getCanvas();
		getManager().getSelectionManager().addDrawListener(listener);
		getManager().getSelectionManager().addSuppressionListener(listener);
		updateMouseHandler();
	}
	
	private void setDrawGroup(SceneGraphDrawGroup drawGroup) {
		this.drawGroup = drawGroup;
	}
	
	/**
	 * When the work plane is active, the child is removed from whichever group holds it. In every
	 * case it is then also removed from mainDrawGroup and disposed. The caller still has to delete
	 * the map entry.
	 */
	private void removeObject(SceneGraphDrawObject o) {
		if (workPlaneGroup.isActive()) {
			if (workPlaneGroup.doesChildExists(o.getChildId()))
				workPlaneGroup.removeChild(o.getChildId());
			else 
				mainDrawGroup.removeChild(o.getChildId());
		}
		mainDrawGroup.removeChild(o.getChildId());
		o.dispose();
	}
	
	@Override
	protected void onDetach() {
		super.onDetach();
		// The modification handler is removed only when a handler manager exists; otherwise the
		// field is left as it is.
		if (modificationMouseHandler != null && canvas.getMouseHandlerManager() != null) {
			canvas.getMouseHandlerManager().removeHandler(modificationMouseHandler);
			modificationMouseHandler = null;
		}
		// Resets to the no-dimension state, so a later attach does not install the modification
		// handler until a dimension is set again.
		selectionDimension = -2;
		if (editMouseHandler != null) {
			canvas.getMouseHandlerManager().removeHandler(editMouseHandler);
			editMouseHandler = null;
		}
		getManager().getSelectionManager().removeDrawListener(listener);
		getManager().getSelectionManager().removeSuppressionListener(listener);
	}
	
	@Override
	public void onSelectionChanged(int dimension) {
		updateMouseHandler();
	}
	
	@Override
	public void removeAllObjects() {
		// Every tracked object is removed and disposed, and the map is cleared once after the
		// loop, since removeObject does not change the map during iteration. Unlike
		// onClearRenderData, this leaves the projection object and the work plane untouched.
		Iterator<SceneGraphDrawObject> it = drawObjects.values().iterator();
		while(it.hasNext()) {
			SceneGraphDrawObject o = it.next();
			removeObject(o);
		}
		drawObjects.clear();
	}
	
	@Override
	protected CanvasPickSettings getPickSettings() {
		return pickSettings;
	}

	@Override
	public boolean isEmpty() {
		// An active work plane counts as content even when the main group has no children.
		if ((mainDrawGroup.getNoOfChildren() == 0) && (!workPlaneGroup.isActive()))
			return true;
		return false;
	}
	
	protected void setSelectionDimension(int selectionDimension) {
		// The mouse handler is updated before the markings, and both use the newly stored value.
		this.selectionDimension = selectionDimension;
		updateMouseHandler();
		updateSelection(selectionDimension);
	}
	
	private void updateMouseHandler() {
		// Example: with a 2D model and selectionDimension -1, the modification handler is added
		// once and reused on later calls. Any other combination, such as a 2D model with dimension
		// 0, removes it and resets the manager's handlers.
		if (drawMode == DrawMode.EDITOBJECT) return;
		if ((getManager().getGuiModel().getDimension() == 2) && (selectionDimension == -1)) {
			if (modificationMouseHandler == null) {
				modificationMouseHandler = new DrawObjectModificationMouseHandler(getManager());
				canvas.getMouseHandlerManager().addHandler(modificationMouseHandler);
			}
		} else {
			if (modificationMouseHandler != null) {
				canvas.getMouseHandlerManager().removeHandler(modificationMouseHandler);
				modificationMouseHandler = null;
			}		
			canvas.getMouseHandlerManager().resetHandlers();
		}
	}

	/**
	 * Updates pick settings for the given selection dimension.
	 * @param dimension Selection dimension to use.
	 */
	protected void updatePickSettings(int dimension) {
		// Edit mode overrides the requested dimension: only overlay items with mask 0x200 are
		// pickable.
		if (drawMode == DrawMode.EDITOBJECT) {
			pickSettings.setPickTarget(CanvasPickSettings.PickTarget.PickOverlay);
			pickSettings.setPickMask(0x200);
		} else {
			// Values outside -1..3, including the initial -2, leave the previous settings
			// unchanged. Boundary and subdomain picking share mask 1 and differ only in target.
			switch (dimension) {
				case -1:
					pickSettings.setPickTarget(CanvasPickSettings.PickTarget.PickObject);
					pickSettings.setPickMask(0xFF);
					break;
				case 0:
					pickSettings.setPickTarget(CanvasPickSettings.PickTarget.PickPoint);
					pickSettings.setPickMask(4);
					break;
				case 1:
					pickSettings.setPickTarget(CanvasPickSettings.PickTarget.PickEdge);
					pickSettings.setPickMask(2);
					break;
				case 2:
					pickSettings.setPickTarget(CanvasPickSettings.PickTarget.PickBoundary);
					pickSettings.setPickMask(1);
					break;
				case 3:
					pickSettings.setPickTarget(CanvasPickSettings.PickTarget.PickSubdomain);
					pickSettings.setPickMask(1);
					break;
			}
		}
	}

	/**
	 * Resyncs markings for each tracked object that the selection manager also knows by the same
	 * id; ids unknown to it are skipped.
	 */
	private void updateSelection(int selectionDimension) {
		if (drawMode == DrawMode.EDITOBJECT) return;
		SelectionManager man = getManager().getSelectionManager();
		for (Map.Entry<Integer, SceneGraphDrawObject> entry : drawObjects.entrySet()) {
			DrawObject realObject = man.getDrawObject(entry.getKey());
			if (realObject != null) {
				SceneGraphDrawObject o = entry.getValue();
				// For an entity dimension, part-level selection is delegated to applyFaceSelection
				// on the object's selection handler.
				if (selectionDimension >= 0) {
					applyFaceSelection(o.getSelectionHandler(), realObject, selectionDimension);					
				}
				else {
					// Whole-object mode first clears all Selected and Locked marks on every part,
					// so marks left over from a previous dimension do not remain, and then
					// re-marks from the model state.
					o.unmarkAll(SceneGraphObject.Part.All, SceneGraphObject.MarkingType.Selected);
					o.unmarkAll(SceneGraphObject.Part.All, SceneGraphObject.MarkingType.Locked);
					if (realObject.isSelected())
						o.mark(SceneGraphObject.MarkingType.Selected);
					if (realObject.isLocked())
						o.mark(SceneGraphObject.MarkingType.Locked);					
				}
			}
		}
	}
	
	@Override
	public void onClearRenderData(ClearRenderDataEvent event) {
		// Full reset: tracked objects, the projection object, the work plane state and the edit
		// handler are all dropped.
		Iterator<SceneGraphDrawObject> it = drawObjects.values().iterator();
		while(it.hasNext()) {
			SceneGraphDrawObject o = it.next();
			removeObject(o);
		}
		drawObjects.clear();
		if(projObject != null) {
			removeObject(projObject);
			projObject = null;
		}
		if (workPlaneGroup.isActive())
			workPlaneGroup.setActive(false);
		if (editMouseHandler != null) {
			canvas.getMouseHandlerManager().removeHandler(editMouseHandler);
			editMouseHandler = null;
		}
		// After the removals the root should have no children; any leftovers are logged as an
		// error and then forcibly removed.
		if (mainDrawGroup.getNoOfChildren() != 0) {
			CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR, "Scene root not empty after clear.", null );
			mainDrawGroup.removeAllChildren();
		}
	}
	
	private void addProjObject(RenderDrawProj2DJNI projObject) {
		// All projection data goes into one SceneGraphDrawProj with id 0; later calls add to the
		// same object.
		if (this.projObject == null) {
			this.projObject = new SceneGraphDrawProj(0);
		}	
		this.projObject.addObject(projObject);
	}
	
	private void attachProjObject() {
		if (projObject == null) return;
		// The projection object is removed from the current group before being added, so it is not
		// added to that group twice.
		if (drawGroup.doesChildExists(projObject.getChildId())) {
			drawGroup.removeChild(projObject.getChildId());
		}
		drawGroup.addDrawObject(projObject);
	}
	
	/**
	 * Returns the tracked solid for this id or creates one, attaching it to the current drawGroup
	 * at creation time. If the id already belongs to another kind of object, an error is logged
	 * and null is returned.
	 */
	private SceneGraphDrawObjectSolid getSolidObject(int id) {
		SceneGraphDrawObject result = drawObjects.get(id);
		if (result == null) {
			result = new SceneGraphDrawObjectSolid(id);
			drawGroup.addDrawObject(result);
			drawObjects.put(id, result);
		} else if (!(result instanceof SceneGraphDrawObjectSolid)) {
			CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR, "Draw object of different types has same id.", null );
			result = null;
		}
		return (SceneGraphDrawObjectSolid)result;
	}

	/**
	 * Same create-or-reuse rule as getSolidObject, for faces.
	 */
	private SceneGraphDrawObjectFace getFaceObject(int id) {
		SceneGraphDrawObject result = drawObjects.get(id);
		if (result == null) {
			result = new SceneGraphDrawObjectFace(id);
			drawGroup.addDrawObject(result);
			drawObjects.put(id, result);
		} else if (!(result instanceof SceneGraphDrawObjectFace)) {
			CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR, "Draw object of different types has same id.", null );
			result = null;
		}
		return (SceneGraphDrawObjectFace)result;
	}
	
	/**
	 * Same create-or-reuse rule as getSolidObject, for curves.
	 */
	private SceneGraphDrawObjectCurve getCurveObject(int id) {
		SceneGraphDrawObject result = drawObjects.get(id);
		if (result == null) {
			result = new SceneGraphDrawObjectCurve(id);
			drawGroup.addDrawObject(result);
			drawObjects.put(id, result);
		} else if (!(result instanceof SceneGraphDrawObjectCurve)) {
			CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR, "Draw object of different types has same id.", null );
			result = null;
		}
		return (SceneGraphDrawObjectCurve)result;
	}		
	
	/**
	 * Same create-or-reuse rule as getSolidObject, for points.
	 */
	private SceneGraphDrawObjectPoint getPointObject(int id) {
		SceneGraphDrawObject result = drawObjects.get(id);
		if (result == null) {
			result = new SceneGraphDrawObjectPoint(id);
			drawGroup.addDrawObject(result);
			drawObjects.put(id, result);
		} else if (!(result instanceof SceneGraphDrawObjectPoint)) {
			CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR, "Draw object of different types has same id.", null );
			result = null;
		}
		return (SceneGraphDrawObjectPoint)result;
	}

	@Override
	protected void onGuiEvent(GuiEvent event) {
		switch(event.getType()) {
			case DRAWSELECTIONDIMENSIONCHANGED: 
				int dimension  = event.getSelectionDimension();
				// Pick settings follow the new dimension in every case, but while an edit handler
				// exists, this scene's stored dimension and markings are left as they are.
				updatePickSettings(dimension);
				if (editMouseHandler != null) {
					editMouseHandler.setSelectionDimension(dimension);
				} else {
					setSelectionDimension(dimension);
					updateDimension(dimension);
				}
				getCanvas().render();
				break;
				
			case CLEAREDITOBJECT:
				// Normal mode is restored first so the updates below are not skipped; the
				// dimension is read from the GUI model because changes made during edit mode were
				// not applied here.
				drawMode = DrawMode.NORMAL;
				int selDim = getManager().getGuiModel().getDrawSelectionDimension();
				updatePickSettings(selDim);
				updateSelection(selDim);
				updateDimension(selDim);
				break;
				
			case ADDEDITOBJECT:
				// The mode is set before the updates, so pick settings switch to the overlay and
				// updateSelection returns without touching markings.
				drawMode = DrawMode.EDITOBJECT;
				selDim = getManager().getGuiModel().getDrawSelectionDimension();
				updatePickSettings(selDim);
				updateSelection(selDim);
				getCanvas().render();
				break;
		default:
			break;
		}
	}

	@Override
	public void onRenderData(RenderDataEvent event) {
		// Each event starts out targeting the main group, so a redirect made for an earlier event
		// does not carry over.
		setDrawGroup(mainDrawGroup);
		switch(event.getEventType()) {
			case Add:
				if (event.getDataType() == IRenderData.Type.WorkPlane) { // workplane
					// Activating the group makes later 2D data in a 3D view go into it.
					workPlaneGroup.setActive(true);
					workPlaneGroup.setWorkPlane(event.getWorkPlane());
				} else if(event.getSDim() == 3) {
					RenderDraw3DJNI djni = (RenderDraw3DJNI)event.getDrawObject3D().getNativeObject();
					switch(djni.getType()) {
						case Solid3D: 
							SceneGraphDrawObjectSolid solObject = this.getSolidObject(djni.getId());
							solObject.fillObject(djni);
							// check and report possible problems with faces
							int n = djni.getNumberOfSheets();
							for (int i = 0; i < n; ++i) {
								if (!djni.isSheetValid(i)) {
									// notify the user that some faces failed to render
									StringBuilder sb = new StringBuilder("Failed_to_render_draw_face_warning#");
									sb.append(GeomNameFormatter.format(getManager().getGuiModel().getGeomMap(), djni.getId()));
									sb.append('#').append(i + 1); // convert to 1-based numbering
									getManager().appendLogMessage(sb.toString());
								}
							}
							break;
						case Face3D: 
							SceneGraphDrawObjectFace faceObject = this.getFaceObject(djni.getId());
							faceObject.fillObject(djni);
							// check and report possible problems with faces
							n = djni.getNumberOfSheets();
							for (int i = 0; i < n; ++i) {
								if (!djni.isSheetValid(i)) {
									// notify the user that some faces failed to render
									StringBuilder sb = new StringBuilder("Failed_to_render_draw_face_warning#");
									sb.append(GeomNameFormatter.format(getManager().getGuiModel().getGeomMap(), djni.getId()));
									sb.append('#').append(i + 1); // convert to 1-based numbering
									getManager().appendLogMessage(sb.toString());
								}
							}
							break;
						case Curve3D: 
							SceneGraphDrawObjectCurve curveObject = this.getCurveObject(djni.getId());
							curveObject.fillObject(djni);
							break;
						case Point3D: 
							SceneGraphDrawObjectPoint pointObject = this.getPointObject(djni.getId());
							pointObject.fillObject(djni);
							break;	
					}
				} else if(event.getSDim() == 2) {
					// 2D data is redirected into the work plane group only when the plane is
					// active and the view is 3D.
					if ( (workPlaneGroup != null) && workPlaneGroup.isActive() 
						&& event.getViewDim() == 3) {
						setDrawGroup(workPlaneGroup);
					}
					if (event.isRenderDrawEdit2D()) {
						// An object id of -1 installs no handler. Otherwise any existing handler
						// is unregistered before being replaced, so only one edit handler is
						// registered at a time.
						if (event.getDrawEditObject2D().getObjectId() != -1) {
							if (editMouseHandler == null) {
								editMouseHandler = new EditObjectVisualizationMouseHandler(
								getManager(), event.getDrawEditObject2D(), (DrawObject)event.getSelectionModel());
							} else {
								canvas.getMouseHandlerManager().removeHandler(editMouseHandler);
								editMouseHandler = new EditObjectVisualizationMouseHandler(
								getManager(), event.getDrawEditObject2D(), (DrawObject)event.getSelectionModel());
							}
							canvas.getMouseHandlerManager().addHandler(editMouseHandler);
						}
					} else if (event.isRenderDrawProj2D()) {
						RenderDrawProj2DJNI projObject = (RenderDrawProj2DJNI)event.getDrawProjObject2D().getNativeObject();
						// Projection data is added to the shared projection object, which is then
						// reattached to the current group.
						addProjObject(projObject);	
						attachProjObject();
					} else {
						RenderDraw2DJNI djni = (RenderDraw2DJNI)event.getDrawObject2D().getNativeObject();
						switch(djni.getType()) {
							case Face2D: 
								SceneGraphDrawObjectFace faceObject = this.getFaceObject(djni.getId());
								faceObject.fillObject(djni);
								// check and report possible problems with faces
								int n = djni.getNumberOfFaces();
								for (int i = 0; i < n; ++i) {
									if (!djni.isValidFac(i)) {
										// notify the user that some faces failed to render
										StringBuilder sb = new StringBuilder("Failed_to_render_draw_face_warning#");
										sb.append(GeomNameFormatter.format(getManager().getGuiModel().getGeomMap(), djni.getId()));
										sb.append('#').append(i + 1); // convert to 1-based numbering
										getManager().appendLogMessage(sb.toString());
									}
								}
								break;
							case Curve2D: 
								SceneGraphDrawObjectCurve curveObject = this.getCurveObject(djni.getId());
								curveObject.fillObject(djni);
								break;
							case Point2D: 
								SceneGraphDrawObjectPoint pointObject = this.getPointObject(djni.getId());
								pointObject.fillObject(djni);
								break;	
						}
						// The projection object is reattached after each ordinary 2D object is
						// filled.
						attachProjObject();
					}
				} else if (event.getSDim() == 1) {
					// 1D data uses the same create-or-reuse helpers as 2D and 3D data.
					RenderDraw1DJNI djni = (RenderDraw1DJNI)event.getDrawObject1D().getNativeObject();
					switch(djni.getType()) {
						case Curve1D: 
							SceneGraphDrawObjectCurve curveObject = this.getCurveObject(djni.getId());
							curveObject.fillObject(djni);
							break;
						case Point1D: 
							SceneGraphDrawObjectPoint pointObject = this.getPointObject(djni.getId());
							pointObject.fillObject(djni);
							break;	
					}
				}
				break;
			case Remove:
				if (event.getDataType() == IRenderData.Type.WorkPlane) {
					if (workPlaneGroup != null) {
						// Only objects whose child lives in the work plane group are disposed and
						// removed from the map, through iterator.remove, which allows removal
						// during iteration. The group is then deactivated and cleared of any
						// remaining children.
						Iterator<SceneGraphDrawObject> it = drawObjects.values().iterator();
						while (it.hasNext()) {
							SceneGraphDrawObject o = it.next();
							if (workPlaneGroup.doesChildExists(o.getChildId())) {
								workPlaneGroup.removeChild(o.getChildId());
								o.dispose();
								it.remove();
							}
						}
						workPlaneGroup.setActive(false);
						workPlaneGroup.removeAllChildren();
					}
				} else if(event.isRenderDrawEdit2D()) {
					// Removing the edit object only unregisters its mouse handler; no scene
					// objects change.
					if (editMouseHandler != null) {
						canvas.getMouseHandlerManager().removeHandler(editMouseHandler);
						editMouseHandler = null;
					}
				} else {
					// Any other removal is treated as a RemoveRenderDataEvent; ids that are not
					// tracked are skipped.
					RemoveRenderDataEvent e = (RemoveRenderDataEvent)event;
					int[] ids = e.getObjectIDs();
					for (int objectID : ids) {
						SceneGraphDrawObject object = drawObjects.get(objectID);
						if (object != null) {
							removeObject(object);
							drawObjects.remove(objectID);
						}
					}
				}
				break;
		}
	}
	
	@Override
	public SceneGraphNode getSceneRoot() {
		return mainDrawGroup;
	}
	
	/**
	 * Every id must be in drawObjects; each one gets a whole-object Suppressed mark.
	 */
	protected void suppressObjects(int[] suppresedObjects) {
		for (int i = 0; i < suppresedObjects.length; i++) {
			drawObjects.get(suppresedObjects[i]).mark(SceneGraphObject.MarkingType.Suppressed);
		}
	}
	
	/**
	 * edim selects the part: 0 point, 1 edge, 2 face, 3 subdomain, anything else throws
	 * FlException. Example: edim 1, indices {4, 7} and renderSuppress true mark edges 4 and 7 of
	 * objTag as suppressed, while false unmarks them.
	 */
	protected void setSuppressed(int objTag, int edim, final int[] indicies, boolean renderSuppress) {
		SceneGraphObject.Part part = SceneGraphObject.Part.Subdomain;
		switch(edim) {
			case 0: part = SceneGraphObject.Part.Point; break;
			case 1: part = SceneGraphObject.Part.Edge; break;
			case 2: part = SceneGraphObject.Part.Face; break;
			case 3: part = SceneGraphObject.Part.Subdomain; break;
			default: throw new FlException("Illegal edim value: " + edim);
		}
		
		SceneGraphDrawObject o = drawObjects.get(objTag);
		for (int i = 0; i < indicies.length; i++) {
			if (renderSuppress)
				o.mark(part, indicies[i], SceneGraphObject.MarkingType.Suppressed);
			else
				o.unmark(part, indicies[i], SceneGraphObject.MarkingType.Suppressed);
		}
		
	}
	
	/**
	 * Clears Suppressed marks on all parts of every tracked object.
	 */
	protected void clearSuppressed() {
		for (Iterator<SceneGraphDrawObject> it = drawObjects.values().iterator(); it.hasNext();) {
			it.next().unmarkAll(SceneGraphObject.Part.All, SceneGraphObject.MarkingType.Suppressed);
		}		
	}

	/**
	 * Every id must be tracked; each one gets a whole-object Unpickable mark.
	 */
	protected void setUnpickable(int[] unpickableObjects) {
		for (int i = 0; i < unpickableObjects.length; i++) {
			drawObjects.get(unpickableObjects[i]).mark(SceneGraphObject.MarkingType.Unpickable);
		}
	}
	
	/**
	 * Uses the same edim-to-part mapping as setSuppressed, but only ever marks parts as
	 * Unpickable.
	 */
	protected void setUnpickableParts(int objTag, int edim, int[] parts) {
		SceneGraphObject.Part part = SceneGraphObject.Part.Subdomain;
		switch(edim) {
			case 0: part = SceneGraphObject.Part.Point; break;
			case 1: part = SceneGraphObject.Part.Edge; break;
			case 2: part = SceneGraphObject.Part.Face; break;
			case 3: part = SceneGraphObject.Part.Subdomain; break;
			default: throw new FlException("Illegal edim value: " + edim);
		}
		
		SceneGraphDrawObject drawObject = drawObjects.get(objTag);
		for (int i = 0; i < parts.length; i++) {
			drawObject.mark(part, parts[i], SceneGraphObject.MarkingType.Unpickable);
		}		
	}
	
	/**
	 * Clears Unpickable marks on all parts of every tracked object.
	 */
	protected void clearUnpickable() {
		for (Iterator<SceneGraphDrawObject> it = drawObjects.values().iterator(); it.hasNext();) {
			it.next().unmarkAll(SceneGraphObject.Part.All, SceneGraphObject.MarkingType.Unpickable);
		}		
	}
	
	/**
	 * The changed ids and change types are parallel arrays read at the same index. A type found in
	 * marks is marked; otherwise its marking is looked up in unmarks. Untracked ids are skipped,
	 * and the canvas renders once after the loop.
	 */
	private void applyMarkingChanges(DrawObjectEvent e, Map<ChangeType, MarkingType> marks, Map<ChangeType, MarkingType> unmarks) {
		for (int i = 0, length = e.getChangedObjects().length; i < length; i++) {
			int objID = e.getChangedObjects()[i];
			SceneGraphDrawObject o = drawObjects.get(objID);
			if (o != null) {
				DrawObjectEvent.ChangeType type = e.getChangeTypes()[i];
				MarkingType mark = marks.get(type);
				if (mark != null) {
					o.mark(mark);
				} else {
					mark = unmarks.get(type);
					o.unmark(mark);
				}
			}			
		}
		getCanvas().render();		
	}
	
	/**
	 * Turns selection manager notifications into markings on the scene objects of this definition.
	 */
	private class SelectionAndSuppressionListener implements com.zentaria.guimph.events.SelectionListener, SuppressionListener {
		@Override
		public void drawDomainSelectionChanged(DomainSelectionEvent e) {
			for (DomainEvent de : e.getEvents()) {
				// Each domain event's selection model id is used to look up the tracked scene
				// object, whose selection handler applies the change; the canvas renders once
				// after all events.
				applyDomainSelection(drawObjects.get(de.getSelectionModel().getId()).getSelectionHandler(), de);
			}	
			getCanvas().render();
		}

		@Override
		public void drawObjectSelectionChanged(DrawObjectEvent e) {
			// Example: SELECT marks Selected and CONFIRM marks Locked, while DESELECT and
			// UNCONFIRM remove those same markings.
			HashMap<ChangeType, MarkingType> marks = new HashMap<ChangeType, MarkingType>();
			marks.put(ChangeType.SELECT, MarkingType.Selected);
			marks.put(ChangeType.CONFIRM, MarkingType.Locked);
			
			HashMap<ChangeType, MarkingType> unmarks = new HashMap<ChangeType, MarkingType>();
			unmarks.put(ChangeType.DESELECT, MarkingType.Selected);
			unmarks.put(ChangeType.UNCONFIRM, MarkingType.Locked);
			
			applyMarkingChanges(e, marks, unmarks);
		}
		
		@Override
		public void drawObjectSuppressionChanged(DrawObjectEvent e) {
			HashMap<ChangeType, MarkingType> marks = new HashMap<ChangeType, MarkingType>();
			// For suppression, SELECT means suppress and DESELECT means unsuppress, both using the
			// Suppressed marking.
			marks.put(ChangeType.SELECT, MarkingType.Suppressed);
			HashMap<ChangeType, MarkingType> unmarks = new HashMap<ChangeType, MarkingType>();
			unmarks.put(ChangeType.DESELECT, MarkingType.Suppressed);
			applyMarkingChanges(e, marks, unmarks);
		}

		@Override
		public void drawDomainSuppressionChanged(DomainSelectionEvent[] event) {
			final int n = event.length;
			for (int i = 0; i < n; ++i) {
				DomainSelectionEvent dse = event[i];
				final int edim = dse.getDimension();
				final DomainEvent[] evts = dse.getEvents();
				for (DomainEvent evt : evts) {
					// Each domain event's indices are split by change type, and setSuppressed is
					// then called twice per event. Example: edim 2, indices {2, 5} with types
					// {SELECT, DESELECT} suppress face 2 and unsuppress face 5. Any type other
					// than SELECT counts as unsuppress.
					IndexSet suppressIdx   = new IndexSet();
					IndexSet unsuppressIdx = new IndexSet();
					final int[] idx   = evt.getChangedIndices();
					final DomainEvent.ChangeType[] types = evt.getChangeTypes();
					final int m = idx.length;
					for (int j = 0; j < m; ++j) {
						if (types[j].equals(DomainEvent.ChangeType.SELECT)) {
							suppressIdx.add(idx[j]);
						} else {
							unsuppressIdx.add(idx[j]);
						}
					}
					
					setSuppressed(evt.getSelectionModel().getId(), edim, suppressIdx.toArray(), true);
					setSuppressed(evt.getSelectionModel().getId(), edim, unsuppressIdx.toArray(), false);
				}
			}
			getCanvas().render();
		}

		/**
		 * Ignores the flag; no markings change here.
		 */
		@Override
		public void drawSuppressionInverted(boolean val) {
		}
		
		/**
		 * Takes no action after selection handling.
		 */
		@Override
		public void postSelectionChangedHandled() {
			
		}
	}
	
}
