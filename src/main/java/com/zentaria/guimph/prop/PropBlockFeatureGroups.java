package com.zentaria.guimph.prop;

import com.zentaria.core.selection.SelectionPropBlock;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.gui.views.viewfeatures.SharedFeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.util.DesktopWindowAction;
import com.zentaria.guimph.util.ModelTreeUtil;
import com.zentaria.guimph.views.SelectionEntityDomainFeatureGroup;
import com.zentaria.guimph.views.SelectionFieldBuilder;
import com.zentaria.guimph.views.SingleSelectionFeatureGroup;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.IPropBlock;
import com.zentaria.model.operations.IPropBlockExtended;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.model.properties.PropBlock;
import com.zentaria.nativeutil.properties.ActionContextMenuInfo;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropSection;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Builds FeatureGroups from property blocks: a selection group for selection blocks and a property
 * panel group otherwise.
 */
public class PropBlockFeatureGroups {

    public static FeatureGroup[] createFeatureGroups(DesktopWindow window, PropBlock[] propertyBlocks, PropSet propSet) {
        // No feature is passed here, so blocks are queried with a null feature. A visible
        // selection block would reach createSelectionGroup, which needs a non-null feature.
        return createFeatureGroupsFromBlocks(window, propertyBlocks, propSet, null);
    }

    public static FeatureGroup[] createFeatureGroupsForFeature(DesktopWindow window, IPropBlock[] propertyBlocks, PropFeature feature) {
        return createFeatureGroupsFromBlocks(window, propertyBlocks, feature.getOperation().getPropSet(), feature);
    }

    protected static FeatureGroup[] createFeatureGroupsFromBlocks(DesktopWindow window, IPropBlock[] propertyBlocks, PropSet propSet, PropFeature feature) {
        // Invisible blocks are skipped, so the result can be shorter than the input. Order is
        // kept.
        List<FeatureGroup> groups = new ArrayList<>(propertyBlocks.length);
        for (IPropBlock propBlock : propertyBlocks) {
            if (propBlock.isVisible(feature)) {
                groups.add(createFeatureGroupForBlock(window, propBlock, propSet, feature));
            }
        }
        return groups.toArray(new FeatureGroup[groups.size()]);
    }

    public static FeatureGroup createFeatureGroup(DesktopWindow window, IPropBlock propBlock, PropFeature feature) {
        return createFeatureGroupForBlock(window, propBlock, feature.getOperation().getPropSet(), feature);
    }

    protected static FeatureGroup createFeatureGroupForBlock(DesktopWindow window, IPropBlock block, PropSet propSet, PropFeature feature) {
        // Selection blocks must be SelectionPropBlock instances, or the cast throws.
        if (block.isSelection()) {
            return createSelectionGroup((SelectionPropBlock) block, feature);
        } else {
            return createPropBlockGroup(window, block, propSet, feature);
        }
    }

    protected static FeatureGroup createPropBlockGroup(DesktopWindow window, IPropBlock block, PropSet propSet, PropFeature feature) {
        // A null suppression map selects a non-shared group type in buildFeatureGroup.
        return buildFeatureGroup(window, block, propSet, feature, null);
    }

    protected static FeatureGroup buildFeatureGroup(DesktopWindow window, IPropBlock block, PropSet propSet, PropFeature feature, LinkedHashMap<String, Object> supressedPropertyNames) {
        String[] propertyNames = block.getPropNames(feature);
        // The panel tag is "thepanel_" plus the block name, for example "thepanel_general".
        PropPanel panel = new PropPanel("thepanel_" + block.getName());
        PropWidgetFactory.addProperties(window, panel, propSet, propertyNames, block.isOneCol(), block.allowSymbolColumn(), block.useMinWidths(), supressedPropertyNames);
        
        // Section buttons
        Collection<? extends ActionContextMenuInfo.ActionItem> actions;
        if (block instanceof IPropBlockExtended) {
            actions = ((IPropBlockExtended)block).getActions(feature);
        } else {
            actions = Collections.emptyList();
        }
        // The depth is computed from all actions and used as the menu depth if addSectionItems has
        // to create the section bar itself.
        int maxDepth = ModelTreeUtil.getMaxMenuDepth(actions);
        Collection<PropWidget.PropWidgetItem> sectionButtons = actions.stream().
                map(action -> ModelTreeUtil.createPropertyWidget(action, action.getDisplayInfo()))
                .collect(Collectors.toList());
        // Other window types leave the action context unset.
        if (window instanceof MphDesktopWindow) { // only the MPH desktop window has a current object
            Object obj = ((MphDesktopWindow) window).getFeatureViewManager().getCurrentObject();
            actions.forEach(action -> action.setContext(obj));
        }
        
        // Instantiate group
        FeatureGroup featureGroup;
        // The checks run in order: a non-null suppression map always gives a shared group, even
        // when workplane-rendering properties exist.
        if (supressedPropertyNames != null) { // Shared
            featureGroup = new SharedFeatureGroup(block.getName(), block.getTitle(), panel,
                    block.isExpandable(), block.isDefaultExpanded(feature));
        } else if (block.getPropertiesAffectingWorkplaneRendering().size() > 0) {
            featureGroup = new WorkPlanePropBlockFeatureGroup(block, feature, panel, sectionButtons);            
        } else {
            featureGroup = new PropBlockFeatureGroup(block, feature, panel, sectionButtons);
        }
        featureGroup.setUseSharedSizeGroupInWPF(block.useSharedSizeGroupInWPF());
        featureGroup.setPositionWeight(block.getPositionWeight());
        // The tool bar is added after the group exists, because it is tagged with the group's
        // content panel.
        addSectionItems(panel, featureGroup, window, sectionButtons, maxDepth);
        return featureGroup;
    }

