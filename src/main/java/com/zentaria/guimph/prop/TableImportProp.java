/*
 * Property item that ties a property to its desktop window and adds table file exchange.
 * importFile opens the shared spreadsheet dialog: it copies the table's saved dialog settings in
 * before the dialog shows and copies them back on confirm or cancel. On confirm, the dialog either
 * reads the file into the table or writes the table to the file, depending on the excel flag. This
 * class also opens the vector input dialog for array edits, marks the window dirty unless that is
 * suppressed, and offers direct table save and load tagged with the window model's tag.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.ExcelView;
import com.zentaria.guimph.views.VectorInputView;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.TableFileUtil;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.nativeutil.properties.PropContainer;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropArrayEdit;
import com.zentaria.propwidgets.PropItemBase;
import com.zentaria.propwidgets.PropTable;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.exceptions.FlException;

import java.io.File;

public class TableImportProp
  extends PropItemBase
{
  protected final MphDesktopWindow window;
  private final IEntityProperties entityProperties;
  /**
   * Set only by suppressDirty; once it is true, setDirty leaves the window's dirty state
   * unchanged.
   */
  private boolean dirty;
  
  public TableImportProp(PropertyBinding prop, String propTag, MphDesktopWindow window, IEntityProperties ent)
  {
    super(prop, propTag);
    this.window = window;
    entityProperties = ent;
  }
  
  public MphDesktopWindow getWindow()
  {
    return window;
  }
  
  public void setDirty()
  {
    if (!dirty) {
      window.setDirty(true);
    }
  }
  
  /**
   * Package-private, so only classes in this package, such as CachedPropWidgetFactory, can switch
   * off dirty marking.
   */
  void suppressDirty()
  {
    dirty = true;
  }
  
  public IEntityProperties getEntityProperties()
  {
    return entityProperties;
  }
  
  public void showVectorInputDialog(PropArrayEdit vector)
  {
    ViewManager vm = window.getViewManager();
    String dialogID = VectorInputView.getDialogID(window.getModel());
    
    VectorInputView view = (VectorInputView)vm.getView(dialogID);
    if (view == null) {
      view = new VectorInputView(dialogID);
    }
    PropContainer.IUniqueModelEntity ent = getContainer();
    // Model functions are loaded only when the container is a ModelEntity; otherwise the dialog
    // opens without them.
    if ((ent instanceof ModelEntity)) {
      view.loadModelFunctions((ModelEntity)ent);
    }
    view.setPropArrayEdit(vector);
    window.getViewManager().showDialogAsync(view);
  }
  
  public void importFile(final String path, boolean excel, final PropTable table, final int axis)
  {
    if (excel) {
      // For an import, the file is rejected only when hasExcel reports false and the file also
      // matches none of ALL_IMPORTABLE_POI_EXCEL_FORMATS.
      if ((!ModelInternalUtil.getModelFileManager().hasExcel()) && (FlFileTypes.getFilter(new File(path), FlFileTypes.ALL_IMPORTABLE_POI_EXCEL_FORMATS) == null)) {
        throw new FlException("Unsupported_file_type");
      }
    }
    ViewManager vm = window.getViewManager();
    
    boolean hasUnits = false;
    // hasUnits becomes true if any column flag is set, e.g. flags {false, true, false} give true,
    // while an empty array gives false.
    for (boolean p : table.getUnitFlags()) {
      hasUnits = (hasUnits) || (p);
    }
    final ExcelView view = ExcelView.get(vm, new ExcelView.ExcelOptions(excel, true, hasUnits, !table.isFixedSize(), table.getTableSettings()));
    
    view.setPreinitAction(new Runnable()
    {
      public void run()
      {
        // Before the dialog shows, its fields are filled from the table's property set under the
        // property name plus "excel", so earlier choices reappear.
        view.syncValues(table.getProperty().getContainingPropSet(), table.getProperty().getName() + "excel", view.getProperties().getPropSet(), "");
      }
    });
    if (excel) {
      view.setConfirmAction(new Runnable()
      {
        public void run()
        {
          TableImportProp.this.applyImport(view, path, table, axis);
        }
      });
    } else {
      view.setConfirmAction(new Runnable()
      {
        public void run()
        {
          TableImportProp.this.applyExport(view, path, table);
        }
      });
    }
    // Dialog values are written back on cancel as well, so the choices are kept even when nothing
    // is imported or exported.
    view.setCancelAction(new Runnable()
    {
      public void run()
      {
        view.syncValues(view.getProperties().getPropSet(), "", table.getProperty().getContainingPropSet(), table.getProperty().getName() + "excel");
      }
    });
    vm.showDialogAsync(view);
  }
  
  private void applyImport(ExcelView view, String path, PropTable table, int axis)
  {
    String sheet = view.getSheet();
    String range = view.getRange();
    table.setCalculatedValues(view.getCalculatedValues());
    boolean overwrite = view.getOverwrite();
    boolean[] units = view.getSeparateUnits() ? table.getUnitFlags() : null;
    String[][] values = TableFileUtil.loadFile(path, sheet, range, getWindow().getModel().tag(), units);
    // An empty load result leaves the table unchanged instead of clearing it.
    if (values.length > 0) {
      table.setValues(values, overwrite, axis);
    }
    view.syncValues(view.getProperties().getPropSet(), "", table.getProperty().getContainingPropSet(), table.getProperty().getName() + "excel");
    getWindow().getViewManager().hideDialog(view);
  }
  
  private void applyExport(ExcelView view, String path, PropTable table)
  {
    String sheet = view.getSheet();
    String range = view.getRange();
    boolean overwrite = view.getOverwrite();
    
    table.setCalculatedValues(view.getCalculatedValues());
    String[][] headers = null;
    // Headers are passed as a one-row matrix only when the dialog asks for them; otherwise null is
    // passed.
    if (view.getIncludeHeader()) {
      headers = new String[][] { table.getHeaders() };
    }
    boolean[] units = view.getSeparateUnits() ? table.getUnitFlags() : null;
    
    String tag = getWindow().getModel().tag();
    TableFileUtil.saveFile(path, sheet, range, overwrite, table.getValues(), headers, null, tag, units);
    // Settings are copied back before the dialog is hidden, the same step the import and cancel
    // paths take.
    view.syncValues(view.getProperties().getPropSet(), "", table.getProperty().getContainingPropSet(), table.getProperty().getName() + "excel");
    getWindow().getViewManager().hideDialog(view);
  }
  
  public void saveTable(String path, String[][] data, String[] headers)
  {
    TableFileUtil.saveFile(path, data, getWindow().getModel().tag(), headers);
  }
  
  public String[][] loadTable(String path, int importType, char[] delimiters, String[] columnNames)
  {
    String tag = getWindow().getModel().tag();
    
    return TableFileUtil.loadFile(path, delimiters, tag, importType, null, columnNames);
  }
}
