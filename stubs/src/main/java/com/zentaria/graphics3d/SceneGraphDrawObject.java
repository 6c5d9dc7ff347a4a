// Stand-in for the platform's com.zentaria.graphics3d.SceneGraphDrawObject: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class SceneGraphDrawObject {
	public SceneGraphDrawObject() {
	}

	public void dispose() {
	}

	public Object getChildId() {
		return null;
	}

	public Object getSelectionHandler() {
		return null;
	}

	public void mark(SceneGraphObject.Part part, int a1, Object suppressed) {
	}

	public void mark(Object mark) {
	}

	public void unmark(SceneGraphObject.MarkingType mark) {
	}

	public void unmark(SceneGraphObject.Part part, int a1, Object suppressed) {
	}

	public void unmarkAll(Object all, SceneGraphObject.MarkingType suppressed) {
	}
}
