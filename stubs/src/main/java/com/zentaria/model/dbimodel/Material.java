// Stand-in for the platform's com.zentaria.model.dbimodel.Material: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.util.interfaces.IUnitConverter;
import java.util.List;

public class Material extends SelectionEntity {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Material() {
	}

	/** The component (geometry) tag the material belongs to; empty for a global material. */
	private String geomTag = "";

	public MaterialList<Material> feature() {
		return part("feature", MaterialList<Material>::new);
	}

	public IUnitConverter getConverter() {
		return getModel() == null ? null : getModel().getConverter();
	}

	/** The property's value: valid when it is a number. */
	public PropValue getPropValueInternal(String tag) {
		String value = getString(tag);
		return new PropValue() {
			public boolean isValid() {
				return !Double.isNaN(com.zentaria.nativeutil.parser.ParseUtil.parseValue(value, getConverter()));
			}

			public String getString() {
				return value;
			}
		};
	}

	/** A layered material's layers: rows of label, rotation and thickness. */
	public String[][] layers() {
		String[][] rows = hasProperty("layers") ? ((com.zentaria.nativeutil.properties.PropertyBinding) super.getPropSet().getProperty("layers")).getStringMatrix() : null;
		return rows != null ? rows : new String[0][];
	}

	private boolean isLayered() {
		return com.zentaria.model.operations.operationID.MaterialOperationID.LAYERED.isOfType(getOperationID());
	}

	/** The preview settings of a layered material. */
	private static final com.zentaria.model.matlib.LayeredShellPropID[] PREVIEW = {com.zentaria.model.matlib.LayeredShellPropID.SHOW_LABELS, com.zentaria.model.matlib.LayeredShellPropID.SHOW_ORIENTATION,
			com.zentaria.model.matlib.LayeredShellPropID.ORIENTATION_DIST, com.zentaria.model.matlib.LayeredShellPropID.WIDTH_RATIO};

	/** A new layered material has one layer and the preview settings of its type's defaults. */
	void initLayers() {
		if (isLayered()) {
			set("layers", new String[][] {{"Layer 1", com.zentaria.model.matlib.LayeredShellPropID.ROTATION.getDefault(), com.zentaria.model.matlib.LayeredShellPropID.THICKNESS.getDefault()}});
			for (com.zentaria.model.matlib.LayeredShellPropID id : PREVIEW) {
				set(id.getName(), id.getName().startsWith("show") ? (Object) Boolean.valueOf(id.getDefault()) : id.getDefault());
			}
		}
	}

	public LocalSelection getSelection() {
		return null;
	}

	public ModelNode getStoredParent() {
		return null;
	}

	public boolean hasSelection() {
		return false;
	}

	public void identifier(String a0) {
	}

	public DatasetFeatureList info() {
		return (DatasetFeatureList) part("info", () -> new DatasetFeatureList());
	}

	public Information info(String a0) {
		return null;
	}

	public String model() {
		return geomTag;
	}

	public void model(String geomTag) {
		this.geomTag = geomTag;
	}

	public MaterialModelList propertyGroup() {
		return part("propertyGroup", MaterialModelList::new);
	}

	public MaterialModel propertyGroup(String propertyGroup) {
		return propertyGroup().get(propertyGroup);
	}

	public void touch() {
	}

	/** The material's own properties: none beside those of its operation's blocks. */
	public com.zentaria.model.properties.ModelEntityPropSet createPropSet() {
		return new com.zentaria.model.properties.ModelEntityPropSet(getTag());
	}

	/** The names of the appearance properties, kept on the material as set. */
	private static final String[] APPEARANCE = {"family", "color"};

