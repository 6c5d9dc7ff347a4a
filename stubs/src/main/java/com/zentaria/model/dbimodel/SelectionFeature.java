// Stand-in for the platform's com.zentaria.model.dbimodel.SelectionFeature: a named selection; holds its entity level and the entities given to it, and derives a boolean selection's entities from its inputs.
package com.zentaria.model.dbimodel;

import com.zentaria.core.selection.SelectionDefinitions;
import com.zentaria.core.selection.SelectionOperation;
import com.zentaria.core.selection.SelectionOperationID;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.util.interfaces.IUnitConverter;
import java.util.List;
import java.util.TreeSet;

public class SelectionFeature extends Selection {
	/** The entity level of the input, the level of the output (as the input unless converted), the entities given (one-based). */
	private int level = -1;

	private int outputLevel = -1;

	private final TreeSet<Integer> given = new TreeSet<>();

	/** True when the selection is the entire geometry at its level. */
	private boolean allgeom;

	/** The kinds of adjacent entities an output of another level takes (exterior, interior). */
	private final java.util.List<HL_TYPES> types = new java.util.ArrayList<>();

	public SelectionFeature() {
	}

	/** Gives a new selection its type's properties with their defaults, its level that of its geometry's domains. */
	public SelectionFeature define() {
		SelectionOperationID id = typeOf(getOperationID());
		if (id != null && operation instanceof SelectionOperation) {
			int sdim = sdim();
			((SelectionOperation) operation).selectionType(id, sdim);
			SelectionDefinitions.define(this, id, sdim);
			level = sdim;
			outputLevel = sdim;
		}
		return this;
	}

	private static SelectionOperationID typeOf(String operationId) {
		for (SelectionOperationID id : SelectionOperationID.values()) {
			if (id.getIdString().equals(operationId)) {
				return id;
			}
		}
		return null;
	}

	/** Moved to a component of another space dimension, a selection by type takes the properties of that geometry. */
	public void model(String tag) {
		int before = sdim();
		super.model(tag);
		if (sdim() != before && typeOf(getOperationID()) != null) {
			properties().forEach(this::unset);
			define();
		}
	}

	private int sdim() {
		GeomSequence geom = getGeomSequence();
		return geom == null ? 0 : geom.getSDim();
	}

	/** The geometry of the selection's component. */
	public GeomSequence getGeomSequence() {
		Model model = getModel();
		ModelNode node = model == null || model() == null ? null : model.modelNode().get(model());
		return node == null ? null : node.getGeom();
	}

	/** The properties as set, a level or condition restricted to its choices, a flag a check box, a list of other selections a selection list. */
	public com.zentaria.nativeutil.properties.PropSet getPropSet() {
		com.zentaria.nativeutil.properties.PropSet set = super.getPropSet();
		int sdim = sdim();
		for (String name : typeOf(getOperationID()) == null ? new String[0] : set.getNames()) {
			com.zentaria.nativeutil.properties.PropertyBinding property = set.getProperty(name);
			String[][] choices = SelectionDefinitions.choices(name, sdim);
			if (choices != null) {
				property.check(new com.zentaria.nativeutil.properties.PropCheck(choices[0], choices[1]));
			} else if (property.getType() == com.zentaria.nativeutil.properties.Property.PropertyType.BOOLEAN) {
				property.annotate(new com.zentaria.nativeutil.properties.PropAnnotations(com.zentaria.nativeutil.properties.IAnnotation.WidgetType.CHECK_BOX));
			} else if (SelectionDefinitions.isSelectionList(name)) {
				// The other selections of the component may be added.
				java.util.List<String> others = new java.util.ArrayList<>();
				PrimitiveModelEntity list = getContainer();
				if (list instanceof ModelEntityList) {
					for (Object other : ((ModelEntityList<?>) list).getListView()) {
						if (other instanceof SelectionFeature && other != this) {
							others.add(((SelectionFeature) other).tag());
						}
					}
				}
				String[] tags = others.toArray(new String[0]);
				property.check(new com.zentaria.nativeutil.properties.PropCheck(tags, tags));
				property.annotate(new com.zentaria.nativeutil.properties.PropAnnotations(com.zentaria.nativeutil.properties.IAnnotation.WidgetType.LIST_WIDGET)
						.list(com.zentaria.nativeutil.properties.PropAnnotationInfo.ListBoxType.SELECTION));
			}
		}
		return set;
	}

	public ISelectionFilter getSelectionFilter() {
		return new ISelectionFilter();
	}

	/** The level of a selection by type, the one its "entitydim" names. */
	private int typeLevel() {
		return hasProperty("entitydim") ? getInt("entitydim") : level;
	}

	public int[] dimension() {
		int dim = level < 0 ? typeLevel() : hasProperty("entitydim") ? typeLevel() : outputLevel;
		return dim < 0 ? new int[0] : new int[] { dim };
	}

