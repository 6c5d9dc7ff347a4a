/*
 * Builds the widgets for model properties into a PropPanel grid, one row at a time, using a row
 * counter that the add methods advance as they place widgets. addProperty is the entry point: it
 * skips hidden properties, adds a section header, sends most expression properties to
 * addExpression, and otherwise switches on the widget type, with AUTO handled by addAutoWidget
 * according to the property type. Column positions follow from labelAbove and compact: labels sit
 * in column 0, values start at the field column, and units, action buttons and associated toggle
 * buttons go to the right of the value span. Group properties get child PropPanels, filled through
 * PropWidgetFactory or a second builder, that are then placed as a single row; the shared layout
 * group is passed on so nested panels line up.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.CsApplication;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.PhysicalQuantityPropActions;
import com.zentaria.guimph.util.ModelTreeUtil;
import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.ExpressionInfo;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.model.operations.SelectionProperty;
import com.zentaria.model.selections.GeomObjectSelectionFilter;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.model.util.DoublePropExpressionInfo;
import com.zentaria.model.util.PropPanelUtil;
import com.zentaria.nativeutil.properties.ActionContextMenuInfo;
import com.zentaria.nativeutil.properties.ArrayItemCheck;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.nativeutil.properties.ButtonSideEffect;
import com.zentaria.nativeutil.properties.ComponentCheck;
import com.zentaria.nativeutil.properties.CompositeCheck;
import com.zentaria.nativeutil.properties.CompositeProperty;
import com.zentaria.nativeutil.properties.DescribedProperty;
import com.zentaria.nativeutil.properties.EditFieldDefaults;
import com.zentaria.nativeutil.properties.GroupAllowedValuesCheck;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropAnnotations;
import com.zentaria.nativeutil.properties.PropCheck;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.nativeutil.properties.UnitCheck;
import com.zentaria.nativeutil.properties.VectorCheck;
import com.zentaria.propwidgets.PropActionButtons;
import com.zentaria.propwidgets.PropArrayCardWidget;
import com.zentaria.propwidgets.PropCheckBox;
import com.zentaria.propwidgets.PropCollapsibleSection;
import com.zentaria.propwidgets.PropCombo;
import com.zentaria.propwidgets.PropControl;
import com.zentaria.propwidgets.PropDecoration;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.propwidgets.PropEditField;
import com.zentaria.propwidgets.PropEditorTable;
import com.zentaria.propwidgets.PropHtmlEditor;
import com.zentaria.propwidgets.PropHtmlLabel;
import com.zentaria.propwidgets.PropImage;
import com.zentaria.propwidgets.PropLabel;
import com.zentaria.propwidgets.PropListBox;
import com.zentaria.propwidgets.ActionContainer;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropRadioButton;
import com.zentaria.propwidgets.PropSectionSeparator;
import com.zentaria.propwidgets.PropSeparator;
import com.zentaria.propwidgets.PropSlider;
import com.zentaria.propwidgets.PropSymbol;
import com.zentaria.propwidgets.PropTable;
import com.zentaria.propwidgets.PropTableAction;
import com.zentaria.propwidgets.PropTableSyncManager;
import com.zentaria.propwidgets.PropTensorEdit;
import com.zentaria.propwidgets.PropTextBlock;
import com.zentaria.propwidgets.PropTextWidget;
import com.zentaria.propwidgets.PropToggleButton;
import com.zentaria.guimph.prop.PropToolBar;
import com.zentaria.propwidgets.PropTreeTable;
import com.zentaria.propwidgets.PropUnitLabel;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.propwidgets.PropWidget2;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.AccessibilityInfo;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.classes.Pair;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.PropertyHolder;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.CsColor;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsButtonGroup;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsLayoutGroup;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTableSynchronizedListBox;
import com.zentaria.widgets.CsTableSynchronizedTextField;
import com.zentaria.widgets.CsTableSynchronizedWidget;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsValueWidget;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Lays out the widgets of properties row by row in a property panel.
 */
public class PropWidgetBuilder {

    /**
     * Owning window. Table toolbars, quantity toolbars and action-button rows cast it to
     * MphDesktopWindow, and tables take their action manager and widget factory from it.
     */
    private final DesktopWindow window;
    /**
     * Grid that receives the widgets, addressed by (row, column) with row and column spans. The
     * constructor sets its gap and its single tab stop.
     */
    private final PropPanel container;
    /**
     * Shared layout group. The container and several nested group panels register with it, and
     * nested builders and PropWidgetFactory calls are given the same group.
     */
    private final CsLayoutGroup layoutGroup;
    /**
     * When true, labels take a row of their own above the value, the value column becomes 0 and
     * getColumnCount returns a narrower grid.
     */
    private boolean labelAbove = false;
    /**
     * Compact mode adds two columns to the grid, keeps the last one for the unit label (see
     * getAdjustedSpan and addUnit) and lets placeSymbol put a symbol in the value column.
     */
    private boolean compact = false;
    /**
     * Optional map of per-group entries. createCardPanels hands the entry stored under a group's
     * name to the card builders, but only when that entry is itself a LinkedHashMap.
     */
    private LinkedHashMap<String, Object> expressionMap = null;
    /**
     * Column where value widgets start: 1 when labels are beside the value, 0 when they are above
     * it. Local variables named row in several methods also hold column indexes, taken from
     * placeSymbol.
     */
    private int column;
    /**
     * Next free grid row. Most add methods place their widgets at this row and then advance it;
     * getRow reads it and nextRow skips a row.
     */
    private int row = 0;
    /**
     * Passed unchanged to unit labels, vector input panels and nested builders. It is null when
     * one of the short constructors is used.
     */
    final private String[] groupNames;
    /**
     * -1 when building widgets for a whole property. A value of 0 or more builds one item of an
     * array property: labels, combos and edits are then indexed, and addProperty stops skipping
     * properties that have array items.
     */
    private int itemIndex = -1;
    /**
     * Prepended to the tags of labels, edits, sliders, matrix widgets and card panels. It is set
     * through setPrefix and passed to the card builders by createCardPanels.
     */
    private String prefix = "";

    /**
     * Delegates with no group names and no expression map.
     */
    public PropWidgetBuilder(final DesktopWindow window, final PropPanel container, final boolean labelAbove,
            final boolean compact, final CsLayoutGroup layoutGroup) {
        this(window, container, labelAbove, compact, null, layoutGroup);
    }

    /**
     * Builder for one array item. The delegated constructors leave itemIndex at -1, so it has to
     * be overwritten after they return.
     */
    public PropWidgetBuilder(final DesktopWindow window, final PropPanel container, final boolean labelAbove,
            final boolean compact, final String[] groupNames, final CsLayoutGroup layoutGroup, final int itemIndex) {
        this(window, container, labelAbove, compact, groupNames, layoutGroup);
        this.itemIndex = itemIndex;
    }

    /**
     * Delegates with no expression map.
     */
    public PropWidgetBuilder(final DesktopWindow window, final PropPanel container, final boolean labelAbove,
            final boolean compact, final String[] groupNames, final CsLayoutGroup layoutGroup) {
        this(window, container, labelAbove, compact, groupNames, layoutGroup, null);
    }

    /**
     * Sets the field column from labelAbove, sets a single tab stop and registers the container
     * with the layout group. Both container and layoutGroup are dereferenced here, so neither may
     * be null.
     */
    public PropWidgetBuilder(final DesktopWindow window, final PropPanel container, final boolean labelAbove,
            final boolean compact, final String[] groupNames, final CsLayoutGroup layoutGroup,
            final LinkedHashMap<String, Object> expressionMap) {
        this.window = window;
        this.container = container;
        this.container.setGap(4);
        this.labelAbove = labelAbove;
        this.compact = compact;
        this.column = 1;
        this.groupNames = groupNames;
        if (labelAbove) {
            this.column = 0;
        }
        // The tab stop is at the field column, moved one column right in compact mode. For
        // example, labels beside and compact give column 1 and a tab stop at 2; labels above and
        // not compact give a tab stop at 0.
        container.setTabStops(new int[] {
                this.column + (this.compact ? 1 : 0)
        });
        this.layoutGroup = layoutGroup;
        layoutGroup.register(container);
        this.expressionMap = expressionMap;
    }

    /**
     * Returns the row that the next widget will take.
     */
    public int getRow() {
        return this.row;
    }

    /**
     * Leaves the current row empty by moving to the next one.
     */
    public void nextRow() {
        ++this.row;
    }

    /**
     * Total number of grid columns that full-width widgets span. Labels above give 1 column, or 3
     * in compact mode. Labels beside give 2 (label and value), or 4 in compact mode.
     */
    private int getColumnCount() {
        if (this.labelAbove) {
            return this.compact ? 3 : 1;
        }
        return this.compact ? 4 : 2;
    }

    /**
     * Span for value widgets that leave room for a unit. In compact mode it is one less than
     * getColumnCount, for example 4 becomes 3, and addUnit then puts the unit in that last column
     * (index 3). Outside compact mode the full count is returned. The property does not change the
     * result.
     */
    private int getAdjustedSpan(final PropertyBinding prop) {
        int width = this.getColumnCount();

        if (!this.compact) {
            return width;
        }
        width--;
        return width;
    }

    public String getPrefix() {
        return this.prefix;
    }

    void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    /**
     * Adds a plain text header that spans every column of one row.
     */
    public void addText(final String text) {
        PropWidget2 header = new PropWidget2(text);
        this.container.addSpanning(header, this.row, 0, 1, this.getColumnCount());
        ++this.row;
    }

    /**
     * Adds a toggle button on its own row in column 0. Only STANDALONE associated buttons are
     * accepted here; createAssociatedButton rejects that type, so the two methods divide the
     * button types between them.
     */
    public void addToggleButton(PropertyBinding prop) {
        String tag = prop.getName();
        PropAnnotationInfo.AssociatedButtonInfo doubleTableButton = prop.getAnnotations().getAssociatedButtonInfo();
        if (doubleTableButton.type != PropAnnotationInfo.AssociatedButtonInfo.Type.STANDALONE) {
            throw new RuntimeException("Unsupported associated button type.");
        }
        PropToggleButton toggleButton = new PropToggleButton(tag, new CsIcon(doubleTableButton.icon),
                new CsIcon(doubleTableButton.selectedIcon));
        toggleButton.setToolTip(doubleTableButton.toolTip);
        this.container.addSpanning(toggleButton, this.row, 0, 1, 1);
        ++this.row;
    }

    /**
     * Adds the widgets of an array-group property as one panel that fills a full-width row.
     * Nothing is added, and the row does not advance, unless the property is a STRING_ARRAY whose
     * annotation has array groups.
     */
    public void addArrayGroup(final PropertyBinding prop, final PropEditorRegistry registry) {
        if (prop.getType().equals(Property.PropertyType.STRING_ARRAY)) {
            final String[][] groups = prop.getAnnotations().getArrayGroups();
            if (groups != null) {
                final PropPanel panel = new PropPanel(prop.getName() + "hca");
                panel.flat();
                panel.alignTop();
                this.layoutGroup.register(panel);
                int widgetCount = 0;
                // The loop runs from the last group index down to 0, while widgetCount numbers the
                // panel rows upward, so the widgets of the last group appear at the top of the
                // panel.
                for (int i = groups.length - 1; i >= 0; --i) {
                    final List<PropWidget> widgets = this.collectArrayWidgets(prop, registry, i, panel);
                    for (final PropWidget widget : widgets) {
                        // Each collected widget takes its own row of the inner panel and spans the
                        // builder's full column count.
                        panel.addFilled(widget, widgetCount++, 0, 1, this.getColumnCount());
                    }
                }
                this.container.addFilled(panel, this.row, 0, 1, this.getColumnCount());
                ++this.row;
                return;
            }
        }
    }

    /**
     * Returns the widgets for one array index. The names in the group at that index are looked up
     * in the registry and split in two: plain properties go into one on/off card widget, and
     * nested ARRAY_GROUP properties are expanded recursively. It reads getArrayGroups without a
     * null check, so callers must make sure the groups exist.
     */
    private List<PropWidget> collectArrayWidgets(final PropertyBinding prop, final PropEditorRegistry registry,
            final int index, final PropPanel groupPanel) {
        final List<PropWidget> list = new LinkedList<PropWidget>();
        if (prop.getType().equals(Property.PropertyType.STRING_ARRAY)) {
            final String[][] groups = prop.getAnnotations().getArrayGroups();
            if (groups[index] != null) {
                List<PropertyBinding> simple = new LinkedList<PropertyBinding>();
                List<PropertyBinding> arrays = new LinkedList<PropertyBinding>();
                for (int j = 0; j < groups[index].length; ++j) {
                    PropertyBinding subProp = registry.getFromAllProperty(groups[index][j]);
                    // Every name in the group must resolve in the registry, because the result is
                    // dereferenced right away.
                    if (subProp.getAnnotations().getWidgetType() != IAnnotation.WidgetType.ARRAY_GROUP) {
                        simple.add(subProp);
                    } else {
                        arrays.add(subProp);
                    }
                }

                if (simple.size() > 0) {
                    // Two card definitions: the first lists the plain properties, the second is
                    // empty. With properties p and q the result is {{p, q}, {}}.
                    String[][] subGroups = new String[][] {
                            new String[simple.size()], new String[] {}
                    };
                    int k = 0;
                    for (PropertyBinding subProp : simple) {
                        subGroups[0][k++] = subProp.getName();
                    }
                    // ON_OFF_VALUES supplies the card names. Panel i is built from subGroups[i],
                    // so the card for the first value shows the properties and the card for the
                    // second value shows an empty panel.
                    String[] subGroupArray = BooleanProp.ON_OFF_VALUES;
                    PropPanel[] panels = this.createSubPanels(prop.getName(), index, subGroupArray, subGroups,
                            groupPanel, prop, registry);
                    PropWidget widget = new PropArrayCardWidget(prop.getName(), index);
                    for (int i = 0; i < panels.length; ++i) {
                        widget.addPanel(subGroupArray[i], panels[i]);
                    }
                    list.add(widget);
                }

                // Nested array-group properties are resolved again by name and their widgets are
                // appended for the same index, which flattens the nesting into one list.
                for (PropertyBinding subProp : arrays) {
                    PropertyBinding si = registry.getFromAllProperty(subProp.getName());
                    list.addAll(collectArrayWidgets(si, registry, index, groupPanel));
                }
            }
        }
        return list;
    }

    /**
     * Builds one borderless panel per card name and fills it through PropWidgetFactory, passing
     * the array index on as the item index. The panel name is made of the group name, the index
     * and the card name, for example group "g", index 2 and card "on" give "g_2onpanel".
     * groupPanel only receives the tab stop here; the returned panels are added to it by the
     * caller.
     */
    private PropPanel[] createSubPanels(final String groupName, final int index, final String[] groups,
            final String[][] properties, final PropPanel groupPanel, final PropertyBinding prop,
            final PropEditorRegistry registry) {
        groupPanel.setTabStops(new int[] {
                this.column + (this.compact ? 1 : 0)
        });
        PropPanel[] panels = new PropPanel[groups.length];
        for (int i = 0; i < groups.length; ++i) {
            panels[i] = new PropPanel(groupName + "_" + FlStringUtil.valueOf(index) + groups[i] + "panel");
            panels[i].noInsets();
            panels[i].noBorder();
            panels[i].noTitle();
            boolean labelAbove = this.labelAbove;
            // A positive column layout overrides the builder's label placement: 1 puts labels
            // above, any other positive value puts them beside. 0 or less keeps this builder's
            // setting.
            if (prop.getAnnotations().getColumnLayout() > 0) {
                labelAbove = prop.getAnnotations().getColumnLayout() == 1;
            }
            PropWidgetFactory.addPropertyWidgets(this.window, panels[i], registry, properties[i], labelAbove,
                    this.compact, this.groupNames, this.layoutGroup, index);
        }
        return panels;
    }

    /**
     * Adds a choice group as a combo that switches a card panel, with one card per group value,
     * inside a group panel that takes one full-width row. Properties of any other type are ignored
     * and the row does not advance.
     */
    public void addCardGroup(final PropertyBinding prop) {
        if (prop.getType().equals(Property.PropertyType.GROUP)) {
            final DescribedProperty group = (DescribedProperty) prop;
            boolean focusedValue = false;
            boolean featurePointLink = false;
            Map<String, String> featurePropNames = new HashMap<String, String>();
            // All possible allowed values are used when the check provides them, so that a card
            // exists even for values that are not currently allowed.
            String[] groups = group.getCheck().getAllowedValues();
            if (group.getCheck() instanceof GroupAllowedValuesCheck) {
                groups = ((GroupAllowedValuesCheck) group.getCheck()).getAllPossibleAllowedValues();
            }
            // For each value, the first focused sub-property is recorded (the break stops at the
            // first). The CardFocusListener receives this map from value to property name.
            for (String key : groups) {
                for (Property subProp : group.getPropSet(key).getAllProperties()) {
                    if (subProp.getAnnotations().isFocused()) {
                        focusedValue = true;
                        featurePropNames.put(key, subProp.getName());
                        break;
                    }
                }
            }

            // A FeatureCardListener is added only when at least one card contains a SELECTION
            // sub-property.
            for (String key : groups) {
                for (Property subProp : group.getPropSet(key).getAllProperties()) {
                    if (subProp.getType() == Property.PropertyType.SELECTION) {
                        featurePointLink = true;
                        break;
                    }
                }
            }

            CardFocusListener listener = null;
            if (focusedValue) {
                listener = new CardFocusListener(featurePropNames);
            }

            PropPanel groupPanel = new PropPanel(group.getName() + "group");

            // A second builder, starting at row 0 of groupPanel, lays out the combo and the card
            // panel, so this builder's row is not used inside the group panel.
            CsCardPanel cardPane = new PropWidgetBuilder(this.window, groupPanel, this.labelAbove, this.compact,
                    this.layoutGroup).addCardPanel(prop, this.createCardPanels(group, groupPanel));

            if (null != listener) {
                cardPane.addCardListener(listener);
            }

            if (featurePointLink) {
                cardPane.addCardListener(new FeatureCardListener(window));
            }
            this.container.addFilled(groupPanel, this.row, 0, 1, this.getColumnCount());

            ++this.row;
        }
    }

