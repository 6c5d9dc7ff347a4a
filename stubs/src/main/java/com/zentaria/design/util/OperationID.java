// Stand-in for the platform's com.zentaria.design.util.OperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.util;

import com.zentaria.model.dbimodel.PropFeature;

public enum OperationID {
	BUILDER_FUNCTION, COMPONENT_1, COMPONENT_2, COMPONENT_3, COMPONENT_4, EQUATION, EQUATION_FEATURE, EXTRA_DIMENSION_1, EXTRA_DIMENSION_2, EXTRA_DIMENSION_3, EXTRA_DIMENSION_4, EXTRA_DIMENSION_5, FEATURE_1, FEATURE_10, FEATURE_11, FEATURE_12, FEATURE_13, FEATURE_14, FEATURE_15, FEATURE_2, FEATURE_3, FEATURE_4, FEATURE_5, FEATURE_6, FEATURE_7, FEATURE_8, FEATURE_9, FUNCTION_FEATURE, METHOD_FEATURE, NAMED_VARIABLE, OPERATOR_FEATURE, OVERRIDE_RULE, PROPERTY_1, PROPERTY_2, PROPERTY_FEATURE, SELECTION_1, SELECTION_2, SELECTION_FILTER_SEQUENCE, SYMBOL, TYPED_VARIABLE, TYPED_VARIABLE_ITEM, USER_INPUT, VARIABLE_DECLARATION, VARIABLE_DEFINITION;

	public static final OperationID[] ARGUMENT_EXCLUDED_PARENTS = null;

	public static final OperationID[] ARGUMENT_OWNERS = null;

	public static final Object LINK_SEARCH_EXCLUDED_PARENTS = null;

	public static PropFeature findParentOfType(PropFeature feature, OperationID[] ids) {
		return null;
	}

	public static OperationID fromFeature(PropFeature propFeature) {
		return null;
	}

	public static boolean isOfAnyType(PropFeature feature, OperationID[] a1) {
		return false;
	}

	public boolean isOfType(PropFeature feature) {
		return false;
	}
}
