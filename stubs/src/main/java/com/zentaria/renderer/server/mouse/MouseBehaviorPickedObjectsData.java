// Stand-in for the platform's com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData: the objects and parts a pick hit, as the renderer reports them.
package com.zentaria.renderer.server.mouse;

import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums;

public class MouseBehaviorPickedObjectsData extends MouseBehaviorData {
	/** The picked items, the scene selection state they were picked in and the selection action. */
	private final PickedItem[] items;

	private final Object sceneChangeId;

	private final Object selectionAction;

	public MouseBehaviorPickedObjectsData() {
		this(new PickedItem[0], null, null);
	}

	public MouseBehaviorPickedObjectsData(PickedItem[] items, Object sceneChangeId, Object selectionAction) {
		this.items = items;
		this.sceneChangeId = sceneChangeId;
		this.selectionAction = selectionAction;
	}

	public int getNumberOfPickedObjects() {
		return items.length;
	}

	public int getObjectId(int i) {
		return items[i].getObjectId();
	}

	public SceneGraphObjectEnums.PickedObjectType getObjectType(int i) {
		return items[i].getObjectType();
	}

	public int getPartId(int i) {
		return items[i].getPartId();
	}

	public SceneGraphObjectEnums.PickedPartType getPartType(int i) {
		return items[i].getPartType();
	}

	public Object getSceneChangeId() {
		return sceneChangeId;
	}

	public Object getSelectionAction() {
		return selectionAction;
	}

	public static class PickedItem {
		private SceneGraphObjectEnums.PickedObjectType objectType;

		private int objectId;

		private SceneGraphObjectEnums.PickedPartType partType;

		private int partId;

		public PickedItem() {
		}

		public PickedItem(SceneGraphObjectEnums.PickedObjectType objectType, int objectId, SceneGraphObjectEnums.PickedPartType partType, int partId) {
			this.objectType = objectType;
			this.objectId = objectId;
			this.partType = partType;
			this.partId = partId;
		}

		public int getObjectId() {
			return objectId;
		}

		public SceneGraphObjectEnums.PickedObjectType getObjectType() {
			return objectType;
		}

		public int getPartId() {
			return partId;
		}

		public SceneGraphObjectEnums.PickedPartType getPartType() {
			return partType;
		}
	}
}
