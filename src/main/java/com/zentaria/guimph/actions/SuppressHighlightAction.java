/*
 * Toggle action that suppresses or restores the selection highlight of the main axis target's
 * selection manager. initialize starts it unselected and keeps its selected state in step with
 * ignore-selection-markings GUI events. doAction passes the selected state to the highlighter.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class SuppressHighlightAction extends MphBaseAction {

	public static final String ACTION_ID = "suppress_highlight";

	public SuppressHighlightAction() {
		super(ACTION_ID, "Suppress_selection_highlight", new CsIcon("selection_highlight.png"));
		setActionType(ActionType.TOGGLE);
	}

	@Override
	public void initialize(DesktopWindow desktopWindow) {
		setSelected(false);

		((MphDesktopWindow) desktopWindow).getGuiEventManager().addListener(mphGuiEvent -> { 
			switch (mphGuiEvent.getType()) {
			case IGNORE_SELECTION_MARKINGS:
				// Only the exact value "on" selects the toggle; any other or missing value
				// deselects it.
				boolean isOn = "on".equals(mphGuiEvent.getParameter("ignore"));
				setSelected(isOn);
				break;
			default:
				break;
			}
		});
	}

	private SelectionManager selectionManager() {
		return getWindow().getSelectionManager(getWindow().getMainAxisTargetAxis());
	}

	@Override
	public void doAction() { 
		selectionManager().getHighlighter().setSuppressed(isSelected());
	}

	@Override
	public UndoType getUndoType() {
		return UndoType.NONE;
	}
}
