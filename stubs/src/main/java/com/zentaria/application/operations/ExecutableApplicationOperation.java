// Stand-in for the platform's com.zentaria.application.operations.ExecutableApplicationOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.operations;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.CompositeCurveComponent;

public class ExecutableApplicationOperation extends CompositeCurveComponent {
	public ExecutableApplicationOperation() {
	}

	public boolean canOverwriteSilently() {
		return false;
	}

	public String getOutputPath() {
		return null;
	}

	public String save(PropFeature feature, String path) {
		return null;
	}
}
