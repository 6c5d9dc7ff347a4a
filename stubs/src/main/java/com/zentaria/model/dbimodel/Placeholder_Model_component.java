// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.component(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.Iterator;
import java.util.function.Consumer;

/** The model's components (its modelNode list), held by the model. */
public class Placeholder_Model_component extends ModelEntity {
	public Placeholder_Model_component() {
	}

	public void forEach(Consumer<? super ModelNode> a0) {
		getModel().modelNode().forEach(a0);
	}

	/**
	 * Inserts copies of the components with the tags from the model file at the path, with their geometries, meshes and
	 * other entities; a tag this model has already is replaced by a new one. Rows: messages (none), the tags of the
	 * components inserted, and the tags they had in the file.
	 */
	public String[][] insert(String path, String[] selection2, String[] selectedNames) {
		Model target = getModel();
		String tag = "insert" + System.nanoTime();
		Model source;
		try {
			source = com.zentaria.model.util.ModelInternalUtil.load(tag, path, null, selectedNames);
		} catch (java.io.IOException e) {
			throw new com.zentaria.util.exceptions.FlException(e.getMessage());
		}
		java.util.List<String> inserted = new java.util.ArrayList<>();
		java.util.List<String> sourceTags = new java.util.ArrayList<>();
		try {
			for (String nodeTag : selection2) {
				ModelNode node = source.modelNode().get(nodeTag);
				if (node == null) {
					continue;
				}
				String newTag = target.modelNode().hasTag(nodeTag) ? com.zentaria.model.util.ModelEntityUtil.getCopyUniqueTag(target.modelNode(), node) : nodeTag;
				// The copy takes copies of the component's geometry, mesh and definitions along (ModelNodeList.copyFrom).
				target.modelNode().copyFrom(node, newTag);
				inserted.add(newTag);
				sourceTags.add(nodeTag);
			}
		} finally {
			com.zentaria.model.util.ModelInternalUtil.remove(tag);
		}
		return new String[][] { new String[0], inserted.toArray(new String[0]), sourceTags.toArray(new String[0]) };
	}

	public Iterator<ModelNode> iterator() {
		return getModel().modelNode().iterator();
	}
}
