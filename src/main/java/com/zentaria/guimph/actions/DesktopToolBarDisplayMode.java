/*
 * Provides one radio-group toggle per toolbar display mode, keeping the chosen mode in the global
 * Preferences store. Each Type constant pairs a description with a CsDesktopToolbar.DisplayMode
 * and derives from it both the action id and the string saved under PREFERENCE_KEY. On
 * construction an action reads the stored preference to set its own selection. When an action is
 * performed while selected, it writes its mode name back to the preference and then records a
 * SET_VALUE command with the desktop's widget recorder.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsRadioActionGroup;
import com.zentaria.widgets.events.CsDesktopToolbar;
import com.zentaria.widgets.recorder.RecorderStringCommand;

import java.util.Locale;

public class DesktopToolBarDisplayMode extends ToggleDesktopAction {

    public enum Type {

        Normal("Normal[usual]", CsDesktopToolbar.DisplayMode.a),
        Compact("Compact", CsDesktopToolbar.DisplayMode.b);

        private String descr;
        private CsDesktopToolbar.DisplayMode mode;

        Type(String text, CsDesktopToolbar.DisplayMode mode) {
            this.descr = text;
            this.mode = mode;
        }
        
        /**
         * The enum constant name is lowercased and appended to the prefix with no separator, so
         * Compact gives "desktop_toolbar_display_modecompact".
         */
        public String getActionId() {
            return DISPLAY_MODE_ACTION_ID + toString().toLowerCase(Locale.ENGLISH);
        }

        public String getModeName() {
            return mode.toString();
        }
        
        public boolean isCurrentPreference() {
            // The comparison ignores case, and a null stored value makes equalsIgnoreCase return
            // false, so no constant counts as current.
            return this.getModeName().equalsIgnoreCase(Preferences.getInstance().getPreference(PREFERENCE_KEY));
        }

        public String getDescription() { return descr; }
        
        public void applyPreference() {
            Preferences.getInstance().setPreference(PREFERENCE_KEY, getModeName());
        }

    }

    Type type;

	public static final String PREFERENCE_KEY = "general.custom.desktoptoolbardisplaymode";
    public static final String DISPLAY_MODE_ACTION_ID = "desktop_toolbar_display_mode";

	public DesktopToolBarDisplayMode(Type type, CsRadioActionGroup group) {
		super(type.getActionId(), group, type.getDescription(), null, null, new KeyboardAccelerator[0]);
        this.type = type;
		// The initial selection mirrors the saved preference, so the constant whose mode matches
		// the stored value starts selected.
		setSelected(this.type.isCurrentPreference());
	}

	@Override
	protected void doPerformAction() {
        // An instance that is not selected writes nothing and records nothing.
        if (isSelected()) {
	        type.applyPreference();
			this.recordCommand();
        }
	}

	private void recordCommand() {
		// The command's value is the mode name, the same string that applyPreference stores.
		RecorderStringCommand recorderCommand =
			new RecorderStringCommand(
                "maincoretoolbar", "maincoretoolbar", type.getActionId(), DISPLAY_MODE_ACTION_ID,
				RecorderStringCommand.RecordingType.SET_VALUE, type.getModeName());
		this.getDesktop().getWidgetRecorder().record(recorderCommand, false);
	}

	@Override
	public UndoType getUndoType() {
		return UndoType.NONE;
	}

	@Override
	public TooltipMode getTooltipMode() {
		return TooltipMode.NONE;
	}

}
