/*
 * Wires three row-based model input actions to a table and builds the table's context menu.
 * createActionManager registers one RowAction per action type in a manager scoped to the table's
 * widget tag. Right before it runs, each RowAction turns the selected row into the four-slot
 * argument array through getRowArguments and picks the row's Selection by its index.
 * ModelInputContextMenu later finds those actions again by the type's lower name plus the table
 * tag. That lookup depends on the actions having been registered under the table tag as their
 * subtag.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.actions.CommonModelInputActions;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuModifierGlobal;

import java.util.List;
import java.util.function.Consumer;

/**
 * The actions of the model input tables: go to the node of the selected row, edit the expression
 * of its contribution, and create a model input definition for its selection. The table tag is
 * the subtag of every action, so the actions of two tables do not collide. The arguments come from
 * the row selected when the action runs.
 */
public class ModelInputAction
{
    /**
     * Argument layout read by CommonModelInputActions: the quantity field name, the path of the
     * node to go to, the component tag and the path of the contribution to edit.
     */
    private static final int FIELD_NAME = 0;
    /**
     * Holds the node path; contribution rows also copy it into the contribution path slot.
     */
    private static final int GO_TO_PATH = 1;
    private static final int COMPONENT = 2;
    private static final int CONTRIBUTION_PATH = 3;

    /**
     * The class only holds static members and nested classes and is never instantiated.
     */
    private ModelInputAction()
    {
    }

    /**
     * Creates the actions of the table. selections holds the selection of each row of a table of
     * requested inputs (row i belongs to selections.get(i)); editCallback receives the field name
     * of a row whose default value is edited in place; goToText is the text of the go-to action.
     */
    public static CsActionManager createActionManager(CommonFeature feature, CsTable table, List<Selection> selections,
            Consumer<String> editCallback, String goToText)
    {
        // A WIDGET context keyed by the table tag, so these actions belong to this table's widget.
        CsActionManager manager = new CsActionManager(new CsActionContext(CsActionContext.Type.WIDGET, table.getTag()));
        manager.addAction(new RowAction(CommonModelInputActions.Type.CMINPUT_GO_TO_SOURCE, feature, table, selections, goToText));
        // Declared as CommonModelInputActions so the edit callback can be set on it; the
        // edit-expression action is the only one that receives it.
        CommonModelInputActions edit = new RowAction(CommonModelInputActions.Type.CMINPUT_EDIT_EXPRESSION, feature, table, selections,
                CommonModelInputActions.Type.CMINPUT_EDIT_EXPRESSION.getText());
        edit.setEditCallback(editCallback);
        manager.addAction(edit);
        manager.addAction(new RowAction(CommonModelInputActions.Type.CMINPUT_CREATE_COMPONENT, feature, table, selections,
                CommonModelInputActions.Type.CMINPUT_CREATE_COMPONENT.getText()));
        return manager;
    }

    /**
     * The arguments of a row: a row of requested inputs has the layout of
     * ModelInputRequestedFeatureGroup.RequestedCols, any other row that of
     * CommonModelInputsFeatureGroup.ModelInputContribCols.
     */
    static String[] getRowArguments(CommonFeature feature, String[] row)
    {
        // Slots that a row does not fill stay null; a contribution row, for example, has no field
        // name or component.
        String[] args = new String[4];
        // The two row layouts are told apart only by their column count, so the two column enums
        // must have different lengths.
        if (row.length == ModelInputRequestedFeatureGroup.RequestedCols.values().length) {
            args[FIELD_NAME] = row[ModelInputRequestedFeatureGroup.RequestedCols.minut_fieldname.ordinal()];
            args[GO_TO_PATH] = row[ModelInputRequestedFeatureGroup.RequestedCols.minut_path.ordinal()];
            args[CONTRIBUTION_PATH] = row[ModelInputRequestedFeatureGroup.RequestedCols.minput_contrib_path.ordinal()];
            // The go-to path is split on '/' and passed with start index 1; for example,
            // "/comp1/geom" splits into "", "comp1" and "geom".
            ModelEntity requesting = args[GO_TO_PATH] == null ? null
                    : ModelEntityUtil.findEntity(null, feature.getModel(), args[GO_TO_PATH].split("/"), 1);
            // The component slot holds the model of the requesting entity, or null when the path
            // is missing or resolves to nothing.
            args[COMPONENT] = requesting != null ? requesting.model() : null;
        } else {
            args[GO_TO_PATH] = row[CommonModelInputsFeatureGroup.ModelInputContribCols.path.ordinal()];
            // For a contribution row, the node to go to and the contribution to edit are the same
            // path.
            args[CONTRIBUTION_PATH] = args[GO_TO_PATH];
        }
        return args;
    }

    /** An action of the table that takes its arguments and selection from the selected row. */
    private static class RowAction extends CommonModelInputActions
    {
        private final CommonFeature feature;
        private final CsTable table;
        private final List<Selection> selections;

        RowAction(CommonModelInputActions.Type type, CommonFeature feature, CsTable table, List<Selection> selections, String text)
        {
            super(type, table.getTag(), text);
            this.feature = feature;
            this.table = table;
            this.selections = selections;
        }

        /**
         * The index comes from the table's selection model; a negative value means no row is
         * selected.
         */
        private int getSelectedRow()
        {
            return table.getSelectionModel().getSelectedIndex();
        }

        @Override
        protected void beforePerform()
        {
            // Runs just before the action, so the arguments reflect the row selected at that
            // moment; with no selection the arguments become null.
            int row = getSelectedRow();
            arguments = row < 0 ? null : getRowArguments(feature, table.getRowData(row));
        }

        @Override
        protected Selection getSelection3()
        {
            int row = getSelectedRow();
            // With no selected row, or a row past the end of selections, there is no selection and
            // null is returned.
            return row >= 0 && row < selections.size() ? selections.get(row) : null;
        }
    }

    /**
     * The context menu of a model input table: the actions of the table that apply to the selected
     * row.
     */
    public static class ModelInputContextMenu extends CsMenuModifierGlobal
    {
        private final CsTable table;
        private final CommonFeature feature;

        public ModelInputContextMenu(CsTable table, CommonFeature feature)
        {
            this.table = table;
            this.feature = feature;
        }

        protected void buildMenu(CsMenuItemContainer menuItemContainer)
        {
            // The menu is cleared first so that items from an earlier opening do not pile up; a
            // feature that is not in the model gets an empty menu.
            clearMenu(menuItemContainer);
            if (!feature.isInModel()) {
                return;
            }
            String parentTag = menuItemContainer.getFullName();
            boolean rowSelected = table.getSelectionModel().getSelectedIndex() >= 0;
            for (CommonModelInputActions.Type type : new CommonModelInputActions.Type[] {
                    CommonModelInputActions.Type.CMINPUT_GO_TO_SOURCE,
                    CommonModelInputActions.Type.CMINPUT_EDIT_EXPRESSION,
                    CommonModelInputActions.Type.CMINPUT_CREATE_COMPONENT}) {
                CsActionManager manager = getActionManager();
                // This is the tag that createActionManager registered the action under: the type's
                // lower name followed by the table tag.
                String tag = type.getLowerName() + table.getTag();
                CsAction action = manager != null && manager.hasAction(tag) ? manager.getAction(tag) : null;
                // An action is added only when a row is selected and the action is enabled; a
                // missing manager or action is skipped.
                if (action != null && rowSelected && action.isEnabled()) {
                    addAction(action, parentTag);
                }
            }
        }
    }
}