	public int getDim() {
		int[] dims = dimension();
		return dims.length == 0 ? 0 : dims[0];
	}

	/** The entities at the level: given or all of the geometry for an explicit selection, from the inputs for a boolean one. */
	public int[] entities(int dimension) {
		if (dimension() .length == 0 || dimension()[0] != dimension) {
			return new int[0];
		}
		SelectionOperationID id = typeOf(getOperationID());
		if (id == null || id == SelectionOperationID.EXPLICIT) {
			return inputEntities();
		}
		TreeSet<Integer> result = new TreeSet<>();
		switch (id) {
		case UNION:
			for (String tag : getStringArray("input")) {
				addAll(result, input(tag, dimension));
			}
			break;
		case INTERSECTION:
			String[] inputs = getStringArray("input");
			for (int i = 0; i < inputs.length; i++) {
				TreeSet<Integer> these = new TreeSet<>();
				addAll(these, input(inputs[i], dimension));
				if (i == 0) {
					result.addAll(these);
				} else {
					result.retainAll(these);
				}
			}
			break;
		case DIFFERENCE:
			for (String tag : getStringArray("add")) {
				addAll(result, input(tag, dimension));
			}
			for (String tag : getStringArray("subtract")) {
				for (int e : input(tag, dimension)) {
					result.remove(e);
				}
			}
			break;
		case COMPLEMENT:
			addAll(result, allAt(dimension));
			for (String tag : getStringArray("input")) {
				for (int e : input(tag, dimension)) {
					result.remove(e);
				}
			}
			break;
		default:
			// Ball, disk, box, cylinder and adjacent selections need the entities' coordinates and adjacency, which the
			// plain geometry stand-in does not have: none.
			break;
		}
		return toArray(result);
	}

	/** The entities of another selection of the same list, by tag. */
	private int[] input(String tag, int dimension) {
		PrimitiveModelEntity list = getContainer();
		if (list instanceof ModelEntityList && ((ModelEntityList<?>) list).hasTag(tag) && ((ModelEntityList<?>) list).get(tag) instanceof Selection) {
			return ((Selection) ((ModelEntityList<?>) list).get(tag)).entities(dimension);
		}
		return new int[0];
	}

	private int[] allAt(int dimension) {
		GeomSequence geom = getGeomSequence();
		int[] counts = geom == null ? new int[0] : geom.getNEntities();
		int n = dimension >= 0 && dimension < counts.length ? counts[dimension] : 0;
		int[] all = new int[n];
		for (int i = 0; i < n; i++) {
			all[i] = i + 1;
		}
		return all;
	}

	private static void addAll(TreeSet<Integer> set, int[] entities) {
		for (int e : entities) {
			set.add(e);
		}
	}

	private static int[] toArray(TreeSet<Integer> set) {
		return set.stream().mapToInt(Integer::intValue).toArray();
	}

	/** The selection becomes the given entities (one-based) at its level. */
	public void set(int[] selections) {
		given.clear();
		addAll(given, selections);
		allgeom = false;
	}

	/** The selection becomes the entire geometry at its level. */
	public void all() {
		allgeom = true;
	}

	/** The selection is redefined in the geometry at the level; its entities are cleared. The selection itself is returned. */
	public SelectionFeature geom(String geomTag, int level) {
		this.level = level;
		this.outputLevel = level;
		given.clear();
		allgeom = false;
		return this;
	}

	/** The selection is at the level, its output the same level (entities of another level are cleared). */
	public GeomSequence geom(int selectionDimension) {
		if (selectionDimension != level) {
			given.clear();
			allgeom = false;
		}
		level = selectionDimension;
		outputLevel = selectionDimension;
		return getGeomSequence();
	}

	/** The output is the entities of the target level adjacent to the input (the input level kept). */
	public void geom(Object geomTag, Object entityDim, int index, String[] outputTypes) {
		level = Integer.parseInt(String.valueOf(entityDim));
		outputLevel = index;
		types.clear();
		for (String type : outputTypes) {
			types.add(HL_TYPES.valueOf(type.toUpperCase(java.util.Locale.ENGLISH)));
		}
	}

	public int inputDimension() {
		return level < 0 ? typeLevel() : level;
	}

	public int[] inputEntities() {
		return allgeom ? allAt(inputDimension()) : toArray(given);
	}

	public boolean isAllgeom() {
		return allgeom;
	}

	public boolean isGlobal() {
		return allgeom;
	}

	public boolean isEmpty() {
		return entities(getDim()).length == 0;
	}

	public IUnitConverter getConverter() {
		return null;
	}

	public List getTypeList() {
		return new java.util.ArrayList<>(types);
	}

	public boolean isFromGeom() {
		return false;
	}

	public boolean isLocked() {
		return false;
	}

	public void setUsedSelectionCache(Boolean usedNamedSelection) {
	}
}
