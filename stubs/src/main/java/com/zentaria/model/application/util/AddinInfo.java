// Stand-in for the platform's com.zentaria.model.application.util.AddinInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.application.util;

import java.util.List;

public class AddinInfo {
	public String description;

	public String documentation;

	public String filePath;

	public boolean localize;

	public String scope;

	public AddinInfo() {
	}

	public List<? extends AddinInfo.AddinFeature> getForms() {
		return new java.util.ArrayList<>();
	}

	public boolean isDuplicate() {
		return false;
	}

	public List<? extends AddinInfo.AddinFeature> getMethods() {
		return new java.util.ArrayList<>();
	}

	public static class AddinFeature {
		public AddinFeature() {
		}

		public AddinInfo getAddin() {
			return null;
		}

		public AddinInfo.AddinFeatureType getAddinType() {
			return null;
		}

		public String getDescription() {
			return null;
		}

		public String getDocumentation() {
			return null;
		}

		public int getName() {
			return 0;
		}

		public boolean showInModelBuilder() {
			return false;
		}
	}

	public enum AddinFeatureType {
		Dialog, Method, MethodCall, SettingsForm;

		public Object getIcon() {
			return null;
		}
	}
}
