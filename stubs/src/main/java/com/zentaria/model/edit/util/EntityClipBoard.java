// Stand-in for the platform's com.zentaria.model.edit.util.EntityClipBoard: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.model.dbimodel.CopyPasteInfo;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import java.util.List;

public class EntityClipBoard {
	public EntityClipBoard() {
	}

	public <T> List<T> getEntities(String content, Model model) {
		return null;
	}

	public EntityClipBoard.EntityClipBoardInfo getExtraInfo() {
		return null;
	}

	private static EntityClipBoard instance;

	public static EntityClipBoard getInstance() {
		if (instance == null) {
			instance = new EntityClipBoard();
		}
		return instance;
	}

	public void setEntities(Object a0) {
	}

	public void setTimeStamp(long currentTimeMillis) {
	}

	public static class EntityClipBoardInfo {
		public EntityClipBoardInfo() {
		}

		public boolean fromSystemClipBoard() {
			return false;
		}

		public CopyPasteInfo getCopyPasteInfo() {
			return null;
		}
	}
}
