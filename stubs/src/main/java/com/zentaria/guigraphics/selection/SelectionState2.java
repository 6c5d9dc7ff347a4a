// Stand-in for the platform's com.zentaria.guigraphics.selection.SelectionState2: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.selection;

import com.zentaria.guigraphics.GraphicsPickContext;

public class SelectionState2 extends SelectionState {
	public SelectionState2() {
	}

	/** The selection mode the state was made with or last set to. */
	private SelectionMode mode = SelectionMode.DEFAULT;

	public SelectionState2(GraphicsPickContext guiContext, String mainAxisTargetAxis, SelectionMode a2, FocusMode a3) {
		mode = a2;
	}

	public void clear() {
	}

	public void clearAll(boolean a0) {
	}

	public SelectionMode getMode() {
		return mode;
	}

	public Object getPickingMode() {
		return null;
	}

	public SelectionMode getSavedMode() {
		return null;
	}

	public Object getSavedModeOwner() {
		return null;
	}

	public SelectionMode getSelectionMode() {
		return mode;
	}

	/** Whether a box selection is on in a graphics view. */
	private static boolean boxSelectionActive;

	/** Whether a selection is being made in the graphics (a box selection is on). */
	public static boolean isActive() {
		return boxSelectionActive;
	}

	public boolean isAddToSelection() {
		return false;
	}

	public boolean isBoxActive() {
		return boxSelectionActive;
	}

	/** Whether the box selects (rather than deselects). */
	private boolean boxSelect;

	public boolean isBoxSelect() {
		return boxSelect;
	}

	public boolean isDeselectDisabled() {
		return false;
	}

	/** Whether a click hides what it hits (Click and Hide). */
	private boolean selectAndHide;

	public boolean isHideMode() {
		return selectAndHide;
	}

	/** Whether selecting with the mouse is turned off. */
	private boolean mouseSelectionDisabled;

	public boolean isMouseSelectionDisabled() {
		return mouseSelectionDisabled;
	}

	public boolean isMouseSelectionEnabled() {
		return !mouseSelectionDisabled;
	}

	public boolean isSelectAndHide() {
		return selectAndHide;
	}

	public static boolean isSelectModeActive() {
		return false;
	}

	public boolean isSelectionEnabled() {
		return !mouseSelectionDisabled;
	}

	public boolean isSelectionLocked() {
		return false;
	}

	public static boolean keepsSelection() {
		return false;
	}

	public void reset() {
	}

	public void setAdjusting(boolean a0) {
	}

	public void setBoxSelectMode(boolean a0) {
		boxSelect = a0;
	}

	public void setBoxSelectionActive(boolean selected) {
		boxSelectionActive = selected;
	}

	public void setContextMenuActive(boolean a0) {
	}

	public void setFocusMode(Object a0) {
	}

	public void setMode(SelectionMode a0) {
		mode = a0;
	}

	public void setMode(Object drawEntity, Object a1) {
	}

	public void setModified(boolean a0) {
	}

	public void setMouseSelectionDisabled(boolean a0) {
		mouseSelectionDisabled = a0;
	}

	public void setSelectAndHide(boolean a0) {
		selectAndHide = a0;
	}

	public void setSelectionMode(SelectionMode a0) {
	}

	public void setSelectionTarget(Object a0, Object a1) {
	}

	public void setSilent(boolean a0) {
	}

	public void setUpdatePending(boolean a0) {
	}
}
