// Stand-in for the platform's com.zentaria.model.dbimodel.ExtraDimFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ExtraDimFeature extends ModelEntity {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public ExtraDimFeature() {
	}

	public void addFlag(Object a0) {
	}

	public Model getModel() {
		return super.getModel();
	}

	public Placeholder_ExtraDimFeature_getOperation getOperation() {
		return (Placeholder_ExtraDimFeature_getOperation) parts.computeIfAbsent("getOperation", k -> new Placeholder_ExtraDimFeature_getOperation());
	}

	public void model(String tag) {
	}

	public Selection selection(String a0) {
		return null;
	}
}
