/*
 * Shows the progress of model runs as a view, or as a standalone server window when there is no
 * desktop window. The display has an overall bar, a status label, a cancel button, a ten-row table
 * with per-row stop buttons, and a log tab. Run updates arrive as FlRunInfo in updateProgress,
 * which decides whether each one is relevant, shows the view after a delay and posts the widget
 * changes to the display's event thread. Begin states raise nestingLevel and END lowers it, and
 * the table is reset once the level returns to zero. The setters post nothing until the view is
 * initialized. Static methods keep one lazily created ServerProgressView for server mode, whose
 * monitor is registered with RunManager while server progress is enabled.
 */
package com.zentaria.guimph.progress;

import com.zentaria.gui.task.MonitoredTask;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.guimph.util.ProgressTaskRunner;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ProgressContext;
import com.zentaria.nativeutil.runnable.FlRunInfo;
import com.zentaria.nativeutil.runnable.RunManager;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsContainer;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsProgressBar;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTabbedPane;
import com.zentaria.widgets.CsWindow;
import com.zentaria.widgets.EventQueueTask;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.events.CsWindowEvent;
import com.zentaria.widgets.events.ICsWindowListener;
import com.zentaria.widgets.interfaces.ICsDisplay;

import java.lang.reflect.InvocationTargetException;

public class ProgressView extends AbstractView {
	/**
	 * An 80-character run of '=' passed to addLineIfDifferent when each run starts.
	 */
	private static final String separatorLine = FlStringUtil.padLeft("",
			'=', 80);

	public static final String ID = "progress";
	public static final String ICON = "window_progress.png";
	public static final String TITLE = "Progress";
	/**
	 * With a desktop window, a relevant update must arrive more than this many milliseconds after
	 * the run starts before the view is shown; getShowDelay returns zero without one.
	 */
	private static final int SHOW_DELAY_MS = 800;

	/**
	 * Sizes of the status table; labels is indexed [row][column], and rows past ROW_COUNT in an
	 * incoming table are not displayed.
	 */
	protected static final int COLUMN_COUNT = 5;
	protected static final int ROW_COUNT = 10;

	private ProgressContext progressContext;
	protected RunProgressMonitor progressMonitor;
	protected MphDesktopWindow desktopWindow;
	protected ProgressLogView progressPanel;
	/**
	 * True from showAndInit or restoreProgressView until dispose; the public setters post nothing
	 * while it is false.
	 */
	private boolean initialized = false;
	/**
	 * Makes the first relevant update after the delay post showAndInit and later ones skip it;
	 * run() and createServerProgressView clear it.
	 */
	private boolean viewShown = false;
	protected boolean stoppable = false;
	protected boolean cancelable = false;
	protected boolean canceled = false;
	private long startTime;

	/**
	 * Per table column: columns marked false get a '#' prefix in updateTable, while column 0 is
	 * shown as given.
	 */
	protected static final boolean[] localizedColumns = { true, false, false,
			false, false };

	// Widgets
	private CsLabel[][] labels = new CsLabel[ROW_COUNT][COLUMN_COUNT];
	protected CsPushButton cancelButton;
	private CsPushButton[] stopButtons = new CsPushButton[ROW_COUNT];

	/**
	 * Highest row whose Stop button was pressed, or -1 for none; isStopped reads it and
	 * resetProgress restores -1.
	 */
	protected int stopRow = -1;
	/**
	 * Number of table rows filled by the last updateTable; used to blank rows that drop out and to
	 * bound cancel and stop-button hiding.
	 */
	protected int visibleRows = 0;
	protected boolean autoShow = true;

	// Recording settings
	protected boolean recordingActive = false;

	// Running settings
	protected int nestingLevel = 0;

	// Strings
	protected final static String stoppingText = FlLocale.getString("Stopping");
	protected final static String cancelingText = FlLocale
			.getString("Canceling");
	protected final static String stoppedText = FlLocale.getString("Stopped");
	protected final static String canceledText = FlLocale.getString("Canceled");

	// Instance for server mode
	private static ProgressView serverInstance;
	/**
	 * Whether the server instance's monitor is registered with RunManager, so enableServerProgress
	 * adds or removes it only on a real change.
	 */
	private static boolean serverProgressEnabled;

