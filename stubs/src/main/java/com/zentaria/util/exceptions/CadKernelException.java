// Stand-in for the platform's com.zentaria.util.exceptions.CadKernelException: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.exceptions;

public class CadKernelException {
	public CadKernelException() {
	}

	public CadKernelException(Object a0, Object a1, String a2) {
	}
}
