/*
 * Offers three log view actions: clearing the progress log, exporting it, and a toggle whose state
 * mirrors the auto-scroll preference. The toggle reads the preference at construction and
 * registers a listener so its selection follows later changes; dispose removes that listener. A
 * static flag on Type holds the scroll-lock state for the whole process. All instances share that
 * flag, and both the sync path and the toggle path update it.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.progress.ProgressLogView;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class LogViewAction extends CsAction {
    public static final String AUTOSCROLL_PREFERENCE = "general.custom.logsautoscroll";

    public enum Type {
        SCROLL_LOG_LOCK("Scroll_lock", "lock_window.png"),
        CLEAR_LOG_VIEW("Clear", "clear.png"),
        EXPORT_LOG("Export[verb]", "export.png");

        /**
         * Set to the negation of the auto-scroll preference as last read or written by this class.
         */
        private static boolean scrollLocked;
        private Type(String text, String icon) {
            this.text=text;
            this.icon=icon;
        }

        private String text, icon;
        public String lowerCaseName() { return toString().toLowerCase(Locale.ENGLISH); }
        public static boolean isScrollLocked() { return scrollLocked; }
        static void setScrollLocked(boolean hasLock) { scrollLocked = hasLock; }
    }

    private Type type;
    private Preferences preferences;
    private PreferenceListener autoScrollListener = null;
    private ProgressLogView progressLog;

    public LogViewAction(Type type, ProgressLogView progressLog) {
        super(type.lowerCaseName(), type.text, new CsIcon(type.icon));
        this.type = type;
        this.progressLog = progressLog;
        if(Type.SCROLL_LOG_LOCK.equals(type)) {
            setActionType(ActionType.TOGGLE);
            // Must run before the listener is created and registered, since it assigns the
            // preferences field that both of them use.
            syncSelectedState();
            autoScrollListener = new PreferenceListener() {
                @Override
                public void preferenceChanged(String key, String value) {
                    // Selection follows whether the stored value equals the string "on".
                    setSelected("on".equals(preferences.getPreference(LogViewAction.AUTOSCROLL_PREFERENCE)));
                }
            };
            preferences.getPreferenceChangeManager().addPreferenceListener(LogViewAction.AUTOSCROLL_PREFERENCE, autoScrollListener);
        }
    }

    @Override
    public void dispose() {
        // Only the scroll-lock action registered a listener, so the other types go straight to
        // super.dispose.
        if (autoScrollListener != null) {
            preferences.getPreferenceChangeManager().removePreferenceListener(LogViewAction.AUTOSCROLL_PREFERENCE, autoScrollListener);
            preferences = null;
            autoScrollListener = null;
        }
        super.dispose();
    }

    protected void syncSelectedState() {
        preferences = Preferences.getInstance();
        // autoScroll holds the negated preference: with the preference true, the action is
        // selected and scrollLocked becomes false.
        boolean autoScroll = !preferences.getBooleanPreference(AUTOSCROLL_PREFERENCE);
        setSelected(!autoScroll);
        Type.setScrollLocked(autoScroll);
    }

    protected void performAction() {
        switch(type) {
        case CLEAR_LOG_VIEW:
            progressLog.clear();
            break;
        case EXPORT_LOG:
            progressLog.export();
            break;
        case SCROLL_LOG_LOCK:
            // The guard skips the toggle once dispose has cleared preferences.
            if (preferences != null) {
                // Flips the stored preference. With it true, the new value is false and
                // scrollLocked becomes true, which keeps the rule that the lock is the negation of
                // the preference.
                boolean autoScroll = !preferences.getBooleanPreference(AUTOSCROLL_PREFERENCE);
                preferences.setBooleanPreference(AUTOSCROLL_PREFERENCE, autoScroll);
                Type.setScrollLocked(!autoScroll);
            }
            break;
        }
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }

    /**
     * Only export blocks. The throw is reached only by a Type constant not listed in the switch.
     */
    public BlockingType getBlockingType() {
        switch(type) {
        case SCROLL_LOG_LOCK:
        case CLEAR_LOG_VIEW:
            return BlockingType.NON_BLOCKING;
        case EXPORT_LOG:
            return BlockingType.BLOCKING;
        default:
            break;
        }
        throw new IllegalStateException("Unknown action type.");
    }

    public void refreshState() {
        // Calling this on any type assigns preferences and updates the shared lock flag, not only
        // on the scroll-lock action.
        syncSelectedState();
    }

    public TooltipMode getTooltipMode() {
        return TooltipMode.TEXT_ONLY;
    }
}
