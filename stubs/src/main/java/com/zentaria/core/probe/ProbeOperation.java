// Stand-in for the platform's com.zentaria.core.probe.ProbeOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.probe;

import com.zentaria.design.operations.ImportsFileOperation;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.properties.PropBlock;
import java.util.List;

public class ProbeOperation extends ImportsFileOperation {
	public ProbeOperation() {
	}

	public String getProbeTag(PropFeature get) {
		return null;
	}

	public PropBlock[] getPropBlocks() {
		return super.getPropBlocks();
	}

	public static String uniqueTag(String shortName, List<PropFeature> probes) {
		return null;
	}
}
