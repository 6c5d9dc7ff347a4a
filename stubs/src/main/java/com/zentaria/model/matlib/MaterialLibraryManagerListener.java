// Stand-in for the platform's com.zentaria.model.matlib.MaterialLibraryManagerListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public interface MaterialLibraryManagerListener {
	void libraryAdded(MaterialLibrary library);

	void libraryRemoved(MaterialLibrary library);

	void libraryReloaded(MaterialLibrary library);
}