	/**
	 * Passes a null desktop window; because the other constructor already calls getDisplay, a
	 * subclass using this must override getDisplay, as ServerProgressView does.
	 */
	protected ProgressView() {
		this(null);
	}

	public ProgressView(MphDesktopWindow desktopWindow) {
		super(ID);
		this.desktopWindow = desktopWindow;
		this.progressMonitor = new RunProgressMonitor(this);
		this.progressPanel = new TextLogPart(null, false, getDisplay());

		setDescription(TITLE);
		setIcon(new CsIcon(ICON));
	}

	/**
	 * Enables the progress monitor.
	 */
	public void enableProgressMonitor() {
		if (progressMonitor != null)
			this.progressMonitor.enable();
	}

	/**
	 * Disables the progress monitor.
	 */
	public void disableProgressMonitor() {
		if (progressMonitor != null)
			this.progressMonitor.disable();
	}

	@Override
	public String getContainerTag() {
		return ID;
	}

	public boolean getRecording() {
		return false;
	}

	public boolean getBlockDuringProgress() {
		return false;
	}

	public boolean isStopped() {
		return stopRow > -1 ? true : false;
	}

	@Override
	public void onHide() {
		// Dropping the static reference makes the next handleServerProgress build a fresh server
		// view.
		serverInstance = null;
	}

	@Override
	public void dispose() {
		super.dispose();
		// Clearing the flag keeps later setters from posting updates to disposed widgets.
		setInitialized(false);
	}

	protected ICsDisplay getDisplay() {
		return desktopWindow.getDisplay();
	}

	/**
	 * Set the progress context to manage.
	 * 
	 * @param context
	 *            the progress context to register with the run manager.
	 */
	public void setProgressContext(ProgressContext context) {
		// The view's own monitor and any previous context are unregistered, so only the new
		// context receives run progress; once set, finished() and run() leave their work to it and
		// setStoppable forwards to it.
		if (progressMonitor != null) {
			RunManager.getInstance().removeProgressListener(progressMonitor);
		}
		if (progressContext != null) {
			RunManager.getInstance().removeProgressListener(progressContext);
		}
		progressContext = context;
		RunManager.getInstance().addProgressListener(progressContext);
	}

	/**
	 * Sets whether the progress view is initialized.
	 * 
	 * @param initialized
	 *            whether the progress view is initialized
	 */
	private void setInitialized(boolean initialized) {
		this.initialized = initialized;
		progressPanel.setInitialized(initialized);
	}

	/**
	 * Check whether the progress view is initialized.
	 * 
	 * @return whether the progress view is initialized
	 */
	protected boolean isInitialized() {
		return initialized;
	}

	public CsContentPanel createContentPanel() {
		CsContentPanel contentPanel = new CsContentPanel();
		CsGridPanel tabbedPanel = createTabbedPanel();
		contentPanel.setFill(3);
		contentPanel.add(tabbedPanel, 0, 0);
		return contentPanel;
	}

	protected CsGridPanel createTabbedPanel() {
		CsGridPanel contentPanel = new CsGridPanel();
		CsGridPanel cancelPanel = new CsGridPanel();
		CsTabbedPane tabbedPane = new CsTabbedPane("progresstabs");
		tabbedPane.addTab("progress", getProgressContainer(),
				"Progress");
		tabbedPane.addTab("log", progressPanel.createLogPanel(), "Log");

		// The label and bar use the ids 'progresslabel' and 'progressbar' that later getLabel and
		// getProgressBar calls look up; the cancel button stays disabled until showAndInit or
		// setCancelable enables it.
		cancelPanel.setAnchor(4);
		cancelPanel.add(new CsLabel("progresslabel", ""), 0, 1);
		cancelPanel.add(new CsFiller(1, 20), 0, 0);
		cancelPanel.resetAnchor();
		cancelPanel.setAlignment(4);
		cancelPanel.setFill(1);
		CsProgressBar progressBar = new CsProgressBar("progressbar",
				CsProgressBar.Orientation.HORIZONTAL, 0);
		cancelPanel.addSpanned(progressBar, 1, 0, 1, 2);
		cancelPanel.resetFill();
		cancelButton = new CsPushButton("cancel", new CancelAction());
		cancelButton.setEnabled(false);
		cancelPanel.add(cancelButton, 1, 2);
		contentPanel.setFill(1);
		contentPanel.add(cancelPanel, 0, 0);
		contentPanel.setFill(3);
		contentPanel.add(tabbedPane, 1, 0);

		return contentPanel;
	}

