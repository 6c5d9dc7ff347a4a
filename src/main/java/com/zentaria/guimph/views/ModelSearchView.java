/*
 * Builds and runs a non-modal Find dialog for a model desktop window, with up to four tabs chosen
 * when it is built: a general text search, a find-and-replace over method code, a link search on
 * the selected tree entity, and a per-type advanced search. The panel builders create widgets
 * under fixed string ids, and the trigger classes read those same ids back through the view, so an
 * id changed on one side must be changed on the other. General and advanced searches build either
 * a linked search for design models or a plain search runner otherwise, and pass the resulting
 * table model to the window's results view. Method searches go through a search manager bound to
 * an editor helper, keep the last single match in the view so Replace can act on it, and show each
 * match in an editor window. preShow and onHide/onKill bracket the dialog's visible life by
 * setting the open flag and adding or removing the model tree listener that keeps the link label
 * current.
 */
package com.zentaria.guimph.views;

import com.zentaria.application.util.EmptyMethodEditorHelper;
import com.zentaria.application.util.MethodEditorHelper;
import com.zentaria.application.util.MethodEditorSearchManager;
import com.zentaria.application.util.MethodEditorUtil;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.WindowInitializer;
import com.zentaria.guimph.design.SearchActionInfo;
import com.zentaria.guimph.design.SearchActionInfoFactory;
import com.zentaria.guimph.search.LinkedModelSearch;
import com.zentaria.guimph.search.ModelSearchRunner;
import com.zentaria.guimph.view.MethodEditorCodeView;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.design.DesignEntity;
import com.zentaria.model.operations.IDesignOperation;
import com.zentaria.model.util.IModelSearch;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.parser.ParseUtil;
import com.zentaria.util.classes.StringStringPair;
import com.zentaria.util.classes.TextRange;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsCheckBox;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsRadioButtonPanel;
import com.zentaria.widgets.CsTabbedPane;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.CsModelTreeEvent;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsModelTreeListener;
import com.zentaria.widgets.events.ICsSelectionListener;
import com.zentaria.widgets.events.ICsTriggerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModelSearchView extends AbstractView implements ICsModelTreeListener {

    private static final String DEFAULT_ID = "nonmodaldialog#modelsearchview";
    /**
     * Widget ids shared by the panel builders and the triggers. Option, scope and match-API ids
     * get a per-tab prefix or suffix, so ADV + EXACT_MATCH gives "advexactMatch" and
     * FIND_DEPENDENCIES + LINKS_SUFFIX gives "findDependencies_links".
     */
    private static final String SEARCH_FIELD = "searchField";
    private static final String EXACT_MATCH = "exactMatch";
    private static final String USE_REGEX = "useRegex";
    private static final String CASE_SENSITIVE = "caseSensitive";
    private static final String FIND = "find";
    private static final String FOLLOW_IMPORTS = "followImports";
    private static final String FIND_DEPENDENCIES = "findDependencies";
    private static final String FOLLOW_IMPORTS_DEPTH = "followImportsDepth";
    private static final String FIND_DEPENDENCIES_DEPTH = "findDependenciesDepth";
    private static final String LINK_DYNAMIC_LABEL = "linkDynamicLabel";
    private static final String LINKS_SUFFIX = "_links";
    private static final String FIND_LINKS = "find_links";
    private static final String METHODS_SEARCH_FIELD = "methodsSearchField";
    private static final String REPLACE_FIELD = "replaceField";
    private static final String SEARCH_IN = "searchIn";
    private static final String DIRECTION_RADIO = "directionRadio";
    private static final String METHODS_CASE_SENSITIVE = "methodsCaseSensitive";
    private static final String REPLACE = "replace";
    private static final String NOTHING_FOUND_LABEL = "nothingFoundLabel";
    private static final String FIND_NEXT = "findNext";
    private static final String ADV = "adv";
    private static final String ADV_SEARCH_FIELD = "advSearchField";
    private static final String ADV_SEARCH_SELECTOR = "advSearchSelector";
    private static final String ADV_SEARCH_ATTRIBUTE = "advSearchAttribute";
    private static final String ADV_SUFFIX = "_adv";
    private static final String MATCH_API = "matchApi";
    private static final String ADV_FIND = "advFind";

    public static final boolean VERBOSE_SEARCH_RESULTS = false;
    /**
     * Holds two view ids: the one for a dialog without a Links tab, and
     * "nonmodaldialog#modelsearchview_mphphbLinks" for a set that contains only the Links tab.
     */
    public static final String[] ALL_POSSIBLE_VIEWS = {
        ModelSearchView.getViewID(Collections.emptySet()),
        getViewID(EnumSet.of(SearchViewTabs.PhysicsBuilderLinks)),
    };

    private final String initialSearchString;
    /**
     * True from preShow until onHide or onKill.
     */
    private boolean open = false;
    /**
     * Holds the match from the last single find or replace step, which ReplaceTrigger uses. It is
     * null until the first preShow with tabs, and NONE after preShow or after a find-all or
     * replace-all.
     */
    private MethodEditorUtil.SearchMatch currentScope = null;
    /**
     * True for any non-empty tab set. Without tabs, only the general panel is built and the tabbed
     * pane does not exist.
     */
    private final boolean hasTabs;
    private final boolean hasLinksTab;
    private final EnumSet<SearchViewTabs> tabs;

    /**
     * Dialogs without the Links tab all share DEFAULT_ID. With Links present, every tag except
     * Advanced's is appended after '_'. For example, General plus Links plus Advanced gives
     * "nonmodaldialog#modelsearchview_general_mphphbLinks".
     */
    public static String getViewID(Set<SearchViewTabs> tabs) {
        if (tabs.isEmpty() || !tabs.contains(SearchViewTabs.PhysicsBuilderLinks)) {
            return DEFAULT_ID;
        }
        StringBuilder idBuilder = new StringBuilder(DEFAULT_ID);
        // Tags are appended in the set's iteration order. For an EnumSet that is declaration
        // order, so the same tab choice always yields the same id.
        tabs.stream()
                .filter((st) -> st != SearchViewTabs.Advanced)
                .forEach((st) -> idBuilder.append('_').append(st.tag));

        return idBuilder.toString();
    }

    /**
     * Creates an instance of the model search view.
     *
     * @param searchText a text to initialize the search field with
     */
    public ModelSearchView(String searchText, EnumSet<SearchViewTabs> tabs) {
        // The view id depends on the tab set, so differently tabbed dialogs with Links are kept
        // apart by the view manager while all others reuse one id.
        super(getViewID(tabs));
        this.initialSearchString = searchText;
        this.hasTabs = tabs.size() > 0;
        this.hasLinksTab = tabs.contains(SearchViewTabs.PhysicsBuilderLinks);
        this.tabs = tabs;
        setWindowDescription("Find");
        setWindowIcon(new CsIcon("model_search.png"));
    }

    /**
     * Sets the search field text.
     *
     * @param text a text to initialize the search field with
     */
    public void setSearchString(String text) {
        // Only existing fields are set, so a dialog without the Methods tab just skips
        // METHODS_SEARCH_FIELD.
        for (String fieldName : new String[]{SEARCH_FIELD, METHODS_SEARCH_FIELD}) {
            if (hasWidget(fieldName)) {
                getTextField(fieldName).setText(text);
            }
        }
    }

    @Override
    public String getContainerTag() {
        return getTag();
    }

    public boolean showAsWindow() {
        return true;
    }

    @Override
    public String getDialogDefaultFocusedWidget() {
        // Focuses the search field of whichever tab is selected. The Links tab has no text field,
        // so it falls through to the default of the superclass.
        if (hasTabs) {
            String selectedTab = getTabbedPane("tabbed_pane").getSelectedTab();
            if (selectedTab.equals(SearchViewTabs.General.tag)) {
                return getTextField(SEARCH_FIELD).getFocusTag();
            }
            if (selectedTab.equals(SearchViewTabs.Methods.tag)) {
                return getTextField(METHODS_SEARCH_FIELD).getFocusTag();
            }
            if (selectedTab.equals(SearchViewTabs.Advanced.tag)) {
                return getTextField(ADV_SEARCH_FIELD).getFocusTag();
            }
            return super.getDialogDefaultFocusedWidget();
        }
        // Without tabs, only the general panel exists, so its search field is the only choice.
        return getTextField(SEARCH_FIELD).getFocusTag();
    }

    /**
     * @return true if the search view is displayed
     */
    public boolean isOpen() {
        return open;
    }

    public boolean isResizable() {
        return false;
    }

    @Override
    public void preShow() {
        super.preShow();
        // Marks the dialog as shown before listeners are added, so isOpen is already true while
        // the selection is applied below.
        open = true;
        if (hasTabs) {
            String selectedTab = this.getTabbedPane("tabbed_pane").getSelectedTab();
            // Hides any earlier "Nothing found" result when the dialog reopens on the Methods tab.
            if (selectedTab.equals(SearchViewTabs.Methods.tag)) {
                getLabel(NOTHING_FOUND_LABEL).setVisible(false);
            }
            // Enter triggers "Find next" on the Methods tab and "Find" elsewhere.
            updateDefaultButton(selectedTab);
            // Resetting to NONE also disables the Replace button, so a match from an earlier
            // session cannot be replaced.
            setCurrentScope(MethodEditorUtil.SearchMatch.NONE);
            if (tabs.contains(SearchViewTabs.PhysicsBuilderLinks)) {
                if (getDesktop() instanceof MphDesktopWindow) {
                    // The tree listener is registered only after this point, so the current selection is applied here.
                    treeSelectionChanged(new CsModelTreeEvent(((MphDesktopWindow) getDesktop()).getModelContext()
                            .getSelection()));
                }
            }
        } else {
            setDefaultButton(FIND);
        }
        // Runs after the selection is applied, so the listener only takes over for later tree
        // changes.
        registerTreeListener();
    }

    private void updateDefaultButton(final String selectedTab) {
        if (selectedTab.equals(SearchViewTabs.Methods.tag)) {
            setDefaultButton(FIND_NEXT);
        } else {
            setDefaultButton(FIND);
        }
    }

    @Override
    public void onHide() {
        // Clears the open flag and detaches from the model tree, so a hidden dialog no longer
        // updates its link label.
        super.onHide();
        open = false;
        unregisterTreeListener();
    }

    @Override
    public void onKill() {
        super.onKill();
        open = false;
        unregisterTreeListener();
    }

    /**
     * Detaches this view from the model tree. It runs on each hide and kill, whether or not
     * registerTreeListener attached it.
     */
    protected void unregisterTreeListener() {
        ((MphDesktopWindow) getDesktop()).getModelTree().removeModelTreeListener(this);
    }

    /**
     * Attaches only for dialogs with the Links tab, because treeSelectionChanged only updates that
     * tab's label.
     */
    protected void registerTreeListener() {
        if (tabs.contains(SearchViewTabs.PhysicsBuilderLinks)) {
            ((MphDesktopWindow) getDesktop()).getModelTree().addModelTreeListener(this);
        }
    }

    /**
     * Scans the selection in order and takes the first design entity that has a design operation
     * and whose search action identifier ends with "Link". Its display string becomes the link
     * label. If nothing qualifies, including an empty selection, the label shows the no-source
     * text.
     */
    public void treeSelectionChanged(CsModelTreeEvent evt) {
        String linkSource = null;
        for (Object selected : evt.getSelection()) {
            if (selected instanceof DesignEntity) {
                DesignEntity entity = (DesignEntity) selected;
                if (entity.getOperation() instanceof IDesignOperation) {
                    final SearchActionInfo searchInfo = SearchActionInfoFactory.createActionInfo(entity);
                    // A null action info means the entity has no search action, so it is skipped
                    // rather than dereferenced.
                    if (searchInfo != null && searchInfo.getIdentifier(entity).endsWith("Link")) {
                        linkSource = entity.getDisplayString();
                        break;
                    }
                }
            }
        }
        CsLabel linkLabel = getLabel(LINK_DYNAMIC_LABEL);
        if (linkSource != null) {
            // Prefixing "#" marks the label text as a value, unlike the key used in the else
            // branch.
            linkLabel.setText("#" + linkSource);
        } else {
            linkLabel.setText("No_link_source_selected");
        }
    }

    /**
     * Stores the match and enables Replace only for a real match. The button is looked up only
     * when the Methods tab exists, because only that tab creates it.
     */
    private void setCurrentScope(MethodEditorUtil.SearchMatch scope) {
        this.currentScope = scope;
        if (getTabbedPane("tabbed_pane").hasTab(SearchViewTabs.Methods.tag)) {
            getPushButton(REPLACE).setEnabled(scope != MethodEditorUtil.SearchMatch.NONE);
        }
    }

    private MethodEditorUtil.SearchMatch getCurrentScope() {
        return currentScope;
    }

    protected CsContentPanel createContentPanel() {
        // Builds the tabbed layout when tabs were requested, otherwise just the general panel. Tab
        // content comes from the create*Panel methods below.
        CsContentPanel panel = new CsContentPanel("main");
        panel.setAnchor(5);
        panel.setMargin(1);

        if (hasTabs) {
            int row = 0;
            CsTabbedPane tabbedPane = new CsTabbedPane("tabbed_pane", CsTabbedPane.Style.DIALOG);
            panel.add(tabbedPane, row++, 0);

            CsGridPanel generalPanel = createGeneralPanel();
            tabbedPane.addTab(SearchViewTabs.General.tag, generalPanel, SearchViewTabs.General.title);
            // Each tab layout gets the key adapter that hides the dialog on its key.
            tabbedPane.addKeyListener(new EscapeKeyAdapter(this.getDesktop(), this));
            if (tabs.contains(SearchViewTabs.Methods)) {
                CsGridPanel methodsPanel = createMethodsPanel();
                tabbedPane.addTab(SearchViewTabs.Methods.tag, methodsPanel, SearchViewTabs.Methods.title);
                // Each optional tab is selected right after it is added. The final selectTab of
                // General overrides these, so the dialog always opens on the General tab.
                tabbedPane.selectTab(SearchViewTabs.Methods.tag);
            }
            if (tabs.contains(SearchViewTabs.PhysicsBuilderLinks)) {
                CsGridPanel linksPanel = createLinksPanel();
                tabbedPane.addTab(SearchViewTabs.PhysicsBuilderLinks.tag, linksPanel, SearchViewTabs.PhysicsBuilderLinks.title);
                tabbedPane.selectTab(SearchViewTabs.PhysicsBuilderLinks.tag);
            }
            if (tabs.contains(SearchViewTabs.Advanced)) {
                CsGridPanel advancedPanel = createAdvancedPanel();
                tabbedPane.addTab(SearchViewTabs.Advanced.tag, advancedPanel, SearchViewTabs.Advanced.title);
                tabbedPane.selectTab(SearchViewTabs.Advanced.tag);
            }
            tabbedPane.selectTab(SearchViewTabs.General.tag);
            CsPushButton closeButton = new CsPushButton("close", "Close");
            closeButton.addTriggerListener(new ICsTriggerListener() {

                @Override
                public void triggerActivated(CsTriggerEvent evt) {
                    // Close hides the dialog rather than killing it, so onHide runs and the view
                    // keeps its widget state.
                    getDesktop().getViewManager().hideDialog(ModelSearchView.this);
                }
            });
            CsGridPanel buttonPanel = new CsGridPanel();
            buttonPanel.add(closeButton, 0, 0);
            // The filler adds width beside the Close button in the right-aligned button row.
            buttonPanel.add(new CsFiller(5, 1), 0, 1);
            panel.setAnchor(6);
            panel.setFill(0);
            panel.add(buttonPanel, row++, 0);
        } else {
            CsGridPanel generalPanel = createGeneralPanel();
            // Without tabs, the Escape handling moves to the general panel itself.
            generalPanel.addKeyListener(new EscapeKeyAdapter(this.getDesktop(), this));
            panel.add(generalPanel, 0, 0);
        }
        return panel;
    }

    /**
     * Builds the general search tab: a Find field, the un-prefixed option checkboxes, the scope
     * box when the Links tab exists, and a Find button wired to a non-advanced SearchTrigger.
     */
    private CsGridPanel createGeneralPanel() {
        CsGridPanel findPanel = new CsGridPanel();

        findPanel.setAnchor(5);
        findPanel.setMargin(1);

        int row = 0;
        final CsGridPanel fieldsPanel = new CsGridPanel();
        fieldsPanel.setAnchor(5);
        fieldsPanel.setGrowColumns(new int[]{1});

        int fieldsRow = 0;
        CsLabel findLabel = new CsLabel("Find:");
        final CsTextField searchField = new CsTextField(SEARCH_FIELD, CsTextField.Width.WIDE);
        // Row 0 holds only zero-height fillers that fix the column widths. The label and field go
        // in the next row.
        layoutTextFields(fieldsPanel, fieldsRow++, 0, 0, searchField);
        fieldsPanel.add(findLabel, fieldsRow, 0);
        if (initialSearchString != null) {
            searchField.setText(initialSearchString);
        }
        fieldsPanel.add(searchField, fieldsRow++, 1);
        findPanel.add(fieldsPanel, row++, 0);

        // The empty prefix gives the unprefixed ids such as "exactMatch" that the non-advanced
        // SearchTrigger reads.
        findPanel.add(createOptionsPanel("", false), row++, 0);

        if (hasLinksTab) {
            // The scope widgets get no suffix, matching the "" prefix the non-advanced
            // SearchTrigger uses for FOLLOW_IMPORTS and the depth fields.
            findPanel.add(createScopePanel("", true, true), row++, 0);
        }

        findPanel.setFill(0);
        findPanel.setAnchor(6);
        CsPushButton findButton = new CsPushButton(FIND, "Find");
        findButton.addTriggerListener(new SearchTrigger(this, (MphDesktopWindow) this.getDesktop(), false));

        findPanel.add(findButton, row++, 0);

        findPanel.setMargin(3);

        return findPanel;
    }

    /**
     * Builds a "Scope_of_search" box. The suffix keeps ids apart between tabs. depthEnabled adds a
     * "Depth" header and a depth field beside each checkbox, starting at "1". dependenciesEnabled
     * adds the follow-imports row. The follow-link-sources row is always added.
     */
    private CsGridPanel createScopePanel(final String suffix, final boolean depthEnabled, final boolean dependenciesEnabled) {
        CsGridPanel scopePanel = new CsGridPanel("Scope_of_search");
        scopePanel.setAnchor(5);
        scopePanel.setGrowColumns(new int[]{1});
        int row = 0;
        if (depthEnabled) {
            CsLabel depthLabel = new CsLabel("Depth");
            // The header sits in column 1, above the depth fields that share a row with their
            // checkbox in column 0.
            scopePanel.add(depthLabel, row++, 1);
        }
        if (dependenciesEnabled) {
            CsCheckBox followImports = new CsCheckBox(FOLLOW_IMPORTS + suffix, "Follow_imports");
            if (depthEnabled) {
                CsTextField followField = new CsTextField(FOLLOW_IMPORTS_DEPTH + suffix, CsTextField.Width.NARROW);
                followField.setText("1");
                scopePanel.add(followField, row, 1);
            }
            scopePanel.add(followImports, row++, 0);
        }

        CsCheckBox findDependencies = new CsCheckBox(FIND_DEPENDENCIES + suffix, "Follow_link_sources");
        if (depthEnabled) {
            CsTextField findField = new CsTextField(FIND_DEPENDENCIES_DEPTH + suffix, CsTextField.Width.NARROW);
            findField.setText("1");
            scopePanel.add(findField, row, 1);
        }
        scopePanel.add(findDependencies, row++, 0);
        return scopePanel;
    }

    /**
     * Builds the Links tab: a label showing the current link source, which treeSelectionChanged
     * keeps up to date, the scope box with only follow-link-sources, and a Find button wired to
     * LinkSearchTrigger.
     */
    private CsGridPanel createLinksPanel() {
        CsGridPanel linksPanel = new CsGridPanel();
        linksPanel.setAnchor(5);
        linksPanel.setMargin(1);
        int row = 0;
        CsGridPanel linkFieldsPanel = new CsGridPanel();
        linkFieldsPanel.setAnchor(5);
        linkFieldsPanel.setGrowColumns(new int[]{1});
        CsLabel linkLabel = new CsLabel("Link:");
        final CsLabel linkDynamicLabel = new CsLabel(LINK_DYNAMIC_LABEL, "No_link_source_selected");
        // No text fields are passed, so this only places 30-high fillers in row 1 to size the
        // columns. The labels are in row 0.
        layoutTextFields(linkFieldsPanel, 1, 30, 0);
        linkFieldsPanel.add(linkLabel, 0, 0);
        linkFieldsPanel.add(linkDynamicLabel, 0, 1);

        linksPanel.add(linkFieldsPanel, row++, 0);

        if (hasLinksTab) {
            // With both flags false, only the "findDependencies_links" checkbox is created, which
            // LinkSearchTrigger reads.
            linksPanel.add(createScopePanel(LINKS_SUFFIX, false, false), row++, 0);
        }

        linksPanel.setFill(0);
        linksPanel.setAnchor(6);
        linksPanel.setTopGap(8);
        CsPushButton findButton = new CsPushButton(FIND_LINKS, "Find");
        findButton.addTriggerListener(new LinkSearchTrigger(this, (MphDesktopWindow) this.getDesktop()));
        linksPanel.add(findButton, row++, 0);

        return linksPanel;
    }

    /**
     * Builds the Advanced tab: a Find field, a type selector with an optional name filter, the
     * "adv"-prefixed options including match-API, the "_adv" scope box when the Links tab exists,
     * and a Find button wired to an advanced SearchTrigger.
     */
    private CsGridPanel createAdvancedPanel() {
        CsGridPanel advPanel = new CsGridPanel();
        advPanel.setAnchor(5);
        advPanel.setMargin(1);
        advPanel.setStretch(true, true);
        int row = 0;

        final CsGridPanel advFieldsPanel = new CsGridPanel();
        advFieldsPanel.setAnchor(5);
        advFieldsPanel.setGrowColumns(new int[]{1});
        final CsTextField advSearchField = new CsTextField(ADV_SEARCH_FIELD, CsTextField.Width.WIDE);
        advSearchField.setSelectAllOnFocus(true);
        layoutTextFields(advFieldsPanel, 0, 0, 0, advSearchField);

        advFieldsPanel.add(new CsLabel("Find:"), 1, 0);
        advFieldsPanel.add(advSearchField, 1, 1);

        advPanel.add(advFieldsPanel, row++, 0);

        CsGridPanel filterPanel = new CsGridPanel("Filter");
        filterPanel.setGrowColumns(new int[]{1});

        List<StringStringPair> selectorPairs = new ArrayList<>();
        // Offers every search type except METHOD and TABLE_CELL. Each type's enum name is the
        // combo value and its selector description is the label.
        for (IModelSearch.Type selectorType : IModelSearch.Type.values()) {
            switch (selectorType) {
                case METHOD:
                case TABLE_CELL:
                    continue;
                default: {
                    String selectorDescription = selectorType.getSelectorDescription();
                    selectorPairs.add(new StringStringPair(selectorType.name(), selectorDescription));
                }
            }
        }
        // value and label are built from the same list in the same order, so a combo index selects
        // the matching entry in both arrays.
        String[] value = selectorPairs.stream().map((StringStringPair p) -> p.first).toArray(String[]::new);
        String[] label = selectorPairs.stream().map((StringStringPair p) -> p.second).toArray(String[]::new);
        int gridRow = 0;
        filterPanel.add(new CsLabel("Include:"), gridRow, 0);
        final CsComboBox advSearchSelector = new CsComboBox(ADV_SEARCH_SELECTOR, value, label);
        filterPanel.add(advSearchSelector, gridRow++, 1);

        CsLabel attributeLabel = new CsLabel("Name_filter:");
        final CsTextField attributeField = new CsTextField(ADV_SEARCH_ATTRIBUTE, CsTextField.Width.WIDE);
        attributeField.setSelectAllOnFocus(true);
        attributeField.setEnabled(false);

        // Enables the name filter only for SETTING, and the match-API checkbox for NODE_TYPE or
        // SETTING. These are the same types for which SearchTrigger reads these widgets.
        advSearchSelector.addSelectionListener((ICsSelectionListener) (CsSelectionEvent selectorEvent) -> {
            String selectedValue = value[selectorEvent.getSelectedIndices()[0]];
            boolean isSetting = IModelSearch.Type.SETTING.name().equals(selectedValue);

            attributeLabel.setEnabled(isSetting);
            attributeField.setEnabled(isSetting);

            boolean enabled = IModelSearch.Type.NODE_TYPE.name().equals(selectedValue) || isSetting;
            // The checkbox is looked up by id when the event fires. By then createOptionsPanel
            // below has created it.
            getCheckBox(ADV + MATCH_API).setEnabled(enabled);
        });

        filterPanel.add(attributeLabel, gridRow, 0);
        filterPanel.add(attributeField, gridRow++, 1);

        advPanel.add(filterPanel, row++, 0);
        // The "adv" prefix gives ids such as "advexactMatch" and "advmatchApi", which the advanced
        // SearchTrigger reads.
        advPanel.add(createOptionsPanel(ADV, true), row++, 0);
        if (hasLinksTab) {
            advPanel.add(createScopePanel(ADV_SUFFIX, true, true), row++, 0);
        }

        advPanel.setFill(0);
        advPanel.setAnchor(6);
        CsPushButton findButton = new CsPushButton(ADV_FIND, "Find");
        findButton.addTriggerListener(new SearchTrigger(this, (MphDesktopWindow) getDesktop(), true));
        advPanel.add(findButton, row++, 0);
        return advPanel;
    }

    /**
     * Builds the "Options" box. Each checkbox id is prefix plus a fixed name, so each tab gets its
     * own set. The match-API checkbox is added only when asked for.
     */
    protected CsGridPanel createOptionsPanel(final String prefix, boolean addMatchApi) {
        CsGridPanel optionsPanel = new CsGridPanel("Options");
        optionsPanel.setAnchor(5);

        int optionsRow = 0;
        final CsCheckBox exactMatchBox = new CsCheckBox((prefix) + EXACT_MATCH, "Exact_match");
        optionsPanel.add(exactMatchBox, optionsRow++, 0);
        final CsCheckBox useRegexBox = new CsCheckBox((prefix) + USE_REGEX, "Regular_expression");
        useRegexBox.addTriggerListener(new ICsTriggerListener() {
            @Override
            public void triggerActivated(CsTriggerEvent evt) {
                // Exact match is disabled while regular expression is selected and enabled again
                // when it is cleared.
                exactMatchBox.setEnabled(!useRegexBox.isSelected());
            }
        });
        optionsPanel.add(useRegexBox, optionsRow++, 0);
        CsCheckBox caseSensitiveBox = new CsCheckBox((prefix) + CASE_SENSITIVE,
                "Case_sensitive");
        optionsPanel.add(caseSensitiveBox, optionsRow++, 0);
        if (addMatchApi) {
            final CsCheckBox matchApiBox = new CsCheckBox((prefix) + MATCH_API,
                    "Include_API_names_in_search");
            // Starts disabled. The advanced selector listener enables it only for NODE_TYPE or
            // SETTING.
            matchApiBox.setEnabled(false);
            optionsPanel.add(matchApiBox, optionsRow++, 0);
        }
        return optionsPanel;
    }

    /**
     * Adds two fillers to fix column widths and gives each field the preferred width of column 1.
     * The columns always add up to 250. With increment 0, the filler is 30 and the field 220. With
     * increment 44, they are 74 and 176.
     */
    private void layoutTextFields(CsGridPanel panel, int row, int height, int increment, CsTextField... fields) {
        int fillerWidth = 230 - 200 + increment;
        int fieldWidth = 220 - increment;
        panel.add(new CsFiller(fillerWidth, height), row, 0);
        panel.add(new CsFiller(fieldWidth, height), row, 1);
        for (CsTextField field : fields) {
            field.setPreferredSize(fieldWidth, -1);
        }
    }

    /**
     * Builds the Methods tab: Find and Replace-with fields, radio groups for where and in which
     * direction to search, a case-sensitive checkbox, the four action buttons, and a hidden
     * "Nothing found" label.
     */
    private CsGridPanel createMethodsPanel() {
        CsGridPanel methodsPanel = new CsGridPanel();
        methodsPanel.setMargin(1);
        methodsPanel.setAnchor(5);
        int row = 0;
        int fieldsRow = 0;
        final CsGridPanel fieldsPanel = new CsGridPanel();
        fieldsPanel.setAnchor(5);
        fieldsPanel.setGrowColumns(new int[]{1});
        CsLabel findLabel = new CsLabel("Find:");
        final CsTextField methodsSearchField = new CsTextField(METHODS_SEARCH_FIELD, CsTextField.Width.WIDE);
        if (initialSearchString != null) {
            methodsSearchField.setText(initialSearchString);
        }
        CsTextField replaceField = new CsTextField(REPLACE_FIELD, CsTextField.Width.WIDE);

        // The increment of 44 narrows both fields to 176 and widens the label column to 74, which
        // leaves room for the longer "Replace_with:" label.
        layoutTextFields(fieldsPanel, fieldsRow++, 0, 44, methodsSearchField, replaceField);

        fieldsPanel.add(findLabel, fieldsRow, 0);
        fieldsPanel.add(methodsSearchField, fieldsRow, 1);

        CsLabel replaceLabel = new CsLabel("Replace_with:");

        // Find is in row 1 and Replace with in row 2, below the row 0 fillers.
        fieldsPanel.add(replaceLabel, ++fieldsRow, 0);
        fieldsPanel.add(replaceField, fieldsRow, 1);
        methodsPanel.addSpanning(fieldsPanel, row, 0, 1, 2);

        CsGridPanel optionsPanel = new CsGridPanel();
        optionsPanel.setCompact();
        optionsPanel.setMargin(1);

        CsGridPanel searchInPanel = new CsGridPanel("search_in_panel", "Find_in_methods");
        // getScope compares the selected value with "current" and treats any other value as ALL.
        // getDirection does the same with "forward".
        searchInPanel.add(new CsRadioButtonPanel(SEARCH_IN,
                new String[]{"current", "all"},
                new String[]{"Current[present]", "All"}), 0, 0);
        optionsPanel.add(searchInPanel, 0, 0);

        CsGridPanel directionPanel = new CsGridPanel("direction", "Direction");
        directionPanel.add(new CsRadioButtonPanel(DIRECTION_RADIO,
                new String[]{"forward", "backward"},
                new String[]{"Forward", "Backward"}), 0, 0);
        optionsPanel.add(directionPanel, 0, 1);

        CsCheckBox caseCheckBox = new CsCheckBox(METHODS_CASE_SENSITIVE, "Case_sensitive");
        optionsPanel.addSpanning(caseCheckBox, 1, 0, 1, 2);
        optionsPanel.add(new CsFiller(1, 10), 2, 0);
        methodsPanel.setMargin(1);
        row++;
        methodsPanel.addSpanning(optionsPanel, row, 0, 1, 2);

        CsGridPanel buttonsPanel = createMethodButtons();
        CsGridPanel nothingFoundPanel = createNothingFoundPanel();
        methodsPanel.setAnchor(6);

        // The buttons and the nothing-found label go in column 1 of successive rows, right-aligned
        // beneath the spanning panels.
        methodsPanel.add(buttonsPanel, ++row, 1);
        methodsPanel.add(nothingFoundPanel, ++row, 1);
        return methodsPanel;
    }

    /**
     * Lays the buttons out as a two-by-two grid: Find next and Replace in row 1, Find all and
     * Replace all in row 3, with spacer fillers in rows 0, 2 and 4.
     */
    private CsGridPanel createMethodButtons() {
        CsGridPanel buttonsPanel = new CsGridPanel();
        // new int[1] is {0}, so column 0, which holds only the first filler, takes the spare width
        // and pushes the buttons right.
        buttonsPanel.setGrowColumns(new int[1]);
        int buttonRow = 0;
        buttonsPanel.setFill(1);
        buttonsPanel.setAnchor(6);

        CsPushButton findNextButton = new CsPushButton(FIND_NEXT, "Find_next");
        findNextButton.addTriggerListener(new FindNextTrigger(this));
        buttonsPanel.add(new CsFiller(10, 5), buttonRow, 0);

        buttonsPanel.add(findNextButton, ++buttonRow, 1);
        CsPushButton replaceButton = new CsPushButton(REPLACE, "Replace");
        replaceButton.addTriggerListener(new ReplaceTrigger(this));
        // Replace starts disabled. setCurrentScope enables it once a find-next produces a real
        // match.
        replaceButton.setEnabled(false);
        buttonsPanel.add(replaceButton, buttonRow, 2);
        buttonsPanel.add(new CsFiller(10, 5), ++buttonRow, 1);

        CsPushButton findAllButton = new CsPushButton("findAll", "Find_all");
        findAllButton.addTriggerListener(new FindTrigger(this));
        buttonsPanel.add(findAllButton, ++buttonRow, 1);
        CsPushButton replaceAllButton = new CsPushButton("replaceAll", "Replace_all");
        replaceAllButton.addTriggerListener(new ReplaceAllTrigger(this));
        buttonsPanel.add(replaceAllButton, buttonRow, 2);

        buttonsPanel.add(new CsFiller(10, 5), ++buttonRow, 1);
        return buttonsPanel;
    }

    /**
     * Holds the "Nothing found" label that FindNextTrigger shows when a find-next returns NONE.
     * Row 0 stays empty, the filler is in row 1 and the label in row 2.
     */
    private CsGridPanel createNothingFoundPanel() {
        CsGridPanel nothingFoundPanel = new CsGridPanel();
        nothingFoundPanel.setGrowColumns(new int[1]);
        int nothingFoundRow = 0;
        nothingFoundPanel.setFill(1);
        nothingFoundPanel.add(new CsFiller(10, 5), ++nothingFoundRow, 0);

        CsLabel nothingFoundLabel = new CsLabel(NOTHING_FOUND_LABEL, "Nothing_found");
        nothingFoundLabel.setVisible(false);
        nothingFoundPanel.add(nothingFoundLabel, ++nothingFoundRow, 0);
        return nothingFoundPanel;
    }

    /**
     * Shows a match in the method editor. NONE does nothing. Otherwise an initializer resolves the
     * match's feature against the window's model and hands it with the match range to the method
     * editor host.
     */
    private static void openMethodEditor(MethodEditorUtil.SearchMatch scope, Model model, MphDesktopWindow window) {
        if (scope == MethodEditorUtil.SearchMatch.NONE) {
            return;
        }
        final WindowInitializer initializer = new WindowInitializer() {
            @Override
            public void initializeWindow(MphDesktopWindow window) {
                MethodEditorHost methodEditorHost = (MethodEditorHost) ((IEditorDesktop) window).getEditorHelper(IEditorDesktop.EditorType.METHOD);
                // The feature is resolved against the model of the window passed to the
                // initializer, which may be the secondary editor window and not the caller's
                // window.
                AppBuilderFeature feature = (AppBuilderFeature) scope.getFeature(window.getModel());
                TextRange range = scope.getRange();
                methodEditorHost.showFeatureValue(feature, range);
            }
        };
        // A window that is itself an editor desktop is initialized at once. Otherwise the
        // initializer is passed to openSecondaryWindow for an EDITOR window.
        if (window instanceof IEditorDesktop) {
            initializer.initializeWindow(window);
        } else {
            window.openSecondaryWindow(WindowType.EDITOR, initializer);
        }
    }

    /**
     * The tabs a dialog may have. tag is the tab id inside the tabbed pane and the piece appended
     * to the view id. title is the tab caption.
     */
    public static enum SearchViewTabs {
        General("general", "All"),
        Methods("methods", "Methods"),
        PhysicsBuilderLinks("mphphbLinks", "Links"),
        Advanced("advanced", "Advanced");

        final String tag;
        final String title;

        SearchViewTabs(String tag, String title) {
            this.tag = tag;
            this.title = title;
        }
    }

    /**
     * Hides the given dialog through the desktop's view manager when its key is released, unless
     * another handler already consumed the event.
     */
    private static class EscapeKeyAdapter extends CsKeyAdapter {

        private final DesktopWindow desktop;
        private final AbstractView view;

        public EscapeKeyAdapter(DesktopWindow desktop, AbstractView view) {
            this.desktop = desktop;
            this.view = view;
        }

        public void keyReleased(CsKeyEvent evt) {
            // key code 138 closes the dialog
            if (!evt.isConsumed() && evt.getKeyCode() == 138) {
                desktop.getViewManager().hideDialog(view);
            }
        }

        /**
         * Must list the same key code that keyReleased tests, or the release event is not
         * delivered to this adapter.
         */
        public int[] getKeyStrokesToListenTo() {
            return new int[]{138};
        }
    }

    /**
     * Runs the General or Advanced search. It reads that tab's widgets into a type-to-text map
     * plus flags, builds either a linked search or a plain runner depending on the model type, and
     * opens the results view.
     */
    private static class SearchTrigger implements ICsTriggerListener {

        private final AbstractView view;
        private final MphDesktopWindow window;
        private final boolean advanced;

        public SearchTrigger(AbstractView view, MphDesktopWindow window, boolean advanced) {
            this.view = view;
            this.window = window;
            this.advanced = advanced;
        }

        @Override
        public void triggerActivated(CsTriggerEvent evt) {
            // A null key carries text that applies to no single type: the general search string,
            // or for SETTING the name filter. A type key carries text for that type only.
            Map<IModelSearch.Type, String> map;
            boolean exactMatch;
            boolean useRegex;
            boolean caseSensitive;
            boolean matchApi = false;
            if (advanced) {
                map = new HashMap<>();
                // The combo value is the enum name stored by createAdvancedPanel, so valueOf maps
                // it back to the type.
                IModelSearch.Type selectedType = IModelSearch.Type.valueOf(view.getComboBox(ADV_SEARCH_SELECTOR).getSelectedValue());
                if (selectedType == IModelSearch.Type.SETTING) {
                    // The HashMap accepts the null key. SETTING therefore ends up with two
                    // entries: the name filter under null and the search text under SETTING.
                    map.put(null, view.getTextField(ADV_SEARCH_ATTRIBUTE).getText());
                }
                // The match-API option is read only for NODE_TYPE and SETTING. For every other
                // type it stays false.
                if (selectedType == IModelSearch.Type.NODE_TYPE || selectedType == IModelSearch.Type.SETTING) {
                    matchApi = view.getCheckBox(ADV + MATCH_API).isSelected();
                }
                map.put(selectedType, view.getTextField(ADV_SEARCH_FIELD).getText());
                exactMatch = view.getCheckBox(ADV + EXACT_MATCH).isSelected();
                useRegex = view.getCheckBox(ADV + USE_REGEX).isSelected();
                caseSensitive = view.getCheckBox(ADV + CASE_SENSITIVE).isSelected();
            } else {
                // The general search is one text for all types, under the null key.
                map = Collections.singletonMap(null, view.getTextField(SEARCH_FIELD).getText());
                exactMatch = view.getCheckBox(EXACT_MATCH).isSelected();
                useRegex = view.getCheckBox(USE_REGEX).isSelected();
                caseSensitive = view.getCheckBox(CASE_SENSITIVE).isSelected();
            }
            ModelSearchTableModel searchModel;
            // Design models get the linked search with scope options. Other model types use the
            // plain runner, which has no tab, depth or import settings.
            if (window.getModel().getModelType() == ModelType.DESIGN) {
                final LinkedModelSearch.SearchOptions options = new LinkedModelSearch.SearchOptions();
                options.wholeWord = exactMatch;
                options.regex = useRegex;
                options.matchCase = caseSensitive;
                // perTypeOptions is true only for the Advanced tab, where the map is keyed by
                // type.
                options.perTypeOptions = advanced;
                options.includeApiNames = matchApi;
                // The tab is General for both general and advanced searches. Only
                // LinkSearchTrigger sets PhysicsBuilderLinks.
                options.tab = SearchViewTabs.General;
                // Advanced reads the "_adv" scope widgets and General the unsuffixed ones. Both
                // sets come from createScopePanel with depth fields enabled.
                String prefix = advanced ? ADV_SUFFIX : "";
                options.queueUpEnabled = view.getCheckBox(FOLLOW_IMPORTS + prefix).isSelected();
                options.upLimit = ParseUtil.parseInt(view.getTextField(FOLLOW_IMPORTS_DEPTH + prefix).getText());
                options.queueDownEnabled = view.getCheckBox(FIND_DEPENDENCIES + prefix).isSelected();
                options.downLimit = ParseUtil.parseInt(view.getTextField(FIND_DEPENDENCIES_DEPTH + prefix).getText());
                LinkedModelSearch linkedSearch = new LinkedModelSearch(window.getModel(), window.getPrimaryDesktop(), map, options);
                searchModel = new PhysicsSearchResults(linkedSearch, map);
                // When checkLinkSources returns true, the trigger stops before opening any results
                // view.
                if (linkedSearch.checkLinkSources()) {
                    return;
                }
            } else {
                final ModelSearchRunner.SearchOptions options = new ModelSearchRunner.SearchOptions();
                options.wholeWord = exactMatch;
                options.regex = useRegex;
                options.matchCase = caseSensitive;
                options.perTypeOptions = advanced;
                options.includeApiNames = matchApi;
                ModelSearchRunner searchRunner = new ModelSearchRunner(window.getModel(), window.getPrimaryDesktop(), map, options);
                searchModel = new ModelSearchTableModel(searchRunner, map);
            }
            // Opening the results view can change the active window, so the search dialog is
            // fetched again by its tag and activated.
            window.openSearchResultsView(searchModel);
            AbstractView test = window.getViewManager().getView(view.getTag());
            window.getViewManager().activateDialogWindow(test);
        }
    }

    /**
     * Runs the Links-tab search for the entity in the window's model context. It stops silently
     * unless that context is a design entity with a design operation and a search action info.
     */
    private static class LinkSearchTrigger implements ICsTriggerListener {

        private final AbstractView view;
        private final MphDesktopWindow window;

        public LinkSearchTrigger(AbstractView view, MphDesktopWindow window) {
            this.view = view;
            this.window = window;
        }

        @Override
        public void triggerActivated(CsTriggerEvent evt) {
            // Works on the model context and not the tree selection that treeSelectionChanged used
            // for the label.
            final Object context = window.getModelContext().getContext();
            if (!(context instanceof DesignEntity)) {
                return;
            }
            DesignEntity entity = (DesignEntity) context;
            if (!(entity.getOperation() instanceof IDesignOperation)) {
                return;
            }
            final SearchActionInfo searchInfo = SearchActionInfoFactory.createActionInfo(entity);
            if (searchInfo == null) {
                return;
            }
            // Builds a single query under the null key in the form link{'<localized default
            // name>'}=<entity tag>.
            final Map<IModelSearch.Type, String> map = Collections.singletonMap(null,
                    "link{'" + FlLocale.getString(entity.getDefaultName()) + "'}=" + entity.tag());
            final LinkedModelSearch.SearchOptions options = new LinkedModelSearch.SearchOptions();
            options.tab = SearchViewTabs.PhysicsBuilderLinks;
            // The link query is matched literally and case-sensitively, without following imports.
            options.matchCase = true;
            options.wholeWord = false;
            options.regex = false;
            options.queueUpEnabled = false;
            options.upLimit = 0;
            // Following link sources goes at most one level down, and only when the Links-tab
            // checkbox is selected.
            options.queueDownEnabled = view.getCheckBox(FIND_DEPENDENCIES + LINKS_SUFFIX).isSelected();
            options.downLimit = 1;
            // The action info's identifier and values for the entity become the search's file path
            // and settings.
            options.filePath = searchInfo.getIdentifier(entity);
            options.settings = searchInfo.getValues(window.getViewManager(), entity);
            LinkedModelSearch linkedSearch = new LinkedModelSearch(window.getModel(), window.getPrimaryDesktop(), map, options);
            PhysicsSearchResults searchModel = new PhysicsSearchResults(linkedSearch, map);
            // Same early stop as in SearchTrigger. No results view opens when checkLinkSources
            // returns true.
            if (linkedSearch.checkLinkSources()) {
                return;
            }
            window.openSearchResultsView(searchModel);
            AbstractView test = window.getViewManager().getView(view.getTag());
            window.getViewManager().activateDialogWindow(test);
        }
    }

    /**
     * Shared base for the Methods-tab buttons. It reads that tab's widgets through owner and
     * resolves the method editor helper and the model from the dialog's desktop window.
     */
    private abstract class AbstractSearchTrigger implements ICsTriggerListener {

        protected final ModelSearchView owner;

        public AbstractSearchTrigger(ModelSearchView view) {
            this.owner = view;
        }

        /**
         * Reads the SEARCH_IN radio panel. "current" gives CURRENT, and any other value gives ALL.
         */
        protected final MethodEditorSearchManager.Scope getScope() {
            return owner.getRadioButtonPanel("searchIn_panel").getSelectedValue().equals("current")
                    ? MethodEditorSearchManager.Scope.CURRENT
                    : MethodEditorSearchManager.Scope.ALL;
        }

        protected final MethodEditorSearchManager.Direction getDirection() {
            return owner.getRadioButtonPanel("directionRadio_panel").getSelectedValue().equals("forward") ? MethodEditorSearchManager.Direction.FORWARD
                    : MethodEditorSearchManager.Direction.BACKWARD;
        }

        protected final String getSearchText() {
            return owner.getTextField(METHODS_SEARCH_FIELD).getText();
        }

        protected final String getReplaceText() {
            return owner.getTextField(REPLACE_FIELD).getText();
        }

        protected final boolean isCaseSensitive() {
            return owner.getCheckBox(METHODS_CASE_SENSITIVE).isSelected();
        }

        /**
         * A new manager is built on each call, bound to the current editor helper and model, so
         * each button press sees the editor as it is at that moment.
         */
        protected final MethodEditorSearchManager createSearchManager() {
            return new MethodEditorSearchManager(getMethodEditorHelper(), ((MphDesktopWindow) getDesktop()).getModel());
        }

        /**
         * Uses the desktop's own method editor helper when the desktop is an editor desktop.
         * Otherwise it uses the helper of the secondary EDITOR window. With no such window it
         * falls back to an EmptyMethodEditorHelper.
         */
        protected final MethodEditorHelper getMethodEditorHelper() {
            MphDesktopWindow window = (MphDesktopWindow) getDesktop();
            if (!(window instanceof IEditorDesktop)) {
                MphDesktopWindow secondary = window.getSecondaryWindow(WindowType.EDITOR);
                if (secondary == null) {
                    return new EmptyMethodEditorHelper();
                } else {
                    return (MethodEditorHelper) ((IEditorDesktop) secondary).getEditorHelper(IEditorDesktop.EditorType.METHOD);
                }
            } else {
                return (MethodEditorHelper) ((IEditorDesktop) getDesktop()).getEditorHelper(IEditorDesktop.EditorType.METHOD);
            }
        }

        protected final Model getDesktopModel() {
            return ((MphDesktopWindow) getDesktop()).getModel();
        }
    }

    /**
     * Finds the next match in the chosen scope and direction, stores it as the current scope,
     * shows "Nothing found" only for NONE, and shows a real match in the method editor.
     */
    private class FindNextTrigger extends AbstractSearchTrigger {

        public FindNextTrigger(ModelSearchView owner) {
            super(owner);
        }

        @Override
        public void triggerActivated(CsTriggerEvent evt) {
            final String searchString = getSearchText();
            MethodEditorSearchManager.Scope scope = getScope();
            MethodEditorSearchManager.Direction direction = getDirection();
            final MethodEditorUtil.SearchMatch result = createSearchManager()
                    .findNext(searchString, scope, direction, isCaseSensitive());
            // Storing the match also enables or disables Replace, so Replace acts on exactly this
            // match.
            owner.setCurrentScope(result);
            getLabel(NOTHING_FOUND_LABEL).setVisible(result == MethodEditorUtil.SearchMatch.NONE);
            openMethodEditor(result, getDesktopModel(), (MphDesktopWindow) getDesktop());
        }
    }

    /**
     * Lists every match in a results view and does not step through them.
     */
    private class FindTrigger extends AbstractSearchTrigger {

        public FindTrigger(ModelSearchView owner) {
            super(owner);
        }

        @Override
        public void triggerActivated(CsTriggerEvent evt) {
            final String searchText = getSearchText();
            MethodEditorSearchManager.Scope scope = getScope();
            MethodSearchResults searchModel = new MethodSearchResults(createSearchManager(), searchText, scope,
                    isCaseSensitive(), getMethodEditorHelper(), getDesktopModel());
            ((MphDesktopWindow) getDesktop()).openSearchResultsView(searchModel);
            getLabel(NOTHING_FOUND_LABEL).setVisible(false);
            // Clearing the current match disables Replace, because no single match is selected
            // after a find-all.
            setCurrentScope(MethodEditorUtil.SearchMatch.NONE);
        }
    }

    /**
     * Replaces every match after a yes/no question. The search and replacement texts are appended
     * to the message key after '#' separators.
     */
    private class ReplaceAllTrigger extends AbstractSearchTrigger {

        public ReplaceAllTrigger(ModelSearchView owner) {
            super(owner);
        }

        @Override
        public void triggerActivated(CsTriggerEvent evt) {
            final String searchText = getSearchText();
            final String replaceText = getReplaceText();
            final String message = "Are_you_sure_you_want_to_replace_all_occurrences_of_X_with_Y#" + searchText + "#" + replaceText;
            final QuestionView.Answer answer = getDesktop().getViewManager().showQuestionDialog(
                    QuestionView.Type.YES_NO, "Replace_all", message);
            // Any answer other than YES leaves the methods and the dialog state unchanged.
            if (answer == QuestionView.Answer.YES) {
                MethodEditorSearchManager.Scope scope = getScope();
                MethodSearchResults searchModel = new MethodSearchResults(createSearchManager(), searchText, scope,
                        isCaseSensitive(), getMethodEditorHelper(), getDesktopModel());
                // The replacement is set on the results model before it is opened, so the results
                // view carries the replacement text.
                searchModel.setReplacement(replaceText);
                ((MphDesktopWindow) getDesktop()).openSearchResultsView(searchModel);
                getLabel(NOTHING_FOUND_LABEL).setVisible(false);
                setCurrentScope(MethodEditorUtil.SearchMatch.NONE);
            }
        }
    }

    /**
     * Replaces the current match and then moves on with a find-next using the same settings, so
     * repeated presses replace matches one after another.
     */
    private class ReplaceTrigger extends AbstractSearchTrigger {

        public ReplaceTrigger(ModelSearchView owner) {
            super(owner);
        }

        @Override
        public void triggerActivated(CsTriggerEvent evt) {
            final MethodEditorUtil.SearchMatch current = owner.getCurrentScope();
            final String replaceText = getReplaceText();
            // currentScope is null only before the first preShow with tabs. NONE still passes
            // here, and replaceInEditor then returns without changing anything.
            if (current != null) {
                // The replacement runs inside a CsAction, so it is recorded for undo unless the
                // match is NONE.
                CsAction initAction = new CsAction(ModelSearchView.this.getTag() + "_initialize", "", null) {
                    protected void performAction() {
                        replaceInEditor(replaceText, current);
                    }

                    @Override
                    public UndoType getUndoType() {
                        return current == MethodEditorUtil.SearchMatch.NONE ? UndoType.NONE : UndoType.UNDOABLE;
                    }
                };
                initAction.triggerAction();
                final String searchText = getSearchText();
                MethodEditorSearchManager.Scope scope = getScope();
                MethodEditorSearchManager.Direction direction = getDirection();
                // The next match is searched after the replacement, so the replaced text is not
                // found again unless the replacement still contains the search text.
                final MethodEditorUtil.SearchMatch result = createSearchManager().findNext(searchText, scope, direction, isCaseSensitive());
                owner.setCurrentScope(result);
                MphDesktopWindow window = ((MphDesktopWindow) getDesktop());
                openMethodEditor(result, window.getModel(), window);
            }
        }

        /**
         * Writes text over the match, but only when the method editor still shows the matched
         * feature and its selection equals the match range. Otherwise it leaves the code
         * unchanged.
         */
        public void replaceInEditor(final String text, final MethodEditorUtil.SearchMatch scope) {
            if (scope == MethodEditorUtil.SearchMatch.NONE) {
                return;
            }

            final WindowInitializer initializer = new WindowInitializer() {
                @Override
                public void initializeWindow(MphDesktopWindow window) {
                    MethodEditorHost methodEditorHost = (MethodEditorHost) ((IEditorDesktop) window)
                            .getEditorHelper(IEditorDesktop.EditorType.METHOD);
                    MethodEditorCodeView codeView = methodEditorHost.getCodeView();
                    // An editor with no code view open has nothing to replace.
                    if (codeView == null) {
                        return;
                    }
                    // Both the entity path and the selection range must match, so text is replaced
                    // only where the editor still selects the matched range.
                    if (ModelEntityUtil.getEntityPath(codeView.getFeature()).equals(scope.getEntityPath())) {
                        TextRange range = methodEditorHost.getSelection(codeView.getFeature());
                        if (range.equals(scope.getRange())) {
                            methodEditorHost.setCodeView(codeView, range, text);
                        }
                    }
                }
            };
            MphDesktopWindow window = ((MphDesktopWindow) getDesktop());
            if (window instanceof IEditorDesktop) {
                initializer.initializeWindow(window);
            } else {
                window.openSecondaryWindow(WindowType.EDITOR, initializer);
            }
        }
    }
}
