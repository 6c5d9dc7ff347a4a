// Stand-in for the platform's com.zentaria.model.dbimodel.physics.PhysicsFeature: a feature of a physics interface, of a
// feature type of the stand-in physics catalogue (PhysicsFeatureID): its properties and actions are the type's entries.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.applapi.AbstractLayeredShellPhysics;
import com.zentaria.model.applapi.IApplPostInfo;
import com.zentaria.model.applapi.PhysicsFeatureID;
import com.zentaria.model.dbimodel.DiagramFeature;
import java.util.List;
import com.zentaria.model.dbimodel.ParameterContainer;
import org.eclipse.core.runtime.IConfigurationElement;

public class PhysicsFeature extends ParameterContainer implements com.zentaria.model.dbimodel.MultiphysicsContributor {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public PhysicsFeature() {
	}

	/** Made by the interface (Physics.create): the type's description is the label, its defaults the property values. */
	void init() {
		PhysicsFeatureID type = getFeatureID();
		if (type != null) {
			label(type.getDescr());
			for (IConfigurationElement property : type.getProperties()) {
				set(property.getAttribute("name"), property.getAttribute("default"));
			}
		}
	}

	/** The feature type's catalogue entry, or null. */
	public PhysicsFeatureID getFeatureID() {
		Physics physics = getApplmode();
		return physics == null || physics.getApp() == null ? null : physics.getApp().getFeature(getApplfeatureID());
	}

	/** The feature's equation view node (shown when the Model Builder shows the equation view). */
	public FeatureInfo featureInfo() {
		return part("info", FeatureInfo::new);
	}

	public PhysicsFeatureList<PhysicsFeature> feature() {
		return (PhysicsFeatureList<PhysicsFeature>) part("feature", () -> new PhysicsFeatureList<PhysicsFeature>());
	}

	public AbstractLayeredShellPhysics getApplfeature() {
		return null;
	}

	public String getApplfeatureID() {
		return getOperationID();
	}

	/** The interface the feature belongs to. */
	public Physics getApplmode() {
		com.zentaria.model.dbimodel.PrimitiveModelEntity c = getContainer();
		while (c != null && !(c instanceof Physics)) {
			c = c.getContainer();
		}
		return (Physics) c;
	}

	/** The units and connections of the interface's diagram that show this feature. */
	public List<DiagramFeature> getDiagramFeatures() {
		List<DiagramFeature> shown = new java.util.ArrayList<>();
		Physics physics = getApplmode();
		for (DiagramFeature df : physics == null || physics.diagram() == null ? List.<DiagramFeature>of() : physics.diagram().feature().getListView()) {
			if (df.getPhysicsFeature() == this) {
				shown.add(df);
			}
		}
		return shown;
	}

	/** The numbers of a property given as a row of values separated by blanks. */
	public double[] getDoubleArray(String name) {
		return java.util.Arrays.stream(getStringArray(name)).mapToDouble(Double::parseDouble).toArray();
	}

	/** The numbers of a property given as rows separated by ';', values by blanks (x0 = "0 0.5 1;0 1;0.5"). */
	public double[][] getDoubleMatrix(String name) {
		String[] rows = getString(name).split(";");
		double[][] matrix = new double[rows.length][];
		for (int i = 0; i < rows.length; i++) {
			matrix[i] = java.util.Arrays.stream(rows[i].trim().split("\\s+")).mapToDouble(Double::parseDouble).toArray();
		}
		return matrix;
	}

	/** The entity dimension of the feature's selection in its interface's geometry; -1 for a global feature. */
	public int getEdim() {
		PhysicsFeatureID type = getFeatureID();
		com.zentaria.model.dbimodel.GeomSequence geom = getApplmode() == null ? null : getApplmode().getGeom();
		return type == null || geom == null ? -1 : type.getEdim(geom.getSDim());
	}

	/** The tag of the component of the feature's interface. */
	public String model() {
		return getApplmode() == null ? super.model() : getApplmode().model();
	}

