// Stand-in for the platform's com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.graphics3d;

import com.zentaria.model.util.PropTensorUtil;

public class SceneGraphObjectEnums {
	public SceneGraphObjectEnums() {
	}

	public enum MarkingType {
		Feature1, Feature2, Feature3, Feature4, Locked, Selected;
	}

	public enum PickedObjectType {
		CGSymbol, Curve, DiagramObject, DiagramStream, Face, Overlay, Physics, Point, Solid;
	}

	public enum PickedPartType {
		CGSymbol, DiagramStreamPoint, DiagramStreamSegment, Line, Object, Point, Sheet, Solid;

		public PropTensorUtil.Dim getDim() {
			return null;
		}
	}
}
