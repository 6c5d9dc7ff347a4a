// Stand-in for the platform's com.zentaria.core.probe.ProbeResultUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.probe;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ProbeFeature;
import com.zentaria.util.classes.FlStringList;
import java.util.Map;

public class ProbeResultUtil {
	public ProbeResultUtil() {
	}

	public static String getSolutionTag(Model model) {
		return null;
	}

	public static void prepareTable(ProbeFeature probe, String tableTag) {
	}

	public static void updateTable(Map columnsByProbe, FlStringList windowNames, ProbeFeature next, String tableTag, boolean a4) {
	}
}