	/** The material operation's properties: those set on the material, the table of its property groups' contents and its appearance. */
	public com.zentaria.nativeutil.properties.PropSet getPropSet() {
		com.zentaria.nativeutil.properties.PropSet set = super.getPropSet();
		com.zentaria.model.edit.properties.IModelEntityWidgetProperty table = new com.zentaria.model.edit.properties.IModelEntityWidgetProperty("materialcontents", "Material_contents",
				com.zentaria.nativeutil.properties.Property.PropertyType.TABLE, this::contents, value -> contents((String[][]) value));
		table.annotate(new com.zentaria.nativeutil.properties.PropAnnotations(com.zentaria.nativeutil.properties.IAnnotation.WidgetType.TABLE,
				new com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo(new String[] {"Property", "Value", "Property_group"})));
		set.add(table);
		if (isLayered()) {
			com.zentaria.model.edit.properties.IModelEntityWidgetProperty layers = new com.zentaria.model.edit.properties.IModelEntityWidgetProperty("layers", "Layer_definition",
					com.zentaria.nativeutil.properties.Property.PropertyType.TABLE, this::layers, value -> set("layers", java.util.Arrays.stream((String[][]) value).filter(r -> r.length > 0 && !r[0].isEmpty()).toArray(String[][]::new)));
			layers.annotate(new com.zentaria.nativeutil.properties.PropAnnotations(com.zentaria.nativeutil.properties.IAnnotation.WidgetType.TABLE,
					new com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo(new String[] {"Layer", "Rotation", "Thickness"})));
			set.add(layers);
		}
		for (String name : APPEARANCE) {
			if (set.getProperty(name) == null) {
				set.add(new com.zentaria.model.edit.properties.IModelEntityWidgetProperty(name, name, com.zentaria.nativeutil.properties.Property.PropertyType.STRING,
						() -> getString(name), value -> set(name, value)));
			}
		}
		return set;
	}

	/** One row per property of each property group: name, value, group (its label, or tag). */
	private String[][] contents() {
		List<String[]> rows = new java.util.ArrayList<>();
		for (MaterialModel group : propertyGroup().getListView()) {
			for (String name : group.properties()) {
				rows.add(new String[] {name, group.getString(name), group.label() != null ? group.label() : group.tag()});
			}
		}
		return rows.toArray(new String[0][]);
	}

	/** Each group gets the properties of the rows that name it (by label or tag; no group: the first group) and keeps no others. */
	private void contents(String[][] rows) {
		List<MaterialModel> groups = propertyGroup().getListView();
		for (MaterialModel group : groups) {
			List<String> kept = new java.util.ArrayList<>();
			for (String[] row : rows) {
				boolean first = group == groups.get(0) && (row.length < 3 || row[2].isEmpty());
				if (row.length > 0 && !row[0].isEmpty() && (first || row.length > 2 && (row[2].equals(group.label()) || row[2].equals(group.tag())))) {
					group.set(row[0], (Object) (row.length > 1 ? row[1] : ""));
					kept.add(row[0]);
				}
			}
			for (String name : group.properties()) {
				if (!kept.contains(name)) {
					((PropFeature) group).unset(name);
				}
			}
		}
	}

	/** The blocks of the material operation: the contents table and the appearance. */
	public com.zentaria.model.operations.IPropBlock[] getBuildingBlocks() {
		if (isLayered()) {
			return new com.zentaria.model.operations.IPropBlock[] {block("layerdefinition", "Layer_definition", "layers"),
					block("previewplot", "Preview_plot_settings", java.util.Arrays.stream(PREVIEW).map(com.zentaria.model.matlib.LayeredShellPropID::getName).toArray(String[]::new))};
		}
		return new com.zentaria.model.operations.IPropBlock[] {block("materialcontents", "Material_contents", "materialcontents"), block("appearancedata", "Appearance", APPEARANCE)};
	}

	/** A block of an operation's property set: its name, title and properties (also a study step's block). */
	public static com.zentaria.model.operations.IPropBlock block(String name, String title, String... names) {
		return new com.zentaria.model.operations.IPropBlock() {
			public String getName() {
				return name;
			}

			public String getTitle() {
				return title;
			}

			public String[] getPropNames(Object feature) {
				return names;
			}

			public String[] getAllPropNames(PropFeature feature) {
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
		};
	}
}
