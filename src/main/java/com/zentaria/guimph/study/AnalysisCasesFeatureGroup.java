/*
 * Shows, for one study step, whether the step solves for each physics interface and, optionally,
 * each multiphysics coupling, and lets the user switch it. setProperties takes the step from the
 * property source and fills the tables. Each state is shown as "on" or "off", and a list mapping
 * each row to its tag is kept per table. One listener serves both tables. It turns an edit of
 * column 2 back into a tag through those lists and runs the switch as a ModelCommand on the
 * window's command stack. clearProperties drops the step, and later edits are ignored until the
 * next setProperties.
 */
package com.zentaria.guimph.study;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.modnav.ModelNavHelper;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.events.CsTableAdapter;
import com.zentaria.widgets.events.CsTableChangeEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "Physics and variables selection" section of a study step: one table row per physics
 * interface and, when the step has "activateCoupling", per multiphysics coupling of the model. The
 * Solve column (2) shows and switches whether the step solves for that entry; each switch runs
 * through the window's command stack.
 */
public class AnalysisCasesFeatureGroup extends FeatureGroup {

  /**
   * Serves as the group's id and as the id of the panel built for it, so the two always match.
   */
  private static final String ID = "analysis_cases";
  private static final String TITLE = "Physics_and_variables_selection";

  private final DesktopWindow desktop;
  private final CsTable physicsTable;
  private final CsTable couplingTable;
  /**
   * Fixed when the group is built. It decides both whether the coupling table is visible and
   * whether fillTables fills it at all.
   */
  private final boolean hasCouplings;
  private StudyFeature feature;
  /**
   * Row index to tag, from the latest fill of each table.
   */
  private List<String> physicsTags = new ArrayList<>();
  /**
   * Stays empty while hasCouplings is false, because fillTables never refills it then.
   */
  private List<String> couplingTags = new ArrayList<>();

  public AnalysisCasesFeatureGroup(DesktopWindow desktop, PropSet propSet) {
    // Java runs no statement before super(...), so the panel is built in this argument and handed
    // on. The private constructor can then pass it to the superclass and also take its two tables
    // from it.
    this(desktop, propSet, ModelNavHelper.createSelectedPanel(ID, true, null));
  }

  private AnalysisCasesFeatureGroup(DesktopWindow desktop, PropSet propSet, CsGridPanel panel) {
    super(ID, TITLE, panel, true, true);
    this.desktop = desktop;
    this.hasCouplings = FlStringUtil.contains(propSet.getAllNames(), "activateCoupling");
    // A single listener serves both tables; it tells them apart by the widget tag of each event.
    ActivationListener listener = new ActivationListener();
    physicsTable = panel.getTable("addedinterfacestable");
    physicsTable.addTableListener(listener);
    couplingTable = panel.getTable("addedcouplingstable");
    couplingTable.addTableListener(listener);
    couplingTable.setVisible(hasCouplings);
  }

  @Override
  public void setProperties(PropertySource properties) {
    super.setProperties(properties);
    // The entity of a study step's properties is the step itself.
    Object step = ((SelectionEntityProperty)properties).getEntity();
    // Throws ClassCastException unless the source is a SelectionEntityProperty whose entity is a
    // StudyFeature. The field must be set before fillTables, which reads it.
    feature = (StudyFeature)step;
    fillTables();
  }

  @Override
  public void clearProperties(PropertySource properties) {
    super.clearProperties(properties);
    // With no step, the listener returns at once on any cell change.
    feature = null;
  }

  /**
   * Builds each table's states in model tag order; LinkedHashMap keeps that order for the fill.
   * The list returned by each fill replaces the row-to-tag list the listener reads. Example:
   * physics tags ht and spf with only ht active give {ht=on, spf=off}.
   */
  private void fillTables() {
    Model model = feature.getModel();
    Map<String, String> physicsStates = new LinkedHashMap<>();
    for (String tag : model.physics().tags()) {
      physicsStates.put(tag, feature.activate(tag) ? "on" : "off");
    }
    physicsTags = ModelNavHelper.fillPhysicsTable(physicsTable, model, physicsStates, null);
    if (hasCouplings) {
      Map<String, String> couplingStates = new LinkedHashMap<>();
      for (String tag : model.multiphysics().tags()) {
        couplingStates.put(tag, feature.activate(tag) ? "on" : "off");
      }
      couplingTags = ModelNavHelper.fillCouplingTable(couplingTable, model, couplingStates, null);
    }
  }

  /**
   * Sends each Solve switch through the window's command stack as a ModelCommand rather than
   * calling activate directly.
   */
  private class ActivationListener extends CsTableAdapter {

    @Override
    public void cellValueChanged(CsTableChangeEvent e) {
      // Only the Solve column switches activation, and only while a step is shown.
      if (e.getCell().column != 2 || feature == null) {
        return;
      }
      int row = e.getCell().row;
      // The row indexes the tag list from the latest fill of the edited table. Example: with
      // physics tags [ht, spf], an edit in row 1 of the physics table switches spf.
      final String tag = e.getSourceWidget().getTag().equals(physicsTable.getTag()) ? physicsTags.get(row) : couplingTags.get(row);
      // Any new value other than "on" switches the entry off.
      final boolean active = "on".equals(e.getNewValue());
      // The command keeps this step even if clearProperties or a later setProperties changes the
      // field before the command runs.
      final StudyFeature step = feature;
      ((MphDesktopWindow)desktop).getCommandStack().execute(new ModelCommand(step.getModel()) {
        @Override
        public void execute() {
          step.activate(tag, active);
        }
      });
    }
  }
}
