/*
 * Shows the dialog that PropEditAction fills with properties and writes the edited value back into
 * one cell of a PropEditTable. Its layout and its read-back in apply take the same branches on the
 * row and column counts that PropEditAction uses, and look properties up by the same names:
 * "propedit", "selector", and the Dim names. The matrix values are turned back into a brace list
 * in the same orders that PropEditAction.buildMatrix reads, so that editing the list and reopening
 * the dialog round-trips. The row, column and table can be reset before the view is reused, and
 * onHide drops the table reference.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.model.util.PropTensorUtil;
import com.zentaria.model.util.PropTensorUtil.Dim;
import com.zentaria.nativeutil.properties.DescribedProperty;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.propwidgets.PropWidgetContainer;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsContainer;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;

import java.util.Collection;
import java.util.List;

public class PropEditBoxView extends DialogViewInfo implements ApplyOperation
{
    public static final String ID = "propedit";
    private int[] sizes;
    private int row;
    private int col;
    private PropEditTable table;

    /**
     * Builds the cache key used by PropEditAction to reuse a dialog. The form is included only for
     * square sizes when it is not FULL: {3,3} with SYMMETRIC gives "propedit_SYMMETRIC3x3", and
     * {2,3} gives "propedit_2x3".
     */
    public static String generateTag(final int[] sizes, final Dim dim) {
        final StringBuilder idBuilder = new StringBuilder("propedit").append("_");
        if (com.zentaria.applapi.util.SizeUtil.isSquare(sizes) && dim != PropTensorUtil.Dim.FULL) {
            idBuilder.append(dim.name());
        }
        return idBuilder.append(sizes[0]).append('x').append(sizes[1]).toString();
    }

    public PropEditBoxView(final int[] sizes, final Dim dim, final int row, final int col, final PropEditTable table) {
        super(generateTag(sizes, dim), "Edit", CsButtonPanel.OkCancelType.OK_CANCEL);
        this.sizes = sizes;
        this.row = row;
        this.col = col;
        this.table = table;
        this.makeResizable();
    }

    public void setRow(final int row) {
        this.row = row;
    }

    public void setTable(final PropEditTable table) {
        this.table = table;
    }

    public void setEditCol(final int col) {
        this.col = col;
    }

    @Override
    public void onHide() {
        super.onHide();
        // A reused view must get a table again through setTable before it is shown and applied, as
        // PropEditAction does.
        this.table = null;
    }

    /**
     * The property names added here must match those registered by PropEditAction for the same
     * size, or the panel has nothing to show for them.
     */
    protected void fillPanel(final PropPanel panel) {
        panel.setColumnCount(3);
        final int rows = this.rows();
        final int cols = this.cols();
        if (rows > 0 && cols > 0) {
            if (rows == 1 && cols == 1) {
                panel.add(new PropEdit("propedit", IAnnotation.WidgetSize.WIDE), 1, 0);
            }
            else if (rows == cols) {
                final DescribedProperty selector = (DescribedProperty)this.getProperties().getPropSet().getProperty("selector");
                final PropPanel tablePanel = new PropPanel("tablepanel");
                tablePanel.setColumnCount(3);
                // Adds the selector together with the form properties registered under it.
                // markEditable then forces every resulting widget to be editable.
                PropWidgetFactory.addProperties(this.getDesktop(), tablePanel, this.getProperties().getPropSet(), new String[] { selector.getName() }, true);
                this.markEditable(tablePanel);
                panel.add(tablePanel, 1, 0);
                // Reserves width next to the tensor: 3 columns give max(200, 310) = 310, while 1
                // column gives 200.
                final int filler = Math.max(200, 10 + cols * 100);
                panel.add(new CsFiller(filler, 0), 2, 0);
            }
            else {
                final PropPanel tablePanel = new PropPanel("tablepanel");
                tablePanel.setColumnCount(1);
                PropWidgetFactory.addProperties(this.getDesktop(), tablePanel, this.getProperties().getPropSet(), new String[] { "propedit" }, true);
                this.markEditable(tablePanel);
                panel.add(tablePanel, 1, 0);
                final int filler = Math.max(200, 10 + cols * 100);
                panel.add(new CsFiller(filler, 0), 2, 0);
            }
        }
        else {
            panel.add(new PropEdit("propedit", IAnnotation.WidgetSize.WIDE), 1, 0);
        }
    }

    /**
     * Walks nested containers recursively. An object that is both a PropWidgetContainer and a
     * CsContainer has the children of both visited.
     */
    private void markEditable(final Object object) {
        if (object instanceof PropWidget) {
            ((PropWidget)object).setEditable(true);
        }
        else {
            if (object instanceof PropWidgetContainer) {
                final PropWidgetContainer container = (PropWidgetContainer)object;
                for (final PropWidgetHost host : (Collection<PropWidgetHost>) (Collection) container.getChildren()) {
                    this.markEditable(host);
                }
            }
            if (object instanceof CsContainer) {
                final CsContainer container2 = (CsContainer)object;
                for (final CsWidget widget : (List<CsWidget>) (List) container2.getWidgets()) {
                    this.markEditable(widget);
                }
            }
        }
    }

    private int rows() {
        return this.sizes[0];
    }

    private int cols() {
        return this.sizes[1];
    }

    /**
     * Reads the value back through the same branches used to build the dialog. In the square case
     * the selector's string names both the form and the sub-property to read, and an ISOTROPIC
     * form is taken as plain text. The result replaces the text of the stored cell, and the
     * selection is moved to a neighbouring column (1 when the column is 0, otherwise 0) and then
     * back to the edited cell.
     */
    @Override
    public void apply() throws FlException {
        final int rows = this.rows();
        final int cols = this.cols();
        String value;
        if (rows > 0 && cols > 0) {
            if (rows == 1 && cols == 1) {
                value = this.getProperties().getProp("propedit").getString();
            }
            else if (rows == cols) {
                final String dimName = this.getProperties().getProp("selector").getString();
                switch (PropTensorUtil.Dim.valueOf(dimName)) {
                    case ISOTROPIC: {
                        value = this.getProperties().getProp(dimName).getString();
                        break;
                    }
                    default: {
                        value = this.toBraceString(this.getProperties().getProp(dimName).getStringMatrix(), PropTensorUtil.Dim.valueOf(dimName));
                        break;
                    }
                }
            }
            else {
                value = this.toBraceString(this.getProperties().getProp("propedit").getStringMatrix(), Dim.FULL);
            }
        }
        else {
            value = this.getProperties().getProp("propedit").getString();
        }
        ((CsTable) this.table.getTableWidget()).setCellText(value, this.row, this.col);
        ((CsTable) this.table.getTableWidget()).selectCell(this.row, (this.col == 0) ? 1 : 0);
        ((CsTable) this.table.getTableWidget()).selectCell(this.row, this.col);
    }

    protected boolean hideAfterException(final FlException e) {
        return true;
    }

    /**
     * Inverse of PropEditAction.buildMatrix: null or empty cells are written as "0". A 2x2 FULL
     * matrix with a and b in column 0 and c and d in column 1 gives "{a, b, c, d}".
     */
    private String toBraceString(final String[][] matrix, final PropTensorUtil.Dim dim) {
        final int rows = this.rows();
        final int cols = this.cols();
        switch (dim) {
            case DIAGONAL: {
                final StringBuilder builder = new StringBuilder("{");
                for (int i = 0; i < rows; ++i) {
                    if (i > 0) {
                        builder.append(", ");
                    }
                    builder.append((matrix[i][i] != null && !matrix[i][i].equals("")) ? matrix[i][i] : "0");
                }
                builder.append("}");
                return builder.toString();
            }
            case SYMMETRIC: {
                final StringBuilder builder = new StringBuilder("{");
                for (int i = 0; i < cols; ++i) {
                    // Reads only the upper triangle, column by column, so any edits to the lower
                    // half of a symmetric matrix are not written back.
                    for (int j = 0; j <= i; ++j) {
                        if (j > 0 || i > 0) {
                            builder.append(", ");
                        }
                        builder.append((matrix[j][i] != null && !matrix[j][i].equals("")) ? matrix[j][i] : "0");
                    }
                }
                builder.append("}");
                return builder.toString();
            }
            case FULL: {
                final StringBuilder builder = new StringBuilder("{");
                for (int i = 0; i < cols; ++i) {
                    for (int j = 0; j < rows; ++j) {
                        if (j > 0 || i > 0) {
                            builder.append(", ");
                        }
                        builder.append((matrix[j][i] != null && !matrix[j][i].equals("")) ? matrix[j][i] : "0");
                    }
                }
                builder.append("}");
                return builder.toString();
            }
            // apply reads ISOTROPIC values as plain text, so an ISOTROPIC form does not reach this
            // branch from apply.
            case ISOTROPIC: {
                return "";
            }
            default: {
                return "";
            }
        }
    }

    public boolean removeViewOnHideDialog() {
        return true;
    }
}
