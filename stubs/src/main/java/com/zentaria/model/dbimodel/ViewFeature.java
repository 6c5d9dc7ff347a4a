// Stand-in for the platform's com.zentaria.model.dbimodel.ViewFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.applapi.IVariableData;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.util.IModelViewAttachable;
import java.util.ArrayList;
import java.util.List;

public class ViewFeature extends IModelViewAttachable {
	public ViewFeature() {
	}

	public GeomSequence create(String tag, int sDim) {
		return null;
	}

	public Physics create(String tag, Object applModeId, String a2, String[][] array) {
		return null;
	}

	public Physics create(String tag, String applmodeID, String a2) {
		return null;
	}

	public List<String> getActiveProperties(boolean a0) {
		return null;
	}

	public Object getAllGeomSequences() {
		return null;
	}

	public boolean getBoolean(String a0) {
		return false;
	}

	public View getContainer() {
		return null;
	}

	public double[] getDoubleArray(String a0) {
		return null;
	}

	public IGeomOperation getOperation() {
		return null;
	}

	public List<Object> getGeoms() {
		return new ArrayList<>();
	}

	public List<Object> getPhysints() {
		return null;
	}

	public String getReferenceTag() {
		return null;
	}

	public IVariableData getVarData() {
		return null;
	}

	public boolean hasTag(String geomTag) {
		return false;
	}

	public void initLocalProperties() {
	}

	public String[][] insert(String path, String[] selection2, String[] selectedNames) {
		return null;
	}

	public int length() {
		return 0;
	}

	public void remove(String tag) {
	}

	public void safeSetLocalProperty(String a0, boolean isSketch) {
	}

	public void setCameraProjection(String string) {
	}

	public Placeholder_ViewFeature_stream stream() {
		return null;
	}

	public String[] tags() {
		return null;
	}

	public String uniquetag(String defaultIdentifier) {
		return null;
	}
}
