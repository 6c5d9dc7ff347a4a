// Stand-in for the platform's com.zentaria.gui.view.DesktopView: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.view;

public interface DesktopView {
}
