// Stand-in for the platform's com.zentaria.model.util.CommonFeatureUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.applapi.IPhysicalQuantity;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.Model;
import java.io.Serializable;
import java.util.function.Consumer;

public class CommonFeatureUtil {
	public CommonFeatureUtil() {
	}

	public static String encodePQValue(IPhysicalQuantity pq, String[][] values) {
		return null;
	}

	public static String encodePQValue(String[] values) {
		return null;
	}

	public static String encodePQValues(IPhysicalQuantity id, String[] vnames) {
		return null;
	}

	public static CommonFeature getCommonModelInput(Model mod) {
		return null;
	}

	public static String getDefaultValue(CommonFeatureUtil.GetSetPhysicalQuantity quantityAccessor, IPhysicalQuantity pq) {
		return null;
	}

	public static String[] getModelInputValues(CommonFeature entity, IPhysicalQuantity id) {
		return new String[0];
	}

	public static String[] getPQStringArrayValue(String pQStringValue, int[] size) {
		return new String[0];
	}

	public static Object[][] getPQStringMatrixValue(String pQStringValue, int[] size) {
		return null;
	}

	public static boolean hasPQValue(CommonFeature feature, String target) {
		return false;
	}

	public static class GetSetPhysicalQuantity {
		public Placeholder_GetSetPhysicalQuantity_feature feature;

		public GetSetPhysicalQuantity() {
		}

		public GetSetPhysicalQuantity(CommonFeature feature, Consumer<Object> a1) {
		}

		public void addPQParam(IPhysicalQuantity id, Serializable val) {
		}

		public void addPQParam(IPhysicalQuantity pq, String value) {
		}

		public void addPQParam(IPhysicalQuantity pq, String[] values) {
		}

		public void addPQParam(IPhysicalQuantity pq, String[][] values) {
		}

		public String getPQStringValue(String quantity) {
			return null;
		}

		public boolean hasPQValue(String quantity) {
			return false;
		}

		public boolean isEmpty() {
			return false;
		}

		public void populatePQMap() {
		}

		public void populatePQMap(String[][] arr) {
		}

		public void removePQParam(String quantity) {
		}
	}
}
