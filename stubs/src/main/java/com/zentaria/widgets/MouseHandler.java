// Stand-in for the platform's com.zentaria.widgets.MouseHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.events.CsPickEvent;

public class MouseHandler {
	public final Object Curve = null;

	public final Object Face = null;

	public final Object None = null;

	public final Object Physics = null;

	public final Object Point = null;

	public final Object Solid = null;

	public MouseHandler() {
	}

	public MouseHandler(String a0, boolean a1) {
	}

	public MouseHandler(String a0, boolean a1, Object modification) {
	}

	public void accept() {
	}

	protected void activate(CsCanvas3d canvas) {
	}

	protected void attach(CsCanvas3d canvas3d) {
	}

	public void cancel() {
	}

	protected void deactivate() {
	}

	protected void detach() {
	}

	protected void finishPendingPick(int whichButton) {
	}

	public int getDragDeltaX() {
		return 0;
	}

	public int getDragDeltaY() {
		return 0;
	}

	public double getModelX() {
		return 0;
	}

	public double getModelY() {
		return 0;
	}

	public int getModifiers() {
		return 0;
	}

	public int getMouseX() {
		return 0;
	}

	public int getMouseY() {
		return 0;
	}

	protected void install(CsCanvas3d newCanvas) {
	}

	public boolean isDragging() {
		return false;
	}

	protected void mouseDragged() {
	}

	protected void mousePressed(int where) {
	}

	protected void mouseReleased(int where) {
	}

	protected void onAccept() {
	}

	protected void onMultiClick(int nClicks) {
	}

	public void picked(CsPickEvent e) {
	}

	public void repaint() {
	}

	public void requestRepaint() {
	}

	public void resetState() {
	}

	protected void uninstall() {
	}

	public void updateCursor() {
	}

	public static class HandlerType {
		public static final Object DEFAULT = null;

		public static Object Modification;

		public static final Object PICK = null;

		public HandlerType() {
		}
	}
}