    /**
     * Builds one panel per possible group value and fills it with that value's properties, using
     * the value's own property set as the registry. The cast requires a GroupAllowedValuesCheck.
     * Panel i belongs to groups[i], which is the order addCardPanel and addCardWidget use when
     * they pair panels with values.
     */
    private PropPanel[] createCardPanels(final DescribedProperty group, final PropPanel groupPanel) {
        final String groupName = group.getName();
        groupPanel.setTabStops(new int[] {
                this.column + (this.compact ? 1 : 0)
        });
        groupPanel.flat();
        final String[] groups = ((GroupAllowedValuesCheck) group.getCheck()).getAllPossibleAllowedValues();
        PropPanel[] panels = new PropPanel[groups.length];
        for (int i = 0; i < groups.length; ++i) {
            String[] properties = group.getNames(groups[i]);
            panels[i] = new PropPanel(getPrefix() + groupName + groups[i] + "panel");
            PropSet context = group.getPropSet(groups[i]);
            boolean labelAbove = this.labelAbove;
            if (group.getAnnotations().getColumnLayout() > 0) {
                labelAbove = group.getAnnotations().getColumnLayout() == 1;
            }
            LinkedHashMap<String, Object> em = null;
            // The entry is passed on only when it is a nested LinkedHashMap; any other kind of
            // entry gives the card builders a null map.
            if (expressionMap != null && expressionMap.get(groupName) instanceof LinkedHashMap) {
                em = (LinkedHashMap<String, Object>) expressionMap.get(groupName);
            }
            PropWidgetFactory.addPropertyWidgets(this.window, panels[i], context, properties, labelAbove, this.compact,
                    this.groupNames, this.layoutGroup, em, getPrefix());
        }
        return panels;
    }

    /**
     * Like addCardGroup, but the cards go into a PropWidget that switches panels itself rather
     * than a combo-driven CsCardPanel. The group panel is registered with the layout group, and
     * the same focus and selection listeners are attached to the widget.
     */
    public void addCardWidget(final PropertyBinding prop) {
        if (prop.getType().equals(Property.PropertyType.GROUP)) {
            final DescribedProperty group = (DescribedProperty) prop;
            final String groupName = group.getName();
            boolean focusedValue = false;
            boolean featurePointLink = false;
            Map<String, String> featurePropNames = new HashMap<String, String>();
            final String[] groups = ((GroupAllowedValuesCheck) group.getCheck()).getAllPossibleAllowedValues();
            for (String key : groups) {
                for (Property subProp : group.getPropSet(key).getAllProperties()) {
                    if (subProp.getAnnotations().isFocused()) {
                        focusedValue = true;
                        featurePropNames.put(key, subProp.getName());
                        break;
                    }
                }
            }

            for (String key : groups) {
                for (Property subProp : group.getPropSet(key).getAllProperties()) {
                    if (subProp.getType() == Property.PropertyType.SELECTION) {
                        featurePointLink = true;
                        break;
                    }
                }
            }

            CardFocusListener listener = null;
            if (focusedValue) {
                listener = new CardFocusListener(featurePropNames);
            }

            PropPanel groupPanel = new PropPanel(getPrefix() + groupName + "group");
            this.layoutGroup.register(groupPanel);
            final PropPanel[] panels = this.createCardPanels(group, groupPanel);

            // The widget's tag is the prefix plus the group name, so two builders with different
            // prefixes give distinct tags.
            final PropWidget widget = new PropWidget(groupName, getPrefix() + groupName, 0);
            for (int i = 0; i < panels.length; ++i) {
                panels[i].flat();
                widget.addPanel(groups[i], panels[i]);
            }
            if (null != listener) {
                widget.addListener(listener);
            }

            if (featurePointLink) {
                widget.addListener(new FeatureCardListener(window));
            }

            // The widget is placed at this builder's current row inside the new group panel, and
            // the group panel at the same row of the container.
            groupPanel.addFilled(widget, this.row, 0, 1, this.getColumnCount());
            this.container.addFilled(groupPanel, this.row, 0, 1, this.getColumnCount());

            ++this.row;
        }
    }

    /**
     * Adds a property set that shows either all its properties or an empty panel, depending on the
     * set's visibility controller. Only PROPERTY_SET properties are handled; for other types
     * nothing is added.
     */
    public void addVisibilityPanel(final PropertyBinding prop) {
        if (prop.getType().equals(Property.PropertyType.PROPERTY_SET)) {
            final PropSet group = (PropSet) prop;
            final String groupName = group.getName();
            final PropPanel groupPanel = new PropPanel(groupName + "group");
            this.layoutGroup.register(groupPanel);
            groupPanel.setTabStops(new int[] {
                    this.column + (this.compact ? 1 : 0)
            });
            groupPanel.flat();
            final String[] properties = group.getNames();
            final PropPanel visiblePanel = new PropPanel(groupName + "_visible_panel");
            visiblePanel.flat();
            boolean labelAbove = this.labelAbove;
            if (group.getAnnotations().getColumnLayout() > 0) {
                labelAbove = group.getAnnotations().getColumnLayout() == 1;
            }
            PropWidgetFactory.addPropertyWidgets(this.window, visiblePanel, group, properties, labelAbove,
                    this.compact, this.groupNames, this.layoutGroup);
            // updateCard picks the card by name. When the property is unset or has no visibility
            // controller, the current card is left as it is.
            final PropWidget widget = new PropWidget(groupName) {
                @Override
                public void updateCard() {
                    if (this.property != null && this.property.getAnnotations().getVisibilityController() != null) {
                        // The controller is asked about the nested set found under this property's
                        // name in the containing set, not about the containing set itself.
                        final PropSet context = this.property.getContainingPropSet()
                                .getPropSet(this.property.getName());
                        if (this.property.getAnnotations().getVisibilityController().isVisible(context)) {
                            this.showCard(this.property.getName() + "_visible", true);
                        } else {
                            this.showCard(this.property.getName() + "_invisible", true);
                        }
                    }
                }
            };
            // These card names must match the ones built in updateCard: the group name followed by
            // _visible or _invisible.
            widget.addPanel(groupName + "_visible", visiblePanel);
            widget.addPanel(groupName + "_invisible", new PropPanel(groupName + "_invisible_panel").flat());
            groupPanel.addFilled(widget, this.row, 0, 1, this.getColumnCount());
            this.container.addFilled(groupPanel, this.row, 0, 1, this.getColumnCount());

            ++this.row;
        }
    }

    /**
     * Adds the properties listed under the value BooleanProp.OnOff.a inside a collapsible section
     * that fills one full-width row. The inner panel is filled through
     * PropWidgetFactory.addProperties, which is not given the layout group.
     */
    public void addOnOffSwitch(final DescribedProperty prop) {
        final String groupName = prop.getName();
        final PropPanel internalPanel = new PropPanel(groupName + "_internal");
        internalPanel.flat();
        // Only the properties belonging to that one value are shown; other values of the group get
        // no widgets.
        final String[] names = prop.getNames(BooleanProp.OnOff.a.name());
        final PropSet context = prop.getPropSet(BooleanProp.OnOff.a.name());
        boolean labelAbove = this.labelAbove;
        if (prop.getAnnotations().getColumnLayout() > 0) {
            labelAbove = prop.getAnnotations().getColumnLayout() == 1;
        }
        PropWidgetFactory.addProperties(this.window, internalPanel, context, names, labelAbove, this.compact,
                this.groupNames);
        final PropCollapsibleSection materialWidget = new PropCollapsibleSection(groupName);
        materialWidget.setHorizontalSpacing(1);
        materialWidget.add(internalPanel, 0, 0);
        this.container.addFilled(materialWidget, this.row, 0, 1, this.getColumnCount());

        ++this.row;
    }

    /**
     * Adds a row of action buttons and, when the annotation asks for it and the button bar has at
     * least one action, a toolbar on the following row.
     */
    public void addActionButtons(final DescribedProperty prop) {
        final String groupName = prop.getName();
        final PropPanel internalPanel = new PropPanel(groupName + "_internal");
        internalPanel.setVerticalSpacing(1);
        internalPanel.setHorizontalSpacing(1);
        internalPanel.flat();
        PropAnnotationInfo.ActionButtonsInfo ai = prop.getAnnotations().getActionButtonsInfo();

        PropActionButtons actionButtons = new PropActionButtons(prop.getName(), prop);
        internalPanel.add(actionButtons, 0, 0);
        // The button panel takes the current row and row is moved past it straight away, so the
        // toolbar check below can place its row after it.
        this.container.addFilled(internalPanel, this.row++, 0, 1, this.getColumnCount());

        CsAction[] actions = actionButtons.getButtonBar().getActionManager().getActions();
        if (ai.showToolbar() && actions.length > 0) {
            PropToolBar toolbar = new PropToolBar((PropertyBinding) prop, (MphDesktopWindow) this.window);
            this.container.add(toolbar, this.row++, 0);
        }
        // One more row is added at the end, so the call uses two rows, or three when a toolbar was
        // added.
        ++this.row;
    }

    /**
     * Adds the properties listed under BooleanProp.OnOff.a in a plain panel on one full-width row.
     * Unlike addOnOffSwitch it keeps this builder's label placement whatever the column layout
     * says.
     */
    public void addOnOffPanel(final DescribedProperty prop) {
        final String groupName = prop.getName();

        final PropPanel internalPanel = new PropPanel(groupName + "_internal");
        internalPanel.flat();
        final String[] names = prop.getNames(BooleanProp.OnOff.a.name());
        final PropSet context = prop.getPropSet(BooleanProp.OnOff.a.name());
        PropWidgetFactory.addProperties(this.window, internalPanel, context, names, this.labelAbove,
                this.compact, this.groupNames);

        final PropPanel panel = new PropPanel(groupName);
        panel.setHorizontalSpacing(1);
        panel.add(internalPanel, 0, 0);
        // This sets the spacing of the shared container, not only of the new panel.
        this.container.setHorizontalSpacing(1);
        this.container.addFilled(panel, this.row, 0, 1, this.getColumnCount());
        ++this.row;
    }

    /**
     * Adds a value widget whose enabled state is tied to a separate activation property. The
     * activation property gets a label and a PropWidget2, and addDependent links the value widget
     * to it.
     */
    public void addActivatedWidget(final PropertyBinding prop, final String associatedProp) {
        final String label = prop.getName();
        PropLabel texLabel = new PropLabel(associatedProp);
        final PropPanel panel = new PropPanel(label + "activepanel");
        panel.setTabStops(new int[] {
                1
        });
        panel.flat();
        PropWidget2 info = new PropWidget2(associatedProp, false);
        panel.add(info, 0, 0);
        PropAnnotations ann = prop.getAnnotations();
        boolean stringData = null != ann.getStringDataInfo();
        IPropExpressionInfo expr = (IPropExpressionInfo) ann.getExpressionInfo();
        PropWidgetHost mainWidget;
        // Widget choice: string data gives a text widget, allowed values give a combo, expression
        // info gives an expression edit with its menus, and anything else gives a plain edit.
        if (stringData) {
            mainWidget = new PropTextWidget(label, ann.getStringDataInfo().getWidth(),
                    ann.getStringDataInfo().getHeight(), ann.getStringDataInfo().isMultiline(),
                    ann.getStringDataInfo().isWrapped(), false, false, null);
        } else if (null != prop.getCheck().getAllowedValues()) {
            mainWidget = new PropCombo(prop.getName(), false);
        } else if (null != expr) {
            mainWidget = new EntityExpressionWidget(label, ann.getWidgetSize());
            ((EntityExpressionWidget) mainWidget).setExprInfo(expr);

            PropExpressionMenus input = new PropExpressionMenus(expr, ExpressionInfo.ExprType.SINGLE);
            ((EntityExpressionWidget) mainWidget).setBinding(input);
        } else {
            mainWidget = new PropEdit(label, ann.getWidgetSize());
        }
        AccessibilityInfo tag = new AccessibilityInfo();
        tag.setDescription(prop.getDescription());
        mainWidget.setAccessibility(tag);
        info.addDependent(mainWidget, true);
        // Three layouts. String data puts the activation panel on one row and the text widget
        // spanning the next. Labels above put the panel on one row and the value and its unit on
        // the next. Otherwise the label is in column 0 and the panel, holding the PropWidget2 and
        // the value widget, is in column 1, with the unit on the same row.
        if (stringData) {
            panel.add(texLabel, 0, 1);
            this.container.add(panel, this.row, 0);
            ++this.row;
            this.container.addSpanning(mainWidget, this.row++, 0, 1, this.getColumnCount());
        } else if (this.labelAbove) {
            panel.add(texLabel, 0, 1);
            this.container.add(panel, this.row, 0);
            ++this.row;
            this.container.add(mainWidget, this.row, 0);
            this.addUnit(prop);
            ++this.row;
        } else {
            panel.add(mainWidget, 0, 1);
            this.container.add(texLabel, this.row, 0);
            this.container.add(panel, this.row, 1);
            this.addUnit(prop);
            ++this.row;
        }
    }

    /**
     * Adds one labelled edit per component of an array property, each on its own row (two rows per
     * component when labels are above). When the expression info asks for a button, a
     * replace-expression button comes first, with a menu that acts on all component edits
     * together.
     */
    public void addArrayEdit(final PropertyBinding prop, final IPropExpressionInfo buttonInfo) {
        IPropExpressionInfo info = buttonInfo;
        final String label = prop.getName();

        // The button is used only when the annotation has expression info and that info reports
        // isButton. The annotation's info then replaces buttonInfo.
        boolean useButton = prop.getAnnotations().getExpressionInfo() == null ? false
                : ((IPropExpressionInfo) prop.getAnnotations().getExpressionInfo()).isButton();
        CsPushButton repExprButton = null;
        if (useButton) {
            info = (IPropExpressionInfo) prop.getAnnotations().getExpressionInfo();
            repExprButton = new CsPushButton(prop.getName() + "_replace_expression",
                    new CsIcon("replace_expression.png"));
            final CsPushButton replaceButton = repExprButton;
            repExprButton.setToolTip("Replace_expression");
            repExprButton.setFlat(true);
            // The menu shown on click is only attached at the end of this method, after the edits
            // exist.
            repExprButton.addTriggerListener(new ICsTriggerListener() {
                @Override
                public void triggerActivated(CsTriggerEvent event) {
                    replaceButton.showMenu();
                }
            });

            final PropLabel texLabel = new PropLabel(prop.getName(), false, false);
            this.container.addSpanning(texLabel, this.row, 0, 1, 1);
            // With labels above, the button panel goes on the row below the label; otherwise it
            // shares the label's row in the field column.
            if (this.labelAbove) {
                ++this.row;
            }

            final String panelName = prop.getName();
            final PropPanel panel = new PropPanel(panelName + "_button_inner_panel");
            panel.flat();
            panel.add(repExprButton, 0, 0);
            this.container.addFilled(panel, this.row, this.column, 1, 1);
            ++this.row;
        }

        // DOUBLE_ARRAY properties without any expression info get a default expression info unless
        // expressions are disabled, so their edits still get expression support.
        if (info == null && prop.getType() == Property.PropertyType.DOUBLE_ARRAY
                && !prop.getAnnotations().isExpressionDisabled()) {
            info = new DoublePropExpressionInfo();
        }

        PropExpressionMenus table = null;
        if (info != null) {
            // One menu binding is shared by all component editors.
            table = new PropExpressionMenus(info, ExpressionInfo.ExprType.ARRAY);
        }
        // The number of component edits equals the number of descriptions in the check. For
        // example, three descriptions give three edit rows.
        final PropEdit[] edits = new PropEdit[prop.getCheck().getDescriptions().length];

        for (int i = 0; i < edits.length; ++i) {
            if (table != null) {
                edits[i] = new EntityExpressionWidget(label, i, prop.getAnnotations().getWidgetSize());
                ((EntityExpressionWidget) edits[i]).setExprInfo(info);
                ((EntityExpressionWidget) edits[i]).setBinding(table);
            } else {
                edits[i] = new PropEdit(label, i, prop.getAnnotations().getWidgetSize());
            }
            final PropLabel texLabel = new PropLabel(label, i);
            this.container.add(texLabel, this.row, 0);
            if (this.labelAbove) {
                ++this.row;
            }
            AccessibilityInfo tag = new AccessibilityInfo();
            tag.setLabelTag(texLabel.getTag());
            edits[i].setAccessibility(tag);
            this.container.add(edits[i], this.row, this.column);
            // The unit goes in column getColumnCount() and an associated toggle button one column
            // after it. The button may be null for rows that do not get one, and then it is
            // skipped.
            this.addArrayUnit(prop, i);
            if (this.hasAssociatedButton(prop)) {
                PropWidgetHost widget = this.createAssociatedButton(prop, i);
                if (widget != null) {
                    this.container.add(widget, this.row, this.getColumnCount() + 1);
                }
            }
            ++this.row;
        }

        // The menu modifier needs the finished array of edits, which is why the action and menu
        // managers are created after the loop. REPLACE selects the replacing kind of array action.
        if (useButton) {
            CsActionManager actionMgr = new CsActionManager(
                    new CsActionContext(CsActionContext.Type.BUTTON, repExprButton.getTag()));
            CsMenuManager menuMgr = new CsMenuManager();
            PropExpressionArrayMenuModifier arrayMenuModifier = new PropExpressionArrayMenuModifier(
                    info, edits, actionMgr, PropExpressionArrayMenuModifier.ExprArrayActionType.REPLACE);
            menuMgr.addMenu("expr", "Expression", new CsIcon("replace_expression.png"), null, 10, true,
                    arrayMenuModifier);

            repExprButton.setMenuManager(menuMgr);
            repExprButton.setActionManager(actionMgr);
        }

    }