    /**
     * Creates a section tool bar for the group when the panel contains a widget that
     * provides one, and adds the supplied {@code actions} to it.
     *
     * @param panel The property panel which is searched for a tool bar provider.
     * @param featureGroup Where in the GUI to set the found toolbar and action manager.
     * @param actions The actions to add to the toolbar and action manager.
     */
    public static void addSectionToolBar(PropPanel panel, FeatureGroup featureGroup, CsAction... actions) {
        // Both managers stay null unless a panel widget provides a tool bar, and only then is a
        // tool bar set on the group. An empty actions array still creates the managers.
        CsMenuManager menuManager = null;
        CsActionManager actionManager = null;
        // Section toolbars can only be set when the input panel contains a
        // widget that provides one.
        MenuActionAdder adder = findSectionToolBarProvider(panel);
        if (adder != null) {
            // Add actions that should be placed in the section tool bar.
            actionManager = new CsActionManager(
                    new CsActionContext(
                            CsActionContext.Type.SECTION,
                            featureGroup.getContentPanel().getTag()));
            for (CsAction action : actions) {
                actionManager.addAction(action);
            }

            // Setup a menu which is needed to provide the action adder a
            // context to work in.
            menuManager = new CsMenuManager();
            // This menu always has depth 10, while a bar created in addSectionItems uses the
            // actions' computed depth.
            menuManager.addMenu("sectionbar", "#Section toolbar",
                    null, null, 10, true, null);

            adder.addActions(menuManager, actionManager, actions);
        }

        if (menuManager != null && actionManager != null) {
            featureGroup.setSectionToolBar(menuManager, actionManager);
        }
    }

    /**
     * Sets up the section tool bar of {@code featureGroup} and adds the action
     * widgets {@code sectionButtons} to it.
     *
     * @param panel          The property panel of the group.
     * @param featureGroup   The group to which the buttons are added.
     * @param window         The window from which the buttons were created. This window is
     *                       needed by any {@link DesktopWindowAction}.
     * @param sectionButtons The action widgets to add.
     * @param maxDepth       The maximum menu depth of the actions.
     */
    private static void addSectionItems(
            PropPanel panel,
            FeatureGroup featureGroup,
            DesktopWindow window,
            Collection<PropWidget.PropWidgetItem> sectionButtons,
            int maxDepth) {
        // A provider's tool bar is set up first without actions, so the section buttons below join
        // its managers instead of replacing them.
        addSectionToolBar(panel, featureGroup);
        // Add corresponding menu items and section buttons to the action
        if (!sectionButtons.isEmpty()) {
            CsMenuManager menuManager = featureGroup.getSectionToolBarManager();
            CsActionManager actionManager = featureGroup.getSectionActionManager();
            // Create the section tool bar if none was set up above.
            if (menuManager == null) {
                menuManager = new CsMenuManager();
                // The "sectionbar" id must match the id passed to addToMenu below.
                menuManager.addMenu("sectionbar", "#Section_bar",
                        null, null, maxDepth, true, null);
            }
            String ctxTag = featureGroup.getContentPanel().getTag();
            if (actionManager == null) {
                actionManager = new CsActionManager(
                        new CsActionContext(
                                CsActionContext.Type.SECTION,
                                ctxTag));
            }
            for (PropWidget.PropWidgetItem sectionButton : sectionButtons) {
                // Window-bound actions need the MPH desktop window.
                if (sectionButton instanceof DesktopWindowAction && window instanceof MphDesktopWindow) {
                    ((DesktopWindowAction) sectionButton).applyToWindow((MphDesktopWindow) window);
                }
                sectionButton.addToMenu(menuManager, actionManager, "sectionbar");
            }
            // The group is set again even when the managers came from the provider, because new
            // items were added to them.
            featureGroup.setSectionToolBar(menuManager, actionManager);
        }
    }

