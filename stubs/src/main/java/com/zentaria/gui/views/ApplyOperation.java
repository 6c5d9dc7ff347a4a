// Stand-in for the platform's com.zentaria.gui.views.ApplyOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

import com.zentaria.util.exceptions.FlException;

public interface ApplyOperation {
	public void apply() throws FlException;
}
