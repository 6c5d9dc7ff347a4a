// Stand-in for the platform's com.zentaria.model.dnd.CopyPasteDragAndDropInfo: what may be copied, moved and pasted where: here by the entity's list (copies go to a list of the same kind).
package com.zentaria.model.dnd;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.NodeGroup;
import java.util.List;

public class CopyPasteDragAndDropInfo {
	public CopyPasteDragAndDropInfo() {
	}

	private static ModelEntityList<?> listOf(Object obj) {
		return obj instanceof ModelEntity && ((ModelEntity) obj).getContainer() instanceof ModelEntityList ? (ModelEntityList<?>) ((ModelEntity) obj).getContainer() : null;
	}

	public boolean addCopyMenuItem(Object obj) {
		return listOf(obj) != null;
	}

	public boolean addDuplicateMenuItem(Object obj) {
		return listOf(obj) != null;
	}

	public boolean addMoveDownMenuItem(Object obj) {
		ModelEntityList<?> list = listOf(obj);
		return list != null && list.index(((ModelEntity) obj).tag()) < list.size() - 1;
	}

	public boolean addMoveUpMenuItem(Object obj) {
		ModelEntityList<?> list = listOf(obj);
		return list != null && list.index(((ModelEntity) obj).tag()) > 0;
	}

	/** Paste is offered when every entity on the clipboard has a list to go to under the paste context. */
	public boolean addPasteMenuItem(Object pasteContext, String content) {
		if (!(pasteContext instanceof ModelEntity)) {
			return false;
		}
		List<Object> entities = com.zentaria.model.edit.util.EntityClipBoard.getInstance().getEntities(content, ((ModelEntity) pasteContext).getModel());
		if (entities == null || entities.isEmpty()) {
			return false;
		}
		for (Object entity : entities) {
			if (!(entity instanceof ModelEntity) || getTheListToPasteTo(pasteContext, (ModelEntity) entity) == null) {
				return false;
			}
		}
		return true;
	}

	public void adjustNodeGroupAfterPaste(Object target, NodeGroup entity, boolean a2) {
	}

	/** Copies may be dropped among the entities of their own list: after the target of that list, or first under the parent showing it. */
	public boolean canDropAndCopyObject(Object dropParent, List<ModelEntity> list, Object target) {
		for (ModelEntity entity : list) {
			ModelEntityList<?> own = listOf(entity);
			if (own == null || (target == null ? own.getContainer() != dropParent : listOf(target) != own)) {
				return false;
			}
		}
		return !list.isEmpty();
	}

	/** Entities may be moved within their own list, as for copies. */
	public boolean canDropAndMoveObject(Object dropParent, List<ModelEntity> list, Object target) {
		return canDropAndCopyObject(dropParent, list, target);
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

	/** Where the copy is made from: the entity's path. */
	public String getCopyTag(ModelEntity get) {
		return com.zentaria.model.util.ModelEntityUtil.getEntityPath(get);
	}

	public int getMoveDownPosition(ModelEntity entity) {
		return listOf(entity).index(entity.tag()) + 1;
	}

	public int getMoveUpPosition(ModelEntity entity) {
		return listOf(entity).index(entity.tag()) - 1;
	}

	public String getNodeGroupContext(Object pasteContext) {
		return null;
	}

	public Object getPasteContext(Object context) {
		return context;
	}

	public String[] getPasteGeometryContext(Object item, ModelEntity entity) {
		return new String[0];
	}

	public String getPasteModelContext(Object pasteContext) {
		return null;
	}

	/** The paste context's own list when it is of the copied entity's kind, else a list of that kind among its children's lists. */
	public ModelEntityList<?> getTheListToPasteTo(Object pasteContext, ModelEntity get) {
		ModelEntityList<?> kind = listOf(get);
		if (kind == null || !(pasteContext instanceof ModelEntity)) {
			return null;
		}
		ModelEntityList<?> own = listOf(pasteContext);
		if (own != null && own.getClass() == kind.getClass()) {
			return own;
		}
		for (ModelEntity child : ((ModelEntity) pasteContext).children()) {
			if (listOf(child) != null && listOf(child).getClass() == kind.getClass()) {
				return listOf(child);
			}
		}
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
