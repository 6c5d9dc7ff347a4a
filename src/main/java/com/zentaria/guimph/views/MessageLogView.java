/*
 * Shows a read-only text log, either as a global log when modelTag is null or as a per-model log
 * when it is set. Messages arrive through appendLogText or appendMessage and are written by
 * appendEntry, which adds an optional timestamp and keeps entries on separate lines. On preShow a
 * per-model log registers itself with the desktop as an extra view, and a global log asks the
 * desktop to log its cached messages. On dispose, a per-model log whose model is still open is
 * replaced by a MessageLogPart holding its text and settings.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.ViewHelper;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class MessageLogView extends AbstractView implements MessageLog {
    private class ClearLogAction extends CsAction {
        public static final String CLEAR_LOG_TAG = "clear_message_log";

        public ClearLogAction() {
            super(CLEAR_LOG_TAG, "Clear", new CsIcon("clear.png"));
        }

        /**
         * Clearing the log is not recorded for undo.
         */
        public UndoType getUndoType() {
            return UndoType.NONE;
        }

        protected void performAction() {
            MessageLogView.this.clear();
        }

        public CsAction.TooltipMode getTooltipMode() {
            return CsAction.TooltipMode.DEFAULT;
        }
    }

    public static final String ID = "message";
    // Text kept across hide/show of the view.
    private String pendingLogText = "";
    protected String containerTag;
    protected boolean addTimeStampsInApps = false;
    /**
     * Set only when both a desktop and a modelTag are given; dispose compares it with the
     * desktop's current model ID.
     */
    private int modelId;
    protected String modelTag;
    protected boolean showZentariaMessages = true;
    protected CsTextArea textArea;

    public MessageLogView(String viewTag) {
        this(null, viewTag, null, null);
    }

    public MessageLogView(String containerTag, String viewTag, String modelTag, MphDesktopWindow mphDesktopWindow) {
        super(viewTag);
        this.modelTag = modelTag;
        this.containerTag = containerTag;
        if (mphDesktopWindow != null) {
            setDesktop(mphDesktopWindow);
            if (modelTag != null) {
                this.modelId = mphDesktopWindow.getModel().getModelID();
            }
        }
        setDescription("Messages");
        setIcon(new CsIcon("window_messages.png"));
    }

    public boolean getRecording() {
        return false;
    }

    public boolean getBlockDuringProgress() {
        return false;
    }

    public String getContainerTag() {
        // Falls back to ID, "message", when no container tag was given.
        return this.containerTag != null ? this.containerTag : ID;
    }

    public boolean isVerticallyScrollable() {
        return false;
    }

    public CsContentPanel createContentPanel() {
        String tagSuffix;
        if (this.modelTag != null) {
            // A modelTag of "m1" gives widget tags "main_m1" and "log_m1", keeping several
            // per-model logs apart. The global log uses plain "main" and "log".
            tagSuffix = "_" + this.modelTag;
        } else {
            tagSuffix = "";
        }
        CsContentPanel csContentPanel = new CsContentPanel("main" + tagSuffix);
        // pendingLogText belongs to this view. It is consumed here and reset, so
        // saved text is restored only once.
        this.textArea = new CsTextArea("log" + tagSuffix, 0, 0, pendingLogText);
        this.textArea.setStyleClass("messagelog");
        pendingLogText = "";
        this.textArea.setEditable(false);
        this.textArea.setScrollBars(true, true);
        csContentPanel.setFillMode(3);
        csContentPanel.addWidget(this.textArea, 0, 0);
        return csContentPanel;
    }

    public void createToolBars(CsToolBarManager csToolBarManager) {
        super.createToolBars(csToolBarManager);
        csToolBarManager.addAction(ClearLogAction.CLEAR_LOG_TAG, getToolBarName());
        CsActionManager csActionManager;
        if (this.modelTag == null) {
            // The global log binds the clear action to the view itself, while a per-model log
            // binds it to its toolbar widget.
            csActionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.VIEW, getTag()));
        } else {
            csActionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.WIDGET, getToolBarName()));
        }
        csActionManager.addAction(new ClearLogAction());
        setActionManager(csActionManager);
    }

    public void preShow() {
        super.preShow();
        // A per-model log joins the desktop's extra views, while the global log has the desktop
        // log its cached messages.
        if (this.modelTag != null) {
            ((MphDesktopWindow) getDesktop()).addExtraMessageLogView(this);
        } else {
            ((MphDesktopWindow) getDesktop()).logCachedMessageLogMessages();
        }
    }

    public void onHide() {
        super.onHide();
        // Saved so that the next createContentPanel puts the same text back.
        pendingLogText = this.textArea.getText();
    }

    public void dispose() {
        super.dispose();
        if (this.modelTag != null) {
            MphDesktopWindow mphDesktopWindow = (MphDesktopWindow) getDesktop();
            mphDesktopWindow.removeExtraMessageLogView(this);
            Model model = mphDesktopWindow.getModel();
            // The replacement part is added only while the desktop still holds the model this log
            // was created for. It carries the text, the character limit and both display settings.
            if (this.modelId == model.getModelID()) {
                mphDesktopWindow.addExtraMessageLogView(new MessageLogPart(mphDesktopWindow, this.modelTag, this.textArea.getText(), this.textArea.getMaxCharacters(), this.showZentariaMessages, this.addTimeStampsInApps));
            }
        }
    }

    public final void appendLogText(String text, String timeStamp) {
        // When ZENTARIA messages are off, log text is dropped. appendMessage below always writes.
        if (this.showZentariaMessages) {
            if (!getDesktop().isBlocked()) {
                ViewHelper.setActiveView(getContainerTag(), getWidgetRecorder());
            }
            appendEntry(text, timeStamp);
        }
    }

    public final void appendMessage(String text, String timeStamp) {
        // The view is brought forward only when the desktop is not blocked; the text is written
        // either way.
        if (!getDesktop().isBlocked()) {
            ViewHelper.setActiveView(getContainerTag(), getWidgetRecorder());
        }
        appendEntry(text, timeStamp);
    }

    protected void appendEntry(String text, String timeStamp) {
        // Per-model logs use their own addTimeStampsInApps flag, and the global log uses the
        // "general.log.timestamps" preference. A null timeStamp never adds a stamp.
        boolean addTimeStamp = timeStamp != null && (this.modelTag != null ? this.addTimeStampsInApps : Preferences.getInstance().getBooleanPreference("general.log.timestamps"));
        String entry = (addTimeStamp ? "[" + timeStamp + "] " : "") + text;
        String currentText = this.textArea.getText();
        // A newline is inserted only when the existing text has content and does not already end
        // in one. With "Done" present, stamps on and timeStamp "12:00", appending "Load" gives
        // "Done\n[12:00] Load".
        if (!currentText.endsWith("\n") && currentText.trim().length() > 0) {
            this.textArea.appendText("\n");
        }
        this.textArea.appendText(entry);
    }

    public void setText(String text) {
        this.textArea.setText(text);
    }

    public void setShowZentariaMessages(boolean showZentariaMessages) {
        this.showZentariaMessages = showZentariaMessages;
    }

    public void setAddTimeStampsInApps(boolean addTimeStampsInApps) {
        this.addTimeStampsInApps = addTimeStampsInApps;
    }

    public String getMessageLogTag() {
        return this.modelTag;
    }

    public int getMaxCharacters() {
        return this.textArea.getMaxCharacters();
    }

    public void clearLog() {
        this.textArea.clearText();
    }

    /**
     * Has the same effect as clearLog; ClearLogAction calls this one.
     */
    public void clear() {
        this.textArea.clearText();
    }
}
