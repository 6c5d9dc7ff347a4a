// Placeholder for the unknown type of com.zentaria.model.dbimodel.ProbeFeatureList.activeStream(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_ProbeFeatureList_activeStream {
	public Placeholder_ProbeFeatureList_activeStream() {
	}
}
