/*
 * Progress action that only hands its key constant, a fixed string and null to the ProgressAction
 * constructor.
 */
package com.zentaria.guimph.progress;

public class NoContinueDataNotice extends ProgressAction {

    public static final String NO_CONTINUE_DATA_KEY = "no_continue_data";

    public NoContinueDataNotice() {
        super(NO_CONTINUE_DATA_KEY, "Continue_is_not_available", null);
    }
}
