// Stand-in for the platform's com.zentaria.widgets.events.CsPickEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums;

public class CsPickEvent {
	public CsPickEvent() {
	}

	public int getButton() {
		return 0;
	}

	public int getEventType() {
		return 0;
	}

	public CsPickEvent.PickedItem[] getItems() {
		return new CsPickEvent.PickedItem[0];
	}

	public int getLevel() {
		return 0;
	}

	public int getModifiers() {
		return 0;
	}

	public int getPickMethod() {
		return 0;
	}

	public CsPickEvent.PickedItem[] getPickedItems() {
		return new CsPickEvent.PickedItem[0];
	}

	public int getType() {
		return 0;
	}

	public static class PickedItem {
		public PickedItem() {
		}

		public int getEntityIndex() {
			return 0;
		}

		public Integer getObjectId() {
			return null;
		}

		public int getObjectIndex() {
			return 0;
		}

		public Placeholder_PickedItem_getObjectType getObjectType() {
			return null;
		}

		public int getPartIndex() {
			return 0;
		}

		public SceneGraphObjectEnums.PickedPartType getPartType() {
			return null;
		}
	}
}
