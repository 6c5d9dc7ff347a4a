// Stand-in for the platform's com.zentaria.application.util.AddinImporter: imports an add-in into the model as an add-in import feature holding the add-in's features.
package com.zentaria.application.util;

import com.zentaria.model.application.util.AddinInfo;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.operationID.AppOperationID;
import java.util.function.Supplier;

public class AddinImporter {
	private AddinInfo addin;

	private Supplier<Model> model;

	public AddinImporter() {
	}

	public AddinImporter(AddinInfo addin, Supplier<Model> model) {
		this.addin = addin;
		this.model = model;
	}

	/**
	 * Adds the import feature to the model's application features: its scope and file are the add-in's, its label the
	 * add-in's description, and it holds one feature per form and method of the add-in, tagged by its name.
	 */
	public PropFeature createFeature() {
		com.zentaria.model.dbimodel.application.AppBuilderFeatureList<PropFeature> features = model.get().appBuilderFeature();
		PropFeature feature = features.create(features.uniquetag("addin"), AppOperationID.ADDIN_IMPORT.id());
		feature.label(addin.description);
		feature.set(AppPropertyID.SCOPE.getId(), addin.scope);
		feature.set("filename", addin.filePath);
		for (AddinInfo.AddinFeature addinFeature : addin.getForms()) {
			feature.feature().create(addinFeature.getName(), AppOperationID.ADDIN_FORM_INSTANCE.id()).label(addinFeature.getDescription());
		}
		for (AddinInfo.AddinFeature addinFeature : addin.getMethods()) {
			feature.feature().create(addinFeature.getName(), AppOperationID.ADDIN_METHOD.id()).label(addinFeature.getDescription());
		}
		return feature;
	}
}