	protected CsContainer getProgressContainer() {
		return createProgressGrid();
	}

	protected CsGridPanel createProgressGrid() {
		// Grid row 0 holds the headers and row 1 holds fillers that fix each column's width. Rows
		// 2 to 11 hold the ten label rows, so labels[i] sits on grid row i + 2 with its stop
		// button in column 5.
		CsGridPanel progressPanel = new CsGridPanel();
		progressPanel.setScrollable(true, true);
		String[] descriptions = { "Description", "Progress", "Convergence",
				"Parameter", "Value" };
		int[] widths = { 220, 80, 80, 80, 80 };
		for (int i = 0; i < 5; ++i)
			progressPanel.add(new CsLabel(descriptions[i], true, true), 0,
					i);
		for (int i = 0; i < 5; ++i)
			progressPanel.add(new CsFiller(widths[i], 1), 1, i);

		for (int i = 0, currentRow = 2; i < 10; ++i, ++currentRow) {
			String[] labelIDs = { "descr", "progress", "conv", "param", "value" };
			for (int j = 0; j < 5; ++j)
				labels[i][j] = new CsLabel(labelIDs[j] + (i + 1), "");

			// Each Stop button carries its table row index and stays hidden until updateTable
			// finds that row stoppable.
			stopButtons[i] = new CsPushButton("stop" + (i + 1), new StopAction(i));
			stopButtons[i].setVisible(false);

			for (int j = 0; j < 5; ++j)
				progressPanel.add(labels[i][j], currentRow, j);

			progressPanel.add(stopButtons[i], currentRow, 5);
		}

		return progressPanel;
	}

	protected void showAndInit() {

		// Update the GUI on the event thread.
		getDisplay().asyncExec(new EventQueueTask() {

			@Override
			public void runTask() {
				if (autoShow) {
					if (desktopWindow != null) {
						// Have a desktop window, so show as view.
						desktopWindow.getViewManager().showView(
								ProgressView.this);
					} else {
						// No desktop window available, so create server window.
						showServerWindow();						
					}
				}

				resetProgress();
				cancelButton.setEnabled(cancelable);
				setInitialized(true);
				progressPanel.flushLog();
			}
		});
	}

	public void restoreProgressView() {
		// Needs a desktop window; unlike showAndInit it does not reset the table.
		desktopWindow.getViewManager().showView(this);
		setInitialized(true);
	}

	private int getShowDelay() {
		return desktopWindow != null ? SHOW_DELAY_MS : 0;
	}

	protected void updateProgress(FlRunInfo info) {
		// VIEW updates are always relevant; WINDOW updates are relevant only when showsOnRun
		// returns true. For any other update only recordingActive changes.
		final boolean relevant = FlRunInfo.Target.VIEW.equals(info.getTarget())
				|| (showsOnRun() && FlRunInfo.Target.WINDOW.equals(info.getTarget()));
		this.recordingActive = info.isRecording();
		if (relevant) {
			// Example: with a desktop window and a run started 1000 ms ago, 1000 > 800, so the
			// view is shown once; a run whose updates all arrive within 800 ms never shows it.
			if (System.currentTimeMillis() - this.startTime > getShowDelay() && !viewShown) {
				viewShown = true;
				showAndInit();
			}
		}

		// The widget work is posted to the event thread, so info is read there after this method
		// has returned.
		getDisplay().asyncExec(new EventQueueTask() {

			public void runTask() {
				if (relevant) {
					onTargetChanged(info.getTarget());
					progressPanel.updateLog(info);

					FlRunInfo.State state = info.getState();
					switch (state) {
					case BEGIN:
					case BEGIN_CANCELABLE:
					case BEGIN_STOPPABLE:
					case BEGIN_CANCELABLE_STOPPABLE:
						// begin posts beginTask as a further event and only when initialized, so
						// nestingLevel rises after this task. BEGIN_CANCELABLE_STOPPABLE sets both
						// flags, and plain BEGIN clears both.
						begin("");

						setCancelable(state == FlRunInfo.State.BEGIN_CANCELABLE
								|| state == FlRunInfo.State.BEGIN_CANCELABLE_STOPPABLE);
						setStoppable(state == FlRunInfo.State.BEGIN_STOPPABLE
								|| state == FlRunInfo.State.BEGIN_CANCELABLE_STOPPABLE);
						break;

					case PROGRESS:
						// Status is applied only inside a begun task, after initialization and
						// when the info carries status; the table and the onRunStatus hook are
						// updated for VIEW targets only.
						if (nestingLevel > 0 && isInitialized()
								&& info.hasStatus()) {
							updateStatus(info);
							if (FlRunInfo.Target.VIEW.equals(info.getTarget())) {
								updateTable(info);
								onRunStatus(info);
							}
						}
						break;

					case END:
						// finished posts endProgress as a further event, and only when no progress
						// context is set.
						finished();

					}
				}
			}
		});
	}

