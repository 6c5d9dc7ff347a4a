// Stand-in for the platform's com.zentaria.nativeutil.properties.PropAnnotations: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.util.classes.AccessibilityInfo;

public class PropAnnotations extends Placeholder_Property_getAnnotations {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	/** The widget the property is edited in; AUTO picks one by the property's type. */
	private IAnnotation.WidgetType widgetType = IAnnotation.WidgetType.AUTO;

	public PropAnnotations() {
	}

	public PropAnnotations(IAnnotation.WidgetType widgetType) {
		this.widgetType = widgetType;
	}

	/** The table a TABLE property is shown in. */
	private PropAnnotationInfo.TableInfo tableInfo;

	public PropAnnotations(IAnnotation.WidgetType widgetType, PropAnnotationInfo.TableInfo tableInfo) {
		this.widgetType = widgetType;
		this.tableInfo = tableInfo;
	}

	public AccessibilityInfo getAccessibility() {
		return null;
	}

	/** The GUI action the property runs (an action combo, an action button), by its id; null when it has none. */
	public Object getAction(int a0) {
		return getActionId(a0);
	}

	public String[] getActionArguments(int buttonIndex) {
		return new String[0];
	}

	public PropAnnotationInfo.ActionButtonsInfo getActionButtonsInfo() {
		return null;
	}

	/** The ids of the GUI actions the property's action buttons run, in button order. */
	private final java.util.List<String> actionIds = new java.util.ArrayList<>();

	public PropAnnotations action(String actionId) {
		actionIds.add(actionId);
		return this;
	}

	public String getActionId(int buttonIndex) {
		return buttonIndex < actionIds.size() ? actionIds.get(buttonIndex) : null;
	}

	public Object getActionList() {
		return null;
	}

	/** Whether the action runs now: an action combo runs it only while its property holds the choice naming it (null: always). */
	private java.util.function.BooleanSupplier actionRuns;

	public PropAnnotations action(String actionId, java.util.function.BooleanSupplier runs) {
		actionRuns = runs;
		return action(actionId);
	}

	/** The action to run now; null while the property's value does not run it. */
	public String getActionName(int a0) {
		return actionRuns == null || actionRuns.getAsBoolean() ? getActionId(a0) : null;
	}

	public String getActivationProperty() {
		return null;
	}

	public Placeholder_PropAnnotations_getActiveSelectionInfo getActiveSelectionInfo() {
		return (Placeholder_PropAnnotations_getActiveSelectionInfo) parts.computeIfAbsent("getActiveSelectionInfo", k -> new Placeholder_PropAnnotations_getActiveSelectionInfo());
	}

	public String[][] getArrayGroups() {
		return null;
	}

	public Object getArrayItems() {
		return null;
	}

	public PropAnnotationInfo.AssociatedButtonInfo getAssociatedButtonInfo() {
		return null;
	}

	public String getButtonLabel(int a0) {
		return null;
	}

	public String getCellDescription(int row, int c) {
		return null;
	}

	/** The file dialog a browse button opens for the property. */
	private PropAnnotationInfo.BrowseInfo browseInfo;

	public PropAnnotations browse(PropAnnotationInfo.BrowseInfo browseInfo) {
		this.browseInfo = browseInfo;
		return this;
	}

	public PropAnnotationInfo.BrowseInfo getBrowseInfo() {
		return browseInfo;
	}

	public PropAnnotationInfo.BrowseInfo getChoiceInfo() {
		return null;
	}

	public int getColumnLayout() {
		return 0;
	}

	public Placeholder_PropAnnotations_getDeclarationInfo getDeclarationInfo() {
		return (Placeholder_PropAnnotations_getDeclarationInfo) parts.computeIfAbsent("getDeclarationInfo", k -> new Placeholder_PropAnnotations_getDeclarationInfo());
	}

	public PropAnnotationInfo.EditFieldInfo getEditFieldInfo() {
		return null;
	}

	public IAnnotation.WidgetSize getEditInfo() {
		return null;
	}

	public Object getEditableComboInfo() {
		return null;
	}

	public PropAnnotationInfo.EntityInfo getEntityInfo() {
		return null;
	}

	/** How an expression property is edited (an IPropExpressionInfo): its field is an expression field. */
	private Object expressionInfo;

	public PropAnnotations expression(Object expressionInfo) {
		this.expressionInfo = expressionInfo;
		return this;
	}

	public Object getExpressionInfo() {
		return expressionInfo;
	}

	public PropAnnotationInfo.FileBrowseInfo getFileBrowseInfo() {
		return null;
	}

	public PropAnnotationInfo.FileTypeInfo getFileTypeInfo() {
		return null;
	}

	public Object getHeadingLabel() {
		return null;
	}

	public String getHint() {
		return null;
	}

	public Object getKeyboardAcceleratorHandler() {
		return null;
	}

