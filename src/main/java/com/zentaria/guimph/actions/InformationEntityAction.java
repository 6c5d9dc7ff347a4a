/*
 * Opens a dialog to edit either one information entry of a material or the information text of one
 * property, chosen from the selected row of a bound table. bindTable attaches a selection listener
 * that keeps selectedRow current and enables the action. doAction reads that row from the table's
 * string matrix and checks that the entry still exists on the target. It then gives the dialog a
 * value provider that feeds its fields and an apply operation that writes the edited text back to
 * the model and the table row, and shows the dialog asynchronously. The dialog's preInit calls the
 * provider, so the provider must be set before preInit runs; onHide clears it again.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.Information;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.MaterialModel;
import com.zentaria.model.matlib.MaterialUtil.MAT_INFO_TYPE;
import com.zentaria.model.matlib.MaterialUtil.PgCol;
import com.zentaria.nativeutil.properties.AllowedValuesConstraint;
import com.zentaria.nativeutil.properties.DescribedProperty;
import com.zentaria.nativeutil.properties.IAnnotation.WidgetSize;
import com.zentaria.nativeutil.properties.IAnnotation.WidgetType;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.StringProperty;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropSelectionListener;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.guimph.prop.WindowPropFactory;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.events.CsTableAdapter;
import com.zentaria.widgets.events.CsTableSelectionEvent;
import com.zentaria.widgets.events.ICsTableListener;

import java.util.Arrays;
import java.util.Optional;
import java.util.function.Function;

public class InformationEntityAction extends MphContextAction implements PropSelectionListener {
    /**
     * preInit removes entries from this array by enum ordinal, so the entries must stay in ordinal
     * order, with "Custom" placed at index values().length after the last type.
     */
    private static final String[] typeNames = 
        FlStringUtil.addString(MAT_INFO_TYPE.getTypes(), "Custom", MAT_INFO_TYPE.values().length);
    private static final String[] typeDescriptions = 
        FlStringUtil.addString(MAT_INFO_TYPE.getDescriptions(), "Custom", MAT_INFO_TYPE.values().length);
    
    private final InfoActionType actionType;
    private PropWidget table;
    /**
     * A value of -1 means no row is selected; every branch of doAction returns without action
     * while it is negative.
     */
    private int selectedRow = -1;
    /**
     * Keeps selectedRow in step with the table and enables the action only while a row is
     * selected.
     */
    private final ICsTableListener selectionListener = new CsTableAdapter() {
        @Override
        public void selectionChanged(CsTableSelectionEvent event) 
        {
            CsTableSelection selection = event.getSelection();
            
            if (selection.hasSelection())
                selectedRow = selection.getRow();
            else
                selectedRow = -1;

            InformationEntityAction.this.setEnabled(selectedRow >= 0);
        }
    };

    public InformationEntityAction(InfoActionType actionType) {
        // Tag, description and icon all come from the action type, so one class serves both kinds
        // of action.
        super(actionType.tag, actionType.descr, actionType.createIcon());
        this.actionType = actionType;
    }
    
    @Override
    protected UndoType updateSequenceState() {
        // doAction only opens a dialog, and model changes happen later in the apply operation, so
        // the action itself reports no undo type.
        return UndoType.NONE;
    }
    
    public static enum InfoActionType {
        edit("edit_information_entity_action", "Edit_material_information", "edit_table.png"),
        edit_property_info("edit_property_information_action", "Edit/show_property_information",
                "about_information.png");
        
        private final String tag;
        private final String descr;
        private final String icon;

        InfoActionType (String tag, String descr, String icon) {
            this.tag = tag;
            this.descr = descr;
            this.icon = icon;
        }
        
        private String dialogName() {
            // Swaps the "_action" suffix for "_dialog": "edit_information_entity_action" loses its
            // last 7 characters and becomes "edit_information_entity_dialog". Each tag must end in
            // "_action" for this to hold.
            return tag.substring(0, tag.length() - "_action".length()) + "_dialog";
        }
        
        private CsIcon createIcon() {
            return new CsIcon(icon);
        }
        
        /**
         * Reuses the dialog already registered under this name, so repeated calls share one view;
         * otherwise it builds a new one.
         */
        private InformationEntityDialog findOrCreateDialog(ViewManager manager) {
            if (manager.hasView(dialogName())) {
                return (InformationEntityDialog) manager.getView(dialogName());
            } else {
                return new InformationEntityDialog(this);
            }
        }
    }

    @Override
    protected void doAction() {
        Object target = getTargetContext();
        ViewManager viewManager = getWindow().getViewManager();
        if(target instanceof Material) {
            final Material material = (Material)target;
            switch(actionType) {
            case edit:
                if(table==null || selectedRow < 0)
                    break;
                // Row columns: 0 = tag, 1 = title, 2 = body
                String[] row = table.getTableProperty().getStringMatrix()[selectedRow];
                String tag = row[0];
                // The table can be stale, so the tag is checked against the material before
                // anything is opened.
                if(!material.info().hasTag(tag))
                    break;
                // The row array is mutated inside the apply lambda and then written back to the
                // table, so the lambdas need a final reference to it.
                final String[] row2 = row;
                InformationEntityDialog view;
                if(viewManager.hasView(actionType.dialogName()))
                    view = (InformationEntityDialog) viewManager.getView(actionType.dialogName());
                else
                    view = new InformationEntityDialog(actionType);
                // preInit asks for these keys. A null title or body becomes "" so the string
                // properties never start as null, and an unknown key falls back to the tag.
                view.setValueProvider((key) ->
                {
                    switch (key)
                    {
                    case "tag":
                        return row2[0];
                    case "title":
                        return Optional.ofNullable(material.info(row2[0]).title()).orElse("");
                    case "body":
                        return Optional.ofNullable(material.info(row2[0]).body()).orElse("");
                    case "tags":
                        // The "[a, b]" form from Arrays.toString is parsed back into a list by
                        // ActionUtils.parseList in preInit.
                        return Arrays.toString(material.info().tags());
                    default:
                        return row2[0]; 
                    }
                });
                final InformationEntityDialog finalView = view;
                view.addApplyOperation(() -> {
                    Information information = material.info(row2[0]);
                    // A null result means the user chose "Custom" rather than a predefined type.
                    MAT_INFO_TYPE infoType = MAT_INFO_TYPE.getType(finalView.getProperties().getProperty("type").getString());
                    if (infoType != null) {
                        // For a predefined type, the entry is renamed to the type's name only when
                        // it differs, and the title is always reset to the type's description.
                        if (!row2[0].equals(infoType.name()))
                            information.tag(row2[0] = infoType.name());  
                        information.title(row2[1] = infoType.getDescr());
                    } else {
                        // When Custom is chosen but the current tag is still a predefined type
                        // name, a fresh unique tag based on "matinfo" replaces it, so the entry
                        // stops claiming that type. The title then comes from the dialog.
                        MAT_INFO_TYPE mainType = MAT_INFO_TYPE.getType(row2[0]);
                        if (mainType != null) {
                            information.tag(row2[0] = material.info().uniquetag("matinfo"));
                        }
                        information.title(row2[1] = finalView.getProperties().getProperty("title").getString());
                    }
                    information.body(row2[2] = finalView.getProperties().getProperty("body").getString());
                    table.getTableProperty().setIndex(row2, selectedRow);
                    material.touch();
                });
                viewManager.showDialogAsync(view);
                break;
            case edit_property_info:
                if(table == null || selectedRow < 0)
                    break;
                String[][] table_ = table.getTableProperty().getStringMatrix();
                // In this table layout, column 6 holds the property group tag and column 7 holds
                // the property name.
                String propertyGroup = table_[selectedRow][6];
                String propertyName = table_[selectedRow][7];
                if(!material.propertyGroup().hasTag(propertyGroup))
                    break;
                MaterialModel group = material.propertyGroup(propertyGroup);
                // Both the group and the parameter are checked, because either may have been
                // removed since the table was filled.
                if (!group.hasParam(propertyName))
                    break;
                InformationEntityDialog infoView = actionType.findOrCreateDialog(viewManager);
                // The key is ignored. For this action type preInit asks only for "body", so every
                // lookup returns the property's info text.
                infoView.setValueProvider((key) ->
                {
                    return group.getPropertyInfo(propertyName);
                });
                infoView.addApplyOperation(() -> {
                    group.setPropertyInfo(propertyName, infoView.getProperties().getProperty("body").getString());
                    material.touch();
                });
                viewManager.showDialogAsync(infoView);
                break;
            }
        } 
        else if(target instanceof MaterialModel) {
            final MaterialModel group = (MaterialModel)target;
            switch(actionType) {
            case edit_property_info:
                if(table == null || selectedRow < 0)
                    break;
                // A property-group table finds the name column through the PgCol enum, not through
                // a fixed index as in the material case.
                String propertyName = table.getTableProperty().getStringMatrix()[selectedRow][PgCol.pName.ordinal()];
                if(!group.hasParam(propertyName))
                    break;
                InformationEntityDialog infoView = actionType.findOrCreateDialog(viewManager);
                infoView.setValueProvider((key) ->
                {
                    return group.getPropertyInfo(propertyName);
                });
                infoView.addApplyOperation(() -> {
                    group.setPropertyInfo(propertyName, infoView.getProperties().getProperty("body").getString());
                    // The table cell is refreshed from the value the group stored, not from the
                    // dialog text.
                    table.getTableProperty().setIndex(group.getPropertyInfo(propertyName), selectedRow, PgCol.info.ordinal());
                    group.touch();
                });
                viewManager.showDialogAsync(infoView);
                break;
            }
        }
    }
    
    /**
     * Registers the listener and takes the table's current selection as selectedRow, but leaves
     * the action disabled until the next selection event.
     */
    public void bindTable(PropWidget table) {
        this.table = table;
        this.selectedRow = -1;
        table.addTableListener(selectionListener);

        CsTable ctable = (CsTable)table.getComponent();
        CsTableSelection selection = ctable.getSelection();
        if(selection.hasSelection())
            this.selectedRow = selection.getRow();
        this.setEnabled(false);
    }
    
    @Override
    public void unbindTable(){
        // This does nothing when no table is bound. Otherwise it detaches the listener and
        // re-enables the action.
        if(table != null) {
            table.removeTableListener(selectionListener);
            this.table = null;
            this.setEnabled(true);
        }
    }
    
    /**
     * A dialog whose fields depend on the action type: type, title and body when editing material
     * information, and body only when editing property information.
     */
    private static class InformationEntityDialog extends DialogViewInfo {
        private final InfoActionType actionType;
        private Function<String,String> valueProvider;

        public InformationEntityDialog(InfoActionType actionType) {
            super(actionType.dialogName(), actionType.descr, CsButtonPanel.OkCancelType.OK_CANCEL);
            this.actionType = actionType;
        }
        
        private void setValueProvider(Function<String, String> provider) {
            this.valueProvider = provider;
        }
        
        @Override
        public void preInit() {
            PropSet properties = new PropSet(actionType.name(), "Edit_information");
            if(actionType != InfoActionType.edit_property_info) {
                String type = valueProvider.apply("tag");
                // Any tag that is not a predefined type name is shown as the "Custom" choice.
                if (MAT_INFO_TYPE.getType(type)==null)
                    type = "Custom";
                String typesString = valueProvider.apply("tags");
                String[] tags = ActionUtils.parseList(typesString);
                // Types already used by other information entries
                IntList actualTypes = new IntList();
                for (MAT_INFO_TYPE infoType : MAT_INFO_TYPE.values())
                {
                    if (!infoType.name().equalsIgnoreCase(type) && FlStringUtil.containsIgnoreCase(tags, infoType.name())!= null)
                        actualTypes.add(infoType.ordinal());
                }
                // Hides the types in use from both the values and the descriptions. For example,
                // if another entry has type A and this entry has type B, A's ordinal is removed
                // and B stays selectable. getAllPossibleAllowedValues still returns the full list.
                AllowedValuesConstraint typeP = new AllowedValuesConstraint(typeNames, typeDescriptions)
                {
                    public String[] getAllPossibleAllowedValues() { return super.getAllowedValues(); };
                    @Override
                    public String[] getAllowedValues() {
                        final String[] val = super.getAllowedValues();
                        return (String[]) ActionUtils.removeIndices(val, actualTypes.toArray());
                    }
                    @Override
                    public String[] getDescriptions() {
                        final String[] val = super.getDescriptions();
                        return (String[]) ActionUtils.removeIndices(val, actualTypes.toArray());
                    }
                };
                DescribedProperty property = new DescribedProperty("type", "Type", type, typeP);
                Property titlep = new StringProperty("title", "Title", valueProvider.apply("title"));
                titlep.annotate().setWidgetSize(WidgetSize.EXTRA_LARGE);
                // The title is registered under the "Custom" value of the type property instead of
                // at the top level of the set.
                property.registerProp("Custom", titlep);
                properties.registerProp(property);
            }
            Property desc = new StringProperty("body", "Information", valueProvider.apply("body"));
            // The body is edited in a multi-line text area.
            desc.annotate().setWidgetType(WidgetType.TEXT_AREA).setWidgetSizes(WidgetSize.LARGE, WidgetSize.MEDIUM, false, false);
            properties.registerProp(desc);
            // The factory wraps the property set and the window and must be installed before
            // super.preInit runs.
            WindowPropFactory factory = new WindowPropFactory(properties);
            factory.setWindow((MphDesktopWindow)getDesktop());
            this.setProperties(factory);
            super.preInit();
        }
        
        protected void fillPanel(PropPanel panel) {
            PropEditorRegistry props = this.getProperties().getEditorRegistry();
            // Only "type" and "body" are placed directly on the panel; the title field belongs to
            // the type property.
            if(actionType != InfoActionType.edit_property_info)
                PropWidgetFactory.addProperties(this.getDesktop(), panel, props, new String[] { "type", "body" });
            else
                PropWidgetFactory.addProperties(this.getDesktop(), panel, props, new String[] { "body" });
        }
        
        @Override
        public void onHide() {
            super.onHide();
            // Dropping the provider releases the captured material and row. Any later showing
            // needs a new provider from doAction before preInit runs.
            this.valueProvider = null;
        }
    }
}
