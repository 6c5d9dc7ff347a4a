/*
 * Shows a comparison result as a tree, and lets the user save it, reload it or jump from a node to
 * the compared entity in the current model. updateComparisonTree stores the comparison, and
 * showTree rebuilds the widget tree from it. showTree recurses through createNode, which records
 * every comparison node under its tag in nodesByTag. The double-click handler reads that map back
 * to find a node's path attribute. showTree may run before createContentPanel has built the tree;
 * it then only updates the save action, and the tree is filled once the panel is created.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.CompareWithClipBoardAction;
import com.zentaria.guimph.actions.LoadComparisonAction;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.util.classes.CsXMLWriter;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.ComparisonTree;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.methods.XmlReaderUtil;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.events.CsMouseAdapter;
import com.zentaria.widgets.events.CsMouseEvent;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The comparison result window: a tree of the differences between two sets of model entities, as
 * built by the compare actions or loaded from a saved comparison file. Double-clicking a node with
 * a path goes to that entity in the current model.
 */
public class ModelEntityComparisonView extends AbstractView
{
    /**
     * The view ID, also the prefix of the toolbar and tree widget tags.
     */
    public static final String ID = "model_entity_comparison";

    private CsTree tree;
    /**
     * The comparison being shown; while it is null the save action stays disabled and the tree
     * stays empty.
     */
    private InputTree comparisonTree;
    /** The comparison node behind each tree node tag. */
    private final Map<String, InputTree> nodesByTag = new HashMap<String, InputTree>();

    /**
     * Built with the view rather than with the panel, so showTree can enable or disable it before
     * any content panel exists.
     */
    private final CsAction saveAction = new CsAction("save_comparison", "Save_comparison_to_file", new CsIcon("save.png")) {
        protected void performAction() {
            saveComparison();
        }

        public UndoType getUndoType() {
            return UndoType.NONE;
        }
    };

    public ModelEntityComparisonView()
    {
        super(ID);
        setDescription("Comparison_result");
        setWindowIcon(new CsIcon("builder_compare.png"));
    }

    protected CsContentPanel createContentPanel()
    {
        CsContentPanel panel = new CsContentPanel(getContentTag());
        panel.setFillMode(3);
        // The load action is optional: when the desktop's action manager has none registered, the
        // toolbar holds only the save action.
        CsAction loadAction = getDesktop().getActionManager().getAction(LoadComparisonAction.ACTION_ID);
        CsAction[] actions = loadAction != null ? new CsAction[] {loadAction, saveAction} : new CsAction[] {saveAction};
        CsToolBar toolBar = CsToolBarManager.createToolbar(ID + "_toolbar", actions, CsToolBar.Orientation.HORIZONTAL);
        panel.addWidget(toolBar, 0, 0);
        tree = new CsTree(ID + "_tree", CsTree.Size.FILL, CsTree.Size.FILL);
        // The root is hidden so that the top-level differences, which showTree attaches as the
        // root's children, appear as the first level.
        tree.setRootHidden(true);
        tree.addMouseListener(new CsMouseAdapter() {
            @Override
            public void mouseDoubleClicked(CsMouseEvent e) {
                goToSelectedEntity();
            }
        });
        panel.addWidget(tree, 1, 0);
        // Fills the tree with any comparison that was given before the panel existed.
        showTree();
        return panel;
    }

    /** Shows a new comparison. */
    public void updateComparisonTree(InputTree comparison)
    {
        this.comparisonTree = comparison;
        showTree();
    }

    private void showTree()
    {
        // Set before the tree check so the save action follows the comparison even while the panel
        // is not built yet.
        saveAction.setEnabled(comparisonTree != null);
        if (tree == null) {
            return;
        }
        // The map and the tree are cleared together, so tags from a previous comparison can never
        // resolve to old nodes on double-click.
        nodesByTag.clear();
        tree.clear();
        if (comparisonTree != null && comparisonTree.getChildren() != null) {
            InputTree[] children = comparisonTree.getChildren();
            CsTreeNode[] nodes = new CsTreeNode[children.length];
            for (int i = 0; i < children.length; i++) {
                // Top-level tags are n0, n1 and so on, and createNode appends _i at each level
                // below, so the second child of the first node gets the tag n0_1.
                nodes[i] = createNode(children[i], "n" + i);
            }
            tree.getRoot().setChildren(nodes);
            tree.expandAll();
        }
    }

