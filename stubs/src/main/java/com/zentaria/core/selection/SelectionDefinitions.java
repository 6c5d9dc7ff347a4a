// Stand-in for the platform's selection operation definitions: per selection type, only the properties the GUI module reads (default, choices) and the blocks its Settings show them in.
package com.zentaria.core.selection;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.properties.PropBlock;

public class SelectionDefinitions {
	private SelectionDefinitions() {
	}

	/** The property names of the type, in the order its Settings show them, by block. */
	static String[][] blockProps(SelectionOperationID id, int sdim) {
		switch (id) {
		case EXPLICIT:
			return new String[][] { { "groupcontang", "angletol" }, { "color" } };
		case BALL:
		case DISK:
			return new String[][] { { "entitydim" }, coords("pos", sdim, ""), { "r" }, { "condition" }, { "color" } };
		case BOX:
			return new String[][] { { "entitydim" }, boxLimits(sdim), { "condition" }, { "color" } };
		case CYLINDER:
			return new String[][] { { "entitydim" }, { "r", "top", "bottom" }, { "condition" }, { "color" } };
		case DIFFERENCE:
			return new String[][] { { "entitydim" }, { "add", "subtract" }, { "color" } };
		case ADJACENT:
			return new String[][] { { "entitydim", "outputdim" }, { "input" }, { "color" } };
		case PRIMARY:
			return new String[0][];
		default:
			return new String[][] { { "entitydim" }, { "input" }, { "color" } };
		}
	}

	private static final String[] BLOCK_NAMES_ENCLOSING = { "geometricentitylevel", "size", "radius", "outputentities", "color" };

	static String blockName(SelectionOperationID id, int index, int count) {
		if (id == SelectionOperationID.EXPLICIT) {
			return index == 0 ? "input" : "color";
		}
		if (index == count - 1) {
			return "color";
		}
		if (index == 0) {
			return "geometricentitylevel";
		}
		switch (id) {
		case BALL:
		case DISK:
			return BLOCK_NAMES_ENCLOSING[index];
		case BOX:
		case CYLINDER:
			return index == 1 ? "size" : "outputentities";
		default:
			return "input";
		}
	}

	static String blockTitle(String name, SelectionOperationID id) {
		switch (name) {
		case "geometricentitylevel":
			return "Geometric_entity_level";
		case "size":
			return id == SelectionOperationID.BOX ? "Box_limits" : id == SelectionOperationID.CYLINDER ? "Size_and_shape" : "Center";
		case "radius":
			return "Radius";
		case "outputentities":
			return "Output_entities";
		case "color":
			return "Color";
		default:
			return "Input_entities";
		}
	}

	private static String[] coords(String prefix, int sdim, String suffix) {
		String[] names = new String[Math.max(1, Math.min(sdim, 3))];
		for (int i = 0; i < names.length; i++) {
			names[i] = prefix + "xyz".charAt(i) + suffix;
		}
		return names;
	}

	private static String[] boxLimits(int sdim) {
		String[] names = new String[2 * Math.max(1, Math.min(sdim, 3))];
		for (int i = 0; i < names.length / 2; i++) {
			names[2 * i] = "xyz".charAt(i) + "min";
			names[2 * i + 1] = "xyz".charAt(i) + "max";
		}
		return names;
	}

	/** The value a new selection of the type has for the property. */
	static java.io.Serializable defaultValue(String name, int sdim) {
		switch (name) {
		case "groupcontang":
			return Boolean.FALSE;
		case "angletol":
			return "5";
		case "color":
			return "none";
		case "entitydim":
		case "outputdim":
			return String.valueOf(sdim);
		case "r":
		case "top":
			return "1";
		case "condition":
			return "intersects";
		case "input":
		case "add":
		case "subtract":
			return new String[0];
		default:
			// Positions, lower and upper box limits.
			return name.endsWith("min") ? "-inf" : name.endsWith("max") ? "inf" : "0";
		}
	}

	/** The values a property is restricted to (with their descriptions), or null for a free value. */
	public static String[][] choices(String name, int sdim) {
		switch (name) {
		case "entitydim":
		case "outputdim":
			String[] values = new String[sdim + 1];
			String[] names = new String[sdim + 1];
			for (int dim = sdim; dim >= 0; dim--) {
				values[sdim - dim] = String.valueOf(dim);
				names[sdim - dim] = dim == sdim ? "Domain" : dim == sdim - 1 ? "Boundary" : dim == 0 ? "Point" : "Edge";
			}
			return new String[][] { values, names };
		case "condition":
			return new String[][] { { "intersects", "inside" }, { "Intersects", "Inside" } };
		default:
			return null;
		}
	}

	/** True for the properties holding a list of other selections (tags). */
	public static boolean isSelectionList(String name) {
		return "input".equals(name) || "add".equals(name) || "subtract".equals(name);
	}

	/** Sets the type's properties with their defaults on a new selection in a geometry of the space dimension. */
	public static void define(PropFeature feature, SelectionOperationID id, int sdim) {
		for (String[] block : blockProps(id, sdim)) {
			for (String name : block) {
				feature.setWithoutLogging(name, defaultValue(name, sdim));
			}
		}
	}

	/** The blocks of the type's Settings. */
	static PropBlock[] blocks(SelectionOperationID id, int sdim) {
		String[][] props = blockProps(id, sdim);
		PropBlock[] blocks = new PropBlock[props.length];
		for (int i = 0; i < props.length; i++) {
			String name = blockName(id, i, props.length);
			String title = blockTitle(name, id);
			String[] names = props[i];
			blocks[i] = new PropBlock() {
				public String getName() {
					return name;
				}

				public String getTitle() {
					return title;
				}

				public String[] getPropNames(PropFeature feature) {
					return names;
				}

				public boolean isExpandable() {
					return true;
				}

				public boolean isDefaultExpanded(PropFeature feature) {
					return true;
				}

				public boolean isVisible(PropFeature feature) {
					return true;
				}
			};
		}
		return blocks;
	}
}
