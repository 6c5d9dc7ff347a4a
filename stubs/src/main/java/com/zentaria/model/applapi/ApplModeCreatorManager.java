// Stand-in for the platform's com.zentaria.model.applapi.ApplModeCreatorManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.gui.views.AbstractWizardFeaturePane;
import java.util.Collection;
import org.eclipse.core.runtime.IConfigurationElement;

public class ApplModeCreatorManager {
	public ApplModeCreatorManager() {
	}

	public static void addLicense(IConfigurationElement child, PhysicsEntityID entityId) {
	}

	public void addListener(AbstractWizardFeaturePane a0) {
	}

	public static IApplMode create(String label) {
		return null;
	}

	public static Placeholder_ApplModeCreatorManager_createMph createMph(String name) {
		return null;
	}

	public static ApplModeID getApplID(String label) {
		return null;
	}

	public static MultiphysicsCouplingID getCouplingID(String name) {
		return null;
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
		return false;
	}

	public static boolean hasCouplingID(String couplingID) {
		return false;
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
