// Stand-in for the platform's com.zentaria.gui.ViewListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

public interface ViewListener {
}