	/** The kind of list a LIST_WIDGET property is shown in; null for another widget. */
	private PropAnnotationInfo.ListBoxType listBoxType;

	public PropAnnotations list(PropAnnotationInfo.ListBoxType listBoxType) {
		this.listBoxType = listBoxType;
		return this;
	}

	public PropAnnotationInfo.ListBoxInfo getListBoxInfo() {
		return listBoxType == null ? null : new PropAnnotationInfo.ListBoxInfo();
	}

	public PropAnnotationInfo.ListBoxType getListBoxType() {
		return listBoxType;
	}

	/** The quantity table or widget a PHYSICAL_QUANTITY property is shown in. */
	private PropAnnotationInfo.PhysicalQuantityInfo quantityInfo;

	public PropAnnotations quantity(PropAnnotationInfo.PhysicalQuantityInfo info) {
		this.quantityInfo = info;
		this.tableInfo = info;
		this.widgetType = IAnnotation.WidgetType.PHYSICAL_QUANTITY;
		return this;
	}

	public PropAnnotationInfo.PhysicalQuantityInfo getPhysicalQuantityInfo() {
		return quantityInfo;
	}

	public PropAnnotationInfo.SectionInfo getSectionInfo() {
		return null;
	}

	public PropAnnotationInfo.SelectionInfo getSelectionInfo() {
		return null;
	}

	public PropAnnotationInfo.ShowMoreOptions getShowMoreOptions() {
		return null;
	}

	public PropAnnotationInfo.SliderInfo getSliderInfo() {
		return null;
	}

	public String getSourceAction() {
		return null;
	}

	public Placeholder_PropAnnotations_getSourceReference getSourceReference() {
		return (Placeholder_PropAnnotations_getSourceReference) parts.computeIfAbsent("getSourceReference", k -> new Placeholder_PropAnnotations_getSourceReference());
	}

	public PropAnnotationInfo.StringDataInfo getStringDataInfo() {
		return null;
	}

	public Object getSuggestions() {
		return null;
	}

	public PropAnnotationInfo.SymbolInfo getSymbolInfo() {
		return null;
	}

	public PropAnnotationInfo.TableInfo getTableInfo() {
		return tableInfo;
	}

	public PropAnnotationInfo.TexInfo getTexInfo() {
		return null;
	}

	public PropAnnotationInfo.TextAnnotation getTextAnnotation() {
		return null;
	}

	public String getToolTip() {
		return null;
	}

	public String getToolTip(int index, int a1) {
		return null;
	}

	public String getUnitText() {
		return null;
	}

	/** Whether the property is edited in a list widget (null: by its type), and whether its values are integers. */
	private Boolean useListWidget;

	private boolean integerVector;

	public PropAnnotations useListWidget(boolean integers) {
		useListWidget = true;
		integerVector = integers;
		return this;
	}

	public Boolean getUseListWidget() {
		return useListWidget;
	}

	public Object getUserData() {
		return null;
	}

	public Placeholder_PropAnnotations_getValueSource getValueSource() {
		return (Placeholder_PropAnnotations_getValueSource) parts.computeIfAbsent("getValueSource", k -> new Placeholder_PropAnnotations_getValueSource());
	}

	public Placeholder_PropAnnotations_getVisibilityController getVisibilityController() {
		return (Placeholder_PropAnnotations_getVisibilityController) parts.computeIfAbsent("getVisibilityController", k -> new Placeholder_PropAnnotations_getVisibilityController());
	}

	public IAnnotation.WidgetSize getWidgetSize() {
		return null;
	}

	public IAnnotation.WidgetType getWidgetType() {
		return widgetType;
	}

	public boolean hasEnableCondition() {
		return false;
	}

	public boolean hasImage() {
		return false;
	}

	public boolean hasSectionToolBar() {
		return false;
	}

	public boolean hasSectionToolbar() {
		return false;
	}

	public boolean hasSourceReference() {
		return false;
	}

	public boolean hasValueSource() {
		return false;
	}

	public boolean isAutoCompleteEdit() {
		return false;
	}

	public boolean isAutoCompleteOnly() {
		return false;
	}

	public boolean isAutoFocus() {
		return false;
	}

	public boolean isDisabled(int index, PropertyBinding binding) {
		return false;
	}

	public boolean isExpressionDisabled() {
		return false;
	}

	public boolean isHidden() {
		return false;
	}

	public boolean isHiddenInCad() {
		return false;
	}

	public boolean isIntegerVector() {
		return integerVector;
	}

	public boolean isKeepAddSelection() {
		return false;
	}

	public boolean isLabelShown() {
		return false;
	}

	public boolean isMonospace() {
		return false;
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isSectionToolbarDisabled() {
		return false;
	}

	public boolean isSilent() {
		return false;
	}

	public boolean isToolBarDisabled() {
		return false;
	}
}
