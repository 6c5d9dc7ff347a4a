/*
 * Builds the wizard step where the user picks physics interfaces for the current space dimension
 * and collects them in a list of added physics. Each pane key such as "2Daxi" gets its own card
 * with a tree of physics areas and licensed interfaces. The nodes behind each card are cached in
 * panePhysics and paneAddedIds, and a "Recently used" branch is refilled from preferences on every
 * show. Adding turns selected tree nodes into entries stored in the view info under keys "phys0",
 * "phys1" and so on, and selecting an added entry shows a field card for its physics, created on
 * first use. preShow creates and shows the card that the add, remove and selection handlers read,
 * and a creator-map invalidation rebuilds the pane on the display thread.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.views.WizardFeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.DesktopViews;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.applapi.ApplModeCreatorListener;
import com.zentaria.model.applapi.ApplModeCreatorManager;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.AccessibleInfo;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.license.LicenseCheck;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.CsMouseAdapter;
import com.zentaria.widgets.events.CsMouseEvent;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.ICsKeyListener;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.swt.widgets.Display;

public class ModelNavigatorPhysicsPane extends ModelNavigatorPane implements ApplModeCreatorListener, ICsKeyListener, ICsTreeListener {
	public static final String TAG = "modnav_physics";
	public static final String TITLE = "Add_physics";
	/**
	 * Physics areas from all providers, fetched once by buildPanel and dropped again by
	 * clearAndUpdatePane.
	 */
	private Collection<PhysicsAreaNode> physicsInfos;
	/**
	 * Per pane key, the physics nodes by name; built once per key and reused when that key's card
	 * is rebuilt.
	 */
	private Map<String, Map<String, PhysicsNode>> panePhysics = new HashMap();

	/**
	 * Per pane key, the names of physics that got a tree node because they passed the license
	 * check; populateRecent lists only these.
	 */
	private Map<String, Set<String>> paneAddedIds = new HashMap();
	private CsGridPanel addedPanel;
	private CsCardPanel physicsCards;
	private CsCardPanel fieldCards;
	/**
	 * Pane key of the previous show; null after discard, so the next preShow treats the key as
	 * changed.
	 */
	private String lastPaneKey;
	private ModelNavigatorViewInfo viewInfo = null;
	/**
	 * Id of the last node selected in the physics tree; reset on every show.
	 */
	private String selectedPhysics;

	public ModelNavigatorPhysicsPane() {
		super("modnav_physics", "Add_physics", null);
	}

	@Override
	protected void setViewInfo(WizardFeatureViewInfo vi) {
		super.setViewInfo(vi);
		this.viewInfo = ((ModelNavigatorViewInfo)vi);
	}

	public FeatureGroup[] getGroups() {
		this.addedPanel = new CsGridPanel("modnav_physics_section", null);
		this.addedPanel.setColumnStretch(1);
		this.addedPanel.setRowStretch(1);

		this.addedPanel.removeMargins();

		// Rows run from 0: physics cards, toolbar, a divider, the added tree, a divider and the
		// field cards, so row is 6 when layoutGroups is called.
		int row = 0;
		this.physicsCards = new CsCardPanel("physicscards", 0);
		this.addedPanel.add(this.physicsCards, row++, 0);

		CsToolBar toolBar = CsToolBarManager.createToolbar("physics_toolbar", new CsAction[]{new AddSelectedAction(), new RemoveSelectedAction()}, CsToolBar.Orientation.HORIZONTAL);
		this.addedPanel.add(toolBar, row++, 0);
		this.addedPanel.add(new CsDivider("added_divider", "Selected_physics"), row++, 0);

		CsTree addedTree = new CsTree("addedphysics_tree", CsTree.Size.MEDIUM, CsTree.Size.SMALL);
		addedTree.addTreeListener(new AddedTreeListener());
		addedTree.addKeyListener(this);
		addedTree.setAccessibleInfo(new AccessibleInfo().setLabel("Selected_physics"));
		// The added tree shares the toolbar's actions, so the "removephysics" id in its menu below
		// names the remove action.
		addedTree.setActions(toolBar.getActions());

		CsMenuManager treeMenuMgr = new CsMenuManager();
		treeMenuMgr.addMenu("tree", "Tree", null);
		treeMenuMgr.addAction("removephysics", "tree");
		addedTree.setMenuManager(treeMenuMgr);

		this.addedPanel.add(addedTree, row++, 0);
		this.addedPanel.add(new CsDivider("fields_divider", "Dependent_variables"), row++, 0);

		this.fieldCards = new CsCardPanel("fieldcards", 0);
		this.addedPanel.add(this.fieldCards, row++, 0);

		layoutGroups(this.addedPanel, row);

		FeatureGroup physics = new FeatureGroup("modnav_physics", "", this.addedPanel, false, true);
		return new FeatureGroup[]{physics};
	}

	/**
	 * Hook that lets subclasses add rows starting at the given row, below the field cards; it does
	 * nothing here.
	 */
	protected void layoutGroups(CsGridPanel rootPanel, int row) {
	}

	@Override
	public void preShow() {
		super.preShow();

		String paneKey = paneKey();
		// lastPaneKey is updated only at the end of this method, so refreshAddedTree below still
		// sees the change through isKeyChanged.
		if (!paneKey.equals(this.lastPaneKey)) {
			invalidatePanes();
		}

		// A card is built once per pane key and reused on later shows.
		if (!this.physicsCards.hasCard(paneKey)) {
			CsGridPanel gpSection = buildPanel(paneKey);
			this.physicsCards.addCard(paneKey, gpSection);
		}
		this.physicsCards.showCard(paneKey);
		// Field cards of earlier added entries are dropped on each show and recreated on
		// selection.
		clearFieldCards();

		refreshAddedTree();

		CsTree tree = ((CsGridPanel)this.physicsCards.getCard(this.physicsCards.getShownCard())).getTree(paneKey() + "_tree");

		tree.setAccessibleInfo(new AccessibleInfo().setLabel("Add_physics"));

		populateRecent(tree, paneKey);

		this.lastPaneKey = paneKey;
		this.selectedPhysics = null;

		// Registers for creator-map events; discard removes the listener again.
		ApplModeCreatorManager.getInstance().addListener(this);
	}

	private void refreshAddedTree() {
		CsTree addedTree = getAddedTree();

		CsTreeNode root = addedTree.getRoot();

		addedTree.beginUpdate();
		root.removeChildren(root.getChildren());
		addedTree.endUpdate();

		// After a dimension change, or after discard reset lastPaneKey, the stored entries are
		// cleared instead of shown. For example, physics added for "3D" are dropped when the pane
		// is shown again as "2D".
		if (!isKeyChanged()) {
			FlHashMap addedByKey = this.viewInfo.getPhysicsByTag();
			String[] keys = addedByKey.getKeys(false);

			addedTree.beginUpdate();
			for (int i = 0; i < keys.length; i++) {
				root.addChild(new CsTreeNode(keys[i], "#" + ((PhysicsEntry)addedByKey.get(keys[i])).getItem().getTooltip(), ((PhysicsEntry)addedByKey.get(keys[i])).getItem().getIcon()));
			}

			addedTree.endUpdate();

			// Restores the entry that was selected when the pane was last left.
			String keyToSelect = this.viewInfo.getSelectedAddedPhysics();
			if (keyToSelect != null) {
				addedTree.setSelection(new String[]{keyToSelect});
			}
		} else {
			this.viewInfo.getPhysicsByTag().clear();
		}
	}

	protected boolean isKeyChanged() {
		return !paneKey().equals(this.lastPaneKey);
	}

	@Override
	public void discard() {
		super.discard();

		// Trees are cleared only when views are cached or there is no desktop; the key reset and
		// listener removal below happen in every case.
		if ((getDesktop() == null) || (getDesktop().supportsViewCaching())) {
			if (this.physicsCards != null) {
				for (String key : (List<String>) (List) this.physicsCards.getCardNames()) {
					CsTree tree = ((CsGridPanel)this.physicsCards.getCard(key)).getTree(key + "_tree");

					// Redraw is paused while the selection is cleared and then restored to its
					// previous state, not forced on.
					boolean cEnabled = tree.isRedrawEnabled();
					tree.setRedrawEnabled(false);

					tree.beginUpdate();
					tree.setSelection(new String[0]);
					tree.endUpdate();

					tree.setRedrawEnabled(cEnabled);
				}
			}

			CsTree addedTree = getAddedTree();
			if (addedTree != null) {
				CsTreeNode root = addedTree.getRoot();

				boolean cEnabled = addedTree.isRedrawEnabled();
				addedTree.setRedrawEnabled(false);

				addedTree.beginUpdate();
				root.removeChildren(root.getChildren());
				addedTree.endUpdate();

				addedTree.setRedrawEnabled(cEnabled);
			}
			clearFieldCards();
		}

		this.lastPaneKey = null;

		ApplModeCreatorManager.getInstance().removeListener(this);
	}

	private void clearFieldCards()
	{
		if (this.fieldCards != null)
			for (String key : (List<String>) (List) this.fieldCards.getCardNames())
				this.fieldCards.removeCard(key);
	}

	protected void invalidatePanes()
	{
		setInvalidated(true);
	}

	protected void populateRecent(CsTree tree, String paneKey)
	{
		CsTreeNode recentNode = null;
		// Reuses an existing "Recently used" node when one is found; otherwise a new one is
		// inserted first.
		for (CsTreeNode node : tree.getRoot().getChildren()) {
			if (node.getId().equals("latest_used")) {
				recentNode = node;
				break;
			}
		}
		if (recentNode == null) {
			recentNode = addRecentlyUsedNode(tree.getRoot());
		}

		// The branch is refilled from scratch each time.
		recentNode.removeChildren(recentNode.getChildren());

		int i = 0;
		// Stored as pairs: physics id followed by its localized group key
		String[] latest = Preferences.getInstance().getPropSet().getStringArray("modelwizard.wizard.recentlyused");
		Map panePhysics = (Map)this.panePhysics.get(paneKey);
		Set addedIds = (Set)this.paneAddedIds.get(paneKey);

		// Walks the pairs, skips ids that this pane does not know or did not show as licensed, and
		// stops after 5 entries.
		for (int j = 0; j < latest.length; j += 2)
		{
			PhysicsNode desc = (PhysicsNode)panePhysics.get(latest[j]);

			if ((desc == null) || (!addedIds.contains(desc.getName())))
				continue;
			// When the interface has no default identifier, a created instance supplies the
			// variable-name suffix instead.
			String suffix = ApplModeCreatorManager.getApplID(desc.getName()).getDefaultIdentifier();
			if (suffix == null) {
				suffix = ApplModeCreatorManager.create(desc.getName()).getDefaultVarNameSuffix();
			}

			String description = "";

			// An id with no group after it gets an empty description. Each "@" in the stored group
			// key is turned into "," before localization.
			if (latest.length > j + 1) {
				String physGroup = latest[(j + 1)].replace("@", ",");

				description = "#" + FlLocale.getString(physGroup, true) + " (" + suffix + ")";
			}

			// The suffixed id keeps this node apart from the same physics elsewhere in the tree;
			// addSelectedPhysics strips the suffix again.
			CsTreeNode recentNode2 = new CsTreeNode(desc.getName() + "_latest_used", description, desc.getIcon());

			recentNode2.setData(desc);
			addPhysicsMenu(recentNode2);
			recentNode.addChild(recentNode2);
			i++;

			if (i == 5)
				break;
		}
		// A branch with no entries is removed, and a filled one is expanded.
		if (i == 0) {
			tree.getRoot().removeChild(recentNode);
		} else
			tree.setExpanded(recentNode.getId(), true);
	}

	public void apply()
	{
		// Commits edits in the shown field card first. When nothing has been added yet, the
		// current tree selection is added, so finishing the step with only a selection still adds
		// physics.
		String selectedCard = this.fieldCards.getShownCard();

		if (selectedCard != null) {
			((PhysicsCardPanel)this.fieldCards.getCard(selectedCard)).commitEdit();
		}
		FlHashMap addedByKey = this.viewInfo.getPhysicsByTag();
		if (addedByKey.size() == 0)
			addSelectedPhysics();
	}

	public boolean isValid()
	{
		return true;
	}

	private String paneKey() {
		// For dimension 2 with axisymmetry this gives "2Daxi"; for dimension 3 without it, "3D".
		return String.valueOf(this.viewInfo.getSpaceDim()) + "D" + (this.viewInfo.isAxisymmetric() ? "axi" : "");
	}

	private CsGridPanel buildPanel(String key)
	{
		if (this.physicsInfos == null) {
			this.physicsInfos = ModelNavigatorPhysicsInfoManager.getPhysicsAreas(ModelNavigatorPhysicsInfoManager.PROVIDERS.ALL);
		}
		// These are copies because buildCategoryNodes and buildPhysicsNodes remove entries while
		// iterating; a CopyOnWriteArrayList allows that and leaves the cached collections whole.
		Collection physInfos = new CopyOnWriteArrayList(this.physicsInfos);

		Map physics = (Map)this.panePhysics.get(key);
		if (physics == null) {
			Collection<PhysicsNode> descs = ModelNavigatorPhysicsInfoManager.getPhysics(this.viewInfo.getSpaceDim(), this.viewInfo.isAxisymmetric());

			physics = new HashMap();
			// Categorized entries take precedence over uncategorized ones with the same id
			for (PhysicsNode d : descs) {
				// The first pass keeps hidden and categorized entries; the second adds
				// uncategorized ones only when their id is still free.
				if ((d.isHidden()) || (!d.getGroup().equals("uncategorized")))
					physics.put(d.getName(), d);
			}
			for (PhysicsNode d : descs) {
				if ((d.isHidden()) || (!d.getGroup().equals("uncategorized"))) continue; if (physics.containsKey(d.getName()))
					continue;
				physics.put(d.getName(), d);
			}
			this.panePhysics.put(key, physics);
		}
		// Reset for each build and refilled by buildPhysicsNodes with the ids that get a node.
		this.paneAddedIds.put(key, new HashSet());

		Collection physDescs = new CopyOnWriteArrayList(physics.values());

		CsGridPanel gpSection = new CsGridPanel(key + "_panel", null);
		gpSection.removeMargins();
		gpSection.setRowStretch(1);
		CsTree.Size size = SystemUtil.isMarketing() ? CsTree.Size.EXTRA_LARGE : CsTree.Size.LARGE;
		CsTree tree = new CsTree(key + "_tree", CsTree.Size.MEDIUM, size, CsTree.SelectionMode.MULTIPLE);
		tree.addTreeListener(this);
		tree.addMouseListener(new PhysicsMouseAdapter());
		tree.setActions(this.addedPanel.getToolBar("physics_toolbar").getActions());

		CsTreeNode root = tree.getRoot();

		addRecentlyUsedNode(root);

		List rootNodes = new ArrayList();
		// Top-level categories are areas whose group is the default category, and physics of that
		// group sit beside them at the root.
		rootNodes.addAll(buildCategoryNodes(key, root, defaultCategory(), physInfos, physDescs));
		rootNodes.addAll(buildPhysicsNodes(key, defaultCategory(), physDescs));

		Collections.sort(rootNodes, new NodeComparator());

		// Duplicate-id error nodes are added after the sort, so they follow the sorted nodes. Each
		// carries a PhysicsNode with an error icon as data.
		for (String duplId : (Collection<String>) (Collection) ApplModeCreatorManager.getInstance().getDuplicateIds()) {
			NavigatorNode tndDups = new PhysicsNode(duplId, duplId, new CsIcon("old_error.png"), 100.0D, defaultCategory(), new LicenseType[0][0], new String[0], null);
			CsTreeNode duplError = new CsTreeNode(duplId + "_err", "#" + FlLocale.getString("Duplicate_physics_interface_id") + ": " + duplId);

			duplError.setData(tndDups);
			duplError.setIcon(tndDups.getIcon());
			rootNodes.add(duplError);
		}

		root.addChildren((CsTreeNode[])rootNodes.toArray(new CsTreeNode[rootNodes.size()]));

		gpSection.add(tree, 0, 0);

		return gpSection;
	}

	protected CsTreeNode<?> addRecentlyUsedNode(CsTreeNode<?> root) {
		CsTreeNode recentNode = new CsTreeNode("latest_used", "Recently_used", new CsIcon("modelwizard.png"));
		recentNode.setMenuManager(new CsMenuManager());
		// Inserted at index 0 so the branch is always the first child.
		root.insertChild(0, recentNode);
		return recentNode;
	}

	protected String defaultCategory()
	{
		return PhysicsAreaNode.DEFAULT_CATEGORY;
	}

	/**
	 * Turns the areas whose group equals parentCategoryId into nodes, recursing with each area's
	 * name for sub-areas and its physics. Placed areas are removed from physInfos so each appears
	 * once; areas left with no children are dropped.
	 */
	private List<CsTreeNode<NavigatorNode>> buildCategoryNodes(String panelId, CsTreeNode<?> parent, String parentCategoryId, Collection<PhysicsAreaNode> physInfos, Collection<PhysicsNode> physDescs)
	{
		Collection<PhysicsAreaNode> infos = new ArrayList();
		for (PhysicsAreaNode info : physInfos) {
			// A null parent category matches no area.
			if ((parentCategoryId != null) && (parentCategoryId.equals(info.getGroup()))) {
				physInfos.remove(info);
				infos.add(info);
			}
		}
		List nodes = new ArrayList();
		for (PhysicsAreaNode info : infos) {
			CsIcon icon = info.getIcon();
			if (icon == null) {
				// Areas without an icon inherit the parent node's icon.
				icon = parent.getIcon();
			}
			CsTreeNode node = new CsTreeNode(info.getName(), info.getTooltip(), icon);
			node.setMenuManager(new CsMenuManager());
			node.setData(info);

			List children = new ArrayList();
			children.addAll(buildCategoryNodes(panelId, node, node.getId(), physInfos, physDescs));
			children.addAll(buildPhysicsNodes(panelId, node.getId(), physDescs));
			CsTreeNode<NavigatorNode>[] childArray = (CsTreeNode<NavigatorNode>[])children.toArray(new CsTreeNode[children.size()]);
			Arrays.sort(childArray, new NodeComparator());
			node.addChildren(childArray);

			// Empty categories are left out of the tree
			if (node.getChildren().length > 0) {
				nodes.add(node);
			}
		}
		return nodes;
	}

	/**
	 * Collects non-hidden physics whose group equals categoryId and removes them from physDescs so
	 * no other category takes them. Only licensed ones become nodes, and their names are recorded
	 * in this pane's added-id set.
	 */
	private List<CsTreeNode<NavigatorNode>> buildPhysicsNodes(String panelId, String categoryId, Collection<PhysicsNode> physDescs)
	{
		Collection<PhysicsNode> descs = new ArrayList();
		for (PhysicsNode d : physDescs) {
			if ((!d.isHidden()) && (categoryId.equals(d.getGroup()))) {
				descs.add(d);
				physDescs.remove(d);
			}
		}
		List children = new ArrayList();
		Set added = (Set)this.paneAddedIds.get(panelId);
		for (PhysicsNode desc : descs) {
			if (isLicensed(desc)) {
				CsTreeNode child = new CsTreeNode(desc.getName(), desc.getTooltip(), desc.getIcon());
				addPhysicsMenu(child);
				child.setData(desc);
				children.add(child);
				added.add(desc.getName());
			}
		}
		return children;
	}

	private void addPhysicsMenu(CsTreeNode<NavigatorNode> node) {
		CsMenuManager menuManager = new CsMenuManager();
		menuManager.addMenu("tree", "Tree", null);
		menuManager.addAction("addphysics", "tree");

		node.setMenuManager(menuManager);
	}

	private boolean isLicensed(PhysicsNode desc)
	{
		// The dimension is read from the model's geometry sequence when one is set, with ZEROD
		// otherwise.
		SDimType dim = SDimType.ZEROD;
		String tag = this.viewInfo.getGeomSequence() == null ? null : this.viewInfo.getGeomSequence().tag();
		GeomSequence g = tag == null ? null : this.viewInfo.getModel().geom(tag);
		if (g != null) {
			dim = SDimType.settingsToType(g.getSDim(), g.isAxisymmetric());
		}
		boolean isLicensedValue = true;
		// Both the interface's requirements and the node's own must pass; any failing group makes
		// the result false.
		LicenseType[][] licenseReq = ApplModeCreatorManager.getApplID(desc.getName()).getLicenseRequirements(dim);
		if (licenseReq == null) {
			// When the interface gives no requirements, a created instance is asked instead.
			licenseReq = ApplModeCreatorManager.create(desc.getName()).getLicenseRequirements(null, dim);
		}
		for (LicenseType[] reqLicensesArray : licenseReq) {
			if (!LicenseCheck.isAvailable(reqLicensesArray)) {
				isLicensedValue = false;
			}
		}
		licenseReq = desc.getLicenses(dim);
		if (licenseReq != null) {
			for (LicenseType[] reqLicensesArray : licenseReq) {
				if (!LicenseCheck.isAvailable(reqLicensesArray)) {
					isLicensedValue = false;
				}
			}
		}

		return isLicensedValue;
	}

	/**
	 * Adds each selected tree node as a new entry, then rebuilds the added tree and selects the
	 * first new entry.
	 */
	private void addSelectedPhysics()
	{
		CsGridPanel gpSection = (CsGridPanel)this.physicsCards.getCard(this.physicsCards.getShownCard());
		String[] selectedKeys = gpSection.getTree(paneKey() + "_tree").getSelection();

		FlHashMap addedByKey = this.viewInfo.getPhysicsByTag();
		FlStringList addedKeys = new FlStringList(addedByKey.getKeys(false));
		FlStringList addedLabels = new FlStringList();

		List addedIcons = new ArrayList();
		for (String key : addedKeys.toArray()) {
			PhysicsNode d = ((PhysicsEntry)addedByKey.get(key)).getItem();
			addedLabels.add(d.getTooltip());
			addedIcons.add(d.getIcon());
		}
		String firstAddedKey = null;
		// Removes duplicates from the selection: selecting a physics both in its category and
		// under "Recently used" adds it once.
		Set addedKeySet = new HashSet();
		for (String key : selectedKeys) {
			// Entries under "Recently used" carry a suffix on the physics id
			String actualKey = key.endsWith("_latest_used") ? key.substring(0, key.length() - "_latest_used".length()) : key;
			if (!addedKeySet.contains(actualKey))
			{
				// Looks the id up in the map of the shown pane; ids with no physics entry are
				// skipped.
				PhysicsNode desc = (PhysicsNode)((Map)this.panePhysics.get(this.physicsCards.getShownCard())).get(actualKey);

				if (desc != null) {
					addedKeySet.add(actualKey);

					// Keys come from the view info's running count, for example "phys0" then
					// "phys1", so a removed key is not reused while the count grows.
					String newKey = "phys" + this.viewInfo.getPhysicsCount();

					PhysicsEntry record = new PhysicsEntry(desc, this.viewInfo.getModel(), this.viewInfo.getGeomSequence() == null ? null : this.viewInfo.getGeomSequence().tag(), desc.getName());

					this.viewInfo.incrementPhysicsCount();
					addedByKey.put(newKey, record);

					addedKeys.add(newKey);
					// The label and icon are taken from the entry's own item.
					desc = record.getItem();
					addedLabels.add(desc.getTooltip());
					addedIcons.add(desc.getIcon());

					if (firstAddedKey == null) {
						firstAddedKey = newKey;
					}
				}
			}
		}
		// The tree is rebuilt only when at least one entry was added.
		if (firstAddedKey != null) {
			CsTree addedTree = getAddedTree();
			CsTreeNode root = addedTree.getRoot();

			addedTree.beginUpdate();
			root.removeChildren(root.getChildren());
			for (int i = 0; i < addedKeys.size(); i++) {
				root.addChild(new CsTreeNode(addedKeys.get(i), "#" + addedLabels.get(i), (CsIcon)addedIcons.get(i)));
			}
			addedTree.endUpdate();

			addedTree.setSelection(new String[] { firstAddedKey });
		}
	}

	/**
	 * Removes only the first selected entry, from both the view info and the model's physics by
	 * the entry's tag.
	 */
	private void removeSelectedPhysics() {
		CsTree tree = getAddedTree();

		String[] selectedKeys = tree.getSelection();
		if (selectedKeys.length == 0) {
			return;
		}
		CsTreeNode root = tree.getRoot();
		CsTreeNode nodeToDelete = tree.findNode(selectedKeys[0]);

		List siblingKeys = new ArrayList();
		for (CsTreeNode sibling : root.getChildren()) {
			siblingKeys.add(sibling.getId());
		}
		int selIndex = siblingKeys.indexOf(selectedKeys[0]);

		FlHashMap addedByKey = this.viewInfo.getPhysicsByTag();
		String tag = ((PhysicsEntry)addedByKey.get(selectedKeys[0])).getTag();

		addedByKey.remove(selectedKeys[0]);

		this.viewInfo.getModel().physics().remove(tag);
		// Batching is used only when other nodes remain.
		boolean updating = siblingKeys.size() > 1;
		try
		{
			if (updating) {
				tree.beginUpdate();
			}
			root.removeChild(nodeToDelete);
			siblingKeys.remove(selIndex);
		}
		finally
		{
			if (updating) {
				tree.endUpdate();
			}
		}

		// Select the previous sibling, or the first one if the removed node was first
		selIndex--;
		// With siblings phys0, phys1 and phys2, removing phys1 leaves phys0 and phys2 and selects
		// phys0. Removing phys0 gives index -1, clamped to 0, so phys1 is selected.
		String nextKeyToSelect = siblingKeys.size() > 0 ? (String)siblingKeys.get(Math.max(selIndex, 0)) : null;

		if (nextKeyToSelect != null) {
			tree.setSelection(new String[] { nextKeyToSelect });
		} else {
			// When nothing is left, the remembered selection is cleared as well.
			this.viewInfo.setSelectedAddedPhysics(null);
		}
	}

	private CsTree getAddedTree()
	{
		return this.addedPanel == null ? null : this.addedPanel.getTree("addedphysics_tree");
	}

	protected String getSelectedPhysics() {
		return this.selectedPhysics;
	}

	/**
	 * Drops every cache and stored entry and rebuilds only the card for the current pane key.
	 * Redraw is paused in the try block and restored in finally, even if building fails.
	 */
	public void clearAndUpdatePane() {
		boolean cEnabled = this.addedPanel.isRedrawEnabled();
		try {
			this.addedPanel.beginUpdate();
			this.addedPanel.setRedrawEnabled(false);

			this.physicsInfos = null;
			this.paneAddedIds.clear();
			this.panePhysics.clear();

			CsTree addedTree = getAddedTree();
			if (addedTree != null) {
				CsTreeNode root = addedTree.getRoot();
				root.removeChildren(root.getChildren());
			}
			clearFieldCards();

			this.viewInfo.getPhysicsByTag().clear();

			String key = paneKey();
			CsGridPanel gpSection = buildPanel(key);

			// The recent branch is filled before the old cards are removed and the new one is
			// shown.
			populateRecent(gpSection.getTree(key + "_tree"), key);

			for (String c : (List<String>) (List) this.physicsCards.getCardNames()) {
				this.physicsCards.removeCard(c);
			}
			this.physicsCards.addCard(key, gpSection);
			this.physicsCards.showCard(key);
			this.selectedPhysics = null;
		} finally {
			this.addedPanel.setRedrawEnabled(cEnabled);
			this.addedPanel.endUpdate();
		}
	}

	public void treeSelectionChanged(CsTreeEvent event)
	{
		// Remembers the last selected id, if any, and refreshes the "settings" view even when the
		// selection is empty.
		CsTree paneTree = ((CsGridPanel)this.physicsCards.getCard(this.physicsCards.getShownCard())).getTree(paneKey() + "_tree");

		String[] selectedKeys = paneTree.getSelection();
		if ((selectedKeys != null) && (selectedKeys.length > 0)) {
			this.selectedPhysics = selectedKeys[(selectedKeys.length - 1)];
		}
		DesktopViews.refreshView("settings", (MphDesktopWindow)this.viewInfo.getDesktop());
	}

	public void keyPressed(CsKeyEvent keyEvent) {
		int key = keyEvent.getKeyCode();
		// Either of these two key codes removes the selected entry and consumes the event.
		if ((key == 137) || (key == 8)) {
			removeSelectedPhysics();
			keyEvent.consume();
		}
	}

	public void keyReleased(CsKeyEvent ke) {
	}

	public void creatorMapChanged() {
	}

	public void creatorMapInvalid() {
		// Runs the rebuild on the SWT display thread and waits for it to finish, since the event
		// may arrive on another thread.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				ModelNavigatorPhysicsPane.this.clearAndUpdatePane();
			}
		});
	}

	public static class NodeComparator implements Comparator<CsTreeNode<NavigatorNode>> {
		public int compare(CsTreeNode<NavigatorNode> n1, CsTreeNode<NavigatorNode> n2) {
			// Orders nodes by their data through NavigatorNode.compareNodes.
			NavigatorNode d1 = (NavigatorNode)n1.getData();
			NavigatorNode d2 = (NavigatorNode)n2.getData();
			return NavigatorNode.compareNodes(d1, d2);
		}
	}

	private class AddSelectedAction extends CsAction {
		private AddSelectedAction() {
			super("addphysics", "Add_selected", new CsIcon("add_row.png"));
		}

		protected void performAction() {
			// Commits any pending edit in the shown physics card before adding.
			String selectedCard = ModelNavigatorPhysicsPane.this.physicsCards.getShownCard();
			if (selectedCard != null) {
				ModelNavigatorPhysicsPane.this.physicsCards.getCard(selectedCard).commitEdit();
			}
			ModelNavigatorPhysicsPane.this.addSelectedPhysics();
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.NONE;
		}
	}

	private class RemoveSelectedAction extends CsAction {
		private RemoveSelectedAction() {
			super("removephysics", "Remove_selected", new CsIcon("delete_selected.png"));
		}

		protected void performAction() {
			ModelNavigatorPhysicsPane.this.removeSelectedPhysics();
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.NONE;
		}
	}

	private class PhysicsMouseAdapter extends CsMouseAdapter {
		private PhysicsMouseAdapter() {
		}

		public void mouseDoubleClicked(CsMouseEvent mouseEvent) {
			ModelNavigatorPhysicsPane.this.addSelectedPhysics();
		}
	}

	private class AddedTreeListener implements ICsTreeListener {
		private AddedTreeListener() {
		}

		/**
		 * Shows the field card for the first selected entry, or none when the selection is empty.
		 */
		public void treeSelectionChanged(CsTreeEvent treeEvent) {
			String[] selectedKeys = ModelNavigatorPhysicsPane.this.getAddedTree().getSelection();
			if (selectedKeys.length == 0) {
				ModelNavigatorPhysicsPane.this.fieldCards.showCard(null);
				return;
			}
			String selectedKey = selectedKeys[0];

			// The selection is stored so refreshAddedTree can restore it.
			ModelNavigatorPhysicsPane.this.viewInfo.setSelectedAddedPhysics(selectedKey);
			FlHashMap addedByKey = ModelNavigatorPhysicsPane.this.viewInfo.getPhysicsByTag();
			PhysicsEntry sr = (PhysicsEntry)addedByKey.get(selectedKey);
			Physics physics = ModelNavigatorPhysicsPane.this.viewInfo.getModel().physics(sr.getTag());
			String cardKey = selectedKey + "_card";
			// A card is created only on first selection of a key; each time it is shown, it is
			// updated with the physics that the entry's tag currently resolves to.
			if (!ModelNavigatorPhysicsPane.this.fieldCards.hasCard(cardKey)) {
				PhysicsCardPanel card = new PhysicsCardPanel(selectedKey, new Physics[]{physics}, true, UndoType.NONE, false);

				ModelNavigatorPhysicsPane.this.fieldCards.putCard(cardKey, card);
			}
			((PhysicsCardPanel)ModelNavigatorPhysicsPane.this.fieldCards.getCard(cardKey)).updatePhysics(new Physics[]{physics}, null);

			ModelNavigatorPhysicsPane.this.fieldCards.showCard(cardKey);
		}
	}
}
