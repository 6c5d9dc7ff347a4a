/*
 * Builds the dialog properties that edit one argument value taken from the ArgumentValues given to
 * setValues. The value can appear as a scalar, a one-column array table, a multi-column matrix
 * table, a combobox list, or a file chosen by scheme. Each register or add method reads the
 * allowed names or checks, creates typed properties seeded with current values, and registers them
 * on a DescribedProperty or PropSet. Tables get a label property first, with MatrixTableInfo
 * supplying matrix headers, widths and new-row defaults. setValues must run first, since every
 * method reads the values field.
 */
package com.zentaria.guimph.views;

import com.zentaria.application.util.ArgumentValues;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.nativeutil.properties.DescribedProperty;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.IntProp;
import com.zentaria.nativeutil.properties.ListCheck;
import com.zentaria.nativeutil.properties.MatrixOptions;
import com.zentaria.nativeutil.properties.MatrixProp;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.PropString;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.nativeutil.properties.StringArrayProp;
import com.zentaria.nativeutil.properties.StringMatrixProp;
import com.zentaria.nativeutil.properties.ValueCheck;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsButtonPanel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractArgumentDialog extends DialogViewInfo
{
   /**
    * Each constant carries a lowercase tag that buildTaggedName uses to form argument names.
    */
   public static enum ArgumentType {
      SCALAR("scalar"),
      ARRAY_1D("vector"),
      ARRAY_2D("matrix"),
      GRAPHICS("graphics"),
      REPORT("reports"),
      FILES("files"),
      RESULT_TABLE("result_table"),
      USE_RESULT_TABLE("use_result_table"),
      CHOICE_LIST("choice_list");

      private ArgumentType(String s)
      { this.tag = s; }

      final String tag;

      /**
       * Joins the base name, the tag and, when columnCount is positive, the count. ("x", ARRAY_2D,
       * 3) gives "x_matrix_3" and ("x", ARRAY_2D, 0) gives "x_matrix". CHOICE_LIST ignores the
       * count and gives "x_choice_list".
       */
      public String buildTaggedName(String baseName, int columnCount)
      {
         if (this == ArgumentType.CHOICE_LIST)
            return baseName + "_" + tag;

         String cols = (columnCount > 0) ? ("_" + columnCount) : "";
         return baseName + "_" + tag + cols;
      }
   }

   /**
    * Pairs the property set a matrix is registered on with its layout. columnCount must match the
    * values' column count unless vectorMode is set. flagged switches the table to edit and move
    * buttons, and vectorMode makes columns addable and resizable.
    */
   protected static class ArgumentSpec
   {
      public ArgumentSpec(DescribedProperty target, int columnCount, boolean isToggle)
      { this(target, columnCount, isToggle, false); }

      public ArgumentSpec(DescribedProperty target, int columnCount, boolean isToggle, boolean vert)
      {
         this.target     = target;
         this.columnCount = columnCount;
         this.flagged     = isToggle;
         this.vectorMode  = vert;
      }

      public DescribedProperty target;

      public int columnCount = 0;
      public boolean flagged = false;
      public boolean vectorMode = false;
   }

   /**
    * Scheme prefixes offered by the file scheme combobox. "none" must stay last because the static
    * block relabels the last description as "Custom", and addFileArguments maps unrecognised or
    * authority-bearing defaults to it.
    */
   private static String[] knownSchemes = new String[] {
         "embedded://" + "/",
         "upload://" + "/",
         "common://" + "/",
         "user://" + "/",
         "temp://" + "/",
         "none"
   };
   private static ValueCheck schemeCheck;
   static {
      // Descriptions are built from the scheme strings with FlStringUtil.prepend and "#", in the
      // same order, so each description lines up by index with its value in the ListCheck.
      String[] schemeDescriptions = FlStringUtil.prepend("#", knownSchemes);
      schemeDescriptions[schemeDescriptions.length - 1] = "Custom";
      schemeCheck = new ListCheck(knownSchemes, schemeDescriptions);
   }

   /**
    * Source of every default and check used below; it stays null until setValues is called.
    */
   protected com.zentaria.application.util.ArgumentValues values = null;

   public AbstractArgumentDialog(String title, String dialogName,
                                 CsButtonPanel.OkCancelType okCancelGrp)
   {
      super(title, dialogName, okCancelGrp);
   }

   public void setValues(com.zentaria.application.util.ArgumentValues values)
   { this.values = values; }

   /**
    * Adds one labelled table for each matrix kind named in the target's allowed names
    * (stringmatrix, integermatrix, realmatrix, boolmatrix). Each is seeded from the matching
    * matrix in values, with move-row support enabled.
    */
   protected void registerMatrixArguments(ArgumentSpec spec)
   {
      // A fixed-width matrix must agree with the stored data. In vector mode the width follows the
      // data instead, so a mismatch is allowed.
      if (values.getColumnCount() != spec.columnCount &&
            !spec.vectorMode)
         throw new RuntimeException("Number of columns differ between values and dialog.");

      String[] allowedMatrices = spec.target.getNames();

      if (ActionUtils.contains(allowedMatrices, "stringmatrix"))
      {
         MatrixProp stringMatrix = new StringMatrixProp("stringmatrix",
               values.getDescription(), values.getStringMatrix(),
               spec.columnCount,
               MatrixOptions.defaults());
         addMatrixProperty(spec, stringMatrix.getName(), stringMatrix, true);
      }
      if (ActionUtils.contains(allowedMatrices, "integermatrix"))
      {
         // The integer matrix is created with "0" as its element default and filled afterwards
         // with set, unlike the string matrices, which take their data in the constructor.
         MatrixProp intMatrix = new com.zentaria.nativeutil.properties.IntMatrixProp("integermatrix",
               values.getDescription(),
               spec.columnCount, "0", MatrixOptions.defaults());
         intMatrix.set(values.getIntMatrix());
         addMatrixProperty(spec, intMatrix.getName(), intMatrix, true);
      }
      if (ActionUtils.contains(allowedMatrices, "realmatrix"))
      {
         // Real values are passed as strings converted by FlStringUtil.valueOf, and the property
         // is then annotated as numeric.
         MatrixProp realMatrix = new com.zentaria.nativeutil.properties.DoubleMatrixProp("realmatrix",
               values.getDescription(),
               spec.columnCount, FlStringUtil.valueOf(values.getDoubleMatrix()), MatrixOptions.defaults());
         realMatrix.annotate().setNumeric();
         addMatrixProperty(spec, realMatrix.getName(), realMatrix, true);
      }
      if (ActionUtils.contains(allowedMatrices, "boolmatrix"))
      {
         MatrixProp boolMatrix = new StringMatrixProp("boolmatrix",
               values.getDescription(),
               values.getBoolMatrix(),
               spec.columnCount,
               MatrixOptions.defaults());
         addMatrixProperty(spec, boolMatrix.getName(), boolMatrix, true);
      }
   }

   /**
    * Single-column counterpart of registerMatrixArguments. Each of stringarray, integerarray,
    * realarray and boolarray present in the target's names adds a labelled one-column table seeded
    * from the matching array in values.
    */
   protected void registerArrayArguments(DescribedProperty target) {
      String[] allowedMatrices = target.getNames();

      if (ActionUtils.contains(allowedMatrices, "stringarray"))
      {
         Property stringMatrix = new StringArrayProp("stringarray",
               values.getDescription(), values.getStringArray());
         addArrayProperty(target, stringMatrix.getName(), stringMatrix);
      }
      if (ActionUtils.contains(allowedMatrices, "integerarray"))
      {
         Property intMatrix = new com.zentaria.nativeutil.properties.IntArrayProp("integerarray",
               values.getDescription(), values.getIntArray());
         addArrayProperty(target, intMatrix.getName(), intMatrix);
      }
      if (ActionUtils.contains(allowedMatrices, "realarray"))
      {
         Property realMatrix = new com.zentaria.nativeutil.properties.DoubleArrayProp("realarray",
               values.getDescription(),
               values.getDoubleArray());
         realMatrix.annotate().setNumeric();
         addArrayProperty(target, realMatrix.getName(), realMatrix);
      }
      if (ActionUtils.contains(allowedMatrices, "boolarray"))
      {
         Property boolMatrix = new StringArrayProp("boolarray",
               values.getDescription(), values.getBoolArray());
         addArrayProperty(target, boolMatrix.getName(), boolMatrix);
      }
   }

   /**
    * Registers one editor per scalar kind named in the target's names, each seeded with the
    * current value. The string, integer and real fields are made wide; the boolean keeps its
    * default size.
    */
   protected void registerScalarArguments(DescribedProperty  target) {
      String[] allowedScalars = target.getNames();
      if (ActionUtils.contains(allowedScalars, "string")) {
         Property stringProp = new PropString("string", values.getDescription(), values.getString());
         stringProp.annotate().setWidgetSize(IAnnotation.WidgetSize.WIDE);
         target.registerProp(stringProp.getName(), stringProp);
      }
      if (ActionUtils.contains(allowedScalars, "integer")) {
         Property integerProp = new IntProp("integer", values.getDescription(), values.getInt());
         integerProp.annotate().setWidgetSize(IAnnotation.WidgetSize.WIDE);
         target.registerProp(integerProp.getName(), integerProp);
      }
      if (ActionUtils.contains(allowedScalars, "real")) {
         Property realProp = new com.zentaria.nativeutil.properties.DoubleProp("real", values.getDescription(), values.getDouble());
         realProp.annotate().setWidgetSize(IAnnotation.WidgetSize.WIDE).setNumeric();
         target.registerProp(realProp.getName(), realProp);
      }
      if (ActionUtils.contains(allowedScalars, "bool")) {
         Property boolProp = new BooleanProp("bool", values.getDescription(), values.getBoolean(), true);
         target.registerProp(boolProp.getName(), boolProp);
      }
   }

   /**
    * Creates a single wide combobox named "list" whose choices come from the values' check and
    * whose initial selection is the stored string.
    */
   protected void addListArgument(PropSet target, ArgumentType type)
   {
      ValueCheck check = values.getCheck();
      PropString listProp = new PropString("list", values.getDescription(),
            values.getString(),
            check);
      listProp.annotate().setWidgetType(IAnnotation.WidgetType.COMBOBOX);
      listProp.annotate().setWidgetSize(IAnnotation.WidgetSize.WIDE);
      target.registerProp(listProp);
   }

   /**
    * Builds a "scheme" combobox with one sub-property per scheme: an embedded-file combobox, an
    * upload-file combobox, or a free filename field for every other scheme. The stored string is
    * split into scheme and path to pick the initial choice, and the path is added to both file
    * lists so it is selectable.
    */
   protected void addFileArguments(PropSet target)
   {
      String defaultFile = values.getString();
      ValueCheck check = values.getCheck();
      String[] mcaScheme = check.getAllowedValues();
      String[] mcaDesc   = check.getDescriptions();
      // Values and descriptions are paired by index below, so unequal lengths are rejected before
      // any list is built.
      if (mcaScheme.length != mcaDesc.length)
         throw new IllegalArgumentException("Different number of values and descriptions");

      List<String> embedList = new ArrayList<>();
      List<String> uploadList = new ArrayList<>();
      List<String> embedDescList = new ArrayList<>();
      List<String> uploadDescList = new ArrayList<>();

      for (int i=0; i < mcaScheme.length; ++i)
         if (mcaScheme[i].startsWith("embedded:///")) {
            embedList.add(mcaScheme[i]);
            embedDescList.add(mcaDesc[i]);
         }
         else if (mcaScheme[i].startsWith("upload:///")) {
            uploadList.add(mcaScheme[i]);
            uploadDescList.add(mcaDesc[i]);
         }

      // Split the default file into a known scheme and a path; unknown schemes become "none"
      String schemeDetected;
      try {
         URI defaultURI = new URI(defaultFile);
         schemeDetected = defaultURI.getScheme();
         if (schemeDetected == null) {
            String path = defaultFile.startsWith("/") ? defaultFile : "/" + defaultFile;
            defaultURI = new URI("embedded", "", path, null);
            schemeDetected = defaultURI.getScheme() + "://" + "/";
         }
         else
            schemeDetected += "://" + "/";
         String authority = defaultURI.getAuthority();
         String filePath = defaultURI.getPath();

         if (authority != null && authority.length() > 0 ||
               !ActionUtils.contains(knownSchemes, schemeDetected)) {
            schemeDetected = "none";
         } else if (filePath.startsWith("/")) {
            defaultFile = filePath.substring(1);
         } else
            defaultFile = filePath;

      } catch(URISyntaxException e) {
         // A string the URI parser rejects also falls back to "none", with defaultFile unchanged.
         schemeDetected = "none";
      }

      // The default is appended, with a "#"-prefixed description, only when absent. This keeps the
      // initial selections below among the choices without duplicating an allowed entry.
      if (!embedList.contains("embedded://" + "/" + defaultFile)) {
         embedList.add("embedded://" + "/" + defaultFile);
         embedDescList.add("#" + defaultFile);
      }
      if (!uploadList.contains("upload://" + "/" + defaultFile)) {
         uploadList.add("upload://" + "/" + defaultFile);
         uploadDescList.add("#" + defaultFile);
      }
      ListCheck embedCheck = new ListCheck(embedList.toArray(new String[0]),
            embedDescList.toArray(new String[0]));
      ListCheck uploadCheck = new ListCheck(uploadList.toArray(new String[0]),
            uploadDescList.toArray(new String[0]));

      // The combobox is validated by the shared schemeCheck, and its initial value is the detected
      // scheme or "none".
      DescribedProperty combo = new DescribedProperty("scheme",
            "File_scheme",
            schemeDetected,
            schemeCheck);

      PropString embedListProp = new PropString("embeddedlist",
            values.getDescription(),
            "embedded://" + "/" + defaultFile,
            embedCheck);
      embedListProp.annotate().setWidgetType(IAnnotation.WidgetType.COMBOBOX);
      embedListProp.annotate().setWidgetSize(IAnnotation.WidgetSize.WIDE);
      PropString uploadListProp = new PropString("uploadlist",
            values.getDescription(),
            "upload://" + "/" + defaultFile,
            uploadCheck);
      uploadListProp.annotate().setWidgetType(IAnnotation.WidgetType.COMBOBOX);
      uploadListProp.annotate().setWidgetSize(IAnnotation.WidgetSize.WIDE);
      PropString fileProp = new PropString(
            "filename", "Filename", defaultFile);
      fileProp.annotate().setWidgetSize(IAnnotation.WidgetSize.WIDE).setIndent(1);

      // Every known scheme gets a sub-property keyed by its own string. The common, user, temp and
      // none schemes all share one filename field instance.
      for (String scheme : knownSchemes)
         if ("embedded:///".equals(scheme))
            combo.registerProp(scheme, embedListProp);
         else if ("upload:///".equals(scheme))
            combo.registerProp(scheme, uploadListProp);
         else
            combo.registerProp(scheme, fileProp);
      target.registerProp(combo);
   }

   /**
    * Registers only a string matrix, whatever names the target allows, and without move-row
    * support.
    */
   protected void registerStringMatrixArgument(ArgumentSpec spec)
   {
      MatrixProp stringMatrix = new StringMatrixProp(
            "stringmatrix", values.getDescription(),
            values.getStringMatrix(),
            spec.columnCount,
            MatrixOptions.defaults());
      addMatrixProperty(spec, stringMatrix.getName(), stringMatrix, false);
   }

   /**
    * Registers a label carrying the property's description under propName, then the matrix itself
    * under the same name. The matrix gets a 250-high table whose header, cell and new-row
    * behaviour all come from one MatrixTableInfo.
    */
   private void addMatrixProperty(final ArgumentSpec spec, String propName, final MatrixProp property, boolean needMoveRow)
   {
      Property matrixLabel = new PropString(propName + "label",
            property.getDescription(), "");
      matrixLabel.annotate().setWidgetType(IAnnotation.WidgetType.LABEL);
      spec.target.registerProp(propName, matrixLabel);

      MatrixTableInfo info =
         new MatrixTableInfo(property, values, spec);
      TableInfo matrixTableInfo = new TableInfo(new String[0]);
      matrixTableInfo.setHeight(250);
      matrixTableInfo.setHeaderInfo(info);
      matrixTableInfo.setCellInfo(info, needMoveRow);
      matrixTableInfo.setNewRowInfo(info);

      // Flagged specs get edit, file and move buttons; others get row, clear and file buttons.
      if (spec.flagged)
         matrixTableInfo.addEditButtons().addFileButtons().setMoveButtons(true);
      else
         matrixTableInfo.addRowButtons().addClearButton().addFileButtons();

      // In vector mode columns can be added and resized, and every change to the property calls
      // readValues. The value adapter reports a matrix whose first row is empty, such as {{}}, as
      // having no rows.
      if (spec.vectorMode)
      {
         matrixTableInfo.setColumnsEditable(true);
         matrixTableInfo.setColumnsResizable(true);
         property.addSideEffect(v -> {
            readValues();
         });

         property.annotate().setValueAdapter(new PropAnnotationInfo.ValueAdapter() {
            @Override
            public String[][] getStringMatrix(PropertyBinding entity)
            {
               String[][] strmat = entity.getStringMatrix();
               if (strmat != null && strmat.length > 0 && strmat[0].length == 0)
                  return new String[0][];
               else
                  return strmat;
            }

            @Override
            public String[] getStringArray(PropertyBinding entity)
            { return entity.getStringArray(); }
         });
      }

      property.annotate().setTableInfo(matrixTableInfo);
      spec.target.registerProp(propName, property);
   }

   /**
    * Registers a description label first, then the property under the same name. The property gets
    * a 150-high table whose single editable column is bound to it by name.
    */
   private void addArrayProperty(DescribedProperty spec, String propName, Property property)
   {
      Property arrayLabel = new PropString(propName + "label",
            property.getDescription(), "");
      arrayLabel.annotate().setWidgetType(IAnnotation.WidgetType.LABEL);
      spec.registerProp(propName, arrayLabel);

      TableInfo tableInfo = new TableInfo(new String[] { null});
      boolean isBoolArray = "boolarray".equals(propName);
      // Boolean arrays use a 40-wide checkbox column; other arrays use a 200-wide text column.
      tableInfo.setColumnWidths(new int[] { (isBoolArray) ? 40 : 200})
            .setHeight(150)
            .setEditable(new boolean[] { true})
            .setBooleanColumns(new boolean[] { isBoolArray});
      // New boolean rows start as "on" or "off" from the values' boolean default and use row
      // buttons, while other arrays use edit buttons. Both kinds then get clear and file buttons.
      if (isBoolArray) {
         tableInfo.setNewRowInfo(new TableInfo.NewRowInfo() {

            @Override
            public String[] getNewTableRow()
            { return new String[] { values.getBoolDefault() ? "on" : "off" }; }

         });
         tableInfo.addRowButtons();
      }
      else
         tableInfo.addEditButtons();
      tableInfo.setPropertyColumns(property.getName(), new int[] { 0} )
      .addClearButton()
      .addFileButtons();
      property.annotate().setTableInfo(tableInfo);
      spec.registerProp(propName, property);
   }

   /**
    * Supplies header texts, column widths, cell flags and default rows from the matrix property
    * and its spec. Boolean matrices are recognised by the property name "boolmatrix" and get
    * checkbox columns with "on"/"off" defaults.
    */
   private static class MatrixTableInfo
   implements TableInfo.CellInfo, TableInfo.HeaderInfo, TableInfo.NewRowInfo
   {
      MatrixTableInfo(MatrixProp property, ArgumentValues values, ArgumentSpec spec)
      {
         this.property = property;
         this.values   = values;
         this.spec = spec;
      }

      @Override
      public String getDefaultValue()
      {
         if (isBoolMatrix())
            return values.getBoolDefault() ? "on" : "off";
         else
            return values.getElemDefault();
      }

      @Override
      public String getColumnTooltip(int row)             { return null; }
      @Override
      public boolean isColumnEditable(int row)            { return true; }
      @Override
      public boolean isColumnVisible(int row)            { return true; }
      @Override
      public boolean isColumnSortable(int row)            { return false; }
      @Override
      public boolean isColumnAddable(int row)            { return this.spec.vectorMode; }
      @Override
      public boolean isColumnFiltered(int row)      { return false; }
      @Override
      public PropAnnotationInfo.CellEditor getCellEditor(int row)    { return null; }
      @Override
      public boolean isUnitColumn(int row)      { return false; }
      @Override
      public boolean isFileColumn(int row)      { return false; }
      @Override
      public boolean isColumnResizable(int row)      { return true; }
      /**
       * The index argument selects a column. A flagged two-column table uses 75 for the first
       * column and 100 for the second. Vector mode uses 35 for booleans and 75 otherwise. Any
       * other table splits 1000 across its columns, capped at 200, so 4 columns get 200 each and 8
       * get 125.
       */
      @Override
      public int getColumnWidth(int row)
      {
         if (this.spec.flagged && this.spec.columnCount == 2)
            return (row == 0) ? 75 : 100;
         else if (this.spec.vectorMode)
            return isBoolMatrix() ? 35 : 75;
         else
            return isBoolMatrix() ? 35 : Math.min(200, 1000 / property.getColumnCount());
      }


      @Override
      public int getMinRowCount()            { return 1; }

      @Override
      public boolean isCheckBoxColumn(int column)
      { return isBoolMatrix(); }
      @Override
      public boolean isComboColumn(int column) { return false; }

      /**
       * Flagged two-column tables are titled Value and Display_name. Vector-mode tables number
       * their columns from 1, except a single column, which gets an empty header. Other tables get
       * columnCount null headers.
       */
      @Override
      public String[] getHeaders()
      {
         if (this.spec.flagged && this.spec.columnCount == 2)
            return new String[] { "Value", "Display_name"};
         else if (this.spec.vectorMode)
         {
            int rows = rowCount();
            if (rows == 1)
               return new String[] { "" };

            String[] result = new String[rows];
            for (int i = 0; i < result.length; i++)
               result[i] = Integer.toString((i + 1));

            return result;
         }
         else
            return new String[this.spec.columnCount];
      }

      /**
       * Fills a row of rowCount cells with the default for the matrix kind. Booleans get "on" or
       * "off", integer and real matrices get the int or double element default, and others get the
       * string element default.
       */
      @Override
      public String[] getNewTableRow()
      {
         String[] result = new String[rowCount()];
         if (isBoolMatrix())
            Arrays.fill(result, values.getBoolDefault() ? "on" : "off");
         else
            switch (property.getType())
            {
            case INT_MATRIX:
               Arrays.fill(result, String.valueOf(values.getIntElemDefault()));
               break;
            case DOUBLE_MATRIX:
               Arrays.fill(result, String.valueOf(values.getDoubleElemDefault()));
               break;
            default:
               Arrays.fill(result, values.getElemDefault());
               break;
            }

         return result;
      }

      /**
       * Cell count for headers and new rows. Outside vector mode it is the spec's fixed
       * columnCount. In vector mode it also resets the property's column count to the first stored
       * row's length, at least 1, so a first row of 3 cells gives 3 and an empty first row gives
       * 1.
       */
      private int rowCount()
      {
         if (!this.spec.vectorMode)
            return this.spec.columnCount;

         int result = property.getColumnCount();
         if (property.getStringMatrix().length > 0) // Match the first row, at least one column
         {
            property.setColumnCount(Math.max(property.getStringMatrix()[0].length, 1));
            result = property.getColumnCount();
         }

         return result;
      }

      private boolean isBoolMatrix()
      { return property.getName().equals("boolmatrix"); }

      private final MatrixProp property;
      private final ArgumentValues values;
      private final ArgumentSpec spec;
   }

}
