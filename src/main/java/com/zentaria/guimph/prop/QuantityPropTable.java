/*
 * Shows a physical-quantity property as a single-row table: one column for the scalar types, three
 * for the specified types with the third hidden. The constructor configures the quantity's table
 * settings and maps each column to the property that owns it. getWidget builds the CsTable once
 * and routes each cell edit to commitCell, which writes the text to the column's property. It then
 * turns the returned error, unit and warning strings into a colour and message that
 * applyCellStatus stores per cell and sends to every listener, this table included, whose
 * updateCell paints them. getWidget must run before refreshModelData, commitCell or onDetach, as
 * they all use the table.
 */
package com.zentaria.guimph.prop;

import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.graphics.CsSystemColor;
import com.zentaria.guimph.actions.PhysicalQuantityPropActions;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropAnnotationInfo.PhysicalQuantityInfo;
import com.zentaria.nativeutil.properties.PropAnnotationInfo.PhysicalQuantityInfo.Type;
import com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.Property.PropertyType;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.ActionContainer;
import com.zentaria.propwidgets.CellUpdateListener;
import com.zentaria.propwidgets.PropSelectionListener;
import com.zentaria.propwidgets.PropWidget2;
import com.zentaria.propwidgets.PropWidgetParent;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.CsColor;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.TableColor;
import com.zentaria.widgets.CsImageColumn;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableColumn;
import com.zentaria.widgets.CsTableDecorationData;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.CsTextColumn;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.events.CsMouseAdapter;
import com.zentaria.widgets.events.CsTableAdapter;
import com.zentaria.widgets.events.CsTableChangeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Table widget for a physical quantity property.
 */
public class QuantityPropTable extends PropWidget2 implements CellUpdateListener, CsTableDecorationData {

    //
    // Data members
    //

    private CsTable table;
    /**
     * Entry i holds the group name owning column i; stays null when the table info has no group
     * columns, in which case every column maps to the wrapped property.
     */
    private String[] groupNames;
    
    /**
     * tables cell error info
     */
    private final HashMap<String, CellState> cellStates = new HashMap<String, CellState>();
   
    /**
     * cell active event listeners
     */
    private final List<CellUpdateListener> listeners = new ArrayList<CellUpdateListener>();
    /**
     * The same annotation object that configureTableInfo changes in place, so its settings are
     * shared with the property's annotations.
     */
    private final PhysicalQuantityInfo quantityInfo;


