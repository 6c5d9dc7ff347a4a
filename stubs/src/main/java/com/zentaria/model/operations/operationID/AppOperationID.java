// Stand-in for the platform's com.zentaria.model.operations.operationID.AppOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.nativeutil.properties.Property;

public enum AppOperationID {
	ACTION_EVENT, ADDIN_FORM_INSTANCE, ADDIN_METHOD, ADDIN_METHOD_CALL, APP_ARGUMENT, BOOLEAN_ARRAY_DATA_FIELD, BOOLEAN_MATRIX_DATA_FIELD, BUTTON, CARD, CARD_REFERENCE, CARD_STACK, CHECK_BOX, CODE_EDITOR, COMBO_BOX, DESKTOP, EVENT_METHOD, FILE_BROWSER, FILE_LIBRARY_DATA, FORM, FORM_COLLECTION, FORM_EDITOR_TYPE, GRAPHICS, GRAPHICS_DATA, GRID_PANEL, IMAGE_LIBRARY_DATA, INPUT_FIELD, LIST_BOX, MENU_ITEM, MENU_TOGGLE_ITEM, RADIO_BUTTON, SINGLE_WINDOW, SLIDER, SOUND_LIBRARY_DATA, TABLE, TEXT_AREA, TOGGLE_BUTTON, TOOLBAR, TOOLBAR_DIVIDER, TOOLBAR_ITEM, TOOLBAR_TABLE_COMMAND, TOOLBAR_TOGGLE_ITEM, UNIT_SET, UTILITY_CLASS, FILE_DATA_FIELD;

	public static final IOperationID ACTION_EVENT = null;

	public static final Object ADDIN_DEFINITIONS = null;

	public static final IOperationID ADDIN_IMPORT = null;

	public static final AppOperationID[] ALL_SCALAR_DATA = null;

	public static final IOperationID APPLICATION_FEATURE = null;

	public static final AppOperationID[] ARRAY_DATA = null;

	public static final IOperationID[] CODE_FEATURES = null;

	public Object CONTAINER;

	public static final AppOperationID[] DATA = null;

	public static final Object EVENTS = null;

	public static final IOperationID EXECUTABLE_APPLICATION = null;

	public static final Object FILE_LIBRARIES = null;

	public static final IOperationID FORM = null;

	public static final Object FORMEDITORCONTEXTS = null;

	public static final Object FORMS = null;

	public static final Object FORMWIDGETS = null;

	public static final Object FORM_LOCAL_FEATURES = null;

	public static final AppOperationID[] MATRIX_DATA = null;

	public static final Object MENU_CONTAINERS = null;

	public static final IOperationID MENU_ITEM = null;

	public static final AppOperationID[] PRIMITIVE_DATA = null;

	public static final AppOperationID[] SCALAR_DATA = null;

	public static final IOperationID SHORTCUT_DATA_FIELD = null;

	public static final IOperationID SINGLE_WINDOW = null;

	public static final Object STATE_WIDGETS = null;

	public static final Object STRING_DATA_FIELD = null;

	public static final Object TOOLBAR_BUTTON_ITEMS = null;

	public static final AppOperationID[] TOOLBAR_TABLE_ITEMS = null;

	public static final Object VALID_VALUES = null;

	public String descr() {
		return null;
	}

	public Object formEditor() {
		return null;
	}

	public static AppOperationID fromFeature(Object currentFeature) {
		return null;
	}

	public static String getDefaultTag(AppBuilderFeature currentFeature, boolean a1) {
		return null;
	}

	public String getIcon() {
		return null;
	}

	public static int getListIndex(Object reference, AppOperationID[] a1) {
		return 0;
	}

	public static AppBuilderFeature getNextOfType(AppBuilderFeature currentFeature, AppOperationID[] a1) {
		return null;
	}

	public static AppBuilderFeature getPreviousInSameSequence(AppBuilderFeature currentFeature, AppOperationID[] a1) {
		return null;
	}

	public static Object getPreviousOfType(AppBuilderFeature currentFeature, AppOperationID[] a1) {
		return null;
	}

	public String id() {
		return null;
	}

	public static boolean isCodeEditor(AppBuilderFeature feature) {
		return false;
	}

	public boolean isOfType(PropFeature feature) {
		return false;
	}

	public static boolean isOfType(AppBuilderFeature childFeature, AppOperationID a1, Object a2) {
		return false;
	}

	public static boolean isOfType(Object feature, Object operationIds) {
		return false;
	}

	public static boolean isSingleton(AppBuilderFeature feature) {
		return false;
	}

	public String shortName() {
		return null;
	}

	public Property.PropertyType toPropertyType(boolean a0) {
		return null;
	}

	public static Property.PropertyType[] toPropertyTypes(AppOperationID[] dataTypes) {
		return null;
	}
}
