package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.propwidgets.PropWidgetData;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;

/**
 * Widget implementing the ExpressionWidget class that displays a expression in
 * a CsTable, e.g. data table.
 */
public class ExpressionTableWidget extends PropEditTable implements
        ExpressionWidget {

    /* Expression menu modifier hooking into the text field. */
    private AutoCompleteController binding = null;

    /* Expression info associated with the widget. */
    private IPropExpressionInfo exprInfo;

    /* MphDesktopWindow owning the widget. */
    private MphDesktopWindow desktop;

    /**
     * Create a new expression input widget .
     *
     * @param propertyName
     * @param resizableColumns Enable resizing of columns interactively
     * @param resizableRows
     */
    public ExpressionTableWidget(String propertyName,
            boolean resizableColumns, boolean resizableRows) {
        super(propertyName, resizableColumns, resizableRows);
    }

    /**
     * Create a new expression input widget .
     *
     * @param propertyName
     * @param rowLabels Labels of the rows
     * @param resizableColumns
     * @param resizableRows
     */
    public ExpressionTableWidget(String propertyName, String[] rowLabels,
            boolean resizableColumns, boolean resizableRows) {
        super(propertyName, rowLabels, resizableColumns, resizableRows);
    }

    @Override
    public void applyData(PropWidgetData data) {
        // The base data is applied before the type check, so data of the wrong type is already
        // applied when the exception is thrown.
        super.applyData(data);
        if (!(data instanceof TableImportProp)) {
            throw new IllegalArgumentException("Wrong property data type.");
        }
        TableImportProp defaultProp = (TableImportProp) data;
        this.desktop = defaultProp.getWindow();
        // The expression target is set from the same data after the desktop has been stored.
        ExpressionWidget.setExpressionTarget(defaultProp, exprInfo);
    }

    @Override
    public void clearData(PropWidgetData data) {
        // This undoes applyData in the same order: base data, then desktop, then expression
        // target.
        super.clearData(data);
        this.desktop = null;
        ExpressionWidget.clearExpressionTarget(exprInfo);
    }

    @Override
    public void bind(AutoCompleteController binding) {
        this.binding = binding;
        // The controller receives this widget as its host, so the link runs both ways.
        binding.setHost(this);
    }

    @Override
    public MenuActionAdder getMenuAdder() {
        return binding;
    }


    @Override
    public void setExpressionInfo(IPropExpressionInfo exprInfo) {
        this.exprInfo = exprInfo;
    }

    @Override
    public PropWidget getPropWidget() {
        return this;
    }

    /**
     * A table whose annotation flags expression columns takes expressions only in those columns;
     * otherwise every column takes them.
     */
    @Override
    public boolean isEnabledFor(int column) {
        Object columns = getPropInfo() != null
                ? getPropInfo().getAnnotations().getTableInfo().getExpressionColumns() : null;
        if (columns instanceof boolean[]) {
            boolean[] flags = (boolean[]) columns;
            return column >= 0 && column < flags.length && flags[column];
        }
        return true;
    }

    @Override
    public IPropExpressionInfo getExpressionInfo() {
        return exprInfo;
    }

    @Override
    public void refreshWidget() {
        // getProperty must not be null here, because it is not checked. The toolbar is refreshed
        // only when a section toolbar exists and a controller is bound.
        if (getProperty().getAnnotations().hasSectionToolbar() && binding != null) {
            binding.refreshSectionToolBar(desktop, !getProperty().getAnnotations().isSectionToolbarDisabled());
        }
        super.refreshWidget();
    }

    @Override
    public CsWidget getWidget() {
        // initTable runs every time the widget is requested, not only when the table is created.
        CsTable table = (CsTable) super.getWidget();
        if (this.binding != null) {
            this.binding.initTable(table);
        }
        return table;
    }
}
