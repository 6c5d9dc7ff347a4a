// Stand-in for the platform's com.zentaria.nativeutil.properties.IAnnotation: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

/**
 * Annotation types without behaviour here: each AdvancedType constant and each Object constant in
 * WidgetType is null, so an == test against one holds only for null.
 */
public class IAnnotation {
	public IAnnotation() {
	}

	public static class AdvancedType {
		public static final IAnnotation.AdvancedType ADVANCED_PHYSICS = null;

		public static final IAnnotation.AdvancedType STABILIZATION = null;

		public static final IAnnotation.AdvancedType TECHNOLOGY_PREVIEW = null;

		public AdvancedType() {
		}
	}

	public enum WidgetSize {
		DEFAULT, EXTRA_LARGE, EXTRA_WIDE, LARGE, MEDIUM, SMALL, WIDE;

		public static Object g;
	}

	public enum WidgetType {
		ACTION_BUTTON, ACTION_BUTTONS, ACTION_LIST, ACTION_SYMBOL, ARRAY_GROUP, AUTO, AUTO_COMPLETE_TEXT, CARD_PANEL, CARD_WIDGET, CHECK_BOX, CHOICE, COMBO, COMBO_WITH_UNIT, EDIT, EDITABLE_COMBO, EDIT_LIST, EQUATION, ERROR_LABEL, EXPRESSION_LABEL, GROUP_PANEL, HTML, IMAGE, IMAGE_EDIT, IMAGE_LABEL, INDETERMINATE_CHECK_BOX, LIST, LIST_WIDGET, MATRIX, MULTILINE_EDIT, MULTI_LIST_BOX, NAMED_ACTION_LIST, ON_OFF_SECTION, PASSWORD_EDIT, PHYSICAL_QUANTITY, PLAIN_COMBO, RADIO_GROUP, SELECTION_TREES, SEPARATOR, SINGLE_LIST_BOX, SLIDER, STATE_LABEL, SWITCH_LABEL, TABLE, TENSOR, TEXT, TEXT_AREA, TEXT_BLOCK, TOGGLE_BUTTON, VISIBILITY_PANEL;

		public static final Object COMBOBOX = null;

		public static final Object COMBO_BOX = null;

		public static final Object HIDDEN = null;

		public static final Object INFO = null;

		public static final Object LABEL = null;

		public static final Object MULTI_SELECT_LIST = null;

		public static final Object PASSWORD = null;

		public static final Object SINGLE_SELECT_LIST = null;
	}
}