    /**
     * Adds a grid of edits for a matrix property in one panel, with column labels on the top row,
     * optional row labels in the first column and a unit at the end of each row. A matrix with no
     * rows adds nothing and does not advance the row.
     */
    public void addMatrixEdit(final PropertyBinding prop) {
        final String label = prop.getName();
        final String[][] propArray = prop.getStringMatrix();
        final int rows = propArray.length;
        if (rows == 0) {
            return;
        }
        final int columns = propArray[0].length;

        // Row headers are on by default. For a CompositeCheck with descriptions they are kept only
        // when there are more descriptions than columns, because the entries after the column
        // labels are used as row labels. For example, 3 columns with 6 descriptions keep headers,
        // while 3 with 3 drop them.
        boolean hasHeaders = true;

        if (prop.getCheck() instanceof CompositeCheck) {
            final String[] descriptions = prop.getCheck().getDescriptions();
            if (descriptions != null) {
                hasHeaders = descriptions.length > columns;
            }
        }
        // With headers, every data column moves right by one to leave column 0 for the row labels.
        final int colOffset = hasHeaders ? 1 : 0;

        final PropPanel panel = new PropPanel(this.getPrefix() + label + "panel");
        panel.flat();

        final int[] colTabStops = new int[columns];
        final String[] colTags = new String[columns];
        PropLabel texLabel;

        // Column labels are always added, taking description indexes 0 to columns-1, in row 0 of
        // the panel.
        for (int i = 0; i < columns; ++i) {
            texLabel = new PropLabel(label, i);
            texLabel.setTag(this.getPrefix() + texLabel.getTag());
            panel.add(texLabel, 0, i + colOffset);
            colTabStops[i] = i + colOffset; //Line up with new widgets
            colTags[i] = texLabel.getTag();
        }
        panel.setTabStops(colTabStops);

        final String[] rowTags = new String[rows];
        // Row labels use description indexes starting at columns. For example, with 3 columns, row
        // 0 takes index 3 and row 1 takes index 4.
        for (int i = 0; (hasHeaders) && (i < rows); ++i) {
            texLabel = new PropLabel(label, columns + i);
            texLabel.setTag(this.getPrefix() + texLabel.getTag());
            panel.add(texLabel, i + colOffset, 0);
            rowTags[i] = texLabel.getTag();
        }

        // Each edit is labelled for accessibility by both its row and column labels when headers
        // exist, otherwise only by its column label.
        for (int i = 0; i < rows; ++i) {
            for (int j = 0; j < columns; ++j) {
                final PropEdit propEdit = new PropEdit(label, i, j, prop.getAnnotations().getWidgetSize());
                propEdit.setTag(this.getPrefix() + propEdit.getTag());
                final AccessibilityInfo tag = new AccessibilityInfo();
                if (hasHeaders) {
                    tag.setLabelTags(rowTags[i], colTags[j]);
                } else {
                    tag.setLabelTag(colTags[j]);
                }
                propEdit.setAccessibility(tag);
                // Panel row i+1 is used because row 0 always holds the column labels.
                panel.add(propEdit, i + 1, j + colOffset);
            }
            // The unit for matrix row i goes right of the last data column, at column columns +
            // colOffset.
            addMatrixUnit(prop, panel, i, columns + colOffset);
        }

        // The panel fills column+1 columns: 2 with labels beside, 1 with labels above.
        this.container.addFilled(panel, this.row, 0, 1, this.column + 1);
        ++this.row;
    }

    /**
     * Adds one radio button per allowed value in a shared button group. The properties of each
     * value follow directly below their button, added through addProperty with the value's
     * property set as the registry. Only GROUP properties are handled.
     */
    private void addRadioGroup(final PropertyBinding prop) {
        if (prop.getType().equals(Property.PropertyType.GROUP)) {
            final CsButtonGroup group = new CsButtonGroup();
            final String[] values = prop.getCheck().getAllowedValues();
            for (int i = 0; i < values.length; ++i) {
                final PropRadioButton button = new PropRadioButton(prop.getName(), values[i], group);
                this.container.addSpanning(button, this.row++, 0, 1, this.getColumnCount());
                final DescribedProperty choice = (DescribedProperty) prop;
                final PropSet set = choice.getPropSet(values[i]);
                for (final String name : set.getNames()) {
                    this.addProperty(set.getProperty(name), set);
                }
            }
        }
    }

    /**
     * Adds HTML content spanning one row: an editor when the annotation allows several rows,
     * otherwise a label. The editor also receives the flag for editing and links.
     */
    private void addHtml(final PropertyBinding prop, final PropEditorRegistry anon) {
        final String html = prop.getAnnotations().getStringDataInfo().getHtml();
        final boolean supportsMultipleRows = prop.getAnnotations().getStringDataInfo().supportsMultipleRows();
        final boolean supportsEditingAndLinks = prop.getAnnotations().getStringDataInfo().supportsEditingAndLinks();
        final PropWidgetHost widget = supportsMultipleRows
                ? new PropHtmlEditor(prop.getName(), html, supportsEditingAndLinks)
                : new PropHtmlLabel(prop.getName(), html);
        this.container.addSpanning(widget, this.row++, 0, 1, this.getColumnCount());
    }

    /**
     * Adds a text widget spanning one full row. When shown, the label gets a row of its own above
     * it, whatever the labelAbove setting.
     */
    private void addStringWidget(final PropertyBinding prop, boolean autoCompleteOnly) {
        final String label = prop.getName();
        if (prop.getAnnotations().isLabelShown()) {
            final PropLabel texLabel = new PropLabel(label);
            this.container.add(texLabel, this.row++, 0);
        }
        PropTextWidget stringWidget;
        // With string-data info the widget takes its width, height, line mode, wrapping, style and
        // format from it. Otherwise it uses the widget size for both dimensions, single-line, and
        // adds the hint and suggestions.
        if (prop.getAnnotations().getStringDataInfo() != null) {
            final PropAnnotationInfo.StringDataInfo ann = prop.getAnnotations().getStringDataInfo();
            stringWidget = new PropTextWidget(label, ann.getWidth(), ann.getHeight(), ann.isMultiline(),
                    ann.isWrapped(), false, autoCompleteOnly, null);
            stringWidget.setTextStyle(ann.getTextStyle());
            stringWidget.setTextFormat(ann.getTextFormat());
        } else {
            stringWidget = new PropTextWidget(label, prop.getAnnotations().getWidgetSize(),
                    prop.getAnnotations().getWidgetSize(), false, false, true, autoCompleteOnly, null,
                    prop.getAnnotations().getHint(), prop.getAnnotations().getSuggestions());
        }

        // Accessibility is applied only when the annotation defines it, using the result of
        // copy().
        AccessibilityInfo accessibility = prop.getAnnotations().getAccessibility();
        if (null != accessibility) {
            stringWidget.setAccessibility(accessibility.copy());
        }
        this.container.addSpanning(stringWidget, this.row++, 0, 1, this.getColumnCount());
    }

    /**
     * Adds a text block. Its label, when shown, is on its own row when labels are above, otherwise
     * in column 0 of the block's row. The block starts at the field column.
     */
    private void addTextBlock(final PropertyBinding prop) {
        final String label = prop.getName();
        if (prop.getAnnotations().isLabelShown()) {
            final PropLabel texLabel = new PropLabel(label);
            if (this.labelAbove) {
                this.container.addSpanning(texLabel, this.row, 0, 1, this.getColumnCount());
                ++this.row;
            } else {
                this.container.add(texLabel, this.row, 0);
            }
        }
        final PropTextBlock widget = new PropTextBlock(label);
        this.container.addSpanning(widget, this.row++, this.column, 1, this.getColumnCount());
    }

    /**
     * Adds a labelled single edit, then its unit, and uses one row (two when the label is shown
     * above the value).
     */
    public void addEdit(final PropertyBinding prop) {
        final String label = prop.getName();
        if (prop.getAnnotations().isLabelShown()) {
            final PropLabel texLabel = new PropLabel(label);
            if (this.labelAbove) {
                this.container.addSpanning(texLabel, this.row, 0, 1, this.getColumnCount());
                ++this.row;
            } else {
                this.container.add(texLabel, this.row, 0);
            }
        }
        this.addEditWidget(prop, (String) null);
        this.addUnit(prop);
        ++this.row;
    }

    /**
     * Adds an editable list field. Editability comes from the EditFieldInfo annotation, or from
     * EditFieldDefaults when the annotation is missing. Expression info switches to an expression
     * list with column auto-completion.
     */
    public void addEditList(final PropertyBinding prop) {
        final String label = prop.getName();
        if (prop.getAnnotations().isLabelShown()) {
            final PropLabel texLabel = new PropLabel(label);
            if (this.labelAbove) {
                this.container.addSpanning(texLabel, this.row, 0, 1, this.getColumnCount());
                ++this.row;
            } else {
                this.container.add(texLabel, this.row, 0);
            }
        }
        PropAnnotationInfo.EditFieldInfo editField = prop.getAnnotations().getEditFieldInfo();
        boolean creatureEditor = editField == null ? EditFieldDefaults.getInstance().isEditable()
                : editField.isEditable();
        IPropExpressionInfo expr = (IPropExpressionInfo) prop.getAnnotations().getExpressionInfo();
        PropEditField widget;
        if (expr != null) {
            widget = new EntityExpressionList(label, creatureEditor);

            ColumnAutoComplete info = new ColumnAutoComplete(expr);
            ((EntityExpressionList) widget).setBinding(info);
            ((EntityExpressionList) widget).setExpressionInfo(expr);
        } else {
            widget = new PropEditField(label, creatureEditor);
        }
        // Passing true lets addWithDecorations shorten the span in compact mode, which leaves the
        // last column free for the unit added next.
        this.addWithDecorations(prop, widget, true);
        this.addUnit(prop);
        ++this.row;
    }

    /**
     * Adds a tensor editor. It needs an EditFieldInfo annotation and a symmetry from the
     * SymbolInfo annotation, and throws when either is missing. Its size comes from the length of
     * the first row of the property's string matrix.
     */
    public void addTensor(final PropertyBinding prop) {
        final String label = prop.getName();
        if (prop.getAnnotations().isLabelShown()) {
            final PropLabel texLabel = new PropLabel(label);
            if (this.labelAbove) {
                this.container.addSpanning(texLabel, this.row, 0, 1, this.getColumnCount());
                ++this.row;
            } else {
                this.container.add(texLabel, this.row, 0);
            }
        }
        if (prop.getAnnotations().getEditFieldInfo() == null) {
            throw new RuntimeException("Tensor widget requires an EditFieldInfo annotation.");
        }
        PropAnnotationInfo.SymbolInfo symmetryInfo = prop.getAnnotations().getSymbolInfo();
        String symmetry = symmetryInfo != null ? symmetryInfo.getSymmetry() : null;
        if (symmetry == null) {
            throw new NullPointerException("The symmetry property must not be null.");
        }

        IPropExpressionInfo expr = (IPropExpressionInfo) prop.getAnnotations().getExpressionInfo();
        PropTensorEdit tensor;
        if (expr != null) {

            tensor = new EntityExpressionTable(label, symmetry, prop.getStringMatrix()[0].length);

            TableAutoComplete info = new TableAutoComplete(expr);
            ((EntityExpressionTable) tensor).setBinding(info);
            ((EntityExpressionTable) tensor).setExpressionInfo(expr);
        } else {

            tensor = new PropTensorEdit(label, symmetry, prop.getStringMatrix()[0].length);
        }
        this.addWithDecorations(prop, tensor, true);
        this.addUnit(prop);
        ++this.row;
    }

    /**
     * Adds a separator spanning 1 column with labels above and 2 beside; this fixed span does not
     * grow with compact mode.
     */
    public void addSeparator(final PropertyBinding prop) {
        final PropSeparator separator = new PropSeparator(prop.getName());
        this.container.addSpanning(separator, this.row++, 0, 1, this.labelAbove ? 1 : 2);
    }

    /**
     * Lays out a property that has expression info. A table annotation goes to addTable, a
     * multiple edit goes to addArrayEdit, and EXPRESSION_LABEL becomes a label with an expression
     * label widget. Anything else becomes an expression field. The expression info is dereferenced
     * without a null check, so it must be present; addProperty only calls this method in that
     * case.
     */
    public void addExpression(final PropertyBinding prop) {
        final IPropExpressionInfo buttonInfo = (IPropExpressionInfo) prop.getAnnotations().getExpressionInfo();
        if (prop.getAnnotations().getTableInfo() != null) {
            this.addTable(prop, buttonInfo);
        } else if (this.isMultipleEdit(prop)) {
            this.addArrayEdit(prop, buttonInfo);
        } else if (IAnnotation.WidgetType.EXPRESSION_LABEL.equals(prop.getAnnotations().getWidgetType())) {
            final String label = prop.getName();
            PropPanel anonPanel = new PropPanel(prop.getName() + "_anon_expr_panel");
            anonPanel.flat();

            PropLabel lbl = new PropLabel(label);
            anonPanel.add(lbl, 0, 0);
            anonPanel.setHorizontalSpacing(1);
            anonPanel.setVerticalSpacing(0);

            ExpressionLabelWidget expr = new ExpressionLabelWidget(label);
            ExpressionInfo.ExprType type = ExpressionInfo.ExprType.SINGLE;
            // The expression type defaults to SINGLE when the info gives none; the same default is
            // used in both branches below.
            if (buttonInfo.getExprType() != null) {
                type = buttonInfo.getExprType();
            }

            expr.setExprInfo(buttonInfo);
            expr.setBinding(new PropExpressionMenus(buttonInfo, type));
            anonPanel.add(expr, 0, 1);
            this.container.addFilled(anonPanel, this.row, this.column, 1, this.getColumnCount());
            ++this.row;
        } else {
            final String label = prop.getName();
            // Despite its name, this holds the column where the expression widget goes. It starts
            // at the field column and may be replaced by placeSymbol.
            int row = this.column;

            // TEXT_AREA widgets get an ExpressionFieldWidget sized from the string-data info
            // instead of a single-line expression edit.
            final boolean autoCompleteOnly = prop.getAnnotations().getWidgetType()
                    .equals(IAnnotation.WidgetType.TEXT_AREA);

            // When the info's expression type is for the physics builder, the label is placed the
            // normal way and the widget goes in the column from placeSymbol. With labels beside,
            // the widget then shares the label's row.
            if (Optional.ofNullable(buttonInfo.getExprType())
                    .filter(type -> type.isForPhysicsBuilder())
                    .isPresent()) {
                if (prop.getAnnotations().isLabelShown()) {
                    final PropLabel texLabel = new PropLabel(label);
                    if (this.labelAbove) {
                        this.container.addSpanning(texLabel, this.row, 0, 1, this.getColumnCount());
                        ++this.row;
                    } else {
                        this.container.add(texLabel, this.row, 0);
                    }
                }
                row = this.placeSymbol(prop);
            } else {
                // Otherwise the label goes inside a small panel that takes a row of its own
                // starting at the field column, and the expression widget goes on the next row.
                PropPanel anonPanel = new PropPanel(prop.getName() + "_anon_expr_panel");
                anonPanel.flat();
                if (prop.getAnnotations().isLabelShown()) {
                    PropLabel lbl = new PropLabel(label);
                    anonPanel.add(lbl, 0, 0);
                }

                anonPanel.setHorizontalSpacing(1);
                anonPanel.setVerticalSpacing(0);

                anonPanel.setTabStops(6);

                this.container.addFilled(anonPanel, this.row, this.column, 1, this.getColumnCount());
                ++this.row;
            }

            if (autoCompleteOnly) {
                PropAnnotations annotation = prop.getAnnotations();
                final ExpressionFieldWidget field = new ExpressionFieldWidget(label,
                        annotation.getStringDataInfo().getWidth(), annotation.getStringDataInfo().getHeight());
                ExpressionInfo.ExprType type = ExpressionInfo.ExprType.SINGLE;
                if (buttonInfo.getExprType() != null) {
                    type = buttonInfo.getExprType();
                }
                field.setExprInfo(buttonInfo);
                PropExpressionMenus input = new PropExpressionMenus(buttonInfo, type);
                field.setBinding(input);
                this.container.addSpanning(field, this.row++, row, 1, this.getColumnCount());
            } else {
                EntityExpressionWidget entWidget = new EntityExpressionWidget(label,
                        prop.getAnnotations().getWidgetSize());
                ExpressionInfo.ExprType type = ExpressionInfo.ExprType.SINGLE;
                if (buttonInfo.getExprType() != null) {
                    type = buttonInfo.getExprType();
                }
                entWidget.setExprInfo(buttonInfo);

                PropExpressionMenus input = new PropExpressionMenus(buttonInfo, type);
                entWidget.setBinding(input);
                // EQUATION widgets are wrapped by addEquation with an action button. Note that
                // addEquation advances the row itself.
                if (IAnnotation.WidgetType.EQUATION == prop.getAnnotations().getWidgetType()) {
                    this.addEquation(prop, entWidget);
                } else {
                    this.container.add(entWidget, this.row++, row);
                }
            }
        }

    }

