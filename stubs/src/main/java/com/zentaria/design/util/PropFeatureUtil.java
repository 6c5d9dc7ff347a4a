// Stand-in for the platform's com.zentaria.design.util.PropFeatureUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.util;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.dbimodel.application.AppBuilderFeatureList;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.operations.operationID.IOperationID;
import com.zentaria.util.classes.FlStringList;
import java.util.List;

public class PropFeatureUtil {
	public PropFeatureUtil() {
	}

	public static Object findAncestor(PropFeature feature, IOperationID[] a1) {
		return null;
	}

	public static PropFeature findFeature(PropFeatureList appNode, IOperationID[] a1) {
		return null;
	}

	public static PropFeature findFeatureWithOperation(AppBuilderFeatureList appBuilderFeature, IOperationID[] a1) {
		return null;
	}

	public static List<PropFeature> findFeatures(PropFeatureList appBuilderFeature, Object operationIds) {
		return new java.util.ArrayList<>();
	}

	public static PropFeature findFirstOfType(PropFeatureList<? extends PropFeature> features, IOperationID[] a1) {
		return null;
	}

	public static ModelEntity findParentOfType(PropFeature context, AppOperationID[] a1) {
		return null;
	}

	public static String getDisplayPath(PropFeature feature, Object a1) {
		return null;
	}

	public static Object getFeatures(AppBuilderFeatureList appBuilderFeature, IOperationID[] a1) {
		return null;
	}

	/** The features of the list created with one of the types (application feature types: AppOperationID). */
	public static List<PropFeature> getFeaturesOfType(AppBuilderFeatureList appBuilderFeature, IOperationID[] a1) {
		List<PropFeature> features = new java.util.ArrayList<>();
		for (Object feature : appBuilderFeature) {
			for (IOperationID id : a1) {
				if (id instanceof com.zentaria.model.operations.operationID.AppOperationID && ((com.zentaria.model.operations.operationID.AppOperationID) id).isOfType((PropFeature) feature)) {
					features.add((PropFeature) feature);
					break;
				}
			}
		}
		return features;
	}

	public static PropFeature getParentFeature(Object ancestor) {
		return null;
	}

	public static PropFeature getParentOfType(Object feature, IOperationID[] a1) {
		return null;
	}

	public static String getQuantity(PropFeature feature) {
		return null;
	}

	public static class DisplayPathType {
		public static final Object FULL = null;

		public static final Object STANDARD = null;

		public DisplayPathType() {
		}
	}
}
