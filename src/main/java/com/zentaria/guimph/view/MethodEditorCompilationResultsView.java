/*
 * Shows the method editor's compilation errors and warnings as a sortable table below a row of
 * error and warning counts. createContentPanel builds the count labels first and places the table
 * one row below them. updateTable then refills the table from a map of feature tags to problem
 * lists, turning each problem's start offset into a line number within the method's code. Each
 * table row has a matching item at the same index in entries and ranges. These are the same list
 * objects given to the click handler, so they are cleared in place rather than replaced.
 */
package com.zentaria.guimph.view;

import com.zentaria.design.util.PropFeatureUtil;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.IEditorDesktop;
import com.zentaria.guimph.views.MethodEditorHost;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.util.CompilationResult;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.util.classes.StringStringPair;
import com.zentaria.util.classes.TextRange;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.methods.TableUtil;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsImageColumn;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTextColumn;
import com.zentaria.widgets.actions.CsActionInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MethodEditorCompilationResultsView extends AbstractView {
   public static final String ID = "method_editor_compilation_results_view";
   public static final String toggleActionTag = "toggle_compilation_results";
   /**
    * Kept parallel to ranges and to the table rows, so the item at index i belongs to row i; each
    * item holds the feature tag with a null second value.
    */
   private List<StringStringPair> entries = new ArrayList();
   private List<TextRange> ranges = new ArrayList();
   private CsTable table;
   private static final String WARNING_ICON = "app_compilation_warning.png";
   private static final String ERROR_ICON = "app_compilation_error.png";
   private CsLabel errorLabel;
   private CsLabel warningLabel;

   public MethodEditorCompilationResultsView() {
      super("method_editor_compilation_results_view");
      this.setWindowDescription("Errors_and_warnings");
   }

   @Override
   public String getContainerTag() {
      return this.getTag();
   }

   protected CsContentPanel createContentPanel() {
      CsContentPanel panel = new CsContentPanel("main");
      // addCountLabels fills row 0 with the label panel and returns 1, so the table is added in
      // row 1, below the counts.
      int yOffset = this.addCountLabels(panel);
      panel.setHorizontalGap(3);
      panel.setVerticalGap(3);
      CsTable table = new CsTable("results");
      // The handler only stores the last column and order the table reports, and it always reports
      // the table as sorted.
      table.setSortedColumnHandler(new CsTable.ISortedColumnHandler() {
         private int sortColumn;
         private TableUtil.TableSortingOrder sortOrder;

         public boolean isSorted() {
            return true;
         }

         public void setSortedColumn(int sortColumn, TableUtil.TableSortingOrder sortOrder) {
            this.sortColumn = sortColumn;
            this.sortOrder = sortOrder;
         }

         public TableUtil.TableSortingOrder getSortingOrder() {
            return this.sortOrder;
         }

         public int getSortedColumn() {
            return this.sortColumn;
         }
      });
      table.enableSorting();
      table.setTableId("MethodEditorResultsTable");
      this.addColumns(table);
      // The click handler gets the entries and ranges lists that updateTable fills, so a clicked
      // row can be matched to its feature tag and text range by index.
      table.setClickHandler(new SearchResultsClickHandler((MphDesktopWindow)this.getDesktop(), this.entries, this.ranges));
      table.setMultiSelection(false);
      this.table = table;
      panel.add(table, yOffset, 0);
      return panel;
   }

   @Override
   public void preShow() {
      super.preShow();
      // The toggle action is selected while the view is shown, and dispose clears it again, so the
      // toggle stays in step with the view.
      if("toggle_compilation_results" != null) {
         this.getDesktop().getActionManager().getAction(new CsActionInfo("toggle_compilation_results")).setSelected(true);
      }

   }

   @Override
   public void dispose() {
      super.dispose();
      if("toggle_compilation_results" != null) {
         this.getDesktop().getActionManager().getAction(new CsActionInfo("toggle_compilation_results")).setSelected(false);
      }

   }

   /**
    * updateTable reads each problem's range through this method both to find its line and to store
    * it in ranges, so an override changes both.
    */
   public TextRange getRange(CompilationResult.CompilationProblem problem) {
      return problem.range;
   }

   /**
    * Returns cells in the column order set by addColumns. Any problem type other than ERROR gets
    * the warning icon. When the problem lies outside the method's own code, the line cell shows
    * "--" instead of the number.
    */
   public String[] getRow(CompilationResult.CompilationProblem problem, PropFeature feature, boolean inMainFeature, String line, int lineNumber) {
      String icon = problem.type == CompilationResult.ProblemType.ERROR?"app_compilation_error.png":"app_compilation_warning.png";
      String lineInfo;
      if(!inMainFeature) {
         lineInfo = "--";
      } else {
         lineInfo = String.valueOf(lineNumber);
      }

      String locInfo = PropFeatureUtil.getDisplayPath(feature, PropFeatureUtil.DisplayPathType.FULL);
      return new String[]{icon, locInfo, lineInfo, problem.message};
   }

   public void addColumns(CsTable table) {
      new CsImageColumn(table, "", 16);
      new CsTextColumn(table, "Method[code]", 100, false);
      new CsTextColumn(table, "Line", 50, false);
      new CsTextColumn(table, "Message", 300, false);
   }

   /**
    * Rebuilds the table on each call. Feature tags are split on "/" and looked up starting at path
    * index 1, so the first segment is skipped. Empty problem lists add no rows, but the whole map
    * still goes to updateProblemCounts.
    */
   public void updateTable(Map<String, List<CompilationResult.CompilationProblem>> problems) {
      this.table.clearRows();
      this.entries.clear();
      this.ranges.clear();
      MethodEditorHost host = (MethodEditorHost)((IEditorDesktop)this.getDesktop()).getEditorHelper(IEditorDesktop.EditorType.METHOD);
      Model model = host.getModel();
      Iterator<Map.Entry<String, List<CompilationResult.CompilationProblem>>> iter = problems.entrySet().iterator();

      int currentOffset;
      int lineNumber;
      while(iter.hasNext()) {
         Map.Entry<String, List<CompilationResult.CompilationProblem>> entry = iter.next();
         if(!((List)entry.getValue()).isEmpty()) {
            String featureTag = (String)entry.getKey();
            String[] path = featureTag.split("/");
            PropFeature feature = (PropFeature)ModelEntityUtil.findEntity(null, model, path, 1);
            TextRange featureRange = host.getCodeRange(feature);
            String featureText = host.getSourceText(feature);
            // Line numbers are reported relative to the start of the method's own code range
            int lineOffset;
            boolean caseInFeature = false;
            if(!host.isFullSource(feature)) {
               currentOffset = featureRange.start;
               lineOffset = FlStringUtil.countOccurrences(featureText.substring(0, currentOffset), '\n');
            } else {
               lineOffset = 0;
               caseInFeature = true;
            }

            // The reader and counters are reset for each feature but not for each problem, so
            // reading only moves forward. Each problem gets its own line only when a list is in
            // ascending start order.
            currentOffset = 0;
            lineNumber = 0;
            BufferedReader reader = new BufferedReader(new StringReader(featureText));
            String line = null;
            Iterator iter2 = ((List)entry.getValue()).iterator();

            while(iter2.hasNext()) {
               CompilationResult.CompilationProblem problem = (CompilationResult.CompilationProblem)iter2.next();
               TextRange range = this.getRange(problem);

               try {
                  // Read ahead until the line containing the start of the problem
                  while(currentOffset <= range.start && (line = reader.readLine()) != null) {
                     currentOffset += line.length() + 1;
                     ++lineNumber;
                  }

                  // The entry and range are added before the row, so all three keep the same
                  // index.
                  this.entries.add(new StringStringPair(featureTag, null));
                  this.ranges.add(range);
                  boolean inMainFeature = false;
                  if(caseInFeature) {
                     inMainFeature = true;
                  } else if(range.start >= featureRange.start && range.end <= featureRange.end) {
                     inMainFeature = true;
                  }

                  this.table.addRow(this.getRow(problem, feature, inMainFeature, line, lineNumber - lineOffset));
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }
      }

      this.updateProblemCounts(problems);
   }

   /**
    * Row 0 holds an icon and a count label for errors in columns 0 and 1, and for warnings in
    * columns 2 and 3, both starting at zero. The return value is the number of rows used.
    */
   private int addCountLabels(CsContentPanel panel) {
      CsGridPanel labelPanel = new CsGridPanel("label_panel", null);
      labelPanel.removeBorder();
      labelPanel.fillHorizontally();
      CsLabel errorIconLabel = new CsLabel(new CsIcon("app_compilation_error.png"));
      this.errorLabel = new CsLabel("error_label", "Errors_X#0");
      labelPanel.add(errorIconLabel, 0, 0);
      labelPanel.add(this.errorLabel, 0, 1);
      CsLabel warningIconLabel = new CsLabel(new CsIcon("app_compilation_warning.png"));
      this.warningLabel = new CsLabel("warning_label", "Warnings_X#0");
      labelPanel.add(warningIconLabel, 0, 2);
      labelPanel.add(this.warningLabel, 0, 3);
      panel.fillHorizontally();
      panel.add(labelPanel, 0, 0);
      return 1;
   }

   /**
    * Counts across all lists and ignores types that are neither ERROR nor WARNING. A count of
    * exactly 1 uses the singular key. Any other count, including 0, is appended after "#" to the
    * plural key, as in "Errors_X#3".
    */
   protected void updateProblemCounts(Map<String, List<CompilationResult.CompilationProblem>> problems) {
      int errors = 0;
      int warnings = 0;
      Iterator iter = problems.values().iterator();

      while(iter.hasNext()) {
         List list = (List)iter.next();
         Iterator iter2 = list.iterator();

         while(iter2.hasNext()) {
            CompilationResult.CompilationProblem problem = (CompilationResult.CompilationProblem)iter2.next();
            if(problem.type == CompilationResult.ProblemType.ERROR) {
               ++errors;
            } else if(problem.type == CompilationResult.ProblemType.WARNING) {
               ++warnings;
            }
         }
      }

      String errorText;
      if(errors == 1) {
         errorText = "Error_1";
      } else {
         errorText = "Errors_X#" + errors;
      }

      this.errorLabel.setText(errorText);
      String warningText;
      if(warnings == 1) {
         warningText = "Warning_1";
      } else {
         warningText = "Warnings_X#" + warnings;
      }

      this.warningLabel.setText(warningText);
   }
}