    /**
     * Adds a read-only label for the property's value. When the expression info asks for a button,
     * an ExpressionLabelPanel fills the row below the label. Otherwise a value label starts at the
     * field column. Either way the method ends by moving one row down.
     */
    public void addLabel(final PropertyBinding prop) {
        final String label = prop.getName();
        if (prop.getAnnotations().getExpressionInfo() != null
                && ((IPropExpressionInfo) prop.getAnnotations().getExpressionInfo()).isButton()) {
            if (prop.getAnnotations().isLabelShown()) {
                final PropLabel texLabel = new PropLabel(prop.getName(), false, false);
                texLabel.setTag(this.getPrefix() + texLabel.getTag());
                this.container.add(texLabel, this.row, 0);
                ++this.row;
            }

            final ExpressionLabelPanel buttonWidget = new ExpressionLabelPanel(prop, false);
            this.container.addFilled(buttonWidget, this.row, 0, 1, this.getColumnCount());
        } else {
            if (prop.getAnnotations().isLabelShown()) {
                final PropLabel texLabel = new PropLabel(label, false, false);
                texLabel.setTag(this.getPrefix() + texLabel.getTag());
                this.container.add(texLabel, this.row, 0);
                if (this.labelAbove) {
                    ++this.row;
                }
            }

            // The last argument selects the switch style, which is used only for SWITCH_LABEL
            // widgets.
            PropWidgetHost switchWidget = new PropLabel(label, true,
                    prop.getAnnotations().getWidgetType() == IAnnotation.WidgetType.SWITCH_LABEL);
            switchWidget.setTag(getPrefix() + switchWidget.getTag());
            this.container.addSpanning(switchWidget, this.row, this.column, 1, this.getColumnCount());
        }
        ++this.row;
    }

    /**
     * Adds one row holding an optional image followed by a state label, both in a flat panel that
     * spans the full width.
     */
    public void addImageLabel(final PropertyBinding prop, final PropEditorRegistry registry) {
        final String propName = prop.getName();
        final PropPanel internalPanel = new PropPanel(propName + "_internal");
        internalPanel.flat();

        int column = 0;

        if (prop.getAnnotations().hasImage()) {
            final PropImage check = new PropImage(prop.getName(), false, true);
            internalPanel.add(check, 0, column++);
        }

        final PropLabel stateLabel = new PropLabel(propName, true, false);
        internalPanel.addSpanning(stateLabel, 0, column, 1, 1);

        this.container.addFilled(internalPanel, this.row, 0, 1, this.getColumnCount());
        ++this.row;
    }

    /**
     * Adds a physical-quantity editor: a single-value widget for SINGLE, and a quantity table for
     * every other supported type, with a toolbar for the table's actions when there are any.
     * Unsupported types throw.
     */
    private void addPhysicalQuantity(final PropertyBinding prop, final PropEditorRegistry registry) {
        final String propName = prop.getName();

        PropAnnotationInfo.PhysicalQuantityInfo quantityInfo = prop.getAnnotations().getPhysicalQuantityInfo();
        PropAnnotationInfo.PhysicalQuantityInfo.Type type = quantityInfo.getType();
        // SINGLE widgets show no separate property label.
        boolean noPropertyLabel = type == PropAnnotationInfo.PhysicalQuantityInfo.Type.SINGLE;

        // Spacing and top alignment are set on the shared container, so they also apply to widgets
        // added later.
        this.container.resetSpacing();
        this.container.alignTop();
        int propertySpan = getColumnCount();

        if (prop.getAnnotations().isLabelShown() && !noPropertyLabel) {
            final PropLabel texLabel = new PropLabel(propName);
            if (this.labelAbove) {
                this.container.addSpanning(texLabel, this.row, 0, 1, propertySpan);
                ++this.row;
            } else {
                this.container.add(texLabel, this.row, 0);
            }
        }

        final PropPanel panel = new PropPanel(propName + "_quantity");
        final List<CsAction> actions = new ArrayList<CsAction>();

        PropControl mainWidget;
        switch (type) {
        case SCALAR:
        case SCALAR_PLAIN:
        case SPECIFIED:
        case SPECIFIED_COMPACT:
        case TABLE:

        case TABLE_READONLY:

        case TABLE_WITH_TAGS:

        case TABLE_WITH_UNITS:
            mainWidget = this.createQuantityTable(prop, registry, actions);
            break;
        case SINGLE:
            mainWidget = new PhysicalQuantityPropWidget(prop);
            break;
        default:
            throw new RuntimeException("Internal error");
        }

        panel.setTabStops(new int[] {
                0
        });
        panel.flat();
        panel.add(mainWidget, 0, 0);

        // Only table types can fill the action list, through createQuantityTable, so a SINGLE
        // widget never reaches this switch and the cast to QuantityPropTable below holds.
        if (!actions.isEmpty()) {
            panel.setGap(4);
            switch (type) {
            case SCALAR:
            case SCALAR_PLAIN:
            case SPECIFIED:
            case SPECIFIED_COMPACT:
            case TABLE:

            case TABLE_READONLY:

            case TABLE_WITH_TAGS:

            case TABLE_WITH_UNITS: {
                // The toolbar's update turns each action on or off through the disabled-actions
                // annotation, asking by the action's position in the list.
                final PropToolBar actionRow = new PropToolBar(prop, (MphDesktopWindow) this.window) {
                    @Override
                    public void update() {
                        super.update();
                        final PropAnnotationInfo.DisabledActionsInfo disabledInfo = this.getProperty()
                                .getAnnotations().getPhysicalQuantityInfo().getDisabledActions();
                        if (disabledInfo != null) {
                            int index = 0;
                            // The index matches the order createQuantityTable uses: 0 is the
                            // quantity action, 1 the unit or tag action, 2 the reset-tag action.
                            for (CsAction action : actions) {
                                action.setEnabled(!disabledInfo.isDisabled(index++, this.getProperty()));
                            }
                        }
                    }
                };
                panel.add(actionRow, 0, 1);
                ((QuantityPropTable) mainWidget).setToolBar(actionRow);
                // The quantity actions are the row's buttons and the table's actions (a double-click runs the quantity action).
                actionRow.addActions(actions);
                ((QuantityPropTable) mainWidget).setContainer(new ActionContainer(actions));
                break;
            }
            default:
                throw new FlException("Internal error");
            }
        }

        // With labels above, the panel fills a row of its own across the full span. Otherwise it
        // goes in column 1 of the current row.
        if (this.labelAbove) {
            this.container.setHorizontalSpacing(1);
            this.container.addFilled(panel, this.row++, 0, 1, propertySpan);
        } else {
            // Without a property label, fill the first column so the quantity stays in the second one
            if (!prop.getAnnotations().isLabelShown()) {
                this.container.setHorizontalSpacing(0);
                this.container.add(new CsLabel(""), this.row, 0);
            }
            this.container.setHorizontalSpacing(1);
            this.container.add(panel, this.row++, 1);
        }
    }

    /**
     * Creates the quantity table and fills the actions list. When the annotation has actions there
     * is always a QUANTITY action; TABLE_WITH_UNITS adds UNIT (2 actions in total) and
     * TABLE_WITH_TAGS adds TAG and RESETTAG (3 in total). All of them share one cell callback and
     * the three editing-disabled flags.
     */
    private PropControl createQuantityTable(final PropertyBinding prop, final PropEditorRegistry registry,
            final List<CsAction> actions) {
        final PropAnnotationInfo.PhysicalQuantityInfo quantityInfo = prop.getAnnotations().getPhysicalQuantityInfo();
        final PropAnnotationInfo.PhysicalQuantityInfo.Type type = quantityInfo.getType();
        final QuantityPropTable widget = new QuantityPropTable(prop);

        final QuantityCellConsumer callback = new QuantityCellConsumer(this, widget,
                registry, prop, quantityInfo, type);

        boolean quantityEditingDisabled = quantityInfo.isQuantityEditingDisabled();
        boolean unitEditingDisabled = quantityInfo.isUnitEditingDisabled();
        boolean tagEditingDisabled = quantityInfo.isTagEditingDisabled();

        if (quantityInfo.hasActions()) {
            actions.add(new PhysicalQuantityPropActions(PhysicalQuantityPropActions.Type.QUANTITY,
                    quantityInfo.getQuantityActionInfo(), quantityEditingDisabled,
                    unitEditingDisabled, tagEditingDisabled, callback));

            if (type == PropAnnotationInfo.PhysicalQuantityInfo.Type.TABLE_WITH_UNITS) {
                actions.add(new PhysicalQuantityPropActions(PhysicalQuantityPropActions.Type.UNIT,
                        quantityInfo.getColumnActionInfo(), quantityEditingDisabled,
                        unitEditingDisabled, tagEditingDisabled, callback));
            } else if (type == PropAnnotationInfo.PhysicalQuantityInfo.Type.TABLE_WITH_TAGS) {
                actions.add(new PhysicalQuantityPropActions(PhysicalQuantityPropActions.Type.TAG,
                        quantityInfo.getColumnActionInfo(), quantityEditingDisabled,
                        unitEditingDisabled, tagEditingDisabled, callback));
                actions.add(new PhysicalQuantityPropActions(PhysicalQuantityPropActions.Type.RESETTAG,
                        quantityInfo.getColumnActionInfo(), quantityEditingDisabled,
                        unitEditingDisabled, tagEditingDisabled, callback));
            }

        }

        return widget;
    }

    /**
     * Returns the default for column index of a quantity table. For STRING properties the index
     * selects a key from the dependencies: the property's own default when the key is its own
     * name, otherwise the default of the property registered under that key, or null when there is
     * none. For TABLE properties it is entry index of the new-row template. For other types it is
     * null. The index must be within the key or row array.
     */
    static String findDefaultValue(final PropEditorRegistry registry, final PropertyBinding prop,
            final PropAnnotationInfo.PhysicalQuantityInfo quantityInfo, final int index) {
        switch (prop.getType()) {
        case STRING:

        {
            final String dependency = quantityInfo.getDependencies().getKeys(false)[index];

            if (dependency.equals(prop.getName())) {
                return prop.getDefault();
            }
            final PropertyBinding depProp = registry.getFromAllProperty(dependency);
            return depProp != null ? depProp.getDefault() : null;
        }

        case TABLE:
            return prop instanceof PropAnnotationInfo.TableInfo.NewRowSource
                    ? ((PropAnnotationInfo.TableInfo.NewRowSource) prop).getNewTableRow()[index] : null;

        default:
            return null;
        }

    }

    /**
     * Writes a string value into a ParameterContainer or a PropFeature; for any other holder the
     * call does nothing.
     */
    static void setContainerProperty(final PropertyHolder container, final String propName,
            final String value) {
        if (container instanceof ParameterContainer) {
            ((ParameterContainer) container).set(propName, value);
        } else if (container instanceof PropFeature) {
            ((PropFeature) container).set(propName, value);
        }
    }

    /**
     * Adds a value label in orange-red, in a panel that spans one full-width row.
     */
    public void addErrorLabel(final PropertyBinding prop, final PropEditorRegistry registry) {
        final String propName = prop.getName();
        final PropWidgetHost expressionLabel = new PropLabel(propName, true, false);
        expressionLabel.setForeground(CsColor.ORANGERED);

        final PropPanel internalPanel = new PropPanel(propName + "_internal");
        internalPanel.addSpanning(expressionLabel, 0, 0, 1, 1);

        this.container.addFilled(internalPanel, this.row, 0, 1, this.getColumnCount());
        ++this.row;
    }

    /**
     * Adds an image or name label followed by a state label on one row. When the label is hidden
     * it uses addLabel instead, which then shows only the value label.
     */
    public void addStateLabel(final PropertyBinding prop) {
        final String propName = prop.getName();

        if (!prop.getAnnotations().isLabelShown()) {
            this.addLabel(prop);
            return;
        }

        final PropPanel internalPanel = new PropPanel(propName + "_internal");
        internalPanel.flat();

        if (prop.getAnnotations().hasImage()) {
            final PropImage check = new PropImage(propName);
            internalPanel.add(check, 0, 0);
            final PropLabel stateLabel = new PropLabel(propName, true, false);
            internalPanel.add(stateLabel, 0, 1);
        } else {
            final PropLabel nameLabel = new PropLabel(propName, false, false);
            internalPanel.add(nameLabel, 0, 0);
            final PropLabel stateLabel = new PropLabel(propName, true, false);
            internalPanel.add(stateLabel, 0, 1);
        }

        this.container.addFilled(internalPanel, this.row, 0, 1, this.getColumnCount());
        ++this.row;
    }

    /**
     * Adds a label and a scalar or per-item value widget, then its unit, and uses one row (two
     * with the label above).
     */
    public void addValueWidget(final PropertyBinding prop) {
        final String label = prop.getName();
        PropWidgetHost texLabel = null;
        if (prop.getAnnotations().isLabelShown()) {
            PropAnnotationInfo.TexInfo texInfo = prop.getAnnotations().getTexInfo();
            // Label choice: without array items, a plain label or a TeX symbol; with array items,
            // the indexed version of either for itemIndex.
            if (prop.getAnnotations().getArrayItems() == null) {
                if (texInfo == null) {
                    texLabel = new PropLabel(label);
                } else {
                    texLabel = new PropSymbol(prop.getName(), texInfo.useLaTex());
                }
            } else if (texInfo == null) {
                texLabel = new PropLabel(label, this.itemIndex);
            } else {
                texLabel = new PropSymbol(prop.getName(), texInfo.useLaTex(), this.itemIndex);
            }
            if (this.labelAbove) {
                this.container.addSpanning(texLabel, this.row, 0, 1, this.getColumnCount());
                ++this.row;
            } else {
                this.container.add(texLabel, this.row, 0);
            }
        } else if (!this.labelAbove) {
            //Align with other properties
            CsLabel l = new CsLabel("");
            this.container.add(l, this.row, 0);
        }
        // Widget choice: allowed values give a combo, a per-item ArrayItemCheck gives an indexed
        // combo labelled by the label's tag, and anything else goes to addEditWidget, which also
        // receives that tag when a label exists.
        if (prop.getAnnotations().getArrayItems() == null) {
            if (prop.getCheck().getAllowedValues() != null) {
                final PropCombo combo = PropWidgetFactory.createCombo(prop, false);
                this.addWithDecorations(prop, combo, false);
            } else {
                this.addEditWidget(prop, (String) null);
            }
        } else if (prop.getCheck() instanceof ArrayItemCheck && ((ArrayItemCheck) prop.getCheck()).isPerItem()) {
            PropCombo combo = PropWidgetFactory.createIndexedCombo(prop, false, this.itemIndex);
            this.addWithDecorations(prop, combo, false);
            if (texLabel != null) {
                AccessibilityInfo tag = new AccessibilityInfo();
                tag.setLabelTag(texLabel.getTag());
                combo.setAccessibility(tag);
            }
        } else {
            this.addEditWidget(prop, texLabel != null ? texLabel.getTag() : null);
        }
        this.addUnit(prop);
        ++this.row;
    }

    /**
     * Adds a vector input panel in the field column. Action and associated buttons follow only
     * when the check has allowed values.
     */
    private void addList(final PropertyBinding prop) {
        final String label = prop.getName();
        if (prop.getAnnotations().isLabelShown()) {
            final PropLabel texLabel = new PropLabel(label);
            this.container.add(texLabel, this.row, 0);
            if (this.labelAbove) {
                ++this.row;
            }
        }
        final VectorInputPanel list = new VectorInputPanel(prop, this.groupNames, this.window);
        this.container.add(list, this.row, this.column);
        if (prop.getCheck().getAllowedValues() != null) {
            this.addListDecorations(prop);
        }
        ++this.row;
    }

