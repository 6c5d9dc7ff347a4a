// Stand-in for the platform's com.zentaria.nativeutil.properties.IEntityProperties: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class IEntityProperties {
	/** The entity whose node properties these are. */
	private com.zentaria.model.dbimodel.ModelEntity entity;

	public IEntityProperties() {
	}

	public IEntityProperties(com.zentaria.model.dbimodel.ModelEntity entity) {
		this.entity = entity;
	}

	public String getAuthor() {
		if (!(entity instanceof com.zentaria.model.dbimodel.Model)) {
			return entity == null ? null : entity.nodeProperties().get("author");
		}
		return ((com.zentaria.model.dbimodel.Model) entity).author() != null ? String.valueOf(((com.zentaria.model.dbimodel.Model) entity).author()) : null;
	}

	public String getComment() {
		return entity instanceof com.zentaria.model.dbimodel.Model ? ((com.zentaria.model.dbimodel.Model) entity).comments()
				: entity == null ? null : entity.nodeProperties().get("comment");
	}

	public String getCreationDate() {
		return entity == null ? null : entity.nodeProperties().get("created");
	}

	public Object getEntity() {
		return entity;
	}

	public String getIdentifier() {
		return entity == null ? null : entity.tag();
	}

	/** The identifier as a property: its error is that of the identifier last refused (none once one is taken). */
	private final Property identifierProperty = new Property("identifier", null, null, null);

	public Property getIdentifierProperty() {
		return identifierProperty;
	}

	public String getLabel() {
		return entity == null ? null : entity.label();
	}

	public Object getModelEntity() {
		return entity;
	}

	public Object getModelObject() {
		return entity;
	}

	public Object getObject() {
		return entity;
	}

	public Object getParentEntity() {
		return null;
	}

	/** The entity's path: the tags from the model down, joined by '.'. */
	public String getPath() {
		String prefix = getPathPrefix();
		return prefix.isEmpty() ? prefix : prefix.substring(0, prefix.length() - 1);
	}

	/** The prefix of the entity's property tags: the tags from the model down, each followed by '.'. */
	public String getPathPrefix() {
		StringBuilder prefix = new StringBuilder();
		for (com.zentaria.model.dbimodel.PrimitiveModelEntity e = entity; e != null; e = e.getContainer()) {
			if (!(e instanceof com.zentaria.model.dbimodel.ModelEntityList) && e.getTag() != null) {
				prefix.insert(0, e.getTag() + ".");
			}
		}
		return prefix.toString();
	}

	public String getTag() {
		return entity == null ? null : entity.tag();
	}

	public String getVersion() {
		return entity == null ? null : entity.nodeProperties().get("version");
	}

	public void setAuthor(String modelTB) {
		if (!(entity instanceof com.zentaria.model.dbimodel.Model)) {
			entity.nodeProperties().put("author", modelTB);
			return;
		}
		((com.zentaria.model.dbimodel.Model) entity).author(modelTB);
	}

	public void setComment(String modelTB1) {
		if (!(entity instanceof com.zentaria.model.dbimodel.Model)) {
			entity.nodeProperties().put("comment", modelTB1);
			return;
		}
		((com.zentaria.model.dbimodel.Model) entity).comments(modelTB1);
	}

	/** Renames the entity; an identifier the platform refuses leaves it and becomes the identifier property's error. */
	public void setIdentifier(String identifier) {
		try {
			entity.tag(identifier);
			identifierProperty.propertyError = null;
		} catch (com.zentaria.util.exceptions.FlException e) {
			identifierProperty.propertyError = e.getMessage();
		}
	}

	public void setLabel(String modelTB) {
		entity.label(modelTB);
	}

	public void setTag(String modelTB) {
		entity.tag(modelTB);
	}

	public void setVersion(String modelTB) {
		entity.nodeProperties().put("version", modelTB);
	}
}
