// Stand-in for the platform's com.zentaria.model.featuredata.NonEntityProviderFactory: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.ICommonFeatureID;

public class NonEntityProviderFactory {
	public NonEntityProviderFactory() {
	}

	public Object createApplicationFormsFeatureData(IModelDesktopDataModel desktopDataModel, Model model) {
		return null;
	}

	public Object createApplicationLocalFieldsFeatureData(IModelDesktopDataModel ddm, PropFeature features) {
		return null;
	}

	public Object createApplicationLocalMethodsFeatureData(IModelDesktopDataModel ddm, PropFeature features) {
		return null;
	}

	public Object createCommonListFeatureData(ICommonFeatureID.SubListID id, IModelDesktopDataModel desktop, Model model) {
		return null;
	}

	/** The Global Definitions node of each model. */
	private final java.util.Map<Model, GlobalFeatureData> globals = new java.util.WeakHashMap<>();

	public Object createGlobalFeatureData(IModelDesktopDataModel desktop, Model model) {
		return getGlobalFeatureDataOrNull(model);
	}

	public GlobalFeatureData getGlobalFeatureDataOrNull(Model model) {
		return model == null ? null : globals.computeIfAbsent(model, GlobalFeatureData::new);
	}

	private static NonEntityProviderFactory instance;

	public static NonEntityProviderFactory instance() {
		if (instance == null) {
			instance = new NonEntityProviderFactory();
		}
		return instance;
	}

	public void removeFromMaps(String buildTag) {
	}
}
