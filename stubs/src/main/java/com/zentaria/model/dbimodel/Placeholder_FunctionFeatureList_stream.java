// Placeholder for the unknown type of com.zentaria.model.dbimodel.FunctionFeatureList.stream(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_FunctionFeatureList_stream {
	public Placeholder_FunctionFeatureList_stream() {
	}
}
