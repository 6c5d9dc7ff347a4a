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
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;

public class GuiModelBase {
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

	public EList<Adapter> eAdapters() {
		return null;
	}

	public TreeIterator<EObject> eAllContents() {
		return null;
	}

	public EClass eClass() {
		return null;
	}

	public EObject eContainer() {
		return null;
	}

	public EStructuralFeature eContainingFeature() {
		return null;
	}

	public EReference eContainmentFeature() {
		return null;
	}

	public EList<EObject> eContents() {
		return null;
	}

	public EList<EObject> eCrossReferences() {
		return null;
	}

	public boolean eDeliver() {
		return false;
	}

	public Object eGet(EStructuralFeature arg0, boolean arg1) {
		return null;
	}

	public Object eInvoke(EOperation arg0, EList<?> arg1) throws InvocationTargetException {
		return null;
	}

	public boolean eIsProxy() {
		return false;
	}

	public boolean eIsSet(EStructuralFeature arg0) {
		return false;
	}

	public void eNotify(Notification arg0) {
	}

	public Resource eResource() {
		return null;
	}

	public void eSet(EStructuralFeature arg0, Object arg1) {
	}

	public void eSetDeliver(boolean arg0) {
	}

	public void eUnset(EStructuralFeature arg0) {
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
