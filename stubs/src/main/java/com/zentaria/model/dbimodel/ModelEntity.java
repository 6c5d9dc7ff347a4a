// Stand-in for the platform's com.zentaria.model.dbimodel.ModelEntity: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.properties.ModelEntityPropSet;
import com.zentaria.nativeutil.properties.IEntityProperties;

public class ModelEntity extends PrimitiveModelEntity {
	/** The entity's lists and parts, made when first asked for, in that order. */
	private final java.util.Map<String, Object> parts = new java.util.LinkedHashMap<>();

	private boolean active = true;

	private static int lastObjectID;

	private final int objectID = ++lastObjectID;

	/** The node properties kept with the entity (Properties window): its creation date, author, comment and version. */
	private final java.util.Map<String, String> nodeProperties = new java.util.HashMap<>(java.util.Map.of("created", formatDate(new java.util.Date())));

	public ModelEntity() {
	}

	public java.util.Map<String, String> nodeProperties() {
		return nodeProperties;
	}

	static String formatDate(java.util.Date date) {
		return new java.text.SimpleDateFormat("MMM d yyyy HH:mm:ss", java.util.Locale.ENGLISH).format(date);
	}

	/** The part of this entity under the name, made on first use; a list made so is held by this entity. */
	@SuppressWarnings("unchecked")
	protected <T> T part(String name, java.util.function.Supplier<T> make) {
		return (T) parts.computeIfAbsent(name, k -> {
			T made = make.get();
			if (made instanceof ModelEntity) {
				((ModelEntity) made).container = this;
				((ModelEntity) made).tag = name;
			}
			return made;
		});
	}

	/** The entities of this entity's lists, in the order the lists were made: its children in the Model Builder. */
	public java.util.List<ModelEntity> children() {
		java.util.List<ModelEntity> children = new java.util.ArrayList<>();
		Model model = getModel();
		for (Object part : parts.values()) {
			if (part instanceof NodeGroupList) {
				// The groups show in their first members' places (addShown); an empty global group at the end.
				for (NodeGroup group : ((NodeGroupList) part).getListView()) {
					if (group.size() == 0 && group.getContext() == null) {
						children.add(group);
					}
				}
			} else if (part instanceof ModelEntityList) {
				for (ModelEntity entity : ((ModelEntityList<?>) part).getListView()) {
					// A model-level entity of a component (its geometry, mesh, definitions) shows under that component.
					if (this != model || part instanceof ModelNodeList || entity.model() == null || !model.modelNode().hasTag(entity.model())) {
						addShown(children, entity);
					}
				}
			} else if (part instanceof ModelEntity && !((ModelEntity) part).children().isEmpty()) {
				// A branch that is no list (the results) shows as a node with its own lists below.
				children.add((ModelEntity) part);
			}
		}
		if (this instanceof ModelNode && model != null) {
			for (Object part : ((ModelEntity) model).parts.values()) {
				if (part instanceof ModelEntityList && !(part instanceof ModelNodeList)) {
					for (ModelEntity entity : ((ModelEntityList<?>) part).getListView()) {
						if (tag().equals(entity.model())) {
							addShown(children, entity);
						}
					}
				}
			}
		}
		return children;
	}

	public void active(boolean active) {
		this.active = active;
	}

	public boolean cdoInvalid() {
		return false;
	}

	/** Removals are recorded by the undo transactions (UndoRedoUtil), so they can be undone. */
	public boolean canUndoRemove() {
		return true;
	}

	/** The entity's own settings: none beyond its name and label here. */
	public ModelEntityPropSet createPropSet() {
		return new ModelEntityPropSet(getTag());
	}

	public String dateModified() {
		return nodeProperties.get("created");
	}

	/** The name of the entity's kind (its class), where a node is named by its kind (Rename_X, Paste_X). */
	public String getDefaultName() {
		return getClass().getSimpleName();
	}

	public ModelEntity getDerivedFrom() {
		return null;
	}

	public String getDisplayString() {
		return super.getDisplayString();
	}

	/** The entity's name, label and other node properties, read from and set on the entity. */
	public IEntityProperties getEntityAnnotation() {
		return new IEntityProperties(this);
	}

	public String getEntityName() {
		return null;
	}

	public String getIdentifierName() {
		return null;
	}

	public ModelEntity.IdentifierType getIdentifierType() {
		return IdentifierType.LABEL_AND_NAME;
	}

	public View getLatestApplicationView() {
		return null;
	}

	/** The model a removed entity was taken out of (a removed entity still knows its model). */
	Model removedFrom;

	public Model getModel() {
		return container instanceof ModelEntity ? ((ModelEntity) container).getModel() : removedFrom;
	}

