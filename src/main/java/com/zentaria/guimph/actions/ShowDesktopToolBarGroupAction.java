/*
 * Shows or hides one of three desktop toolbar groups, keeping each group's on/off state in a
 * boolean preference. The constructor selects the button from that preference. initialize hides
 * the button for application models and recomputes the selection, and doPerformAction writes the
 * selection back to the preference. After initialize and after each perform, the selection is
 * passed to the desktop's widget recorder under the group tag and under each dependent tag.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.recorder.RecorderBoolCommand;

import java.util.Locale;

/**
 * Action for controlling ON/OFF of Desktop Toolbars.
 */
public class ShowDesktopToolBarGroupAction extends ToggleDesktopAction {
    /**
     * Command id shared by every recorded toolbar-group command.
     */
    public static final String SHOW_TOOLBAR_GROUP_ID = "show_desktop_toolbar_group";

    public enum Type {
        MAINTOOLBAR("Main_toolbar", "general.custom.showmaintoolbar", "desktop_main_group"),
        MODELTOOLBAR("Model_toolbar",  "general.custom.showmodeltoolbar", "desktop_home_group"),
        CONTEXTUALTOOLBAR("Contextual_toolbar",  "general.custom.showcontextualtoolbar", "desktop_contextual_group");

        private String descr;
        private String preference;
        private String groupTag;
        /**
         * No constant passes any dependent groups, so each holds an empty array and recordState
         * records only the main tag.
         */
        private String[] dependGroups;

        private Type(String descr, String preference, String groupTag, String... dependGroups) {
            this.descr = descr;
            this.preference = preference;
            this.groupTag = groupTag;
            this.dependGroups = dependGroups;
        }

        public String lowerCaseName() {
            return this.toString().toLowerCase(Locale.ENGLISH);
        }

        public String getDescr() {
            return descr;
        }

        public boolean isEnabled() {
            // Read anew on every call, so the result follows the stored preference at that moment.
            return Preferences.getInstance().getBooleanPreference(preference);
        }

        public void setEnabled(boolean enable) {
            Preferences.getInstance().setBooleanPreference(preference, enable);
        }

        public String getGroupTag() {
            return groupTag;
        }

        public String[] getDependGroups() {
            return dependGroups;
        }

    };

    Type type;

    public ShowDesktopToolBarGroupAction(Type type) {
        super(type.lowerCaseName(), ActionType.b, type.getDescr(), null, null, new KeyboardAccelerator[] {});
        this.type = type;
        this.setSelected(type.isEnabled());
    }

    @Override
    public void initialize(DesktopWindow window) {
        if (window instanceof MphDesktopWindow) {
            // The button stays visible only when the window's model is not an application model.
            boolean enable = (((MphDesktopWindow) window).getModel().getModelType() != ModelType.APPLICATION_MODEL);
            if (enable != isVisible()) {
                setVisible(enable);
            }

            // A visible button follows the preference; a hidden one is unselected, except for the
            // contextual group below.
            boolean selected = enable && type.isEnabled();

            // For an application model the contextual group is selected only if some app builder
            // feature has menutype "ribbon"; the first match ends the scan, and the preference is
            // not read in this case.
            if (type == Type.CONTEXTUALTOOLBAR && !enable) {
                selected = false;
                for (PropFeature feature : ((MphDesktopWindow) window).getModel().appBuilderFeature()) {
                    if (feature.hasProperty("menutype") && "ribbon".equals(feature.getString("menutype"))) {
                        selected = true;
                        break;
                    }
                }
            }

            // Compared first so that setSelected runs only on a real change.
            if (this.isSelected() != selected) {
                this.setSelected(selected);
            }
            // Recorded even when nothing changed, so the recorder gets the state on each
            // initialize.
            recordState();
        }
    }

    protected void doPerformAction() {

        // Stores the current selection as the group's preference.
        type.setEnabled(this.isSelected());
        recordState();
    }

    public void recordState() {
        // Records the group tag with the current selection, then the same for every dependent tag.
        getDesktop().getWidgetRecorder().a(
                new RecorderBoolCommand("maincoretoolbar", "maincoretoolbar", type.getGroupTag(), SHOW_TOOLBAR_GROUP_ID,
                        RecorderBoolCommand.RecordingType.n, this.isSelected()), false);
        for (String depGrpTag : type.getDependGroups()) {
            getDesktop().getWidgetRecorder().a(
                    new RecorderBoolCommand("maincoretoolbar", "maincoretoolbar", depGrpTag, SHOW_TOOLBAR_GROUP_ID,
                            RecorderBoolCommand.RecordingType.n, this.isSelected()), false);
        }

    }

    @Override
    public UndoType getUndoType() {
        return UndoType.c;
    }

    @Override
    public CsAction.TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.c;
    }

}
