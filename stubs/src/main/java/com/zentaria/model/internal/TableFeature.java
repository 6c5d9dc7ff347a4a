// Stand-in for the platform's com.zentaria.model.internal.TableFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

public class TableFeature extends com.zentaria.model.dbimodel.TableFeature {
	public TableFeature() {
	}

	public String getTag() {
		return null;
	}
}
