/*
 * Provides the "Recent" entry of the open screen, whose card is a list of recently opened models.
 * The list is rebuilt from the RecentModels singleton every time the card is shown, and each row
 * gets a generated tag that maps back to its record. Double-click or Enter on a row opens it
 * through RecentFileAction2, either as a file path or as a database model, depending on the entry
 * type.
 */
package com.zentaria.guimph.views.opensave;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.RecentFileAction2;
import com.zentaria.guimph.util.RecentModels;
import com.zentaria.model.database.DatabaseModelDescriptor;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsGridLayoutInfo;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTableListBox;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsMouseAdapter;
import com.zentaria.widgets.events.CsWidgetEvent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentFilesItem implements OpenSaveItem {
    /**
     * Icon per database model type; RECOVERY shares the NORMAL icon, and a type not listed here
     * yields null from get.
     */
    private static final EnumMap<DatabaseModelDescriptor.DatabaseModelType, String> iconsByModelType =
            new EnumMap<>(DatabaseModelDescriptor.DatabaseModelType.class);

    static {
        iconsByModelType.put(DatabaseModelDescriptor.DatabaseModelType.NORMAL, "zentaria_mph.png");
        iconsByModelType.put(DatabaseModelDescriptor.DatabaseModelType.DRAFT, "zentaria_mph_draft.png");
        iconsByModelType.put(DatabaseModelDescriptor.DatabaseModelType.RECOVERY, "zentaria_mph.png");
    }

    /**
     * The owning full screen, used to reach the desktop when a row is opened.
     */
    private final OpenSaveFullScreen desktopWindow;
    private CsTableListBox.CsIconTextListBox listBox;
    /**
     * Tag-to-entry lookup, cleared and refilled on each onActivated so that it always matches the
     * rows currently in the list.
     */
    private Map<String, RecentModels.RecentModelEntry> recentModelsByTag = new HashMap<>();

    RecentFilesItem(OpenSaveFullScreen fullScreen) {
        this.desktopWindow = fullScreen;
    }

    @Override
    public String getTag() {
        return "recentfiles";
    }

    @Override
    public String getText() {
        return "Recent";
    }

    @Override
    public CsIcon getIcon() {
        return new CsIcon("recentfile1.png");
    }

    @Override
    public CsWidget createWidget() {
        // The anonymous subclass changes the layout info so that the list fills the panel both
        // ways.
        CsGridPanel grid = new CsGridPanel() {
            @Override
            public CsGridLayoutInfo createLayoutInfo() {
                CsGridLayoutInfo layoutInfo = super.createLayoutInfo();

                // Let the list fill the panel in both directions
                layoutInfo.setHorizontalFill(3);
                layoutInfo.setVerticalFill(3);

                return layoutInfo;
            }
        };
        grid.setTransparent();
        grid.setDefaultFill(2);

        listBox = new CsTableListBox.CsIconTextListBox("recentmodels",
                AbstractCsListBox.Size.AUTO,
                AbstractCsListBox.Size.FILL,
                AbstractCsListBox.SelectionMode.SINGLE);
        listBox.setBorderVisible(false);
        // Rows use the LARGE pixel height so that the two text lines of each entry fit.
        listBox.setRowHeight(AbstractCsListBox.Size.LARGE.getPixels());
        listBox.setStyleClass("IconTextListStyleFullScreen");
        listBox.setGrow(true, true);

        // Open the model on double-click or Enter
        listBox.addMouseListener(CsMouseAdapter.createMouseDoubleClickListener(this::onItemActivated));
        listBox.addKeyListener(CsKeyAdapter.createEnterKeyListener(this::onItemActivated));

        listBox.setFocusable(false);

        grid.addWidget(listBox, 0, 0);

        return grid;
    }

    @Override
    public void onSelected() {
    }

    /**
     * Runs every time the card is shown, so newly opened models appear; for example, two recent
     * entries produce tags recent0 and recent1.
     */
    @Override
    public void onActivated() {
        // Fill list of recent models
        List<String> tags = new ArrayList<>();
        List<CsTableListBox.IconStringArrayPair> values = new ArrayList<>();

        recentModelsByTag.clear();

        // A one-element array serves as the counter because the lambda can only capture
        // effectively final variables.
        final int[] i = {0};
        RecentModels.getInstance().getRecentModels().forEach(r -> {
            String tag = "recent" + i[0];
            tags.add(tag);
            recentModelsByTag.put(tag, r);
            i[0]++;

            String icon;
            // DESIGN entries get their own icon, and every other model type falls back to the
            // default icon.
            switch (r.getModelType()){
                case DESIGN:
                    icon = "zentaria_phb.png";
                    break;
                case MODEL:
                case APPLICATION_MODEL:
                default:
                    icon = "zentaria_mph.png";
                    break;
            }

            // File rows show the title above the path, while database rows show the version title
            // above the localized database source label.
            switch (r.getType()) {
                case FILE:
                    values.add(new CsTableListBox.IconStringArrayPair(
                            new CsIcon(icon),
                            new String[]{r.getTitle(), r.getPath()}
                    ));
                    break;
                case DATABASE:
                    DatabaseModelDescriptor databaseDescriptor = r.getDatabaseDescriptor();
                    // For database entries the icon comes from the type map rather than from the
                    // model-type switch above.
                    CsIcon csIcon = new CsIcon(iconsByModelType.get(databaseDescriptor.getDatabaseModelType()));
                    values.add(new CsTableListBox.IconStringArrayPair(
                            csIcon,
                            new String[]{
                                    databaseDescriptor.getModelVersionTitle(),
                                    FlLocale.getString("Database:") + " " + databaseDescriptor.getDatabaseDescriptor().getDbSourceLabel(),
                            }));


                    break;
            }
        });

        listBox.beginUpdate();
        try {
            listBox.setItems(tags.toArray(new String[tags.size()]),
                    values.toArray(new CsTableListBox.IconStringArrayPair[values.size()]));

            // Starting with no selection means Enter or double-click acts only on a row the user
            // has picked.
            listBox.setSelectedIndices(new int[0]);
        } finally {
            listBox.endUpdate();
        }
    }

    /**
     * Only the first selected tag is used, and nothing happens when no row is selected.
     */
    private void onItemActivated(CsWidgetEvent event) {
        AbstractCsListBox box = (AbstractCsListBox) event.getSource();

        String[] selectedTags = box.getSelectedTags();
        if (selectedTags.length > 0) {
            // The tag resolves through the map built by the latest onActivated, which produced the
            // current rows.
            RecentModels.RecentModelEntry model = recentModelsByTag.get(selectedTags[0]);
            switch (model.getType()) {
                case FILE:
                    RecentFileAction2.openFile((MphDesktopWindow) desktopWindow.getDesktop(), model.getPath());
                    break;
                case DATABASE:
                    RecentFileAction2.openDatabaseModel((MphDesktopWindow) desktopWindow.getDesktop(),
                            model.getDatabaseDescriptor());
                    break;
            }
        }
    }
}