	protected boolean showsOnRun() {
		return false;
	}

	protected void onTargetChanged(FlRunInfo.Target target) {
		// Override in serverProgressView
	}

	public final void finished() {
		if (progressContext == null) {
			getDisplay().asyncExec(new EventQueueTask() {

				public void runTask() {
					endProgress(true);
				}
			});
		}
	}

	protected void endProgress(boolean finished) {

		// Clamped at zero, so an END without a matching begin leaves the level at 0 rather than
		// negative.
		nestingLevel = Math.max(0, nestingLevel - 1);

		if (isInitialized()) {
			if (nestingLevel == 0) {
				cancelButton.setEnabled(false);
			}

			// The order decides the final label: a stop wins over a cancel, and 'Finished' appears
			// only when neither happened and finished is true.
			if (isStopped()) {
				// stopping has completed
				getLabel("progresslabel").setText(stoppedText);
			} else if (isCanceled()) {
				// cancelling has completed
				getLabel("progresslabel").setText(canceledText);
			} else if (finished) {
				// finished but not by being interrupt-ed or interrupt-ing
				if (usesTotalBar()) {
					getProgressBar("progressbar").setValue(
							getProgressBar("progressbar").getMaximum());
				}
				getLabel("progresslabel").setText("Finished");
			}

			// Only the outermost end resets the table and, outside the product's desktop, hides
			// the progress dialog.
			if (nestingLevel == 0) {
				resetProgress();

				// hide the dialog
				if (desktopWindow != null && !desktopWindow.isZentariaDesktop()) {
					desktopWindow.getViewManager().hideDialog(
							desktopWindow.getProgressView());
				}
			}
		}
	}

	protected boolean usesTotalBar() {
		return false;
	}

	/**
	 * Reset progress of this progress view. The progress status information 
	 * will be cleared.
	 */
	private void resetProgress() {
		// Run state is always cleared; the widgets are touched only once initialized.
		stopRow = -1;
		canceled = false;
		visibleRows = 0;
		if (isInitialized()) {
			setCancelText("Cancel");

			// Covers all ten rows, not just visibleRows, so every stop button is hidden and
			// re-enabled.
			for (int i = 0; i < labels.length; ++i) {
				stopButtons[i].setVisible(false);
				stopButtons[i].setEnabled(true);

				for (int j = 0; j < labels[i].length; ++j) {
					labels[i][j].setEnabled(true);
					labels[i][j].setText("");
				}
			}
		}

	}

	/**
	 * Clear progress. This is a public access to resetProgress.
	 */
	public void clear() {
		resetProgress();
	}

	/**
	 * Enables or disables the stop buttons.
	 * 
	 * @param stoppable
	 *            whether the stop buttons are enabled
	 */
	public void setStoppable(boolean stoppable) {
		// With a context, the flag goes to the context and this view's field is left unchanged.
		// Otherwise, switching from stoppable to not stoppable hides the stop buttons of the
		// visible rows.
		if (progressContext != null) {
			progressContext.setStoppable(stoppable);
		} else {
			if (this.stoppable && !stoppable && isInitialized()) {
				getDisplay().asyncExec(new EventQueueTask() {

					@Override
					public void runTask() {
						for (int i = 0; i < visibleRows; ++i)
							stopButtons[i].setVisible(false);
					}
				});
			}
			this.stoppable = stoppable;
		}
	}

