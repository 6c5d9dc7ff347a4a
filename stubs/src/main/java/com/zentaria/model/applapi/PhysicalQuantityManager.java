// Stand-in for the platform's com.zentaria.model.applapi.PhysicalQuantityManager: the physical-quantity catalogue, a small
// stand-in catalogue of the host's quantity entries (stubs/plugin.xml), read once.
package com.zentaria.model.applapi;

import java.util.List;
import java.util.Map;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;

public class PhysicalQuantityManager {
	private static Map<String, IPhysicalQuantity> quantities;

	public PhysicalQuantityManager() {
	}

	private static synchronized Map<String, IPhysicalQuantity> quantities() {
		if (quantities == null) {
			quantities = new java.util.LinkedHashMap<>();
			for (IExtension ext : com.zentaria.util.methods.PluginUtil.getExtensionPoint("com.zentaria.model.applapi.physicalquantities").getExtensions()) {
				for (IConfigurationElement e : ext.getConfigurationElements()) {
					quantities.put(e.getAttribute("field"), new IPhysicalQuantity(e));
				}
			}
		}
		return quantities;
	}

	public static IPhysicalQuantity getID(String quantity) {
		return quantities().get(quantity);
	}

	/** The quantities by category, categories in their order. */
	public static Map<IPhysicalQuantity.PQCategory, List<IPhysicalQuantity>> getPQFieldNamesByCategory(boolean a0) {
		Map<IPhysicalQuantity.PQCategory, List<IPhysicalQuantity>> byCategory = new java.util.TreeMap<>();
		for (IPhysicalQuantity pq : quantities().values()) {
			byCategory.computeIfAbsent((IPhysicalQuantity.PQCategory) pq.getCategory(), k -> new java.util.ArrayList<>()).add(pq);
		}
		return byCategory;
	}

	public static Placeholder_PhysicalQuantityManager_getPhysicsBuilderFunctions getPhysicsBuilderFunctions() {
		return null;
	}

	public static boolean isID(String quantity) {
		return quantity != null && quantities().containsKey(quantity);
	}
}
