// Stand-in for the platform's com.zentaria.graphics3d.PickedObjectCollection: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums;
import com.zentaria.widgets.events.Placeholder_PickedItem_getObjectType;

public class PickedObjectCollection {
	public PickedObjectCollection() {
	}

	public static class PartType {
		public static SceneGraphObjectEnums.PickedPartType None;

		public static SceneGraphObjectEnums.PickedPartType OverlayHandle;

		public static SceneGraphObjectEnums.PickedPartType OverlayLine;

		public static SceneGraphObjectEnums.PickedPartType OverlayVertex;

		public PartType() {
		}
	}

	public static class PickedObjectType {
		public static Placeholder_PickedItem_getObjectType Curve;

		public static Placeholder_PickedItem_getObjectType Face;

		public static Placeholder_PickedItem_getObjectType Overlay;

		public static Placeholder_PickedItem_getObjectType Point;

		public PickedObjectType() {
		}
	}
}
