// Stand-in for the platform's com.zentaria.model.dbimodel.ModelParamGroupCase: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ModelParamGroupCase extends ModelEntity {
	public ModelParamGroupCase() {
	}

	public ModelParamGroup group() {
		return getContainer() == null ? null : (ModelParamGroup) getContainer().getContainer();
	}

	public String label() {
		return super.label();
	}

	public void reset() {
	}

	public void reset(String[] names) {
	}

	public String tag() {
		return super.tag();
	}
}
