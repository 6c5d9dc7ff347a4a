// Stand-in for the platform's com.zentaria.model.dnd.CopyPasteDragAndDropInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dnd;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.NodeGroup;
import java.util.List;

public class CopyPasteDragAndDropInfo {
	public CopyPasteDragAndDropInfo() {
	}

	public boolean addCopyMenuItem(Object obj) {
		return false;
	}

	public boolean addDuplicateMenuItem(Object obj) {
		return false;
	}

	public boolean addMoveDownMenuItem(Object obj) {
		return false;
	}

	public boolean addMoveUpMenuItem(Object obj) {
		return false;
	}

	public boolean addPasteMenuItem(Object pasteContext, String content) {
		return false;
	}

	public void adjustNodeGroupAfterPaste(Object target, NodeGroup entity, boolean a2) {
	}

	public boolean canDropAndCopyObject(Object dropParent, List<ModelEntity> list, Object target) {
		return false;
	}

	public boolean canDropAndMoveObject(Object dropParent, List<ModelEntity> list, Object target) {
		return false;
	}

	public boolean canMoveOut(Object dropObject, Object target, List<Object> dragSelection, boolean a3) {
		return false;
	}

	public boolean canPaste(Object parent, List<Object> dragSelection) {
		return false;
	}

	public Object findNextChild(Object parent, Object target) {
		return null;
	}

	public String getCopyDestinationTag(ModelEntityList container, ModelEntity entity) {
		return null;
	}

	public String getCopyTag(ModelEntity get) {
		return null;
	}

	public int getMoveDownPosition(ModelEntity entity) {
		return 0;
	}

	public int getMoveUpPosition(ModelEntity entity) {
		return 0;
	}

	public String getNodeGroupContext(Object pasteContext) {
		return null;
	}

	public Object getPasteContext(Object context) {
		return null;
	}

	public String[] getPasteGeometryContext(Object item, ModelEntity entity) {
		return new String[0];
	}

	public String getPasteModelContext(Object pasteContext) {
		return null;
	}

	public ModelEntityList<?> getTheListToPasteTo(Object pasteContext, ModelEntity get) {
		return null;
	}

	public void postDuplicate(ModelEntity source, ModelEntity copy, boolean paste) {
	}

	public void postRemoveOnDuplicate(ModelEntity newEntity) {
	}

	public void preDuplicate(ModelEntity source) {
	}

	public void restoreProperties(ModelEntity newEntity) {
	}

	public void savePropertiesToRestore(ModelEntity entity) {
	}
}
