/*
 * Builds and drives a two-level card display for a physics interface's dependent variables and
 * feature settings. createPanel must run first: it builds an outer card panel with an "on" card
 * and an "off" filler card, and the "on" card holds a nested field card panel, with extra headings
 * and fillers added in review mode. showPhysics then switches the outer panel, builds or reuses
 * one field card per interface-and-prefix key, and pushes current values into it. clearCards
 * removes every field card and disposes the view and feature group sources recorded for it. Two
 * maps keyed by the same card name hold what each card owns.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsForm;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsTabbedPane;
import com.zentaria.widgets.CsWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhysicsSectionPanel {

    /**
     * Outer panel whose "on" card shows the physics content and whose "off" card shows only a
     * filler; showPhysics picks between them.
     */
    private CsCardPanel sectionCards;

    /**
     * Inner panel with one card per card key, each built on demand by showPhysics.
     */
    private CsCardPanel fieldCards;
    private FeatureViewInfo viewInfo;
    /**
     * View owned by each field card, keyed by the card name; a view replaced here is disposed.
     */
    private Map<String, PhysicsCardPanel> physicsViews = new HashMap<>();
    // keeps track of relation between card and its feature group sources
    private Map<String, java.util.List<FeatureGroupSource>> physicsInfoByCard = new HashMap<>();
    /**
     * Stored by createPanel and read again in showPhysics to choose between the tabbed layout and
     * the form layout.
     */
    private boolean reviewMode;
    /**
     * Created only in review mode and null otherwise, which is why showPhysics checks it before
     * setting its text.
     */
    private CsLabel physicsLabel;

    public void setViewInfo(FeatureViewInfo viewInfo) {
        this.viewInfo = viewInfo;
    }

    /**
     * showPhysics uses sectionCards and fieldCards without null checks, so this has to be called
     * before it.
     */
    public CsCardPanel createPanel(String tagPrefix, boolean reviewMode){
        this.reviewMode = reviewMode;

        sectionCards = new CsCardPanel(tagPrefix+"_section_dpnd_phys", 0);

        if (reviewMode) {
            sectionCards.setCompact(true);
        }

        CsGridPanel panel = new CsGridPanel();
        int i = 0;

        // In review mode four rows come before the field cards: a width filler, a divider shown on
        // the web, a label shown on the desktop, and the interface-name label. Outside review mode
        // the field cards sit in row 0.
        if (reviewMode) {
            CsFiller reviewFiller1 = new CsFiller(370, 0);
            panel.addWidget(reviewFiller1, i++, 0);

            CsDivider devDiv1 = new CsDivider("review_divider", "#"+ FlLocale.getString("Review_physics_interface", true));
            devDiv1.setStyleName("ModelWizardDividerHeading");
            devDiv1.setTargetGui(TargetGuiType.WEB);
            panel.addWidget(devDiv1, i++, 0);

            CsLabel df1 = new CsLabel("review_label", "#"+ FlLocale.getString("Review_physics_interface", true));
            df1.setFontSize(CsLabel.FontSize.LARGE);
            df1.setTargetGui(TargetGuiType.DESKTOP);
            panel.addWidget(df1, i++, 0);

            physicsLabel = new CsLabel(tagPrefix+"_phys_label",  "");
            panel.addWidget(physicsLabel, i++, 0);
        }

        panel.setAnchor(1);
        panel.setFill(1);
        panel.makeTransparent();

        fieldCards = new CsCardPanel("fieldcards", 0);
        if (reviewMode) {
            fieldCards.setCompact(true);
        }

        // Anchor and fill settings apply to widgets added after them, so the field card panel gets
        // different values from the review rows above it.
        panel.setAnchor(3);
        panel.setFill(3);
        panel.addWidget(fieldCards, i++, 0);

        sectionCards.addCard("on", panel);

        CsGridPanel filler = (CsGridPanel) new CsGridPanel().makeTransparent();
        filler.setAnchor(0);
        if (reviewMode) {
            CsFiller reviewFiller2 = new CsFiller(370, 500);
            filler.addWidget(reviewFiller2, 0, 0);
        }

        sectionCards.addCard("off", filler);

        return sectionCards;
    }

    /**
     * A null interface hides the content and shows the "off" card. Otherwise the card key is built
     * from both strings: interface "ht" with prefix "mn" gives "ht_mn_card",
     * "ht_mn_card_tabbedpane" and "ht_mn_card_devvar".
     */
    public void showPhysics(String physicsInterface, String physicsInterfaceName, Physics[] physics, String[][] physicsSettings, String tagPrefix){
        if (physicsInterface == null) {
            fieldCards.showCard(null);
            sectionCards.showCard("off");
            return;
        }

        if(physicsLabel != null) {
            physicsLabel.setText("#" + physicsInterfaceName);
        }

        sectionCards.showCard("on");

        String newTagPrefix = physicsInterface + "_" + tagPrefix;

        String panelRef = newTagPrefix + "_card";
        String panelTabRef = panelRef + "_tabbedpane";
        String devVarRef = panelRef + "_devvar";
        // True when any settings row is non-empty; an empty settings array leaves it false. Rows
        // are later indexed by the physics index, so there must be at least as many rows as
        // physics entries.
        boolean hasSettings = false;
        for (String[] physSet : physicsSettings) {
            hasSettings |= physSet.length > 0;
        }

        // caching the views
        if (!fieldCards.hasCard(panelRef) || hasSettings) {
            // A cached card is reused only when there are no settings; with settings it is rebuilt
            // so its feature groups match them. Sources recorded for the card being rebuilt are
            // disposed first.
            java.util.List<FeatureGroupSource> oldSources = physicsInfoByCard.remove(panelRef);
            if (oldSources != null) {
                for (FeatureGroupSource oldSource : oldSources) {
                    oldSource.dispose();
                }
            }

            PhysicsCardPanel view = new PhysicsCardPanel(physicsInterface, physics, true, UndoType.NONE, reviewMode);
            // put returns the view previously stored under this key, which is disposed so that
            // only one live view exists per card.
            PhysicsCardPanel oldView = physicsViews.put(panelRef, view);
            if (oldView != null) {
                oldView.dispose();
            }
            // A form is created only in review mode; the non-review branches never touch it while
            // it is null.
            CsForm field = (reviewMode ? new CsForm(physicsInterface+"_form", null) : null);
            CsWidget physicsPanel;
            // Without review mode, the dependent-variables view becomes the first tab and each
            // feature group adds a tab after it. In review mode, the view becomes the first form
            // section and each group adds a section after it.
            if (hasSettings) {
                CsTabbedPane card = null;

                if (!reviewMode) {
                    card = new CsTabbedPane(panelTabRef);
                    physicsPanel = card;
                    card.addTab(devVarRef, view, "Dependent_variables");

                } else {
                    // panel containing the list of dependent variables
                    CsGridPanel property = new CsGridPanel(physicsInterface+"_physics_properties_panel", null);
                    property.makeTransparent();

                    int ref = 0;
                    if (reviewMode) {
                        CsFiller filler = new CsFiller(370, 0);
                        property.addWidget(filler, ref++, 0);
                    }

                    property.setFill(1);
                    property.setAnchor(1);
                    property.addWidget(view, ref++, 0);

                    field.addSection(property, "Dependent_variables", false, null, null);
                    physicsPanel = field;
                }

                java.util.List<FeatureGroupSource> featureSources = new ArrayList<>();
                // Only physics entries with non-empty settings get a feature group source. Each
                // source is kept so that later calls can read values, and so that it can be
                // disposed on rebuild or clear. Tab tags look like "ht_mn_card_" plus the group
                // tag.
                for (int l = 0; l < physics.length; ++l) {
                    if (physicsSettings[l].length > 0) {
                        FeatureGroupSource featuresSource = ModelNavigatorPhysicsInfoManager.getFeatureGroups(viewInfo, physics[l], physicsSettings[l]);
                        featureSources.add(featuresSource);
                        java.util.List<FeatureGroup> groups2 = featuresSource.getGroups();
                        for (FeatureGroup group : groups2) {
                            if (!reviewMode) {
                                card.addTab(panelRef + "_" + group.getTag(), group.getContentPanel(), group.getTitle());
                            } else {
                                field.addSection(group.getContentPanel(), group.getTitle(), false, null, null);
                            }
                        }
                    }
                }
                // Stored even when the list is empty, so the reading loop below always finds a
                // list for this key.
                physicsInfoByCard.put(panelRef, featureSources);
            } else {
                CsGridPanel physicsInfoPanel = new CsGridPanel(physicsInterface+"_physics_properties_panel", null);
                physicsInfoPanel.makeTransparent();

                int ref = 0;

                if (reviewMode) {
                    CsFiller reviewFiller = new CsFiller(370, 0);
                    physicsInfoPanel.addWidget(reviewFiller, ref++, 0);
                }
                physicsInfoPanel.setFill(1);
                physicsInfoPanel.setAnchor(1);
                physicsInfoPanel.addWidget(view, ref++, 0);

                if (reviewMode) {
                    field.addSection(physicsInfoPanel, "Dependent_variables", false, null, null);
                    physicsPanel = field;
                } else {
                    physicsPanel = physicsInfoPanel;
                }
            }

            // The review layout puts a zero-width, 500-high filler in column 0 and the content in
            // column 1.
            if (reviewMode) {
                CsGridPanel ff = new CsGridPanel();
                ff.makeTransparent();
                CsFiller phyFiller = new CsFiller(0, 500);
                ff.addWidget(phyFiller, 0, 0);
                ff.addWidget(physicsPanel, 0, 1);
                physicsPanel = ff;

            }

            // A card with settings is rebuilt under an existing key, so the old card is removed
            // before the new one is put.
            if (fieldCards.hasCard(panelRef)) {
                fieldCards.removeCard(panelRef);
            }

            fieldCards.putCard(panelRef, physicsPanel);
        }

        // Runs on every call, including cache hits, so a reused view still receives the current
        // physics array.
        physicsViews.get(panelRef).updatePhysics(physics, null);

        // Whenever hasSettings is true, the rebuild branch ran in this same call and stored a list
        // for panelRef, so the lookup is not null here.
        if (hasSettings) {
            java.util.List<FeatureGroupSource> groups1 = physicsInfoByCard.get(panelRef);
            for (FeatureGroupSource groups : groups1) {
                for (FeatureGroup group : groups.getGroups()) {
                    group.readValues();
                }
                // Values are read before the source is refreshed, on every call with settings.
                groups.refresh();
            }
        }

        fieldCards.showCard(panelRef);
    }

    /**
     * Does nothing before createPanel has run. The outer card is left as it is; only the field
     * cards and the views and sources they own are dropped.
     */
    public void clearCards(){
        if (fieldCards != null) {
            // clear field cards
            java.util.List<String> fieldRefs = fieldCards.getCardNames();
            for (String cardRef : fieldRefs) {
                fieldCards.removeCard(cardRef);
                // Cards without a registered view or source list are simply removed from the
                // panel.
                PhysicsCardPanel view = physicsViews.get(cardRef);
                if (physicsViews.containsKey(cardRef)) {
                    view.dispose();
                    physicsViews.remove(cardRef);
                }
                if (physicsInfoByCard.containsKey(cardRef)) {
                    java.util.List<FeatureGroupSource> featureGroupSources = physicsInfoByCard.get(cardRef);
                    for (FeatureGroupSource source : featureGroupSources) {
                        source.dispose();
                    }
                    physicsInfoByCard.remove(cardRef);
                }
            }
        }
    }
}
