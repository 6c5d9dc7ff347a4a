// Stand-in for the platform's com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.mouse;

import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums;

public class MouseBehaviorPickedObjectsData extends MouseBehaviorData {
	public MouseBehaviorPickedObjectsData() {
	}

	public int getNumberOfPickedObjects() {
		return 0;
	}

	public int getObjectId(int i) {
		return 0;
	}

	public SceneGraphObjectEnums.PickedObjectType getObjectType(int i) {
		return null;
	}

	public int getPartId(int i) {
		return 0;
	}

	public SceneGraphObjectEnums.PickedPartType getPartType(int i) {
		return null;
	}

	public Object getSceneChangeId() {
		return null;
	}

	public Object getSelectionAction() {
		return null;
	}

	public static class PickedItem {
		public PickedItem() {
		}

		public PickedItem(SceneGraphObjectEnums.PickedObjectType objectType, int objectId, SceneGraphObjectEnums.PickedPartType partType, int partId) {
		}

		public int getObjectId() {
			return 0;
		}

		public SceneGraphObjectEnums.PickedObjectType getObjectType() {
			return null;
		}

		public int getPartId() {
			return 0;
		}

		public SceneGraphObjectEnums.PickedPartType getPartType() {
			return null;
		}
	}
}
