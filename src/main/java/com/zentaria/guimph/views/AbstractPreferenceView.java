/*
 * Backs a preferences dialog with a working copy of the stored preferences that its property
 * widgets edit. The constructor fills localPropSet from the stored preferences, decoding
 * passwords, and binds it to the dialog through a WindowPropFactory. buildPanel turns each
 * PreferenceGroup into a grid of section panels, with a factory-settings button that copies
 * default values back into the working copy. The handler from createDialogHandler compares stored
 * and working values on apply, writing differing ones at once or holding some until postClose,
 * which saves when anything was written. Passwords stay decoded in the working copy and are
 * encoded again only when written back.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogApplyHandler;
import com.zentaria.gui.views.DialogCloseHandler;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.guimph.prop.WindowPropFactory;
import com.zentaria.nativeutil.preferences.PreferenceEntry;
import com.zentaria.nativeutil.preferences.PreferenceGroup;
import com.zentaria.nativeutil.preferences.PreferenceSection;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.AbstractPropWidget;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.systemutils.PasswordCodec;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.preferences.PreferenceCache;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public abstract class AbstractPreferenceView extends DialogViewInfo {

    public static final String ID = "preferences";

    protected WindowPropFactory prefProperties;
    /**
     * Working copy edited by the widgets; loadFromPreferences takes it from the local preferences
     * when still null, and password values in it are held decoded.
     */
    PropSet localPropSet;

    /**
     * Keyed by section id; a section whose id is a key is drawn by its GridPanelHost instead of
     * from its entries, and apply clears the rows of every host.
     */
    HashMap<String, GridPanelHost> sections = new HashMap<String, GridPanelHost>(3);

    /**
     * loadFromPreferences must run before the WindowPropFactory is built, because it is what
     * creates localPropSet; it is also called while subclass fields are still uninitialised, so
     * overrides must not rely on them.
     */
    public AbstractPreferenceView(String title) {
        super(ID, title, CsButtonPanel.OkCancelType.OK_CANCEL_APPLY);
        loadFromPreferences(Preferences.getInstance());
        prefProperties = new WindowPropFactory(localPropSet, null);
        setProperties(prefProperties);
    }

    protected DialogHandler createDialogHandler() {
        return new DialogHandler() {
            // Set by apply whenever at least one property differs, so postClose knows it must
            // save.
            boolean changed;
            // Properties that may only be written once the dialog has closed
            protected Map<String, Property> deferredProperties;

            {
                changed = false;
                deferredProperties = new HashMap<String, Property>();
            }

            // Stored values are compared with the working copy: string arrays with
            // FlStringUtil.equals, everything else as strings after decoding stored passwords,
            // since the working copy holds them decoded. For example, a stored encoded password
            // that decodes to "abc" with "abc" in the working copy counts as unchanged.
            public void apply() {
                final Preferences instance = Preferences.getInstance();
                final PropSet preferencePropSet = instance.getPreferencePropSet();
                final Set<String> set = new HashSet<String>();
                for (Property property : preferencePropSet.getAllProperties()) {
                    final String name = property.getName();
                    switch (property.getType()) {
                    case STRING_ARRAY:
                        if (!FlStringUtil.equals(property.getStringArray(), AbstractPreferenceView.this.localPropSet
                                .getFromAllProperty(name).getStringArray())) {
                            set.add(name);
                            break;
                        }
                        break;
                    default:
                        String s = property.getString();
                        if (instance.isPassword(name)) {
                            s = PasswordCodec.decode(s);
                        }
                        if (!s.equals(AbstractPreferenceView.this.localPropSet.getFromAllProperty(name).getString())) {
                            set.add(name);
                            break;
                        }
                        break;
                    }
                }
                // Each differing name is either written now or parked in deferredProperties by
                // name, so a second apply before closing replaces the earlier entry for that name.
                for (String s2 : set) {
                    changed = true;
                    final Property fromAllProperty2 = AbstractPreferenceView.this.localPropSet
                            .getFromAllProperty(s2);
                    if (instance.isSetAfterClose(s2)) {
                        deferredProperties.put(s2, fromAllProperty2);
                    } else {
                        writeProperty(instance, s2, fromAllProperty2);
                    }
                }
                // The message appears whenever the preferences report that a restart is needed
                // after these writes.
                if (instance.needRestart()) {
                    getDesktop().getViewManager()
                            .showMessageDialog("Restart_required",
                                    "The_program_needs_to_be_restarted_for_the_changes_to_take_effect");
                }
                // Runs after every write so the dynamically hosted sections drop their rows once
                // the values have been applied.
                for (GridPanelHost gridPanelHost : AbstractPreferenceView.this.sections.values()) {
                    gridPanelHost.clearRows();
                }
            }

            // Deferred properties are written first; the finally block still saves and resets the
            // flag if one of those writes throws. Both the default instance and the instance from
            // getInstance(false) are saved.
            public void postClose() {
                final Preferences instance = Preferences.getInstance();
                try {
                    for (Map.Entry<String, Property> entry : deferredProperties.entrySet()) {
                        writeProperty(instance, entry.getKey(), entry.getValue());
                    }
                } finally {
                    if (changed) {
                        instance.savePreferences();
                        Preferences.getInstance(false).savePreferences();
                    }
                    changed = false;
                }
            }

            // Mirror of the decoding in apply: password strings are encoded before storing, and
            // string arrays are stored unchanged.
            private void writeProperty(Preferences preferences, String name, Property property) {
                switch (property.getType()) {
                case STRING_ARRAY:
                    preferences.setPreference(name, property.getStringArray());
                    break;
                default:
                    String s = property.getString();
                    if (preferences.isPassword(name)) {
                        s = PasswordCodec.encode(s);
                    }
                    preferences.setPreference(name, s);
                    break;
                }
            }
        };
    }

    /**
     * Shortcut that includes the reset button and applies no name filter.
     */
    protected CsGridPanel buildPanel(final PreferenceGroup preferenceGroup) {
        return buildPanel(preferenceGroup, true, null);
    }

    /**
     * Sections appear in the order the group lists them, each on its own row counted by n. Hidden
     * or invisible sections are skipped. A section built from entries is added only if at least
     * one entry is visible, has a key that is not hidden, exists in localPropSet and passes the
     * filter, where a null filter admits every name. A hosted section whose host returns no panel
     * makes the whole method return null.
     */
    protected final CsGridPanel buildPanel(final PreferenceGroup preferenceGroup, boolean resetButton,
            List<String> filter) {

        boolean panelProcessed = false;
        final List<PreferenceSection> sections = preferenceGroup.getSections();
        final CsGridPanel csGridPanel = new CsGridPanel(preferenceGroup.getName(), null);
        csGridPanel.setFillMode(1);
        int n = 0;

        // A one-element array, so the button listener below can read a value assigned later in the
        // loop; it ends up holding the id of the last hosted section met.
        final String namesOfDynamicSections[] = new String[1];

        for (final PreferenceSection preferenceSection : sections) {
            final String sectionName = preferenceSection.getName();
            if (Preferences.isHidden(sectionName)) {
                continue;
            }

            if (preferenceSection.isVisible()) {
                if (!this.sections.containsKey(preferenceSection.getId())) {
                    final CsGridPanel csGridPanel2 = new CsGridPanel(sectionName + "_section_border", null);
                    csGridPanel2.applySectionStyle();

                    List<PreferenceEntry> entries = preferenceSection.getEntries();
                    FlStringList properties = new FlStringList();
                    String[] propertyNames = localPropSet.getNames();

                    for (PreferenceEntry e : entries) {
                        String name = e.getPropertyName();
                        if (e.isVisible() && !Preferences.isHidden(e.getKey()) && FlStringUtil.contains(propertyNames, name)
                                && (filter == null || filter.contains(name))) {
                            properties.add(name);
                        }
                    }

                    if (properties.size() > 0) {
                        panelProcessed = true;
                        PropPanel panel = createSectionWidget(sectionName, csGridPanel2, properties);
                        // Inside the section panel the titled divider takes row 0 and the property
                        // widgets row 1.
                        csGridPanel2.addCell(new CsDivider(preferenceSection.getTitle()), 0, 0);
                        csGridPanel2.addCell(panel, 1, 0);
                        csGridPanel.addCell(csGridPanel2, n++, 0);
                    }
                } else {
                    namesOfDynamicSections[0] = preferenceSection.getId();
                    GridPanelHost cgph = this.sections.get(namesOfDynamicSections[0]);
                    CsGridPanel panel = cgph.createPanel();
                    if (panel == null) {
                        return null;
                    }
                    csGridPanel.addCell(panel, n++, 0);
                    panelProcessed = true;
                }
            }
        }

        // A filler row comes before the button and a desktop-only filler after it, so the button
        // sits below all the sections.
        if (resetButton) {
            csGridPanel.setFillMode(3);
            csGridPanel.addCell(new CsFiller(0, 0), n++, 0);

            csGridPanel.resetCellInsets();
            csGridPanel.setTopInset(6);
            csGridPanel.setBottomInset(8);

            CsPushButton pb = new CsPushButton("reset_local", "Factory_settings");
            // If any hosted section was found, the button shows that host's panel instead of
            // resetting values.
            if (namesOfDynamicSections[0] != null) {
                pb.addTriggerListener(new ICsTriggerListener() {
                    @Override
                    public void triggerActivated(CsTriggerEvent csTriggerEvent) {
                        GridPanelHost host = AbstractPreferenceView.this.sections.get(namesOfDynamicSections[0]);
                        host.showPanel();
                    }
                });
            } else {
                pb.addTriggerListener(createResetListener(preferenceGroup, csGridPanel));
            }
            csGridPanel.addCell(pb, n++, 0);
            CsFiller cf = new CsFiller(0, 3);
            cf.setTargetGuiType(TargetGuiType.DESKTOP);
            csGridPanel.addCell(cf, n++, 0);

        }

        // The reset button alone does not count, so a group with no contributing sections yields
        // null even when the button was built.
        return panelProcessed ? csGridPanel : null;
    }

    /**
     * The widgets are bound to localPropSet, so edits change only the working copy until apply
     * writes them back.
     */
    protected PropPanel createWidget(FlStringList properties, String title) {
        PropPanel panel = new PropPanel(title, null);
        PropWidgetFactory.addProperties(getDesktop(), panel, localPropSet, properties.toArray());
        return panel;
    }

    /**
     * Builds the reference values from the default preferences, overlays the cached stored values
     * for the install-restore names, and collects each group name whose reference value differs
     * from the working copy. Only those names are copied into localPropSet, with passwords
     * decoded, and the widgets are refreshed; nothing is stored until apply runs.
     */
    protected ICsTriggerListener createResetListener(final PreferenceGroup preferenceGroup,
            final CsGridPanel panel) {
        return new ICsTriggerListener() {

            public void triggerActivated(CsTriggerEvent e) {
                final Set<String> changedNames = new HashSet<String>();
                Preferences defaultPrefs = Preferences.getDefaultPreferences();
                PropSet dynaProp = defaultPrefs.getPreferencePropSet();

                applyStoredValues(
                        dynaProp,
                        Preferences.getInstance().getInstallRestorePreferenceNames());

                final List<String> props = preferenceGroup.getPreferenceNames();
                for (String name : props) {

                    // Passwords in the reference set are decoded before comparing, matching the
                    // decoded form kept in the working copy.
                    final Property contrProp = dynaProp.getFromAllProperty(name);

                    switch (contrProp.getType()) {
                    case STRING_ARRAY:
                        if (!FlStringUtil.equals(contrProp.getStringArray(),
                                AbstractPreferenceView.this.localPropSet.getFromAllProperty(name).getStringArray())) {
                            changedNames.add(name);
                        }
                        break;
                    default:
                        String s = contrProp.getString();
                        if (defaultPrefs.isPassword(name)) {
                            s = PasswordCodec.decode(s);
                        }
                        if (!s.equals(AbstractPreferenceView.this.localPropSet.getFromAllProperty(name).getString())) {
                            changedNames.add(name);
                        }
                        break;
                    }

                }

                // Subclasses can add further names to reset beyond the group's own preferences.
                collectChangedNames(changedNames, dynaProp, props);

                for (String cname : changedNames) {
                    Property localProp = AbstractPreferenceView.this.localPropSet.getFromAllProperty(cname);

                    switch (localProp.getType()) {
                    case STRING_ARRAY:
                        localPropSet.getFromAllProperty(cname).set(dynaProp.getFromAllProperty(cname).getStringArray());
                        break;
                    default:
                        String s = dynaProp.getFromAllProperty(cname).getString();
                        if (defaultPrefs.isPassword(cname)) {
                            s = PasswordCodec.decode(s);
                        }
                        localPropSet.getFromAllProperty(cname).set(s);
                        break;
                    }
                }

                // Each widget re-reads its value from localPropSet, so the reset values become
                // visible at once.
                for (AbstractPropWidget widget : (Collection<AbstractPropWidget>) (Collection) panel.getPropWidgets()) {
                    widget.refreshValue();
                }
            }
        };
    }

    /**
     * Hook for subclasses; the default ignores the section panel and builds a plain property
     * panel.
     */
    protected PropPanel createSectionWidget(String title, CsGridPanel panel, FlStringList properties) {
        return createWidget(properties, title);
    }

    /**
     * Empty by default, so only the group's own preference names are reset.
     */
    protected void collectChangedNames(Set<String> changedNames, PropSet controlProperties, List<String>sectionProperties) {
    }

    /**
     * Overwrites every property of the working copy with the value of the same name from
     * preferences. The type is read from the working copy, and password strings are decoded on the
     * way in.
     */
    protected void loadFromPreferences(final Preferences preferences) {
        PropSet dynaProp = preferences.getPreferencePropSet();

        if (localPropSet == null) {
            localPropSet = Preferences.getLocalPreferences().getPreferencePropSet();
        }
        
        for (Property p : localPropSet.getAllProperties()) {
            Property contrProp = localPropSet.getFromAllProperty(p.getName());
            switch (contrProp.getType()) {
            case STRING_ARRAY:
                p.set(dynaProp.getFromAllProperty(p.getName()).getStringArray());
                break;
            default:
                String prefValue = dynaProp.getFromAllProperty(p.getName()).getString();
                if (preferences.isPassword(p.getName())) {
                    prefValue = PasswordCodec.decode(prefValue);
                }
                p.set(prefValue);
                break;
            }
        }
    }

    /**
     * Overlays cached stored values onto dynaProp for names that appear both in include and in
     * dynaProp. String arrays are skipped, and nothing happens when the cache has no properties.
     * For example, with include ["x"], a cache holding x="1" and y="2", and x="0" in dynaProp, x
     * becomes "1" and y is ignored. An empty include changes nothing.
     */
    protected void applyStoredValues(PropSet dynaProp, String... include) {
        String[] props = dynaProp.getAllNames();
        Properties modified = PreferenceCache.getInstance().getProperties();
        if (modified == null)
            return;
        for (final Object o : modified.keySet()) {
            final String s = (String) o;
            if (FlStringUtil.contains(include, s) && FlStringUtil.contains(props, s)) {
                final Property contrProp = dynaProp.getFromAllProperty(s);
                switch (contrProp.getType()) {
                case STRING_ARRAY:
                    continue;
                default:
                    final String preferenceString = (String) modified.get(o);
                    if (!preferenceString.equals(contrProp.getString())) {
                        contrProp.set(preferenceString);
                        break;
                    }
                    break;
                }
            }
        }
    }

    /**
     * One object serves both the apply and the close callbacks, so the state shared between apply
     * and postClose stays in a single instance.
     */
    protected interface DialogHandler extends DialogApplyHandler, DialogCloseHandler {
    }

}
