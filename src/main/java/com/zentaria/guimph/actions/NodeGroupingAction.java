/*
 * Toggles how the tree node behind the target context groups its children. Global feature data
 * flips group-by-type on the model, sub-definitions flip it on the associated model node, and a
 * physics interface flips group-by-space-dimension. Before physics grouping is switched on,
 * askConfirmGrouping may show a yes/no warning that the reorder can change how selections override
 * each other, and a "no" aborts the toggle. When the toggle leaves grouping on and the node is
 * expanded, it is expanded two levels again.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.dbimodel.physics.PhysicsFeatureList;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.model.featuredata.GlobalFeatureData;
import com.zentaria.model.featuredata.SubDefinitionsFeatureData;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.model.util.MultiphysicsUtil;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.QuestionAnswer;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Action for enabling/disable node grouping
 * of Physics sequences and Global and Component
 * nodes
 */
public class NodeGroupingAction extends MphContextAction {
  
  /**
   * Each constant carries its label text and icon; its tag is the lower-cased constant name, e.g.
   * GROUP_PHYSICS gives "group_physics".
   */
  public static enum Type {
    GROUP_PHYSICS("Group_by_space_dimension", "group_nodes.png"),
    GROUP_DEFINITIONS("Group_by_type", "group_nodes.png");
 
    private final String text;
    private final String icon;

    private Type(String text, String icon) {
      this.text = text;
      this.icon = icon;
    }

    public String getTag() {
      // Locale.ENGLISH keeps the tag the same whatever the default locale's case rules are.
      return this.name().toLowerCase(Locale.ENGLISH);
    }
  }

  private final Type type;

  public NodeGroupingAction(Type type) {
    super(type.getTag(), CsAction.ActionType.TOGGLE, type.text, 
            type.icon != null ? new CsIcon(type.icon) : null, null);
    this.type = type;
  }

  @Override
  protected UndoType updateSequenceState() {
    return UndoType.EDIT;
  }

  @Override
  public boolean runWithProgressThread() {
    return false;
  }

  @Override
  public CsAction.TooltipMode getTooltipMode() {
    return CsAction.TooltipMode.SIMPLE;
  }
  
  @Override
  protected void doAction() {
    Object context = getTargetContext();
    toggleGrouping(getWindow(), context, type);
  }
  
  /**
   * grouped stays false for any other context type and whenever grouping was just switched off, so
   * no re-expansion happens then.
   */
  private void toggleGrouping(MphDesktopWindow window, Object context, Type type) {
    Model model = window.getModel();
    boolean grouped = false;
    if (context instanceof GlobalFeatureData) {
      model.setGroupByType(!model.groupByType());
      grouped = model.groupByType();
    } else if (context instanceof SubDefinitionsFeatureData) {
      ModelNode node = (ModelNode) ((SubDefinitionsFeatureData) context).getAssociatedItem();
      node.setGroupByType(!node.groupByType());
      grouped = node.groupByType();
    } else if (context instanceof Physics) {
      Physics physics = (Physics) context;
      // Confirmation is asked only when grouping is off and about to be switched on; a true result
      // means the user declined.
      if (!physics.groupBySpaceDimension()) {
        if (askConfirmGrouping(physics)) {
          return;
        }
      }
      physics.setGroupBySpaceDimension(!physics.groupBySpaceDimension());
      grouped = physics.groupBySpaceDimension();
    }
    if (grouped && window.getModelTree().isExpanded(context)) {
      window.getModelTree().expand(context, 2);
    }
  }

