/*
 * Builds a full-window view with a list of items on the left, a card panel beside it and help and
 * close buttons below. Items are created lazily: plugin providers are loaded once into a static
 * array shared by every instance, then the subclass's createItems assembles the list. Each time
 * the view is shown, all cards are discarded and the list is refilled from the items. Selecting an
 * entry either runs the item's immediate action or shows its card, creating the widget the first
 * time it is needed.
 */
package com.zentaria.guimph.views.opensave;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.actions.FullWindowAction;
import com.zentaria.guimph.actions.HelpAction;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.PluginUtil;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsExtendedGridPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTableListBox;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsSelectionListener;

import java.util.List;

/**
 * Full window view that lets the user choose among various ways to open or save
 * files and database models. Plugins can contribute their own items through
 * action providers.
 * <p>
 * Subclasses supply the items for "open" and "save as".
 */
public abstract class OpenSaveFullScreen extends AbstractView {
    /**
     * Extension-point id that PluginUtil uses to find the provider plugins.
     */
    private final static String actionProviderId = "com.zentaria.guimph.opensavefullscreenactionprovider";

    // Items from the providers are added in the order of this array
    static OpenSaveActionProvider[] actionProviders;

    /**
     * Cached result of createItems; null means the next getItems call rebuilds it.
     */
    private List<OpenSaveItem> items;

    protected CsTableListBox.CsIconTextListBox actionList;
    protected CsCardPanel cardPanel;


    public OpenSaveFullScreen(String tag, String desc, CsIcon icon) {
        super(tag);

        setDescription(desc);
        setWindowIcon(icon);
    }

    @Override
    public String getContainerTag() {
        return "fullwindow";
    }

    public String getKeyAcceleratorContext() {
        return "com.zentaria.fullwindow";
    }

    @Override
    public void preInit() {
        // Dropping the cache makes the next getItems call run createItems again, so a
        // re-initialized view gets a fresh set of items.
        items = null;

        super.preInit();
    }

    @Override
    public void preShow() {
        // Clear previous content widgets:
        cardPanel.getCardTags().forEach(tag -> {
            // Since every card is removed, the next selection of an item goes through createWidget
            // again, and onSelected runs once per showing of the view rather than once per item.
            cardPanel.removeCard(tag);
        });

        // Tags and display pairs come from the same list in the same order, so list index n maps
        // back to getItems().get(n) in onSelectionChanged.
        String[] iconItems = getItems().stream().map(c -> c.getTag()).toArray(String[]::new);
        CsTableListBox.IconStringArrayPair[] items = getItems().stream().map(c -> new CsTableListBox.IconStringArrayPair(c.getIcon(), new String[]{c.getText()})).toArray(CsTableListBox.IconStringArrayPair[]::new);

        // The finally block makes sure endUpdate runs even if setItems throws, so the list is not
        // left in update mode.
        actionList.beginUpdate();
        try {
            actionList.setItems(iconItems, items);
        } finally {
            actionList.endUpdate();
        }

        super.preShow();
    }

    public boolean isVerticallyScrollable() {
        return false;
    }

    protected CsContentPanel createContentPanel() {

        // This must run first: createBottomGrid looks up the help and close actions through this
        // action manager.
        setActionManager(getDesktop().getActionManager());

        CsContentPanel panel = new CsContentPanel(getContentTag());
        panel.setGrow(true, true);
        panel.setDefaultFill(3);
        panel.setBorderless(true);

        CsExtendedGridPanel mainGrid = new CsExtendedGridPanel("maingrid", null);
        // Column 0 and rows 0 and 4 act as narrow margins of 15, while column 1, which holds the
        // title, list and bottom buttons, is set to 400.
        mainGrid.setColumnWidth(0, 15);
        mainGrid.setColumnWidth(1, 400);
        mainGrid.setRowHeight(0, 15);
        mainGrid.setRowHeight(4, 15);

        // List of actions across the left side
        int[] growingColumns = new int[]{2};
        // Only column 2 is given extra space when the window grows.
        mainGrid.setGrowingColumns(growingColumns);

        actionList = new CsTableListBox.CsIconTextListBox("action_list",
                AbstractCsListBox.Size.MEDIUM, AbstractCsListBox.Size.FILL,
                AbstractCsListBox.SelectionMode.SINGLE);
        actionList.setBorderVisible(false);
        actionList.setAutoScroll(true);
        actionList.setStyleClass("IconTextListStyleFullScreen");
        actionList.setGrow(true, true);
        // Every selection change goes to onSelectionChanged, which decides between running an
        // action and showing a card.
        actionList.addSelectionListener((ICsSelectionListener) this::onSelectionChanged);
        CsLabel titleLabel = new CsLabel("title_label", "#" + FlLocale.getString(getDescription(), true));
        titleLabel.setFontSize(CsLabel.FontSize.LARGE);
        titleLabel.setStyleClass("ModelWizardHeading");
        mainGrid.addWidget(titleLabel, 1, 1);
        mainGrid.setAnchor(9);
        mainGrid.setFill(9);
        mainGrid.addWidget(actionList, 2, 1);

        CsDivider divider = new CsDivider();
        divider.makeVertical();
        divider.makeThin();
        mainGrid.addSpanning(divider, 2, 2, 2, 1);

        // Right side has the card panel
        cardPanel = new CsCardPanel("action_card_panel", 0);
        cardPanel.setBorderVisible(true);
        mainGrid.addSpanning(cardPanel, 2, 3, 2, 1);
        mainGrid.setFill(7);

        CsGridPanel bottomGrid = createBottomGrid();
        mainGrid.addWidget(bottomGrid, 3, 1);

        panel.addWidget(mainGrid, 0, 0);

        return panel;
    }

