// Stand-in for the platform's com.zentaria.nativeutil.properties.PropAnnotationInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.model.operations.SelectionProperty;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.widgets.CsTextField;
import java.io.FileFilter;
import java.util.Collection;
import java.util.List;

public class PropAnnotationInfo {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public PropAnnotationInfo() {
	}

	public void a(Object g) {
	}

	public void addSection() {
	}

	public Placeholder_PropAnnotationInfo_description description() {
		return (Placeholder_PropAnnotationInfo_description) parts.computeIfAbsent("description", k -> new Placeholder_PropAnnotationInfo_description());
	}

	public List<Object> getButtonInfos() {
		return new java.util.ArrayList<>();
	}

	public Collection<ActionContextMenuInfo.MenuEntry> getContextMenuEntries() {
		return new java.util.ArrayList<>();
	}

	public Object getRowCount() {
		return null;
	}

	public void readOnly() {
	}

	public void required() {
	}

	public PropAnnotationInfo setBrowse(String a0, Object a1, FlFileTypes.Type[] a2) {
		setBrowseInfo(a0, a1, a2);
		return this;
	}

	public void setBrowseInfo(String a0, Object a1, FlFileTypes.Type[] a2) {
	}

	public PropAnnotationInfo setIconSource(DialogViewInfo a0) {
		return this;
	}

	/** What gives the text the property shows (an info text). */
	private Object textSource;

	public PropAnnotationInfo setTextSource(DialogViewInfo a0) {
		textSource = a0;
		return this;
	}

	public Object getTextSource() {
		return textSource;
	}

	public void setNumeric() {
	}

	public void setTableInfo(PropAnnotationInfo.TableInfo tableInfo) {
	}

	/** Sets the widget size; returns this annotation for further settings. */
	public PropAnnotationInfo setWidgetSize(IAnnotation.WidgetSize a0) {
		return this;
	}

	public void setDescription(String a0) {
	}

	public void setIndent(int a0) {
	}

	public void setResizable(boolean a0) {
	}

	/** The widget type set for the property, or null. */
	private IAnnotation.WidgetType widgetType;

	public IAnnotation.WidgetType getWidgetType() {
		return widgetType;
	}

	public Placeholder_PropAnnotationInfo_setWidgetType setWidgetType(Object a0) {
		widgetType = (IAnnotation.WidgetType) a0;
		return (Placeholder_PropAnnotationInfo_setWidgetType) parts.computeIfAbsent("setWidgetType", k -> new Placeholder_PropAnnotationInfo_setWidgetType());
	}

	public Placeholder_PropAnnotationInfo_stretch stretch() {
		return (Placeholder_PropAnnotationInfo_stretch) parts.computeIfAbsent("stretch", k -> new Placeholder_PropAnnotationInfo_stretch());
	}

	public Placeholder_PropAnnotationInfo_tableInfo tableInfo(PropAnnotationInfo.TableInfo info) {
		return null;
	}

	public PropAnnotationInfo widgetSize(IAnnotation.WidgetSize a0) {
		return this;
	}

	/** Sets the widget type; returns this annotation for further settings. */
	public PropAnnotationInfo widgetType(Object a0) {
		widgetType = (IAnnotation.WidgetType) a0;
		return this;
	}

	public static class AcceptType {
		public AcceptType() {
		}

		public boolean acceptType(String accessData, Property.PropertyType[] propertyTypes) {
			return false;
		}

		public boolean isStaticDataAccess() {
			return false;
		}
	}

	public static class ActionButtonsInfo {
		public ActionButtonsInfo() {
		}

		public boolean showToolbar() {
			return false;
		}
	}

	public static class AssociatedButtonInfo {
		public Object icon;

		public String name;

		public Object selectedIcon;

		public Object toolTip;

		public AssociatedButtonInfo.Type type;

		public AssociatedButtonInfo() {
		}

