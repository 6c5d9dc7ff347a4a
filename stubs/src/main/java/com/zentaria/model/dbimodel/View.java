// Stand-in for the platform's com.zentaria.model.dbimodel.View: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.ILocalPropSideEffect;

public class View extends ViewBase {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public View() {
	}

	public void addSideEffectToLocalProperty(String propName, ILocalPropSideEffect localPropSideEffect) {
	}

	/** The view's axis settings (scales). */
	public ViewFeature axis() {
		return (ViewFeature) part("axis", () -> new ViewFeature());
	}

	/** The view's camera: where it looks from (position) and at (target, also the rotation point), which way is up; a new one looks from the default position at the origin. */
	public ViewFeature camera() {
		return part("camera", () -> {
			ViewFeature camera = new ViewFeature();
			camera.set("position", com.zentaria.core.view.camera.CameraDefaults.POSITION.clone()).set("target", new double[3]).set("up", new double[] { 0, 0, 1 });
			camera.set("rotationpoint", new double[3]);
			return camera;
		});
	}

	public boolean getBoolean(String a0) {
		return false;
	}

	public ViewFeature getCamera() {
		return camera();
	}


	public double getDouble(String a0) {
		return 0;
	}

	public ViewFeatureList getFeature() {
		return (ViewFeatureList) part("getFeature", () -> new ViewFeatureList());
	}

	/** The tag of the geometry the view shows, as the view list was given it. */
	String geomTag;

	public GeomSequence getGeomSequence() {
		Model model = getModel();
		return geomTag == null || model == null || !model.geom().hasTag(geomTag) ? null : model.geom().get(geomTag);
	}

	/** A view of a geometry is a model view of the geometry's space dimension. */
	public String getOperationID() {
		GeomSequence geom = getGeomSequence();
		return geom == null || geom.getSDim() < 1 ? null : "ModelView" + geom.getSDim() + "D";
	}

	/** The space dimension of the geometry the view shows; 0 without one. */
	public int getSDim() {
		GeomSequence geom = getGeomSequence();
		return geom == null ? 0 : geom.getSDim();
	}

	public String getString(String hideStatusKey) {
		return null;
	}

	public int getViewDim() {
		return getSDim();
	}

	public boolean hasProperty(String propName) {
		return false;
	}

	public HideGeomList hideEntities() {
		return (HideGeomList) part("hideEntities", () -> new HideGeomList());
	}

	public HideGeom hideEntities(String a0) {
		return hideEntities().get(a0);
	}

	public Placeholder_View_hideMesh hideMesh() {
		return (Placeholder_View_hideMesh) parts.computeIfAbsent("hideMesh", k -> new Placeholder_View_hideMesh());
	}

	public HideMesh hideMesh(String a0) {
		return null;
	}

	public HideDrawList hideObjects() {
		return (HideDrawList) parts.computeIfAbsent("hideObjects", k -> new HideDrawList());
	}

	public HideDraw hideObjects(String a0) {
		return null;
	}

	public boolean isCurrent() {
		return false;
	}

	public boolean isGlobalcurrent() {
		return false;
	}


	public boolean isNew() {
		return false;
	}

	public String label() {
		return super.label();
	}

	/** The view's features (camera, lights): light() and getFeature() are one list. */
	public ViewFeatureList light() {
		return getFeature();
	}

	public void removeSideEffectFromLocalProperty(String propName, ILocalPropSideEffect localPropSideEffect) {
	}

	/** Back to the defaults: the view's hide nodes are deleted. */
	public void resetToDefault() {
		hideEntities().clear();
	}

	public void setCurrent(boolean a0) {
	}

	public void setGlobalcurrent(boolean a0) {
	}

	public void setIsNew(boolean a0) {
	}

	public String tag() {
		return super.tag();
	}
}