	/** The component of the feature's interface. */
	public com.zentaria.model.dbimodel.ModelNode getParentModel() {
		Physics physics = getApplmode();
		return physics == null || physics.model() == null || !getModel().modelNode().hasTag(physics.model()) ? null : getModel().modelNode(physics.model());
	}

	public String getIdentifierName() {
		return null;
	}

	public IApplPostInfo getPostInfo() {
		return null;
	}

	public String[] getStringArray(String name) {
		String value = getString(name).trim();
		return value.isEmpty() ? new String[0] : value.split("\\s+");
	}

	/** The feature's selection: the entities of its level it acts on (all of them when made), or global. */
	private final FeatureSelection selection = new FeatureSelection();

	public com.zentaria.model.dbimodel.LocalSelection selection() {
		return selection;
	}

	public boolean hasSelection() {
		return getEdim() >= 0;
	}

	/** A physics feature's selection: all entities of the feature's level in its geometry, or the ones set. */
	private class FeatureSelection extends com.zentaria.model.dbimodel.LocalSelection {
		private int[] entities;

		public void all() {
			entities = null;
		}

		public void set(int[] selections) {
			entities = selections.clone();
		}

		public boolean isGlobal() {
			return PhysicsFeature.this.getEdim() < 0;
		}

		public int getDim() {
			return PhysicsFeature.this.getEdim();
		}

		public String geom() {
			return PhysicsFeature.this.getApplmode() == null ? null : PhysicsFeature.this.getApplmode().geom();
		}

		public int[] entities(int dimension) {
			if (entities != null || isGlobal()) {
				return entities == null ? new int[0] : entities.clone();
			}
			int[] counts = PhysicsFeature.this.getApplmode().getGeom().getNEntities();
			return java.util.stream.IntStream.rangeClosed(1, dimension < counts.length ? counts[dimension] : 0).toArray();
		}

		/** "Global", or the level and its entity numbers ("Domains 1, 2"; "All domains" while the geometry is not built). */
		public String toString() {
			if (isGlobal()) {
				return "Global";
			}
			String level = com.zentaria.util.methods.GeomEntityNames.getEntityName(PhysicsFeature.this.getApplmode().getGeom().getSDim(), PhysicsFeature.this.getEdim(), true);
			int[] numbers = entities(PhysicsFeature.this.getEdim());
			return numbers.length == 0 && entities == null ? "All_" + level.toLowerCase(java.util.Locale.ENGLISH)
					: level + " " + java.util.Arrays.stream(numbers).mapToObj(String::valueOf).collect(java.util.stream.Collectors.joining(", "));
		}
	}

	/** The property set, made once: its widgets keep the layout they give its annotations. */
	private com.zentaria.nativeutil.properties.PropSet propSet;