		public boolean isActive() {
			return false;
		}

		public enum Type {
			ALL_ROWS, EACH_ROW, FIRST_ROW, NONE, PROPERTY, STANDALONE;
		}
	}

	public static class BrowseInfo {
		/** The file dialog's title, its operation and file types, and whether the chosen file is applied at once. */
		private String title;

		private PropAnnotationInfo.BrowseOperation operation = PropAnnotationInfo.BrowseOperation.DEFAULT;

		private FlFileTypes.Type[] fileTypes = new FlFileTypes.Type[0];

		private boolean applyOnSelect;

		public BrowseInfo() {
		}

		public BrowseInfo(String title, PropAnnotationInfo.BrowseOperation operation, FlFileTypes.Type[] fileTypes, boolean applyOnSelect) {
			this.title = title;
			this.operation = operation;
			this.fileTypes = fileTypes;
			this.applyOnSelect = applyOnSelect;
		}

		public FlFileTypes.Type[] getFileTypes() {
			return fileTypes;
		}

		public PropAnnotationInfo.BrowseOperation getOperation() {
			return operation;
		}

		public String getTitle() {
			return title;
		}

		public boolean isApplyOnSelect() {
			return applyOnSelect;
		}

		public boolean isReadOnly() {
			return false;
		}
	}

	public enum BrowseOperation {
		DEFAULT, OPEN, SAVE;
	}

	public static class CellEditor {
		public CellEditor() {
		}
	}

	public static class ColorInfo {
		public ColorInfo() {
		}

		public Object getColor() {
			return null;
		}
	}

	public interface DescriptionProvider {
		public default String getDescription() {
			return null;
		}
	}

	public static class DisabledActionsInfo {
		public DisabledActionsInfo() {
		}

		public boolean isDisabled(int a0, Object property) {
			return false;
		}
	}

	public static class EditFieldInfo {
		public EditFieldInfo() {
		}

		public boolean isEditable() {
			return false;
		}

		public enum MatrixSymmetry {
			ISOTROPIC;

			public String getText() {
				return name();
			}

			public String getValue() {
				return null;
			}
		}
	}

	public static class EntityInfo {
		public EntityInfo() {
		}

		public String getDescription() {
			return null;
		}
	}

	public static class FileBrowseInfo {
		public FileBrowseInfo() {
		}

		public FlFileTypes.Type[] getFilter() {
			return new FlFileTypes.Type[0];
		}

		public Placeholder_FileBrowseInfo_getOperation getOperation() {
			return null;
		}

		public String getTitle() {
			return null;
		}
	}

	public static class FileTypeInfo {
		public FileTypeInfo() {
		}

		public FlFileTypes.Type[] getFileTypes() {
			return new FlFileTypes.Type[0];
		}
	}

	public interface IconProvider {
	}

	public static class ListBoxInfo {
		public ListBoxInfo() {
		}

		public IAnnotation.WidgetSize getHeight() {
			return null;
		}

		public IAnnotation.WidgetSize getWidth() {
			return null;
		}

		public boolean hasFixedSize() {
			return false;
		}

		public boolean isEditable() {
			return false;
		}

		public boolean isSortable() {
			return false;
		}
	}

	public enum ListBoxType {
		DEFAULT, SELECTION, GEOM_SELECTION;
	}

	/**
	 * A physical-quantity property's annotation: its widget type (a quantity table layout, or SINGLE), the property names
	 * it edits (the quantity first) and whether the table has its quantity button; the table layout it gives the table.
	 */
	public static class PhysicalQuantityInfo extends PropAnnotationInfo.TableInfo {
		private Type type;

		private String[] propertyNames = new String[0];

		private boolean actions;

		private boolean[] editable = new boolean[0];

		private boolean[] visible = new boolean[0];

		private boolean[] sortable = new boolean[0];

		private int[] widths = new int[0];

		private int sortedColumn = -1;

