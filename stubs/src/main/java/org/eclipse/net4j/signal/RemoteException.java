// Stand-in for the platform's org.eclipse.net4j.signal.RemoteException: members that the GUI calls, with plain default behaviour.
package org.eclipse.net4j.signal;

public class RemoteException extends RuntimeException {
	public RemoteException() {
	}

	/**
	 * Always null, unlike Throwable's own.
	 */
	public Throwable getCause() {
		return null;
	}
}
