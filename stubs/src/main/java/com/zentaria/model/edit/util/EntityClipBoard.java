// Stand-in for the platform's com.zentaria.model.edit.util.EntityClipBoard: the entities copied in the model tree, else the copy whose text is on the system clipboard (CopyPasteInfo holds its entities).
package com.zentaria.model.edit.util;

import com.zentaria.model.dbimodel.CopyPasteInfo;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import java.util.List;

public class EntityClipBoard {
	public EntityClipBoard() {
	}

	private List<Object> entities = new java.util.ArrayList<>();

	private long timeStamp;

	private final EntityClipBoardInfo info = new EntityClipBoardInfo();

	@SuppressWarnings("unchecked")
	public <T> List<T> getEntities(String content, Model model) {
		CopyPasteInfo copy = CopyPasteInfo.ofText(content);
		return (List<T>) (entities.isEmpty() && copy != null ? copy.pasteInto(model) : new java.util.ArrayList<>(entities));
	}

	public EntityClipBoard.EntityClipBoardInfo getExtraInfo() {
		return info;
	}

	private static EntityClipBoard instance;

	public static EntityClipBoard getInstance() {
		if (instance == null) {
			instance = new EntityClipBoard();
		}
		return instance;
	}

	public void setEntities(Object a0) {
		entities = a0 == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>((java.util.Collection<?>) a0);
	}

	public void setTimeStamp(long currentTimeMillis) {
		timeStamp = currentTimeMillis;
	}

	public static class EntityClipBoardInfo {
		public EntityClipBoardInfo() {
		}

		/** True when no entities are held and the system clipboard has a copy's text. */
		public boolean fromSystemClipBoard() {
			return getInstance().entities.isEmpty() && getCopyPasteInfo() != null;
		}

		public CopyPasteInfo getCopyPasteInfo() {
			return CopyPasteInfo.ofText(com.zentaria.widgets.CsClipBoard.getInstance().getText());
		}
	}
}
