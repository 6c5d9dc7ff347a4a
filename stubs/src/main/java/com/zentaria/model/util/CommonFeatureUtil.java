// Stand-in for the platform's com.zentaria.model.util.CommonFeatureUtil: the model's Default Model Inputs feature and the
// values of model inputs, kept in its "modified" property as rows of quantity and value; a value of several components is
// written "{a,b,c}".
package com.zentaria.model.util;

import com.zentaria.model.applapi.IPhysicalQuantity;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.operations.operationID.CommonFeatureOperationID;
import java.io.Serializable;
import java.util.function.Consumer;

public class CommonFeatureUtil {
	public CommonFeatureUtil() {
	}

	public static String encodePQValue(IPhysicalQuantity pq, String[][] values) {
		return encodePQValue(java.util.Arrays.stream(values).flatMap(java.util.Arrays::stream).toArray(String[]::new));
	}

	public static String encodePQValue(String[] values) {
		return values.length == 1 ? values[0] : "{" + String.join(",", values) + "}";
	}

	public static String encodePQValues(IPhysicalQuantity id, String[] vnames) {
		return encodePQValue(vnames);
	}

	/** The model's Default Model Inputs feature (in its definitions), made when first asked for. */
	public static CommonFeature getCommonModelInput(Model mod) {
		String tag = "cminpt";
		if (!mod.common().hasTag(tag)) {
			mod.common().create(tag, CommonFeatureOperationID.CommonModelInputDefault.id(), null).label(CommonFeatureOperationID.CommonModelInputDefault.descr());
		}
		return mod.common().get(tag);
	}

	/** The value the Default Model Inputs give the quantity: the one set there, else the quantity's default. */
	public static String getDefaultValue(CommonFeatureUtil.GetSetPhysicalQuantity quantityAccessor, IPhysicalQuantity pq) {
		return quantityAccessor.hasPQValue(pq.fieldName()) ? quantityAccessor.getPQStringValue(pq.fieldName()) : encodePQValue(pq, pq.getDefaultValue());
	}

	public static String[] getModelInputValues(CommonFeature entity, IPhysicalQuantity id) {
		GetSetPhysicalQuantity values = new GetSetPhysicalQuantity(entity, null);
		values.populatePQMap();
		return getPQStringArrayValue(getDefaultValue(values, id), id.size());
	}

	/** The components of a value ("{a,b,c}" or one value), as many as the size has. */
	public static String[] getPQStringArrayValue(String pQStringValue, int[] size) {
		String value = pQStringValue == null ? "" : pQStringValue.trim();
		String[] parts = value.startsWith("{") && value.endsWith("}") ? value.substring(1, value.length() - 1).split(",") : new String[] {value};
		String[] components = java.util.Arrays.copyOf(parts, Math.max(parts.length, size[0] * size[1]));
		java.util.Arrays.setAll(components, i -> components[i] == null ? parts[parts.length - 1].trim() : components[i].trim());
		return components;
	}

	/** The components of a value as a matrix of the size, filled column by column. */
	public static Object[][] getPQStringMatrixValue(String pQStringValue, int[] size) {
		String[] components = getPQStringArrayValue(pQStringValue, size);
		String[][] matrix = new String[size[0]][size[1]];
		for (int i = 0; i < size[0] * size[1]; i++) {
			matrix[i % size[0]][i / size[0]] = components[i];
		}
		return matrix;
	}

	public static boolean hasPQValue(CommonFeature feature, String target) {
		GetSetPhysicalQuantity values = new GetSetPhysicalQuantity(feature, null);
		values.populatePQMap();
		return values.hasPQValue(target);
	}

	/** The model input values of a Default Model Inputs feature: read from its "modified" rows, written through the setter given. */
	public static class GetSetPhysicalQuantity {
		public CommonFeature feature;

		private Consumer<Object> setter;

		private final java.util.Map<String, String> values = new java.util.LinkedHashMap<>();

		public GetSetPhysicalQuantity() {
		}

		public GetSetPhysicalQuantity(CommonFeature feature, Consumer<Object> a1) {
			this.feature = feature;
			this.setter = a1;
		}

		public void addPQParam(IPhysicalQuantity id, Serializable val) {
			if (val instanceof String[][]) {
				addPQParam(id, (String[][]) val);
			} else if (val instanceof String[]) {
				addPQParam(id, (String[]) val);
			} else {
				addPQParam(id, String.valueOf(val));
			}
		}

		public void addPQParam(IPhysicalQuantity pq, String value) {
			values.put(pq.fieldName(), value);
			store();
		}

		public void addPQParam(IPhysicalQuantity pq, String[] values) {
			addPQParam(pq, encodePQValue(values));
		}

		public void addPQParam(IPhysicalQuantity pq, String[][] values) {
			addPQParam(pq, encodePQValue(pq, values));
		}

		public String getPQStringValue(String quantity) {
			return values.get(quantity);
		}

		public boolean hasPQValue(String quantity) {
			return values.containsKey(quantity);
		}

		public boolean isEmpty() {
			return values.isEmpty();
		}

		public void populatePQMap() {
			Object rows = feature == null ? null : feature.getValue(com.zentaria.model.applapi.MaterialDB.ModelInputPropID.modified.getName());
			populatePQMap(rows instanceof String[][] ? (String[][]) rows : new String[0][]);
		}

		public void populatePQMap(String[][] arr) {
			values.clear();
			for (String[] row : arr) {
				values.put(row[0], row[1]);
			}
		}

		public void removePQParam(String quantity) {
			values.remove(quantity);
			store();
		}

		/** The values as the feature's "modified" rows. */
		private void store() {
			String[][] rows = values.entrySet().stream().map(e -> new String[] {e.getKey(), e.getValue()}).toArray(String[][]::new);
			if (setter != null) {
				setter.accept(rows);
			} else {
				feature.set(com.zentaria.model.applapi.MaterialDB.ModelInputPropID.modified.getName(), rows);
			}
		}
	}
}
