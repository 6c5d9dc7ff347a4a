// Stand-in for the platform's com.zentaria.util.classes.ExtensionPoint: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class ExtensionPoint {
	public ExtensionPoint() {
	}

	public ExtensionPoint(String a0) {
	}

	public ExtensionPoint.Extension[] getExtensions() {
		return new ExtensionPoint.Extension[0];
	}

	public static class Extension {
		public Extension() {
		}

		public ExtensionPoint.Element getElement(String a0) {
			return null;
		}
	}

	public static class Element {
		public Element() {
		}

		public Object createInstance(String attribute) {
			return null;
		}
	}
}