	/** The group of the model's node groups (nodeGroup, appNodeGroup) that holds this entity, or null. */
	public NodeGroup getNodeGroup() {
		Model model = getModel();
		for (Object groups : model == null ? java.util.List.of() : ((ModelEntity) model).parts.values()) {
			if (groups instanceof NodeGroupList) {
				for (NodeGroup group : ((NodeGroupList) groups).getListView()) {
					if (group.contains(this)) {
						return group;
					}
				}
			}
		}
		return null;
	}

	/** Adds the entity to the Model Builder children, or, for a member of a node group, the group in its first member's place. */
	private static void addShown(java.util.List<ModelEntity> children, ModelEntity entity) {
		ModelEntity shown = entity.getNodeGroup() != null ? entity.getNodeGroup() : entity;
		if (!children.contains(shown)) {
			children.add(shown);
		}
	}

	/** The entity's id in this run: unique, never 0. */
	public int getObjectID() {
		return objectID;
	}

	/** The copy on the clipboard that holds the entity (null when none does). */
	public CopyPasteInfo getPasteInfo() {
		return CopyPasteInfo.holding(this);
	}

	public String[][] getRequiredUnavailableLicenses() {
		return null;
	}

	public ModelEntity getStoredParent() {
		return container instanceof ModelEntity ? (ModelEntity) container : null;
	}

	public String getTag() {
		return tag;
	}

	public String identifier() {
		return null;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isActiveFlag() {
		return active;
	}

	public boolean isClipboardCopy() {
		return false;
	}

	/** An entity in a list can be disabled. */
	public boolean isDeactivatable() {
		return container instanceof ModelEntityList;
	}

	public boolean isInModel() {
		return super.isInModel();
	}

	public boolean isRemovable() {
		return false;
	}

	public void label(String label) {
		this.label = label;
	}

	public String label() {
		return label;
	}

	public String lastModifiedBy() {
		return null;
	}

	public String model() {
		return null;
	}

	public void removeFlag(Object a0) {
	}

	public String scopeDot() {
		return null;
	}

	/** Offers the search its texts: the label and the tag. */
	public void search(Object a0) {
		com.zentaria.model.util.IModelSearch search = (com.zentaria.model.util.IModelSearch) a0;
		String[][] texts = { { "label", label() }, { "tag", tag() } };
		for (String[] text : texts) {
			if (text[1] != null) {
				com.zentaria.model.util.IModelSearch.Candidate candidate = new com.zentaria.model.util.IModelSearch.Candidate();
				candidate.modelEntity = this;
				candidate.apiName = text[0];
				candidate.candidate = text[1];
				candidate.text = text[1];
				candidate.type = com.zentaria.model.util.IModelSearch.Type.NODE_LABEL;
				search.searchString(candidate);
			}
		}
	}

	public String shortScopeDot() {
		return null;
	}

	public boolean supportClipBoardCopy() {
		return false;
	}

	public String tag() {
		return tag;
	}

	/** Renames the entity (in its list, in the same place); an empty or malformed identifier, or one its list has, is refused. */
	public void tag(String tag) {
		if (tag == null || tag.isEmpty()) {
			throw new com.zentaria.util.exceptions.FlException("Identifier_must_not_be_empty");
		} else if (!tag.matches("[A-Za-z][A-Za-z0-9_]*")) {
			throw new com.zentaria.util.exceptions.FlException("Invalid_identifier_X#" + tag);
		} else if (container instanceof ModelEntityList && !tag.equals(this.tag)) {
			if (((ModelEntityList<?>) container).hasTag(tag)) {
				throw new com.zentaria.util.exceptions.FlException("Identifier_X_is_already_in_use#" + tag);
			}
			((ModelEntityList<?>) container).retag(this.tag, tag);
		}
		this.tag = tag;
	}

	public static class Flags {
		public static final Object AUTOGENERATED = null;

		public static final Object NODEACTIVATE = null;

		public static final Object NOREMOVE = null;

		public Flags() {
		}
	}

	public static class IdentifierType {
		/** A label field and a name (tag) field, as most nodes have. */
		public static final IdentifierType LABEL_AND_NAME = new IdentifierType("Label", "Name");

		private String labelLabel;

		private String nameLabel;

		public IdentifierType() {
		}

		public IdentifierType(String labelLabel, String nameLabel) {
			this.labelLabel = labelLabel;
			this.nameLabel = nameLabel;
		}

		public String getChangeLabelLabel() {
			return labelLabel;
		}

		public String getLabel(ModelEntity entity) {
			return entity.label();
		}

		public String getLabelLabel() {
			return labelLabel;
		}

		public String getNameLabel() {
			return nameLabel;
		}

		public boolean isTagAsLabel() {
			return false;
		}

		public void setLabel(ModelEntity entity, String label) {
			entity.label(label);
		}

		public boolean skipNameLabelSection() {
			return false;
		}
	}
}