	/**
	 * Enables or disables the cancel button.
	 * 
	 * @param cancelable
	 *            whether the cancel button should be enabled
	 */
	public final void setCancelable(final boolean cancelable) {
		// The flag is stored even before initialization, and showAndInit applies it to the button
		// later.
		this.cancelable = cancelable;

		if (isInitialized()) {
			getDisplay().asyncExec(new EventQueueTask() {
				public void runTask() {
					setCancelButtonEnabled(cancelable);
				}
			});
		}
	}

	protected void setCancelButtonEnabled(boolean cancelable) {
		cancelButton.setEnabled(cancelable);
	}

	/**
	 * Sets the progress message of this progress view. The update is posted
	 * to the event thread once the view is initialized.
	 * 
	 * @param message
	 *            the progress message to set
	 */
	public final void setProgressMessage(final String message) {
		if (isInitialized()) {
			getDisplay().asyncExec(new EventQueueTask() {
				
				@Override
				public void runTask() {
					setProgressLabel(message);
				}
			});
		}
	}

	/**
	 * Sets progress label text.
	 * 
	 * @param labelText the progress label text.
	 */
	protected void setProgressLabel(String labelText) {
		getLabel("progresslabel").setText(labelText);
	}

	/**
	 * Begins a new task.
	 * 
	 * @param taskName
	 *            the description of the task to display
	 */
	public void begin(final String taskName) {
		if (isInitialized()) {
			getDisplay().asyncExec(new EventQueueTask() {
				@Override
				public void runTask() {
					beginTask(taskName);
				}
			});
		}
	}

	protected void beginTask(String taskName) {
		// Each begin raises the level that endProgress lowers; the bar reset and the message are
		// posted as further events.
		nestingLevel++;
		setTotalProgress(0);
		setProgressMessage(taskName);
	}

	/**
	 * Sets the progress of the current task.
	 * 
	 * @param total
	 *            the progress value
	 */
	public final void setTotalProgress(final int total) {
		if (isInitialized()) {
			getDisplay().asyncExec(new EventQueueTask() {
				
				@Override
				public void runTask() {
					doSetTotalProgress(total);
				}
			});
			
		}

	}

