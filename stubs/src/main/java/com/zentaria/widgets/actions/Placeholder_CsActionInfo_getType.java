// Placeholder for the unknown type of com.zentaria.widgets.actions.CsActionInfo.getType(): replace it with the real type.
package com.zentaria.widgets.actions;

public enum Placeholder_CsActionInfo_getType {
	ADD_TO_FEATURE_SELECTION, ANALYSIS, LIBRARY, MATERIAL_TO_LIBRARY, NODE_GROUP_MOVE_TO, PROP_TOOLBAR;
}
