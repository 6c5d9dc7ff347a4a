// Stand-in for the platform's com.zentaria.util.emf.EMFUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.emf;

public class EMFUtil {
	public EMFUtil() {
	}

	public static String translateEMFURI(Object currentApplicationNode) {
		return null;
	}

	public static String[] translateEMFURIs(Object openEditors) {
		return new String[0];
	}
}
