/*
 * Adds two preference check boxes to the application library view and keeps the view's property
 * set and the global preferences in step with them. Each box's listener writes every change
 * through and records the value held before the first change. reloadLibrary resyncs the boxes and
 * forgets those values, relayout writes them back to preferences, and showPanel resets both
 * preferences to defaults before resyncing.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.views.GridPanelHost;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.widgets.CsCheckBox;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

public class ApplicationLibraryPage extends AbstractLibraryViewHelper implements GridPanelHost {
    /**
     * Value the check-update preference had before its first change since the last reload; null
     * means unchanged, so relayout has nothing to restore.
     */
    private Boolean checkLibraryUpdateValue;
    private Boolean askIfDownloadSolvedValue;

    public ApplicationLibraryPage(AbstractView view, PropSet properties) {
        super(view, properties);
    }

    @Override
    protected int layoutExtraRows(CsGridPanel container, int row) {
        // Counts rows added below the given row; the post-increments place the boxes at row and
        // row plus one, and the returned 2 tells the caller how many rows were used.
        int nCheck = 0;
        String tooltip = Preferences.getInstance().getPreferenceDescription(getCheckUpdatePrefKey());
        // The preference key is passed as the box's identity, so reloadLibrary and showPanel can
        // look it up again with findComponent.
        final CsCheckBox checkLibraryUpdate = new CsCheckBox(getCheckUpdatePrefKey(), tooltip);
        checkLibraryUpdate.setSelected(isCheckUpdates());
        checkLibraryUpdate.addTriggerListener(new ICsTriggerListener() {
            @Override
            public void triggerActivated(CsTriggerEvent e) {
                boolean newValue = ((CsCheckBox) e.getTriggerSource()).isSelected();
                // Remember the value before the first change
                if (checkLibraryUpdateValue == null) {
                    // A click has just flipped the box, so the prior value is the negation: a box
                    // that starts selected and is then cleared gives newValue false and stores
                    // true, and later clicks leave it alone.
                    checkLibraryUpdateValue = !newValue;
                }
                // Writes both the view's property set and the global preference so they agree.
                properties.set(getCheckUpdatePrefKey(), newValue);
                Preferences.getInstance().setBooleanPreference(getCheckUpdatePrefKey(), newValue);
            };
        });
        container.addComponent(checkLibraryUpdate, row + nCheck++, 0);

        tooltip = Preferences.getInstance().getPreferenceDescription(getAskDownloadPrefKey());
        final CsCheckBox checkAskIfDownloadSolved = new CsCheckBox(getAskDownloadPrefKey(), tooltip);
        checkAskIfDownloadSolved.setSelected(isAskDownload());
        checkAskIfDownloadSolved.addTriggerListener(new ICsTriggerListener() {
            @Override
            public void triggerActivated(CsTriggerEvent e) {
                boolean newValue = ((CsCheckBox) e.getTriggerSource()).isSelected();
                // Remember the value before the first change
                if (askIfDownloadSolvedValue == null) {
                    askIfDownloadSolvedValue = !newValue;
                }
                properties.set(getAskDownloadPrefKey(), newValue);
                Preferences.getInstance().setBooleanPreference(getAskDownloadPrefKey(), newValue);
            };
        });
        container.addComponent(checkAskIfDownloadSolved, row + nCheck++, 0);

        return nCheck;
    }

    /**
     * Reload the helper
     */
    @Override
    public void reloadLibrary() {
        super.reloadLibrary();
        ((CsCheckBox) view.getContentPanel().findComponent(getCheckUpdatePrefKey())).setSelected(isCheckUpdates());
        // The boxes now mirror the stored preferences, so any remembered prior value is dropped.
        checkLibraryUpdateValue = null;
        ((CsCheckBox) view.getContentPanel().findComponent(getAskDownloadPrefKey())).setSelected(isAskDownload());
        askIfDownloadSolvedValue = null;
    }

    /**
     * Restore the preference values from before the first change
     */
    @Override
    public void relayout() {
        super.relayout();
        // Only preferences changed since the last reload are written back; the property set is
        // left as it is.
        if (checkLibraryUpdateValue != null) {
            Preferences.getInstance().setBooleanPreference(getCheckUpdatePrefKey(), checkLibraryUpdateValue);
        }
        if (askIfDownloadSolvedValue != null) {
            Preferences.getInstance().setBooleanPreference(getAskDownloadPrefKey(), askIfDownloadSolvedValue);
        }
    }

    /**
     * Reset the preferences to their defaults and update the check boxes
     */
    @Override
    public void showPanel() {
        super.showPanel();
        // Each reset runs before its setSelected call so the box shows the default value.
        Preferences.getInstance().resetCheckLibraryUpdateStatusPreference();
        ((CsCheckBox) view.getContentPanel().findComponent(getCheckUpdatePrefKey())).setSelected(isCheckUpdates());
        Preferences.getInstance().resetAskIfDownloadSolvedPreference();
        ((CsCheckBox) view.getContentPanel().findComponent(getAskDownloadPrefKey())).setSelected(isAskDownload());
    }

    @Override
    public String getLibraryTag() {
        return "applications";
    }

    @Override
    protected String getViewName() {
        return "application_library";
    }

    @Override
    public void openPreview(String name) {
    }

    @Override
    public void downloadModel(String name) {
    }

}
