// Stand-in for the platform's com.zentaria.guigraphics.model.impl.GuiModelBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.model.impl;

import com.zentaria.guigraphics.model.SubModel;
import com.zentaria.guigraphics.model.gridPanel;
import com.zentaria.guimph.events.GuiEventManager;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.NonEntityModelEventHandler;
import com.zentaria.util.interfaces.TreeNode;
import com.zentaria.util.interfaces.XmlNode;
import java.util.ArrayList;
import java.util.List;

/** An EMF object of the GUI model's class (the module's GuimodelPackage GuiModel): its attributes are held and given back, changes told to its adapters. */
public class GuiModelBase extends org.eclipse.emf.ecore.impl.MinimalEObjectImpl.Container {
	public int currentWorkPlaneId;

	public int dimension;

	public boolean eventsDisabled;

	public List<GuiEventManager> guiEventManagers = new ArrayList<>();

	/** The graphics starts on the geometry view. */
	public GuiInfo.GuiViewType guiView = GuiInfo.GuiViewType.GEOM;

	public int lastWorkPlaneId;

	public Model model;

	public gridPanel selectedGridPanel;

	public List<SubModel> subModels = new ArrayList<>();

	public int viewDimension;

	public SubModel window;

	public GuiModelBase() {
		eSetClass(com.zentaria.guimph.guimodel.GuimodelPackage.Literals.GUI_MODEL);
	}

	/** The geometry sequence the graphics works on. */
	private com.zentaria.model.dbimodel.GeomSequence currentGeomSequence;

	public com.zentaria.model.dbimodel.GeomSequence getCurrentGeomSequence() {
		return currentGeomSequence;
	}

	/** Makes another geometry current: kept, and a change is announced through each GUI event manager. */
	public void setCurrentGeomSequence(Object geomSequence) {
		if (geomSequence != currentGeomSequence) {
			currentGeomSequence = (com.zentaria.model.dbimodel.GeomSequence) geomSequence;
			for (GuiEventManager eventManager : new ArrayList<>(guiEventManagers)) {
				eventManager.fireCurrentGeometryChanged(null, currentGeomSequence);
			}
		}
	}

	/** The graphics' sub model of each geometry sequence, made when first asked for. */
	private final java.util.Map<IGeomSequence, com.zentaria.guigraphics.submodel.SubModel> geomSubModels = new java.util.HashMap<>();

	public com.zentaria.guigraphics.submodel.SubModel getCreateSubModel(IGeomSequence igs) {
		return geomSubModels.computeIfAbsent(igs, com.zentaria.guigraphics.submodel.mesh.GeomMeshSubModel::new);
	}

	/** The sub model of the current geometry sequence, or null without one. */
	public com.zentaria.guigraphics.submodel.SubModel getCurrentSubModel() {
		return currentGeomSequence == null ? null : getCreateSubModel(currentGeomSequence);
	}

	/** The kind of view the graphics shows (geometry, mesh, results, ...). */
	public GuiInfo.GuiViewType getGuiView() {
		return guiView;
	}

	/** Shows another kind of view: kept, and a change is announced through each GUI event manager. */
	public void setGuiView(Object view) {
		if (view != guiView) {
			guiView = (GuiInfo.GuiViewType) view;
			for (GuiEventManager eventManager : new ArrayList<>(guiEventManagers)) {
				eventManager.fireGuiViewChanged(guiView);
			}
		}
	}

	public void addAttribute(List<String> atts, String a1, Object a2) {
	}

	public void addGeomSequenceEventHandlers(SubModel subModel, GeomSequence geomSequence) {
	}

	public SubModel addSubModel(IGeomSequence gseq) {
		return null;
	}

	public boolean fromXML(TreeNode a0) {
		return false;
	}

	public MeshSequence getCurrentMeshSequence() {
		return null;
	}

	public WorkPlaneFeature getCurrentWorkPlane() {
		return null;
	}

	public WorkPlaneFeature getLastWorkPlane() {
		return null;
	}

	public Model getModel() {
		return model;
	}

	public List<SubModel> getSubModels() {
		return subModels;
	}

	protected void readXmlExtras(XmlNode node) {
	}

	public void restoreEventHandlers() {
	}

	public void setModel(Model model) {
		this.model = model;
	}

	public void synchronizeSavePointSubModels() {
	}
}