    /** Builds the tree node of a comparison node and its children; tags are the index paths. */
    private CsTreeNode createNode(InputTree node, String tag)
    {
        nodesByTag.put(tag, node);
        // The displayed label falls back to the node name when the node has no label attribute.
        String label = node.getAttribute("label");
        if (label == null) {
            label = node.getName();
        }
        String icon = node.getAttribute("icon");
        // A node without an icon attribute gets no icon.
        CsTreeNode treeNode = new CsTreeNode(tag, "#" + label, icon != null ? new CsIcon(icon) : null);
        treeNode.setData(node);
        InputTree[] children = node.getChildren();
        if (children != null && children.length > 0) {
            CsTreeNode[] childNodes = new CsTreeNode[children.length];
            for (int i = 0; i < children.length; i++) {
                childNodes[i] = createNode(children[i], tag + "_" + i);
            }
            treeNode.setChildren(childNodes);
        }
        return treeNode;
    }

    /** Moves the model context to the entity of the selected node, when it has a path in the model. */
    private void goToSelectedEntity()
    {
        // When several rows are selected, only the first selected tag is used.
        String[] selected = tree.getSelectedTags();
        if (selected == null || selected.length == 0) {
            return;
        }
        InputTree node = nodesByTag.get(selected[0]);
        // A tag missing from the map, or a node without a path attribute, leaves the model context
        // unchanged.
        String path = node != null ? node.getAttribute("path") : null;
        if (path == null) {
            return;
        }
        // The cast requires this view to be shown in an MphDesktopWindow.
        MphDesktopWindow window = (MphDesktopWindow) getDesktop();
        ModelEntity entity = ModelEntityUtil.findEntity(window.getModel(), path);
        // If the path no longer resolves in the current model, nothing happens.
        if (entity != null) {
            window.getModelContext().setContext(entity);
        }
    }

    /** Writes the shown comparison to an XML file chosen by the user. */
    private void saveComparison()
    {
        if (comparisonTree == null) {
            return;
        }
        String path = getDesktop().selectFile("Save_comparison_file", null, 1, new FlFileTypes.Type[] {FlFileTypes.Type.XML});
        // A null path means the user cancelled, so nothing is written.
        if (path == null) {
            return;
        }
        // try-with-resources closes the writer even when writing fails, and the IOException is
        // rethrown as an FlException carrying the path.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(path))) {
            comparisonTree.write(new CsXMLWriter(writer));
        } catch (IOException e) {
            throw new FlException("Failed_to_save_file#" + path, e);
        }
    }

    /**
     * Reads a comparison saved from this window from a file the user chooses. Returns null when
     * the user cancels.
     */
    public static ComparisonTree loadComparisonFile(String title, DesktopWindow desktop)
    {
        String path = desktop.selectFile(title, null, 0, new FlFileTypes.Type[] {FlFileTypes.Type.XML});
        // A cancelled file dialog returns null, and no file is read.
        if (path == null) {
            return null;
        }
        ComparisonTree comparison = new ComparisonTree();
        // The file is parsed into a fresh ComparisonTree, so a failed read never touches a
        // comparison that is already shown.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            XmlReaderUtil.read(reader, comparison);
        } catch (IOException e) {
            throw new FlException("Failed_to_load_file#" + path, e);
        }
        return comparison;
    }

    /**
     * Runs a new comparison of files: with forceLoad, the two files are compared with each other;
     * otherwise the current model is compared with the file.
     */
    public static void updateComparisonTree(MphDesktopWindow window, String[] paths, boolean forceLoad)
    {
        // The comparison is run by the CompareAll action, looked up by its id; passing a null
        // model is how forceLoad makes it compare the given files with each other.
        CompareWithClipBoardAction action = (CompareWithClipBoardAction) window.getActionManager()
                .getAction(CompareWithClipBoardAction.Type.CompareAll.id);
        action.compare(forceLoad ? null : window.getModel(), paths);
    }

    /** The name of the icon the model tree shows for the entity, or null. */
    public static String fetchIcon(ModelEntity entity, MphDesktopWindow window)
    {
        // Asks the entity's feature data provider for the icon it uses in the main window, and
        // returns only the icon's name, or null when there is no icon.
        CsIcon icon = window.getDesktopDataModel().getFeatureDataProvider(entity).getIcon(entity, false, WindowType.MAIN);
        return icon != null ? icon.getName() : null;
    }
}
