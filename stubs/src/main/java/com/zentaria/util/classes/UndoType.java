// Stand-in for the platform's com.zentaria.util.classes.UndoType: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public enum UndoType {
	ADD, CLEAR, CLEARS_UNDO, CLEAR_HISTORY, CLEAR_UNDO, CUSTOM, DEFAULT, EDIT, EXCLUDE, EXTERNAL, GROUPED, IGNORE, IGNORED, JOB_CONTROL, LOGGED, MODEL, MODEL_CHANGE, NONE, NORMAL, NOT_UNDOABLE, NO_CHANGE, NO_UNDO, None, RESULT_CHANGE, RESULT_UPDATE, SEARCH, SELECTION, SINGLE, SOLVER, STANDARD, UNDOABLE, VIEW_ONLY, a, b, c;
}