		public PhysicalQuantityInfo() {
		}

		public PhysicalQuantityInfo(Type type, boolean actions, String... propertyNames) {
			super(new String[] {"Quantity", "Value", ""});
			this.type = type;
			this.actions = actions;
			this.propertyNames = propertyNames;
		}

		public String getColumnActionInfo() {
			return null;
		}

		public PropAnnotationInfo.DisabledActionsInfo getDisabledActions() {
			return null;
		}

		public Placeholder_PhysicalQuantityInfo_getDisabledCheck getDisabledCheck() {
			return null;
		}

		/** The fields the table's columns show: one per visible column. */
		public Object[] getFields() {
			return java.util.Arrays.copyOf(propertyNames, Math.max(1, editable.length));
		}

		public boolean getLabel() {
			return false;
		}

		public String[] getPropertyNames() {
			return propertyNames;
		}

		public String getQuantityActionInfo() {
			return null;
		}

		public PropAnnotationInfo.PhysicalQuantityInfo.Type getType() {
			return type;
		}

		public boolean hasActions() {
			return actions;
		}

		public boolean isEditable() {
			return false;
		}

		public boolean isQuantityEditingDisabled() {
			return false;
		}

		public boolean isTagEditingDisabled() {
			return false;
		}

		public boolean isUnitEditingDisabled() {
			return false;
		}

		public PhysicalQuantityInfo setSortedColumn(int column) {
			sortedColumn = column;
			return this;
		}

		public PhysicalQuantityInfo singleRow() {
			return this;
		}

		public PhysicalQuantityInfo hideHeader() {
			return this;
		}

		public PhysicalQuantityInfo setGroupDescription(String groupDescription) {
			return this;
		}

		public PhysicalQuantityInfo setEditableColumns(boolean[] columns) {
			editable = columns;
			return this;
		}

		public PhysicalQuantityInfo setColumnWidths(int[] columns) {
			widths = columns;
			return this;
		}

		public PhysicalQuantityInfo setVisibleColumns(boolean[] columns) {
			visible = columns;
			return this;
		}

		public PhysicalQuantityInfo setSortableColumns(boolean[] columns) {
			sortable = columns;
			return this;
		}

		/** The layout's columns: as many as it makes editable. */
		public String[] getColumnTitles() {
			return java.util.Arrays.copyOf(super.getColumnTitles(), editable.length);
		}

		public boolean[] getEditable() {
			return editable;
		}

		public boolean[] getColumnSelectorEnabled() {
			return new boolean[editable.length];
		}

		public boolean[] getSortable() {
			return sortable.length == editable.length ? sortable : new boolean[editable.length];
		}

		public boolean[] getSearchable() {
			return new boolean[editable.length];
		}

		public boolean[] getWrap() {
			return new boolean[editable.length];
		}

		public boolean[] getImageColumns() {
			return new boolean[editable.length];
		}

		public int[] getColumnWidths() {
			return widths.length == editable.length ? widths : new int[editable.length];
		}

		public int getSortedColumn() {
			return sortedColumn;
		}

		public enum Type {
			CUSTOM, NONE, QUANTITY, SCALAR, SCALAR_PLAIN, SINGLE, SPECIFIED, SPECIFIED_COMPACT, TABLE, TABLE_READONLY, TABLE_WITH_TAGS, TABLE_WITH_UNITS, UNIT, TAG;
		}
	}

	public static class SectionInfo {
		public SectionInfo() {
		}

		public String getTitle() {
			return null;
		}

		public boolean hasButton() {
			return false;
		}
	}

	public static class SelectionInfo {
		public SelectionInfo() {
		}

		public String getDescription() {
			return null;
		}

		public String getInputName() {
			return null;
		}

		public String getMatlabName() {
			return null;
		}
	}

	public static class ShowMoreOptions extends PropAnnotationInfo.ShowMoreOptionsInfo {
		public ShowMoreOptions() {
		}
	}

