/*
 * Builds a searchable panel that shows one physics tree per name as cards, and manages each tree's
 * content and selection. createPanel must run once, before any other call that touches the card
 * panel. It creates the search field, the search button and the card panel. showTree or loadTree
 * then builds a card through buildPanel, which loads filtered physics, recursively builds group
 * and physics nodes and stores every parent's full child list in treeNodesByTree. refreshTree and
 * filterNodes rebuild the visible children from those lists for the current search term.
 * updateLatestUsed fills a "Recently used" node from preferences. All per-tree state is held in
 * maps keyed by the tree name.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.model.applapi.ApplModeCreatorManager;
import com.zentaria.model.applapi.ApplModeID;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsFocusListener;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class ModelNavigatorPhysics {
    /**
     * Chooses insets, tree style and width, and whether the description is shown. It also lets
     * applySearch and refreshTree skip their model checks.
     */
    protected boolean fullScreen = false;
    private Model model;
    private String geomTag;
    FeatureViewInfo featureViewInfo;

    private Collection<PhysicsAreaNode> physicsGroups;
    /**
     * Per tree name, the physics of loadPhysics keyed by physics name; getPhysicsInfo reads the
     * entry of the selected card.
     */
    private final Map<String, Map<String, PhysicsNode>> physicsInfos = new HashMap<>();
    /**
     * Per tree name, the names of physics that passed isPhysicsAvailable in buildPhysicsNodes;
     * updateLatestUsed offers only these.
     */
    private final Map<String, Set<String>> addedIdsByTree = new HashMap<>();
    /**
     * Per tree name, maps a parent node id to its full, unfiltered child list. The root id holds
     * the top level and "latest_used" holds the recent entries. filterNodes treats a child whose
     * id is also a key here as a group to recurse into.
     */
    Map<String, Map<String, List<CsTreeNode<NavigatorNode>>>> treeNodesByTree = new HashMap<>();
    /**
     * One lazily created "Recently used" node per tree name, reused across refreshes and card
     * rebuilds.
     */
    private final Map<String, CsTreeNode<String>> latestUsedNodes = new HashMap<>();


    protected CsGridPanel physicsPanel;
    private CsTextField searchField;
    protected CsCardPanel cardPanel;
    private final HashMap<String, CsTree> treesByName = new HashMap<>();
    private String description;
    /**
     * Context actions for physics nodes. They must be added before trees are built, because the
     * shared menu manager is created once on first use and does not pick up later ids.
     */
    private final List<String> treeActionIds = new ArrayList<String>();
    private NodeHolder modelNavigator;
    private CsMenuManager treeMenuManager;



    public ModelNavigatorPhysics(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setFeatureViewInfo(FeatureViewInfo view) {
        // showTree only uses its own description argument when this has not already set one.
        this.featureViewInfo = view;
        description = view.getDescription();
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public void setGeomTag(String geomTag) {
        this.geomTag = geomTag;
    }

    public void setModelNavigatorContext(NodeHolder modelNavigator) {
        this.modelNavigator = modelNavigator;
    }

    public Map<String, Set<String>> getAddedIdsByTree() {
        return addedIdsByTree;
    }

    public Map<String, Map<String, PhysicsNode>> getPhysicsByTree() {
        return physicsInfos;
    }

    public void setPhysicsGroups(Collection<PhysicsAreaNode> groups) {
        physicsGroups = groups;
    }

    public Collection<PhysicsAreaNode> getPhysicsGroups() {
        return physicsGroups;
    }


    private String getModelName() {
        // Used by applySearch to find the tree widget by "<key>_tree" inside the selected card's
        // panel.
        return modelNavigator.getNode().getDimensionKey();
    }

    private void applySearch() {
        // Requires createPanel and a selected card, and setModelNavigatorContext for the model
        // name and root check.
        String cardName = cardPanel.getSelectedCardName();
        CsGridPanel currentPanel = (CsGridPanel) cardPanel.getCard(cardName);
        CsTree tree = currentPanel.getTree(getModelName() + "_tree");
        // && binds tighter than ||, so fullScreen alone is enough; otherwise the root node must
        // exist and be STANDARD.
        if (fullScreen || modelNavigator.getNode().getRootNode() != null && modelNavigator.getNode().getRootNode().getModelType()==MODEL_NODE_TYPES.STANDARD) {
            refreshTree(tree, cardName);
        }

        if (featureViewInfo instanceof AddPhysicsViewInfo) {
            ((AddPhysicsViewInfo) featureViewInfo).updateActions();
        }

        // The placeholder keeps an empty search from showing a blank tree. Its id is no physics
        // name, so getPhysicsInfo and hasVisibleItems ignore it. The next filterNodes on the root
        // clears it.
        if (!tree.getRoot().hasChildren()) {
            tree.getRoot().addChild(new CsTreeNode<>("emptysearch", "No_results_found[search]", new CsIcon("disable.png")));
        }
    }

    /**
     * This method must only be called once for each instance of the manager.
     */
    public CsGridPanel createPanel(String modelName, ICsTriggerListener addButtonListener) {

        // A second call throws, since the search field and card panel fields would otherwise be
        // replaced under existing trees.
        if (physicsPanel != null) {
            throw new RuntimeException("Never create another panel for this manager.");
        }

        String name = modelName + "_physics";
        String searchName = name + "_search";
        physicsPanel = new CsGridPanel(name, null);

        searchField = new CsTextField(searchName + "_field", CsTextField.Width.FILL);
        searchField.addKeyListener(new CsKeyAdapter() {
            @Override
            public void keyPressed(CsKeyEvent event) {
                // 10 and 162 are the Enter key codes
                if (!event.isConsumed() && (event.getKeyCode() == 10 || event.getKeyCode() == 162)) {
                    // Skips events already consumed, so one Enter press does not trigger a second
                    // search.
                    applySearch();
                }
            }

            // Limits the listener to the same two codes that keyPressed tests.
            public int[] getKeyStrokesToListenTo() {
                return new int[]{10, 162};
            }
        });

        CsPushButton searchButton = new CsPushButton(searchName + "_button", "Search");
        searchButton.addTriggerListener(new ICsTriggerListener() {
            @Override
            public void triggerActivated(CsTriggerEvent event) {
                applySearch();
            }
        });

        // Row 0 holds the stretching search field and the non-stretching button. resetConstraints
        // restores stretching before the card panel goes in.
        physicsPanel.initLayout();
        physicsPanel.setInsets(1);
        physicsPanel.setGap(4);
        physicsPanel.add(searchField, 0, 0);
        physicsPanel.setNoStretch();
        physicsPanel.add(searchButton, 0, 1);
        physicsPanel.resetConstraints();
        physicsPanel.setInsets(fullScreen ? 3 : 1);

        cardPanel = new CsCardPanel("physicscards",0);
        // The card panel takes row 1 across both columns.
        physicsPanel.addSpanning(cardPanel, 1, 0, 1, 2);

        // The add button appears in row 2 only when a listener is given.
        if(addButtonListener!=null){
            CsPushButton addBtn = new CsPushButton("add_selected_physics", "Add");
            addBtn.addTriggerListener(addButtonListener);
            physicsPanel.setTopGap(6);
            physicsPanel.setNoStretch();
            physicsPanel.addSpanning(addBtn, 2,0,1,2);
        }
        return physicsPanel;
    }

    /**
     * Loads the physics interfaces for the given tree unless already loaded and resets its added ids.
     *
     * @param name
     * @param geomSDim
     * @param isAxiSim
     */
    public void loadPhysics(String name, int geomSDim, boolean isAxiSim) {
        // Groups are shared by all trees and queried once; resetTrees nulls them so the next load
        // queries again.
        if (physicsGroups == null) {
            physicsGroups = ModelNavigatorPhysicsInfoManager.getPhysicsAreas(ModelNavigatorPhysicsInfoManager.PROVIDERS.ALL);
        }

        // Physics are cached per name, so only the first call for a name queries the manager.
        if (physicsInfos.get(name) == null) {
            Collection<PhysicsNode> physics = ModelNavigatorPhysicsInfoManager.getPhysics(geomSDim, isAxiSim);
            Map<String, PhysicsNode> filteredPhysics = new HashMap<>();
            for (PhysicsNode o : physics) {
                // Two passes settle name clashes. Hidden or grouped entries go in first, and a
                // visible "uncategorized" entry is added only if its name is still free. For
                // example, "heat" in group "Fluid" and in "uncategorized" keeps the "Fluid"
                // version. Clashes within the first pass keep the later entry.
                if (o.isHidden() || !o.getGroup().equals("uncategorized")) {
                    filteredPhysics.put(((PhysicsNode) o).getName(), o);
                }
            }
            for (PhysicsNode o : physics) {
                if (!o.isHidden() && o.getGroup().equals("uncategorized") && !filteredPhysics.containsKey(o.getName())) {
                    filteredPhysics.put(o.getName(), o);
                }
            }
            physicsInfos.put(name, filteredPhysics);
        }

        // Reset on every call, even when physics are cached, because buildPhysicsNodes refills it
        // while building.
        addedIdsByTree.put(name, new HashSet<String>());

    }

    /**
     * Overridable size passed as the tree's second size argument.
     */
    protected CsTree.Size getTreeSize() {
        return CsTree.Size.MEDIUM;
    }

    protected void styleTree(CsTree tree) {
        if (fullScreen) {
            tree.setCompact();
            tree.setStyle("PhysicsTreeViewFullScreen");
        } else {
            tree.setStyle("PhysicsTreeView");
        }
    }

    private CsGridPanel buildPanel(String name, int geomSDim, boolean isAxiSym, ICsTreeListener treeSelectionListener, Consumer<CsWidgetEvent> treeFieldListener, ICsFocusListener focusListener, CsActionManager actionManager) {
        // Must come first: it creates this name's physics map and added-id set, which node
        // building reads and fills. The treeNodesByTree entry is likewise needed before
        // buildGroupNodes writes into it.
        loadPhysics(name, geomSDim, isAxiSym);
        treeNodesByTree.put(name, new HashMap<String, List<CsTreeNode<NavigatorNode>>>());


        CsGridPanel panel = new CsGridPanel(name + "_panel", null);
        panel.initLayout();
        panel.setInsets(fullScreen ? 2 : 1);

        CsTree tree = new CsTree(name + "_tree", CsTree.Size.MEDIUM, getTreeSize(), CsTree.SelectionMode.MULTIPLE);
        if (fullScreen) {
            tree.setPreferredSize(CsTree.Size.LARGE.getPixels(), -1);
            tree.setFillWidth(true);
        }
        styleTree(tree);


        if (treeSelectionListener != null) {
            tree.addTreeListener(treeSelectionListener);
        }
        if (treeFieldListener != null) {
            tree.addWidgetListener(treeFieldListener);
        }

        if (focusListener != null) {
            tree.addFocusListener(focusListener);
        }

        tree.setActionManager(actionManager);


        CsTreeNode root = tree.getRoot();

        // Both copies are CopyOnWriteArrayList because the builders remove items while iterating
        // over them. Iteration runs on a snapshot, so there is no ConcurrentModificationException,
        // and each removal keeps an item from being placed twice. The source collections stay
        // untouched.
        CopyOnWriteArrayList<PhysicsAreaNode> physicsAreas = new CopyOnWriteArrayList<>(getPhysicsGroups());
        Map<String, PhysicsNode> infos = getPhysicsByTree().get(name);
        CopyOnWriteArrayList<PhysicsNode> physics = new CopyOnWriteArrayList<>(infos.values());
        List<CsTreeNode<NavigatorNode>> rootChildren = new ArrayList<>();
        // Groups are built first, so their recursion takes the physics inside subgroups. Only
        // physics whose group equals the category remain for the top level.
        rootChildren.addAll(buildGroupNodes(name, root, getCategoryName(), physicsAreas, physics));
        rootChildren.addAll(buildPhysicsNodes(name, getCategoryName(), physics));
        // Sorting happens before error nodes are appended, so those always follow the sorted
        // entries.
        Collections.sort(rootChildren, new ModelWizardAddedPhysicsPanel.TreeNodeComparator());

        // Each duplicate interface id becomes an error node with an "_err" suffix, which keeps it
        // distinct from physics ids.
        Collection<String> duplicatePhysicsIDs = ApplModeCreatorManager.getInstance().getDuplicateIds();
        for (String id : duplicatePhysicsIDs) {
            NavigatorNode n = new PhysicsNode(id, id, new CsIcon("error.png"), 100.0, getCategoryName(), new LicenseType[0][0], new String[0], null);
            CsTreeNode<NavigatorNode> errorNode = new CsTreeNode<NavigatorNode>(id + "_err", "#" + FlLocale.getString("Duplicate_physics_interface_id") + ": " + id);
            errorNode.setData(n);
            errorNode.setIcon(n.getIcon());
            rootChildren.add(errorNode);
        }

        Collection<PhysicsAreaNode> rejectedAreas = ModelNavigatorPhysicsInfoManager.getRejectedAreas();
        // Each rejected area becomes an error node whose text names the area and its localized
        // tooltip.
        for (PhysicsAreaNode area : rejectedAreas) {
            NavigatorNode n = new PhysicsNode(area.getName(), area.getTooltip(), new CsIcon("error.png"), 100.0, getCategoryName(), new LicenseType[0][0], new String[0], null);
            CsTreeNode<NavigatorNode> errorNode = new CsTreeNode<NavigatorNode>(area.getName() + "_err_area", "#" + FlLocale.getString("Duplicate_physics_area") + ": " + area.getName() + "(" + FlLocale.getString(area.getTooltip()) + ")");
            errorNode.setData(n);
            errorNode.setIcon(n.getIcon());
            rootChildren.add(errorNode);
        }


        // The root's list is what filterNodes starts from; the tree's root gets no children until
        // refreshTree runs.
        treeNodesByTree.get(name).put(root.getId(), rootChildren);

        panel.add(tree, 0, 0);

        treesByName.put(name, tree);

        return panel;
    }

    public PhysicsNode getPhysicsInfo(String id) {
        String cardName = cardPanel.getSelectedCardName();
        // Requires a selected card whose physics map is loaded. It returns null when the id is not
        // a physics of that tree, for example a group or error node id.
        return getPhysicsByTree().get(cardName).get(id);
    }

    public boolean hasVisibleItems() {
        String cardName = cardPanel.getSelectedCardName();
        CsTree tree = treesByName.get(cardName);

        for (String item : tree.getSelectedIds()) {
            // The recent suffix is removed first, so "heat_latest_used" is checked as "heat".
            // Selected groups, error nodes and the placeholder do not count.
            if (getPhysicsInfo(stripLatestUsedSuffix(item)) != null) {
                return true;
            }
        }
        return false;
    }

    private void removePanel(String name) {
        // Physics maps and added ids stay in place; resetTrees clears those itself. The cached
        // recent node is kept and reused.
        cardPanel.removeCard(name);
        treesByName.remove(name);
        treeNodesByTree.remove(name);
    }

    /**
     * Returns a cached CsTreeNode for the latest used node.
     */
    protected CsTreeNode<?> getLatestUsedNode(String name) {
        // The fixed id "latest_used" matches the key updateLatestUsed stores in treeNodesByTree,
        // so filterNodes finds its children. The empty menu manager gives the header no actions.
        if (latestUsedNodes.get(name) == null) {
            latestUsedNodes.put(name,
                    new CsTreeNode<String>("latest_used", "Recently_used", new CsIcon("modelwizard_recent.png")));
            latestUsedNodes.get(name).setMenuManager(CsMenuManager.EMPTY);
        }
        return latestUsedNodes.get(name);
    }

    protected String getCategoryName() {
        return "Physics";
    }

    public String stripLatestUsedSuffix(String s) {
        // For example, "abc_latest_used" becomes "abc"; other strings are returned unchanged.
        if (s.endsWith("_latest_used")) {
            return s.substring(0, s.length() - "_latest_used".length());
        }
        return s;
    }


    private void refreshTree(CsTree tree, String name) {
        tree.reset();
        // Without fullScreen, nothing is rebuilt while the model has no nodes, leaving the tree
        // reset and empty.
        if (fullScreen || model.modelNode().size() > 0) {
            filterNodes(name, tree.getRoot());
            // The recent node is inserted at the top and expanded only when filtering leaves it a
            // visible entry. It must already exist, which showTree ensures by calling
            // updateLatestUsed first.
            if (filterNodes(name, latestUsedNodes.get(name))) {
                tree.getRoot().insertChild(0, latestUsedNodes.get(name));
                tree.setExpanded(latestUsedNodes.get(name).getId(), true);
            }

            // Trigger a data update to make the tree refresh itself
            if (searchField == null || searchField.getText().trim().length() > 0) {
                tree.updateData();
            }
        }
    }

    /**
     * Rebuilds a node's visible children from its full list in treeNodesByTree and reports whether
     * any survive. Group children are kept only if their recursion keeps something. Leaves are
     * kept when the term is empty or their text contains it, ignoring case. For example, "heat"
     * keeps "Heat Transfer in Solids" and drops groups with no match. The node must have an entry
     * in the map.
     */
    protected boolean filterNodes(String name, CsTreeNode<?> node) {
        boolean anyVisible = false;

        // Clearing first stops repeated searches from piling up duplicate children.
        node.removeChildren(node.getChildren());
        Map<String, List<CsTreeNode<NavigatorNode>>> infos = treeNodesByTree.get(name);
        List<CsTreeNode<NavigatorNode>> children = infos.get(node.getId());
        List<CsTreeNode<NavigatorNode>> visible = new ArrayList<CsTreeNode<NavigatorNode>>();
        for (CsTreeNode<NavigatorNode> child : children) {
            if (infos.containsKey(child.getId())) {
                if (filterNodes(name, child)) {
                    anyVisible = true;
                    visible.add(child);
                }
            } else {
                // Read from the field on each check, trimmed and lower-cased with the application
                // locale; no field means an empty term, so everything shows.
                String term = searchField == null ? "" : searchField.getText().trim().toLowerCase(FlLocale.getLocale());
                boolean childVisible = term.length() == 0 || child.getText().toLowerCase(FlLocale.getLocale()).contains(term);
                if (childVisible) {
                    anyVisible = true;
                    visible.add(child);
                }
            }
        }
        if (visible.size() > 0) {
            node.addChildren(visible.toArray(new CsTreeNode[visible.size()]));
        }
        return anyVisible;
    }

    /**
     * Takes the areas whose group equals the given category and removes them from the shared
     * collection, so each area is placed once. Each area then recurses with its own id as category
     * and collects physics grouped under that id. An area is kept only if it ends up with
     * children, and then its sorted list is stored under its id, marking it as a group for
     * filterNodes.
     */
    private List<CsTreeNode<NavigatorNode>> buildGroupNodes(String name, CsTreeNode<?> parent, String category,
                                                            Collection<PhysicsAreaNode> physicsAreas, Collection<PhysicsNode> physics) {
        Map<String, List<CsTreeNode<NavigatorNode>>> infos = treeNodesByTree.get(name);
        List<NavigatorNode> groupNodes = new ArrayList<>();
        for (PhysicsAreaNode currentInfo : physicsAreas) {
            if (category != null && category.equals(currentInfo.getGroup())) {
                physicsAreas.remove(currentInfo);
                groupNodes.add(currentInfo);
            }
        }
        List<CsTreeNode<NavigatorNode>> result = new ArrayList<>();
        for (NavigatorNode curr : groupNodes) {
            PhysicsAreaNode currentInfo = (PhysicsAreaNode) curr;
            CsIcon icon = currentInfo.getIcon();
            // Areas without an icon inherit the parent node's icon.
            if (icon == null) {
                icon = parent.getIcon();
            }
            CsTreeNode<NavigatorNode> currentNode = new CsTreeNode<NavigatorNode>(currentInfo.getName(), currentInfo.getTooltip(), icon);
            currentNode.setMenuManager(CsMenuManager.EMPTY);
            currentNode.setData(currentInfo);
            List<CsTreeNode<NavigatorNode>> children = new ArrayList<CsTreeNode<NavigatorNode>>();
            children.addAll(buildGroupNodes(name, currentNode, currentNode.getId(), physicsAreas, physics));
            children.addAll(buildPhysicsNodes(name, currentNode.getId(), physics));

            if (children.size() > 0) {
                Collections.sort(children, new ModelWizardAddedPhysicsPanel.TreeNodeComparator());
                infos.put(currentNode.getId(), children);
                result.add(currentNode);
            }
        }
        return result;
    }


    /**
     * Takes visible physics whose group equals the parent id and removes them from the shared
     * collection, even when they later prove unavailable. Only available ones become nodes and are
     * recorded as added ids, which limits what updateLatestUsed may show.
     */
    private List<CsTreeNode<NavigatorNode>> buildPhysicsNodes(String name, String parent, Collection<PhysicsNode> physics) {

        List<PhysicsNode> filtered = new ArrayList<>();
        for (PhysicsNode currentInfo : physics) {
            if (!currentInfo.isHidden() && parent.equals(currentInfo.getGroup())) {
                filtered.add(currentInfo);
                physics.remove(currentInfo);
            }
        }

        List<CsTreeNode<NavigatorNode>> infos = new ArrayList<CsTreeNode<NavigatorNode>>();
        Set<String> addedIds = getAddedIdsByTree().get(name);
        for (PhysicsNode currentInfo : filtered) {
            if (isPhysicsAvailable(currentInfo)) {
                CsTreeNode<NavigatorNode> currentNode = new CsTreeNode<NavigatorNode>(currentInfo.getName(), currentInfo.getTooltip(), currentInfo.getIcon());
                attachTreeMenu(currentNode);
                currentNode.setData(currentInfo);
                infos.add(currentNode);
                addedIds.add(currentInfo.getName());
            }
        }
        return infos;
    }

    private void attachTreeMenu(CsTreeNode<NavigatorNode> currentNode) {
        // With no registered actions, nodes keep their default menu. Otherwise all nodes share one
        // lazily built "tree" menu.
        if (treeActionIds.size() > 0) {
            if (treeMenuManager == null) {
                treeMenuManager = new CsMenuManager();
                treeMenuManager.addMenu("tree", "Tree", null);
                for (String actionID : treeActionIds) {
                    treeMenuManager.addAction(actionID, "tree");
                }
            }
            currentNode.setMenuManager(treeMenuManager);
        }
    }

    private boolean isPhysicsAvailable(PhysicsNode node) {
        // A set geometry tag that the model lacks makes every physics unavailable.
        if (geomTag != null && !model.geom().hasTag(geomTag)) {
            return false;
        }

        // Only MODEL models are license-checked; any other type makes every physics available.
        ModelType modelType = model.getModelType();
        switch (modelType) {
            case MODEL:
                GeomSequence geom = geomTag == null ? null : model.geom(geomTag);
                // The space dimension comes from the tagged geometry, or ZEROD when there is no
                // tag or no such geometry.
                SDimType sDimType = (geom == null ? SDimType.ZEROD : SDimType.settingsToType(geom.getSDim(), geom.isAxisymmetric()));
                boolean ok = true;
                // Each visible sub-node must pass its interface's requirements and its own
                // licenses. Requirements come from the id, or from a created instance when the id
                // gives none. Every row of a LicenseType[][] is passed to LicenseChecker and must
                // pass.
                for (Object o : node.getVisibleNodes()) {
                    PhysicsNode pn = (PhysicsNode) o;
                    ApplModeID applID = ApplModeCreatorManager.getApplID(pn.getLabel());
                    LicenseType[][] licenseType = applID.getLicenseRequirements(sDimType);
                    if (licenseType == null) {
                        licenseType = ApplModeCreatorManager.create(pn.getLabel()).getLicenseRequirements(null, sDimType);
                    }

                    for (LicenseType[] aLicenseType : licenseType) {
                        if (!LicenseChecker.isLicensed(aLicenseType)) {
                            ok = false;
                            // This break only leaves the row loop; later sub-nodes are still
                            // checked, but ok stays false.
                            break;
                        }
                    }
                    LicenseType[][] licenses = pn.getLicenses(sDimType);
                    if (licenses != null) {
                        for (LicenseType[] lt : licenses) {
                            if (!LicenseChecker.isLicensed(lt)) {
                                ok = false;
                                break;
                            }
                        }
                    }
                }


                // Couplings are checked only while ok holds, and the first unlicensed coupling
                // stops the loop.
                if (ok && node.getOptionNodes() != null) {
                    for (OptionNode opt : node.getOptionNodes()) {
                        ok = isCouplingAvailable(opt, sDimType);
                        if (!ok) {
                            break;
                        }
                    }
                }

                // Finally the node's own licenses; any unlicensed row returns false at once.
                if (ok) {
                    LicenseType[][] requiredLicenses = node.getLicenses(sDimType);
                    if (requiredLicenses != null) {
                        for (LicenseType[] aRequiredLicense : requiredLicenses) {
                            if (!LicenseChecker.isLicensed(aRequiredLicense)) {
                                return false;
                            }
                        }
                    }
                }

                return ok;
            default:
                return true;
        }
    }

    /**
     * Same lookup as for interfaces, with a fallback to a created coupling. Every row is checked,
     * with no early exit, and one failure makes the result false.
     */
    private boolean isCouplingAvailable(OptionNode opt, SDimType sDimType) {
        ApplModeID applID = ApplModeCreatorManager.getCouplingID(opt.getName());
        LicenseType[][] licenseType = applID.getLicenseRequirements(sDimType);
        if (licenseType == null) {
            licenseType = ApplModeCreatorManager.createMph(opt.getName()).licenseRequirements(sDimType);
        }

        boolean ok = true;
        for (LicenseType[] aLicenseType : licenseType) {
            if (!LicenseChecker.isLicensed(aLicenseType)) {
                ok = false;
            }
        }
        return ok;
    }


    protected void updateLatestUsed(String name) {
        // The cached node is emptied and the stored "latest_used" list is cleared in place, so
        // existing references to it stay valid.
        getLatestUsedNode(name).removeChildren(getLatestUsedNode(name).getChildren());
        List<CsTreeNode<NavigatorNode>> preserved = treeNodesByTree.get(name).get("latest_used");
        if (preserved != null) {
            preserved.clear();
        } else {
            preserved = new LinkedList<>();
            treeNodesByTree.get(name).put("latest_used", preserved);
        }

        // The preference array is read in pairs. Even indices hold physics names, and the odd
        // entry only decides whether a tooltip is shown. For example, ["heat","x","flow"] looks up
        // "heat" and "flow", and "flow" has no pair.
        String[] recentlyUsed = Preferences.getInstance().getStringArrayPreference("modelwizard.wizard.recentlyused");
        Map<String, PhysicsNode> infos = getPhysicsByTree().get(name);
        int cnt = 0;
        Set<String> addedIds = getAddedIdsByTree().get(name);
        for (int i = 0; i < recentlyUsed.length; i += 2) {
            PhysicsNode currentInfo = infos.get(recentlyUsed[i]);
            // Names missing from this tree's physics or not added as available are skipped and do
            // not count toward the limit.
            if (currentInfo != null && addedIds.contains(currentInfo.getName())) {
                String tooltip = "";
                // A physics with children always gets its tooltip. Otherwise a missing default
                // identifier throws, naming the id's class and ID. With an identifier, the tooltip
                // is shown only when a paired entry follows, so the last entry of an odd-length
                // array gets "".
                if (currentInfo.hasChildren()) {
                    tooltip = currentInfo.getTooltip();
                } else {
                    ApplModeID applModeID = ApplModeCreatorManager.getApplID(currentInfo.getLabel());
                    String identifier = applModeID.getDefaultIdentifier();
                    if (identifier == null) {
                        throw new RuntimeException(String.format("Default identifier is undefined for ApplModeID '%s'", applModeID.getClass().getSimpleName() + "." + applModeID.getID()));
                    } else if (recentlyUsed.length > i + 1) {
                        tooltip = currentInfo.getTooltip();
                    }
                }

                // The "_latest_used" suffix keeps these ids distinct from the same physics in the
                // main tree; stripLatestUsedSuffix reverses it.
                CsTreeNode<NavigatorNode> newNode = new CsTreeNode<>(currentInfo.getName() + "_latest_used", tooltip, currentInfo.getIcon());
                newNode.setData(currentInfo);
                attachTreeMenu(newNode);
                preserved.add(newNode);

                cnt++;
                // At most five recent entries are listed.
                if (cnt == 5) {
                    return;
                }
            }
        }
    }

    public String[] getSelectedIds() {
        // Returns null when no card is selected and an empty array when nothing is selected,
        // including when the tree reports null.
        String cardName = cardPanel.getSelectedCardName();
        if (cardName != null) {
            CsTree tree = treesByName.get(cardName);
            String[] ids = tree.getSelectedIds();
            if (ids != null && ids.length > 0) {
                return ids;
            } else {
                return new String[]{};
            }
        } else {
            return null;
        }
    }

    public void clearSelection() {
        String cardName = cardPanel.getSelectedCardName();
        if (cardName != null) {
            CsTree tree = treesByName.get(cardName);
            // Selection events are muted during clearing, and the previous flag is restored in
            // finally even if clearing throws.
            boolean oldState = tree.isNotifyingSelection();
            tree.setNotifyingSelection(false);
            try {
                tree.setSelectedIds(new String[0]);
            } finally {
                tree.setNotifyingSelection(oldState);
            }
        }
    }

    public void refreshCurrentPanel() {
        // Does nothing when no card is selected.
        String cardName = cardPanel.getSelectedCardName();
        CsGridPanel currentPanel;
        if (cardName != null) {
            currentPanel = (CsGridPanel) cardPanel.getCard(cardName);
            currentPanel.refresh();
        }
    }

    public void updateAllTrees(boolean clearSelection) {
        // For every card, change notifications are muted and the work runs inside begin/endUpdate.
        // Without clearSelection, only that begin/end pair runs. Each card name must have a tree
        // in treesByName.
        if (cardPanel != null) {
            for (String name : cardPanel.getCardNames()) {
                CsTree tree = treesByName.get(name);
                boolean oldState = tree.isNotifyingChanges();
                tree.setNotifyingChanges(false);
                tree.beginUpdate();
                try {
                    if (clearSelection) {
                        tree.setSelectedIds(new String[]{});
                    }
                } finally {
                    tree.endUpdate();
                    tree.setNotifyingChanges(oldState);
                }
            }
        }
    }

    public CsTree getCurrentTree() {
        // Returns null when no card is selected.
        String cardName = cardPanel.getSelectedCardName();
        CsTree tree = null;
        if (cardName != null) {
            tree = treesByName.get(cardName);
        }
        return tree;
    }


    public void clearSearchText() {
        // Does not refresh the tree; the next refreshTree sees the empty term and shows all nodes.
        // Requires createPanel.
        searchField.setText("");

    }


    public void loadTree(String name, int geomSDim, boolean isAxiSym, ICsTreeListener treeSelectionListener, Consumer<CsWidgetEvent> treeFieldListener, ICsFocusListener focusListener, CsActionManager actionManager) {
        // Resetting first makes the tree build from freshly queried physics and groups.
        resetTrees();
        showTree(name, description, geomSDim, isAxiSym, treeSelectionListener, treeFieldListener, focusListener, actionManager);
    }

    public void resetTrees() {
        // Clears the shared groups and physics, so later loads query again, and removes every card
        // with its tree and node lists.
        setPhysicsGroups(null);
        getAddedIdsByTree().clear();
        getPhysicsByTree().clear();
        for (String name : cardPanel.getCardNames()) {
            removePanel(name);
        }
    }

    public void showTree(String name, String description, int geomSDim, boolean isAxiSym, ICsTreeListener treeSelectionListener, Consumer<CsWidgetEvent> treeFieldListener, ICsFocusListener focusListener, CsActionManager actionManager) {

        // A description set earlier, for example by setFeatureViewInfo, takes precedence.
        if (this.description == null) {
            this.description = description;
        }

        // Each card is built once; later calls only switch to it and refresh its contents.
        if (!cardPanel.hasCard(name)) {
            CsGridPanel panel = buildPanel(name, geomSDim, isAxiSym, treeSelectionListener, treeFieldListener, focusListener, actionManager);
            cardPanel.addCard(name, panel);
        }

        cardPanel.showCard(name);
        // Runs on every show, before any refresh, so the recent list reflects current preferences
        // and the recent node exists for refreshTree.
        updateLatestUsed(name);

        CsTree tree = treesByName.get(cardPanel.getSelectedCardName());

        // The description is shown only in full-screen mode; otherwise it is set to "".
        tree.getTitleDescriptionWidget().setDescription(fullScreen ? description : "", true);

        // A negative dimension skips the refresh, so a newly built card shows no nodes until a
        // search refreshes it.
        if (geomSDim >= 0) {
            refreshTree(tree, name);
        }
    }

    public void addTreeAction(String actionID) {
        // Must be called before trees are built; see treeActionIds.
        treeActionIds.add(actionID);
    }

}
