// Stand-in for the platform's com.zentaria.util.classes.ExtensionPoint: the extensions of a point, from the stand-in extension registry (PluginUtil).
package com.zentaria.util.classes;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;

public class ExtensionPoint {
	/** The extension point's id. */
	private String id;

	public ExtensionPoint() {
	}

	public ExtensionPoint(String a0) {
		id = a0;
	}

	/** The extensions contributed to the point, in registry order. */
	public ExtensionPoint.Extension[] getExtensions() {
		IExtensionPoint point = id == null ? null : com.zentaria.util.methods.PluginUtil.getExtensionPoint(id);
		if (point == null) {
			return new ExtensionPoint.Extension[0];
		}
		IExtension[] extensions = point.getExtensions();
		ExtensionPoint.Extension[] result = new ExtensionPoint.Extension[extensions.length];
		for (int i = 0; i < extensions.length; i++) {
			result[i] = new Extension(extensions[i]);
		}
		return result;
	}

	public static class Extension {
		private IExtension extension;

		public Extension() {
		}

		Extension(IExtension extension) {
			this.extension = extension;
		}

		/** The extension's first element with the name, or null. */
		public ExtensionPoint.Element getElement(String a0) {
			for (IConfigurationElement element : extension == null ? new IConfigurationElement[0] : extension.getConfigurationElements()) {
				if (a0.equals(element.getName())) {
					return new Element(element);
				}
			}
			return null;
		}
	}

	public static class Element {
		private IConfigurationElement element;

		public Element() {
		}

		Element(IConfigurationElement element) {
			this.element = element;
		}

		/** A new instance of the class the attribute names. */
		public Object createInstance(String attribute) {
			try {
				return element.createExecutableExtension(attribute);
			} catch (org.eclipse.core.runtime.CoreException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
