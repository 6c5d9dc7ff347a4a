// Stand-in for the platform's com.zentaria.model.dbimodel.FileResource: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class FileResource {
	public FileResource() {
	}

	public void removeFlag(Object a0) {
	}
}
