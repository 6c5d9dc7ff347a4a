// Stand-in for the platform's com.zentaria.guigraphics.model.GuiModelBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.model;

import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import java.util.List;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public interface GuiModelBase extends EObject {
	public default void addGeomSequenceEventHandlers(com.zentaria.guigraphics.submodel.SubModel subModel, GeomSequence geomSeq) {
	}

	public default void addShowExpandListener(Object a0) {
	}

	public default com.zentaria.guigraphics.submodel.SubModel addSubModel(GeomSequence geomSeq) {
		return null;
	}

	/**
	 * Every feature gives null in this stub, unlike EMF's EObject.eGet, which gives the value the
	 * object holds for that feature.
	 */
	public default Object eGet(EStructuralFeature attribute) {
		return null;
	}

	/** Sets a Boolean attribute as EObject.eSet does. */
	public default void eSet(EStructuralFeature attribute, boolean newSetting) {
		eSet(attribute, (Object) newSetting);
	}

	public default com.zentaria.guigraphics.submodel.SubModel getCreateSubModel(IGeomSequence igs) {
		return null;
	}

	public default com.zentaria.model.dbimodel.GeomSequence getCurrentGeomSequence() {
		return null;
	}

	public default Object getCurrentMeshModel() {
		return null;
	}

	public default com.zentaria.model.dbimodel.MeshSequence getCurrentMeshSequence() {
		return null;
	}

	public default com.zentaria.guigraphics.submodel.SubModel getCurrentSubModel() {
		return null;
	}

	public default WorkPlaneFeature getCurrentWorkPlane() {
		return null;
	}

	public default int getDimension() {
		return 0;
	}

	public default int getDrawSelectionDimension() {
		return 0;
	}

	public default com.zentaria.guimph.draw.GeomMap getGeomMap() {
		return null;
	}

	public default int getGeomSelectionDimension() {
		return 0;
	}

	public default GuiInfo.GuiViewType getGuiView() {
		return null;
	}

	public default Object getLastWorkPlane() {
		return null;
	}

	public default Model getModel() {
		return null;
	}

	public default <R> R getPreviousSubModel() {
		return null;
	}

	public default <R> List<R> getSubModels() {
		return null;
	}

	public default int getViewDimension() {
		return 0;
	}

	public default void mute() {
	}

	public default void resetLastWorkPlane(com.zentaria.model.dbimodel.GeomSequence currentGeomSequence) {
	}

	public default void restoreEventHandlers() {
	}

	public default void setCurrentGeomSequence(Object geomSequence) {
	}

	public default void setCurrentMeshModel(Object a0) {
	}

	public default void setCurrentMeshSequence(MeshSequence sequence) {
	}

	public default void setCurrentPlotID(int tag) {
	}

	public default void setCurrentSubModel(Object a0) {
	}

	public default void setCurrentWorkPlane(Object workPlane) {
	}

	public default void setDrawSelectionLevel(SelectionLevel level) {
	}

	public default void setGeomSelectionDimension(int selectionDimension) {
	}

	public default void setGuiView(Object a0) {
	}

	public default void setModel(Model model) {
	}

	public default void setSelection(Selection selection) {
	}

	public default void synchronizeSavePointSubModels() {
	}

	public default void unmute() {
	}
}
