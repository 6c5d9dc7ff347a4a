// Stand-in for the platform's com.zentaria.nativeutil.properties.IEntityProperties: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class IEntityProperties {
	public IEntityProperties() {
	}

	public String getAuthor() {
		return null;
	}

	public String getComment() {
		return null;
	}

	public String getCreationDate() {
		return null;
	}

	public Object getEntity() {
		return null;
	}

	public String getIdentifier() {
		return null;
	}

	public Property getIdentifierProperty() {
		return null;
	}

	public String getLabel() {
		return null;
	}

	public Object getModelEntity() {
		return null;
	}

	public Object getModelObject() {
		return null;
	}

	public Object getObject() {
		return null;
	}

	public Object getParentEntity() {
		return null;
	}

	public String getPath() {
		return null;
	}

	public String getPathPrefix() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public String getVersion() {
		return null;
	}

	public void setAuthor(String modelTB) {
	}

	public void setComment(String modelTB1) {
	}

	public void setIdentifier(String identifier) {
	}

	public void setLabel(String modelTB) {
	}

	public void setTag(String modelTB) {
	}

	public void setVersion(String modelTB) {
	}
}
