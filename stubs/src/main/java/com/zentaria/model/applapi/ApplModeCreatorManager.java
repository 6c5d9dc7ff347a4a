// Stand-in for the platform's com.zentaria.model.applapi.ApplModeCreatorManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.gui.views.AbstractWizardFeaturePane;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.PluginUtil;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;

public class ApplModeCreatorManager {
	public ApplModeCreatorManager() {
	}

	public static void addLicense(IConfigurationElement child, PhysicsEntityID entityId) {
	}

	public void addListener(AbstractWizardFeaturePane a0) {
	}

	/** The physics catalogue: the host's physics plug-ins' applmode and coupling entries (stubs/plugin.xml), read once. */
	private static Map<String, ApplModeID> applModes;

	private static Map<String, MultiphysicsCouplingID> couplings;

	private static synchronized void load() {
		if (applModes != null) {
			return;
		}
		applModes = new LinkedHashMap<>();
		couplings = new LinkedHashMap<>();
		for (IExtension ext : PluginUtil.getExtensionPoint("com.zentaria.model.applapi.applmodes").getExtensions()) {
			for (IConfigurationElement e : ext.getConfigurationElements()) {
				String[] dims = e.getAttribute("sdims").split(",");
				SDimType[] sdims = new SDimType[dims.length];
				for (int i = 0; i < dims.length; i++) {
					sdims[i] = SDimType.valueOf(dims[i].trim().toUpperCase(Locale.ENGLISH));
				}
				String lic = e.getAttribute("licenses");
				LicenseType[][] licenses = new LicenseType[0][];
				if (lic != null) {
					String[] names = lic.split(",");
					LicenseType[] row = new LicenseType[names.length];
					for (int i = 0; i < names.length; i++) {
						row[i] = LicenseType.valueOf(names[i].trim());
					}
					licenses = new LicenseType[][] {row};
				}
				ApplModeID id;
				if ("coupling".equals(e.getName())) {
					id = new MultiphysicsCouplingID(e.getAttribute("id"), e.getAttribute("descr"), e.getAttribute("identifier"), sdims, licenses);
					couplings.put(e.getAttribute("id"), (MultiphysicsCouplingID) id);
				} else {
					id = new ApplModeID(e.getAttribute("id"), e.getAttribute("descr"), e.getAttribute("identifier"), sdims, licenses);
					applModes.put(e.getAttribute("id"), id);
				}
				if (e.getAttribute("studies") != null) {
					id.setStudies(e.getAttribute("studies").split(","));
				}
				if (e.getAttribute("couplingtypes") != null) {
					id.setCouplingTypes(e.getAttribute("couplingtypes").split(","));
				}
				for (IConfigurationElement feature : e.getChildren("feature")) {
					id.addFeature(new PhysicsFeatureID(feature));
				}
				for (IConfigurationElement diagram : e.getChildren("diagram")) {
					id.setDiagram(new com.zentaria.model.diagram.DiagramDatabase(id.getID(), diagram));
				}
			}
		}
	}

	public static IApplMode create(String label) {
		ApplModeID id = getApplID(label);
		return id == null ? null : new IApplMode(id, null);
	}

	public static Placeholder_ApplModeCreatorManager_createMph createMph(String name) {
		MultiphysicsCouplingID id = getCouplingID(name);
		return id == null ? null : new Placeholder_ApplModeCreatorManager_createMph(id);
	}

	/** The catalogue's physics interfaces. */
	public static Collection<ApplModeID> getApplIDs() {
		load();
		return applModes.values();
	}

	public static ApplModeID getApplID(String label) {
		load();
		return applModes.get(label);
	}

	public static MultiphysicsCouplingID getCouplingID(String name) {
		load();
		return couplings.get(name);
	}

	public Collection<String> getDuplicateIds() {
		return new java.util.ArrayList<>();
	}

	private static ApplModeCreatorManager instance;

	public static ApplModeCreatorManager getInstance() {
		if (instance == null) {
			instance = new ApplModeCreatorManager();
		}
		return instance;
	}

	public static boolean hasApplModeID(String applmodeID) {
		return getApplID(applmodeID) != null;
	}

	public static boolean hasCouplingID(String couplingID) {
		return getCouplingID(couplingID) != null;
	}

	public void mute() {
	}

	public void removeListener(AbstractWizardFeaturePane a0) {
	}

	public void unmute() {
	}

	public static void updateCreatorMap() {
	}
}
