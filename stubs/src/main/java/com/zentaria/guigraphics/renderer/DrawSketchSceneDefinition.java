// Stand-in for the platform's com.zentaria.guigraphics.renderer.DrawSketchSceneDefinition: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

import com.zentaria.guigraphics.selection.SelectionModel;

public class DrawSketchSceneDefinition {
	public DrawSketchSceneDefinition() {
	}

	public DrawSketchSceneDefinition(SceneRenderer a0) {
	}

	public static class DrawSketchMarking {
		public DrawSketchMarking() {
		}

		public static DrawSketchSceneDefinition.DrawSketchMarking fromSelectionType(SelectionModel.SelectionType a0) {
			return null;
		}

		public Object getValue() {
			return null;
		}
	}
}
