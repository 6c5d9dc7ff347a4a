// Stand-in for the platform's com.zentaria.model.matlib.MaterialLibraryListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public interface MaterialLibraryListener {
}
