// Stand-in for the platform's com.zentaria.model.internal.Model: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

import com.zentaria.model.dbimodel.DatasetFeatureList;
import com.zentaria.model.dbimodel.MeshList;
import com.zentaria.model.dbimodel.ModelNodeList;
import com.zentaria.model.dbimodel.ViewFeature;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.util.ModelType;

public class Model extends ModelNodeList {
	public Model() {
	}

	public DatasetFeatureList batch() {
		return null;
	}

	public Model batch(String s1) {
		return null;
	}

	public void dispose() {
	}

	public Object eResource() {
		return null;
	}

	public ViewFeature geom() {
		return null;
	}

	public com.zentaria.model.dbimodel.GeomSequence geom(String geomSequenceName) {
		return null;
	}

	public Model getSavePointModel(String savePointTag) {
		return null;
	}

	public boolean isSavePoint() {
		return false;
	}

	public MeshList<? extends com.zentaria.model.dbimodel.MeshSequence> mesh() {
		return null;
	}

	public MeshSequence mesh(String meshSequenceName) {
		return null;
	}

	public com.zentaria.model.dbimodel.ModelEntity modelNode() {
		return null;
	}

	public ViewFeature physics() {
		return null;
	}

	public Physics physics(Object physicsTag) {
		return null;
	}

	public Placeholder_Model_savePoint savePoint(String tag) {
		return null;
	}

	public DatasetFeatureList sol() {
		return null;
	}

	public Model sol(String s1) {
		return null;
	}

	public StudyList study() {
		return null;
	}
}
