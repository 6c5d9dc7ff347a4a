// Stand-in for the platform's com.zentaria.gui.views.ViewOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

import com.zentaria.util.exceptions.FlException;

public interface ViewOperation extends ApplyOperation {
	public void apply() throws FlException;
}
