// Stand-in for the platform's org.eclipse.emf.cdo.session.CDOSession: members that the GUI calls, with plain default behaviour.
package org.eclipse.emf.cdo.session;

public class CDOSession {
	public CDOSession() {
	}

	/**
	 * No handleException here, unlike CDO's.
	 */
	public interface ExceptionHandler {
	}
}