    /**
     * A listener already present is not added twice; list order is the order updateCell is called.
     */
    public void addListener(CellUpdateListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(CellUpdateListener listener) {
        this.listeners.remove(listener);
    }


    /**
     * Must be set before a double-click on column 0 reaches the handler in getWidget, which reads
     * its actions.
     */
    private ActionContainer container = null;

    //
    //Public  Types
    //

    /**
     * Initiates a new prop table.
     *
     */
    public QuantityPropTable(PropertyBinding property) {
        super(property.getName(), property.getAnnotations().getPhysicalQuantityInfo().getLabel());
     
        this.quantityInfo = property.getAnnotations().getPhysicalQuantityInfo();
        // Only the two scalar and two specified types are accepted; any other type, NONE included,
        // throws FlException.
        switch (quantityInfo.getType()) {
        case SCALAR:
        case SCALAR_PLAIN:
            mapGroupNames(property, new String[1]);
            break;
        case SPECIFIED:
        case SPECIFIED_COMPACT:
            mapGroupNames(property, new String[3]);
            break;
        default:throw new FlException("Internal error");
        }
        
        // Self-registration makes every applyCellStatus call repaint the cell through this table's
        // own updateCell.
        addListener(this);
    }

    /**
     * map groupNames[] to columns[]
     */
    private void mapGroupNames(PropertyBinding property, String[] fieldNames) {
        // set field group names
        String groupName =  property instanceof Property?((Property) property).getCurrentGroupDescription() : null;
        // The group description is null when the binding is not a Property.
        PropAnnotationInfo.TableInfo tableInfo = QuantityPropTable.configureTableInfo(property.getAnnotations().getPhysicalQuantityInfo(), groupName, fieldNames);

        FlHashMap groupColumnMap = tableInfo.getGroupColumns();
        if (groupColumnMap != null) {
            // Sized to the column title count; for a group mapped to columns {0, -1}, column 0
            // gets that group's name and -1 is skipped by the check below.
            groupNames = new String[tableInfo.getColumnTitles().length];
            for (Iterator iterator = groupColumnMap.iterator(); iterator.hasNext();) {
                String group = (String) iterator.next();
                int[] columns = (int[]) groupColumnMap.get(group);
                for (int column : columns) {
                    if (column >= 0)
                        groupNames[column] = group;
                }
            }
        }
    }

    /**
     * configure the table settings of the quantity info for its quantity type
     */
    public static PropAnnotationInfo.TableInfo configureTableInfo(PhysicalQuantityInfo quantityInfo, String groupDescription,
            String[] fieldNames) {
        // @formatter:off
        quantityInfo
             .setSortedColumn(-1)
             .singleRow()
             .hideHeader()
             .setGroupDescription(groupDescription);
        
        // The common settings above (no sorted column, single row, hidden header) apply to every
        // type; the switch adds per-type column settings, and any other type keeps only the common
        // ones.
        switch (quantityInfo.getType()) {
        case SCALAR:
            quantityInfo
              .setEditableColumns(new boolean[] { quantityInfo.isEditable() })
              .setColumnWidths(new int[] { 30 })
              .setVisibleColumns(new boolean[] { true })
              .setSortableColumns(new boolean[] { false });
            break;
        case SCALAR_PLAIN:
            // SCALAR_PLAIN sets only editability and visibility, leaving widths and sortability as
            // they were.
            quantityInfo. setEditableColumns(new boolean[] { quantityInfo.isEditable() })
              .setVisibleColumns(new boolean[] { true });
            break;
       
        case SPECIFIED:
            // The first column is editable only if the quantity is; the second and third columns
            // are always editable, and the third has zero width and is hidden.
            quantityInfo.setEditableColumns(new boolean[] { quantityInfo.isEditable(), true, true })
              .setColumnWidths(new int[] { 30, 50, 0 })
              .setVisibleColumns(new boolean[] { true, true, false })
              .setSortableColumns(new boolean[] { false, false, false });
            break;
        case SPECIFIED_COMPACT:
            quantityInfo.setEditableColumns(new boolean[] { quantityInfo.isEditable(), true, true })
              .setColumnWidths(new int[] { 20, 10, 0 })
              .setVisibleColumns(new boolean[] { true, true, false })
              .setSortableColumns(new boolean[] { false, false, false });
            break;
        }
        // @formatter:on
        return quantityInfo;
    }

    protected void initHook() {

    }

    /**
     * commit cell value and update cell/row messages etc
     */
    private void commitCell(int row, int column) {

        // init flags
        boolean isValid = true;
        boolean isUnitConsistent = true;
        boolean wasOldUnitInvalid = false;
        String[] messages = null;

        // The edited text is trimmed before it is written to the property.
        String value = table.getValueAt(row, column).trim();
        
        // endUpdate sits in the finally block, so the batch is closed even when a failed write
        // rethrows.
        table.beginUpdate();
        try {
            // Commit the value
            String[] errors = setCellValue(value, row, column);
            // Index 0 is the property error (cell invalid), index 1 the stored-unit error (unit
            // inconsistent), index 2 the check warning; if all are null, messages stays null and
            // the success path below runs.
            if (errors[0] != null || errors[1] != null || errors[2] != null) {
                messages = errors;
                isValid = errors[0] == null;
                isUnitConsistent = errors[1] == null;
                wasOldUnitInvalid = errors[2] != null;
            }
        } catch (FlException e) {
            isValid = false;

            if (messages == null) {
                // The exception's messages go to the edited cell in the finally block before the
                // exception leaves this method.
                messages = e.getMessages().toArray();
            }
            throw e;
        } finally {
            // With no messages, each field column of the row is repainted with its own description
            // as the message. Cells currently coloured are skipped, unless they are the edited
            // cell, so other cells keep their errors.
            if (messages == null) {
                for (int c = 0; c < quantityInfo.getFields().length; c++) {
                    String pname2 = null;
                    PropertyBinding binding2 = getPropertyAt(c);
                    // Matrix, array and vector bindings give a per-cell description for (row, c);
                    // other bindings give one description for the whole property.
                    if(isIndexedProperty(binding2)){
                        pname2 = binding2.getAnnotations().getCellDescription(row, c);
                    }else{
                        pname2 = binding2.getDescription();  
                    }
                    TableColor colorAt2 = getCellColor(row, c);
                    // Any colour other than the plain background counts as an existing error.
                    boolean error2 = colorAt2.equals(CsSystemColor.BACKGROUND) ? false :true;
                    
                    // refresh the related cells without errors and the edited cell
                    if((pname2 != null && !error2) || (c == column)){
                        applyCellStatus(isValid, isUnitConsistent, wasOldUnitInvalid, new String[]{pname2}, row, c);
                    }
                    
                }
            } else {
                // refresh this cell
                applyCellStatus(isValid, isUnitConsistent, wasOldUnitInvalid, messages, row, column);
            }
            
            table.endUpdate();
        }

    }

    /**
     * Only MATRIX, ARRAY and VECTOR property types count as indexed.
     */
    private boolean isIndexedProperty(PropertyBinding binding2) {
        if(binding2.getType().equals(PropertyType.MATRIX) || binding2.getType().equals(PropertyType.ARRAY) || binding2.getType().equals(PropertyType.VECTOR) ){
            return true;
        }
        return false;
    }

    public boolean revalidateCell(int row, int column) {
        String key = cellKey(row, column);
        final CellState cellState = cellStates.get(key);
        // Only a cell stored with an error is reset, to background colour with no message; the
        // return value tells whether anything changed.
        if (cellState != null && cellState.hasError) {
            applyCellStatus(true, true, false, null, row, column);
            return true;
        } else {
            return false;
        }
    }

    /**
     * model, UI update 
     */
    private void applyCellStatus(boolean isValid, boolean isUnitConsistent, boolean wasOldUnitInvalid, String[] messages, int row,
            int column) {
        
        //update cell status
        TableColor color = null;
        // Precedence: an invalid value gives ERRORRED; otherwise a unit inconsistency or a check
        // warning gives ORANGERED; otherwise the background colour and no error.
        boolean hasError = false;
        if (!isValid) {
            color = CsColor.ERRORRED;
            hasError = true;
        } else if (!isUnitConsistent) {
            color = CsColor.ORANGERED;
            hasError = true;
        } else if (wasOldUnitInvalid) {
            color = CsColor.ORANGERED;
            hasError = true;
        }
        if (color == null)
            color = CsSystemColor.BACKGROUND;

        //update table cell status
        table.setCellState(color, row, column, hasError);

        // Update message
        String message = null;
        if (messages != null) {
            for (String msg : messages) {
                if (msg != null) {
                    // The first non-null message starts with "#" and later ones follow on new
                    // lines; each localized part loses one trailing dot. For example {"a", null,
                    // "b"} becomes "#" + A + "\n" + B, where A and B are the localized texts.
                    message = (message == null ? "#" : (message + "\n"));
                    message += FlLocale.getErrorString(msg);
                    // Remove trailing dot if present
                    if (message.endsWith(".")) {
                        message = message.substring(0, message.length() - 1);
                    }
                }
            }
        }
        
        //update model status
        cellStates.put(cellKey(row, column), new CellState(color, hasError, message ));
        //notify external listeners
        for (CellUpdateListener listener : listeners) {
            listener.updateCell(row, column);
        }
    }

    /**
     * write value to wrapped property
     * 
     * @return error info
     */
    private String[] setCellValue(String value, int row, int column) {
        final PropertyBinding property = getPropertyAt(column);
        // Matrix properties take the value at (row, column); all others take it as their whole
        // value.
        if(property.getType() == PropertyType.MATRIX){
            property.setIndex(value, row, column);
        }else{
            property.set(value);
        }

        String pe = property.getPropertyError(row, column);
        String se = property.getStoredUnitError(row, column);
        String cw = property.getCheckWarning(row, column);
        // The order of this array is what commitCell relies on: property error, stored-unit error,
        // check warning.
        return new String[] { pe, se, cw };
    }

    /**
     * get the property of a column, looked up by its group name
     */
    private PropertyBinding getPropertyAt(int index) {
                if (groupNames == null)
                    return getProperty();
                String groupName = groupNames[index];
                if (getPropertyName().equals(groupName)) {
                    return getProperty();
                } else {
                    // A column whose group is not the wrapped property's name is resolved through
                    // bindingsByName by that group name.
                    return (PropertyBinding) bindingsByName.get(groupName);
                }
    }

    protected void refreshModelData() {
        if (getProperty() != null) {
          
            // For an entity that is a PrimitiveModelEntity not in the model, the whole refresh is
            // skipped, including refreshView and bindActions.
            if (getProperty() instanceof TableImportProp) {
                Object source = ((TableImportProp) getProperty()).getFeature().getEntity();
                if (source instanceof PrimitiveModelEntity && !((PrimitiveModelEntity) source).isInModel()) {
                    return;
                }
            }
            // Batch the table updates
            table.beginUpdate();
            try {
                
                PhysicalQuantityInfo.Type quantityType = this.getProperty().getAnnotations().getPhysicalQuantityInfo().getType();
                boolean hasSourceExpr = getProperty().getAnnotations().hasValueSource();
                if(hasSourceExpr){
                    String[][] values =  getProperty().getAnnotations().getValueSource().getStringMatrix(getProperty());
                    // For the specified types only the first two cells of the source's first row
                    // are kept, with an empty third cell.
                    table.setData(quantityType == Type.SPECIFIED_COMPACT || quantityType == Type.SPECIFIED? toThreeColumns(values): values);
                }else{
                    switch (quantityType) {
                    case SCALAR:
                    case SCALAR_PLAIN:{
                        table.setData(new String[][] { { getProperty().getString() } });
                        break;
                    }
                    case SPECIFIED:
                    case SPECIFIED_COMPACT:
                        table.setData(getTableValues());
                        break;
   
                    default:
                        break;
                    }
                }
                //adjust cells status based on chosen state
                if (quantityType == Type.SPECIFIED_COMPACT || quantityType == Type.SPECIFIED) {
                    // The user-controlled column becomes editable only when the first value equals
                    // the USER_CONTROLLED name and the optional disabled check does not report row
                    // 0 disabled. The values are read again from the property, not from the table.
                    boolean canSpecifyUc = VariableDB.ApiRes.USER_CONTROLLED.name().equals(getTableValues()[0][0]);
                    //check the disabled state
                    if(quantityInfo.getDisabledCheck() != null)
                        canSpecifyUc &=  (!quantityInfo.getDisabledCheck().isDisabled(0, getProperty()));
                    table.getColumn(1 /* SPEC_USER_CONTROLLED */).setCellEditable(canSpecifyUc, 0);
                }
                
            } finally {
                table.endUpdate();
            }
          

        }
        // refresh table fields
        refreshView();
        // Update action bindings
        this.bindActions(table);
    }

    /**
     * get values[]
     */
    private String[][] getTableValues() {
        if (groupNames == null)
            return this.toThreeColumns(getProperty().getStringMatrix());
        // Sized to the table's column count; columns past the number of quantity fields stay null.
        String[][] values = new String[1][table.getColumnCount()];

        for (int c = 0; c < quantityInfo.getFields().length; c++) {
            PropertyBinding property = getPropertyAt(c);
            values[0][c] = property.getString();
        }

        return values;
    }

    public void refreshView() {
        refreshWidget(table);
    }

    /**
     * cell model correct check
     */
    public TableColor getCellColor(int row, int column) {
        CellState se = this.cellStates.get(this.cellKey(row, column));
        return se == null ? CsSystemColor.BACKGROUND : se.color;
    }

    /**
     * row+column -> key
     */
    private String cellKey(int row, int column) {
        // For example, row 0 and column 2 give the key "0,2".
        return row + "," + column;
    }

    /**
     * cell model check messge
     */
    public String getCellMessage(int row, int column) {
        CellState se = this.cellStates.get(this.cellKey(row, column));
        return se == null ? null : se.message;
    }

    /**
     * Colour, error flag and tooltip message stored for one cell under its cellKey.
     */
    private static class CellState {

        TableColor color;
        boolean hasError;
        String message;

        private CellState(TableColor color, boolean isInvalid, String message) {
            this.color = color;
            this.hasError = isInvalid;
            this.message = message;
        }
    }

    /**
     * convert the first row of a matrix into a 1x3 matrix with an empty third column
     */
    private String[][] toThreeColumns(String[][] values) {
        // Needs at least one row with at least two entries, otherwise
        // ArrayIndexOutOfBoundsException is thrown.
        return new String[][] { { values[0][0], values[0][1], "" } };
    }

    @SuppressWarnings("unchecked")
    @Override
    
    public CsWidget getWidget() {
        // Built once. Every TableInfo array except the optional image-column flags is indexed by
        // title position, so each must be at least as long as the titles.
        if (table == null) {
            String tag = getTag();
            table = new CsTable(tag);

            TableInfo ti = getProperty().getAnnotations().getTableInfo();
            boolean[] canEdit = ti.getEditable();
            boolean[] columnSelectorEnabled = ti.getColumnSelectorEnabled();
            boolean[] sortColumn = ti.getSortable();
            boolean[] searchEnabled = ti.getSearchable();
            boolean[] wrap = ti.getWrap();
            boolean[] imageColumns = ti.getImageColumns();
            int[] columnWidth = ti.getColumnWidths();
            String[] title = ti.getColumnTitles();

            for (int i = 0; i < title.length; i++) {
                CsTableColumn column = null;
                if (imageColumns != null && imageColumns[i]) {
                    column = new CsImageColumn(table, title[i], columnWidth[i]);
                } else {
                    column = new CsTextColumn(table, title[i], columnWidth[i], canEdit[i], wrap[i]);
                }

                column.setSortable(sortColumn[i]);
                column.setSelectorEnabled(columnSelectorEnabled[i]);
                column.setSearchable(searchEnabled[i]);
            }

            int sortedColumn = ti.getSortedColumn();
            if (sortedColumn >= 0) {
                table.setSortedColumn(10, sortedColumn);
            }

            // Connect adapter and add action
            table.addTableListener(new CsTableAdapter() {

                @Override
                public void cellValueChanged(CsTableChangeEvent e) {
                    // Every cell edit is committed at once, so the property and cell state follow
                    // each change.
                    commitCell(e.getCell().row, e.getCell().column);
                }

            });
            table.addMouseListener(CsMouseAdapter.createMouseDoubleClickListener(e -> {
                CsTableSelection selection = table.getSelection();
                // A double-click on a single cell of column 0 triggers each QUANTITY-type
                // PhysicalQuantityPropActions in the container; for a NONE quantity it does
                // nothing.
                if (selection.isSingleCell() && selection.getColumn() == 0) {
                    if (quantityInfo.getType() == Type.NONE) {
                        return;
                    }
                    // Trigger the quantity action
                    for (CsAction action : getContainer().getActions()) {
                        if (action instanceof PhysicalQuantityPropActions) {
                            if (((PhysicalQuantityPropActions) action).getType() == PhysicalQuantityPropActions.Type.QUANTITY) {
                                action.triggerAction();
                            }
                        }
                    }
                }
            }));
            
            table.layoutColumns();
        }
        return table;
    }

    public void setContainer(ActionContainer container) {
        this.container = container;

    }

    public ActionContainer getContainer() {
        return this.container;
    }

    @Override
    public void updateCell(int row, int column) {

        // Copies the stored colour, error flag and message of the cell onto the table and its
        // tooltip.
        table.setCellState(this.getCellColor(row, column), row, column, isCellError(row, column));
        table.setCellToolTip(this.getCellMessage(row, column), row, column);
    }

    /**
     * cell model model error check
     */
    public boolean isCellError(int row, int column) {
        CellState cellState = cellStates.get(cellKey(row, column));
        return ( cellState!= null && cellState.hasError);
    }
    
    @Override
    public void onDetach(PropWidgetParent parent) {
        table.beginUpdate();
        try {
            // During documentation generation the table is kept and only emptied; otherwise it is
            // disposed.
            if (SystemUtil.isDocGenEnabled()) {
                table.clearContent();
            } else {
                table.dispose();
            }

            if (table.getActionBar() != null) {
                for (CsAction action : table.getActionBar().getActions()) {
                    // Actions in the table's action bar that listen to selection are released
                    // here.
                    if (action instanceof PropSelectionListener) {
                        ((PropSelectionListener) action).release();
                    }
                }
            }
        } finally {
            table.endUpdate();
        }

        cellStates.clear();
        // Clearing the listeners also removes this table's own registration made in the
        // constructor.
        listeners.clear();

    }
}
