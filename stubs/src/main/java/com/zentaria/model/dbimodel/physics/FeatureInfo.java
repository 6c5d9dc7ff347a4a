// Stand-in for the platform's com.zentaria.model.dbimodel.physics.FeatureInfo: a physics feature's equation view node: the
// variables the feature defines (one per property of its type: <interface>.<name> = its value), where an expression edited
// in the table stays (a lock) until the locks are restored.
package com.zentaria.model.dbimodel.physics;

public class FeatureInfo extends com.zentaria.model.dbimodel.ModelEntity {
	private String[][] rows = new String[0][];

	/** The edited expressions by variable name. */
	private final java.util.Map<String, String> locks = new java.util.LinkedHashMap<>();

	public FeatureInfo() {
		label("Equation_View");
	}

	public void clearLocks() {
		locks.clear();
		updateTableContent();
	}

	public Object getParentEntity() {
		return getContainer();
	}

	public void touch() {
	}

	/** The rows again from the feature's values; an edited expression stays. */
	public void updateTableContent() {
		PhysicsFeature feature = (PhysicsFeature) getContainer();
		java.util.List<String[]> table = new java.util.ArrayList<>();
		if (feature.getFeatureID() != null) {
			for (org.eclipse.core.runtime.IConfigurationElement property : feature.getFeatureID().getProperties()) {
				String name = feature.getApplmode().getTag() + "." + property.getAttribute("name");
				table.add(new String[] {name, locks.getOrDefault(name, feature.getString(property.getAttribute("name"))), property.getAttribute("descr")});
			}
		}
		rows = table.toArray(new String[0][]);
	}

	/** The variables as a table of name, expression and description; an expression typed there is locked. */
	public com.zentaria.model.properties.ModelEntityPropSet createPropSet() {
		if (rows.length == 0) {
			updateTableContent();
		}
		com.zentaria.model.properties.ModelEntityPropSet set = super.createPropSet();
		com.zentaria.model.edit.properties.IModelEntityWidgetProperty table = new com.zentaria.model.edit.properties.IModelEntityWidgetProperty("variables", "Variables",
				com.zentaria.nativeutil.properties.Property.PropertyType.TABLE, () -> rows, value -> {
					for (String[] row : (String[][]) value) {
						for (String[] old : rows) {
							if (old[0].equals(row[0]) && !old[1].equals(row[1])) {
								locks.put(row[0], row[1]);
							}
						}
					}
					updateTableContent();
				});
		table.annotate(new com.zentaria.nativeutil.properties.PropAnnotations(com.zentaria.nativeutil.properties.IAnnotation.WidgetType.TABLE,
				new com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo(new String[] {"Name", "Expression", "Description"})));
		set.add(table);
		set.addGroup("variables", "Variables", "variables");
		return set;
	}
}
