// Stand-in for the platform's com.zentaria.model.application.util.AddinInfo: an add-in file's information (scope, texts, its forms and methods) as AddinManager reads it.
package com.zentaria.model.application.util;

import java.util.List;

public class AddinInfo {
	public String description;

	public String documentation;

	public String filePath;

	public boolean localize;

	public String scope;

	private final List<AddinInfo.AddinFeature> forms = new java.util.ArrayList<>();

	private final List<AddinInfo.AddinFeature> methods = new java.util.ArrayList<>();

	public AddinInfo() {
	}

	public List<? extends AddinInfo.AddinFeature> getForms() {
		return forms;
	}

	public boolean isDuplicate() {
		return false;
	}

	public List<? extends AddinInfo.AddinFeature> getMethods() {
		return methods;
	}

	/** Adds a feature of the add-in (a settings form or dialog to the forms, else to the methods). */
	public void add(AddinInfo.AddinFeature feature) {
		feature.addin = this;
		(feature.type == AddinFeatureType.SettingsForm || feature.type == AddinFeatureType.Dialog ? forms : methods).add(feature);
	}

	public static class AddinFeature {
		private AddinInfo addin;

		private String name;

		private AddinInfo.AddinFeatureType type;

		private String description;

		public AddinFeature() {
		}

		public AddinFeature(String name, AddinInfo.AddinFeatureType type, String description) {
			this.name = name;
			this.type = type;
			this.description = description;
		}

		public AddinInfo getAddin() {
			return addin;
		}

		public AddinInfo.AddinFeatureType getAddinType() {
			return type;
		}

		public String getDescription() {
			return description;
		}

		public String getDocumentation() {
			return "";
		}

		public String getName() {
			return name;
		}

		public boolean showInModelBuilder() {
			return true;
		}
	}

	public enum AddinFeatureType {
		Dialog, Method, MethodCall, SettingsForm;

		public Object getIcon() {
			return null;
		}
	}
}