  /**
   * Returns true only when the user answers NO. It returns false at once when the
   * "modelbuilder.grouping.warning" preference is off.
   */
  private boolean askConfirmGrouping(Physics physics) {
    if (!Preferences.getInstance().getBooleanPreference("modelbuilder.grouping.warning"))
      return false;
    // Keeps only this physics' non-empty node groups whose features do not all share the first
    // feature's edim, i.e. mixed groups that dimension grouping would split.
    List<NodeGroup> grouped = physics.getModel().nodeGroup()
      .stream()
      .filter(group -> group.getContext() == physics && group.size() > 0)
      .filter(group -> {
        int edim = ((PhysicsFeature)group.get(0)).getEdim();
        return !group.stream().allMatch(feature -> ((PhysicsFeature)feature).getEdim() == edim);
      })
      .collect(Collectors.toList());
    boolean showWarning = false;
    // With the override/contribution option on, a detailed override scan decides; otherwise any
    // mixed group is enough to warn.
    if (ShowMoreOptionsType.SHOW_OVERRIDE_AND_CONTRIBUTION.getValue() && grouped.size() > 0) {
      // Indexed by edim 0 to 3; negative edims are ignored.
      boolean[] edims = new boolean[4];
      Set<PhysicsFeature> retain = new HashSet<>();
      PhysicsFeatureList feats = physics.feature();
      // The scan starts at the feature-list position of the first feature in the first mixed
      // group.
      int moveIdx = feats.index(grouped.get(0).get(0).tag()); // grouped never empty
      // Marks every dimension that occurs in a mixed group and collects those features into
      // retain.
      grouped.forEach(group -> {
        group.stream().forEach(feature -> {
          int edim = ((PhysicsFeature)feature).getEdim();
          if (edim >= 0) {
            edims[edim] = true;
            retain.add((PhysicsFeature)feature);
          }
        });
      });
      // Features from moveIdx on whose dimension is marked; this list is handed to the selection
      // cache.
      List<PhysicsFeature> features = new ArrayList<>();
      for (int i = moveIdx; i < feats.size(); ++i) {
        PhysicsFeature feat = (PhysicsFeature) feats.get(i);
        int edim = feat.getEdim();
        if (edim >= 0 && edims[edim]) {
          features.add(feat);
        }
      }
      // The classifier cache is cleared in finally, so it is released even when a status lookup
      // throws; the selection cache closes through try-with-resources.
      physics.getApp().enableDomainClassifierCache(physics);
      try (MultiphysicsUtil.SelectionCacheCloseable c = 
          new MultiphysicsUtil.SelectionCacheCloseable(physics.getModel(), features)) {
        for (int i = moveIdx; i < feats.size(); ++i) {
          PhysicsFeature feat = (PhysicsFeature) feats.get(i);
          // Only features outside the mixed groups are checked against retain.
          if (!grouped.contains(feat.getNodeGroup())) {
            int edim = feat.getEdim();
            if (edim >= 0 && edims[edim]) {
              ISelectionFilter.DomainStatusInfo statusInfo = feat.selection().getSelectionFilter()
                            .getDomainStatus(feat.selection().inputDimension(), true);
              // Example: a mixed group holds an edim-2 and an edim-3 feature, and a later edim-2
              // feature outside it is overridden by the group's edim-2 feature, so the warning is
              // set and the scan stops.
              if (statusInfo.getOverriddenBy().values().stream().anyMatch(feature -> retain.contains(feature)) ||
                  statusInfo.getOverrides().values().stream().anyMatch(feature -> retain.contains(feature))) {
                showWarning = true;
                break;
              }
            }
          }
        }
      } finally {
        physics.getApp().clearDomainClassifierCache(physics);
      }
    } else {
      showWarning = grouped.size() > 0;
    }
    if (showWarning) {
      QuestionAnswer answer = getWindow().getViewManager().showQuestionOptionDialog(
          QuestionView.Type.YES_NO, "Confirm_node_grouping", 
          "Grouping_the_nodes_will_reorder_them_in_a_way_that_may_change_how_the_selections_override_each_other_Do_you_want_to_group_the_nodes");
      // When the dialog's Boolean option is true, the preference is turned off so later calls skip
      // the warning.
      Boolean showAgain = (Boolean) answer.getOption();
      if (showAgain) {
        Preferences.getInstance().setBooleanPreference("modelbuilder.grouping.warning", false);
      }
      // Only NO cancels; any other answer lets grouping go ahead.
      if (QuestionView.Answer.NO == answer.getAnswer()) {
        return true;
      }
    }
    return false;
  }
}