	public static class ShowMoreOptionsInfo {
		public ShowMoreOptionsInfo() {
		}

		public Placeholder_ShowMoreOptionsInfo_getOptionType getOptionType() {
			return null;
		}

		public void setShown(boolean b) {
		}
	}

	public static class SliderInfo {
		public SliderInfo() {
		}

		public String getDescription() {
			return null;
		}

		public Object getMax() {
			return null;
		}

		public Object getMaxDescription() {
			return null;
		}

		public Object getMaxIndex() {
			return null;
		}

		public Object getMin() {
			return null;
		}

		public Object getMinDescription() {
			return null;
		}

		public Object getMinIndex() {
			return null;
		}

		public Object getStepCount() {
			return null;
		}

		public Object getValueList() {
			return null;
		}

		public Object getValues() {
			return null;
		}

		public boolean hasEditField() {
			return false;
		}
	}

	public static class StringDataInfo {
		public StringDataInfo() {
		}

		public IAnnotation.WidgetSize getHeight() {
			return null;
		}

		public String getHtml() {
			return null;
		}

		public Object getTextFormat() {
			return null;
		}

		public Object getTextStyle() {
			return null;
		}

		public IAnnotation.WidgetSize getWidth() {
			return null;
		}

		public boolean isMultiline() {
			return false;
		}

		public boolean isWrapped() {
			return false;
		}

		public boolean supportsEditingAndLinks() {
			return false;
		}

		public boolean supportsMultipleRows() {
			return false;
		}
	}

	public interface StringProvider {
		/** The text shown. */
		public default String getString(PropTextSource.Context context) {
			return null;
		}
	}

	public static class SymbolInfo {
		public SymbolInfo() {
		}

		public int getColumn() {
			return 0;
		}

		public Placeholder_SymbolInfo_getSymbol getSymbol() {
			return null;
		}

		public String getSymmetry() {
			return null;
		}
	}

	public static class TableInfo {
		/** The column titles the property gives, and whether the table's toolbar loads and saves files and adds and deletes rows. */
		private String[] columnTitles = new String[0];

		private LoadSaveType loadSaveType = LoadSaveType.NONE;

		private boolean rowButtons;

		public TableInfo() {
		}

		public TableInfo(String[] a0) {
			this.columnTitles = a0;
		}

		/** The toolbar gets load and save buttons. */
		public TableInfo loadSave(LoadSaveType type) {
			this.loadSaveType = type;
			return this;
		}

		/** The platform's table actions (by name) the toolbar gets as well, e.g. "range". */
		private java.util.List<String> coreActions;

		public TableInfo coreActions(String... names) {
			coreActions = java.util.List.of(names);
			return this;
		}

		/** The toolbar gets buttons that add, delete, move and clear rows. */
		public TableInfo rowButtons() {
			this.rowButtons = true;
			return this;
		}

		public Placeholder_TableInfo_addEditButtons addEditButtons() {
			return null;
		}

		public Placeholder_TableInfo_addRowButtons addRowButtons() {
			return null;
		}

		public boolean alwaysShowToolbar() {
			return false;
		}

		public boolean canAddRows() {
			return rowButtons;
		}

		public boolean canClear() {
			return rowButtons;
		}

		public boolean canCopy() {
			return false;
		}

		public boolean canDeleteRows() {
			return rowButtons;
		}

		public boolean canDuplicateRows() {
			return false;
		}

		public boolean canMoveRows() {
			return rowButtons;
		}

		public boolean canPaste() {
			return false;
		}

		public PropAnnotationInfo.TableInfo cellDisabler(PropAnnotationInfo.TableInfo.CellDisabler cellDisabler) {
			return null;
		}

		/** The table's actions: menus of its toolbar and row menu. */
		private final java.util.List<ActionContextMenuInfo.ActionItem> actionInfos = new java.util.ArrayList<>();

