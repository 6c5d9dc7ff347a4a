// Stand-in for the platform's org.eclipse.emf.cdo.CDOObject: members that the GUI calls, with plain default behaviour.
package org.eclipse.emf.cdo;

public class CDOObject {
	public CDOObject() {
	}

	public boolean cdoInvalid() {
		return false;
	}
}
