/*
 * Lets a user pick a physical quantity from a filterable tree, edit its expression for the
 * remaining selection, and see which model components contribute values for it. Selecting a tree
 * node stores the quantity name on the feature through an undoable command. It then swaps in the
 * matching edit card (scalar text field, three-row vector table or isotropic tensor text field),
 * sets the reset buttons and fills the contribution table. Edits are stored through pqAccessor,
 * which holds the per-quantity parameter map; the `updating` flag makes handleEvent skip reloading
 * while such an edit runs. readValues loads the contributions and registers the preference and
 * model event listeners that onHide removes; a companion requested-inputs group is wired with
 * callbacks to select nodes, focus edit fields and read contributions.
 */
package com.zentaria.guimph.views;

import com.zentaria.applapi.util.SizeUtil;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.graphics.CsSystemColor;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.gui.views.viewfeatures.ViewFeature;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.CommonModelInputActions;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.actions.PhysicalQuantityPropActions;
import com.zentaria.guimph.prop.FeatureExpressionInfo;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.prop.PropExpressionScalarMenuModifier;
import com.zentaria.guimph.prop.VectorExpressionMenuModifier;
import com.zentaria.guimph.util.ModelInputResolver;
import com.zentaria.guimph.util.ModelTreeUtil;
import com.zentaria.model.applapi.IPhysicalQuantity;
import com.zentaria.model.applapi.IVariableContainer;
import com.zentaria.model.applapi.IVariableData;
import com.zentaria.model.applapi.MaterialDB;
import com.zentaria.model.applapi.PhysicalQuantityManager;
import com.zentaria.model.applapi.UnitConverter;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropValue;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.Unit;
import com.zentaria.model.dbimodel.physics.PhysicsProp;
import com.zentaria.model.operations.ExpressionInfo;
import com.zentaria.model.operations.IPropBlock;
import com.zentaria.model.operations.operationID.CommonFeatureOperationID;
import com.zentaria.model.param.ParamSpec;
import com.zentaria.model.util.CommonFeatureUtil;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.SelectionModelUtil;
import com.zentaria.nativeutil.constants.Evaluation;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.TreeNodeData;
import com.zentaria.nativeutil.properties.UnitCheck;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropWidgetIds;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FeatureProperty;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.classes.exprparser.ExprParser;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.CsColor;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.methods.TableColor;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsEquationLabel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsImageColumn;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableColumn;
import com.zentaria.widgets.CsTextAutoCompleteColumn;
import com.zentaria.widgets.CsTextColumn;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsFocusEvent;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.CsTableAdapter;
import com.zentaria.widgets.events.CsTableChangeEvent;
import com.zentaria.widgets.events.CsTableSelectionEvent;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsFocusListener;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.menus.CsDynamicContextMenuManager;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class CommonModelInputsFeatureGroup extends FeatureGroup implements IEventHandler {
    /**
     * Column order of the contribution table; each ordinal indexes columnHeaders, columnWidths and
     * columnStretch, and the row arrays built in refreshContributions.
     */
    public enum ModelInputContribCols {
        variable, selection, icon, provider, path;
    }

    /**
     * Quantity tree whose nodes are tagged `<fieldName>_node`; searchTree clears and rebuilds it,
     * so stored selections must be checked with hasNode before reuse.
     */
    private CsTree   tree   = null;
    private final CsTable      contribTable;
    private final CsCardPanel  tabCardPanel;
    private final CommonFeature feature;
    private final ModelInputRequestedFeatureGroup requestedGroup;
    private final CsActionManager treeActions;
    private final CsActionManager requestedActions;
    private final CommonModelInputActions resetAction;
    private CommonFeatureUtil.GetSetPhysicalQuantity pqAccessor     = null;
    private final ContribToggleAction      contribToggle;
    private boolean updating = false;
    /**
     * Quantity field name mapped to component tag mapped to that component's resolver. It stays
     * null until loadContributions runs. onHide sets it back to null, so the next getContributions
     * reloads it, and refreshContributions does nothing while it is null.
     */
    private Map<String, Map<String, ModelInputResolver>> contributions = null;

    /**
     * Provider path of entries that come from the common model input itself; rows with this path
     * are shown as the "Remaining" row and never get a go-to-source action.
     */
    public static final String cminptPath = "/CommonList/cminpt";

    /**
     * The next three arrays run in parallel and are indexed by ModelInputContribCols ordinal; the
     * path column gets width 0. columnStretch sets both resizable and sortable, so the icon and
     * path columns can be neither.
     */
    private static final String[] columnHeaders = new String[] { "None", "Selection", "", "Provider", "Path" };
    private static final int[] columnWidths = new int[] { 60, 85, 30, 80, 0 };
    private static final boolean[] columnStretch = new boolean[] { true, true, false, true, false };
    /**
     * Handed the feature in readValues and shared by the expression menus of all three edit cards
     * built in the constructor.
     */
    private final ExpressionInfo expressionInfo = new FeatureExpressionInfo();

    private final PreferenceListener preferenceListener = new PreferenceListener();
    private final PreferenceChangeManager preferenceManager = Preferences.getInstance().getPreferenceChangeManager();
    /**
     * Builder-tree node text preferences. A change to any of them redraws the contribution table
     * and the requested inputs; the listener is added in readValues and removed in onHide.
     */
    private static final String[] preferenceKeys = new String[] {
        "modelbuilder.buildertree.nodetextname",
        "modelbuilder.buildertree.nodetexttag",
        "modelbuilder.buildertree.nodetexttype"
    };

    private class PreferenceListener implements com.zentaria.nativeutil.preferences.PreferenceListener {

        @Override
        public void preferenceChanged(String preferenceName, String value) {
            // The contribution table is refreshed only when the selected node holds a quantity,
            // while the requested inputs are reloaded in every case.
            CsTreeNode<TreeNodeData> selectedNode = getSelectedNode();
            if(selectedNode != null) {
                TreeNodeData treeNodeData = selectedNode.getData();
                if(treeNodeData != null && treeNodeData.getValue() instanceof IPhysicalQuantity) {
                    IPhysicalQuantity iPhysicalQuantity = (IPhysicalQuantity) treeNodeData.getValue();
                    refreshContributions(iPhysicalQuantity);
                }
            }
            requestedGroup.loadRequestedInputs();
        }
    }

    /**
     * Wraps the quantity property write in a ModelCommand run on the desktop command stack, so a
     * tree selection change can be undone; inside execute the write is not logged again.
     */
    private void setQuantityUndoable(final String name) {
        ModelCommand cmd = new ModelCommand(feature.getModel()) {
            @Override
            public void execute() {
                feature.setWithoutLogging(MaterialDB.ModelInputPropID.quantity.getName(), name);
            }
        };
        ((MphDesktopWindow) getDesktop()).getCommandStack().execute(cmd);
    }

    /**
     * Builds one column per header: the icon column as a centered image column, the others as
     * left-aligned text columns. The selection listener keeps the go-to-source action enabled only
     * while a provider row is selected.
     */
    private CsTable createContribTable() {
        CsTable table = new CsTable(wizardController + "_table", false);
        table.setPreferredSize(210, 120);
        table.fitColumns();
        for(int idx = 0; idx < columnHeaders.length; ++idx) {
            if(idx == ModelInputContribCols.icon.ordinal()) {
                CsImageColumn column = new CsImageColumn(table, columnHeaders[idx], columnWidths[idx]);
                column.setCentered(true);
                column.setResizable(columnStretch[idx]);
                column.setSortable(columnStretch[idx]);
            } else {
                CsTableColumn column = new CsTextColumn(table, columnHeaders[idx], columnWidths[idx], false, false);
                column.setCentered(false);
                column.setResizable(columnStretch[idx]);
                column.setSortable(columnStretch[idx]);
            }
        }

        table.addTableListener(new CsTableAdapter() {
            public void selectionChanged(CsTableSelectionEvent ev) {
                updateGoToSourceAction();
            }
        });
        return table;
    }

    /**
     * Builds the whole layout: a filter row, the quantity tree, a card panel with "empty",
     * "scalar", "vector" and "tensor" edit cards, and a second card panel switching between
     * "empty" and the contribution table. No model data is read here; readValues fills the
     * widgets.
     */
    public CommonModelInputsFeatureGroup(IPropBlock block, CommonFeature feature,
                                         CommonFeatureUtil.GetSetPhysicalQuantity pq,
                                         ModelInputRequestedFeatureGroup requestedGroup) {
        super(block.getName(), block.getTitle(), block.isExpandable(), block.isDefaultExpanded(feature));
        this.feature = feature;
        this.requestedGroup = requestedGroup;
        pqAccessor = pq;
        // Held only by the layout; other methods look it up again through the content panel by its
        // tag.
        CsCardPanel cardPanel = new CsCardPanel(wizardController + "_cardpanel", 0);
        tabCardPanel = new CsCardPanel(wizardController + "_tabcardpanel", 0);
        final CsTextField filterTxt = new CsTextField(wizardController + "_filter_txt", CsTextField.Width.FILL, "");
        filterTxt.setToolTip("Type_filter_text");
        // With commitEmpty false the text is handed to filterTree on every focus loss without
        // validation, so an emptied field clears the filter.
        filterTxt.addFocusListener(new TextFieldFocusListener(feature, t -> filterTree(t), false, true));
        filterTxt.getAccessibility().setDescription("");
        contribToggle = new ContribToggleAction(wizardController + "_contrib");
        // The filter button runs the same filterTree call as the text field; it reports
        // UndoType.NONE, so filtering is not recorded as an undoable step.
        CsPushButton filterBtn = new CsPushButton(wizardController + "_filter_bnt",
            new CsAction(wizardController + "_action", "", new CsIcon("post_filter.png")) {
                protected void performAction() {
                    String text = filterTxt.getText();
                    filterTree(text);
                }

                @Override
                public UndoType getUndoType() {
                    return UndoType.NONE;
                }
        });
        filterBtn.setToolTip("Filter");
        int card1Row = 0;
        PropPanel card1 = new PropPanel(wizardController + "_filterCard");
        card1.setHorizontalGap(5);
        card1.setIndent(4);
        card1.setWeightX(1);
        card1.add(filterTxt, card1Row, 0);
        card1.setWeightX(0);
        card1.add(filterBtn, card1Row, 1);
        card1.add(contribToggle, card1Row++, 2);
        // The tree is tagged with the quantity property name.
        tree = new CsTree(MaterialDB.ModelInputPropID.quantity.getName(), CsTree.Size.LARGE, CsTree.Size.MEDIUM,
            CsTree.SelectionMode.SINGLE);
        tree.getAccessibility().setDescription("");
        tree.setActionManager(new CsActionManager(new CsActionContext(CsActionContext.Type.WIDGET,
            MaterialDB.ModelInputPropID.quantity.getName())));
        // A node that holds no quantity (a group or the empty-search placeholder) stores an empty
        // quantity name and passes null on, which shows the empty cards and leaves the
        // contribution table with only its header reset.
        tree.addTreeListener(new ICsTreeListener() {
            @Override
            public void treeSelectionChanged(CsTreeEvent arg0) {
                CsTreeNode<TreeNodeData> selectedNode = getSelectedNode();
                if(selectedNode != null) {
                    TreeNodeData treeNodeData = selectedNode.getData();
                    IPhysicalQuantity iPhysicalQuantity = null;
                    if(treeNodeData != null && treeNodeData.getValue() instanceof IPhysicalQuantity) {
                        iPhysicalQuantity = (IPhysicalQuantity) treeNodeData.getValue();
                        setQuantityUndoable(iPhysicalQuantity.fieldName());
                    } else
                        setQuantityUndoable("");

                    updateCardPanel(iPhysicalQuantity);
                    updateResetButton(iPhysicalQuantity);
                    refreshContributions(iPhysicalQuantity);
                }
            }
        });

        // Holds the reset, create-component and go-to-source actions; createContextMenu looks them
        // up by tag, so rebuildActions must have created them before a menu is shown.
        treeActions = new CsActionManager(new CsActionContext(CsActionContext.Type.WIDGET, tree.getTag()));
        tree.setActionManager(treeActions);

        // beforePerform reads the quantity from the feature when the action runs, so the reset
        // targets whatever quantity is stored at that moment rather than one captured when the
        // action was built.
        resetAction = new CommonModelInputActions(CommonModelInputActions.Type.CMINPUT_RESET_TO_DEFAULT) {
            @Override
            protected void beforePerform() {
                arguments = new String[] { feature.getString(MaterialDB.ModelInputPropID.quantity.getName()) };
            }
        };
        // resetConsumer is a field initializer, and those run before the constructor body, so it
        // is already set here.
        resetAction.setResetCallback(resetConsumer);
        resetAction.setDesktop(getDesktop());

        // contributions is still null at this point, so only the reset and create-component
        // actions are added; readValues rebuilds the list once contributions are loaded.
        rebuildActions();

        contribTable = createContribTable();
        // The go-to-source action for the table is found by the type's lower name plus the table
        // tag, the same lookup updateGoToSourceAction uses.
        requestedActions = ModelInputAction.createActionManager(feature, contribTable, Collections.emptyList(), s -> {}, "Go_to_provider");
        contribTable.setActionManager(requestedActions);
        contribTable.setContextMenu(new ModelInputAction.ModelInputContextMenu(contribTable, feature));
        CsToolBar contribToolBar = CsToolBarManager.createToolbar("requested_toolbar",
            new CsAction[]{requestedActions.getAction(CommonModelInputActions.Type.CMINPUT_GO_TO_SOURCE.getLowerName() + contribTable.getTag())},
            CsToolBar.Orientation.HORIZONTAL);

        PropPanel card2 = new PropPanel(wizardController + "_tabpanel");
        card2.useFullWidth();
        card2.alignTop();
        int table1Row = 0;
        card2.setWeightX(1);
        card2.add(new CsDivider("Model_input_contributions"), table1Row++, 0);
        card2.add(contribTable, table1Row++, 0);
        card2.add(contribToolBar, table1Row++, 0);

        PropPanel tabCard2 = new PropPanel(wizardController + "_emptytabpanel");
        cardPanel.addCard("empty", new PropPanel(wizardController + "_emptypanel"));
        // All three edit cards get the shared reset button and the divider-and-label header.
        PropPanel property3 = addPanel(feature, expressionInfo, "scalar", wizardController, resetAction, true);
        PropPanel property4 = addPanel(feature, expressionInfo, "vector", wizardController, resetAction, true);
        PropPanel property5 = addPanel(feature, expressionInfo, "tensor", wizardController, resetAction, true);
        // Scalar and tensor values are committed on focus loss with commitEmpty true: empty text
        // is only marked as an error and is not stored.
        property3.getTextField(getPropName("scalar"))
            .addFocusListener(
                new TextFieldFocusListener(feature, t -> setPropertyValue("scalar", t), true, true));
        property5.getTextField(getPropName("tensor"))
            .addFocusListener(
                new TextFieldFocusListener(feature, t -> setPropertyValue("tensor", t), true, true));
        // Vector values are committed one cell edit at a time; applyVectorCell then stores the
        // whole column.
        property4.getTable(getPropName("vector")).addTableListener(new CsTableAdapter() {
            public void cellValueChanged(CsTableChangeEvent cellEvent) {
                applyVectorCell(cellEvent.getCell().row, cellEvent.getCell().column);
            }
        });
        cardPanel.addCard("scalar", property3);
        cardPanel.addCard("vector", property4);
        cardPanel.addCard("tensor", property5);
        tabCardPanel.addCard("empty", tabCard2);
        tabCardPanel.addCard("table", card2);
        // The content panel stacks filter row, tree, edit cards and contribution table in that
        // order, with full width and top alignment.
        PropPanel currentPanel = new PropPanel(wizardController);
        setContentPanel(currentPanel);
        currentPanel.setWeightY(1);
        currentPanel.setWeightX(1);
        currentPanel.useFullWidth();
        currentPanel.alignTop();
        int currentRow = 0;
        currentPanel.add(card1, currentRow++, 0);
        currentPanel.add(tree, currentRow++, 0);
        currentPanel.add(cardPanel, currentRow++, 0);
        currentPanel.add(tabCardPanel, currentRow++, 0);
        currentPanel.setWeightX(0);

        // Hook up callbacks to the requested table
        requestedGroup.registerUpdateTreeAction(treeUpdateConsumer);
        // The requested group can ask this group to focus the edit field of a quantity and to read
        // the contributions of a quantity.
        requestedGroup.registerfocusToEditFieldFcn(s -> focusEditField(s));
        requestedGroup.registerGetContributionFcn(s -> getContributions(s));
    }

    /**
     * Returns the node of the first selected tag, or null when nothing is selected or when that
     * tag no longer exists after a tree rebuild.
     */
    private CsTreeNode<TreeNodeData> getSelectedNode() {
        String[] nodes = tree.getSelectedTags();
        if(nodes != null && nodes.length != 0) {
            String node = nodes[0];
            return (node != null && tree.hasNode(node)) ? tree.getNode(node) : null;
        } else
            return null;
    }

    /**
     * Toggle that limits the tree to quantities that have contributions or are requested. It keeps
     * a single selection across the rebuild, expands the tree when switched on, and saves its
     * state in the showOnlyNeeded property.
     */
    private class ContribToggleAction extends ActionToggleButton {
        public ContribToggleAction(String tag) {
            super(tag, new CsIcon("selection_box.png"));
            setToolTip("Show_only_contributed_and_requested_model_inputs");
        }

        @Override
        public void triggerActivated(CsTriggerEvent ev) {
            super.triggerActivated(ev);
            String[] selection = tree.getSelectedTags();
            // The current filter text is reapplied, so the toggle and the text filter act together
            // on the same rebuild.
            searchTree(getContentPanel().getTextField(wizardController + "_filter_txt").getText());
            if(selection.length == 1 && tree.hasNode(selection[0])) {
                tree.select(new String[] { selection[0] });
            }

            if(isSelected())
                tree.expandAll();
            feature.setWithoutLogging(MaterialDB.ModelInputPropID.showOnlyNeeded.getName(), isSelected());
        }
    }

    /**
     * Sets or clears the MODIFIED decoration on a quantity's node icon by building a fresh icon
     * from the same name; nothing changes when the icon is already in the requested state. The
     * node `<tag>_node` must exist in the tree.
     */
    private void setContributedDecoration(String tag, boolean value) {
        CsTreeNode<TreeNodeData> node = tree.getNode(tag + "_node");
        CsIcon icon = node.getIcon();
        boolean hasDeco = ActionUtils.contains(icon.getDecorations(), CsIcon.Decoration.MODIFIED);
        if(value && !hasDeco) {
            node.setIcon(new CsIcon(icon.getName()).addDecoration(CsIcon.Decoration.MODIFIED));
        } else if(!value && hasDeco) {
            node.setIcon(new CsIcon(icon.getName()));
        }
    }

    /**
     * Shared focus handler for expression fields. Gaining focus clears the tooltip that holds the
     * last validation message. On focus loss with commitEmpty set, the field is validated and
     * colored first; decorateTextField throws when the text does not parse, so onChange only sees
     * non-empty text that parses.
     */
    public static class TextFieldFocusListener implements ICsFocusListener {
        private final Consumer<String> onChange;
        private final boolean commitEmpty;
        private final PropFeature feature;
        private final boolean unitAware;

        public TextFieldFocusListener(PropFeature feature, Consumer<String> onChange, boolean commitEmpty, boolean unitAware) {
            this.feature = feature;
            this.onChange = onChange;
            this.commitEmpty = commitEmpty;
            this.unitAware = unitAware;
        }

        public void focusGained(CsFocusEvent ev) {
            ((CsTextField) ev.getSource()).setToolTip("");
        }

        public void focusLost(CsFocusEvent ev) {
            CsTextField field = (CsTextField) ev.getSource();
            String val = field.getText();
            if(commitEmpty) {
                if("".equals(val.trim())) {
                    decorateTextField(feature, field, unitAware);
                } else {
                    decorateTextField(feature, field, unitAware);
                    onChange.accept(val);
                }
            } else
                onChange.accept(val);
        }

        /**
         * Returns false so focus events are not synchronized with the client.
         */
        public boolean synchronizeWithClient() {
            return false;
        }
    }

    /**
     * Rebuilds the tree with the filter. When exactly one node was selected and survives, it is
     * selected again and the reset and go-to-source states are refreshed; otherwise the empty edit
     * card is shown and the reset-all state is recomputed.
     */
    private void filterTree(String text) {
        String[] selected = tree.getSelectedTags();
        searchTree(text);

        if(selected.length == 1 && tree.hasNode(selected[0])) {
            tree.select(new String[] { selected[0] });
            updateResetButton(getQuantityForNode(selected[0]));
            updateGoToSourceAction();
        } else {
            getContentPanel().getCardPanel(getTag() + "_cardpanel").showCard("empty");
            updateResetButton((IPhysicalQuantity) null);
        }
    }

    /**
     * Builds one edit card. When mainInput is set, a divider row and a label row come first. Then
     * one row holds the symbol in column 0, the input in column 1, the unit label in column 3 and
     * the optional reset button in column 4. The input is tagged with getPropName(name), so the
     * tensor input is named "isotropic". Any name other than the three shapes throws.
     */
    public static PropPanel addPanel(PropFeature feature, ExpressionInfo info, String name, String tag, CsAction reset,
                                     boolean mainInput) {
        PropPanel property = new PropPanel(tag + "_" + name);
        String wname = getPropName(name);
        CsWidget input;
        switch(name) {
            case "scalar":
                input = new CsTextField(wname, CsTextField.Width.FILL, "");
                ((CsTextField) input).setExpressionCompletionType(CsTextField.ExpressionCompletionType.STANDARD);
                input.addKeyAdapter(keyAdapter);
                break;
            case "vector":
                CsTable table = new CsTable(wname);
                table.setHeadersVisible(false, false);
                table.setSortable(false);
                // The vector input is a single auto-complete column without headers or sorting;
                // updateCard fills its three rows.
                addAutoCompleteColumn(table);
                table.fitColumns();
                table.addCellKeyAdapter(keyAdapter);
                input = table;
                break;
            case "tensor":
                input = new CsTextField(wname, CsTextField.Width.FILL, "");
                ((CsTextField) input).setExpressionCompletionType(CsTextField.ExpressionCompletionType.STANDARD);
                input.addKeyAdapter(keyAdapter);
                break;
            default:
                throw new FlException("Internal error");
        }
        input.getAccessibility().setDescription("");
        CsEquationLabel sym = new CsEquationLabel(wname + "_symbol", "", true);
        CsLabel uni = new CsLabel(wname + "_unitlbl", "", true);
        property.useFullWidth();
        property.alignTop();
        int propRow = 0;
        if(mainInput) {
            property.addSpanning(new CsDivider("Expression_for_remaining_selection"), propRow++, 0, 1, 5);
            property.setWeightX(1);
            CsLabel inputLabel = new CsLabel(wname + "_lbl", "");
            input.getAccessibility().setLabelledBy(inputLabel.getTag());
            property.addSpanning(inputLabel, propRow++, 0, 1, 5);
        }
        property.setWeightX(0);
        property.addSpanning(sym, propRow, 0, 1, 1);
        property.setWeightX(1);
        property.addSpanning(input, propRow, 1, 1, 1);
        property.setWeightX(0);
        property.setIndent(4);
        property.add(uni, propRow, 3);
        // Without a reset button the row counter still advances, so the tensor combo box lands on
        // the next row either way.
        if(reset != null) {
            property.add(new CsPushButton(wname + "_button", reset), propRow++, 4);
        } else
            propRow++;

        // The expression menu is registered under the name "expr", which the shared key adapter
        // opens by that name.
        CsActionManager inputActionMgr = new CsActionManager(
            new CsActionContext(CsActionContext.Type.WIDGET, wname + "_insert_expression_button"));
        VectorExpressionMenuModifier expressionMenu = new VectorExpressionMenuModifier(input, name, info, inputActionMgr,
            PropExpressionScalarMenuModifier.ExprActionType.ADD);
        CsMenuManager menuMgr = new CsMenuManager();
        menuMgr.addMenu("expr", "Expression",
            new CsIcon(SystemUtil.isDotNet() ? "add_expression.png" : "add_expression_chevron.png"), null, 10, true,
            expressionMenu);
        input.setContextMenu(menuMgr);
        input.setActionManager(inputActionMgr);
        // The tensor card offers only the isotropic symmetry, which matches setPropertyValue
        // expanding a single entry into the full matrix.
        if("tensor".equals(name)) {
            property.setWeightX(1);
            property.addSpanning(new CsComboBox(wname + "_matType",
                new String[] { PropAnnotationInfo.EditFieldInfo.MatrixSymmetry.ISOTROPIC.getValue() },
                new String[] { PropAnnotationInfo.EditFieldInfo.MatrixSymmetry.ISOTROPIC.getText() }), propRow++, 1, 1, 4);
        }
        return property;
    }

    /**
     * Maps a card name to its input widget name: "tensor" becomes "isotropic", while "scalar" and
     * "vector" are returned as they are.
     */
    public static String getPropName(String name) {
        return "tensor".equals(name) ? "isotropic" : name;
    }

    /**
     * Shared key handler that listens for and consumes two key strokes and opens the "expr" menu
     * on the focused input. For a table it acts only while cells are selected; otherwise it
     * returns without consuming the event.
     */
    private static final CsKeyAdapter keyAdapter = new CsKeyAdapter() {
        @Override
        public void keyPressed(CsKeyEvent ev) {
            handleKey(ev);
        }

        public int[] getKeyStrokesToListenTo() {
            return new int[] { 1056, 1071 };
        }

        public int[] getKeyStrokesToBeConsumed() {
            return new int[] { 1056, 1071 };
        }

        private void handleKey(CsKeyEvent ev) {
            if(ev.getSource() instanceof CsTable) {
                if(((CsTable) ev.getSource()).getSelection().hasSelection()) {
                    ev.getSource().showMenu("expr");
                    ev.consume();
                } else
                    return;
            } else {
                ev.getSource().showMenu("expr");
                ev.consume();
            }
        }
    };

    private static void addAutoCompleteColumn(CsTable table) {
        // Column with no header and width 50.
        new CsTextAutoCompleteColumn(table, null, 50, true, true);
    }

    /**
     * Stores a committed scalar or tensor expression for the selected quantity. A value equal to
     * the default removes the stored parameter so the quantity falls back to its default instead
     * of keeping a copy. `updating` is held for the whole call so handleEvent skips any reload
     * until the finally block clears it.
     */
    private void setPropertyValue(String type, String value) {
        updating = true;
        try {
            IPhysicalQuantity id = getQuantityForNode(tree.getSelectedTags()[0]);
            boolean useDefaults;
            switch(type) {
                case "scalar":
                    if(useDefaults = id.sameDefaultValue(new String[] { value })) {
                        pqAccessor.removePQParam(id.fieldName());
                    } else {
                        pqAccessor.addPQParam(id, value);
                    }
                    break;

                case "tensor":
                    // The single isotropic entry is expanded into the full matrix shape, which is
                    // what sameDefaultValue compares against.
                    String[][] mat = ParamSpec.fromMaterialProperty(id).expand(new String[][] { { value } }, true);
                    if(useDefaults = id.sameDefaultValue(mat)) {
                        pqAccessor.removePQParam(id.fieldName());
                    } else {
                        int sz[] = id.size();
                        // mat holds the entries as one column, with entry (i, j) at index
                        // j*sz[0]+i; for a 3x3 quantity, nmat[1][2] is taken from mat[7][0].
                        String[][] nmat = new String[sz[0]][sz[1]];
                        for(int i = 0; i < sz[0]; ++i)
                            for(int j = 0; j < sz[1]; ++j)
                                nmat[i][j] = mat[j * (sz[0]) + i][0];

                        pqAccessor.addPQParam(id, nmat);
                    }
                    break;

                default:
                    throw new RuntimeException("Internal error");
            }
            // After storing, the contribution table, the node decoration (set when the value
            // differs from the default), the reset buttons and the requested group's defaults are
            // all brought up to date.
            refreshContributions(id);
            setContributedDecoration(id.fieldName(), !useDefaults);
            updateResetButton(id);
            requestedGroup.updateDefaultValues(id);
        } finally {
            updating = false;
        }
    }

    /**
     * Handles one edited vector cell. The cell is validated first, which throws on text that does
     * not parse. An empty cell is only marked and not stored. Otherwise the whole column is read,
     * so editing row 1 stores all three components together, compared against the default as in
     * setPropertyValue.
     */
    private void applyVectorCell(int row, int col) {
        updating = true;
        try {
            CsTable wid = (CsTable)((PropPanel) getContentPanel().getCardPanel(getTag() + "_cardpanel").getCard("vector"))
                    .getWidget(getPropName("vector"));
            decorateTableCell(feature, wid, row, col, true);

            if(!"".equals(wid.getCellText(row, col).trim())) {
                String[] val = wid.getColumnValues(0);
                IPhysicalQuantity id = getQuantityForNode(tree.getSelectedTags()[0]);
                boolean useDefaults;
                if(useDefaults = id.sameDefaultValue(val)) {
                    pqAccessor.removePQParam(id.fieldName());
                } else {
                    pqAccessor.addPQParam(id, val);
                }
                refreshContributions(id);
                setContributedDecoration(id.fieldName(), !useDefaults);
                updateResetButton(id);
                requestedGroup.updateDefaultValues(id);
            }
        } finally {
            updating = false;
        }
    }

    /**
     * Returns the quantity held by the node with this tag, or null for a null or unknown tag or a
     * node whose data is not a quantity.
     */
    private IPhysicalQuantity getQuantityForNode(final String node) {
        if(node != null && tree.hasNode(node)) {
            CsTreeNode<TreeNodeData> treeNode = tree.getNode(node);
            if(treeNode != null) {
                TreeNodeData data = treeNode.getData();
                if(data != null && data.getValue() instanceof IPhysicalQuantity) {
                    return (IPhysicalQuantity) data.getValue();
                }
            }
        }
        return null;
    }

    /**
     * A quantity fills its edit card and shows the contribution table; null shows the empty card
     * in both card panels.
     */
    private void updateCardPanel(IPhysicalQuantity id) {
        if(id != null) {
            updateCard(feature, getContentPanel().getCardPanel(getTag() + "_cardpanel"), id, pqAccessor, true);
            tabCardPanel.showCard("table");
        } else {
            getContentPanel().getCardPanel(getTag() + "_cardpanel").showCard("empty");
            tabCardPanel.showCard("empty");
        }
    }

    /**
     * Called by the requested group. It acts only while a quantity node is selected; when another
     * quantity is asked for, that quantity is selected first and its ID is taken from the
     * registry. The card is chosen by shape: rank 0 is scalar, rank 1 with three components is
     * vector, and anything else, for example rank 1 with two components, is tensor. The vector
     * card starts editing its first cell.
     */
    private void focusEditField(String quantityName) {
        CsTreeNode<TreeNodeData> selectedNode = getSelectedNode();
        if(selectedNode != null) {
            TreeNodeData treeNodeData = selectedNode.getData();
            if(treeNodeData != null && treeNodeData.getValue() instanceof IPhysicalQuantity) {
                IPhysicalQuantity id = (IPhysicalQuantity) treeNodeData.getValue();
                if(!quantityName.equals(id.fieldName())) {
                    selectQuantity(quantityName);
                    id = PhysicalQuantityManager.getID(quantityName);
                }
                int sz[] = id.size();
                int rank = SizeUtil.rank(sz);
                String pname;
                if(rank == 0)
                    pname = "scalar";
                else if(rank == 1 && (sz[0] == 3))
                    pname = "vector";
                else
                    pname = "tensor";

                PropPanel card = (PropPanel) getContentPanel().getCardPanel(getTag() + "_cardpanel").getCard(pname);
                String wname = getPropName(pname);
                switch(pname) {
                    case "scalar":
                    case "tensor":
                        card.getTextField(wname).requestFocus();
                        return;
                    case "vector":
                        card.getTable(wname).editCell(0, 0);
                        return;
                    default:
                        throw new RuntimeException("Internal error");
                }
            }
        }
    }

    /**
     * Shows the edit card for a quantity and fills it. Quantities not valid for model input get
     * the empty card. Otherwise the card follows the same shape rule as focusEditField. The stored
     * value is shown if pqAccessor has one, else the quantity's default. descrPrefix sets the
     * description label and also selects evaluation during validation, and a value that does not
     * parse makes the decorate call throw.
     */
    public static void updateCard(PropFeature feature, CsCardPanel panel, IPhysicalQuantity id,
                                  CommonFeatureUtil.GetSetPhysicalQuantity pqAccessor, boolean descrPrefix) {
        if(!id.isValidForModeInput()) {
            panel.showCard("empty");
        } else {
            String pqName = id.fieldName();
            String pname;
            int sz[] = id.size();
            int rank = SizeUtil.rank(sz);
            if(rank == 0)
                pname = "scalar";
            else if(rank == 1 && (sz[0] == 3))
                pname = "vector";
            else
                pname = "tensor";

            final UnitConverter uconv = (UnitConverter) feature.getConverter();
            panel.showCard(pname);
            final PropPanel card1 = (PropPanel) panel.getCard(pname);
            String wname = getPropName(pname);
            if(descrPrefix)
                card1.getLabel(wname + "_lbl").setText("#" + FlLocale.getString(id.descr()) + ":");

            CsLabel rlbl = card1.getLabel(PropWidgetIds.unitLabelId(wname));
            // The unit label uses the first derived unit for the quantity's dimension; when there
            // is none, a temporary unit named "tmp" is built from the dimension so a symbol can
            // still be shown.
            Unit unit = uconv.getFirstDerivedUnit(id.dimension(), id.fieldName());
            if (unit == null)
                unit = uconv.createUnit(id.dimension(), "tmp", new String[0]);
            rlbl.setText("#" + FlStringUtil.convertUnitToUnicode(unit.symbol(), FlStringUtil.DegreeFormat.UNICODE));
            CsEquationLabel rsym = card1.getEquationLabel(wname + "_symbol");
            rsym.setEquation("\\[" + id.symbol() + "\\]");

            boolean remaining = pqAccessor.hasPQValue(pqName);
            switch(pname) {
                case "scalar":
                    CsTextField txt = card1.getTextField(wname);
                    // beginUpdate and endUpdate bracket every fill, and endUpdate sits in finally
                    // so the widget leaves update mode even when filling throws.
                    txt.beginUpdate();
                    try {
                        if(remaining)
                            txt.setText(pqAccessor.getPQStringValue(pqName));
                        else
                            txt.setText(id.getDefaultValue()[0][0]);
                    } finally {
                        txt.endUpdate();
                    }
                    decorateTextField(feature, txt, descrPrefix);
                    break;
                case "vector":
                    CsTable table = card1.getTable(wname);
                    table.beginUpdate();
                    try {
                        if(remaining) {
                            String piArray[][] = new String[1][];
                            piArray[0] = CommonFeatureUtil.getPQStringArrayValue(pqAccessor.getPQStringValue(pqName),
                                                                                id.size());
                            table.setData(ActionUtils.toStringMatrix(piArray));
                        } else
                            table.setData(id.getDefaultValue());
                    } finally {
                        table.endUpdate();
                    }

                    // All three vector rows are validated, so each cell's color and tooltip match
                    // its value.
                    for(int i = 0; i < 3; ++i)
                        decorateTableCell(feature, table, i, 0, descrPrefix);

                    break;
                case "tensor":
                    CsTextField txt1 = card1.getTextField(wname);
                    txt1.beginUpdate();
                    try {
                        if(remaining)
                            txt1.setText(CommonFeatureUtil.getPQStringMatrixValue(pqAccessor.getPQStringValue(pqName),
                                                                            id.size())[0][0]);
                        else
                            txt1.setText(id.getDefaultValue()[0][0]);
                    } finally {
                        txt1.endUpdate();
                    }
                    decorateTextField(feature, txt1, descrPrefix);
                    break;

                default:
                    throw new FlException("Internal error");
            }
        }
    }

    /**
     * Performs the card selection, description label, unit label and symbol steps of updateCard
     * without filling or validating a value.
     */
    public static void defineUnitAndSymbol(CsCardPanel panel, final String type, final UnitConverter uconv,
                                           IPhysicalQuantity iPhysicalQuantity, boolean descrPrefix){
        panel.showCard(type);
        final PropPanel card1 = (PropPanel) panel.getCard(type);
        String wname = getPropName(type);
        if (descrPrefix) {
            card1.getLabel(wname + "_lbl").setText("#" + FlLocale.getString(iPhysicalQuantity.descr()) + ":");
        }

        CsLabel rlbl = card1.getLabel(PropWidgetIds.unitLabelId(wname));
        Unit unit = uconv.getFirstDerivedUnit(iPhysicalQuantity.dimension(), iPhysicalQuantity.fieldName());
        if (unit == null)
            unit = uconv.createUnit(iPhysicalQuantity.dimension(), "tmp", new String[0]);
        rlbl.setText("#" + FlStringUtil.convertUnitToUnicode(unit.symbol(), FlStringUtil.DegreeFormat.UNICODE));
        CsEquationLabel rsym = card1.getEquationLabel(wname + "_symbol");
        rsym.setEquation("\\[" + iPhysicalQuantity.symbol() + "\\]");
    }

    /**
     * Colors a cell by validateExpression's result. A null severity means the text did not parse:
     * red, and the method then throws the message. An empty message gives the default color.
     * Otherwise severity true gives red, for example "Cannot_be_empty", and false gives orange-red
     * for a unit message. The message always becomes the cell tooltip.
     */
    public static void decorateTableCell(PropFeature feature, CsTable table, int r, int c, boolean appendUnit) {
        FeatureProperty<String, Boolean> val = validateExpression(feature, table.getCellText(r, c).trim(), appendUnit);
        TableColor col;
        if(val.second == null)
            col = CsColor.RED;
        else if("".equals(val.first))
            col = CsSystemColor.DEFAULT;
        else
            col = val.second ? CsColor.RED : CsColor.ORANGERED;

        table.setCellColor(col, r, c, false);
        table.setCellToolTip(val.first, r, c);
        if(val.second == null)
            throw new FlException(val.first);
    }

    /**
     * Same coloring and throwing rule as decorateTableCell, applied to a text field's text color
     * and tooltip.
     */
    private static void decorateTextField(PropFeature feature, CsTextField fld, boolean appendUnit) {
        FeatureProperty<String, Boolean> val = validateExpression(feature, fld.getText().trim(), appendUnit);
        TableColor col;
        if(val.second == null)
            col = CsColor.RED;
        else if("".equals(val.first))
            col = CsSystemColor.DEFAULT;
        else
            col = val.second ? CsColor.RED : CsColor.ORANGERED;

        fld.setTextColor(col);
        fld.setToolTip(val.first);
        if(val.second == null)
            throw new FlException(val.first);
    }

    /**
     * Returns a message paired with a severity: null when the expression does not parse, true for
     * errors such as an empty text, a non-scalar or a failed evaluation, and false for a unit
     * check result whose message may be empty. Steps run in order, and each failing step returns
     * at once.
     */
    private static FeatureProperty<String, Boolean> validateExpression(PropFeature iGbasePropFeature, String expr,
                                                                       boolean appendUnit) {
        if("".equals(expr))
            return new FeatureProperty<>(FlLocale.getErrorString("Cannot_be_empty"), true);

        try {
            // The expression is parsed wrapped in braces.
            ExprParser.parse(new StringBuilder().append("{").append(expr).append("}").toString(), true, true);
        } catch(FlException e) {
            String errorString = FlLocale.getErrorString(e.getMessage());
            return new FeatureProperty<>(new StringBuilder("#").append(errorString).toString(), null);
        }
        if(appendUnit) {
            // Only when appendUnit is set is the expression evaluated against the model's
            // parameters in the feature's scope.
            Evaluation.Result[] results = iGbasePropFeature
                    .getModel()
                    .paramDatabase()
                    .evaluate(null, expr,
                            iGbasePropFeature.getModel().getConverter(),
                            iGbasePropFeature.scopeDot());

            // Exactly one result is required; the loop after this check therefore inspects a
            // single result.
            if(results.length != 1)
                return new FeatureProperty<>("Expression_did_not_evaluate_to_a_scalar", true);
            for(int i = 0; i < results.length; ++i) {
                if(results[i].error != null) {
                    return new FeatureProperty<>("#" + results[i].error.getException().niceString(), true);
                }
            }
        }

        String msg = "";
        // The unit check measures the expression against the unit of the quantity stored on the
        // feature.
        QuantityUnitCheck unitCheck = new QuantityUnitCheck(iGbasePropFeature);
        String[][] error = unitCheck.getUnitError(expr, 3);

        if(error != null) {
            msg = "#" + FlLocale.getErrorString(error[0][0]);
            // One trailing period is removed from the unit message, so a message ending in "." is
            // shown without it.
            if(msg.endsWith("."))
                msg = msg.substring(0, msg.length() - 1);
        }

        return new FeatureProperty<>(msg, false);
    }

    @Override
    public void onHide() {
        super.onHide();
        contributions = null;
        Model model = ((MphDesktopWindow) getDesktop()).getModel();
        EventManagerWrapper events = new EventManagerWrapper(model);
        events.removePropertyQueuedEventHandler(feature, "PQChangedEvent", this,
                MetaModelUtil.META_EVENT_INFO.READ_PERMANENT,
                new String[] { MaterialDB.ModelInputPropID.modified.getName() });
        for(String key: preferenceKeys)
            preferenceManager.removeListener(key, preferenceListener);
    }

    /**
     * Builds a fresh contribution map, replacing any earlier one. Only component nodes of STANDARD
     * type with a geometry are asked for their model input contributions; each contribution set is
     * merged under its quantity key and then under the component tag.
     */
    private void loadContributions() {
        Model model = feature.getModel();
        IVariableData varData = model.physics().getVarData();
        contributions = new HashMap<>();
        model.component().forEach(n -> {
            if(n.getModelType() == MODEL_NODE_TYPES.STANDARD && n.getGeom() != null) {
                varData.getModelInputContributions(n.getTag()).forEach((set, inputsnContribs) -> {
                    Map<String, ModelInputResolver> inputEntries = contributions.get(set);
                    if(inputEntries == null)
                        contributions.put(set, inputEntries = new HashMap<>());

                    inputEntries.put(n.getTag(), new ModelInputResolver((List) inputsnContribs.first, (Map) inputsnContribs.second));
                });
            }
        });
    }

    /**
     * Loads contributions on first use; returns null for a quantity that no component contributes
     * to.
     */
    private Map<String, ModelInputResolver> getContributions(String set) {
        if(contributions == null)
            loadContributions();

        return contributions.get(set);
    }

    /**
     * With a quantity, the reset button on that quantity's card is enabled only while a value is
     * stored for it; null skips that step. The global reset-all action is enabled whenever
     * pqAccessor holds any stored value.
     */
    private void updateResetButton(IPhysicalQuantity id) {
        if(id != null) {
            int sz[] = id.size();
            int rank = SizeUtil.rank(sz);
            String pname;
            if(rank == 0)
                pname = "scalar";
            else if(rank == 1 && (sz[0] == 3))
                pname = "vector";
            else
                pname = "tensor";

            ((PropPanel) getContentPanel().getCardPanel(getTag() + "_cardpanel").getCard(pname))
                    .getPushButton(getPropName(pname) + "_button")
                    .setEnabled(pqAccessor.hasPQValue(id.fieldName()));
        }

        getDesktop().getActionManager().
                getAction(CommonModelInputActions.Type.CMINPUT_RESET_ALL.getLowerName())
                .setEnabled(!pqAccessor.isEmpty());
    }

    /**
     * Enabled only when a row is selected (getFirstRow returns -1 for none) and that row is not
     * the "Remaining" row, which carries cminptPath.
     */
    private void updateGoToSourceAction() {
        int rowIdx = contribTable.getSelection().getFirstRow();
        CsAction action = requestedActions.getAction(CommonModelInputActions.Type.CMINPUT_GO_TO_SOURCE.getLowerName() + contribTable.getTag());
        action.setEnabled(rowIdx != -1 && !cminptPath.equals(contribTable.getRowValues(rowIdx)[ModelInputContribCols.path.ordinal()]));
    }

    /**
     * Clears the tree actions and adds the reset action, one create-component action per active
     * component with a geometry, and one go-to-source action per distinct provider path found in
     * the loaded contributions. Each action's beforePerform reads the quantity from the feature
     * when it runs.
     */
    private void rebuildActions() {
        treeActions.clear();
        treeActions.addAction(resetAction);
        feature.getModel().modelNode().activeStream()
            .filter(n -> hasGeometry(n))
            .forEach(n -> {
            CommonModelInputActions compAction = new CommonModelInputActions(CommonModelInputActions.Type.CMINPUT_CREATE_COMPONENT, n.getTag(), "#") {
                @Override
                protected void beforePerform() {
                    arguments = new String[] { feature.getString(MaterialDB.ModelInputPropID.quantity.getName()), "", n.getTag() };
                }
            };
            compAction.setDesktop(getDesktop());
            treeActions.addAction(compAction);
        });

        if(contributions != null) {
            contributions.forEach((set, entries) -> entries.forEach((ntag, input) -> {
                input.entries.forEach(entry -> {
                    if(!cminptPath.equals(((String[]) entry.first)[MaterialDB.ModelInputCols.path.ordinal()])) {
                        CommonModelInputActions goToAction = new CommonModelInputActions(CommonModelInputActions.Type.CMINPUT_GO_TO_SOURCE,
                                ((String[]) entry.first)[MaterialDB.ModelInputCols.path.ordinal()],
                                "Go_to_x#" + FlLocale.encode(getEntityDisplayName(((String[]) entry.first)[MaterialDB.ModelInputCols.path.ordinal()]))) {
                            @Override
                            protected void beforePerform() {
                                arguments = new String[] { feature.getString(MaterialDB.ModelInputPropID.quantity.getName()),
                                        ((String[]) entry.first)[MaterialDB.ModelInputCols.path.ordinal()] };
                            }
                        };
                        // The same provider path can appear for many quantities and components, so
                        // an action is added only if its tag is not present yet.
                        if(!treeActions.hasAction(goToAction.getTag())) {
                            goToAction.setDesktop(getDesktop());
                            treeActions.addAction(goToAction);
                        }
                    }
                });
            }));
        }
    }

    /**
     * Same criterion loadContributions applies: a STANDARD component node that has a geometry.
     */
    private boolean hasGeometry(ModelNode n) {
        return n.getModelType() == MODEL_NODE_TYPES.STANDARD && n.getGeom() != null;
    }

    public PrimitiveModelEntity getOwner() {
        return null;
    }

    /**
     * Runs for changes of the feature's modified property and does nothing while `updating` is
     * set. Otherwise it reloads pqAccessor from the new matrix value and redraws the selected
     * quantity: decoration cleared, reset buttons, edit card, contribution table and requested
     * defaults.
     */
    public void handleEvent(NodeEvent ev) {
        if(!updating) {
            PropValue val = (PropValue) ev.getNewValue();
            String[][] arr = val.getStringMatrix();
            pqAccessor.populatePQMap(arr);
            CsTreeNode<TreeNodeData> selection = getSelectedNode();
            if(selection != null) {
                TreeNodeData treeNodeData = selection.getData();
                if(treeNodeData != null && treeNodeData.getValue() instanceof IPhysicalQuantity) {
                    IPhysicalQuantity iPhysicalQuantity = (IPhysicalQuantity) treeNodeData.getValue();
                    setContributedDecoration(iPhysicalQuantity.fieldName(), false);
                    updateResetButton(iPhysicalQuantity);
                    updateCard(feature, getContentPanel().getCardPanel(getTag() + "_cardpanel"), iPhysicalQuantity, pqAccessor, true);
                    refreshContributions(iPhysicalQuantity);
                    requestedGroup.updateDefaultValues(iPhysicalQuantity);
                }
            }
        }
    }

    /**
     * Order matters here. The PQ map and contributions are loaded before the toggle state is
     * resolved. rebuildActions runs after contributions exist so go-to-source actions can be
     * created, and the tree is built after the toggle so the first build honours it. The stored
     * quantity is selected last, and only then is the model event handler added.
     */
    @Override
    public void readValues() {
        super.readValues();
        for(String key: preferenceKeys)
            preferenceManager.addListener(key, preferenceListener);

        expressionInfo.setFeature(feature);
        pqAccessor.populatePQMap();
        for (CsAction act: treeActions.getActions())
            ((MphContextAction) act).setDesktop(getDesktop());

        loadContributions();
        // An unset showOnlyNeeded property follows whether there are any contributions.
        String contribProp = feature.getString(MaterialDB.ModelInputPropID.showOnlyNeeded.getName());
        if("".equals(contribProp)) {
            boolean hasContribs = !contributions.isEmpty();
            // The resolved state is also written back, so later reads find it set.
            getContentPanel().getToggleButton(getTag() + "_contrib").setSelected(hasContribs);
            feature.setWithoutLogging(MaterialDB.ModelInputPropID.showOnlyNeeded.getName(), hasContribs);
        } else {
            // A stored value selects the toggle only when it equals the name of
            // VariableDB.ApiRes.y.
            getContentPanel().getToggleButton(getTag() + "_contrib").setSelected(VariableDB.ApiRes.y.name().equals(contribProp));
        }
        rebuildActions();
        searchTree("");
        if(!contributions.isEmpty()) {
            tree.expandAll();
        }

        for (CsAction act: requestedActions.getActions()) {
            ((MphContextAction) act).setDesktop(getDesktop());
        }

        selectQuantity(feature.getString(MaterialDB.ModelInputPropID.quantity.getName()));
        EventManagerWrapper events = new EventManagerWrapper(feature.getModel());
        events.addPropertyQueuedEventHandler(feature, "PQChangedEvent", this,
                MetaModelUtil.META_EVENT_INFO.READ_PERMANENT,
                new String[] { MaterialDB.ModelInputPropID.modified.getName() });
    }

    /**
     * Selects the node of a quantity. If the current filter hides it, the tree is rebuilt with an
     * empty filter and the selection is tried again. When the quantity is still missing, for
     * example an empty name giving the tag "_node", the tree is expanded and the empty cards are
     * shown.
     */
    private void selectQuantity(String quantity) {
        boolean nodeExists = false;
        String tag = quantity + "_node";
        if(tree.hasNode(tag)) {
            tree.select(new String[] { tag });
            nodeExists = true;
        } else {
            searchTree("");
            if(tree.hasNode(tag)) {
                tree.select(new String[] { tag });
                nodeExists = true;
            } else
                tree.expandAll();
        }

        if(nodeExists) {
            IPhysicalQuantity id = PhysicalQuantityManager.getID(quantity);
            refreshContributions(id);
            updateCardPanel(id);
            updateResetButton(id);
        } else {
            updateCardPanel((IPhysicalQuantity) null);
            updateResetButton((IPhysicalQuantity) null);
        }
    }

    /**
     * Rebuilds the tree. Each node is labelled with the quantity and its unit plus " - minput."
     * and its variable name. While the toggle is on, only quantities with contributions or
     * requested inputs pass; the rest are then matched against the filter text. Quantities with a
     * stored value get the MODIFIED decoration.
     */
    private void searchTree(String filter) {
        tree.clear();
        UnitConverter converter = (UnitConverter) feature.getModel().getConverter();
        PhysicalQuantityPropActions.QuantityFilter f = new PhysicalQuantityPropActions.QuantityFilter(
                p -> ModelTreeUtil.getQuantityLabelWithUnit(p, converter),
                false, false, true);
        ModelTreeUtil.populateQuantityTree(tree, false, "No_results_found[search]",
                p -> ModelTreeUtil.getQuantityLabelWithUnit(p, converter) + " - " + "minput." + p.varName(), p -> {
                    if(contribToggle.isSelected() && !contributions.containsKey(p.fieldName()) &&
                       !requestedGroup.hasRequestedInput(p.fieldName()))
                        return false;

                    return f.matches(p, filter);
                },
                p -> {
                    CsIcon icon = new CsIcon("material.png");
                    if(pqAccessor.hasPQValue(p.fieldName()))
                        icon.addDecoration(CsIcon.Decoration.MODIFIED);

                    return icon;
                },
                p -> createContextMenu(p));
        if(!"".equals(filter))
            tree.expandAll();

        CsTreeNode[] nodes = tree.getRoot().getChildren();
        // A lone "emptysearch" node means nothing matched, so the edit cards and reset buttons are
        // cleared.
        if(nodes.length == 1 && "emptysearch".equals(nodes[0].getId())) {
            updateCardPanel((IPhysicalQuantity) null);
            updateResetButton((IPhysicalQuantity) null);
        }
    }

    /**
     * Builds the node's context menu each time it is shown; nothing is added while only the
     * empty-search placeholder is selected. The menu lists reset (only when a value is stored),
     * then one go-to-source entry per distinct provider path, then a create-model-input entry for
     * each component with a geometry, with separators between the groups.
     */
    private CsMenuManager createContextMenu(IPhysicalQuantity iPhysicalQuantity) {
        return new CsDynamicContextMenuManager() {
            protected void populate(String menuName) {
                String[] ids = new String[] { "emptysearch" };
                if(Arrays.equals(ids, tree.getSelectedTags()))
                    return;

                addMenu("cminput_menu", "#Common_model_input_menu", null);
                if(pqAccessor.hasPQValue(iPhysicalQuantity.fieldName())) {
                    addAction(CommonModelInputActions.Type.CMINPUT_RESET_TO_DEFAULT.getLowerName(), "cminput_menu");
                    addSeparator("cminput_menu");
                }

                boolean firstMenuItem = true;
                Map<String, ModelInputResolver> contribs = getContributions(iPhysicalQuantity.fieldName());
                if(contribs != null) {
                    // Go-to-source actions for the contributing providers
                    HashSet<String> actions = new HashSet<>();
                    for(ModelInputResolver contrib: contribs.values()) {
                        contrib.entries.forEach(entry -> {
                            if(!cminptPath.equals(((String[]) entry.first)[MaterialDB.ModelInputCols.path.ordinal()])) {
                                String tag = CommonModelInputActions.Type.CMINPUT_GO_TO_SOURCE.getLowerName()
                                        + ((String[]) entry.first)[MaterialDB.ModelInputCols.path.ordinal()].replace("/", "_");
                                if(actions.add(tag)) {
                                    CsAction goToAction = treeActions.getAction(tag);
                                    // Arguments are set to this node's quantity, so the shared
                                    // action refers to the quantity whose menu is open.
                                    goToAction.setArguments(new String[] {
                                        iPhysicalQuantity.fieldName(),
                                        ((String[]) entry.first)[MaterialDB.ModelInputCols.path.ordinal()] });
                                    addAction(tag, "cminput_menu");
                                }
                            }
                        });
                        firstMenuItem = false;
                    }
                }

                // Create-model-input actions for each component with a geometry
                List<ModelNode> geometries = feature.getModel()
                    .modelNode().activeStream()
                    .filter(n -> hasGeometry(n))
                    .collect(Collectors.toList());

                if(!geometries.isEmpty() && !firstMenuItem)
                    addSeparator("cminput_menu");

                geometries.forEach(node -> {
                    String tag = CommonModelInputActions.Type.CMINPUT_CREATE_COMPONENT.getLowerName() + node.getTag();
                    CsAction action = treeActions.getAction(tag);
                    // The entry text names both the quantity and the component.
                    action.setText("#" + FlLocale.getString("Create_model_input_for_X_in_Y#"
                            + FlLocale.getString(iPhysicalQuantity.descr())
                            + "#" + FlLocale.encode(node.getDisplayString()), false));
                    action.setArguments(new String[] { iPhysicalQuantity.fieldName() });
                    addAction(tag, "cminput_menu");
                });
            }
        };
    }

    /**
     * Reset callback: removes the stored value and clears the node decoration; a quantity without
     * a stored value is left unchanged.
     */
    private Consumer<String> resetConsumer = pqStr -> {
        if(pqAccessor.hasPQValue(pqStr)) {
            pqAccessor.removePQParam(pqStr);
            setContributedDecoration(pqStr, false);
        }
    };

    /**
     * Callback for the requested group: selects the quantity's node only if it is present in the
     * current tree.
     */
    private Consumer<String> treeUpdateConsumer = qs -> {
        String node = qs + "_node";
        if(tree.hasNode(node)) {
            tree.select(new String[] { node });
        }
    };

    /**
     * Unit check whose expected unit comes from the feature's quantity property: its first derived
     * unit or, when there is none, a temporary "tmp" unit built from its dimension. getDim
     * measures the dimension of "1[<unit>]" and returns null when the unit symbol is empty.
     */
    private static class QuantityUnitCheck extends UnitCheck {
        private PropFeature feature;

        public QuantityUnitCheck(PropFeature iPropFeature) {
            super(iPropFeature.getConverter(), iPropFeature);
            feature = iPropFeature;
        }

        public boolean hasUnit() {
            if((getBaseUnit()).length() > 0)
                return true;
            return false;
        }

        public int[] getDim() {
            if(hasUnit()) {
                return getUnitConverter().getDimension(new StringBuilder().append("1[")
                        .append(getBaseUnit()).append("]").toString(), 3);
            }
            return null;
        }

        public String getBaseUnit() {
            IPhysicalQuantity id = PhysicalQuantityManager.getID(feature.getString(MaterialDB.ModelInputPropID.quantity.getName()));
            Unit unit = ((UnitConverter) getUnitConverter()).getFirstDerivedUnit(id.dimension(),
                    id.fieldName());
            if (unit == null)
                unit = ((UnitConverter) getUnitConverter()).createUnit(id.dimension(), "tmp", new String[0]);
            return unit.symbol();
        }

        @Override
        protected String checkUnit(String string, int param) {
            // Delegates unchanged to UnitCheck.
            return super.checkUnit(string, param);
        }
    }

    /**
     * Turns a provider's variable definition into the text shown in the table. A common model
     * input definition re-encodes its stored values. Otherwise the name is completed in the
     * entity's scope; if it names a known scalar-variable container, its shortened component names
     * are encoded, and if not, the definition is returned unchanged.
     */
    public static String simplifyVariableName(IPhysicalQuantity id, ModelEntity entity, String defn) {
        if(entity instanceof CommonFeature &&
            CommonFeatureOperationID.CommonModelInputDefinition.isOfType((CommonFeature) entity))
            defn = CommonFeatureUtil.encodePQValues(id, CommonFeatureUtil.getModelInputValues((CommonFeature) entity, id));
        else {
            IVariableData vdata = entity.getModel().physics().getVarData();
            String scope = entity.shortScopeDot();
            String vname = vdata.replaceWithCompleteNames(defn, scope);
            IVariableContainer cont = vdata.getScalarVariable(vname);
            if(cont != null) {
                String[] vnames = cont.getComponents();
                for(int j = 0; j < vnames.length; ++j) {
                    vnames[j] = vdata.getShortVariableName(vnames[j], scope);
                }

                int sz[] = id.size();
                // A symmetric n-by-n container stores n(n+1)/2 components, the upper triangle row
                // by row; for a 3x3 quantity that is 6 components.
                if(sz[0] == sz[1] && vnames.length == (sz[0] * (sz[1] + 1) / 2) && cont.isSymmetric()) {
                    // Square and symmetric tensor: expand the packed components into a full matrix.
                    String res[] = new String[sz[0] * sz[1]];
                    int k = 0;
                    for(int i = 0; i < sz[0]; ++i)
                        for(int j = i; j < sz[1]; ++j) {
                            // Each packed component fills both (i, j) and (j, i); for 3x3,
                            // vnames[1] goes to res[1] and res[3].
                            res[(j) + i * sz[1]] = vnames[k++];
                            res[(i) + j * sz[1]] = res[(j) + i * sz[1]];
                        }
                    vnames = res;
                }

                defn = CommonFeatureUtil.encodePQValues(id, vnames);
            }
        }
        return defn;
    }

    /**
     * Finds the provider by the path's segments, starting at index 1 because a leading "/" leaves
     * an empty first element. A provider without an entity name shows its physics interface's name
     * when it is a PhysicsProp, otherwise the last segment, so "/a/b/c" gives "c".
     */
    private String getEntityDisplayName(String path) {
        ModelEntity provider = ModelEntityUtil.findEntity(null, feature.getModel(), path.split("/"), 1);
        if("".equals(provider.getEntityName())) {
            if(provider instanceof PhysicsProp) {
                return ((PhysicsProp) provider).getApplmode().getDisplayString();
            } else
                return path.substring(path.lastIndexOf('/') + 1);
        } else
            return provider.getDisplayString();
    }

    /**
     * Produces "<geometry display name>: <selection>" for the geometry of the component with the
     * given tag.
     */
    static String describeEntitySelection(ModelEntity mnd, String tag, Selection sel) {
        StringBuffer sb = new StringBuffer();
        ModelNode mn = mnd.getModel().modelNode(tag);
        sb.append(mn.getGeom().getDisplayString());
        sb.append(": ").append(sel.toString());
        return sb.toString();
    }

    /**
     * Fills the contribution table for a quantity, and does nothing while contributions is null.
     * The first row is always the "Remaining" row holding the default value and cminptPath. One
     * row follows per contribution entry, skipping cminptPath entries and extra-dimension product
     * selections of model input definitions. With null only the header is reset to "None" and the
     * table is emptied.
     */
    void refreshContributions(IPhysicalQuantity id) {
        if(contributions == null)
            return;

        // Insertion order fixes the row order, and a repeated key replaces its row's values while
        // keeping its first position.
        Map<String, String[]> entries = new LinkedHashMap<>();

        Model model = ((MphDesktopWindow) getDesktop()).getModel();
        String descr = "None";
        if(id != null) {
            Map<String, ModelInputResolver> set = contributions.get(id.fieldName());
            entries.put(CommonFeatureOperationID.CommonModelInputDefault.id() + id.fieldName(),
                    new String[] { CommonFeatureUtil.getDefaultValue(pqAccessor, id),
                                   "Remaining", CommonFeatureOperationID.CommonModelInputDefault.getIcon(),
                                   FlLocale.getString(CommonFeatureOperationID.CommonModelInputDefault.descr()),
                                   cminptPath });

            if(set != null) {
                set.forEach((tag, set2) -> {
                    set2.entries.forEach(contrib -> {
                        String path = ((String[]) contrib.first)[MaterialDB.ModelInputCols.path.ordinal()];
                        if(!cminptPath.equals(path)) {
                            ModelEntity provider = ModelEntityUtil.findEntity(null, model, path.split("/"), 1);
                            Selection sel = set2.selectionsByName.get(((String[]) contrib.first)[MaterialDB.ModelInputCols.selection.ordinal()]);
                            if(provider instanceof PropFeature
                                && CommonFeatureOperationID.CommonModelInputDefinition.isOfType((PropFeature) provider)
                                && SelectionModelUtil.isExtraDimProductSelection(sel))
                                return; // Extra-dimension product selections of model input definitions are not listed.

                            String[] row = new String[] {
                                ((String[]) contrib.first)[MaterialDB.ModelInputCols.variable.ordinal()],
                                describeEntitySelection(provider, tag, sel),
                                ModelInputRequestedFeatureGroup.getEntityIconName((MphDesktopWindow) getDesktop(), provider),
                                getEntityDisplayName(path),
                                path
                            };
                            String key = id.fieldName() + row[MaterialDB.ModelInputCols.path.ordinal()] + row[1];
                            // The variable column is simplified only after the key is built, so
                            // the key uses the raw definition.
                            row[ModelInputContribCols.variable.ordinal()] = simplifyVariableName(id, provider, row[ModelInputContribCols.variable.ordinal()]);
                            entries.put(key, row);
                        }
                    });
                });
            }

            descr = id.descr();
        }

        // idx follows the table row index so each tooltip lands on the row built from the same
        // record.
        int idx = 0;
        contribTable.getColumn(ModelInputContribCols.variable.ordinal()).setHeader(descr);
        String[][] vals = entries.values().toArray(new String[entries.size()][]);
        contribTable.setData(vals);
        for(String[] rec: vals) {
            PrimitiveModelEntity entity = ModelInputRequestedFeatureGroup.findIconedAncestor((MphDesktopWindow) getDesktop(),
                    ModelEntityUtil.findEntity(null, model, rec[ModelInputContribCols.path.ordinal()].split("/"), 1));
            if(entity != null)
                contribTable.setCellToolTip("#" + entity.getDisplayString(), idx, ModelInputContribCols.icon.ordinal());

            ++idx;
        }
        // New data can change or clear the selected row, so the go-to-source state is recomputed.
        updateGoToSourceAction();
    }

    /**
     * Finds the first instance of this group in the common model input view, runs a full variable
     * update, then rereads this group and its requested group; when the view has no such group,
     * nothing happens.
     */
    public static void refresh(MphDesktopWindow desktop) {
        FeatureViewInfo view = (FeatureViewInfo) desktop.getViewManager()
            .getView("common_" + CommonFeatureOperationID.CommonModelInputDefault.id());

        for(ViewFeature feature: view.getFeatures()) {
            if((Object) feature instanceof CommonModelInputsFeatureGroup) {
                CommonModelInputsFeatureGroup instance = (CommonModelInputsFeatureGroup) (Object) feature;
                instance.feature.getModel().fullVariableUpdate(null, true, false);
                instance.readValues();
                instance.requestedGroup.readValues();
                return;
            }
        }
    }
}