		public TableInfo actions(ActionContextMenuInfo.ActionItem... items) {
			actionInfos.addAll(java.util.Arrays.asList(items));
			return this;
		}

		public Object getActionInfos() {
			return actionInfos;
		}

		public boolean[] getAutoCompleteColumns() {
			return new boolean[0];
		}

		public PropAnnotationInfo.TableInfo.CellDisabler getCellDisabler() {
			return null;
		}

		public PropAnnotationInfo.TableInfo.CellDisablingInfo getCellDisablingInfo() {
			return null;
		}

		public Object getCellEditors() {
			return null;
		}

		public String[] getColumnGroups() {
			return new String[0];
		}

		public String[] getColumnLabels() {
			return new String[0];
		}

		public boolean[] getColumnSelectorEnabled() {
			return new boolean[0];
		}

		public String[] getColumnTitles() {
			return columnTitles;
		}

		public int[] getColumnWidths() {
			return new int[0];
		}

		public Object getCoreActions() {
			return coreActions;
		}

		public Object getDataSource() {
			return null;
		}

		public Object getDefaultRow() {
			return null;
		}

		public FlHashMap<String, int[]> getDependencies() {
			return null;
		}

		public boolean[] getEditable() {
			return new boolean[0];
		}

		public Object getExpressionColumns() {
			return null;
		}

		public Object getExternalActions() {
			return null;
		}

		public FileFilter getFileFilter() {
			return null;
		}

		public int getFilterColumn() {
			return -1;
		}

		public FlHashMap getGroupColumns() {
			return null;
		}

		public boolean getHeight() {
			return false;
		}

		public boolean[] getImageColumns() {
			return new boolean[0];
		}

		public LoadSaveType getLoadSaveType() {
			return loadSaveType;
		}

		public Object getRowHeight() {
			return null;
		}

		public boolean[] getSearchable() {
			return new boolean[0];
		}

		public Object getSize() {
			return null;
		}

		public boolean[] getSortable() {
			return new boolean[0];
		}

		public int getSortedColumn() {
			return 0;
		}

		public boolean[] getSynchronizedColumns() {
			return new boolean[0];
		}

		public Object[] getSynchronizedWidgetParams() {
			return new Object[0];
		}

		public IAnnotation.WidgetType[] getSynchronizedWidgetTypes() {
			return new IAnnotation.WidgetType[0];
		}

		public Placeholder_TableInfo_getToolbarPosition getToolbarPosition() {
			return Placeholder_TableInfo_getToolbarPosition.BOTTOM;
		}

		public boolean getWidth() {
			return false;
		}

		public boolean[] getWrap() {
			return new boolean[0];
		}

		public boolean hasColumnGroups() {
			return false;
		}

		public boolean hasRowHeight() {
			return false;
		}

		public boolean hasToolbarSpacer() {
			return false;
		}

		public boolean isEditable() {
			return false;
		}

		public boolean isExpressionTable() {
			return false;
		}

		public boolean isSortable() {
			return false;
		}

		public boolean isTreeTable() {
			return false;
		}

		public Placeholder_TableInfo_noRowHeader noRowHeader() {
			return null;
		}

		public void setCellInfo(Object info, boolean needMoveRow) {
		}

		public void setColumnStretch(boolean[] a0) {
		}

		public PropAnnotationInfo.TableInfo setColumnWidths(int[] a0) {
			return null;
		}

		public void setColumnsEditable(boolean a0) {
		}

		public void setColumnsResizable(boolean a0) {
		}

		public void setEditable(boolean[] a0) {
		}

		public void setHeaderInfo(Object info) {
		}

		public Placeholder_TableInfo_setHeight setHeight(int a0) {
			return null;
		}

		public void setNewRowInfo(Object newRowInfo) {
		}

		public Placeholder_TableInfo_setPropertyColumns setPropertyColumns(String name, int[] a1) {
			return null;
		}

