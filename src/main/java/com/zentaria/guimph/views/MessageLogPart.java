/*
 * Keeps a growing text buffer of log messages for one model, seeded with initial text and capped
 * at maxLength characters. Both append entry points go through appendWithTimestamp. That method
 * optionally prefixes a timestamp, makes sure each message sits on its own line, and drops the
 * oldest characters from the front so the new text fits.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.methods.FlStringUtil;

public class MessageLogPart implements MessageLog {

    private final int modelId;

    private final String logTag;

    private final int maxLength;

    private final StringBuilder logText;

    private final boolean logTimestamps;

    private final boolean timestampOverride;

    public MessageLogPart(MphDesktopWindow mphDesktopWindow, String aLogTag, String aLogText,
            int aMaxLength, boolean aLogTimestamps, boolean aTimestampOverride) {
        logTag = aLogTag;
        logTimestamps = aLogTimestamps;
        timestampOverride = aTimestampOverride;
        logText = new StringBuilder(aLogText);
        maxLength = aMaxLength;
        modelId = mphDesktopWindow.getModel().getModelID();
    }

    public int getModelId() {
        return modelId;
    }

    @Override
    public String getMessageLogTag() {
        return logTag;
    }

    public String getText() {
        return logText.toString();
    }

    @Override
    public void appendLogText(String aText, String aTimestamp) {
        // Plain log text is dropped entirely unless logTimestamps was set at construction;
        // appendMessage has no such gate.
        if (logTimestamps) {
            appendWithTimestamp(aText, aTimestamp);
        }
    }

    @Override
    public void appendMessage(String aText, String aTimestamp) {
        appendWithTimestamp(aText, aTimestamp);
    }

    private void appendWithTimestamp(String aText, String aTimestamp) {
        // A timestamp is printed only when one is given; tagged logs follow timestampOverride, and
        // untagged logs follow the "general.log.timestamps" preference. For example, text "Done"
        // with printing on becomes "[ts] Done\n".
        boolean printTimestamps =
                aTimestamp != null && (logTag != null ? timestampOverride : Preferences.getInstance()
                        .getBooleanPreference("general.log.timestamps"));
        String messageText = (printTimestamps ? "[" + aTimestamp + "] " : "") + aText;
        if (!messageText.endsWith("\n")) {
            messageText = messageText + "\n";
        }

        String previousLogText = logText.toString();
        // Adds a separating newline only when the buffer has non-blank content that does not
        // already end with one, so whitespace-only text gets no separator.
        if (!previousLogText.endsWith("\n") && previousLogText.trim().length() > 0) {
            logText.append("\n");
        }
        // The crop amount is computed after the separator is added, so the separator counts toward
        // the current length; a positive amount deletes that many characters from the start.
        int amountToCrop =
                FlStringUtil.getAppendTextCroppingAmount(messageText.length(), logText.length(), maxLength);
        if (amountToCrop > 0) {
            logText.delete(0, amountToCrop);
        }
        logText.append(messageText);
    }

}
