/*
 * Holds an in-memory log buffer for one model behind the ProgressLogView interface, with support
 * for text operations only. Lines are appended through appendCropped, which removes the oldest
 * characters so the buffer stays within maxLength. setText and clear replace the buffer outright.
 * Panel creation, run-info updates, flush, export and listener or model-part management all throw
 * UnsupportedOperationException, so callers may use only the text methods.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.progress.ProgressLogView;
import com.zentaria.nativeutil.runnable.FlRunInfo;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsGridPanel;

public class ModelLogPart implements ProgressLogView {

    private final int modelId;

    private final String logTag;

    private final int maxLength;

    /**
     * Not final, because setText and clear replace the builder instead of editing it.
     */
    private StringBuilder logText;

    public ModelLogPart(MphDesktopWindow mphDesktopWindow, String aLogTag, String aLogText,
            int aMaxLength) {
        logTag = aLogTag;
        logText = new StringBuilder(aLogText);
        maxLength = aMaxLength;
        modelId = mphDesktopWindow.getModel().getModelID();
    }

    public String getLogTag() {
        return logTag;
    }

    public int getModelId() {
        return modelId;
    }

    @Override
    public String getText() {
        return logText.toString();
    }

    @Override
    public String getContainerTag() {
        // There is no container for this part, so null is returned.
        return null;
    }

    @Override
    public void addLineToLog(String aLine) {
        appendCropped(aLine);
    }

    @Override
    public void addLinesToLog(String[] aLines) {
        // Each line gets its own trailing newline, and the joined text is cropped once as a single
        // append; an empty array appends nothing.
        StringBuilder builder = new StringBuilder();
        for (String line : aLines) {
            builder.append(line).append("\n");
        }
        appendCropped(builder.toString());
    }

    @Override
    public void addLineIfDifferent(String aLine) {
        // Only a repeat of the last line is suppressed. With buffer "a\nb\n", adding "b" is
        // skipped, while adding "a" appends "a\n".
        String text = aLine + "\n";
        if (!logText.toString().endsWith(text)) {
            appendCropped(text);
        }
    }

    /**
     * Computes how much old text to drop from the new text's length, the current length and
     * maxLength, deletes that prefix, then appends.
     */
    private void appendCropped(String aText) {
        int amountToCrop =
                FlStringUtil.getAppendTextCroppingAmount(aText.length(), logText.length(), maxLength);
        if (amountToCrop > 0) {
            logText.delete(0, amountToCrop);
        }
        logText.append(aText);
    }

    @Override
    public void setText(String aText) {
        // Replaces the buffer without cropping, so it may exceed maxLength until the next append.
        logText = new StringBuilder(aText);
    }

    @Override
    public void setInitialized(boolean aInitialized) {
        // No initialization needed
    }

    @Override
    public void clear() {
        logText = new StringBuilder();
    }

    @Override
    public void dispose() {
        // Currently no dispose-logic needed
    }

    @Override
    public CsGridPanel createLogPanel() {
        // Every method from here on rejects the call, because this part keeps only text and has no
        // panel, runs or listeners.
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateLog(FlRunInfo aRunInfo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void flushLog() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void export() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addListenerLogPart(ProgressLogView aLogPart) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeListenerLogPart(ProgressLogView aLogPart) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ModelLogPart getModelLogPart(String aLogTag) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clearModelLogParts() {
        throw new UnsupportedOperationException();
    }

}
