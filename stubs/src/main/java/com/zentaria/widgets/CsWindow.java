// Stand-in for the platform's com.zentaria.widgets.CsWindow: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.events.CsWindowEvent;

public class CsWindow {
	public CsWindow() {
	}

	public CsWindow(String a0, String description) {
	}

	public void addWindowListener(CsWindow a0) {
	}

	public void createContents(CsGridPanel contentPane) {
	}

	public void hide() {
	}

	public void show() {
	}

	public void showServerProgress(boolean showServerProgress) {
	}

	public void toFront() {
	}

	public void windowActivated(CsWindowEvent e) {
	}

	public void windowClosing(CsWindowEvent e) {
	}

	public void windowOpened(CsWindowEvent e) {
	}
}