    /**
     * Places the value editor on the current row without advancing it; callers handle the row and
     * the unit. A button-style expression gets an input panel; otherwise choice info decides
     * between the edit paths and the choice edits. The editor spans from its start column to the
     * end of the grid, for example from column 1 to 2, a span of 1, with labels beside and not
     * compact.
     */
    private void addEditWidget(final PropertyBinding prop, final String propertyLabelTag) {
        final IAnnotation.WidgetSize width = prop.getAnnotations().getWidgetSize();
        final String label = prop.getName();
        boolean hasSideEffects = hasSideEffects(prop);
        boolean decisionWidget = false;
        // An explicit use-list-widget annotation decides. Without one, DOUBLE_ARRAY and
        // DOUBLE_MATRIX get the list-style vector panel.
        if (prop.getAnnotations().getUseListWidget() != null) {
            decisionWidget = prop.getAnnotations().getUseListWidget();
        } else {
            decisionWidget = Property.PropertyType.DOUBLE_ARRAY == prop.getType()
                    || Property.PropertyType.DOUBLE_MATRIX == prop.getType();
        }
        IPropExpressionInfo propertyItemInfo = (IPropExpressionInfo) prop.getAnnotations().getExpressionInfo();
        if (propertyItemInfo != null && propertyItemInfo.isButton()) {
            final ExpressionInputPanel buttonWidget = new ExpressionInputPanel(prop, this.groupNames);
            final int row = this.placeSymbol(prop);
            this.container.addFilled(buttonWidget, this.row, row, 1, this.getColumnCount() - row);
        } else if (prop.getAnnotations().getChoiceInfo() == null) {
            // For an array item, DOUBLE_ARRAY gets an edit for that one index and DOUBLE_MATRIX a
            // vector panel for that one row. Other property types add nothing here.
            if (this.itemIndex != -1) {
                if (Property.PropertyType.DOUBLE_ARRAY.equals(prop.getType())) {
                    final PropEdit edit = new PropEdit(label, this.itemIndex, width);
                    this.addWithDecorations(prop, edit, true);
                    if (propertyLabelTag != null) {
                        AccessibilityInfo tag = new AccessibilityInfo();
                        tag.setLabelTag(propertyLabelTag);
                        edit.setAccessibility(tag);
                    }
                } else if (Property.PropertyType.DOUBLE_MATRIX.equals(prop.getType())) {
                    final PropVectorInputPanel item = new PropVectorInputPanel(prop, this.itemIndex, this.groupNames, null);
                    final int row = this.placeSymbol(prop);
                    this.container.addFilled(item, this.row, row, 1, this.getColumnCount() - row);
                    this.addListDecorations(prop);
                }
            } else if (decisionWidget) {
                // The vector panel gets a default expression info unless expressions are disabled.
                if (propertyItemInfo == null && !prop.getAnnotations().isExpressionDisabled()) {
                    propertyItemInfo = new DoublePropExpressionInfo();
                }
                final PropVectorInputPanel item = new PropVectorInputPanel(prop, this.groupNames, propertyItemInfo);
                final int row = this.placeSymbol(prop);
                this.container.addFilled(item, this.row, row, 1, this.getColumnCount() - row);
                this.addListDecorations(prop);
            } else {
                // For the single-edit path, a DOUBLE without expression info gets a default one
                // unless expressions are disabled. An expression widget is used only when the info
                // reports isAddAutoCompleteOnly; otherwise a plain edit is made, with multi-line,
                // password and monospace settings taken from the annotations.
                final boolean multiLine = prop.getAnnotations().getWidgetType() == IAnnotation.WidgetType.MULTILINE_EDIT;
                final boolean autoCompleteOnly = prop.getAnnotations().isAutoCompleteEdit();
                if (propertyItemInfo == null && (prop.getType() == Property.PropertyType.DOUBLE)
                        && !prop.getAnnotations().isExpressionDisabled()) {
                    propertyItemInfo = new DoublePropExpressionInfo();
                }
                PropEdit property;
                if (null != propertyItemInfo && propertyItemInfo.isAddAutoCompleteOnly()) {
                    EntityExpressionWidget expressionWidget = new EntityExpressionWidget(label, width);
                    ExpressionInfo.ExprType type = ExpressionInfo.ExprType.SINGLE;
                    if (propertyItemInfo.getExprType() != null) {
                        type = propertyItemInfo.getExprType();
                    }
                    expressionWidget.setExprInfo(propertyItemInfo);
                    PropExpressionMenus input = new PropExpressionMenus(propertyItemInfo, type);
                    expressionWidget.setBinding(input);
                    property = expressionWidget;
                } else {
                    property = new PropEdit(label, width, multiLine, autoCompleteOnly);
                }
                if (prop.getAnnotations().getWidgetType() == IAnnotation.WidgetType.PASSWORD_EDIT) {
                    property.setPassword(true);
                }
                if (prop.getAnnotations().isMonospace()) {
                    property.setMonospace(true);
                }
                this.addWithDecorations(prop, property, true);
            }
        } else {
            // With choice info, side effects select an ActionListEdit and their absence a
            // FileBrowseEdit. Both span from the field column.
            if (hasSideEffects) {
                final ActionListEdit choiceEdit = new ActionListEdit(label, width,
                        prop.getAnnotations().getChoiceInfo());
                this.container.addSpanning(choiceEdit, this.row, this.column, 1, this.getColumnCount());
            } else {
                FileBrowseEdit choiceEdit = new FileBrowseEdit(label, width, prop.getAnnotations().getChoiceInfo());
                this.container.addSpanning(choiceEdit, this.row, this.column, 1, this.getColumnCount());
            }
        }
    }

    /**
     * Adds the unit label for one matrix row inside the matrix panel, at panel row row+1 below the
     * column labels. A label with the same item tag already among the container's decorations
     * suppresses it. The check's unit comes first; otherwise a custom label is made from the
     * annotation's unit text.
     */
    private void addMatrixUnit(final PropertyBinding prop, final PropPanel panel, final int row, final int column) {
        if (!this.hasWidget(PropUnitLabel.tagForItem(prop.getName(), row))) {
            if (prop.getCheck().getUnit() != null) {
                final PropUnitLabel unit = new PropUnitLabel(prop.getName(), row, this.groupNames);
                unit.setTag(this.getPrefix() + unit.getTag());
                panel.add(unit, row + 1, column);
            } else if (prop.getAnnotations().getUnitText() != null) {
                final PropUnitLabel unit = new PropUnitLabel(prop.getAnnotations().getUnitText(), row,
                        this.groupNames);
                unit.setTag(this.getPrefix() + unit.getTag());
                unit.setCustom(true);
                panel.add(unit, row + 1, column);
            }
        }
    }

