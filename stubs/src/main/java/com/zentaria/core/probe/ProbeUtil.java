// Stand-in for the platform's com.zentaria.core.probe.ProbeUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.probe;

import com.zentaria.model.dbimodel.ProbeFeature;
import com.zentaria.util.interfaces.IUnitConverter;

public class ProbeUtil {
	public ProbeUtil() {
	}

	public static IUnitConverter getModel(ProbeFeature feature) {
		return null;
	}
}
