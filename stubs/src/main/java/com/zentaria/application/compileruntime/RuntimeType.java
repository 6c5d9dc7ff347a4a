// Stand-in for the platform's com.zentaria.application.compileruntime.RuntimeType: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.compileruntime;

import java.io.Serializable;

public enum RuntimeType {
	DOWNLOAD, DOWNLOAD_FULL, EMBEDDED_FULL;

	public boolean isEmbedded;

	public Serializable propValue;

	public static RuntimeType fromPropValue(String string) {
		return null;
	}
}
