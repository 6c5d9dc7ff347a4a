/*
 * Collects solver convergence data from run updates into tables of a private local model and shows
 * them as convergence plots in the desktop's graphics windows. handleRunInfo is the entry point:
 * on a run start with a pending reset it replaces the local model, then routes each group of
 * incoming series into one table through appendTableRows and redraws the selected tables through
 * refreshPlot. populateMenu turns the current tables into toggle actions whose states, kept in
 * selectedStates across resets, decide which plots are drawn, and the copy action duplicates the
 * tables into the desktop model. The run handler, the table and plot methods and the toggle action
 * all lock on the menu instance.
 */
package com.zentaria.guimph.progress;

import com.zentaria.guigraphics.GraphicsWindow;
import com.zentaria.guigraphics.actions.WindowViewAction;
import com.zentaria.guimph.AbstractGraphicsWindows;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.ResultFeatureList;
import com.zentaria.model.dbimodel.TableFeature;
import com.zentaria.model.operations.operationID.PostOperationID;
import com.zentaria.model.util.LocalModel;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.runnable.FlRunInfo;
import com.zentaria.nativeutil.runnable.RunState;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuModifier;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ConvergencePlotMenu extends CsMenuModifier
{
  /**
   * Desktop window that supplies the user's model, the graphics window manager and the view
   * managers.
   */
  private MphDesktopWindow window = null;

  /**
   * Owns the private model; it is replaced on each reset and released by disposeLocalModel.
   */
  private LocalModel localModel = null;
  /**
   * Model of localModel that holds the convergence tables and their plots; null until the first
   * reset.
   */
  private Model model = null;
  /**
   * Table entries keyed by the composite key built in handleRunInfo; cleared on each reset because
   * their tags point into the old model.
   */
  private final Map<String, TableEntry> tableEntries = new HashMap<String, TableEntry>();
  /**
   * Toggle state per table key; unlike tableEntries it is not cleared on reset, so a plot turned
   * on or off keeps that choice on later runs that produce the same key.
   */
  private final Map<String, Boolean> selectedStates = new HashMap<String, Boolean>();
  /**
   * Mirrors the enabled state of the copy action, set through setCopyBlocked.
   */
  private boolean copyBlocked = false;
  /**
   * Starts true so that the first run start creates the local model.
   */
  private boolean resetPending = true;

  /**
   * Per-table bookkeeping: the table's tag in the local model, plot title and y-axis label, the
   * value passed as operationId, and pending, which is set when rows were added or a plot must run
   * and cleared after refreshPlot runs the plot.
   */
  private class TableEntry { public String tableTag = null, title, yLabel; public int operationId; public boolean pending = false; }

  public ConvergencePlotMenu(MphDesktopWindow win)
  {
    window = win;
  }

  /**
   * Makes the next run start discard all tables; nothing changes until handleRunInfo sees a run
   * start.
   */
  public void requestReset()
  {
    resetPending = true;
  }
  
  /**
   * Any error during the update is caught and logged, so one bad update does not stop later ones
   * from being handled.
   */
  public synchronized void handleRunInfo(FlRunInfo info)
  {
    try
    {
      double[][][] data = info.getConvergenceData();
      String[] descriptions = info.getDescriptions();
      String[] titles = info.getTitles();
      String[] columnNames = info.getColumnNames();
      String[] yLabels = info.getYLabels();
      int[] groups = info.getGroups();
      String tag = info.getSolverTag();

      // Check if new run has started
      if (info.isRunStarted() && RunState.isResetRequested()) {
        resetPending = true;
        RunState.setResetRequested(false); // We won't reset next run if we don't ask for it
      }

      // Reset convergence plot data when a solver run was started
      if (info.isRunStarted() && resetPending) {
        // Disposing before replacing releases the previous run's tables and plots.
        disposeLocalModel();
        localModel = ModelInternalUtil.createLocalModel();
        model = localModel.getModel();
        tableEntries.clear();
        resetPending = false;
      }

      if (data != null && groups != null && data.length > 0 &&
          groups.length > 0) {
        // Group table entries by group index
        Map<Integer,IntList > sortEntries = new LinkedHashMap<Integer,IntList >();

        // Only indices present in both arrays are grouped, and negative group numbers skip a
        // series. Example: groups {0, 1, 0, -1} give group 0 -> indices {0, 2} and group 1 -> {1},
        // kept in order of first appearance by the LinkedHashMap.
        int ng = Math.min(groups.length, data.length);
        for (int i = 0; i < ng; i++) {
          if (groups[i] < 0)
            continue;
          if (!sortEntries.containsKey(groups[i]))
            sortEntries.put(groups[i], new IntList());

          sortEntries.get(groups[i]).add(i);
        }

        // Create tables one by one from each group of entries
        int ix = 0;
        for (Map.Entry<Integer,IntList > entry : sortEntries.entrySet()) {

          // Append operation id to table name if it is available
          String[] spl = tag.split("/");
          StringBuilder b = new StringBuilder(spl[0]);
          if (window.getModel() != null &&
              spl.length == 2 &&
              window.getModel().sol().hasTag(spl[0])) {
            String[] ftags = window.getModel().sol(spl[0]).feature().tags();
            int[] fix = FlStringUtil.find(ftags, spl[1]);
            if (fix.length > 0)
              b.append("$INDEX$").append(String.valueOf(fix[0])).append(window.getModel().sol(spl[0]).feature(spl[1]).getOperationID());
          }

          // Add quantity names
          int[] indices = entry.getValue().toArray();
          for (int i = 0; i < indices.length; i++)
            b.append("$AXIS$").append(groups[indices[i]]).append("$DESCR$").append(descriptions[indices[i]]);

          // Find if the data contains a valid dataset.
          if (indices.length > 0) {
            // Only the first series of a group decides: the loop stops after index 0 whether or
            // not that series had x values.
            boolean newData = false;
            for (int i = 0; i < indices.length; i++) {
              if (data[indices[i]] != null && data[indices[i]].length > 0 &&
                  data[indices[i]][0] != null) {
                  newData = true;
                  break;
              }
              if (i == 0)
                break;
            }

            if (newData) {
              RunState.setNoConvergenceData(false);
                // Add data values for this table group
                appendTableRows(b.toString().replace(".", "_"), tag, data, descriptions, titles, columnNames, 
                                yLabels, entry.getKey(), entry.getValue().toArray(), ix);
                
            }
            // ix counts each group, with or without new data, and drives the preselection of the
            // first two tables.
            ix++;
          }
        }
      }

      // Refresh the selected plots
      if (! resetPending) {
        // Only tables whose toggle is on are redrawn, and nothing is redrawn while a reset is
        // still pending.
        Set<String> keySet = tableEntries.keySet();
        for (String key : keySet)
          if (selectedStates.get(key))
            refreshPlot(key);
      }
    } catch (Throwable t) {
      CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR, t.getMessage());
    }
  }

  /**
   * Add data to a table in the local model
   */
  private synchronized void appendTableRows(String tag, String title, double[][][] data,
                                            String[] descriptions, String[] groupNames,
                                            String[] columnNames, String[] yLabels,
                                            int operationId,
                                            int[] indices, int ix)
  {
    // A new table gets a unique tag in the local model, the header of the x column, and a label
    // built from the solver and feature labels of the desktop model.
    TableEntry tableEntry = tableEntries.get(tag);
    if (tableEntry == null)
    {
      tableEntry = new TableEntry();
      String name = model.result().table().uniquetag("tbl");
      TableFeature table = model.result().table().create(name, "Table");
      tableEntry.yLabel = FlLocale.getString(yLabels[indices[0]]);
      table.setColumnHeaders(new String[] {FlLocale.getString(columnNames[indices[0]])});
      tableEntry.tableTag = table.tag();
      tableEntry.operationId = operationId;
      if (!selectedStates.containsKey(tag)) // Preselect the first two progress plots
        selectedStates.put(tag, ix < 2);
      tableEntry.title = FlLocale.getString(groupNames[indices[0]]);
      String[] spl = title.split("/");
      // title is the solver tag here; the solver's label prefixes the table label, and the group
      // title is appended only when it differs from the feature label.
      if (window.getModel() != null && window.getModel().sol().index(spl[0]) >= 0) {
        // If the feature label equals the title, do not repeat the title
        if (window.getModel().sol(spl[0]).feature(spl[1]).label().equals(tableEntry.title))
          table.label(table.getUniqueName(new StringBuilder(String.valueOf(window.getModel().sol(spl[0]).label())).append(
            "/").append(window.getModel().sol(spl[0]).feature(spl[1]).label()).toString()));
        else // Otherwise append the title
          table.label(table.getUniqueName(new StringBuilder(String.valueOf(window.getModel().sol(spl[0]).label())).append(
            "/").append(window.getModel().sol(spl[0]).feature(spl[1]).label()).append(", ").append(tableEntry.title).toString()));
      } else // No solver found, use the title only
        table.label(table.getUniqueName(tableEntry.title));
      tableEntries.put(tag, tableEntry);
    }

    TableFeature table = model.result().table(tableEntry.tableTag);

    // Update the column headers
    String[] currentHeaders = new String[indices.length + 1];
    // The x header set at creation is kept, and the y headers are rebuilt from the current
    // descriptions on every call.
    currentHeaders[0] = table.getColumnHeaders()[0];
    for (int i = 0; i < indices.length; i++)
      currentHeaders[i + 1] = FlLocale.getString(descriptions[indices[i]]);
    table.setColumnHeaders(currentHeaders);

    // Temporarily change the buffer size of the table
    Preferences prefs = Preferences.getInstance();
    // The buffer size from the convergence preference applies only while rows are added; finally
    // restores the table's own value even if adding fails.
    String old = table.getString("tablebuffersize");
    try {
      table.set("tablebuffersize", prefs.getPreference("results.convergence.convergencesize"));

      // Add the data rows
      double[] ind = data[indices[0]][0];
      // Each series holds x values in data[n][0] and y values in data[n][1]; the first series' x
      // values drive the rows. Example: 3 x values with y lengths {3, 2} give rows (x0, y, y),
      // (x1, y, y), (x2, y, NaN) and one log message for the missing value.
      int[] lengths = new int[indices.length];
      for (int i = 0; i < indices.length; i++)
        lengths[i] = data[indices[i]][1] == null ? 0 : data[indices[i]][1].length;
      for (int i = 0; i < ind.length; i++)
      {
        double[] data2 = new double[indices.length + 1];
        data2[0] = ind[i];
        for (int k = 0; k < indices.length; k++)
        {
          if (lengths[k] <= i)
          {
            CsPlugin.log(CsAbstractPlugin.LogLevel.INFO, "Incompatible convergence data, adding NaN");
          }
          data2[k + 1] = lengths[k] > i ? data[indices[k]][1][i] : Double.NaN;
        }

        // Skip rows without an x value while the table is still empty
        if (!Double.isNaN(data2[0]) || table.getNRows() != 0)
          table.addRow(data2);
      }
    }
    finally {
      table.set("tablebuffersize", old);
    }

    // Marks the table so that the next refreshPlot reruns its plot.
    tableEntry.pending = true;
  }

  /**
   * Creates the plot for a table on first use or syncs an existing plot with its window, then runs
   * it if the table changed; the graphics window stays locked for the whole update and is unlocked
   * in the outer finally.
   */
  private synchronized void refreshPlot(String tag)
  {
    // Do not show convergence plots for application models
    if (window.getModel() == null || window.getModel().getModelType() == ModelType.APPLICATION_MODEL)
      return;
    
    // Lock the plot window while it is updated
    String winTag = null;
    AbstractGraphicsWindows gws = window.getGraphicsWindowManager();
    try {
      TableEntry tableEntry = tableEntries.get(tag);
      TableFeature table = model.result().table(tableEntry.tableTag);
      ResultFeature setView;
      // The plot result feature shares the table's tag, so no feature with that tag means no plot
      // exists yet.
      if (model.result().getFeature().index(table.tag()) < 0)
      {
        // A newly created plot has to run once.
        tableEntry.pending = true;
        // The result feature gets the same tag as the table
        setView = model.result().create(table.tag(), 1);
        setView.set("progressactive", false);
        setView.set("ylog", true);
        setView.set("legendpos", "lowerleft");
        setView.label(setView.getUniqueName(FlLocale.getString("Convergence") + " - " + setView.label()));
        // Calculate the index of this view in the result list
        int id = model.result().getFeature().index(setView.tag()) + 1;
        // Example: a view at position 2 of the result list gets id 3, window tag
        // windowconvergence3 and a window title numbered 3.
        winTag = "windowconvergence" + String.valueOf(id);
        if (gws != null)
          gws.lockWindow(winTag);
        setView.set("window", winTag);
        setView.set("windowtitle", FlLocale.getString("Convergence_plot_X#" + String.valueOf(id), true));
        ResultFeatureList ps = setView.feature();
        ResultFeature tablePlot = ps.create(ps.uniquetag("tblp"), PostOperationID.TABLE.toString());
        tablePlot.label(tablePlot.getUniqueName(FlLocale.getString("Convergence") + " - " + tablePlot.label()));
        tablePlot.set("table", table.tag());
        tablePlot.set("legend", true);
        setView.set("titletype", "manual");
        setView.set("title", tableEntries.get(tag).title);
        setView.set("ylabelactive", true);
        setView.set("ylabel", tableEntries.get(tag).yLabel);
        // Legends are shown only when the table has more than one y column besides x.
        setView.set("showlegends", table.getColumnHeaders().length > 2);
      }
      else
      {
        // Reuses the window tag stored on the existing plot.
        setView = model.result(table.tag());
        winTag = setView.getString("window");
        if (gws != null)
          gws.lockWindow(winTag);
        // Keep axis scale and legend settings changed in the plot window
        if (gws != null && gws.hasWindow(winTag))
        {
          // This local window shadows the desktop window field inside this block.
          GraphicsWindow window = gws.getWindow(winTag);
          if (window != null && window.getMainAxisViews().length == 1 && window.getMainAxisViews()[0] != null) {
            CsActionManager am = window.getMainAxisViews()[0].getActionManager();
            // Pairs of window action tag and plot property; a log axis or legend toggled in the
            // window is copied into the plot so that the rerun does not revert it.
            String[][] xyActions = {{WindowViewAction.Type.XLOG.getTag(), "xlog"}, {WindowViewAction.Type.YLOG.getTag(), "ylog"}, {"showlegends", "showlegends"}};

            for (String[] xy : xyActions) {
              String tg = xy[0];
              String signal = xy[1];
              CsActionInfo act = new CsActionInfo(tg);
              if (am.hasAction(act)) {
                boolean checked = am.getAction(act).isSelected();
                if (setView.getBoolean(signal) != checked)
                  setView.set(signal, checked);
              }

            }
          }
        }
      }
      try
      {
        // The local model is attached to the plot's window only for the run and is detached in
        // finally.
        window.getDesktopAxisViewManager().attachModel(model, setView.getString("window"));
        if (tableEntry.pending)
        {
          setView.run();
          tableEntry.pending = false;
        }
      }
      finally
      {
        window.getDesktopAxisViewManager().detachModel(setView.getString("window"));
      }
    }
    finally {
      if (winTag != null && gws != null)
        gws.unlockWindow(winTag);
    }
  }
  
  /**
   * Must run before setCopyBlocked, which looks up the action registered here.
   */
  public void addCopyAction()
  {
    getActionManager().addAction(new ConvergenceCopyAction());
  }

  public void setCopyBlocked(boolean blocked)
  {
    copyBlocked = blocked;
    // Update copy action
    ((ConvergenceCopyAction) getActionManager().getAction(new CsActionInfo(ConvergenceCopyAction.COPY_TAG))).setEnabled(! copyBlocked);
  }

  @Override
  protected void populateMenu(CsMenuItemContainer parent)
  {
    // Build the menu actions
    initMenu(parent);
    CsActionManager am = getActionManager();

    // Remove old toggle actions and the fallback action
    for (CsAction act : am.getActions())
      if (act instanceof ConvergenceToggleAction || "convergence_no_plot".equals(act.getTag()))
        am.removeAction(new CsActionInfo(act.getTag()));

    // Each call rebuilds the items from the current tables; toggle actions take the table key as
    // tag so their state in selectedStates is found again.
    String pfn = parent.getFullName();
    // Add a toggle action for every dataset
    if (tableEntries.size() != 0)
    {
      for (Map.Entry<String, TableEntry> entry : tableEntries.entrySet())
      {
        TableEntry te = entry.getValue();
        ConvergenceToggleAction cta = new ConvergenceToggleAction(entry.getKey(),
            "#" + te.title );
        am.addAction(cta);
        getMenuStructure().addAction(new CsActionInfo(cta.getTag()), pfn);
      }
    }
    else {
      // If there is no convergence data, add a fallback action
      ProgressAction action = new NoConvergenceDataNotice();
      // A single notice item stands in when there are no tables.
      am.addAction(action);
      getMenuStructure().addAction(new CsActionInfo(action.getTag()), pfn);
    }
  }

  /**
   * Menu toggle for one table key; its selected state is restored from and written back to
   * selectedStates.
   */
  private class ConvergenceToggleAction extends CsAction
  {
    public ConvergenceToggleAction(String tag, String text)
    {
      super(tag, text, null);
      setActionType(CsAction.ActionType.TOGGLE);
      if (selectedStates.containsKey(getTag()))
        setSelected(selectedStates.get(getTag()));
    }

    @Override
    protected void performAction()
    {
      // Only create plots for those that are turned on
      synchronized (ConvergencePlotMenu.this) {
        // The state is recorded before refreshing; turning a plot off only records the state and
        // leaves an existing plot in place.
        selectedStates.put(getTag(), isSelected());
        if (isSelected())
        {
          tableEntries.get(getTag()).pending = true;
          refreshPlot(getTag());
        }
      }
    }

    @Override
    public UndoType getUndoType()
    {
      return UndoType.NONE;
    }

    @Override
    public BlockingType getBlockingType()
    {
      return BlockingType.NON_BLOCKING;
    }
  }

  /**
   * Copies every table of the local model into the desktop model as a new table with a unique tag.
   */
  public class ConvergenceCopyAction extends CsAction
  {
    public static final String COPY_TAG = "convergence_copy";

    public ConvergenceCopyAction()
    {
      super(COPY_TAG, "Copy_convergence_data_to_model", new CsIcon("convergence_import.png"));
      setEnabled(!copyBlocked);
    }

    @Override
    protected void performAction()
    {
      if (tableEntries.size() != 0)
      {
        TableFeature tf = null;
        FlStringList tags = new FlStringList();
        for (Iterator<String> it = tableEntries.keySet().iterator(); it.hasNext();) {
          String tag = it.next();
          tags.add(tag);
        }
        // Sorting the keys gives a fixed copy order, and the last table copied becomes the model
        // context.
        tags.sort();
        for (Iterator<String> it = tags.iterator(); it.hasNext();)
        {
          String tag = it.next();
          
          TableEntry tableEntry = tableEntries.get(tag);
          TableFeature copyTable = model.result().table(tableEntry.tableTag);
          tf = window.getModel().result().table().create(window.getModel().result().table().uniquetag("tbl"), "Table");

          copyTable.createDuplicate(tf);
          String[] columnHeaders = tf.getAllColumnHeaders();
          // With several y columns each header is prefixed with the y label, so label Error turns
          // Res into Error: Res; with one y column its header is replaced by the y label. Headers
          // that already start with the label are left alone.
          if (columnHeaders.length != 2)
          {
            for (int i = 1; i < columnHeaders.length; i++)
            {
              if (! columnHeaders[i].startsWith(tableEntry.yLabel))
                columnHeaders[i] = tableEntry.yLabel + ": " + columnHeaders[i];
            }
          }
          else
          {
            if (! columnHeaders[1].startsWith(tableEntry.yLabel))
              columnHeaders[1] = tableEntry.yLabel;
          }
          tf.setColumnHeaders(columnHeaders);
        }
        if (tf != null)
          window.getModelContext().setContext(tf);
      }
      else
      {
        window.getViewManager().showMessageDialog("No_convergence_data", "No_stored_convergence_data_found");
      }
    }

    @Override
    public UndoType getUndoType()
    {
      return UndoType.NONE;
    }

    @Override
    public TooltipMode getTooltipMode()
    {
      return TooltipMode.PLAIN;
    }
  }

  /**
   * Releases the private model and nulls both references; handleRunInfo calls it before each
   * reset, and only the next run start creates a model again.
   */
  public void disposeLocalModel() {
    if (localModel != null)
      localModel.dispose();
    localModel = null;
    model = null;
  }
}
