// Stand-in for the platform's com.zentaria.model.edit.util.GuiInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.model.dbimodel.DiagramFeature;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.TableBaseFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.design.DesignEntity;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.GeomSequence;

public class GuiInfo {
	/** The Model Builder node the info is for (an entity, or a node that stands for one). */
	private Object context;

	public GuiInfo() {
	}

	public GuiInfo(Object context) {
		this.context = context;
	}

	/** The entity the context stands for, and its containers up to the model. */
	private java.util.List<Object> contextChain() {
		java.util.List<Object> chain = new java.util.ArrayList<>();
		Object o = context instanceof com.zentaria.model.featuredata.INonEntityItemProvider
				&& !(context instanceof com.zentaria.model.dbimodel.PrimitiveModelEntity)
				? ((com.zentaria.model.featuredata.INonEntityItemProvider) context).getAssociatedItem() : context;
		for (; o instanceof com.zentaria.model.dbimodel.PrimitiveModelEntity; o = ((com.zentaria.model.dbimodel.PrimitiveModelEntity) o).getContainer()) {
			chain.add(o);
		}
		return chain;
	}

	/** The first entity of the context chain of that class. */
	private <T> T inChain(Class<T> type) {
		for (Object o : contextChain()) {
			if (type.isInstance(o)) {
				return type.cast(o);
			}
		}
		return null;
	}

	public boolean doesAllowPhysicsSymbols() {
		return false;
	}

	public AppBuilderFeature getApplicationEntity() {
		return null;
	}

	public AppBuilderFeature getApplicationFeature() {
		return null;
	}

	public DesignEntity getBuilderPhysics() {
		return null;
	}

	public String getDesktopToolBarName() {
		return null;
	}

	public DiagramFeature getDiagramFeature() {
		return null;
	}

	public boolean getGetPreferredDesktopToolBarNameFromProvider() {
		return false;
	}

	/**
	 * The kind of view the graphics shows for the context: the one set for it, else results for a node under a plot,
	 * the mesh under a mesh sequence, the geometry under a geometry sequence; else the current one stays.
	 */
	public GuiInfo.GuiViewType getGuiViewType(GuiInfo.GuiViewType viewType) {
		if (guiViewType != null) {
			return guiViewType;
		}
		if (inChain(ResultFeature.class) != null) {
			return GuiViewType.POST;
		}
		if (inChain(com.zentaria.model.dbimodel.MeshSequence.class) != null) {
			return GuiViewType.MESH;
		}
		if (inChain(GeomSequence.class) != null) {
			// A geometry built up to a feature but not finalized shows its drawn objects.
			return inChain(GeomSequence.class).needsBuildFinal(true) ? GuiViewType.DRAW : GuiViewType.GEOM;
		}
		return viewType;
	}

	/** The component the context lies in: a containing component, or the one an entity names with model(). */
	public ModelNode getModelNode() {
		for (Object o : contextChain()) {
			if (o instanceof ModelNode) {
				return (ModelNode) o;
			}
			try {
				Object tag = o.getClass().getMethod("model").invoke(o);
				com.zentaria.model.dbimodel.Model model = ((com.zentaria.model.dbimodel.ModelEntity) o).getModel();
				if (tag instanceof String && model != null && model.modelNode().hasTag((String) tag)) {
					return model.modelNode().get((String) tag);
				}
			} catch (ReflectiveOperationException | ClassCastException e) {
				// no component named by this entity
			}
		}
		return null;
	}

	public String getOptionalViewID() {
		return null;
	}

	public Physics getPhysics() {
		return inChain(Physics.class);
	}

	public ResultFeature getPlotGroup() {
		return null;
	}

	public Study getStudy() {
		return inChain(Study.class);
	}

	public TableBaseFeature getTable(ContextInfo ctxInfo) {
		return null;
	}

	public GuiInfo.GuiViewType getViewType() {
		return null;
	}

	public Object getWorkPlane() {
		return null;
	}

	public boolean hasPreferredModelNode() {
		return getModelNode() != null;
	}

	public boolean hasPreferredTable(ContextInfo ctxInfo) {
		return false;
	}

	public boolean hasPreferredViewType() {
		return false;
	}

	public void onSet(ContextInfo ci) {
	}

	public void setDesktopToolBarName(String a0) {
	}

	public void setGeometry(GeomSequence geom) {
	}

	/** The kind of view set for the context, if any. */
	private GuiInfo.GuiViewType guiViewType;

	public void setGuiViewType(GuiInfo.GuiViewType a0) {
		guiViewType = a0;
	}

	public enum GuiViewType {
		DIAG, DRAW, DRAWSKETCH, GEOM, MESH, MESHGEOM, POST;

		public boolean isDrawOrSketch() {
			return this == DRAW || this == DRAWSKETCH;
		}

		public boolean isGeomMesh() {
			return this == GEOM || this == MESH || this == MESHGEOM;
		}
	}
}
