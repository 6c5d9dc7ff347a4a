// Stand-in for the platform's com.zentaria.model.dbimodel.GeomFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import java.util.List;

public class GeomFeature extends GeomMeshFeature {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public GeomFeature() {
	}

	/** The feature the sequence is built up to for this feature: itself. */
	public String buildTag() {
		return tag();
	}

	public Placeholder_GeomFeature_detail detail() {
		return (Placeholder_GeomFeature_detail) parts.computeIfAbsent("detail", k -> new Placeholder_GeomFeature_detail());
	}

	public GeomFeatureList feature() {
		return (GeomFeatureList) part("feature", () -> new GeomFeatureList());
	}

	public GeomSequence geom() {
		return null;
	}

	/** The tag of the built result: the build number of the sequence's run that built the feature; 0 when not built. */
	public long getCacheTag() {
		return built && getSequence() != null ? getSequence().getBuildNumber() : 0;
	}

	public GeomObjectList getGeom() {
		return (GeomObjectList) part("getGeom", () -> new GeomObjectList());
	}

	public int getId() {
		return 0;
	}

	/** The key the feature's build is known by: its tag. */
	public String getKey() {
		return tag();
	}

	public int getNActiveObjects() {
		return 0;
	}

	public String getOperationID() {
		return super.getOperationID();
	}

	public List<Object> getOutputSelection() {
		return new java.util.ArrayList<>();
	}

	public Object getRequiredLicenses(boolean a0) {
		return null;
	}

	/** The sequence whose feature list holds the feature. */
	public GeomSequence getSequence() {
		PrimitiveModelEntity list = getContainer();
		return list != null && list.getContainer() instanceof GeomSequence ? (GeomSequence) list.getContainer() : null;
	}

	public String getString(String a0) {
		return super.getString(a0);
	}

	public String getString(String prop, int h) {
		return null;
	}

	public boolean hasError() {
		return false;
	}

	public boolean hasProblemFeature() {
		return false;
	}

	public boolean hasProperty(String a0) {
		return super.hasProperty(a0);
	}

	/** The object selections of the feature's inputs (objects of the preceding state), by input name. */
	public LocalSelection selection(String name) {
		LocalSelection selection = (LocalSelection) parts.computeIfAbsent("selection." + name, k -> new LocalSelection());
		selection.geom = getSequence();
		return selection;
	}

	/** The feature's properties: those set, and an object selection property for each input of its type. */
	public com.zentaria.nativeutil.properties.PropSet getPropSet() {
		com.zentaria.nativeutil.properties.PropSet asSet = super.getPropSet();
		com.zentaria.nativeutil.properties.PropSet set = new com.zentaria.nativeutil.properties.PropSet(getOperationID(), getDisplayString());
		String type = getOperationID() == null ? "" : getOperationID().toLowerCase(java.util.Locale.ROOT);
		for (String[] input : GeomSequence.INPUTS_BY_TYPE.getOrDefault(type, new String[0][])) {
			if (input.length > 2) {
				// A list of the preceding state's objects by tag; each tag resolves to a selection of that object.
				String[] objects = precedingObjects();
				set.add(new com.zentaria.model.edit.properties.IModelEntityWidgetProperty(input[0], input[1], com.zentaria.nativeutil.properties.Property.PropertyType.STRING_ARRAY,
						() -> getStringArray(input[0]), value -> set(input[0], (String[]) value))
						.check(new com.zentaria.model.operations.ReferenceArrayPropCheck(objects, tag -> {
							LocalSelection object = new LocalSelection();
							object.geom = getSequence();
							object.set(new String[] {tag});
							return object;
						})).annotate(new com.zentaria.nativeutil.properties.PropAnnotations(com.zentaria.nativeutil.properties.IAnnotation.WidgetType.LIST_WIDGET)
								.list(com.zentaria.nativeutil.properties.PropAnnotationInfo.ListBoxType.GEOM_SELECTION)));
				continue;
			}
			com.zentaria.model.edit.properties.IModelEntityWidgetProperty property = new com.zentaria.model.edit.properties.IModelEntityWidgetProperty(input[0], input[1],
					com.zentaria.nativeutil.properties.Property.PropertyType.SELECTION, () -> java.util.Arrays.stream(selection(input[0]).objects()).map(String::valueOf).toArray(String[]::new),
					value -> selection(input[0]).set((String[]) value)) {
				/** Whole objects of the geometry. */
				public com.zentaria.model.selections.ISelectionFilter getSelectionFilter() {
					return new com.zentaria.model.selections.GeomObjectSelectionFilter(GeomFeature.this.getSequence(), new int[0], false) {
						public com.zentaria.model.selections.ISelectionFilter.SelectionType[] getAllowedTypes() {
							return new com.zentaria.model.selections.ISelectionFilter.SelectionType[] {com.zentaria.model.selections.ISelectionFilter.SelectionType.OBJECT};
						}
					};
				}
			};
			set.add(property);
		}
		for (String name : asSet.getNames()) {
			if (set.getProperty(name) == null) {
				set.add(asSet.getProperty(name));
			}
		}
		return set;
	}


	/** The inputs (selections and lists) that name the object of the tag name it by the new tag. */
	void retagObject(String tag, String newTag) {
		String type = getOperationID() == null ? "" : getOperationID().toLowerCase(java.util.Locale.ROOT);
		for (String[] input : GeomSequence.INPUTS_BY_TYPE.getOrDefault(type, new String[0][])) {
			String[] objects = input.length > 2 ? getStringArray(input[0]) : java.util.Arrays.stream(selection(input[0]).objects()).map(String::valueOf).toArray(String[]::new);
			if (java.util.Arrays.asList(objects).contains(tag)) {
				String[] renamed = java.util.Arrays.stream(objects).map(object -> object.equals(tag) ? newTag : object).toArray(String[]::new);
				if (input.length > 2) {
					set(input[0], renamed);
				} else {
					selection(input[0]).set(renamed);
				}
			}
		}
	}

	/** The objects of the preceding state: those the features before this one make, by tag. */
	private String[] precedingObjects() {
		GeomSequence seq = getSequence();
		java.util.List<String> tags = new java.util.ArrayList<>();
		for (int i = 0; seq != null && i < seq.feature().index(tag()); i++) {
			tags.add(seq.feature().get(i).tag());
		}
		return seq == null ? new String[0] : seq.objects(tags).keySet().toArray(new String[0]);
	}

	/** Set by the sequence's run. */
	boolean built;

	public boolean isBuilt() {
		return built;
	}


	public boolean isRenderWorkPlaneEnabled() {
		return false;
	}

	public GeomObjectSelection outputSelectionObject() {
		return null;
	}

	public Object problem(String problemTag) {
		return null;
	}

	public PropFeatureList<GeomProblemFeature> problem() {
		return (PropFeatureList<GeomProblemFeature>) part("problem", () -> new PropFeatureList<GeomProblemFeature>());
	}

	public void setEntry(String ctProp, String value, String tag) {
	}

	public void setEdgeMfdCtrl(int edge, int manifold, double[][] ctrlPoints) {
	}

	public void setVtxCoord(int a0, double a1, double a2) {
	}

	public String tag() {
		return super.tag();
	}
}
