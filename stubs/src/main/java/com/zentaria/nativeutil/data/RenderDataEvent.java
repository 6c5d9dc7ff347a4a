// Stand-in for the platform's com.zentaria.nativeutil.data.RenderDataEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class RenderDataEvent {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public RenderDataEvent() {
	}

	/** What the event carries to the renderer (the data of an object, a marking), its kind, and the object's id. */
	private Object data;

	private Object eventType;

	private int objectID;

	private String targetAxis;

	private Object database;

	public RenderDataEvent(Object workPlane, Object a1) {
		this.data = workPlane;
		this.eventType = a1;
	}

	public Object getData() {
		return data;
	}

	public int getObjectID() {
		return objectID;
	}

	/** The diagram database handed to the renderer (a diagram's render event). */
	public Object getXMLDatabaseFile() {
		return database;
	}

	public Object getDataType() {
		return null;
	}

	public RenderDrawEdit2D getDrawEditObject2D() {
		return null;
	}

	public Placeholder_RenderDataEvent_getDrawObject1D getDrawObject1D() {
		return (Placeholder_RenderDataEvent_getDrawObject1D) parts.computeIfAbsent("getDrawObject1D", k -> new Placeholder_RenderDataEvent_getDrawObject1D());
	}

	public Placeholder_RenderDataEvent_getDrawObject2D getDrawObject2D() {
		return (Placeholder_RenderDataEvent_getDrawObject2D) parts.computeIfAbsent("getDrawObject2D", k -> new Placeholder_RenderDataEvent_getDrawObject2D());
	}

	public Placeholder_RenderDataEvent_getDrawObject3D getDrawObject3D() {
		return (Placeholder_RenderDataEvent_getDrawObject3D) parts.computeIfAbsent("getDrawObject3D", k -> new Placeholder_RenderDataEvent_getDrawObject3D());
	}

	public Placeholder_RenderDataEvent_getDrawProjObject2D getDrawProjObject2D() {
		return (Placeholder_RenderDataEvent_getDrawProjObject2D) parts.computeIfAbsent("getDrawProjObject2D", k -> new Placeholder_RenderDataEvent_getDrawProjObject2D());
	}

	public RenderDataEvent.EventType getEventType() {
		return eventType instanceof EventType ? (EventType) eventType : null;
	}

	public int getSDim() {
		return 0;
	}

	public Object getSelectionModel() {
		return null;
	}

	public String getTargetAxis() {
		return targetAxis;
	}

	public Object getTargetTitle() {
		return null;
	}

	public RenderDataEvent.TargetType getTargetType() {
		return null;
	}

	public com.zentaria.model.dbimodel.ViewBase getView() {
		return null;
	}

	public int getViewDim() {
		return 0;
	}

	public Object getWorkPlane() {
		return null;
	}

	public boolean isAutoView() {
		return false;
	}

	public boolean isPostOnlyView() {
		return false;
	}

	public boolean isRenderDrawEdit2D() {
		return false;
	}

	public boolean isRenderDrawProj2D() {
		return false;
	}

	public void setObjectID(int objId) {
		objectID = objId;
	}

	public void setTargetAxis(String main) {
		targetAxis = main;
	}

	public void setViewDim(int viewdim) {
	}

	public void setXMLDatabaseFile(Object diagramContribution) {
		database = diagramContribution;
	}

	public enum EventType {
		AXIS_VIEW, Add, Remove, SHAPE, STYLE, CLEAR, RENDER, WINDOW_LOCKED, ADD, UPDATE, REMOVE, DIAGRAM_MARKING;

		public static final Object DRAW_EDIT_MANAGER = null;

		public static final Object SELECTION_SHAPE = null;

		public static final Object WORKPLANE_REMOVE = null;

		public static final Object WORKPLANE_UPDATE = null;

		public static final Object WORK_PLANE = null;

		public static final Object WORK_PLANE_DISABLED = null;
	}

	public enum TargetType {
		DEFAULT, DRAW, DRAWSKETCH, DRAW_SKETCH, GEOM, GEOMETRY, GRAPHICS, MAIN, MESH, MODEL, POST, SKETCH, DIAGRAM;
	}
}
