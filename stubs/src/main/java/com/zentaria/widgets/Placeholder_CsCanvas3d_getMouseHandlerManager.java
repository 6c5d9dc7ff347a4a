// Placeholder for the unknown type of com.zentaria.widgets.CsCanvas3d.getMouseHandlerManager(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsCanvas3d_getMouseHandlerManager {
	public Placeholder_CsCanvas3d_getMouseHandlerManager() {
	}

	public void addHandler(MouseHandler editMouseHandler) {
	}

	public void push(MouseHandler mh) {
	}

	public void remove(MouseHandler a0) {
	}

	public void removeHandler(MouseHandler editMouseHandler) {
	}

	public void resetHandlers() {
	}
}
