/*
 * Provides context actions that reassign selected node groups to another list in the model tree by
 * writing one property on each group. Each Type constant fixes the label key, the property name,
 * the value written and the walk direction. doAction walks the selection in that direction, sets
 * the property, keeps each group's expanded state, and finally makes the whole selection the model
 * context. The constructor picks the icon from the constant's name. The action is undoable and
 * returns false for the progress-thread query.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.operations.ICommonFeatureID;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class NodeGroupMoveInAction extends MphContextAction {

   /**
    * Most constants come in plain and _GROUPED pairs that share label, property and value; within
    * a pair only the command name and the icon differ. The GLOBAL, DEFINITIONS and RESULTS
    * families write the type property. The PHYSICS family writes edim and is the only one walked
    * from the top.
    */
   public enum Type {
      GLOBALPARAM("Move_to_parameters", false, "type", "param"),
      GLOBALPARAM_GROUPED("Move_to_parameters", false, "type", "param"),
      GLOBALVARIABLE("Move_to_variables", false, "type", "variable"),
      GLOBALVARIABLE_GROUPED("Move_to_variables", false, "type", "variable"),
      GLOBALFUNC("Move_to_functions", false, "type", "func"),
      GLOBALFUNC_GROUPED("Move_to_functions", false, "type", "func"),
      GLOBALTHERMO("Move_to_thermodynamics", false, "type", "thermo"),
      GLOBALTHERMO_GROUPED("Move_to_thermodynamics", false, "type", "thermo"),
      GLOBALMETHOD("Move_to_method_calls", false, "type", "methodcall"),
      GLOBALMETHOD_GROUPED("Move_to_method_calls", false, "type", "methodcall"),
      GLOBALFORM("Move_to_settings_forms", false, "type", "form"),
      GLOBALFORM_GROUPED("Move_to_settings_forms", false, "type", "form"),
      GLOBALGROUP("Move_to_load_and_constraint_groups", false, "type", "group"),
      GLOBALGROUP_GROUPED("Move_to_load_and_constraint_groups", false, "type", "group"),
      GLOBALGEOMPART("Move_to_geometry_parts", false, "type", "geompart"),
      GLOBALGEOMPART_GROUPED("Move_to_geometry_parts", false, "type", "geompart"),
      GLOBALMESHPART("Move_to_mesh_parts", false, "type", "meshpart"),
      GLOBALMESHPART_GROUPED("Move_to_mesh_parts", false, "type", "meshpart"),
      GLOBALMATERIAL("Move_to_materials", false, "type", "material"),
      GLOBALMATERIAL_GROUPED("Move_to_materials", false, "type", "material"),
      GLOBALXDIM("Move_to_extra_dimensions", false, "type", "extradim"),
      GLOBALXDIM_GROUPED("Move_to_extra_dimensions", false, "type", "extradim"),
      /**
       * The label is built during class initialisation from the sub-list description, lowercased
       * with Locale.ENGLISH and prefixed with Move_to_. GLOBALREDUCED shares GLOBALCONTROLS's
       * label but writes the literal reduced instead of the sub-list's type value.
       */
      GLOBALREDUCED("Move_to_" + ICommonFeatureID.SubListID.GLOBAL_CONTROLS.descr().toLowerCase(Locale.ENGLISH), false, "type", "reduced"),
      GLOBALREDUCED_GROUPED("Move_to_" + ICommonFeatureID.SubListID.GLOBAL_CONTROLS.descr().toLowerCase(Locale.ENGLISH), false, "type", "reduced"),
      /**
       * Where the value comes from nodeGroupTypePropValue, the written value follows the sub-list
       * definition rather than a literal in this file.
       */
      GLOBALVARIABLEUTIL("Move_to_" + ICommonFeatureID.SubListID.VARIABLE_UTILITIES.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.VARIABLE_UTILITIES.nodeGroupTypePropValue()),
      GLOBALVARIABLEUTIL_GROUPED("Move_to_" + ICommonFeatureID.SubListID.VARIABLE_UTILITIES.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.VARIABLE_UTILITIES.nodeGroupTypePropValue()),
      GLOBALCOMMONDEF("Move_to_" + ICommonFeatureID.SubListID.GLOBAL_COMMON_DEFINITIONS.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.GLOBAL_COMMON_DEFINITIONS.nodeGroupTypePropValue()),
      GLOBALCOMMONDEF_GROUPED("Move_to_" + ICommonFeatureID.SubListID.GLOBAL_COMMON_DEFINITIONS.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.GLOBAL_COMMON_DEFINITIONS.nodeGroupTypePropValue()),
      GLOBALCONTROLS("Move_to_" + ICommonFeatureID.SubListID.GLOBAL_CONTROLS.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.GLOBAL_CONTROLS.nodeGroupTypePropValue()),
      GLOBALCONTROLS_GROUPED("Move_to_" + ICommonFeatureID.SubListID.GLOBAL_CONTROLS.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.GLOBAL_CONTROLS.nodeGroupTypePropValue()),
      DEFINITIONSVARIABLE("Move_to_variables", false, "type", "variable"),
      DEFINITIONSVARIABLE_GROUPED("Move_to_variables", false, "type", "variable"),
      DEFINITIONSVARIABLEUTIL("Move_to_" + ICommonFeatureID.SubListID.VARIABLE_UTILITIES.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.VARIABLE_UTILITIES.nodeGroupTypePropValue()),
      DEFINITIONSVARIABLEUTIL_GROUPED("Move_to_" + ICommonFeatureID.SubListID.VARIABLE_UTILITIES.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.VARIABLE_UTILITIES.nodeGroupTypePropValue()),
      DEFINITIONSMASSPROP("Move_to_" + ICommonFeatureID.SubListID.VARIABLE_UTILITIES.descr().toLowerCase(Locale.ENGLISH), false, "type", "massprop"),
      DEFINITIONSMASSPROP_GROUPED("Move_to_" + ICommonFeatureID.SubListID.VARIABLE_UTILITIES.descr().toLowerCase(Locale.ENGLISH), false, "type", "massprop"),
      DEFINITIONSVIEWS("Move_to_views", false, "type", "view"),
      DEFINITIONSVIEWS_GROUPED("Move_to_views", false, "type", "view"),
      DEFINITIONSFUNC("Move_to_functions", false, "type", "func"),
      DEFINITIONSFUNC_GROUPED("Move_to_functions", false, "type", "func"),
      DEFINITIONSPROBE("Move_to_probes", false, "type", "probe"),
      DEFINITIONSPROBE_GROUPED("Move_to_probes", false, "type", "probe"),
      DEFINITIONSCPL("Move_to_nonlocal_couplings", false, "type", "cpl"),
      DEFINITIONSCPL_GROUPED("Move_to_nonlocal_couplings", false, "type", "cpl"),
      DEFINITIONSSELECTION("Move_to_selections", false, "type", "selection"),
      DEFINITIONSSELECTION_GROUPED("Move_to_selections", false, "type", "selection"),
      DEFINITIONSPAIR("Move_to_pairs", false, "type", "pair"),
      DEFINITIONSPAIR_GROUPED("Move_to_pairs", false, "type", "pair"),
      DEFINITIONSCOORDSYS("Move_to_coordinate_systems", false, "type", "coordsys"),
      DEFINITIONSCOORDSYS_GROUPED("Move_to_coordinate_systems", false, "type", "coordsys"),
      DEFINITIONSXDIM("Move_to_extra_dimensions", false, "type", "extradim"),
      DEFINITIONSXDIM_GROUPED("Move_to_extra_dimensions", false, "type", "extradim"),
      DEFINITIONSALE("Move_to_" + ICommonFeatureID.SubListID.MOVING_MESH.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.MOVING_MESH.nodeGroupTypePropValue()),
      DEFINITIONSALE_GROUPED("Move_to_" + ICommonFeatureID.SubListID.MOVING_MESH.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.MOVING_MESH.nodeGroupTypePropValue()),
      DEFINITIONSDEFGEOM("Move_to_" + ICommonFeatureID.SubListID.DEFORMED_GEOMETRY.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.DEFORMED_GEOMETRY.nodeGroupTypePropValue()),
      DEFINITIONSDEFGEOM_GROUPED("Move_to_" + ICommonFeatureID.SubListID.DEFORMED_GEOMETRY.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.DEFORMED_GEOMETRY.nodeGroupTypePropValue()),
      DEFINITIONSCOMMONDEF("Move_to_"+ ICommonFeatureID.SubListID.COMMON_DEFINITIONS.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.COMMON_DEFINITIONS.nodeGroupTypePropValue()),
      DEFINITIONSCOMMONDEF_GROUPED("Move_to_" + ICommonFeatureID.SubListID.COMMON_DEFINITIONS.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.COMMON_DEFINITIONS.nodeGroupTypePropValue()),
      DEFINITIONSMULTIDEF("Move_to_" + ICommonFeatureID.SubListID.MULTIPHYSICS_DEFINITIONS.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.MULTIPHYSICS_DEFINITIONS.nodeGroupTypePropValue()),
      DEFINITIONSMULTIDEF_GROUPED("Move_to_" + ICommonFeatureID.SubListID.MULTIPHYSICS_DEFINITIONS.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.MULTIPHYSICS_DEFINITIONS.nodeGroupTypePropValue()),
      DEFINITIONSDOMPROP("Move_to_" + ICommonFeatureID.SubListID.DOMAIN_PROPERTIES.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.DOMAIN_PROPERTIES.nodeGroupTypePropValue()),
      DEFINITIONSDOMPROP_GROUPED("Move_to_" + ICommonFeatureID.SubListID.DOMAIN_PROPERTIES.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.DOMAIN_PROPERTIES.nodeGroupTypePropValue()),
      DEFINITIONSCONTROLS("Move_to_" + ICommonFeatureID.SubListID.CONTROLS.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.CONTROLS.nodeGroupTypePropValue()),
      DEFINITIONSCONTROLS_GROUPED("Move_to_" + ICommonFeatureID.SubListID.CONTROLS.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.CONTROLS.nodeGroupTypePropValue()),
      DEFINITIONSTOPOPT("Move_to_" + ICommonFeatureID.SubListID.TOPOLOGY_OPTIMIZATION.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.TOPOLOGY_OPTIMIZATION.nodeGroupTypePropValue()),
      DEFINITIONSTOPOPT_GROUPED("Move_to_" + ICommonFeatureID.SubListID.TOPOLOGY_OPTIMIZATION.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.TOPOLOGY_OPTIMIZATION.nodeGroupTypePropValue()),
      DEFINITIONSSHAPEOPT("Move_to_" + ICommonFeatureID.SubListID.SHAPE_OPTIMIZATION.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.SHAPE_OPTIMIZATION.nodeGroupTypePropValue()),
      DEFINITIONSSHAPEOPT_GROUPED("Move_to_" + ICommonFeatureID.SubListID.SHAPE_OPTIMIZATION.descr().toLowerCase(Locale.ENGLISH), false, "type", ICommonFeatureID.SubListID.SHAPE_OPTIMIZATION.nodeGroupTypePropValue()),
      /**
       * PHYSICS constants set edim instead of type; for example, PHYSICSBND writes boundary. They
       * have no _GROUPED variants, so they always get movein.png.
       */
      PHYSICSDOMAIN("Move_to_domains", true, "edim", "domain"),
      PHYSICSBND("Move_to_boundaries", true, "edim", "boundary"),
      PHYSICSEDGE("Move_to_edges", true, "edim", "edge"),
      PHYSICSPOINT("Move_to_points", true, "edim", "point"),
      PHYSICSGLOBAL("Move_to_global", true, "edim", "global"),
      /**
       * RESULTS constants have no _GROUPED variants. RESULTSPLOT and RESULTSEVALUATION still get
       * movedown.png through the constructor's explicit checks.
       */
      RESULTSPLOT("Move_to_plot_groups", false, "type", "plotgroup"),
      RESULTSEVALUATION("Move_to_evaluation_groups", false, "type", "evaluationgroup"),
      RESULTSDATASETS("Move_to_data_sets", false, "type", "dataset"),
      RESULTSNUMERICAL("Move_to_derived_values", false, "type", "numerical"),
      RESULTSEXPORT("Move_to_export", false, "type", "export"),
      RESULTSTABLES("Move_to_tables", false, "type", "table"),
      RESULTSREPORTS("Move_to_reports", false, "type", "report"),
      RESULTSVIEWS("Move_to_views", false, "type", "view");

      private final String text;
      /**
       * Selects the walk direction in doAction: true walks the selection first to last, false last
       * to first.
       */
      private final boolean fromTop;
      /**
       * Names the group property that doAction writes; value is what it is set to. value is
       * public, while the other fields are private to the enum.
       */
      private final String property;
      public final String value;

      Type(String text, boolean fromTop, String property, String value) {
         this.text = text;
         this.fromTop = fromTop;
         this.property = property;
         this.value = value;
      }

      /**
       * For example, PHYSICSDOMAIN gives node_group_movein_physicsdomain, so every constant,
       * including each _GROUPED twin, has its own command id.
       */
      public String commandName() {
         return "node_group_movein_" + this.name().toLowerCase(Locale.ENGLISH);
      }
   }

   private final Type actionType;

   public NodeGroupMoveInAction(Type type) {
      // movedown.png goes to RESULTSPLOT, RESULTSEVALUATION and every GLOBAL or DEFINITIONS
      // constant ending in _GROUPED; all others get movein.png. Tracing GLOBALPARAM_GROUPED: it is
      // not a results type, it starts with GLOBAL and ends with _GROUPED, so the bracketed test is
      // false and movedown.png is chosen. GLOBALPARAM fails the _GROUPED test, which makes the
      // bracketed test true, so it gets movein.png.
      super(type.commandName(), type.text, type != Type.RESULTSPLOT && type != Type.RESULTSEVALUATION && ((!type.name().startsWith("GLOBAL") && !type.name().startsWith("DEFINITIONS")) || !type.name().endsWith("_GROUPED")) ? new CsIcon("movein.png") : new CsIcon("movedown.png"));
      this.actionType = type;
   }

   @Override
   protected void doAction() {
      // Every selected item is cast to NodeGroup, so the selection must hold only groups.
      List selection = this.getSelection();
      // The cursor starts at 0 for a forward walk or at size for a backward one, matching the
      // hasNext/next or hasPrevious/previous pair the loop uses. For example, [A, B, C] with
      // fromTop false visits C, then B, then A. An empty selection skips the loop and only sets
      // the context.
      ListIterator iterator = selection.listIterator(this.actionType.fromTop ? 0 : selection.size());

      while(this.actionType.fromTop ? iterator.hasNext() : iterator.hasPrevious()) {
         NodeGroup group = (NodeGroup)(this.actionType.fromTop ? iterator.next() : iterator.previous());
         // The expanded state is read before the property is written and reapplied afterward, so a
         // group that was open in the tree is expanded again after the change.
         boolean expanded = this.getWindow().getModelTree().isExpanded(group);
         group.set(this.actionType.property, this.actionType.value);
         if (expanded) {
            this.getWindow().getModelTree().expand(group);
         }
      }

      // The whole selection, not only the last group visited, becomes the new context.
      this.getWindow().getModelContext().setContext(selection);
   }

   @Override
   public boolean runWithProgressThread() {
      return false;
   }

   @Override
   protected UndoType updateSequenceState() {
      return UndoType.UNDOABLE;
   }
}
