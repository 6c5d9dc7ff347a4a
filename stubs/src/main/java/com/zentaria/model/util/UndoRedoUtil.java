// Stand-in for the platform's com.zentaria.model.util.UndoRedoUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.data.IUndoRedoStackListener;
import com.zentaria.model.dbimodel.Model;

public class UndoRedoUtil {
	public UndoRedoUtil() {
	}

	public static void addUndoRedoListener(Model model, IUndoRedoStackListener listener) {
	}

	public static boolean canRedoTransaction(Model model) {
		return false;
	}

	public static boolean canUndoTransaction(Model model) {
		return false;
	}

	public static void clearRedoStack(Model model) {
	}

	public static void clearUndoStack(Model model) {
	}

	public static void redoTransaction(Model model) {
	}

	public static void removeUndoRedoListener(Model model, IUndoRedoStackListener listener) {
	}

	public static void startUndoTransaction(Model model) {
	}

	public static void undoTransaction(Model model) {
	}
}
