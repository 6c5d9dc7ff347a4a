/*
 * Keeps a read-only message log that buffers lines in memory until setInitialized(true) and
 * afterwards appends them to a text area built by createLogPanel. Every added line, every
 * addLineIfDifferent and every clear is also passed on to the registered listener log parts. Run
 * messages arrive through updateLog, which indents them by level and sends lines marked with a
 * GUILOG prefix to the window instead. The area's line limit follows the general.log.logsize
 * preference while the panel exists, and dispose can hand the current text to a ModelLogPart in
 * the window.
 */
package com.zentaria.guimph.progress;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.ModelLogPart;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.runnable.FlRunInfo;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.CsColor;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.EventQueueTask;
import com.zentaria.widgets.interfaces.ICsDisplay;
import com.zentaria.widgets.recorder.RecorderCommand;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextLogPart implements ProgressLogView {

    /**
     * Blanks per message level: level 3 gives 6, and negative levels give none.
     */
    private static final int DEFAULT_LEVEL = 2;

    protected MphDesktopWindow window;
    private final ICsDisplay display;
    protected CsTextArea textArea;
    /**
     * Lines waiting for initialization, stored without the newline that addLinesToLog adds when
     * writing to the text area.
     */
    private FlStringList pendingLines = new FlStringList();
    /**
     * Changed only through setInitialized; createLogPanel does not set it, so lines stay buffered
     * until a caller does.
     */
    private boolean initialized = false;
    private PreferenceListener logSizeListener;
    private String tag;
    /**
     * Captured at construction only when both window and tag are given; otherwise it stays 0, and
     * dispose then hands text over only while the window's model ID is 0.
     */
    private int modelId;
    /**
     * Log parts that mirror this one; addListenerLogPart keeps it free of equal duplicates.
     */
    private List<ProgressLogView> listenerLogParts = new ArrayList<ProgressLogView>();
    private final PreferenceChangeManager preferenceManager = Preferences.getInstance().getPreferenceChangeManager();

    public TextLogPart(MphDesktopWindow window, boolean addThisToWindow, ICsDisplay display) {
        this(window, addThisToWindow, null, display);
    }

    public TextLogPart(MphDesktopWindow window, boolean addThisToWindow, String tag, ICsDisplay display) {
        this.window = window;
        this.tag = tag;
        this.display = display;
        if (window != null) {
            if (tag != null) {
                this.modelId = window.getModel().getModelID();
            }
            if (addThisToWindow) {
                this.window.addLogPart(this);
            }
        }
    }

    @Override
    public String getContainerTag() {
        // This part reports no container tag.
        return null;
    }

    @Override
    public CsGridPanel createLogPanel() {
        CsGridPanel myPanel = new CsGridPanel();
        // Component name is messagelog, or messagelog_ followed by the tag when one is set.
        textArea = new CsTextArea(
            "messagelog" + (this.tag != null ? "_" + this.tag : ""), 0, 0, "");
        textArea.setHelpId("messagelog");
        textArea.setEditable(false);
        textArea.setScrollBars(true, true);
        textArea.setBorder(10, 4, CsColor.BLACK);
        textArea.setMaxLines(
            Preferences.getInstance().getIntegerPreference("general.log.logsize"));
        myPanel.setFillLayout();
        myPanel.setInsets(3);
        myPanel.addComponent(textArea, 0, 0);

        this.logSizeListener = new PreferenceListener() {
            @Override
            public void preferenceChanged(final String name, final String value) {
                // The new limit is applied in a task queued on the display rather than in the
                // preference callback; a value that is not an integer makes Integer.parseInt throw
                // inside that task.
                display.invokeLater(new EventQueueTask() {
                    public void runTask() {
                        textArea.setMaxLines(
                            Integer.parseInt(value));
                    }
                });
            }
        };

        preferenceManager.addListener("general.log.logsize", logSizeListener);

        return myPanel;
    }

    @Override
    public void dispose() {
        // Null when createLogPanel never ran, since only that method registers the listener.
        if (logSizeListener != null) {
            preferenceManager.removeListener("general.log.logsize", logSizeListener);
        }
        if (window != null) {
            window.removeLogPart(this);
            Model model = window.getModel();
            // If the window still holds the same model, the current text and formatting move into
            // a ModelLogPart added in this part's place. This reads textArea, so it is skipped
            // when createLogPanel never ran.
            if (textArea != null && this.modelId == model.getModelID()) {
                window.addLogPart(
                    new ModelLogPart(
                        window, this.tag, textArea.getText(), textArea.getFormatting()));
            }
        }
    }

    @Override
    public void flushLog() {
        // Goes through addLinesToLog, so the text area is written only when initialized, and
        // listener parts receive these lines again.
        addLinesToLog(pendingLines.toArray());
        pendingLines = new FlStringList();
    }

    @Override
    public void export() {
        String fileName;
        // Needs a window; the model tag is passed to FileManagerUtil together with the chosen
        // name.
        String modelTag = window.getModel().tag();
        List<FlFileTypes.Type> fileTypes = new ArrayList<FlFileTypes.Type>();
        fileTypes.add(FlFileTypes.Type.TEXT);
        fileTypes.add(FlFileTypes.Type.LOG);
        fileName = window.selectFile(
            "Export_log", null, 1, fileTypes.toArray(new FlFileTypes.Type[0]));
        if (fileName != null) {
            File mainFile = FileManagerUtil.getOutputFile(fileName, modelTag);
            BufferedWriter writer = null;
            try {
                // Writes the text area's export text encoded as UTF-8.
                writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(mainFile), "UTF-8"));
                writer.append(textArea.getExportText());
            } catch (IOException e) {
                FlException ex = new FlException("Failed_to_write_log_file");
                ex.addParameterPair("Filename", fileName);
                // The IOException is replaced by an FlException carrying the chosen file name, so
                // finishOutputFile runs only after a successful write, once the writer is closed.
                throw ex;
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        // Ignore
                    }
                }
            }
            FileManagerUtil.finishOutputFile(mainFile, fileName, modelTag);
        }
    }

    @Override
    public void updateLog(FlRunInfo runInfo) {
        if (runInfo.hasMessages()) {
            String[] messages = runInfo.getMessages();
            int[] levels = runInfo.getMessageLevels();
            FlStringList stringListToAdd = new FlStringList();
            for (int i = 0; i < messages.length; i++) {
                // Messages with this prefix go to the window's log with the prefix removed and
                // never reach this text area or the listener parts; with no window they are
                // dropped.
                if (messages[i].startsWith("GUILOG: ")) {
                    if (this.window != null) {
                        this.window.appendLogMessage(messages[i].substring("GUILOG: ".length()));
                    }
                } else {
                    // levels is read at the same index as messages, so it must be at least as long
                    // as messages.
                    stringListToAdd.add(
                        FlStringUtil.addBlanks(
                            DEFAULT_LEVEL * Math.max(0, levels[i]), messages[i]));
                }
            }
            addLinesToLog(stringListToAdd.toArray());
        }
    }

    @Override
    public void addLineToLog(String line) {
        addLinesToLog(new String[] {line});
    }

    @Override
    public void addLinesToLog(String[] lines) {
        // Before initialization the raw lines are buffered; listener parts get them either way.
        if (isInitialized()) {
            FlStringList toLog = new FlStringList();
            for (String line : lines) {
                // The newline is added only for the text area; buffered and forwarded lines stay
                // without it.
                toLog.add(line + "\n");
            }
            appendLines(toLog.toArray());
        } else {
            pendingLines.add(lines);
        }

        for (ProgressLogView logPart : this.listenerLogParts) {
            logPart.addLinesToLog(lines);
        }
    }

    /**
     * Passed as the second argument of every appendText call in appendLines; subclasses can
     * override it.
     */
    protected boolean isHtmlEnabled() {
        return false;
    }

    @Override
    public void addLineIfDifferent(String line) {
        if (line != null) {
            if (isInitialized()) {
                String text = textArea.getText();
                // Terminate the line with newline.
                String terminatedLine = line + "\n";
                // Compare with the last line.
                if (!text.endsWith(terminatedLine)) {
                    // The test is on the end of the whole text, so with text "x\nab\n" the line
                    // "b" also counts as present and is not appended.
                    appendLine(terminatedLine);
                }
            } else {
                // Compare with the last message line.
                if (pendingLines.size() == 0
                        || !line.equals(pendingLines.get(pendingLines.size() - 1))) {
                    pendingLines.add(line);
                }
            }
        }

        for (ProgressLogView logPart : this.listenerLogParts) {
            logPart.addLineIfDifferent(line);
        }
    }

    protected void appendLine(String line) {
        appendLines(new String[] {line});
    }

    protected void appendLines(String[] lines) {
        for (String line : lines) {
            textArea.appendText(line, isHtmlEnabled());
        }
    }

    @Override
    public String getText() {
        String text;
        if (isInitialized()) {
            text = textArea.getText();
        } else {
            final StringBuilder textBuilder = new StringBuilder();
            // Buffered lines are joined so the result matches the text area format: ["a", "b"]
            // becomes "a\nb\n" and, after the trailing newline is stripped, "a\nb".
            pendingLines.forEach(s -> textBuilder.append(s + "\n"));
            text = textBuilder.toString();
        }
        return FlStringUtil.stripSuffix(text, "\n");
    }

    @Override
    public void setText(String text) {
        // Requires createLogPanel to have run, since textArea is null before that.
        textArea.setText(text);
    }

    protected boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public void clear() {
        // The buffer is emptied and listener parts are cleared even while the text area is not yet
        // in use.
        if (isInitialized()) {
            textArea.clearText();
        }
        pendingLines = new FlStringList();
        for (ProgressLogView logPart : this.listenerLogParts) {
            logPart.clear();
        }
    }

    protected RecorderCommand takeRecorderCommand() {
        RecorderCommand command = null;
        if (textArea != null) {
            command = textArea.getRecorderCommand();
        }
        // Buffered lines are discarded whether or not a text area exists; the result is null when
        // createLogPanel never ran.
        pendingLines = new FlStringList();
        return command;
    }

    @Override
    public void addListenerLogPart(ProgressLogView listener) {
        // Membership is decided by equals, so an equal part is not added twice.
        if (!this.listenerLogParts.contains(listener)) {
            this.listenerLogParts.add(listener);
        }
    }

    @Override
    public void removeListenerLogPart(ProgressLogView listener) {
        if (this.listenerLogParts.contains(listener)) {
            this.listenerLogParts.remove(listener);
        }
    }

    @Override
    public ModelLogPart getModelLogPart(String tag) {
        // Returns the first listener that is a ModelLogPart with the given tag, or null when none
        // matches.
        for (ProgressLogView logPart : this.listenerLogParts) {
            if (logPart instanceof ModelLogPart) {
                ModelLogPart modelLogPart = (ModelLogPart) logPart;
                if (modelLogPart.getLogTag().equals(tag)) {
                    return modelLogPart;
                }
            }
        }
        return null;
    }

    @Override
    public void clearModelLogParts() {
        // Removes through the iterator so the list can change during the loop without a
        // ConcurrentModificationException.
        Iterator<ProgressLogView> i = this.listenerLogParts.iterator();
        while (i.hasNext()) {
            if (i.next() instanceof ModelLogPart) {
                i.remove();
            }
        }
    }

}
