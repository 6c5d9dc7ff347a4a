/*
 * Provides the table action that edits the selected cell of a PropEditTable. For an editable
 * table, the cell text is parsed as a "##"-separated reference, and the matching action from the
 * desktop's action manager is triggered. Otherwise the row's size text chooses the dialog layout:
 * a single text field, a square tensor editor with a selector over the Dim forms, or a plain
 * matrix. The chosen properties go into a PropEditBoxView, which is reused by tag and later writes
 * the result back to the table through its apply method. Table events call updateEnabled to
 * re-evaluate the action for the current selection, and setDesktopWindow must be called before
 * triggering, because both paths use the desktop.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.matlib.MaterialUtil;
import com.zentaria.model.util.PropTensorUtil;
import com.zentaria.model.util.PropTensorUtil.Dim;
import com.zentaria.model.util.PropTensorUtil.TableDimChangedSideEffect;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.DescribedProperty;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.MatrixProperty;
import com.zentaria.nativeutil.properties.StringProperty;
import com.zentaria.propwidgets.PropSelectionListener;
import com.zentaria.propwidgets.PropSetWrapper;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsTableChangeEvent;
import com.zentaria.widgets.events.CsTableRowMovedEvent;
import com.zentaria.widgets.events.CsTableSelectionEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsTableListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PropEditAction extends CsAction implements PropSelectionListener, ICsTableListener {
   static final int defaultWidth = 200;
   private MphDesktopWindow desktop;
   private Type type;
   private PropEditTable table;
   /**
    * Static, so it is shared by every instance and holds the dialog most recently opened by any of
    * them. The selector's side effect reads it at the moment the user switches form, which happens
    * after the assignment further down in openEditDialog.
    */
   private static PropEditBoxView editBox;

   public PropEditAction(Type type, PropEditTable table) {
      super(type.tag, type.text, new CsIcon(type.icon));
      this.type = type;
      this.table = table;
   }

   public void setDesktopWindow(MphDesktopWindow desktop) {
      this.desktop = desktop;
   }

   protected void performAction() {
      // EDIT is the only constant of Type, so this branch is the only work the action does.
      switch (this.type) {
         case EDIT:
            this.openEditDialog();
         default:
      }
   }

   @Override
   public UndoType getUndoType() {
      return UndoType.NONE;
   }

   /**
    * Does nothing without a selection. Both paths read the same column of the selected row, so the
    * edit box and updateEnabled must use the same column index.
    */
   private void openEditDialog() {
      CsTableSelection selection = ((CsTable) this.table.getTableWidget()).getSelection();
      if (!selection.hasSelection()) {
         return;
      }
      // The value from getRowHeight is used as the edited column index here, in the edit box and
      // in updateEnabled.
      int column = this.table.getRowHeight();
      int row = selection.getRow();
      String[][] tableData = this.table.getTableData();
      String cellText = ((CsTable) this.table.getTableWidget()).getCellText(row, column);
      if (this.table.isEditable()) {
         CsAction action = this.findCustomAction(cellText);
         if (action != null) {
            action.triggerAction();
         }
      }
      else {
         PropSet propSet = new PropSet("propeditset", "Prop_edit");
         // Both values are used as column indices into tableData: one holds the size text, the
         // other holds the text shown as the dialog description.
         int sizeCol = this.table.getColumnWidth();
         int valueCol = this.table.getPadding();
         String valueText = tableData[row][valueCol];
         // sizes[0] and sizes[1] are taken as rows and columns. Any size that is zero or negative
         // in either part falls to the final single-field branch.
         int[] sizes = MaterialUtil.stringToSize(tableData[row][sizeCol]);
         int rows = sizes[0];
         int cols = sizes[1];
         Dim dim = PropTensorUtil.Dim.FULL;
         if (rows > 0 && cols > 0) {
            if (rows == 1 && cols == 1) {
               Property property = new StringProperty("propedit", "Edit", cellText);
               property.annotate().widgetSize(IAnnotation.WidgetSize.WIDE).stretch();
               propSet.registerProp(property);
            }
            else if (rows == cols) {
               // The form named by the size text limits which forms the selector offers.
               // detectDim, below, decides which form is preselected from the cell text itself.
               dim = this.findDim(tableData[row][sizeCol]);
               List names = new ArrayList();
               List descriptions = new ArrayList();
               Dim[] dims;
               // Collects Dim constants in declaration order and stops after the one equal to dim,
               // so the selector offers only the forms declared up to and including it.
               int length = (dims = Dim.values()).length;
               for (int index = 0; index < length; index++) {
                  Dim candidate = dims[index];
                  names.add(candidate.name());
                  descriptions.add(candidate.descr());
                  if (candidate == dim) {
                     break;
                  }
               }
               String[] nameArray = (String[]) names.toArray(new String[0]);
               String[] descriptionArray = (String[]) descriptions.toArray(new String[0]);
               Dim detected = this.detectDim(cellText, rows, cols);
               String selectorName = detected.name();
               DescribedProperty selector = new DescribedProperty("selector", "Selector", selectorName, nameArray, descriptionArray);
               selector.annotate().widgetType(IAnnotation.WidgetType.COMBO_BOX).stretch().hideLabel().label("");
               // After the base side effect has run, readValues refreshes the shared dialog so
               // that it shows the sub-property for the newly selected form.
               selector.addSideEffect(new TableDimChangedSideEffect(selector, selectorName) {
                  @Override
                  public void activate(Property property) {
                     super.activate(property);
                     PropEditAction.editBox.readValues();
                  }
               });
               propSet.registerProp(selector);
               Dim[] dims1;
               int length1 = (dims1 = Dim.values()).length;
               for (int index = 0; index < length1; index++) {
                  Dim candidate = dims1[index];
                  // Only the forms offered by the selector get a sub-property, which is registered
                  // under the form's name. PropEditBoxView.apply later looks the property up by
                  // that same name.
                  if (ActionUtils.contains(nameArray, candidate.name())) {
                     Property property;
                     if (candidate.equals(PropTensorUtil.Dim.ISOTROPIC)) {
                        property = new StringProperty(PropTensorUtil.Dim.ISOTROPIC.name(), "Isotropic", detected == candidate ? cellText : "0");
                        property.annotate().stretch();
                     }
                     else {
                        String[][] matrix;
                        // A form other than the detected one starts as an all-"0" matrix, so
                        // switching forms shows zeros rather than a reinterpretation of the cell
                        // text.
                        if (detected != candidate) {
                           matrix = new String[rows][cols];
                           for (int i3 = 0; i3 < matrix.length; i3++) {
                              Arrays.fill(matrix[i3], "0");
                           }
                        }
                        else {
                           matrix = this.buildMatrix(cellText, detected, rows, cols);
                        }
                        property = new MatrixProperty(candidate.name(), candidate.descr(), matrix);
                        int[] widths = new int[cols];
                        // The fixed width is shared evenly across the columns, with integer
                        // division: 3 columns give 66 each.
                        Arrays.fill(widths, 200 / cols);
                        PropAnnotationInfo.TableInfo info = new PropAnnotationInfo.TableInfo(new String[cols]).cellDisabler(candidate.getCellDisabler()).noRowHeader().noColumnHeader().tag(candidate.name()).resizable(false).square(true).columnWidths(widths);
                        property.annotate().tableInfo(info).prettifyer(candidate.getMatrixPrettifyer(property)).hideLabel().label("");
                     }
                     selector.registerProp(candidate.name(), property);
                  }
               }
            }
            else {
               // A non-square size always parses the text in FULL order. Each column here gets a
               // fixed width of 100 instead of a share of 200.
               String[][] matrix = this.buildMatrix(cellText, PropTensorUtil.Dim.FULL, rows, cols);
               Property property = new MatrixProperty("propedit", "Edit", matrix);
               int[] widths = new int[cols];
               Arrays.fill(widths, 100);
               PropAnnotationInfo.TableInfo info = new PropAnnotationInfo.TableInfo(new String[cols]).noRowHeader().noColumnHeader().resizable(false).columnWidths(widths);
               property.annotate().tableInfo(info).hideLabel().label("");
               propSet.registerProp(property);
            }
         }
         else {
            Property property = new StringProperty("propedit", "Edit", cellText);
            property.annotate().widgetSize(IAnnotation.WidgetSize.WIDE).stretch();
            propSet.registerProp(property);
         }
         // Dialogs are cached under a tag built from the size and form. An existing dialog is
         // re-pointed at the current row, table and column instead of being rebuilt.
         editBox = (PropEditBoxView)this.desktop.getViewManager().getView(PropEditBoxView.generateTag(sizes, dim));
         if (editBox == null) {
            editBox = new PropEditBoxView(sizes, dim, row, column, this.table);
         }
         else {
            editBox.setRow(row);
            editBox.setTable(this.table);
            editBox.setEditCol(column);
         }
         editBox.setDescription("#" + valueText);
         editBox.setProperties(new PropSetWrapper(propSet));
         // The dialog registers itself as its own apply operation, so confirming it runs
         // PropEditBoxView.apply, which writes back into the row and column set above.
         editBox.addApplyOperation(editBox);
         this.desktop.getViewManager().showDialogAsync(editBox);
      }
   }

   /**
    * Returns the first Dim whose name is a prefix of the text, in declaration order. A null text
    * or no match gives FULL.
    */
   private PropTensorUtil.Dim findDim(String text) {
      if (text != null) {
         Dim[] dims;
         int length = (dims = Dim.values()).length;
         for (int index = 0; index < length; index++) {
            Dim candidate = dims[index];
            if (text.startsWith(candidate.name())) {
               return candidate;
            }
         }
      }
      return Dim.FULL;
   }

   /**
    * Expects "name##subType##params" or "name##type##subType##params". For example, "a##b##x"
    * splits into params "x" and head "a##b", giving name "a", the DEFAULT type and subType "b".
    * Any other number of parts, or text without "##", gives null.
    */
   private CsAction findCustomAction(String text) {
      CsAction action = null;
      if (this.table.isEditable()) {
         String cellText = text;
         int lastIndexOf = cellText.lastIndexOf("##");
         if (lastIndexOf >= 0) {
            String head = cellText.substring(0, lastIndexOf);
            String params = cellText.substring(lastIndexOf + "##".length(), cellText.length());
            String[] parts = head.split("##");
            if (parts.length == 2 || parts.length == 3) {
               String name = parts[0];
               CsActionInfo.Type infoType = CsActionInfo.Type.DEFAULT;
               String subType = parts[1];
               if (parts.length == 3) {
                  // valueOf throws IllegalArgumentException when the middle part is not the name
                  // of a CsActionInfo.Type constant.
                  infoType = CsActionInfo.Type.valueOf(parts[1]);
                  subType = parts[2];
               }
               action = this.desktop.getActionManager().getAction(new CustomPropEditActionInfo(name, infoType, subType, params));
            }
         }
      }
      return action;
   }

   /**
    * Classifies by the number of comma-separated values inside the braces. For a 3x3 size, no
    * brace content gives ISOTROPIC, 9 values give FULL, 3 give DIAGONAL, and 4 to 8 give
    * SYMMETRIC. Any other count gives FULL.
    */
   private PropTensorUtil.Dim detectDim(String text, int rows, int cols) {
      int length = this.splitBraces(text).length;
      if (length == 0) {
         return Dim.ISOTROPIC;
      }
      if (length == rows * cols) {
         return Dim.FULL;
      }
      if (rows == cols && length == rows) {
         return Dim.DIAGONAL;
      }
      if (rows == cols && length > rows) {
         return Dim.SYMMETRIC;
      }
      return Dim.FULL;
   }

   private String[] splitBraces(String text) {
      // Takes the text between the first occurrence of character code 123 and the last occurrence
      // of 125. If either is missing, the result is an empty array.
      int open = text.indexOf(123);
      int close = text.lastIndexOf(125);
      if (open >= 0 && close >= 0) {
         return FlStringUtil.strSplitBalanced(text.substring(open + 1, close));
      }
      return new String[0];
   }

   /**
    * Starts from an all-"0" matrix. Missing values stay "0" and extra values are ignored. An
    * ISOTROPIC dim matches no case, so it also returns zeros.
    */
   private String[][] buildMatrix(String text, PropTensorUtil.Dim dim, int rows, int cols) {
      String[][] matrix = new String[rows][cols];
      for (int i2 = 0; i2 < matrix.length; i2++) {
         Arrays.fill(matrix[i2], "0");
      }
      if (text == null || text.equals("")) {
         return matrix;
      }
      String[] values = this.splitBraces(text);
      if (values.length == 0) {
         return matrix;
      }
      switch (dim) {
         case DIAGONAL:
            // The i-th value goes on the diagonal at (i, i).
            for (int i2 = 0; i2 < matrix.length && i2 < values.length; i2++) {
               matrix[i2][i2] = values[i2].trim();
            }
            break;
         case SYMMETRIC:
            // Fills the upper triangle column by column and mirrors it. With 3x3 and values
            // v0..v5, the cells (0,0), (0,1), (1,1), (0,2), (1,2) and (2,2) receive v0 to v5 in
            // turn.
            int index = 0;
            for (int i3 = 0; i3 < matrix[0].length && index < values.length; i3++) {
               for (int i4 = 0; i4 <= i3 && index < values.length; i4++) {
                  matrix[i4][i3] = values[index++].trim();
                  if (i4 != i3) {
                     matrix[i3][i4] = matrix[i4][i3];
                  }
               }
            }
            break;
         case FULL:
            // Column-major order: for 2x2 with values a, b, c, d, column 0 gets a and b, and
            // column 1 gets c and d.
            index = 0;
            for (int i3 = 0; i3 < matrix[0].length && index < values.length; i3++) {
               for (int i4 = 0; i4 < matrix.length && index < values.length; i4++) {
                  matrix[i4][i3] = values[index++].trim();
               }
            }
            break;
      }
      return matrix;
   }

   /**
    * Listens on the given widget and sets the enabled state at once, before any event arrives.
    */
   public void attachTo(PropWidget widget) {
      widget.addListener(this);
      this.updateEnabled();
   }

   @Override
   public void release() {
      // Removes the listener from the table field, not from the widget passed to attachTo.
      this.table.removeListener(this);
   }

   public boolean isAllowedInPopupTables() {
      return false;
   }

   /**
    * Disabled without a selection. On an editable table, enabled only when the cell text resolves
    * to an action. On any other table, enabled unless the table's cell disabler marks the selected
    * cell as disabled.
    */
   private void updateEnabled() {
      CsTableSelection selection = ((CsTable) this.table.getTableWidget()).getSelection();
      if (!selection.hasSelection()) {
         this.setEnabled(false);
         return;
      }
      if (this.table.isEditable()) {
         int column = this.table.getRowHeight();
         int row = selection.getRow();
         this.setEnabled(this.findCustomAction(this.table.getTableData()[row][column]) != null);
      }
      else {
         PropAnnotationInfo.TableInfo.CellDisabler disabler;
         if ((disabler = this.table.getTableProperty().getAnnotations().getTableInfo().getCellDisabler()) != null) {
            this.setEnabled(!disabler.isCellDisabled(selection.getRow(), this.table.getRowHeight(), this.table.getCellValues()));
         }
         else {
            this.setEnabled(true);
         }
      }
   }

   public void selectionChanged(CsTableSelectionEvent event) {
      this.updateEnabled();
   }

   public void editorSaved() {
   }

   public void editorCanceled() {
   }

   public void cellValueChanged(CsTableChangeEvent event) {
   }

   public void rowRemoved(CsWidgetEvent event) {
      this.updateEnabled();
   }

   public void tableDataSet(CsWidgetEvent event) {
      this.updateEnabled();
   }

   public void cleared(CsWidgetEvent event) {
      this.updateEnabled();
   }

   public void rowMoved(CsTableRowMovedEvent event) {
   }

   public void columnHeaderClicked(int i0) {
   }

   public TooltipMode getTooltipMode() {
      return TooltipMode.NONE;
   }

   /**
    * Carries the parsed parts of a "##" cell reference so the action manager can resolve a
    * matching action. The subType and params are kept exactly as they were split from the cell
    * text.
    */
   public static class CustomPropEditActionInfo extends CsActionInfo
   {
      private final String params;
      private final String subType;
      private final String description;

      /**
       * This form, used by findCustomAction, leaves the description as an empty string.
       */
      public CustomPropEditActionInfo(final String iconName, final CsActionInfo.Type type, final String type2, final String params) {
         super(iconName, type);
         this.description = "";
         this.subType = type2;
         this.params = params;
      }

      public CustomPropEditActionInfo(final String tag, final String description, final CsActionInfo.Type type, final String subType, final String params) {
         super(tag, type);
         this.description = description;
         this.subType = subType;
         this.params = params;
      }

      public String getDescription() {
         return this.description;
      }

      public String getSubType() {
         return this.subType;
      }

      public String getParams() {
         return this.params;
      }
   }

   /**
    * Supplies the tag, label and icon file passed to the CsAction constructor.
    */
   public enum Type
   {
      EDIT("edit", "Edit", "edit_table.png");

      private String tag;
      private String text;
      private String icon;

      private Type(final String tag, final String text, final String icon) {
         this.tag = tag;
         this.text = text;
         this.icon = icon;
      }

      public String getTag() {
         return this.tag;
      }
   }
}
