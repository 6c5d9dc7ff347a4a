// Stand-in for the platform's com.zentaria.model.dbimodel.ModelEntityList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.dbimodel.application.AppBuilderFeature;

public class ModelEntityList<T extends ModelEntity> extends AppBuilderFeature {
	public ModelEntityList() {
	}

	public ModelEntity copy(String copyTag, String errorManagerName) {
		return null;
	}

	public ModelEntity copy(String copyTag, String errorManagerName, String nodeGroupContext) {
		return null;
	}

	public ModelEntity copyTo(String copyTag, String errorManagerName, String modelPanelAnchor) {
		return null;
	}

	public ModelNode create(Object uniquetag, Object defineAllFrames) {
		return null;
	}

	public ModelEntity duplicateTo(String uniqueTag, String tag, String modelPanelAnchor) {
		return null;
	}

	public PrimitiveModelEntity getContainer() {
		return null;
	}

	public View getCurrentView(com.zentaria.model.internal.GeomSequence sequence) {
		return null;
	}

	public Model getModel() {
		return null;
	}

	public String getUniqueName(String label) {
		return null;
	}

	public boolean hasCopyTo() {
		return false;
	}

	public boolean hasTag(String tag) {
		return false;
	}

	public void initLocalProperties() {
	}

	public boolean isInModel() {
		return false;
	}

	public boolean moveRequiresNewView(Object get, int targetIndex) {
		return false;
	}

	public void remove(String tag) {
	}

	public int size() {
		return 0;
	}
}