    private CsGridPanel createBottomGrid() {
        CsGridPanel bottomGrid = new CsGridPanel(getTag() + "_bottom_grid", null);
        bottomGrid.setTransparent();
        CsDivider ver = new CsDivider();
        ver.setStyleClass("EmptyDividerStyle");

        bottomGrid.setDefaultFill(1);
        bottomGrid.addSpanning(ver, 0, 0, 1, 2);
        bottomGrid.setDefaultFill(0);

        CsGridPanel helpButton;
        // The help button is built from the dynamic-help action looked up by its key.
        helpButton = createActionButton(
                getActionManager().getAction(new CsActionInfo(HelpAction.Type.DYNAMIC_HELP.getKey())), true);
        bottomGrid.addWidget(helpButton, 1, 0);

        // Close button for the full window
        helpButton = createActionButton(
                getActionManager().getAction(FullWindowAction.Type.CLOSEFULLWINDOW.getName()), true);
        // The second button reuses the variable and closes the full window.
        bottomGrid.addWidget(helpButton, 1, 1);

        return bottomGrid;
    }

    private CsGridPanel createActionButton(CsAction action, boolean view) {
        CsPushButton button = new CsPushButton(action.getTag(), action);
        String keyString = action.getAcceleratorDescription();
        // A tooltip is set only when the action has a key accelerator, showing the localized text
        // followed by the key in parentheses.
        if (keyString != null) {
            String tooltipText = "#" + FlLocale.getString(action.getText()) + " (" + keyString + ")";
            button.setToolTip(tooltipText);
        }
        String modelBuilderText = action.getText();
        // The button is returned wrapped in a grid together with the action's text as its label.
        return button.createLabeledGrid(modelBuilderText, view);
    }

    protected void onSelectionChanged(CsSelectionEvent event) {
        // With single selection at most one index is used; for example, selecting row 1 with items
        // [Recent, Browse] picks the Browse item.
        int[] selections = event.getSelectedIndices();
        if (selections.length > 0) {
            // We're only interested in one
            OpenSaveItem item = getItems().get(selections[0]);

            Runnable action = item.getAction();
            // The selection is cleared before the action runs, so an entry that acts immediately
            // does not stay highlighted.
            if (action != null) {
                // The item wants us to trigger an action (like standard file open)
                ((AbstractCsListBox) event.getSource()).setSelectedIndices(new int[]{});
                action.run();
            } else if (cardPanel.hasCard(item.getTag())) {
                cardPanel.showCard(item.getTag());
                item.onActivated();
            } else {
                // On first selection the widget is created and added, then onSelected runs before
                // onActivated, matching the once-per-creation and every-show contract of
                // OpenSaveItem.
                CsWidget widget = item.createWidget();
                if (widget != null) {
                    cardPanel.addCard(item.getTag(), widget);
                    cardPanel.showCard(item.getTag());
                    item.onSelected();
                    item.onActivated();
                } else {
                    // An item with neither an action nor a widget leaves the card panel empty.
                    cardPanel.showCard(null);
                }
            }

        } else {
            // Nothing selected
            cardPanel.showCard(null);
        }
    }

    /**
     * Items are built only when first requested and then reused until preInit clears them.
     */
    protected List<OpenSaveItem> getItems() {
        if (items == null) {
            // Providers must be loaded before createItems, because subclasses iterate the static
            // actionProviders array inside it.
            loadActionProviders();

            items = createItems();
        }

        return items;
    }

    protected abstract List<OpenSaveItem> createItems();

    private static void loadActionProviders() {
        // The array is static and filled once; later views and preInit calls reuse it without
        // asking PluginUtil again.
        if (actionProviders != null) {
            return;
        }

        actionProviders = (OpenSaveActionProvider[]) PluginUtil.getPluginInstances(actionProviderId, OpenSaveActionProvider.class);
    }
}
