package com.zentaria.guimph.views;

import com.zentaria.guimph.MphDesktopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple implementation of the MessageLog interface to be used to buffer log entries.
 */
public class MessageLogBuffer implements MessageLog {

    /**
     * The tag passed to the temporary log part that rebuilds the text.
     */
    public static final String VIRTUAL_LOG_TAG = "#Virtual#";

    private static class LogEntry {
        private final boolean isLog;
        private final String source;
        private final String text;

        private LogEntry(boolean isLog, String source, String text) {
            super();
            this.isLog = isLog;
            this.source = source;
            this.text = text;
        }
    }

    private List<LogEntry> entries = new ArrayList<>();
    /**
     * Sum of text lengths of all buffered entries. It is kept in step with every add and remove.
     */
    private int totalLength;

    @Override
    public String getMessageLogTag() {
        return VIRTUAL_LOG_TAG;
    }

    @Override
    public void appendLogText(String text, String source) {
        addEntry(new LogEntry(true, source, text));
    }

    @Override
    public void appendMessage(String text, String source) {
        addEntry(new LogEntry(false, source, text));
    }

    private void addEntry(LogEntry entry) {
        entries.add(entry);
        totalLength += entry.text.length();

        // Drop the oldest entries once the buffered text gets too long.
        while (totalLength > 1600000) {
            if (entries.isEmpty()) {
                break;
            }

            LogEntry removedEntry = entries.remove(0);
            totalLength -= removedEntry.text.length();
        }
    }

    /**
     * Gets the contents as string, based on the stored log lines/messages.
     * 
     * @return A string representing the stored log.
     * */
    public String getLogText(MphDesktopWindow desktop, int maxLength, boolean showTS,
            boolean concOnEnd) {
        // Entries are replayed into a new log part, so maxLength, timestamps and concOnEnd apply
        // when the text is read. The buffer itself is not changed.
        MessageLogPart destLog = new MessageLogPart(desktop, VIRTUAL_LOG_TAG, "", maxLength, showTS,
                concOnEnd);
        for (LogEntry entry : entries) {
            if (entry.isLog) {
                destLog.appendLogText(entry.text, entry.source);
            } else {
                destLog.appendMessage(entry.text, entry.source);
            }

        }
        return destLog.getText();
    }
}
