// Stand-in for the platform's com.zentaria.model.dbimodel.ModelNodeList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ModelNodeList<T extends ModelNode> extends ModelEntityList<T> {
	public ModelNodeList() {
	}

	public ModelNode create(String uniquetag, boolean defineAllFrames) {
		ModelNode node = add(String.valueOf(uniquetag));
		node.defineAllFrames = defineAllFrames;
		return node;
	}

	/** A new component of the type: "ExtraDim" makes an extra dimension. */
	public ModelNode create(String uniquetag, String type) {
		ModelNode node = add(uniquetag);
		node.modelType = "ExtraDim".equals(type) ? MODEL_NODE_TYPES.EXTRA_DIMENSION : MODEL_NODE_TYPES.STANDARD;
		return node;
	}

	public int size() {
		return super.size();
	}

	/** Removes the component with the model-level entities shown under it (its geometries, meshes, definitions). */
	@Override
	public void remove(String tag) {
		java.util.List<ModelEntity> owned = get(tag) == null ? java.util.List.of() : owned(get(tag));
		super.remove(tag);
		for (ModelEntity entity : owned) {
			if (entity.getContainer() instanceof ModelEntityList) {
				((ModelEntityList<?>) entity.getContainer()).remove(entity.tag());
			}
		}
	}

	/** A renamed component keeps its model-level entities. */
	@Override
	public void retag(String tag, String newTag) {
		java.util.List<ModelEntity> owned = get(tag) == null ? java.util.List.of() : owned(get(tag));
		super.retag(tag, newTag);
		owned.forEach(entity -> setComponent(entity, newTag));
	}

	/** A copy of a component gets copies of its model-level entities. */
	@Override
	public T duplicate(String tag, String copyTag) {
		T copy = super.duplicate(tag, copyTag);
		copyOwned(get(copyTag), copy);
		return copy;
	}

	@Override
	public ModelEntity copy(String copyTag, String errorManagerName) {
		ModelEntity copy = super.copy(copyTag, errorManagerName);
		copyOwned((ModelNode) com.zentaria.model.util.ModelEntityUtil.findEntity(getModel(), errorManagerName), copy);
		return copy;
	}

	@Override
	public T copyFrom(ModelEntity source, String tag) {
		T copy = super.copyFrom(source, tag);
		copyOwned((ModelNode) source, copy);
		return copy;
	}

	/** The model-level entities shown under the component: its geometries, meshes, definitions and their groups. */
	private static java.util.List<ModelEntity> owned(ModelNode node) {
		java.util.List<ModelEntity> owned = new java.util.ArrayList<>();
		for (ModelEntity child : node.children()) {
			java.util.List<ModelEntity> shown = new java.util.ArrayList<>(java.util.List.of(child));
			if (child instanceof NodeGroup) {
				shown.addAll(((NodeGroup) child).getListView());
			}
			for (ModelEntity entity : shown) {
				if (entity.getContainer() instanceof ModelEntityList && entity.getContainer().getContainer() == node.getModel()) {
					owned.add(entity);
				}
			}
		}
		return owned;
	}

	/** Makes the model-level entity one of the component's (a mesh follows its geometry). */
	private static void setComponent(ModelEntity entity, String component) {
		if (entity instanceof NodeGroup) {
			((NodeGroup) entity).context = component;
		} else if (!(entity instanceof MeshSequence)) {
			try {
				entity.getClass().getMethod("model", String.class).invoke(entity, component);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Copies the model-level entities of the source component (of any model) into this model's lists of the same names, for the copy: a tag in use gets a new one. */
	private void copyOwned(ModelNode source, ModelEntity copy) {
		java.util.Map<String, String> geoms = new java.util.HashMap<>();
		java.util.List<ModelEntity> owned = owned(source);
		owned.sort(java.util.Comparator.comparing(entity -> entity instanceof MeshSequence));
		for (ModelEntity entity : owned) {
			if (entity instanceof NodeGroup) {
				continue;
			}
			Object list;
			try {
				list = getModel().getClass().getMethod(((ModelEntity) entity.getContainer()).tag()).invoke(getModel());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			ModelEntityList<?> target = (ModelEntityList<?>) list;
			ModelEntity made = target.copyFrom(entity, target.hasTag(entity.tag()) ? com.zentaria.model.util.ModelEntityUtil.getCopyUniqueTag(target, entity) : entity.tag());
			if (made instanceof GeomSequence) {
				geoms.put(entity.tag(), made.tag());
			}
			if (made instanceof MeshSequence) {
				((MeshSequence) made).geomTag = geoms.get(((MeshSequence) entity).geomTag);
			} else {
				setComponent(made, copy.tag());
			}
		}
	}

	public String[] tags() {
		return (String[]) super.tags();
	}
}
