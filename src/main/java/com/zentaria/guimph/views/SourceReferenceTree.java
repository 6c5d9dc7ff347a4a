/*
 * Lets the user pick one tree node as a source, stored as that node's tag in the property named by
 * sourceProperty. Locked nodes count as selectable sources. setState writes a node's tag into the
 * property, and getState reports the USE tag for the node whose tag matches the property.
 * addActions builds the USE, edit, clear and extra actions, once for the tree's action manager and
 * once for the toolbar. A second, non-selectable tree in the panel shows the current source and is
 * rebuilt by refreshSelectedNode after a tree refresh, a clear or a USE change.
 */
package com.zentaria.guimph.views;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropValue;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.interfaces.TreeChildItem;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public abstract class SourceReferenceTree extends AbstractModelTreeFeatureGroup {
    /**
     * Name of the property holding the chosen node's tag; isActionAllowed treats an empty value as
     * no source.
     */
    protected final String sourceProperty;

    public SourceReferenceTree(String tag, String tabLabel, String sourcePropertyName, boolean mayBeGlobal, boolean mayBeLocal, boolean builtInNotRequired) {
        super(tag, tabLabel, mayBeGlobal, mayBeLocal, builtInNotRequired);
        this.sourceProperty = sourcePropertyName;
    }

    public SourceReferenceTree(String tag, String tabLabel, String sourcePropertyName, boolean mayBeGlobal, boolean mayBeLocal, boolean builtInNotRequired, boolean appOperation) {
        super(tag, tabLabel, mayBeGlobal, mayBeLocal, builtInNotRequired, appOperation);
        this.sourceProperty = sourcePropertyName;
    }

    @Override
    protected void refreshTree() {
        // Rebuilds the selected-source display after each base refresh, so it matches the current
        // property value.
        super.refreshTree();
        refreshSelectedNode(false);
    }

    @Override
    protected void configureTree(CsTree tree) {
        tree.setPreferredSize(CsTree.Size.LARGE.getPixels(), CsTree.Size.LARGE.getPixels());
        // Multiple selection lets USE process every selected node in one run, and a double-click
        // triggers the same USE action.
        tree.setMultipleSelection(true);
        tree.setDoubleClickHandler(this.createUseHandler());
    }

    protected Consumer<CsWidgetEvent> createUseHandler() {
        return (e) -> {
            // Looks up the action by the "use" tag in the tree's action manager at each
            // double-click, not when the handler is created.
            this.getTree2().getActionManager().getAction(new CsActionInfo((ActionTypes.USE).getActionTag())).triggerAction();
        };
    }

    @Override
    protected PropPanel createPanel(String tab) {
        PropPanel panel = super.createPanel(tab);
        this.addSelectedNodePanel(panel);
        return panel;
    }

    protected void addSelectedNodePanel(PropPanel panel) {
        CsGridPanel gp = new CsGridPanel();
        gp.addWidget(new CsLabel(this.wizardController + "_selected_node_lbl", this.getSelectedSourceTitle() + ":"), 0, 0);
        // This widget id must match the one refreshSelectedNode looks up, or the display is never
        // filled.
        CsTree tree = new CsTree(this.wizardController + "_selected_node_tree", CsTree.Size.LARGE, CsTree.Size.TINY);
        tree.getAccessibleInfo().setDescription(this.getSelectedSourceTitle());
        tree.setStyleName(this.getAddedStudyTag());
        tree.setMinimumHeight(CsTree.Size.SMALL);
        tree.setSelectable(false);
        gp.setFillMode(1);
        gp.addWidget(tree, 1, 0);
        panel.addWidget(gp, 1, 0);
    }

    protected String getAddedStudyTag() {
        return "AddedStudy";
    }

    protected String getSelectedSourceTitle() {
        return "Selected_source";
    }

    @Override
    protected CsActionManager createActionManager() {
        // addActions runs here and again in createSideWidget, so the manager and the toolbar each
        // get their own action instances.
        CsActionManager am = new CsActionManager(new CsActionContext(CsActionContext.Type.TREE, this.wizardController + "_tree"));
        List<CsAction> actions = new ArrayList();
        this.addActions(actions);
        for (CsAction action : actions) {
            am.addAction(action);
        }

        return am;
    }

    @Override
    protected CsWidget createSideWidget() {
        List<CsAction> actions = new ArrayList();
        this.addActions(actions);
        return CsToolBarManager.createToolbar(this.wizardController + "_toolbar", actions.toArray(new CsAction[actions.size()]), CsToolBar.Orientation.HORIZONTAL);
    }

    /**
     * Resulting order: USE first, then edit (only when no widget sits beside the tree), with clear
     * inserted at index 1. Extras go to the front, in order, when a widget sits beside the tree.
     * For example, with clear supported and edit present, [use, edit] becomes [use, clear, edit].
     */
    protected void addActions(List<CsAction> actionList) {
        UseSourceAction useAction = this.showTreeCard();
        if (useAction != null) {
            actionList.add(useAction);
        }

        CsAction editAction = this.createEditAction();
        if (editAction != null && !this.widgetBesideTree) {
            actionList.add(editAction);
        }

        CsAction clearAction;
        if (this.supportsClear()) {
            clearAction = this.createClearAction();
            actionList.add(1, clearAction);
        }

        if (this.widgetBesideTree) {
            List<CsAction> extra = this.getExtraActions();
            if (extra != null) {
                for(int i = 0; i < extra.size(); ++i) {
                    actionList.add(i, (CsAction)extra.get(i));
                }
            }
        }
    }

    protected UseSourceAction showTreeCard() {
        return new UseSourceAction(ActionTypes.USE);
    }

    protected CsAction createEditAction() {
        // An edit action exists only when isEntityEditable(null) reports true.
        return this.isEntityEditable((ModelEntity)null) ? new EditorAction(AbstractModelTreeFeatureGroup.ActionTypes.EDITNODE) : null;
    }

    protected CsAction createClearAction() {
        return new ClearSourceAction(ActionTypes.CLEAR_SOURCE);
    }

    protected List<CsAction> getExtraActions() {
        return Collections.emptyList();
    }

    @Override
    public boolean setState(TreeNodeBase node, String state, boolean undoable) {
        // Only locked nodes can become the source, and only when properties exist. The method
        // returns true only when the stored tag actually changes, so UseSourceAction refreshes
        // only on real changes. For example, value "/a" and node "/b" store "/b" and return true,
        // while node "/a" returns false.
        if (node.isLocked() && this.properties != null) {
            PropValue prop = this.properties.getValue(this.sourceProperty);
            String currentValue = prop.getString();
            if (node.isLocked() && !currentValue.equals(node.getTag())) {
                prop.set(node.getTag());
                this.refreshSelectedNode(undoable);
                return true;
            }
        }

        return false;
    }

    @Override
    public String getState(TreeNodeBase node) {
        // The matching locked node reports the USE tag, which lets the tree mark the current
        // source; every other node gets null.
        if (node.isLocked() && this.properties != null) {
            String val = this.properties.getValue(this.sourceProperty).getString();
            if (node.getTag().equals(val)) {
                return ActionTypes.USE.getActionTag();
            }
        }

        return null;
    }

    protected void refreshSelectedNode(boolean undoable) {
        CsContentPanel cp = this.getContentPanel();
        // Does nothing until the content panel exists and contains the selected-source tree, so it
        // is safe to call during early refreshes.
        if (cp != null && cp.hasWidget(this.wizardController + "_selected_node_tree")) {
            String entityNodeUID = this.properties.getValue(this.sourceProperty).getString();
            TreeNodeBase entityNode = this.findNode(entityNodeUID);
            CsTree selectedTree = cp.getTree(this.wizardController + "_selected_node_tree");
            selectedTree.clearNodes();
            if (entityNode != null) {
                String entityNodeLabel = entityNode.getLabel();
                // A tag with a ":" suffix, as SelectableSourceNode's second constructor builds, is
                // shown under its parent's label; for example, tag "p:x" splits into two parts,
                // giving "ParentLabel⇒Label".
                if (entityNode.getTag().split(":").length > 1) {
                    entityNodeLabel = entityNode.getParentNode().getLabel() + "⇒" + entityNodeLabel;
                }

                CsIcon entityNodeIcon = new CsIcon(entityNode.getIcon().getURL());
                CsTreeNode<Object> rootSource = new CsTreeNode(entityNode.getTag(), "#" + entityNodeLabel, entityNodeIcon);
                selectedTree.getRoot().addChild((TreeChildItem) rootSource);
            } else {
                // When no node matches, the placeholder shows the stored value itself, or a
                // default text when that value is empty.
                CsTreeNode<Object> noSelection = this.createNoSourceNode(entityNodeUID);
                selectedTree.getRoot().addChild((TreeChildItem) noSelection);
            }
        }

    }

    protected TreeNodeBase findNode(String nodeUID) {
        TreeNodeBase entityNode = null;
        // Returns null instead of failing when the tree has no node with this UID.
        if (this.getTree2().hasNode(nodeUID)) {
            entityNode = (TreeNodeBase)this.getTree2().getNode(nodeUID);
        }

        return entityNode;
    }

    protected CsTreeNode<Object> createNoSourceNode(String customText) {
        String descriptor = customText != null && customText.length() > 0 ? customText : "No_source_selected";
        // A missing source uses a neutral icon when clearing is supported, and an error icon
        // otherwise.
        return new CsTreeNode("no_source_selected", descriptor, new CsIcon(this.supportsClear() ? "app_graphics_no_source.png" : "error.png"));
    }

    @Override
    protected boolean isActionAllowed(String[] parents, String action) {
        // Clearing is offered only while a source is set, meaning the property value is non-empty.
        if ("clear_source".equals(action) && this.properties != null) {
            String currentSource = this.properties.getValue(this.sourceProperty).getString();
            return currentSource.length() > 0;
        } else {
            return super.isActionAllowed(parents, action);
        }
    }

    protected boolean supportsClear() {
        return false;
    }

    /**
     * CLEAR_TARGET shares the "clear_source" tag and TARGET shares "use", so every check by tag
     * treats them like CLEAR_SOURCE and USE.
     */
    protected enum ActionTypes implements TreeActionType {
        CLEAR_SOURCE("clear_source", "Clear_source", "app_clear_source.png"),
        CLEAR_TARGET("clear_source", "Clear_target", "app_clear_source.png"),
        USE("use", "Use_as_source", "app_use_as_source.png"),
        TARGET("use", "Use_as_target", "app_use_as_source.png");

        protected final String tag;
        protected final String text;
        protected final CsIcon icon;

        private ActionTypes(String tag, String text, String iconName) {
            this.tag = tag;
            this.text = text;
            this.icon = new CsIcon(iconName);
        }

        @Override
        public String getActionTag() {
            return this.tag;
        }

        @Override
        public String getText() {
            return this.text;
        }

        @Override
        public CsIcon getIcon() {
            return this.icon;
        }

        @Override
        public boolean isPinned() {
            return false;
        }

        @Override
        public boolean isForceText() {
            return true;
        }

        @Override
        public UndoType getActionUndoType() {
            return UndoType.DEFAULT;
        }
    }

    /**
     * Applies setState to each selected node without undo, ORs the results, and rebuilds the nodes
     * from the root only if some node changed; action states are updated either way.
     */
    protected class UseSourceAction extends CsAction {
        protected boolean changed;

        public UseSourceAction(TreeActionType action) {
            super(action.getActionTag(), action.getText(), action.getIcon());
            this.setForceUseOfText(action.isForceText());
        }

        protected void performAction() {
            this.changed = false;
            CsTree tree = SourceReferenceTree.this.getTree2();
            String[] tags;
            int count = (tags = tree.getSelectedTags()).length;

            for(int i = 0; i < count; ++i) {
                String key = tags[i];
                TreeNodeBase node = (TreeNodeBase)tree.getNode(key);
                this.changed |= SourceReferenceTree.this.setState(node, ActionTypes.USE.getActionTag(), false);
            }

            if (this.changed) {
                SourceReferenceTree.this.refreshNodes(SourceReferenceTree.this.getDataModel(), new CsTreeNode[]{tree.getRoot()});
            }

            SourceReferenceTree.this.updateActionStates();
        }

        @Override
        public UndoType getUndoType() {
            return UndoType.DEFAULT;
        }

        public TooltipMode getTooltipMode() {
            return TooltipMode.TEXT;
        }
    }

    /**
     * Always empties the property, but the tree and the selected-source display are refreshed only
     * when the old value began with "/". For example, "/g1" triggers a refresh and "" does not.
     */
    protected class ClearSourceAction extends CsAction {
        protected boolean hadSource;

        public ClearSourceAction(TreeActionType action) {
            super(action.getActionTag(), action.getText(), action.getIcon());
            this.setForceUseOfText(action.isForceText());
        }

        protected void performAction() {
            this.hadSource = false;
            PropValue prop = SourceReferenceTree.this.properties.getValue(SourceReferenceTree.this.sourceProperty);
            this.hadSource = prop.getString().startsWith("/");
            prop.set("");
            if (this.hadSource) {
                SourceReferenceTree.this.refreshNodes(SourceReferenceTree.this.getDataModel(), new CsTreeNode[]{SourceReferenceTree.this.getTree2().getRoot()});
                SourceReferenceTree.this.refreshSelectedNode(false);
            }

            SourceReferenceTree.this.updateActionStates();
        }

        @Override
        public UndoType getUndoType() {
            return UndoType.DEFAULT;
        }

        public TooltipMode getTooltipMode() {
            return TooltipMode.TEXT;
        }
    }

    /**
     * Always locked, so setState and getState treat it as a selectable source; it carries the USE
     * action, decorated as SELECTED.
     */
    protected static class SelectableSourceNode extends EntityNode {
        private final String iconFile;

        public SelectableSourceNode(NodeFactory factory, ModelEntity e) {
            super(factory, "", e, false);
            this.iconFile = null;
            this.addActions(new TreeActionType[]{SourceReferenceTree.ActionTypes.USE});
            this.setDecoration(SourceReferenceTree.ActionTypes.USE, CsIcon.Decoration.SELECTED);
        }

        public SelectableSourceNode(NodeFactory factory, ModelEntity e, String postfix, String entityNodeLabel, String entityNodeIconFile) {
            // The tag is the entity path plus ":" plus the postfix, which makes the node a leaf
            // and makes the selected display prefix the parent's label.
            super(factory, ModelEntityUtil.getEntityPath(e) + ":" + postfix, entityNodeLabel, e, null, false);
            this.iconFile = entityNodeIconFile;
            if (entityNodeIconFile != null) {
                this.setIcon(new CsIcon(entityNodeIconFile));
            }

            this.addActions(new TreeActionType[]{SourceReferenceTree.ActionTypes.USE});
            this.setDecoration(SourceReferenceTree.ActionTypes.USE, CsIcon.Decoration.SELECTED);
        }

        @Override
        protected Collection<?> getChildEntities(IModelDesktopDataModel dataModel) {
            // Nodes whose tag contains ":" have no children; all other nodes list their entity's
            // children as usual.
            return this.getTag().contains(":") ? Collections.emptyList() : super.getChildEntities(dataModel);
        }

        @Override
        protected CsIcon createIcon(IFeatureDataProvider dataSource, boolean bad) {
            // A given icon file overrides the computed icon; the first constructor leaves it null,
            // so the base icon is used.
            return this.iconFile != null ? new CsIcon(this.iconFile) : super.createIcon(dataSource, bad);
        }

        @Override
        public boolean isLocked() {
            return true;
        }
    }
}