	/**
	 * The properties of the feature's type, each read from and set on the feature: a choice list is a combo (naming the
	 * action it runs when one is chosen), a quantity a physical-quantity table.
	 */
	public com.zentaria.nativeutil.properties.PropSet getPropSet() {
		PhysicsFeatureID type = getFeatureID();
		if (type == null) {
			return super.getPropSet();
		}
		if (propSet != null) {
			return propSet;
		}
		com.zentaria.nativeutil.properties.PropSet set = propSet = new com.zentaria.nativeutil.properties.PropSet(getOperationID(), getDisplayString());
		for (IConfigurationElement entry : type.getProperties()) {
			String name = entry.getAttribute("name");
			boolean table = entry.getAttribute("columns") != null;
			com.zentaria.model.edit.properties.IModelEntityWidgetProperty binding = new com.zentaria.model.edit.properties.IModelEntityWidgetProperty(name,
					entry.getAttribute("descr"), table ? com.zentaria.nativeutil.properties.Property.PropertyType.TABLE : com.zentaria.nativeutil.properties.Property.PropertyType.STRING,
					() -> table ? getTable(name) : getString(name), value -> {
						if (table) {
							setTable(name, (String[][]) value);
						} else {
							set(name, value);
						}
					});
			// A table (its columns) with the menu of its table actions in its toolbar and row menu.
			com.zentaria.nativeutil.properties.PropAnnotations annotations = !table ? new com.zentaria.nativeutil.properties.PropAnnotations()
					: new com.zentaria.nativeutil.properties.PropAnnotations(com.zentaria.nativeutil.properties.IAnnotation.WidgetType.TABLE,
							new com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo(entry.getAttribute("columns").split(",")).actions(new PhysicsTableMenu(entry, this)));
			if (entry.getAttribute("choices") != null) {
				String[] choices = entry.getAttribute("choices").split(",");
				binding.check(new com.zentaria.nativeutil.properties.PropCheck(choices, choices));
			}
			if (entry.getAttribute("action") != null) {
				// A choice list runs its action only when the choice naming it (actionchoice) is chosen.
				String choice = entry.getAttribute("actionchoice");
				annotations.action(entry.getAttribute("action"), choice == null ? null : () -> choice.equals(getString(name)));
			}
			if (entry.getAttribute("quantity") != null) {
				annotations.quantity(new com.zentaria.nativeutil.properties.PropAnnotationInfo.PhysicalQuantityInfo(
						com.zentaria.nativeutil.properties.PropAnnotationInfo.PhysicalQuantityInfo.Type.valueOf(entry.getAttribute("quantity")), true, name));
			}
			binding.annotate(annotations);
			binding.container(this);
			set.add(binding);
		}
		return set;
	}

	/** A table property's rows: given as rows separated by ';', values by blanks. */
	public String[][] getTable(String name) {
		String value = getString(name).trim();
		return value.isEmpty() ? new String[0][] : java.util.Arrays.stream(value.split(";")).map(row -> row.trim().split("\\s+")).toArray(String[][]::new);
	}

	public void setTable(String name, String[][] rows) {
		set(name, java.util.Arrays.stream(rows).map(row -> String.join(" ", row)).collect(java.util.stream.Collectors.joining(";")));
	}

	/** The properties back at their defaults (the type's "reset" action). */
	public void resetToDefaults() {
		init();
	}

	/** The type's one section: all its properties, with the type's actions as section buttons. */
	public com.zentaria.model.operations.IPropBlock[] getBuildingBlocks() {
		PhysicsFeatureID type = getFeatureID();
		if (type == null) {
			return new com.zentaria.model.operations.IPropBlock[0];
		}
		String[] names = java.util.Arrays.stream(type.getProperties()).map(p -> p.getAttribute("name")).toArray(String[]::new);
		return new com.zentaria.model.operations.IPropBlock[] {new com.zentaria.model.operations.IPropBlockExtended() {
			public String getName() {
				return type.getShortName();
			}

			public String getTitle() {
				return type.getDescr();
			}

			public String[] getPropNames(Object feature) {
				return names;
			}

			public boolean isVisible(Object feature) {
				return true;
			}

			public boolean isExpandable() {
				return true;
			}

			public boolean isDefaultExpanded(Object feature) {
				return true;
			}

			public List<String> getPropertiesAffectingWorkplaneRendering() {
				return new java.util.ArrayList<>();
			}

			public List<String> getPropertiesControllingVisibility() {
				return new java.util.ArrayList<>();
			}

			public java.util.Collection<PhysicsFeatureAction> getActions(com.zentaria.model.dbimodel.PropFeature feature) {
				List<PhysicsFeatureAction> actions = new java.util.ArrayList<>();
				for (IConfigurationElement action : type.getActions()) {
					actions.add(new PhysicsFeatureAction(action, PhysicsFeature.this));
				}
				return actions;
			}
		}};
	}

	public void label(String string) {
		super.label(string);
	}

	public void setEdited(boolean a0) {
	}

	public void setIndex(String a0, Object s4, int a2) {
	}

	public void updateParams() {
	}
}
