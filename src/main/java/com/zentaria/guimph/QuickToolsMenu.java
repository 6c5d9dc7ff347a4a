/*
 * Builds a quick-tools menu from a list of action providers, each asked for actions given the
 * model, the desktop and a context node. With at most one model node, or in flat mode, the current
 * node's actions are added directly. With several nodes and groupByNode set, each node that has
 * actions gets a separator labelled with its name, followed by its actions. Otherwise actions are
 * collected once with a null context. The default constructor registers five providers, while the
 * two-argument constructor starts with none.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.actions.TargetedAction;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.FeatureProperty;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuickToolsMenu extends DesktopMenuModifier {
  
  /**
   * Providers are queried in insertion order, so the menu follows the order of this list.
   */
  private final List<QuickToolsProviders.ActionProvider2> actionProviders_ = new ArrayList<QuickToolsProviders.ActionProvider2>();
  private final String toolbarName;
  private final String toolbarTitle;
  /**
   * flatMode is checked before groupByNode and takes precedence over it.
   */
  private boolean flatMode = false;
  private boolean groupByNode = false;
  
  public QuickToolsMenu() {
    this("quicktoolsbtn", "");
    actionProviders_.add(new QuickToolsProviders.GeomSequenceActionProvider());
    actionProviders_.add(new QuickToolsProviders.MeshActionProvider());
    actionProviders_.add(new QuickToolsProviders.PhysicsActionProvider(false));
    actionProviders_.add(new QuickToolsProviders.StudyActionProvider());
    actionProviders_.add(new QuickToolsProviders.PostResultActionProvider());
  }
  
  public QuickToolsMenu(final String tname, final String ttitle) {
    // Each instance has its own menu manager.
    this.setMenuManager(new CsMenuManager());
    this.toolbarName = tname;
    this.toolbarTitle = ttitle;
  }
  
  public void addActionProvider(QuickToolsProviders.ActionProvider2 ap) {
    actionProviders_.add(ap);
  }
  
  public void setFlatMode(final boolean enable) {
    this.flatMode = enable;
  }
  
  public void setGroupByNode(final boolean enable) {
    this.groupByNode = enable;
  }
  
  public void executeToolbarAction() {
    final CsActionManager am = this.getActionManager();
    if (am == null) return;
    // Requires the action registered under toolbarName to be a TargetedAction; its target action
    // is cleared.
    TargetedAction ta = (TargetedAction) am.getAction(new CsActionInfo(toolbarName));
    ta.clearTargetAction();

  }
  
  @Override
  protected void populateMenu(final CsMenuItemContainer parentContainer) {
    final Model model = this.getModel();
    resetMenu(parentContainer);
    
    final String fullName = parentContainer.getFullName();    
    final ModelNode currentNode = this.getDesktop().getGuiModel().getCurrentModelNode();
    final List<FeatureProperty<Object, String>> modelNodes = createNodeEntries(model);
        
    // A model with zero or one node also takes this branch. For example, one node gives a flat
    // list even when groupByNode is set.
    if (flatMode || !hasMultipleNodes(modelNodes) ) {
      final List<CsAction> nodeActions = collectActions(currentNode);
      addActionsTo(nodeActions, fullName);
    } else if (groupByNode) {
      // idx counts only nodes that produced actions, starting at 1, and nodes without actions get
      // no separator.
      int idx = 1;
      for(final FeatureProperty<Object, String> tuple : modelNodes) {
        final List<CsAction> nodeActions = collectActions(tuple.first);
        if (nodeActions.isEmpty()) continue;
        // The default addNodeSeparator returns toolbarId unchanged, so grouped actions go into the
        // same container after each labelled separator. Subclasses can override it to return
        // another path.
        final String group = addNodeSeparator(fullName, tuple.second, idx++);
        addActionsTo(nodeActions, group);
      }
    } else {
        // The providers decide what a null context yields.
        final List<CsAction> nodeActions = collectActions(null);
        addActionsTo(nodeActions, fullName);      
    }    
  }
  
  protected String addNodeSeparator(final String toolbarId, final String nodeId, final int idx) {
     this.activeMenuManager().addSeparator(toolbarId, nodeId);
     return toolbarId;
  }
  protected List<FeatureProperty<Object,String>> createNodeEntries(final Model model) {
    final List<FeatureProperty<Object,String>> modelNodes = new ArrayList<FeatureProperty<Object,String>>(model.modelNode().size());
    // A preference chooses between each node's display string and its label for the separator
    // text.
    boolean nodeIsDisplayString = Preferences.getInstance().getBooleanPreference("modelbuilder.buildertree.nodetoolbar");
    for(final Iterator<ModelNode> mniter = model.modelNode().iterator(); mniter.hasNext();) {
      final ModelNode mn = mniter.next();
      String nodeName = nodeIsDisplayString ? mn.getDisplayString() : mn.label();
      // Each entry pairs the node with its name, prefixed by "#".
      modelNodes.add(new FeatureProperty<Object, String>(mn, "#" + nodeName));
    }
    return modelNodes;    
  }
  protected boolean hasMultipleNodes(final List<FeatureProperty<Object,String>> modelNodes) {
    // Overridable test; the default treats two or more nodes as multiple.
    return (modelNodes.size() > 1);
  }
  private List<CsAction> collectActions(final Object context) {
    final List<CsAction> actions = new ArrayList<CsAction>();
    for (final QuickToolsProviders.ActionProvider2 a : actionProviders_) {
      // Each provider also receives the toolbar name and title. Its actions are appended in the
      // order it returns them.
      for(final CsAction act : a.collectActions(this.getModel(), this.getDesktop(), context, toolbarName, toolbarTitle)) {
        actions.add(act);
      }      
    }
    return actions;
  }

  private void addActionsTo(final List<CsAction> actions, final String path) {
    for(final CsAction a : actions) {
      this.addAction(a, path);
    }
  }
}