	protected void doSetTotalProgress(int total) {
		getProgressBar("progressbar").setValue(total);
	}

	
	final protected void updateStatus(FlRunInfo info) {
		try {
			String taskName = info.getTaskName();
			// Scales the run's fraction to the bar maximum, and the cast truncates: 0.257 with a
			// maximum of 100 gives 25. While a stop is pending, the task name is localized and
			// suffixed with the stopping text. Errors are logged, not thrown.
			int progressValue = (int) (info.getProgress() * getProgressValue());
			if (isStopped()) {
				taskName = "#" + FlLocale.getString(taskName) + " - "
						+ stoppingText;
			}
			setProgress(progressValue, taskName);
		} catch (Throwable e) {
			CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR, e.getMessage());
		}
	}

	/**
	 * Get value of progress bar maximum.
	 * 
	 * @return value of progress bar maximum.
	 */
	protected int getProgressValue() {
		return getProgressBar("progressbar").getMaximum();
	}

	/**
	 * Sets the progress bar value and the task name while a task is running.
	 * 
	 * @param progress
	 *            the progress value
	 * @param taskName
	 *            the name of the current task to display
	 */	
	protected void setProgress(final int progress, final String taskName) {
		// Ignored outside a begun task, so a status arriving after the last end leaves the reset
		// bar and label alone.
		if (nestingLevel > 0) {
			getProgressBar("progressbar").setValue(progress);
			getLabel("progresslabel").setText(taskName);
		}
	}

	/**
	 * Sets text on cancel button.
	 * @param text the text to set.
	 */
	protected void setCancelText(String text) {
		cancelButton.setText(text);
	}

	protected void updateTable(FlRunInfo info) {
        try {			
			// Use the run's cancel text on the cancel button when given.
			if (cancelable  && !"".equals(info.getCancelText())) {
				setCancelText(info.getCancelText());
			}
	        
	        // The table is column-major, data[column][row]. The row count comes from column 0 and
	        // is capped at ROW_COUNT, so a table of 5 columns by 12 rows shows its first 10 rows.
	        String[][] data = info.getTable();
			
			if (data != null) {
				// The data table given
				int maxRows = data[0] == null ? 0 : data[0].length;
				int maxColumns = data.length;
			    maxRows = Math.min(maxRows, ROW_COUNT);
			    
			    boolean[] stoppable = info.getStoppable();
	
			    for (int i = 0; i < maxRows; ++i) {
			    	for (int j = 0; j < maxColumns; ++j) {
		    			if (data[j] != null && data[j].length > i) {
		    				// Rows up to stopRow have their first column rewritten with the
		    				// stopping text, localized when the column is marked as localized.
		    				if (j == 0 && isStopped() && i <= stopRow) {
		    					if (localizedColumns[j]) {
		    						labels[i][j]
		    								.setText("#"
		    										+ FlLocale.getString(data[j][i])
		    										+ " - " + stoppingText);
		    					} else {
		    						labels[i][j].setText("#" + data[j][i]
		    								+ " - " + stoppingText);
		    					}
		    				} else {
		    					// Columns not marked as localized get a '#' prefix.
		    					String hash = localizedColumns[j] ? "" : "#";
		    					labels[i][j].setText(hash + data[j][i]);
		    				}
		    			}
			    	}
					
		    		// A stop button shows only when this view is stoppable and the run marks that
		    		// row stoppable; rows past the run's array get none. The local array shadows
		    		// the field of the same name.
		    		boolean enable = (i < stoppable.length) ? (this.stoppable && stoppable[i]) : false;
	    			if (enable != stopButtons[i].isVisible())
	    				stopButtons[i].setVisible(enable);
	    		}
			
			    // Blanks rows left over from a longer previous table: with 5 rows visible and a
			    // new 3-row table, rows 3 and 4 become '-'.
			    for (int i = maxRows; i < visibleRows; ++i)
			    	for (int j = 0; j < maxColumns; ++j)
			    		labels[i][j].setText("-");
			
			    visibleRows = maxRows;
			}
		} catch (Throwable t) {
			// Any failure is logged and the rest of the update dropped, so the exception does not
			// leave the event task.
			CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR, t.getMessage());
		}
	}

	protected void onRunStatus(FlRunInfo info) {
		// Empty
	}

	/**
	 * Disables every row from 0 through row, not only the clicked one; their first columns show
	 * the stopping text on the next table update.
	 */
	protected void stop(int row) {
		// Disable the rows up to the stopped one
		stopRow = row;

		for (int i = 0; i <= row; ++i) {
			stopButtons[i].setEnabled(false);

			for (int j = 0; j < COLUMN_COUNT; ++j)
				labels[i][j].setEnabled(false);
		}
	}

	/**
	 * Cancels the current running task.
	 */
	public void cancel() {
		// Marks the monitor canceled too, greys the visible rows, shows the canceling text, then
		// asks RunManager to cancel; endProgress shows the canceled text once the run ends.
		canceled = true;

		if (progressMonitor != null)
			progressMonitor.setCanceled(true);

		for (int i = 0; i < visibleRows; ++i) {
			stopButtons[i].setEnabled(false);

			for (int j = 0; j < COLUMN_COUNT; ++j)
				labels[i][j].setEnabled(false);
		}

		getLabel("progresslabel").setText(cancelingText);

		RunManager.getInstance().cancelRun();
	}

	/**
	 * Checks whether the current running task has been canceld.
	 * 
	 * @return whether the current running task has been canceled
	 */
	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * Runs a task with progress displayed in this progress view.
	 * 
	 * @param forked not used
	 * @param cancelable not used
	 * @param runnable the task to run
	 * 
	 * @throws InvocationTargetException
	 * @throws InterruptedException
	 */
	public void run(final boolean forked, final boolean cancelable,
			MonitoredTask runnable) throws InvocationTargetException,
			InterruptedException {

		// Only without a progress context does the view restart its show delay and mark the log
		// before running.
		if (progressContext == null) {
			viewShown = false;
			startTime = System.currentTimeMillis();
			progressPanel.addLineIfDifferent(separatorLine);
		}

		ProgressTaskRunner.runWithMonitor(runnable, progressMonitor);
	}

	private static void createServerProgressView() {
		// Creates the single server view at most once and resets RunManager, then starts the show
		// delay clock as run() does.
		if (serverInstance == null) {
			serverInstance = new ServerProgressView();
			RunManager.getInstance().reset();
			serverInstance.viewShown = false;
			serverInstance.startTime = System.currentTimeMillis();
			serverInstance.progressPanel.addLineIfDifferent(separatorLine);
		}
	}

	public static void handleServerProgress(FlRunInfo info) {
		if (serverInstance == null) {
			createServerProgressView();
		}
		
		// In the cancel case, make sure we clear all stop options.
		if (serverInstance.isInitialized() && serverInstance.canceled) {
			serverInstance.getDisplay().syncExec(new EventQueueTask() {

				@Override
				public void runTask() {
					serverInstance.resetProgress();
				}
				
			});
		}		
	}

	public static void enableServerProgress(boolean enabled) {
		// Does nothing until a server view exists; the flag keeps the monitor from being added
		// twice or removed when it is not registered.
		if (serverInstance != null) {
			if (enabled) {
				if (!serverProgressEnabled) {
					RunManager.getInstance().addProgressListener(serverInstance.progressMonitor);
					serverProgressEnabled = true;
				}
			} else {
				if (serverProgressEnabled) {
					RunManager.getInstance().removeProgressListener(serverInstance.progressMonitor);
					serverProgressEnabled = false;
				}
			}
		}
	}

	/**
	 * Wraps this view's content panel in a standalone window; preInit runs before show, and
	 * toFront runs synchronously on the display.
	 */
	private void showServerWindow() {
		final ServerProgressWindow window = new ServerProgressWindow();
		preInit();
		window.show();

		final ICsDisplay display = getDisplay();
		display.syncExec(new EventQueueTask() {
			
			@Override
			public void runTask() {
				window.toFront();
			}
		});
	}

	/**
	 * While shown, the window is the model's show-server-progress listener, so a request not to
	 * show server progress hides it through the event thread. Closing it calls the view's onHide,
	 * which drops the server instance.
	 */
	private class ServerProgressWindow extends CsWindow implements
			ModelInternalUtil.IShowServerProgressListener, ICsWindowListener {

		public ServerProgressWindow() {
			super("serverprogress", ProgressView.this.getDescription());
			setIcon(new CsIcon("zentaria_medium.png"));
			
			addWindowListener(this);
		}
		
		@Override
		public void createContents(CsGridPanel contentPane) {
			contentPane.setFill(3);
			contentPane.add(ProgressView.this.getContentPanel(), 0, 0);
		}

		public void onShow() {
			ModelInternalUtil.setShowServerProgressListener(this);
		}

		public void onHide() {
			ModelInternalUtil.setShowServerProgressListener(null);
		}

		@Override
		public void showServerProgress(boolean showServerProgress) {
			if (!showServerProgress) {
				ProgressView.this.getDisplay().asyncExec(new EventQueueTask() {
					
					@Override
					public void runTask() {
						ServerProgressWindow.this.hide();						
					}
				});
			}
		}

		@Override
		public void windowOpened(CsWindowEvent e) {}
		
		@Override
		public void windowActivated(CsWindowEvent e) {}
		
		@Override
		public void windowClosing(CsWindowEvent e) {
			ProgressView.this.onHide();
		}
	}

	private class StopAction extends CsAction {
		private int row;

		public StopAction(int row) {
			super("progress_view_stop_action_" + row, "Stop", null);
			this.row = row;
		}

		@Override
		protected void performAction() {
			// Ignored unless the view is stoppable; it greys the rows locally and then tells
			// RunManager which row to stop.
			if (stoppable) {
				ProgressView.this.stop(row);
				RunManager.getInstance().stop(row);
			}
		}
		
		@Override
		public UndoType getUndoType() {
			return UndoType.NONE;
		}
	}

	protected class CancelAction extends CsAction {

		public CancelAction() {
			super("progress_view_cancel_action_" + stopRow, "Cancel", null);
		}

		@Override
		protected void performAction() {
			// Acts only while cancelable, as set by the last begin state or setCancelable.
			if (cancelable) {
				ProgressView.this.cancel();
			}
		}
		
		@Override
		public UndoType getUndoType() {
			return UndoType.NONE;
		}
	}

	public void addLineToLog(String line) {
		progressPanel.addLineToLog(line);
	}

}
