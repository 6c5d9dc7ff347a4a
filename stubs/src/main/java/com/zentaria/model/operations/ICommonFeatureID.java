// Stand-in for the platform's com.zentaria.model.operations.ICommonFeatureID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.operations.operationID.CommonFeatureOperationID;
import java.util.List;

public class ICommonFeatureID {
	public ICommonFeatureID() {
	}

	public boolean appliesToComponentType(MODEL_NODE_TYPES mnt) {
		return false;
	}

	public boolean appliesToSDimType(SDimType currentSpaceDim) {
		return false;
	}

	public List<ICommonFeatureID.IAddCommonFeatureAction> getAddActions() {
		return new java.util.ArrayList<>();
	}

	public String getIcon() {
		return null;
	}

	public boolean hasSufficientLicenses() {
		return false;
	}

	public String shortName() {
		return null;
	}

	public static class IAddCommonFeatureAction {
		public IAddCommonFeatureAction() {
		}

		public CommonFeature addCommonFeature(Model model2, ModelNode currentModelNode, Object targetContext) {
			return null;
		}

		public String getDescription() {
			return null;
		}

		public String getIcon() {
			return null;
		}

		public String getRibbonHelpKey() {
			return null;
		}

		public String getTag(SDimType currentSpaceDim) {
			return null;
		}

		public String getTopicResourceKey() {
			return null;
		}

		public boolean isApplicableToSubListContext(ICommonFeatureID.SubListID id, CommonFeatureOperationID.AddContext addContext) {
			return false;
		}
	}

	public enum SubListID {
		COMMON_DEFINITIONS, CONTROLS, DEFORMED_GEOMETRY, DOMAIN_PROPERTIES, GLOBAL_COMMON_DEFINITIONS, GLOBAL_CONTROLS, MOVING_MESH, MULTIPHYSICS_DEFINITIONS, SHAPE_OPTIMIZATION, TOPOLOGY_OPTIMIZATION, VARIABLE_UTILITIES;

		public String descr() {
			return name();
		}

		public String menuTag() {
			return null;
		}

		public String nodeGroupTypePropValue() {
			return null;
		}

		public boolean topLevelItem() {
			return false;
		}
	}
}
