// Stand-in for the platform's com.zentaria.model.operations.operationID.AppOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.nativeutil.properties.Property;

public enum AppOperationID implements IOperationID {
	ACTION_EVENT, ADDIN_FORM_INSTANCE, ADDIN_METHOD, ADDIN_METHOD_CALL, APP_ARGUMENT, BOOLEAN_ARRAY_DATA_FIELD, BOOLEAN_MATRIX_DATA_FIELD, BUTTON, CARD, CARD_REFERENCE, CARD_STACK, CHECK_BOX, CODE_EDITOR, COMBO_BOX, DESKTOP, EVENT_METHOD, FILE_BROWSER, FILE_LIBRARY_DATA, FORM, FORM_COLLECTION, FORM_EDITOR_TYPE, GRAPHICS, GRAPHICS_DATA, GRID_PANEL, IMAGE_LIBRARY_DATA, INPUT_FIELD, LIST_BOX, MENU_ITEM, MENU_TOGGLE_ITEM, RADIO_BUTTON, SINGLE_WINDOW, SLIDER, SOUND_LIBRARY_DATA, TABLE, TEXT_AREA, TOGGLE_BUTTON, TOOLBAR, TOOLBAR_DIVIDER, TOOLBAR_ITEM, TOOLBAR_TABLE_COMMAND, TOOLBAR_TOGGLE_ITEM, UNIT_SET, UTILITY_CLASS, FILE_DATA_FIELD, ADDIN_DEFINITIONS, ADDIN_IMPORT, APPLICATION_FEATURE, EVENTS, EXECUTABLE_APPLICATION, FILE_LIBRARIES, FORMEDITORCONTEXTS, FORMS, FORMWIDGETS, FORM_LOCAL_FEATURES, MENU_CONTAINERS, SHORTCUT_DATA_FIELD, STATE_WIDGETS, STRING_DATA_FIELD, TOOLBAR_BUTTON_ITEMS, VALID_VALUES;

	public static final AppOperationID[] ALL_SCALAR_DATA = null;

	public static final AppOperationID[] ARRAY_DATA = null;

	public static final IOperationID[] CODE_FEATURES = null;

	public Object CONTAINER;

	public static final AppOperationID[] DATA = null;

	public static final AppOperationID[] MATRIX_DATA = null;

	public static final AppOperationID[] PRIMITIVE_DATA = null;

	public static final AppOperationID[] SCALAR_DATA = null;

	public static final AppOperationID[] TOOLBAR_TABLE_ITEMS = null;

	public String descr() {
		return name();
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
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public static boolean isCodeEditor(AppBuilderFeature feature) {
		return false;
	}

	/** Whether the feature was created with this type (its operation id is this id()). */
	public boolean isOfType(PropFeature feature) {
		return feature != null && id().equals(feature.getOperationID());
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
		return new Property.PropertyType[0];
	}
}