		public boolean showToolbarText() {
			return false;
		}

		public boolean showUnitLabel() {
			return false;
		}

		public static class ActionMenuInfo extends ActionContextMenuInfo.Item {
			public ActionMenuInfo() {
			}

			public Collection activate(String[][] selectedRows) {
				return new java.util.ArrayList<>();
			}

			public String getTag() {
				return null;
			}
		}

		public static class CellDisabler {
			public CellDisabler() {
			}

			public boolean isCellDisabled(int row, int rowHeight, Object cellValues) {
				return false;
			}
		}

		public static class CellDisablingInfo {
			public CellDisablingInfo() {
			}

			public boolean isCellDisabled(int row, int rowIndex, Object cellData) {
				return false;
			}
		}

		public interface CellInfo {
			public default PropAnnotationInfo.CellEditor getCellEditor(int row) {
				return null;
			}

			public default String getColumnTooltip(int row) {
				return null;
			}

			public default int getColumnWidth(int row) {
				return 0;
			}

			public default String getDefaultValue() {
				return null;
			}

			public default String[] getHeaders() {
				return null;
			}

			public default int getMinRowCount() {
				return 0;
			}

			public default boolean isCheckBoxColumn(int column) {
				return false;
			}

			public default boolean isColumnAddable(int row) {
				return false;
			}

			public default boolean isColumnEditable(int row) {
				return false;
			}

			public default boolean isColumnFiltered(int row) {
				return false;
			}

			public default boolean isColumnResizable(int row) {
				return false;
			}

			public default boolean isColumnSortable(int row) {
				return false;
			}

			public default boolean isColumnVisible(int row) {
				return false;
			}

			public default boolean isComboColumn(int column) {
				return false;
			}

			public default boolean isFileColumn(int row) {
				return false;
			}

			public default boolean isUnitColumn(int row) {
				return false;
			}
		}

		public enum ExcelBoolOption {
			CALCULATED_VALUES, INCLUDE_HEADER, OVERWRITE, SEPARATE_UNITS;

			public Object createProperty() {
				return null;
			}

			public String getPropName() {
				return null;
			}
		}

		public interface HeaderInfo {
		}

		public enum LoadSaveType {
			NONE, LOAD, SAVE, LOAD_AND_SAVE;
		}

		public static class MenuInfo extends PropAnnotationInfo.TableInfo.TableActionItem {
			public MenuInfo() {
			}
		}

		public interface NewRowInfo {
			public default String[] getNewTableRow() {
				return null;
			}
		}

		public static class NewRowSource extends SelectionProperty {
			public NewRowSource() {
			}

			public String[] getNewTableRow() {
				return new String[0];
			}
		}

		public static class TableActionItem extends ActionContextMenuInfo.ActionItem {
			public TableActionItem() {
			}
		}

		public static class TableMenu extends ActionContextMenuInfo.Menu {
			public TableMenu() {
			}

			public Object getItems() {
				return null;
			}

			public Collection<ActionContextMenuInfo.Item> getMenuItems() {
				return new java.util.ArrayList<>();
			}
		}

		public static class ToolBarMenuItem extends PropAnnotationInfo.TableInfo.MenuInfo {
			public ToolBarMenuItem() {
			}
		}
	}

	public static class TexInfo {
		public TexInfo() {
		}

		public boolean useLaTex() {
			return false;
		}
	}

	public static class TextAnnotation {
		public TextAnnotation() {
		}

		public String getText() {
			return null;
		}
	}

	public static class TypeAcceptor {
		public TypeAcceptor() {
		}

		public boolean acceptType(String longname, Property.PropertyType[] acceptedTypes) {
			return false;
		}
	}

	public interface ValueAdapter {
		public default String[] getStringArray(PropertyBinding entity) {
			return null;
		}

		public default String[][] getStringMatrix(PropertyBinding entity) {
			return null;
		}
	}
}
