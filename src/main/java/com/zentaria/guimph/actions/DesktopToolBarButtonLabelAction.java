/*
 * Defines a pair of radio actions that choose whether desktop toolbar buttons show only icons or
 * icons with text, saving the choice as a user preference. Each action is built for one Type and
 * starts selected if the stored preference names that type. When the selected action is performed,
 * it writes its type name to the preference and records a radio-select command with the widget
 * recorder.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsRadioActionGroup;
import com.zentaria.widgets.recorder.RecorderStringCommand;

import java.util.Locale;

public class DesktopToolBarButtonLabelAction extends ToggleDesktopAction {
    
    public enum Type {
        IconOnly("Show_icon_only"), IconAndText("Show_icon_and_text");
        
        private String descr;

        private Type(String descr) {
            this.descr = descr;
        }
        
        /**
         * For example IconOnly gives "desktop_toolbar_button_labelicononly".
         */
        public String getActionId() {
            return ACTION_ID + toString().toLowerCase(Locale.ENGLISH);
        }

        public String getName() {
            return toString();
        }

        /**
         * The stored value is compared without regard to case; if it matches neither name, neither
         * action starts selected.
         */
        public boolean isCurrentPreference() {
            return getName().equalsIgnoreCase(
                    Preferences.getInstance().getPreference(PREFERENCE_KEY));
        }

        public String getDescription() {
            return descr;
        }

        public void savePreference() {
            Preferences.getInstance().setPreference(PREFERENCE_KEY, getName());
        }
    }
    
    Type type;
    
    public static final String ACTION_ID = "desktop_toolbar_button_label";

    public static final String PREFERENCE_KEY = "general.custom.showtoolbarbuttonlabel";
    
    public DesktopToolBarButtonLabelAction(Type type, CsRadioActionGroup group) {
        super(type.getActionId(), group, type.getDescription(), null, null);
        this.type = type;
        setSelected(this.type.isCurrentPreference());
    }

    protected void doPerformAction() {
        // In a radio group the action being turned off does nothing, so only the newly chosen type
        // is saved and recorded.
        if (isSelected()) {
            type.savePreference();
            recordCommand();
        }
    }

    /**
     * The command holds the toolbar name, this action's id, the shared ACTION_ID and the type
     * name, so a replay selects the same option.
     */
    private void recordCommand() {
        RecorderStringCommand cmd = new RecorderStringCommand("maincoretoolbar",
            "maincoretoolbar", type.getActionId(), ACTION_ID,
            RecorderStringCommand.RecordingType.RADIO_SELECT, type.getName());
        getDesktop().getWidgetRecorder().record(cmd, false);
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }

    @Override
    public CsAction.TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.NONE;
    }
}
