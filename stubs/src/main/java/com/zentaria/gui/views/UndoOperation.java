// Stand-in for the platform's com.zentaria.gui.views.UndoOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

public interface UndoOperation extends DialogOperation {
}
