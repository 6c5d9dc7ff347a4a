// Stand-in for the platform's com.zentaria.model.operations.operationID.CommonFeatureOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import java.util.function.Consumer;
import java.util.function.Function;

public class CommonFeatureOperationID {
	public static Object DefaultIDs;

	public CommonFeatureOperationID() {
	}

	public static CommonFeatureOperationID.RibbonGroup getRibbonGroup(Object a0) {
		return null;
	}

	public enum AddContext {
		COMPONENT, GLOBAL;

		public void accept(Object id) {
		}
	}

	public static class CommonModelInputDefault {
		public CommonModelInputDefault() {
		}

		public static Object descr() {
			return null;
		}

		public static String getIcon() {
			return null;
		}

		public static String id() {
			return null;
		}

		public static boolean isOfType(Object context) {
			return false;
		}
	}

	public static class CommonModelInputDefinition {
		public CommonModelInputDefinition() {
		}

		public static String id() {
			return null;
		}

		public static boolean isOfType(Object pf) {
			return false;
		}

		public static String shortName() {
			return null;
		}
	}

	public static class ParticipationFactors {
		public ParticipationFactors() {
		}

		public static Object getAddActionTag(CommonFeatureOperationID.AddContext a0) {
			return null;
		}
	}

	public static class ResponseSpectrum {
		public ResponseSpectrum() {
		}

		public static Object getAddActionTag(CommonFeatureOperationID.AddContext a0) {
			return null;
		}

		public static void isOfType(Object feat) {
		}
	}

	public static class RibbonGroup {
		public static final Object DEFORMED_BOUNDARY = null;

		public static final Object DEFORMED_DOMAIN = null;

		public static final Object MATRIX_VARIABLE = null;

		public static final Object MOVING_BOUNDARY = null;

		public static final Object MOVING_DOMAIN = null;

		public static final Object SHAPE_OPTIMIZATION = null;

		public static final Object TOPOLOGY_OPTIMIZATION = null;

		public RibbonGroup() {
		}

		public boolean anyMatch(Function<Object, Object> a0) {
			return false;
		}

		public CommonFeatureOperationID.RibbonGroup filter(Consumer<Object> a0) {
			return null;
		}

		public void forEach(Consumer<Object> a0) {
		}

		public void forEachOrdered(Consumer<Object> a0) {
		}
	}
}
