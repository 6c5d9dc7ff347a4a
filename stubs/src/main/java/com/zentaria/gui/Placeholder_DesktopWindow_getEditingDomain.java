// Placeholder for the unknown type of com.zentaria.gui.DesktopWindow.getEditingDomain(): replace it with the real type.
package com.zentaria.gui;

import org.eclipse.emf.ecore.resource.ResourceSet;

public class Placeholder_DesktopWindow_getEditingDomain {
	public Placeholder_DesktopWindow_getEditingDomain() {
	}

	public ResourceSet getResourceSet() {
		return null;
	}
}
