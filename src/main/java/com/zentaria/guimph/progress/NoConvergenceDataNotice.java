/*
 * Progress action with no behaviour of its own: it passes its key constant, a fixed string and
 * null to the ProgressAction constructor.
 */
package com.zentaria.guimph.progress;

public class NoConvergenceDataNotice extends ProgressAction {

    public static final String CONVERGENCE_NO_PLOT_KEY = "convergence_no_plot";

    public NoConvergenceDataNotice() {
        super(CONVERGENCE_NO_PLOT_KEY, "No_convergence_data", null);
    }

}