    protected static FeatureGroup createSelectionGroup(SelectionPropBlock selection, PropFeature feature) {
        // Each selection name gets a property label, which shows the description, and a widget.
        if (selection.getSelectionSettings(feature).singleSelection()) {
            String[] selectionNames = selection.getSelectionNames();
            return new SingleSelectionFeatureGroup(selection.getName(),
                    selection.getTitle(), selectionNames,
                    true, true, false);            
        } else {
            SelectionFieldBuilder builder = new SelectionFieldBuilder(selection.getName(), -1, selection.getSelectionSettings(feature));
            if (selection.isDomainSelection()) {
                builder.useDomainMode();
            }
            builder.withTitle(selection.getTitle());
            return new SelectionEntityDomainFeatureGroup(builder);
        }
    }

    /**
     * Finds a widget in the {@code panel} that provides a section tool bar.
     *
     * @param panel     The panel with property widgets to search.
     * @return A menu action adder, if found, {@code null} otherwise.
     */
    protected static MenuActionAdder findSectionToolBarProvider(PropPanel panel) {
        // The break leaves only the inner loop. The first match within a section wins, but a match
        // in a later section overwrites an earlier one. Button-type expression infos are skipped.
        MenuActionAdder adder = null;
        for (PropSection section : panel.getSections()) {
            Collection<?> sectionWidgets = section.getWidgets();
            for (Object sectionWidget : sectionWidgets) {
                // Only widgets with expression info can provide the tool bar
                if (sectionWidget instanceof PropInfoSource) {
                    PropInfoSource basicEdit = (PropInfoSource)
                            sectionWidget;
                    IPropExpressionInfo expressionInfo = basicEdit.getExpressionInfo();
                    if (expressionInfo != null) {
                        if (expressionInfo.isButton()) {
                            continue;
                        }
                        boolean includeSectionToolBar = expressionInfo.includeSectionToolBar();
                        if (includeSectionToolBar) {
                            adder = basicEdit.getMenuAdder();
                            break;
                        }
                    }
                }
            }
        }
        return adder;
    }

    /**
     * Creates a property panel from a property block.
     *
     *@param window The window containing the feature being edited.
     *@param propertyBlock The property block.
     *@param feature The feature whose properties are shown.
     *@return The created property panel.
     */
    protected static PropPanel createPropertyPanel(DesktopWindow window,
                                                   PropBlock propertyBlock,
                                                   PropFeature feature)
    {
        // feature must be non-null, since the property set is taken from its operation.
        PropSet propSet = feature.getOperation().getPropSet();

        String[] propertyNames = propertyBlock.getPropNames(feature);

        PropPanel relatedProperties = new PropPanel("thepanel_" + propertyBlock.getName());

        PropWidgetFactory.addProperties(window, relatedProperties, propSet, propertyNames, propertyBlock.isOneCol(),
                propertyBlock.allowSymbolColumn(), propertyBlock.useMinWidths(), null);

        return relatedProperties;
    }

    /**
     * Creates a feature group from a set of property panels.
     *
     * @param propBlock The property block of the group.
     * @param feature The feature whose properties are shown.
     * @param panels The panels to add.
     * @return The created feature group.
     */
    protected static FeatureGroup createGroupFromPanels(PropBlock propBlock,
                                                        PropFeature feature,
                                                        PropPanel... panels)
    {
        // This builds a plain FeatureGroup with no section buttons and no visibility check. Only a
        // provider's tool bar can be added.
        PropPanel tripleFluxPanel
                = new PropPanel("thepanel_" + propBlock.getName());

        insertPanels(tripleFluxPanel, panels);

        FeatureGroup sel
                = new FeatureGroup(propBlock.getName(),
                                   propBlock.getTitle(),
                                   tripleFluxPanel,
                                   propBlock.isExpandable(),
                                   propBlock.isDefaultExpanded(feature));
        sel.setUseSharedSizeGroupInWPF(propBlock.useSharedSizeGroupInWPF());
        sel.setPositionWeight(propBlock.getPositionWeight());
        addSectionToolBar(tripleFluxPanel, sel);

        return sel;
    }

    /**
     * Copies the entries from the array to the given, presumably empty
     * panel.
     * @param panel The panel to pack the others into.
     * @param panels The set of panels.
     */
    private static void insertPanels(PropPanel panel,
                                     PropPanel[] panels)
    {
        // The panel gets one column. The sub-panels are stacked in rows 0..n-1 of that column.
        panel.setColumnWidths(new int[1]);

        // Setup the sub-entries in column 0.
        for (int i = 0; i < panels.length; i++) {
            panel.addPanel(panels[i], i, 0);
        }
    }
}
