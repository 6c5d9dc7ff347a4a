// Stand-in for the platform's com.zentaria.model.selections.ILayerSelectionFilter: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.selections;

import com.zentaria.model.applapi.SimpleSelection;

public class ILayerSelectionFilter {
	public ILayerSelectionFilter() {
	}

	public static class ProductSelection {
		public ProductSelection() {
		}

		public String tag() {
			return null;
		}

		public SimpleSelection xd() {
			return null;
		}
	}
}
