/*
 * Runs one table-view command per instance, chosen by a Type constant, and forwards it to the
 * table view: clearing, copying, deleting, exporting and opening settings. The display toggles
 * instead flip numeric-format preferences. prepareAction resolves cell and column targets into
 * selectedColumn and selectedRow, either from recorded arguments or from the view's current
 * selection, and the copy and delete-column methods read those fields. Toggle types mirror a
 * preference: the selected state is loaded from it, kept in step by a listener registered in the
 * constructor, and the listener is removed again in dispose. Type also fixes the progress, undo,
 * blocking and recording behaviour through switches.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.views.AbstractTableView;
import com.zentaria.guimph.views.TableView;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.TableBaseFeature;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.recorder.RecorderDialogCommand;
import com.zentaria.widgets.recorder.RecorderTableCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;

import java.util.Locale;

public class TableViewAction extends MphBaseAction
{

  /**
   * Fixed for the life of the action; every switch below dispatches on it.
   */
  private Type type;
  private TableView tableView;

  /**
   * Target indices filled by prepareAction, either parsed from arguments or taken from the view's
   * selection, and read by copyCellToClipboard, copyColumnToClipboard and removeColumn.
   */
  private int selectedColumn;
  private int selectedRow;

  public TableViewAction(Type type, TableView tableView, DesktopWindow window)
  {
    super(type.getLowerCaseName(), type.actionType, type.text, type.icon == null ? null :
      new CsIcon(type.icon), type.text, type.keyboardAccelerators);

    this.type = type;
    this.tableView = tableView;
    // Must run before the listener is registered, because loadSelectedState is the only place that
    // assigns the preferences field used on the next lines.
    this.loadSelectedState();
    if (type.getPreferenceKey() != null) {
      preferenceListener = new PreferenceListener()
      {
        @Override
        public void preferenceChanged(String oldValue, String newValue)
        {
          // The listener ignores oldValue and newValue and rereads the stored preference; only the
          // exact string "on" marks the action as selected.
          setSelected("on".equals(preferences.getPreference(type.getPreferenceKey())));
        }
      };
      preferences.getPreferenceChangeManager().addListener(type.getPreferenceKey(), preferenceListener);
    }
    this.setDesktop(window);
    // Only the cell and column types set requestedArguments; every other type keeps the inherited
    // value.
    switch (type) {
      case COPY_CELL:
        requestedArguments = 5;
        break;

      case COPY_COLUMN:
      case COPY_COLUMN_HEADER:
      case DELETE_COLUMN:
        requestedArguments = 1;
        break;
    }
  }

  /**
   * Each constant carries a text key (used both as text and tooltip), an action type, an icon file
   * name, an optional preference key and optional keyboard accelerators; every TOGGLE constant has
   * a preference key and every BUTTON constant has null.
   */
  public enum Type
  {

    CLEAR("Clear_table", CsAction.ActionType.BUTTON, "clear.png", null),
    COPY_ALL("Copy_table_to_clipboard", CsAction.ActionType.BUTTON, "copy_table_all.png", null),
    COPY_ALL_HEADERS("Copy_table_and_headers_to_clipboard", CsAction.ActionType.BUTTON,
    "copy_table_all_headers.png", null),
    COPY_SELECTED("Copy_selection_to_clipboard", CsAction.ActionType.BUTTON, "copy_table_selected.png",
    null, new CsAction.KeyboardAccelerator("ACCEL+C")),
    COPY_SELECTED_HEADERS("Copy_selection_and_headers_to_clipboard", CsAction.ActionType.BUTTON,
    "copy_table_selected_headers.png", null),
    COPY_CELL("Copy_cell_to_clipboard", CsAction.ActionType.BUTTON, "copy_table_cell.png", null),
    COPY_COLUMN("Copy_column_to_clipboard", CsAction.ActionType.BUTTON, "copy_table_column.png", null),
    COPY_COLUMN_HEADER("Copy_column_and_header_to_clipboard", CsAction.ActionType.BUTTON,
    "copy_table_column_header.png", null),
    DELETE("Delete_table", CsAction.ActionType.BUTTON, "delete.png", null),
    DELETE_COLUMN("Delete_column", CsAction.ActionType.BUTTON, "delete_selected.png", null),
    EXPORT("Export[verb]", CsAction.ActionType.BUTTON, "export.png", null),
    FULL_PRECISION("Full_precision", CsAction.ActionType.TOGGLE, "full_precision.png",
    "general.custom.fullprecision"),
    AUTOMATIC_NOTATION("Automatic_notation", CsAction.ActionType.TOGGLE, "notation_auto.png",
    "general.custom.automaticnotation"),
    SCIENTIFIC_NOTATION("Scientific_notation", CsAction.ActionType.TOGGLE, "notation_scientific.png",
    "general.custom.scientificnotation"),
    ENGINEERING_NOTATION("Engineering_notation", CsAction.ActionType.TOGGLE, "notation_engineering.png",
    "general.custom.engineeringnotation"),
    DECIMAL_NOTATION("Decimal_notation", CsAction.ActionType.TOGGLE, "notation_decimal.png",
    "general.custom.decimalnotation"),
    RECTANGULAR_COMPLEX("Rectangular_complex_numbers", CsAction.ActionType.TOGGLE,
    "complex_notation_rectangular.png", "general.custom.rectangularcomplex"),
    POLAR_COMPLEX("Polar_complex_numbers", CsAction.ActionType.TOGGLE, "complex_notation_polar.png",
    "general.custom.polarcomplex"),
    SETTINGS("Settings", CsAction.ActionType.BUTTON, "window_settings.png", null);

    private Type(String text, CsAction.ActionType actionType, String icon, String pref,
                 CsAction.KeyboardAccelerator... keyboardAccelerators)
    {
      this.text = text;
      this.actionType = actionType;
      this.icon = icon;
      this.pref = pref;
      this.keyboardAccelerators = keyboardAccelerators;
    }

    private final String text;
    private final String icon;
    private final String pref;
    private final CsAction.KeyboardAccelerator[] keyboardAccelerators;
    private final CsAction.ActionType actionType;

    public String getLowerCaseName()
    {
      // Locale.ENGLISH keeps the mapping independent of the default locale, so COPY_CELL always
      // becomes "copy_cell".
      return toString().toLowerCase(Locale.ENGLISH);
    }

    public String getPreferenceKey()
    {
      return pref;
    }

  };

  private Preferences preferences;
  private PreferenceListener preferenceListener = null;

  /**
   * Only types with a preference key registered a listener, so only those unregister it and drop
   * their references before the base class is disposed.
   */
  @Override
  public void dispose()
  {
    if (type.getPreferenceKey() != null) {
      preferences.getPreferenceChangeManager().removeListener(type.getPreferenceKey(), preferenceListener);
      preferences = null;
      preferenceListener = null;
    }
    super.dispose();
  }

  @Override
  protected void doAction()
  {
    switch (type) {
      case CLEAR:
        clearTable();
        break;

      case COPY_ALL:
        copyAllToClipboard(false);
        break;

      case COPY_ALL_HEADERS:
        copyAllToClipboard(true);
        break;

      case COPY_SELECTED:
        copySelectionToClipboard(false);
        break;

      case COPY_SELECTED_HEADERS:
        copySelectionToClipboard(true);
        break;

      case COPY_CELL:
        copyCellToClipboard();
        break;

      case COPY_COLUMN:
        copyColumnToClipboard(false);
        break;

      case COPY_COLUMN_HEADER:
        copyColumnToClipboard(true);
        break;

      case DELETE:
        removeTable();
        break;

      case DELETE_COLUMN:
        removeColumn();
        break;

      case EXPORT:
        exportTable();
        break;

      case FULL_PRECISION:
        toggleFullPrecision();
        break;

      case AUTOMATIC_NOTATION:
      case SCIENTIFIC_NOTATION:
      case ENGINEERING_NOTATION:
      case DECIMAL_NOTATION:
        toggleNotation(type);
        break;

      case RECTANGULAR_COMPLEX:
      case POLAR_COMPLEX:
        toggleComplex(type);
        break;

      case SETTINGS:
        goToTableSettings();
        break;
    }
  }

  /**
   * COPY_CELL takes two arguments, column first then row; for example ["3","7"] gives column 3 and
   * row 7. Any other argument count falls back to the view's selection, and a non-numeric argument
   * makes parseInt throw NumberFormatException.
   */
  @Override
  protected void prepareAction()
  {
    switch (type) {
      case COPY_CELL:
        if (arguments != null && arguments.length == 2) {
          selectedColumn = Integer.parseInt(arguments[0]);
          selectedRow = Integer.parseInt(arguments[1]);
        } else {
          selectedColumn = tableView.getSelectedColumn();
          selectedRow = tableView.getSelectedRow();
        }
        break;

      case COPY_COLUMN:
      case COPY_COLUMN_HEADER:
      case DELETE_COLUMN:
        // Column types accept exactly one argument; with none, or with more than one, the view's
        // selected column is used instead.
        if (arguments != null && arguments.length == 1) {
          selectedColumn = Integer.parseInt(arguments[0]);
        } else {
          selectedColumn = tableView.getSelectedColumn();
        }
        break;
    }
  }

  private void clearTable()
  {
    tableView.clearTable();
  }

  private void copyAllToClipboard(boolean includeHeaders)
  {
    tableView.copyToClipboard(true, includeHeaders);
  }

  private void copySelectionToClipboard(boolean includeHeaders)
  {
    tableView.copyToClipboard(false, includeHeaders);
  }

  private void copyCellToClipboard()
  {
    tableView.copyCellToClipboard(selectedRow, selectedColumn);
  }

  private void copyColumnToClipboard(boolean includeHeader)
  {
    tableView.copyColumnToClipboard(selectedColumn, includeHeader);
  }

  /**
   * The feature and its model are captured before removal, so the context can be redirected
   * afterwards when it pointed at the removed table.
   */
  private void removeTable()
  {
    PropFeature currentFeature = tableView.getCurrentFeature();
    ICsModelContext modelContext = getWindow().getModelContext();
    // Reference comparison: only when the context is this exact feature object is it moved after
    // removal.
    boolean softContextTable = modelContext.getContext() == currentFeature;
    Model model = null;
    if (currentFeature != null) {
      model = currentFeature.getModel();
    }
    tableView.removeTable();
    if (model != null && softContextTable) {
      // With a null feature the model stays null, so the context is left untouched.
      modelContext.setContext(model.result().table());
    }
  }

  private void removeColumn()
  {
    tableView.removeColumn(selectedColumn);
  }

  private void exportTable()
  {
    tableView.export();
  }

  private void goToTableSettings()
  {
    tableView.goToTableSettings();
  }

  /**
   * Reads the current boolean and writes its negation; the action's selected state is not set
   * here.
   */
  private void toggleFullPrecision()
  {
    boolean fullPrecision = !preferences.getBooleanPreference(type.getPreferenceKey());
    preferences.setBooleanPreference(type.getPreferenceKey(),
      fullPrecision);
  }

  private void toggleNotation(Type notation)
  {
    toggleExclusive(notation, Type.AUTOMATIC_NOTATION, Type.SCIENTIFIC_NOTATION,
      Type.ENGINEERING_NOTATION, Type.DECIMAL_NOTATION);
  }

  private void toggleComplex(Type complex)
  {
    toggleExclusive(complex, Type.RECTANGULAR_COMPLEX, Type.POLAR_COMPLEX);
  }

  /**
   * Keeps at least one member of the group on. Enabling SCIENTIFIC_NOTATION sets the other three
   * to false and then sets it to true. Disabling SCIENTIFIC_NOTATION first sets the first other
   * entry in list order (AUTOMATIC_NOTATION) to true and then sets it to false. Disabling
   * AUTOMATIC_NOTATION turns SCIENTIFIC_NOTATION on.
   */
  private void toggleExclusive(Type notation, Type... list)
  {
    boolean enable = !preferences.getBooleanPreference(notation.getPreferenceKey());
    // Disable everything but the chosen notation or enable one of the other
    // notations first.
    if (enable) {
      for (Type toDisable : list) {
        if (toDisable != notation) {
          preferences.setBooleanPreference(toDisable.getPreferenceKey(), false);
        }
      }
    } else {
      for (Type toDisable : list) {
        if (toDisable != notation) {
          preferences.setBooleanPreference(toDisable.getPreferenceKey(), true);
          break;
        }
      }
    }
    preferences.setBooleanPreference(notation.getPreferenceKey(), enable);
  }

  /**
   * Only CLEAR and DELETE_COLUMN run with a progress thread; every other type reports no progress.
   */
  @Override
  protected ProgressType getProgressType()
  {
    switch (type) {
      case CLEAR:
      case DELETE_COLUMN:
        return ProgressType.PROGRESSTHREAD;

      default:
        return ProgressType.NONE;
    }
  }

  /**
   * Builds a new array on each call: DELETE_COLUMN alone in the first group, followed by the seven
   * copy types.
   */
  public static Type[][] getTypeGroups()
  {
    return new Type[][]
    {
      {Type.DELETE_COLUMN},
      {
        Type.COPY_CELL, Type.COPY_SELECTED, Type.COPY_SELECTED_HEADERS,
        Type.COPY_ALL, Type.COPY_ALL_HEADERS, Type.COPY_COLUMN, Type.COPY_COLUMN_HEADER
      }
    };
  }

  /**
   * Builds a new array on each call, listing the types offered as settings entries in display
   * order.
   */
  public static Type[] getSettingsTypes()
  {
    return new Type[]
    {
      Type.SETTINGS, Type.FULL_PRECISION, Type.AUTOMATIC_NOTATION,
      Type.SCIENTIFIC_NOTATION, Type.ENGINEERING_NOTATION, Type.DECIMAL_NOTATION,
      Type.RECTANGULAR_COMPLEX, Type.POLAR_COMPLEX, Type.CLEAR, Type.DELETE,
      Type.COPY_ALL_HEADERS, Type.EXPORT
    };
  }

  /**
   * All nineteen constants are listed, so the default branch throws only if a constant is added
   * without being placed here; this holds for getBlockingType too.
   */
  @Override
  public UndoType getUndoType()
  {
    switch (type) {
      case CLEAR:
      case DELETE:
      case DELETE_COLUMN:
      case SETTINGS:
        return UndoType.NOT_UNDOABLE;

      case COPY_ALL:
      case COPY_ALL_HEADERS:
      case COPY_SELECTED:
      case COPY_SELECTED_HEADERS:
      case COPY_CELL:
      case COPY_COLUMN:
      case COPY_COLUMN_HEADER:
      case EXPORT:
      case FULL_PRECISION:
      case AUTOMATIC_NOTATION:
      case SCIENTIFIC_NOTATION:
      case ENGINEERING_NOTATION:
      case DECIMAL_NOTATION:
      case RECTANGULAR_COMPLEX:
      case POLAR_COMPLEX:
        return UndoType.IGNORED;

      default:
        throw new IllegalStateException("Unknown action type.");
    }
  }

  /**
   * DELETE_COLUMN records nothing when the view has no current table feature. Otherwise it records
   * a dialog command for the view, then a table command keyed by the table name. The parsed first
   * argument plus one is passed, so "2" records 3, and a missing or non-numeric argument leaves
   * -1, which records 0. All other types use the base recording.
   */
  @Override
  protected void doRecord(WidgetRecorder recorder)
  {
    if (Type.DELETE_COLUMN.equals(type)) {
      TableBaseFeature currentTableFeature = tableView.getCurrentTableFeature();
      if (currentTableFeature == null) {
        return;
      }
      recorder.recordDialogCommand(new RecorderDialogCommand(tableView.getContainerTag(),
        tableView.getTag()));
      int oneBasedColumnNumber = -1;
      if (this.arguments != null && this.arguments.length > 0) {
        try {
          oneBasedColumnNumber = Integer.parseInt(this.arguments[0]);
        } catch (NumberFormatException ex) {}
      }

      String tablename = new AbstractTableView.TableKey(currentTableFeature).toString();
      recorder.recordTableCommand(new RecorderTableCommand(tableView.getContainerTag(),
        tableView.getTag(), tablename, null,
        RecorderTableCommand.RecordingType.DELETE_COLUMN, oneBasedColumnNumber + 1), isUserAction);
    } else {
      super.doRecord(recorder);
    }
  }

  @Override
  public CsAction.BlockingType getBlockingType()
  {
    switch (type) {
      case CLEAR:
      case DELETE:
      case DELETE_COLUMN:
      case EXPORT:
      case FULL_PRECISION:
      case AUTOMATIC_NOTATION:
      case SCIENTIFIC_NOTATION:
      case ENGINEERING_NOTATION:
      case DECIMAL_NOTATION:
      case RECTANGULAR_COMPLEX:
      case POLAR_COMPLEX:
      case SETTINGS:
        return CsAction.BlockingType.BLOCKING;

      case COPY_ALL:
      case COPY_ALL_HEADERS:
      case COPY_SELECTED:
      case COPY_SELECTED_HEADERS:
      case COPY_CELL:
      case COPY_COLUMN:
      case COPY_COLUMN_HEADER:
        return CsAction.BlockingType.NON_BLOCKING;

      default:
        throw new IllegalStateException("Unknown action type.");
    }
  }

  /**
   * Public so the state can be reloaded later; it does nothing for types without a preference key,
   * and for the others it sets the preferences field that the toggle methods and the listener
   * depend on.
   */
  public void loadSelectedState()
  {
    if (type.getPreferenceKey() != null) {
      preferences = Preferences.getInstance();
      setSelected("on".equals(preferences.getPreference(type.getPreferenceKey())));
    }
  }

  @Override
  public CsAction.TooltipMode getTooltipMode()
  {
    return CsAction.TooltipMode.TEXT;
  }
}