    /**
     * Looks only at the container's decorations, and casts each of their widgets to
     * PropWidgetHost.
     */
    private boolean hasWidget(final String tag) {
        for (final Object dec : this.container.getDecorations()) {
            for (final Object decWidget : ((PropDecoration) dec).getWidgets()) {
                // The unit methods use this match to skip adding a second unit label with the same
                // tag.
                if (tag.equals(((PropWidgetHost) decWidget).getTag())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the unit label for one array component in column getColumnCount(), right of the value
     * span. The same tag check, unit and custom-text rules as addMatrixUnit apply.
     */
    private void addArrayUnit(final PropertyBinding prop, final int row) {
        if (!this.hasWidget(PropUnitLabel.tagForItem(prop.getName(), row))) {
            if (prop.getCheck().getUnit() != null) {
                final PropUnitLabel unit = new PropUnitLabel(prop.getName(), row, this.groupNames);
                this.container.add(unit, this.row, this.getColumnCount());
            } else if (prop.getAnnotations().getUnitText() != null) {
                final PropUnitLabel unit = new PropUnitLabel(prop.getAnnotations().getUnitText(), row,
                        this.groupNames);
                unit.setCustom(true);
                this.container.add(unit, this.row, this.getColumnCount());
            }
        }
    }

    /**
     * Adds the property's unit label unless it is suppressed, or the property is a whole
     * DOUBLE_ARRAY (those get per-component units in addArrayUnit), or a label with the same tag
     * already exists. In compact mode it takes the last grid column (3 of 0 to 3 with labels
     * beside); otherwise the column just after the grid (2 with labels beside).
     */
    private void addUnit(final PropertyBinding prop) {
        final UnitCheck unit = prop.getCheck().getUnit();
        if (unit != null && !unit.noUnitLabel() && (!Property.PropertyType.DOUBLE_ARRAY.equals(prop.getType())
                || this.itemIndex >= 0)) {
            if (!this.hasWidget(PropUnitLabel.tagForProperty(prop.getName()))) {
                final PropUnitLabel unitWidget = new PropUnitLabel(prop.getName(), this.groupNames);
                this.container.add(unitWidget, this.row,
                        this.compact ? this.getColumnCount() - 1 : this.getColumnCount());
            }
        }
    }

    /**
     * Adds an action list edit in the field column, with an empty filler in column 0 taking the
     * label's place.
     */
    private void addActionList(final PropertyBinding prop) {
        this.container.add(new CsFiller(1, 1), this.row, 0);
        final ActionListEdit edit = new ActionListEdit(prop.getName(), prop.getAnnotations().getWidgetSize(),
                prop.getAnnotations().getBrowseInfo());
        this.container.add(edit, this.row, this.column);
        ++this.row;
    }

    /**
     * Adds a label and an action list edit with the default size and no browse info for a name
     * that has no property binding of its own.
     */
    private void addNamedActionList(final String label) {
        this.container.add(new PropLabel(label), this.row, 0);
        final ActionListEdit edit = new ActionListEdit(label, IAnnotation.WidgetSize.DEFAULT, null);
        this.container.add(edit, this.row, this.column);
        ++this.row;
    }

    /**
     * Adds a labelled combo and returns it so that callers such as addCardPanel can attach a card
     * panel. The unit label is added only when the unit is to be shown, the check has one and
     * there are no side effects; with side effects, addWithDecorations draws the unit inside its
     * button panel.
     */
    public PropCombo addCombo(final PropertyBinding prop, final boolean emphasizeUnit) {
        final String label = prop.getName();
        if (prop.getAnnotations().isLabelShown()) {
            final PropLabel texLabel = new PropLabel(label);
            if (this.labelAbove) {
                this.container.addSpanning(texLabel, this.row, 0, 1, this.getColumnCount());
                ++this.row;
            } else {
                this.container.add(texLabel, this.row, 0);
            }
        }
        PropCombo combo = prop.getAnnotations().getArrayItems() == null
                ? PropWidgetFactory.createCombo(prop, emphasizeUnit)
                : PropWidgetFactory.createIndexedCombo(prop, emphasizeUnit, this.itemIndex);
        boolean unit = emphasizeUnit && null != prop.getCheck().getUnit()
                && !hasSideEffects(prop);
        this.addWithDecorations(prop, combo, unit);
        if (unit) {
            this.addUnit(prop);
        }
        ++this.row;
        return combo;
    }

    /**
     * GROUP properties become card groups; every other type becomes a plain combo.
     */
    public void addChoice(final PropertyBinding prop) {
        if (prop.getType() == Property.PropertyType.GROUP) {
            this.addCardGroup(prop);
        } else {
            this.addCombo(prop, false);
        }
    }

    /**
     * Adds a list box spanning one full row, with its label on its own row above. The ListBoxInfo
     * annotation must exist. A fixed size from it also sets the container's vertical spacing to 0;
     * otherwise the widget size is used for both dimensions and the spacing is set to 1.
     */
    public void addListBox(final PropertyBinding prop, final AbstractCsListBox.SelectionMode selectionMode) {
        final String label = prop.getName();
        if (prop.getAnnotations().isLabelShown()) {
            final PropLabel texLabel = new PropLabel(label);
            this.container.add(texLabel, this.row++, 0);
        }
        IAnnotation.WidgetSize width = prop.getAnnotations().getWidgetSize();
        IAnnotation.WidgetSize height = prop.getAnnotations().getWidgetSize();
        PropAnnotationInfo.ListBoxInfo list = prop.getAnnotations().getListBoxInfo();

        if (list.hasFixedSize()) {
            this.container.setVerticalSpacing(0);
            width = list.getWidth();
            height = list.getHeight();
        } else {
            this.container.setVerticalSpacing(1);
        }
        final PropListBox listBox = new PropListBox(label, width, height, selectionMode, list.isSortable(),
                list.isEditable());
        this.container.addSpanning(listBox, this.row++, 0, 1, this.getColumnCount());
    }

    /**
     * Adds selection trees spanning one full row, with the label on a row above, using the widget
     * size for both dimensions and the annotation's hint.
     */
    public void addSelectionTrees(final PropertyBinding prop) {
        final String label = prop.getName();
        if (prop.getAnnotations().isLabelShown()) {
            final PropLabel texLabel = new PropLabel(label);
            this.container.add(texLabel, this.row++, 0);
        }
        this.container.setVerticalSpacing(1);
        final IAnnotation.WidgetSize height = prop.getAnnotations().getWidgetSize();
        final IAnnotation.WidgetSize width = prop.getAnnotations().getWidgetSize();
        final PropSelectionTrees selectionTrees = new PropSelectionTrees(label, height, width,
                prop.getAnnotations().getHint());
        this.container.addSpanning(selectionTrees, this.row++, 0, 1, this.getColumnCount());
    }

    /**
     * Adds a list box for a property or one of its items. The label goes in column 0 of the
     * current row; the list-box branches then move to the next row so the box sits below it, while
     * the edit-widget branches keep the label's row.
     */
    public void addItemListBox(final PropertyBinding prop, final AbstractCsListBox.SelectionMode selectionMode) {
        final String label = prop.getName();
        boolean noBuiltInLabel = false;
        PropLabel texLabel = null;
        if (prop.getAnnotations().isLabelShown()) {
            if (prop.getAnnotations().getArrayItems() == null) {
                texLabel = new PropLabel(label);
            } else {
                texLabel = new PropLabel(label, this.itemIndex);
            }
            this.container.add(texLabel, this.row, 0);
            noBuiltInLabel = true;
        }
        if (prop.getAnnotations().getArrayItems() == null) {
            if (prop.getCheck().getAllowedValues() != null) {
                if (noBuiltInLabel) {
                    ++this.row;
                }
                IAnnotation.WidgetSize width = prop.getAnnotations().getWidgetSize();
                IAnnotation.WidgetSize height = prop.getAnnotations().getWidgetSize();
                PropAnnotationInfo.ListBoxInfo list = prop.getAnnotations().getListBoxInfo();

                if (list.hasFixedSize()) {
                    this.container.setVerticalSpacing(0);
                    width = list.getWidth();
                    height = list.getHeight();
                } else {
                    this.container.setVerticalSpacing(1);
                }
                final PropListBox listBox = new PropListBox(label, width, height, selectionMode, list.isSortable(),
                        list.isEditable());
                this.container.addSpanning(listBox, this.row++, 0, 1, this.getColumnCount());
            } else {
                this.addEditWidget(prop, (String) null);
            }
        } else if (prop.getCheck() instanceof ArrayItemCheck && ((ArrayItemCheck) prop.getCheck()).isPerItem()) {
            if (noBuiltInLabel) {
                ++this.row;
            }
            IAnnotation.WidgetSize width = prop.getAnnotations().getWidgetSize();
            IAnnotation.WidgetSize height = prop.getAnnotations().getWidgetSize();
            PropAnnotationInfo.ListBoxInfo list = prop.getAnnotations().getListBoxInfo();

            if (list.hasFixedSize()) {
                this.container.setVerticalSpacing(0);
                width = list.getWidth();
                height = list.getHeight();
            } else {
                this.container.setVerticalSpacing(1);
            }
            final PropListBox listBox = new PropListBox(label, width, height, selectionMode, list.isSortable(),
                    list.isEditable(), this.itemIndex);
            this.container.addSpanning(listBox, this.row++, 0, 1, this.getColumnCount());
            if (noBuiltInLabel) {
                AccessibilityInfo tag = new AccessibilityInfo();
                tag.setLabelTag(texLabel.getTag());
                listBox.setAccessibility(tag);
            }
        } else {
            this.addEditWidget(prop, texLabel != null ? texLabel.getTag() : null);
        }
    }

    /**
     * Adds an annotation list widget of the kind named by the list-box type annotation, spanning
     * one full row. An unknown type throws. Read-only properties are made read-only in the widget.
     * Sizing follows the same rules as addListBox.
     */
    public void addListWidget(final PropertyBinding prop) {
        final String label = prop.getName();
        if (prop.getAnnotations().isLabelShown()) {
            final PropLabel texLabel = new PropLabel(label);
            this.container.addSpanning(texLabel, this.row++, 0, 1, this.getColumnCount());
        }
        IAnnotation.WidgetSize width = prop.getAnnotations().getWidgetSize();
        IAnnotation.WidgetSize height = prop.getAnnotations().getWidgetSize();
        PropAnnotationInfo.ListBoxInfo list = prop.getAnnotations().getListBoxInfo();

        if (list.hasFixedSize()) {
            this.container.setVerticalSpacing(0);
            width = list.getWidth();
            height = list.getHeight();
        } else {
            this.container.setVerticalSpacing(1);
        }
        AnnotationWidget shapesWidget;
        switch (prop.getAnnotations().getListBoxType()) {
        case DEFAULT:
            shapesWidget = new AnnotationWidget(label, width, height);
            break;
        case SELECTION:
            shapesWidget = new SelectionListBoxWidget(label, width, height);
            break;
        case GEOM_SELECTION:
            shapesWidget = new PrecedingStateWidget(label, width, height);
            break;
        default:
            throw new IllegalStateException("Unknown list box type.");
        }
        if (prop.getAnnotations().isReadOnly()) {
            shapesWidget.makeReadOnly();
        }
        this.container.addSpanning(shapesWidget, this.row++, 0, 1, this.getColumnCount());
    }

    /**
     * Adds a table that spans the full grid width.
     */
    public void addTable(final PropertyBinding prop, final IPropExpressionInfo buttonInfo) {
        this.addTableSpanning(prop, buttonInfo, this.getColumnCount());
    }

    /**
     * Uses the property name as both label and tag, draws no vertical separator and uses the wider
     * inner spacing.
     */
    public void addTableSpanning(final PropertyBinding prop, final IPropExpressionInfo buttonInfo,
            final int columnSpan) {
        this.createTable(prop, prop.getAnnotations().getTableInfo(), prop.getName(), prop.getName(), buttonInfo,
                columnSpan, false, true);
    }

    /**
     * Builds a table, its toolbar and any synchronized column editors, places them from the
     * current row and returns the table. It needs a TableInfo and throws without one. The table
     * span is reduced by one when a unit label is shown, and that requires a span of at least 2.
     * For example, a span of 2 gives the table 1 column and the unit column 1.
     */
    public PropTable createTable(final PropertyBinding prop, final PropAnnotationInfo.TableInfo tableInfo,
            final String label, final String tag,
            IPropExpressionInfo buttonInfo, final int columnSpan, final boolean drawVerticalSeparator,
            boolean drawUnderwayDecoratorsInGrident) {
        if (tableInfo == null) {
            throw new RuntimeException("Tables requires a PropAnnotation.TableInfo object.");
        }

        // Toolbar items: the auto-complete controller when the expression info allows
        // auto-completion, and every action info with a non-zero toolbar index. Action infos with
        // a non-zero context-menu index go to the context menu. An index of 0 keeps an action off
        // that surface.
        final List listenerList = new ArrayList<>();
        AutoCompleteController controller = null;
        if (null != buttonInfo) {
            controller = new AutoCompleteController(buttonInfo);
            if (buttonInfo.isAutoCompleteAllowed()) {
                listenerList.add(controller);
            }
        }
        final List contextMenuListenerList = new ArrayList<>();
        if (null != tableInfo.getActionInfos()) {
            for (final ActionContextMenuInfo.ActionItem actionInfo
                    : (Collection<ActionContextMenuInfo.ActionItem>) (Collection) tableInfo.getActionInfos()) {
                if (actionInfo.getToolbarIndex() != 0) {
                    listenerList.add(ModelTreeUtil.createPropertyWidget(actionInfo));
                }
                if (actionInfo.getContextMenuIndex() != 0) {
                    contextMenuListenerList.add(ModelTreeUtil.createPropertyWidget(actionInfo));
                }
            }
        }

        final PropTable multipleEditTable = this.createTableWidget(tableInfo, buttonInfo, controller, label);
        multipleEditTable.setActionManager(this.window.getActionManager());
        // The tag is set only when it differs from the label, because the table is created with
        // the label as its tag.
        if (!tag.equals(label)) {
            multipleEditTable.setTag(tag);
        }

        multipleEditTable.setWindow(this.window, this.window.getWidgetFactory());

        if (tableInfo.hasRowHeight()) {
            multipleEditTable.setRowHeight(tableInfo.getRowHeight());
        }

        if (contextMenuListenerList.size() > 0) {
            multipleEditTable.setContextMenuItems(contextMenuListenerList);
        }

        final List<CsAction> actionList = this.createTableActions(tableInfo, multipleEditTable);

        if (tableInfo.showUnitLabel() && columnSpan < 2) {
            throw new RuntimeException("Unit label not supported when span width less than two.");
        }
        final int tableColumnSpan = tableInfo.showUnitLabel() ? columnSpan - 1 : columnSpan;

        PropPanel tablePanel = null;
        int[] actionPanelPosition = null;
        // The unit label position is taken before any row advance: the first row of the table
        // block, in the column just after the table span.
        int[] labelPosision = new int[] {
                this.row, tableColumnSpan
        };

        CsToolBar.Orientation toolbarOrientation = CsToolBar.Orientation.HORIZONTAL;
        int tableShift = 0;

        // A toolbar is needed when there are actions or toolbar items, or when the annotation asks
        // for one anyway. The table then goes into its own panel.
        if (actionList.size() > 0 || tableInfo.alwaysShowToolbar() || listenerList.size() > 0) {
            int[] tablePanelPosition;
            // LEFT and RIGHT put a vertical toolbar in the same panel, beside the table. TOP sets
            // tableShift to 1 so that the table panel goes one row lower and the toolbar takes the
            // row above it. Any other position leaves the toolbar for the row below.
            switch (tableInfo.getToolbarPosition()) {
            case LEFT:
                tablePanelPosition = new int[] {
                        0, 1
                };
                actionPanelPosition = new int[] {
                        0, 0
                };
                toolbarOrientation = CsToolBar.Orientation.VERTICAL;
                break;
            case RIGHT:
                tablePanelPosition = new int[] {
                        0, 0
                };
                actionPanelPosition = new int[] {
                        0, 1
                };
                toolbarOrientation = CsToolBar.Orientation.VERTICAL;
                break;
            case TOP:
                tableShift = 1;
                tablePanelPosition = new int[] {
                        0, 0
                };
                break;
            default:
                tablePanelPosition = new int[] {
                        0, 0
                };
            }

            tablePanel = new PropPanel(tag + "_internal");
            // Example with row 5 and TOP: the table panel goes at row 6 and row becomes 6; later
            // the toolbar goes at 6 - 1 = 5 and row becomes 7.
            this.container.addFilled(tablePanel, this.row++ + tableShift, 0, 1, tableColumnSpan);
            tablePanel.setVerticalSpacing(drawUnderwayDecoratorsInGrident ? 3 : 2);
            tablePanel.setHorizontalSpacing(drawUnderwayDecoratorsInGrident ? 3 : 2);
            tablePanel.flat();
            tablePanel.alignTop();

            if (this.container.getLayoutGrouping() != null) {
                tablePanel.setLayoutGrouping(this.container.getLayoutGrouping());
            }
            tablePanel.add(multipleEditTable, tablePanelPosition[0], tablePanelPosition[1]);

            // The filler under the table is the table's pixel width plus 14, and it is shown only
            // on the desktop GUI.
            if (drawVerticalSeparator) {
                tablePanel.setVerticalSpacing(1);
                tablePanel.setHorizontalSpacing(1);
                final CsFiller filler = new CsFiller(ActionUtils.getPixelWidth(tableInfo.getSize()) + 14, 1);
                filler.setTargetGui(TargetGuiType.DESKTOP);
                tablePanel.add(filler, tablePanelPosition[0] + 1, tablePanelPosition[1]);
            }
            tablePanel.setVerticalSpacing(2);
            tablePanel.setHorizontalSpacing(2);
        } else {
            this.container.addSpanning(multipleEditTable, this.row++, 0, 1, tableColumnSpan);
        }
        if (tableInfo.showUnitLabel()) {
            final PropUnitLabel unit = new PropUnitLabel(label, this.groupNames);
            this.container.add(unit, labelPosision[0], labelPosision[1]);
        }

        // The same test as above decides whether a toolbar is built. It is placed inside the table
        // panel for LEFT and RIGHT, and otherwise in the container, at the row after the table or
        // at the row above it for TOP.
        if (actionList.size() > 0 || tableInfo.alwaysShowToolbar() || listenerList.size() > 0) {
            final PropToolBar toolbar = new PropToolBar(prop, (MphDesktopWindow) this.window);
            // listenerList holds only toolbar items; each table-aware item is given the table
            // before being added at its own index.
            for (final PropTable.ToolbarItem actionInfo : (List<PropTable.ToolbarItem>) listenerList) {
                if (actionInfo instanceof PropTable.TableItem) {
                    ((PropTable.TableItem) actionInfo).setTable(multipleEditTable);
                }
                toolbar.addItem(actionInfo, actionInfo.getIndex());
            }
            if (!tag.equals(label)) {
                toolbar.setTag(tag + "_toolbar");
            }
            if (tablePanel != null && actionPanelPosition != null) {
                tablePanel.add(toolbar, actionPanelPosition[0], actionPanelPosition[1]);
            } else {
                if (tableInfo.hasToolbarSpacer()) {
                    this.container.addRowSpacer();
                }
                this.container.addSpanning(toolbar, this.row++ - tableShift, 0, 1, tableColumnSpan);
            }
            multipleEditTable.setToolBar(toolbar);
        }
        // Without at least one synchronized column the table is returned here, and no editors are
        // added below it.
        final boolean[] synchronizedColumns = tableInfo.getSynchronizedColumns();
        boolean synchronizedEdit = false;
        for (final boolean enabled : synchronizedColumns) {
            synchronizedEdit |= enabled;
        }
        if (!synchronizedEdit) {
            return multipleEditTable;
        }

        final IAnnotation.WidgetType[] widgetTypes = tableInfo.getSynchronizedWidgetTypes();
        final Object[] widgetTypeParams = tableInfo.getSynchronizedWidgetParams();

        final PropTableSyncManager manager = new PropTableSyncManager(multipleEditTable);
        final String[] alternativeLabels = tableInfo.getColumnLabels();
        final boolean[] autoCompleteAllowed = tableInfo.getAutoCompleteColumns();
        // Each synchronized column gets a label and an editor below the table: on one row with the
        // label in column 0 when labels are beside, or on two rows across the table span when
        // labels are above. The column's label text is followed by a colon.
        for (int index = 0; index < synchronizedColumns.length; ++index) {
            if (!synchronizedColumns[index]) {
                continue;
            }
            final CsLabel lab = new CsLabel(label + "_synchronized_label" + index,
                    alternativeLabels[index] + ":");
            manager.setLabel(index, lab);
            this.container.addFilled(lab, this.row, 0, 1, this.labelAbove ? tableColumnSpan : 1);
            if (this.labelAbove) {
                ++this.row;
            }
            CsWidget syncedWidget = null;
            CsTableSynchronizedWidget widget = null;
            // LIST_WIDGET columns get a list box whose values come from the column's parameter
            // when that is a String[][] (two arrays, passed as the two list arguments); otherwise
            // both arrays are empty. Every other type gets a text field.
            switch (widgetTypes[index]) {
            case LIST_WIDGET: {
                String[][] values = new String[][] {
                        new String[0], new String[0]
                };
                if (widgetTypeParams[index] != null && widgetTypeParams[index] instanceof String[][]) {
                    values = (String[][]) widgetTypeParams[index];
                }
                CsListBox subWidget = new CsListBox(label + "_synchronized" + index, AbstractCsListBox.Size.LARGE,
                        AbstractCsListBox.Size.MEDIUM, values[0], values[1]);
                syncedWidget = subWidget;
                widget = new CsTableSynchronizedListBox(subWidget);
                break;
            }
            default: {
                CsTextField subWidget = new CsTextField(label + "_synchronized" + index, CsTextField.Width.MEDIUM);
                syncedWidget = subWidget;
                widget = new CsTableSynchronizedTextField(subWidget);
                // The text field gets auto-completion only when a controller exists, the
                // expression info allows it and the column's own flag is set.
                if (null != controller && buttonInfo.isAutoCompleteAllowed() && autoCompleteAllowed[index]) {
                    controller.attachToWidget(syncedWidget, index);
                }
                break;
            }
            }
            // The editor is labelled by the name given to the column label above, so the two
            // strings must stay the same.
            AccessibilityInfo tag2 = new AccessibilityInfo();
            tag2.setLabelTag(label + "_synchronized_label" + index);
            ((CsValueWidget) syncedWidget).setLabelledBy(tag2);

            manager.setWidget(index, widget);

            if (tablePanel != null) {
                tablePanel.addSyncManager(manager);
            } else {
                this.container.addSyncManager(manager);
            }
            this.container.addFilled(syncedWidget, this.row, this.column, 1, this.labelAbove ? tableColumnSpan : 1);
            ++this.row;
        }
        return multipleEditTable;
    }

    /**
     * Picks the table class. When expression info is present it builds an expression table;
     * otherwise, in order, an expression table without auto-completion, a tree table, an editor
     * table, a plain table, or a plain table with column groups. The column groups are the
     * dependency keys other than the table's own label, followed by the annotation's column
     * groups.
     */
    private PropTable createTableWidget(final PropAnnotationInfo.TableInfo tableInfo,
            final IPropExpressionInfo buttonInfo, final AutoCompleteController controller, final String label) {
        final FlHashMap tableDependencies = tableInfo.getDependencies();
        PropTable multipleEditTable;
        if (null != buttonInfo) {
            final FlStringList columnGroups = new FlStringList();
            if (null != tableDependencies) {
                final String[] names = tableDependencies.getKeys(false);
                for (final String group : names) {
                    if (!label.equals(group)) {
                        columnGroups.add(group);
                    }
                }
            }

            columnGroups.add(tableInfo.getColumnGroups());
            if (tableInfo.isExpressionTable()) {
                multipleEditTable = this.createExpressionTable(label, tableInfo, tableDependencies, true);
            } else {
                multipleEditTable = new ExpressionTableWidget(label, columnGroups.toArray(), tableInfo.getWidth(),
                        tableInfo.getHeight());
            }
            ((ExpressionWidget) multipleEditTable).bind(controller);
            ((ExpressionWidget) multipleEditTable).setExpressionInfo(buttonInfo);
        } else if (tableInfo.isExpressionTable()) {
            multipleEditTable = this.createExpressionTable(label, tableInfo, tableDependencies, false);
        } else if (tableInfo.isTreeTable()) {
            multipleEditTable = new PropTreeTable(label, tableInfo.getWidth(), tableInfo.getHeight());
        } else if (tableInfo.getCellEditors() != null) {
            multipleEditTable = new PropEditorTable(label, tableInfo.getWidth(), tableInfo.getHeight());
        } else if (tableDependencies == null && tableInfo.getColumnGroups().length == 0) {
            multipleEditTable = new PropTable(label, tableInfo.getWidth(), tableInfo.getHeight(),
                    tableInfo.isEditable());
        } else {
            final FlStringList columnGroups = new FlStringList();
            if (null != tableDependencies) {
                final String[] names = tableDependencies.getKeys(false);
                for (final String group : names) {
                    if (!label.equals(group)) {
                        columnGroups.add(group);
                    }
                }
            }
            columnGroups.add(tableInfo.getColumnGroups());
            multipleEditTable = new PropTable(label, columnGroups.toArray(), tableInfo.getWidth(),
                    tableInfo.getHeight(), tableInfo.isEditable());
        }
        return multipleEditTable;
    }

    /**
     * Collects the table's actions in a fixed order: move up and down, delete, add child,
     * duplicate, copy, paste, add, clear, load and save, the expression table's own actions,
     * filter, core actions by name, and then external actions. The toolbar shows them in this
     * order, except where an external action asks for a position.
     */
    private List<CsAction> createTableActions(final PropAnnotationInfo.TableInfo tableInfo,
            final PropTable multipleEditTable) {
        final List<CsAction> actionList = new ArrayList<CsAction>();

        if (tableInfo.canMoveRows()) {
            actionList.add(new PropTableAction(PropTableAction.Type.MOVE_UP, multipleEditTable));
            actionList.add(new PropTableAction(PropTableAction.Type.MOVE_DOWN, multipleEditTable));
        }
        if (tableInfo.canDeleteRows()) {
            actionList.add(new PropTableAction(PropTableAction.Type.DELETE, multipleEditTable, tableInfo));
        }
        if (tableInfo.isTreeTable()) {
            actionList.add(new PropTableAction(PropTableAction.Type.ADD_CHILD, multipleEditTable));
        }
        if (tableInfo.canDuplicateRows()) {
            actionList.add(new PropTableAction(PropTableAction.Type.DUPLICATE, multipleEditTable));
        }
        if (tableInfo.canCopy()) {
            actionList.add(new PropTableAction(PropTableAction.Type.COPY, multipleEditTable));
        }
        if (tableInfo.canPaste()) {
            actionList.add(new PropTableAction(PropTableAction.Type.PASTE, multipleEditTable));
        }
        if (tableInfo.canAddRows()) {
            actionList.add(new PropTableAction(PropTableAction.Type.ADD, multipleEditTable, tableInfo));
        }
        if (tableInfo.canClear()) {
            actionList.add(new PropTableAction(PropTableAction.Type.CLEAR, multipleEditTable));
        }
        // Load and save actions are created only while a CsApplication instance exists, and need
        // the window for their file dialogs.
        if (tableInfo.getLoadSaveType() != PropAnnotationInfo.TableInfo.LoadSaveType.NONE
                && null != CsApplication.getInstance()) {
            if (tableInfo.getLoadSaveType() == PropAnnotationInfo.TableInfo.LoadSaveType.LOAD
                    || tableInfo.getLoadSaveType() == PropAnnotationInfo.TableInfo.LoadSaveType.LOAD_AND_SAVE) {
                final PropTableAction loadTableAction = new PropTableAction(PropTableAction.Type.LOAD,
                        multipleEditTable);
                loadTableAction.setWindow(this.window, this.window.getWidgetFactory());
                loadTableAction.setFileFilter(tableInfo.getFileFilter());
                actionList.add(loadTableAction);
            }
            if (tableInfo.getLoadSaveType() == PropAnnotationInfo.TableInfo.LoadSaveType.SAVE
                    || tableInfo.getLoadSaveType() == PropAnnotationInfo.TableInfo.LoadSaveType.LOAD_AND_SAVE) {
                final PropTableAction saveTableAction = new PropTableAction(PropTableAction.Type.SAVE,
                        multipleEditTable);
                saveTableAction.setWindow(this.window, this.window.getWidgetFactory());
                saveTableAction.setFileFilter(tableInfo.getFileFilter());
                actionList.add(saveTableAction);
            }
        }
        if (tableInfo.isExpressionTable()) {
            if (multipleEditTable instanceof ExpressionTableWidget
                    && ((ExpressionTableWidget) multipleEditTable).getActions() != null) {
                final CsAction[] tableActions = ((ExpressionTableWidget) multipleEditTable).getActions();
                for (final CsAction action : tableActions) {
                    actionList.add(action);
                }
            }
        }
        if (tableInfo.getFilterColumn() >= 0) {
            actionList.add(new PropTableAction(PropTableAction.Type.FILTER, multipleEditTable));
        }
        if (tableInfo.getCoreActions() != null) {
            // Core actions are listed by name; names that fromName does not resolve are skipped.
            // LOAD, IMPORT and SAVE also receive the window.
            for (String actionString : (List<String>) (List) tableInfo.getCoreActions()) {
                PropTableAction.Type coreAppTableActionType = PropTableAction.Type.fromName(actionString);
                if (coreAppTableActionType != null) {
                    PropTableAction coreAppAction = new PropTableAction(coreAppTableActionType, multipleEditTable);
                    if (coreAppTableActionType == PropTableAction.Type.LOAD
                            || coreAppTableActionType == PropTableAction.Type.IMPORT
                            || coreAppTableActionType == PropTableAction.Type.SAVE) {
                        coreAppAction.setWindow(this.window, this.window.getWidgetFactory());
                    }
                    actionList.add(coreAppAction);
                }
            }
        }

        if (tableInfo.getExternalActions() != null) {
            // Each external action is a pair of action name and position. The action is looked up
            // in the window's action manager and inserted at that position when it is 0 or more,
            // otherwise appended. For example, position 0 puts it first.
            for (final Pair externalAction : (List<Pair>) (List) tableInfo.getExternalActions()) {
                final CsAction action = this.window.getActionManager().getAction(
                        new CsActionInfo((String) externalAction.getFirst()));
                final Integer position = (Integer) externalAction.getSecond();
                if (position.intValue() >= 0) {
                    actionList.add(position.intValue(), action);
                } else {
                    actionList.add(action);
                }
            }
        }
        return actionList;
    }

    /**
     * Creates an expression table. With column groups, the columns are grouped, with the group
     * names built as in createTableWidget. Without them, the table gets a default row and the
     * sortable flag. autoCompleteList selects the auto-completing variant.
     */
    protected PropWidget createExpressionTable(final String label,
            final PropAnnotationInfo.TableInfo tableInfo, final FlHashMap<String, int[]> tableDependencies,
            boolean autoCompleteList) {
        PropWidget multipleEditTable;
        if (tableInfo.hasColumnGroups()) {
            final FlStringList columnGroups = new FlStringList();
            if (null != tableDependencies) {
                final String[] names = tableDependencies.getKeys(false);
                for (final String group : names) {
                    if (!label.equals(group)) {
                        columnGroups.add(group);
                    }
                }
            }
            columnGroups.add(tableInfo.getColumnGroups());
            if (autoCompleteList) {
                multipleEditTable = new ExpressionTableWidget2(label, columnGroups.toArray(),
                        tableInfo.getWidth(), tableInfo.getHeight());
            } else {
                multipleEditTable = new ExpressionTableWidget(label, columnGroups.toArray(), tableInfo.getWidth(),
                        tableInfo.getHeight());
            }
            multipleEditTable.setExpressionColumns(tableInfo.getExpressionColumns());
            multipleEditTable.setColumnGrouping(true);
        } else {
            if (autoCompleteList) {
                multipleEditTable = new ExpressionTableWidget2(label, tableInfo.getWidth(), tableInfo.getHeight());
            } else {
                multipleEditTable = new ExpressionTableWidget(label, tableInfo.getWidth(), tableInfo.getHeight());
            }
            multipleEditTable.setExpressionColumns(tableInfo.getExpressionColumns());
            multipleEditTable.setDefaultRow(tableInfo.getDefaultRow());
            multipleEditTable.setSortable(tableInfo.isSortable());
            multipleEditTable.setColumnGrouping(false);
        }
        return multipleEditTable;
    }

    /**
     * Adds a geometry selection widget spanning one row and returns it. It returns null, adding
     * nothing, when the filter allows none of the object selection types. ignorePanel selects the
     * feature-widget form.
     */
    public GeomSelectionPropertyBase addGeomSelection(final PropertyBinding prop, final boolean ignorePanel,
            boolean compactMode) {
        final ISelectionFilter filter = ((SelectionProperty) prop).getSelectionFilter();
        final ISelectionFilter.SelectionType[] types = filter.getAllowedTypes();

        if (!ActionUtils.contains(types, ISelectionFilter.SelectionType.OBJECT)
                && !ActionUtils.contains(types, ISelectionFilter.SelectionType.OBJECTDIM)
                && !ActionUtils.contains(types, ISelectionFilter.SelectionType.VIRTUALOBJECTDIM)) {
            return null;
        }

        // Dimension entries: the filter's allowed entity dimensions for the dimension-based types,
        // and -1 for plain object selection.
        final IntList allowedDimensions = new IntList();
        if (ActionUtils.contains(types, ISelectionFilter.SelectionType.OBJECTDIM)
                || ActionUtils.contains(types, ISelectionFilter.SelectionType.VIRTUALOBJECTDIM)) {
            allowedDimensions.add(filter.getAllowedEDims());
        }
        if (ActionUtils.contains(types, ISelectionFilter.SelectionType.OBJECT)) {
            allowedDimensions.add(-1);
        }

        final String label = prop.getName();
        String description = null;

        // With more than one dimension entry, compact mode adds a section (creating the annotation
        // when missing) and the widget gets no description; otherwise the description is shown.
        // With a single entry the description is shown only when there is no section annotation.
        if (allowedDimensions.size() > 1) {
            if (compactMode) {
                if (prop.getAnnotations().getSectionInfo() == null) {
                    prop.annotate().addSection();
                }
                this.addSection(prop);
            } else {
                description = prop.getDescription();
            }
        } else if (prop.getAnnotations().getSectionInfo() == null) {
            description = prop.getDescription();
        }

        this.container.setVerticalSpacing(1);

        // Create a selection widget
        boolean grouping = ActionUtils.contains(types, ISelectionFilter.SelectionType.OBJECTGROUP);
        // Group selection allows the extra-large list. A single-selection geometry filter without
        // grouping shrinks the list and tree to their minimum sizes and their fixed width to
        // small.
        AbstractCsListBox.Size fixedWidthSize = AbstractCsListBox.Size.MINIMUM;
        CsTree.Size fixedWidthSizeTree = CsTree.Size.MINIMUM;
        AbstractCsListBox.Size selectMaxSize = grouping ? AbstractCsListBox.Size.EXTRA_LARGE
                : AbstractCsListBox.Size.LARGE;
        CsTree.Size selectMaxSizeTree = CsTree.Size.LARGE;
        if (!grouping && filter instanceof GeomObjectSelectionFilter
                && ((GeomObjectSelectionFilter) filter).singleSelection()) {
            selectMaxSize = AbstractCsListBox.Size.MINIMUM;
            fixedWidthSize = AbstractCsListBox.Size.SMALL;
            selectMaxSizeTree = CsTree.Size.MINIMUM;
            fixedWidthSizeTree = CsTree.Size.SMALL;
        }
        String selectionInputString = null;
        PropAnnotationInfo.SelectionInfo selectionInfo = prop.getAnnotations().getSelectionInfo();
        if (null != selectionInfo) {
            selectionInputString = selectionInfo.getInputName();
        }
        GeomSelectionPropertyBase widget;
        if (ignorePanel) {
            widget = new GeomObjectSelFeatureWidget(label, selectionInputString, types,
                    allowedDimensions.toArray(), selectMaxSize, fixedWidthSize,
                    selectMaxSizeTree, fixedWidthSizeTree, description);
        } else {
            widget = new GeomFeatureProperty(label, selectionInputString, types,
                    allowedDimensions.toArray(), selectMaxSize, fixedWidthSize, selectMaxSizeTree,
                    fixedWidthSizeTree, description);
        }
        this.container.addSpanning(widget, this.row, 0, 1, this.getColumnCount());

        // The optional action button is placed below the widget. Example: widget at row 3, action
        // button at row 4, and row ends at 5.
        this.addSelectionAction(prop);
        ++this.row;
        return widget;
    }

    /**
     * Adds a slider across a full row, with an optional label, an optional edit field and an
     * optional row of minimum and maximum descriptions below it. The SliderInfo annotation must
     * exist.
     */
    private void addSlider(final PropertyBinding prop) {
        final String label = prop.getName();

        String descriptionText = null;
        PropAnnotationInfo.SliderInfo info = prop.getAnnotations().getSliderInfo();
        if (info.hasEditField()) {
            descriptionText = info.getDescription();
        }

        // A description is set only when the slider has an edit field; without one, the plain
        // label is added.
        if (descriptionText == null) {
            PropLabel texLabel = new PropLabel(label);
            texLabel.setTag(this.getPrefix() + texLabel.getTag());
            if (this.labelAbove) {
                this.container.add(texLabel, this.row++, 0);
            } else {
                this.container.add(texLabel, this.row, 0);
            }
        }

        // An edit field with a description goes through addActivatedWidget, which advances the
        // rows itself. Without a description, a plain edit goes below the label or beside it in
        // column 1. Without an edit field the row just advances.
        if (info.hasEditField()) {
            if (descriptionText != null) {
                this.addActivatedWidget(prop, descriptionText);
            } else {
                PropEdit disc = new PropEdit(label, prop.getAnnotations().getWidgetSize());
                disc.setTag(this.getPrefix() + disc.getTag());
                if (this.labelAbove) {
                    this.container.add(disc, this.row++, 0);
                } else {
                    this.container.add(disc, this.row++, 1);
                }
            }
        } else {
            ++this.row;
        }

        PropSlider slider;
        // The slider is built from explicit values, or from a value list with minimum and maximum
        // indexes, or from a numeric minimum, maximum and step count, in that order of preference.
        if (info.getValues() != null) {
            slider = new PropSlider(label, info.getValues());
        } else {
            if (info.getValueList() != null) {
                slider = new PropSlider(label, info.getValueList(), info.getMinIndex(), info.getMaxIndex());
            } else {
                slider = new PropSlider(label, info.getMin(), info.getMax(), info.getStepCount());
            }
        }

        slider.setTag(this.getPrefix() + slider.getTag());
        this.container.addSpanning(slider, this.row++, 0, 1, this.getColumnCount());

        // The minimum text goes in column 0 and the maximum text in column 2, with an empty filler
        // between them in column 1, which is also where the tab stop is.
        if (info.getMinDescription() != null || info.getMaxDescription() != null) {
            CsGridPanel panel = new CsGridPanel(this.getPrefix() + label + "_minmaxdesc", null);
            panel.setTabStops(new int[] {
                    1
            });

            if (info.getMinDescription() != null) {
                panel.add(new CsLabel(info.getMinDescription()), 0, 0);
            }
            if (info.getMaxDescription() != null) {
                panel.add(new CsFiller(0, 0), 0, 1);
                panel.add(new CsLabel(info.getMaxDescription()), 0, 2);
            }

            this.container.addFilled(panel, this.row++, 0, 1, this.getColumnCount());
        }
    }

    /**
     * Adds a section separator with a button when the section annotation asks for one; otherwise a
     * divider titled with the section title. Either fills one full row. The section annotation
     * must exist.
     */
    public void addSection(final PropertyBinding prop) {
        PropAnnotationInfo.SectionInfo sectionInfo = prop.getAnnotations().getSectionInfo();
        if (sectionInfo.hasButton()) {
            final PropSectionSeparator separator = new PropSectionSeparator(prop.getName(), false);
            this.container.addSpanning(separator, this.row++, 0, 1, this.getColumnCount());
        } else {
            final String label = sectionInfo.getTitle();

            CsDivider divider = new CsDivider(label);
            this.container.addFilled(divider, this.row++, 0, 1, this.getColumnCount());
        }
    }

    /**
     * Adds a titled divider over the given number of columns, one row.
     */
    public void addDivider(final String label, final int columnSpan) {
        CsDivider divider = new CsDivider(label);
        this.container.addFilled(divider, this.row++, 0, 1, columnSpan);
    }

    /**
     * Adds a check box spanning one full row; indeterminate enables the third state.
     */
    private void addCheckBox(final PropertyBinding prop, final boolean indeterminate) {
        PropCheckBox chb = new PropCheckBox(prop.getName(), indeterminate);
        this.container.addSpanning(chb, this.row++, 0, 1, this.getColumnCount());
    }

    /**
     * Adds an equation row: an editor and an action button labelled with the annotation's first
     * button label, filling one full row. Only STRING properties are accepted. When no expression
     * widget is passed, a plain edit is used.
     */
    private void addEquation(final PropertyBinding prop, final EntityExpressionWidget expressionWidget) {
        if (!Property.PropertyType.STRING.equals(prop.getType())) {
            throw new RuntimeException(
                    "Equation inputs can only be string properties.");
        }

        final String propName = prop.getName();
        final String buttonName = prop.getAnnotations().getButtonLabel(0);
        final ActionButtonWidget button = new ActionButtonWidget(propName, buttonName);

        final PropPanel internalPanel = new PropPanel(propName + "_inner_panel");
        internalPanel.flat();
        internalPanel.setTabStops(new int[] {
                0
        });
        internalPanel.setGap(4);
        if (expressionWidget == null) {
            internalPanel.add(new PropEdit(propName, prop.getAnnotations().getWidgetSize()), 0, 0);
        } else {
            internalPanel.add(expressionWidget, 0, 0);
        }
        // Glue separates the editor in column 0 from the button in column 1.
        internalPanel.addGlue();
        internalPanel.add(button, 0, 1);
        this.container.addFilled(internalPanel, this.row++, 0, 1, this.getColumnCount());
    }

    /**
     * Adds an image spanning one full row.
     */
    private void addImage(final PropertyBinding prop) {
        final PropImage image = new PropImage(prop.getName());
        this.container.addSpanning(image, this.row++, 0, 1, this.getColumnCount());
    }

    /**
     * Adds an image with an optional label as one panel, followed by a combo or edit and its unit.
     * With labels above the panel takes a row of its own; otherwise it is in column 0 of the
     * value's row.
     */
    private void addImageEdit(final PropertyBinding prop) {
        final String label = prop.getName();
        PropPanel imagePanel = new PropPanel(prop.getName() + "_anon_image_panel");
        imagePanel.flat();

        PropImage sep = new PropImage(prop.getName(), false, true);
        imagePanel.add(sep, 0, 0);

        if (prop.getAnnotations().isLabelShown()) {
            PropLabel lab = new PropLabel(label);
            imagePanel.add(lab, 0, 1);
        }

        if (this.labelAbove) {
            this.container.addFilled(imagePanel, this.row, 0, 1, this.getColumnCount());
            ++this.row;
        } else {
            this.container.add(imagePanel, this.row, 0);

        }
        if (prop.getCheck().getAllowedValues() != null) {
            final PropCombo combo = PropWidgetFactory.createCombo(prop, false);
            this.addWithDecorations(prop, combo, false);
        } else {
            this.addEditWidget(prop, (String) null);
        }
        this.addUnit(prop);
        ++this.row;
    }

    /**
     * True only for a whole property (no item index) whose check has descriptions and reports
     * multiple edit; these properties get one edit per component.
     */
    public boolean isMultipleEdit(final PropertyBinding prop) {
        if (prop.getCheck().getDescriptions() != null && this.itemIndex == -1 && prop.getCheck().isMultipleEdit()) {
            return true;
        }
        return false;
    }

    /**
     * A property registered under this property's name with "active" appended takes precedence
     * over the annotation; for a property x it returns "xactive". Null means no activation
     * property.
     */
    public String getActivationProperty(final PropertyBinding prop, final PropEditorRegistry registry) {
        if (registry.getProperty(prop.getName() + "active") != null) {
            return prop.getName() + "active";
        }
        return prop.getAnnotations().getActivationProperty();
    }

    /**
     * Entry point for one property. It skips hidden properties, properties hidden on the CAD
     * desktop and array-item properties when no item index is set. It then adds any section
     * header, sends expression properties that are neither button nor auto-complete-only to
     * addExpression, and otherwise dispatches on the widget type. Types not listed add nothing.
     */
    public void addProperty(final PropertyBinding prop, final PropEditorRegistry registry) {
        final PropAnnotations ann = prop.getAnnotations();
        final IAnnotation.WidgetType type = ann.getWidgetType();
        final String propName = prop.getName();

        if (ann.isHidden()) {
            return;
        }
        if (ann.isHiddenInCad() && SystemUtil.isCadDesktop()) {
            return;
        }
        // Properties with array items are built only by builders created for one item index.
        if (ann.getArrayItems() != null && this.itemIndex == -1) {
            return;
        }
        // The section header is added before any widget, including the expression path below.
        if (ann.getSectionInfo() != null) {
            this.addSection(prop);
        }
        if (ann.getExpressionInfo() != null) {
            if (!((IPropExpressionInfo) ann.getExpressionInfo()).isButton()
                    && !((IPropExpressionInfo) ann.getExpressionInfo()).isAddAutoCompleteOnly()) {
                this.addExpression(prop);
                return;
            }
        }
        switch (type) {
        case AUTO:
            this.addAutoWidget(prop, registry);
            break;
        case TEXT_AREA:
            this.addStringWidget(prop, prop.getAnnotations().isAutoCompleteOnly());
            break;
        case HTML:
            this.addHtml(prop, registry);
            break;
        case TEXT:
            this.addText(propName);
            break;
        case TEXT_BLOCK:
            this.addTextBlock(prop);
            break;
        case ACTION_LIST:
            this.addActionList(prop);
            break;
        case CARD_PANEL:

        case GROUP_PANEL:
            this.addCardGroup(prop);
            break;
        case COMBO:
            this.addCombo(prop, false);
            break;
        case COMBO_WITH_UNIT:
            this.addCombo(prop, true);
            break;
        case EDIT:
        case MULTILINE_EDIT:

        case PASSWORD_EDIT:
            this.addEdit(prop);
            break;
        case ON_OFF_SECTION:
            this.addOnOffSwitch((DescribedProperty) prop);
            break;
        case CARD_WIDGET:
            this.addCardWidget(prop);
            break;
        case ARRAY_GROUP:
            this.addArrayGroup(prop, registry);
            break;
        case VISIBILITY_PANEL:
            this.addVisibilityPanel(prop);
            break;
        case NAMED_ACTION_LIST:
            this.addNamedActionList(propName);
            break;
        case LIST_WIDGET:
            this.addListWidget(prop);
            break;
        case SINGLE_LIST_BOX:
            this.addListBox(prop, AbstractCsListBox.SelectionMode.SINGLE);
            break;
        case MULTI_LIST_BOX:
            this.addListBox(prop, AbstractCsListBox.SelectionMode.MULTIPLE);
            break;
        case TABLE:
            this.addTable(prop, (IPropExpressionInfo) null);
            break;
        case SLIDER:
            this.addSlider(prop);
            break;
        case EXPRESSION_LABEL:

        case SWITCH_LABEL:
            this.addLabel(prop);
            break;
        case AUTO_COMPLETE_TEXT:
            this.addStringWidget(prop, true);
            break;
        case ACTION_BUTTONS:
            this.addActionButtons((DescribedProperty) prop);
            break;
        case MATRIX:
            this.addMatrixEdit(prop);
            break;
        case EDIT_LIST:
            this.addEditList(prop);
            break;
        case TENSOR:
            this.addTensor(prop);
            break;
        case IMAGE:
            this.addImage(prop);
            break;
        case IMAGE_EDIT:
            this.addImageEdit(prop);
            break;
        case RADIO_GROUP:
            this.addRadioGroup(prop);
            break;
        case CHECK_BOX:
            this.addCheckBox(prop, false);
            break;
        case INDETERMINATE_CHECK_BOX:
            this.addCheckBox(prop, true);
            break;
        case EQUATION:
            this.addEquation(prop, (EntityExpressionWidget) null);
            break;
        case ACTION_SYMBOL:
            this.addActionSymbol(prop);
            break;
        case ACTION_BUTTON:
            this.addActionButton(prop);
            break;
        case TOGGLE_BUTTON:
            this.addToggleButton(prop);
            break;
        case SELECTION_TREES:
            addSelectionTrees(prop);
            break;
        case CHOICE:
            addChoice(prop);
            break;
        case IMAGE_LABEL:
            addImageLabel(prop, registry);
            break;
        case STATE_LABEL:
            addStateLabel(prop);
            break;
        case ERROR_LABEL:
            addErrorLabel(prop, registry);
            break;
        case SEPARATOR:
            addSeparator(prop);
            break;
        case PHYSICAL_QUANTITY:
            addPhysicalQuantity(prop, registry);
            break;
        case LIST:
            addList(prop);
            break;
        default:
            break;
        }
    }

    /**
     * Chooses a widget from the property type when the annotation asks for AUTO. Types not listed
     * add nothing.
     */
    private void addAutoWidget(final PropertyBinding prop, final PropEditorRegistry registry) {
        final Property.PropertyType type = prop.getType();
        final String propName = prop.getName();

        switch (type) {
        case STRING:

        case DOUBLE:

        case INTEGER:

        // Scalars get an activated widget when an activation property exists, otherwise a value
        // widget.
        case BOOLEAN: {
            final String associatedPropName = this.getActivationProperty(prop, registry);
            if (associatedPropName != null) {
                this.addActivatedWidget(prop, associatedPropName);
            } else {
                this.addValueWidget(prop);
            }
            break;
        }

        case STRING_ARRAY:

        case INTEGER_ARRAY:

        case DOUBLE_ARRAY:
            if (this.isMultipleEdit(prop)) {
                this.addArrayEdit(prop, (IPropExpressionInfo) prop.getAnnotations().getExpressionInfo());
            } else {
                this.addValueWidget(prop);
            }
            break;

        case TABLE: {
            this.addTable(prop, (IPropExpressionInfo) null);
            break;
        }

        case STRING_MATRIX:

        case DOUBLE_MATRIX:
            if (this.isMultipleEdit(prop)) {
                // Multiple-edit matrices whose check is a VectorCheck, or a CompositeCheck of
                // exactly a VectorCheck followed by a UnitCheck, get the per-component array edit;
                // other multiple-edit matrices get the matrix grid.
                if ((prop.getCheck() instanceof VectorCheck) || (prop.getCheck() instanceof CompositeCheck)
                        && ((CompositeCheck) prop.getCheck()).getChecks().length == 2
                        && ((CompositeCheck) prop.getCheck()).getChecks()[0] instanceof VectorCheck
                        && ((CompositeCheck) prop.getCheck()).getChecks()[1] instanceof UnitCheck) {
                    this.addArrayEdit(prop, (IPropExpressionInfo) null);
                } else {
                    this.addMatrixEdit(prop);
                }
            } else if (prop.getCheck() instanceof ComponentCheck) {
                this.addArrayEdit(prop, (IPropExpressionInfo) null);
            } else if (prop.getCheck() instanceof CompositeCheck) {
                // Only the first ComponentCheck among the sub-checks matters; the break prevents a
                // second array edit.
                for (final PropCheck subCheck : ((CompositeCheck) prop.getCheck()).getChecks()) {
                    if (subCheck instanceof ComponentCheck) {
                        this.addArrayEdit(prop, (IPropExpressionInfo) null);
                        break;
                    }
                }
            } else if (prop.getCheck() instanceof ArrayItemCheck) {
                this.addItemListBox(prop, AbstractCsListBox.SelectionMode.SINGLE);
            }
            break;
        case TEXT: {
            this.addText(propName);
            break;
        }

        // A composite property is laid out through its group property. On/off groups become a
        // collapsible switch, a group whose only allowed value is the on value becomes a plain
        // panel, and any other group becomes a card group.
        case GROUP: {
            DescribedProperty prop1;
            if (prop.isComposite()) {
                prop1 = ((CompositeProperty) prop).getGroupProperty();
            } else {
                prop1 = (DescribedProperty) prop;
            }
            if (PropPanelUtil.isOnOffPanel(prop1)) {
                this.addOnOffSwitch(prop1);
            } else if (this.isSingleOnOff(prop1)) {
                this.addOnOffPanel(prop1);
            } else {
                this.addCardGroup((PropertyBinding) prop1);
            }
            break;
        }
        case SELECTION: {
            this.addGeomSelection(prop, true, false);
            break;
        }
        case LIST: {
            this.addList(prop);
            break;
        }
        case STRING_LIST: {
            this.addListBox(prop, AbstractCsListBox.SelectionMode.SINGLE);
            break;
        }
        case ACTION: {
            this.addSideEffectToggle(prop);
            break;
        }
        default:
            break;
        }
    }

    /**
     * True when the check allows exactly one value and that value is the name of
     * BooleanProp.OnOff.a; any other count gives false.
     */
    private boolean isSingleOnOff(final DescribedProperty prop) {
        final String[] values = prop.getCheck().getAllowedValues();
        if (values != null && values.length == 1) {
            return FlStringUtil.contains(values, BooleanProp.OnOff.a.name());
        }
        return false;
    }

    /**
     * True when any side effect is a ButtonSideEffect, or when the property has at least one
     * button info.
     */
    public static boolean hasSideEffects(final PropertyBinding prop) {
        if (prop.getSideEffects() != null) {
            for (final Object effect : prop.getSideEffects()) {
                if (effect instanceof ButtonSideEffect) {
                    return true;
                }
            }
        }
        return hasButtonInfos(prop);
    }

    /**
     * True when some button info is an associated item that names an action.
     */
    public static boolean hasAssociatedAction(final PropertyBinding prop) {
        if (prop.annotate().getButtonInfos() != null) {
            for (Object actionInfo : prop.annotate().getButtonInfos()) {
                if (actionInfo instanceof ActionContextMenuInfo.AssociatedItem) {
                    if (((ActionContextMenuInfo.AssociatedItem) actionInfo).getAssociateAction() != null) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * True when button infos exist and the collection is not empty.
     */
    public static boolean hasButtonInfos(final PropertyBinding prop) {
        Collection<?> buttonInfos = prop.annotate().getButtonInfos();
        if (buttonInfos != null && !buttonInfos.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * True when the associated-button annotation exists and is active.
     */
    private boolean hasAssociatedButton(final PropertyBinding prop) {
        final PropAnnotationInfo.AssociatedButtonInfo doubleTableButton = prop.getAnnotations()
                .getAssociatedButtonInfo();
        if (doubleTableButton != null && doubleTableButton.isActive()) {
            return true;
        }
        return false;
    }

    /**
     * Makes the associated toggle button for a component row (row 0 or more) or for the whole
     * property (row -1). ALL_ROWS and EACH_ROW need a row and PROPERTY needs none. FIRST_ROW gives
     * a button without a row index for row 0, no button for later rows, and a property-level
     * button for -1. Any other combination throws.
     */
    private PropWidgetHost createAssociatedButton(final PropertyBinding prop, final int row) {
        final PropAnnotationInfo.AssociatedButtonInfo doubleTableButton = prop.getAnnotations()
                .getAssociatedButtonInfo();

        boolean valid = false;
        switch (doubleTableButton.type) {
        case ALL_ROWS:
            valid = row >= 0;
            break;
        case EACH_ROW:
            valid = row >= 0;
            break;
        case PROPERTY:
            valid = row < 0;
            break;
        case FIRST_ROW:
            if (row == 0) {
                return new PropToggleButton(doubleTableButton.name, new CsIcon(doubleTableButton.icon),
                        new CsIcon(doubleTableButton.selectedIcon));
            }
            if (row > 0) {
                return null;
            }
            valid = true;
            break;
        case STANDALONE:
            valid = false;
            break;
        case NONE:
            valid = false;
            break;
        default:
            break;
        }

        if (!valid) {
            throw new RuntimeException("Unsupported associated button type.");
        }
        PropToggleButton toggleButton = row < 0
                ? new PropToggleButton(doubleTableButton.name, new CsIcon(doubleTableButton.icon),
                        new CsIcon(doubleTableButton.selectedIcon))
                : new PropToggleButton(doubleTableButton.name, new CsIcon(doubleTableButton.icon),
                        new CsIcon(doubleTableButton.selectedIcon), row);
        toggleButton.setToolTip(doubleTableButton.toolTip);
        return toggleButton;
    }

    /**
     * Adds the action and associated buttons to the right of a list-style widget. Each one shifts
     * right when the one before it is present. Example: field column 1 with a unit puts the action
     * button at 3, and an associated button then goes to 4.
     */
    private void addListDecorations(final PropertyBinding prop) {
        final boolean hasUnit = null != prop.getCheck().getUnit();
        final boolean hasSideEffects = hasSideEffects(prop);
        final boolean hasButton = this.hasAssociatedButton(prop);

        // The action button is left out when an associated action already handles the side
        // effects.
        if (hasSideEffects && !hasAssociatedAction(prop)) {
            final PropActionButton symbol = new PropActionButton(prop.getName());
            this.container.add(symbol, this.row, this.column + 1 + (hasUnit ? 1 : 0));
        }
        if (hasButton) {
            final PropWidgetHost sym = this.createAssociatedButton(prop, -1);
            this.container.add(sym, this.row,
                    this.column + 1 + (hasUnit ? 1 : 0) + (hasSideEffects ? 1 : 0));
        }
    }

    /**
     * Adds an optional label and, when there are side effects, an action button after it (column 1
     * with a label, 0 without). The vertical spacing is 0 while the button is added and 1
     * afterwards.
     */
    private void addActionSymbol(final PropertyBinding prop) {
        int column = 0;

        if (prop.getAnnotations().isLabelShown()) {
            final PropLabel texLabel = new PropLabel(prop.getName(), false, false);
            texLabel.setTag(this.getPrefix() + texLabel.getTag());
            this.container.add(texLabel, this.row, 0);
            ++column;
        }

        if (hasSideEffects(prop)) {
            this.container.setVerticalSpacing(0);
            final PropActionButton symbol = new PropActionButton(prop.getName());
            this.container.add(symbol, this.row, column);
            this.container.setVerticalSpacing(1);
        }
        ++this.row;
    }

    /**
     * Adds an action button in a flat panel in column 0, on one row.
     */
    private void addActionButton(final PropertyBinding prop) {
        final String propName = prop.getName();

        final PropPanel buttonPanel = new PropPanel(propName + "_action_inner_panel");
        buttonPanel.flat();

        final PropActionButton symbol = new PropActionButton(propName);
        buttonPanel.add(symbol, 0, 0);

        this.container.addFilled(buttonPanel, this.row, 0, 1, 1);
        ++this.row;
    }

    /**
     * Places a value widget from the start column given by placeSymbol. With side effects, or with
     * an associated button on a CHOICE, the widget is wrapped in a panel with its unit and
     * buttons. autoCompleteOnly only chooses the span: the adjusted span keeps the last compact
     * column free. Example: compact, labels beside, start column 1 gives 3 - 1 = 2 columns.
     */
    private void addWithDecorations(final PropertyBinding prop, final PropWidgetHost widget,
            final boolean autoCompleteOnly) {
        final int row = this.placeSymbol(prop);
        if (hasSideEffects(prop) || this.hasAssociatedButton(prop)
                && prop.getAnnotations().getWidgetType() == IAnnotation.WidgetType.CHOICE) {
            final String propName = prop.getName();
            final PropPanel buttonPanel = new PropPanel(propName + "_action_inner_panel");
            buttonPanel.flat();

            int index = 0;
            buttonPanel.setTabStops(new int[] {
                    0
            });

            buttonPanel.setGap(4);
            buttonPanel.add(widget, 0, index++);

            buttonPanel.addGlue();

            if (prop.getCheck().getUnit() != null) {
                final PropUnitLabel unit = new PropUnitLabel(propName, this.groupNames);
                buttonPanel.add(unit, 0, index++);
            }
            // Button infos give a toolbar. Other non-CHOICE widgets get one action button. A
            // CHOICE gets a buttons panel for its side effects and its associated toggle button
            // inside the panel.
            if (hasButtonInfos(prop)) {
                final PropToolBar editButton = new PropToolBar(prop, (MphDesktopWindow) this.window);
                buttonPanel.add(editButton, 0, index++);
            } else if (prop.getAnnotations().getWidgetType() != IAnnotation.WidgetType.CHOICE) {
                final PropActionButton symbol = new PropActionButton(propName);
                buttonPanel.add(symbol, 0, index++);
            } else {
                if (hasSideEffects(prop)) {
                    final PropButtonsPanel toggle = new PropButtonsPanel(prop);
                    buttonPanel.add(toggle, 0, index++);
                }
                if (this.hasAssociatedButton(prop)) {
                    final PropWidgetHost doubleTable = this.createAssociatedButton(prop, -1);
                    buttonPanel.add(doubleTable, 0, index++);
                }

            }

            this.container.addFilled(buttonPanel, this.row, row, 1,
                    (autoCompleteOnly ? this.getAdjustedSpan(prop) : this.getColumnCount()) - row);

        } else {
            this.container.addSpanning(widget, this.row, row, 1,
                    (autoCompleteOnly ? this.getAdjustedSpan(prop) : this.getColumnCount()) - row);
        }
        // A non-CHOICE associated button goes in column getColumnCount()+1, outside the widget's
        // span.
        if (this.hasAssociatedButton(prop) && prop.getAnnotations().getWidgetType() != IAnnotation.WidgetType.CHOICE) {
            final PropWidgetHost doubleTable = this.createAssociatedButton(prop, -1);
            this.container.add(doubleTable, this.row, this.getColumnCount() + 1);
        }
    }

    /**
     * Returns the column where the value widget should start. In compact mode, a symbol from the
     * symbol annotation is placed in the field column. When symbol info exists, its column
     * replaces the field column, and a positive column with no symbol puts an empty label in
     * column 0. Example: symbol column 2 gives a start column of 2.
     */
    private int placeSymbol(final PropertyBinding prop) {
        int row = this.column;
        final PropAnnotationInfo.SymbolInfo sectionInfo = prop.getAnnotations().getSymbolInfo();
        boolean added = false;
        if ((this.compact) && (sectionInfo != null) && (sectionInfo.getSymbol() != null)) {
            PropSymbol symbol = new PropSymbol(prop.getName(), sectionInfo.getSymbol().useLaTex());
            this.container.add(symbol, this.row, this.column);
            added = true;
        }
        if (null != sectionInfo) {
            row = sectionInfo.getColumn();
            if (row > 0 && !added) {
                this.container.add(new CsLabel(""), this.row, 0);
            }
        }
        return row;
    }

    /**
     * With side effects, adds an action button in column 0 of the next row, moving the row first,
     * with vertical spacing 0 while it is added.
     */
    private void addSelectionAction(final PropertyBinding prop) {
        if (hasSideEffects(prop)) {
            this.container.setVerticalSpacing(0);
            final PropActionButton toggle = new PropActionButton(prop.getName());
            this.container.add(toggle, ++this.row, 0);
            this.container.setVerticalSpacing(1);
        }
    }

    /**
     * Adds a buttons panel for action properties that have side effects. Without a positive column
     * layout it spans 2 columns when there is more than one button side effect and labels are
     * beside, otherwise 1; a positive column layout is used as the span. Example: three button
     * effects with labels beside span 2.
     */
    private void addSideEffectToggle(PropertyBinding prop) {
        if (hasSideEffects(prop)) {
            final int nrWidgets;
            if (prop.getAnnotations().getColumnLayout() <= 0) {
                int buttonEffects = 0;
                for (final Object effect : prop.getSideEffects()) {
                    if (effect instanceof ButtonSideEffect) {
                        buttonEffects++;
                    }
                }
                nrWidgets = buttonEffects > 1 && !labelAbove ? 2 : 1;
            } else {
                nrWidgets = prop.getAnnotations().getColumnLayout();
            }
            final PropButtonsPanel toggle = new PropButtonsPanel(prop);
            this.container.addFilled(toggle, this.row++, 0, 1, nrWidgets);
        }
    }

    /**
     * Adds a combo for the group and, on the next row, a card panel with one card per possible
     * value, and returns the card panel. The panels must be in the same order as the possible
     * values and equal in number, and the property must be a GROUP, otherwise it throws. The row
     * is not advanced past the card panel.
     */
    public CsCardPanel addCardPanel(final PropertyBinding prop, final PropPanel[] panels) {
        final String[] values = ((GroupAllowedValuesCheck) prop.getCheck()).getAllPossibleAllowedValues();
        if (values == null || values.length != panels.length) {
            throw new RuntimeException("Must supply one panel for each group");
        }
        if (prop.getType() != Property.PropertyType.GROUP) {
            throw new RuntimeException("Input must refer to group property");
        }
        final PropCombo combo = this.addCombo(prop, false);
        final CsCardPanel cardPanel = new CsCardPanel(prop.getName() + "cards", 0);
        // The combo is given the card panel before the cards are added.
        combo.setCardPanel(cardPanel);
        for (int i = 0; i < panels.length; ++i) {
            panels[i].flat();
            cardPanel.addCard(values[i], panels[i]);
        }
        this.container.setHorizontalSpacing(1);
        this.container.addFilled(cardPanel, this.row, 0, 1, this.getColumnCount());
        return cardPanel;
    }
}
