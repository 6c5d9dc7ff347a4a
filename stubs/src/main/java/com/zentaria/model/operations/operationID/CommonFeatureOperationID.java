// Stand-in for the platform's com.zentaria.model.operations.operationID.CommonFeatureOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.operations.ICommonFeatureID;
import java.util.stream.Stream;

public class CommonFeatureOperationID extends ICommonFeatureID {
	public static Object DefaultIDs;

	public CommonFeatureOperationID() {
	}

	public static Stream<CommonFeatureOperationID> getRibbonGroup(CommonFeatureOperationID.RibbonGroup group) {
		return Stream.empty();
	}

	public String getAddActionTag(CommonFeatureOperationID.AddContext context) {
		return null;
	}

	public enum AddContext {
		COMPONENT, GLOBAL;

		public boolean accept(CommonFeatureOperationID id) {
			return false;
		}
	}

	public static class CommonModelInputDefault {
		public CommonModelInputDefault() {
		}

		public static String descr() {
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

		public static boolean isOfType(Object feat) {
			return false;
		}
	}

	public enum RibbonGroup {
		DEFORMED_BOUNDARY, DEFORMED_DOMAIN, MATRIX_VARIABLE, MOVING_BOUNDARY, MOVING_DOMAIN, SHAPE_OPTIMIZATION, TOPOLOGY_OPTIMIZATION;
	}
}
