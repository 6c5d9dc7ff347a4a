/*
 * Drives the study-selection step of a model wizard. It builds a study tree, a description card
 * and two trees listing the study and physics being added, and keeps them in step with the wizard
 * controller's state. The static pipeline collects the enabled physics interfaces and couplings of
 * the current and the new model and asks each for its supported studies. It drops studies whose
 * license requirements are unavailable, merges compatible step sequences and sorts each study into
 * a group that becomes a tree branch. Call setWizardController, setStudyPane and buildSection
 * before init, because init reads the controller's node, the study pane and analysisTree.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.analysis.ComAnalysisID;
import com.zentaria.model.appl.edit.GuiApplModeCreatorManager;
import com.zentaria.model.appl.edit.IGuiApplMode;
import com.zentaria.model.applapi.ApplModeCreatorManager;
import com.zentaria.model.applapi.IApplCoupling;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.IPhysicsStudies;
import com.zentaria.model.applapi.IPhysicsStudies.StudyStepSpec;
import com.zentaria.model.applapi.MultiphysicsCouplingID;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsCheckColumn;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsImageColumn;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableColumn;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsTextColumn;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsTableListener;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Implements the tree listener so that selection changes in the study tree built by buildSection
 * reach treeSelectionChanged.
 */
public class ModelNavHelper implements ICsTreeListener {
	protected ReferenceNode wizardController;
	MphDesktopWindow window;
	private ModelWizardStudyPane studyPane;
	protected CsGridPanel gridPanel;
	protected CsTree analysisTree;
	private CsCardPanel descriptionCards;
	private CsDivider headingDivider;
	private CsLabel headingLabel;
	private CsTextArea descriptionArea;
	private StudyClassifier classifier;
	/**
	 * Maps each physics entry's tag to its key in the controller's physics specs. It is filled by
	 * rebuildStudyKeys, and the linked map keeps spec order for getSelectedKeys.
	 */
	private Map<String, String> studyKeyByTag = new LinkedHashMap<>();
	/**
	 * Maps each coupling entry's tag to its key in the controller's coupling specs, filled by
	 * rebuildCouplingKeys in spec order.
	 */
	private Map<String, String> couplingKeyByTag = new LinkedHashMap<>();

	/**
	 * Registers this helper back on the controller so each refers to the other. It must run before
	 * init, which dereferences wizardController.
	 */
	public void setWizardController(ReferenceNode wizardController) {
		this.wizardController = wizardController;
		this.wizardController.setRegistry(this);
	}

	/**
	 * Builds a local model when the controller's node has none, passing the desktop only on a CAD
	 * desktop. It rebuilds the key maps and the classifier, which repopulates analysisTree, and
	 * only then restores the stored selection, because selecting a key needs its node in the
	 * rebuilt tree.
	 */
	public void init(MphDesktopWindow desktop) {
		window = desktop;
		updateFinishButton(false);
		if (wizardController.node.getModel() == null) {
			wizardController.node.buildLocalModel(false,
					SystemUtil.isCadDesktop() ? desktop : null);
		}
		rebuildStudyKeys();
		rebuildCouplingKeys();
		rebuildClassifier();
		// The stored key is reselected only if the rebuilt tree still has that node; the finally
		// block ensures endUpdate runs even when selection throws.
		if (wizardController.getSelectedKey() != null &&
				analysisTree.hasNode(wizardController.getSelectedKey())) {
			analysisTree.beginUpdate();
			try {
				analysisTree.selectNodes(new String[] { wizardController.getSelectedKey() });
			} finally {
				analysisTree.endUpdate();
			}
		}
		// Runs whether or not the selection was restored, so the heading, description and
		// added-study tree follow the stored key, or are cleared when it is null.
		updateSelectedStudy(wizardController.getSelectedKey());
		updateAddedPhysicsTree();
	}
	
	public void setStudyPane(ModelWizardStudyPane studyPane) {
		this.studyPane = studyPane;
	}

	public void onShow() {}

	/**
	 * Clears the controller's key and the description. The tree itself is emptied only when there
	 * is no window or the window supports view caching.
	 */
	public void deselectAll() {
		wizardController.setSelectedKey(null);
		updateSelectedStudy(null);
		if (window==null || window.supportsViewCaching())
			refreshTree();
	}
	
	/**
	 * When several nodes are selected, the last one wins. The finish text offers to add a study
	 * only when the classifier has specs for the key. Group ids such as "general" have none, while
	 * "empty" does (a zero-length sequence), so choosing the empty study enables it.
	 */
	@Override
	public void treeSelectionChanged(CsTreeEvent event) {
		String[] ss = analysisTree.getSelectedNodes();
		boolean select = ss != null && ss.length > 0;
		if (select) {
			String s = ss[ss.length-1];//Last
			wizardController.setSelectedKey(s);
			updateSelectedStudy(s);
			updateFinishButton(getSelection(s)!=null);
		} else {
			wizardController.setSelectedKey(null);
			updateSelectedStudy(null);
			updateFinishButton(false);
		}
		studyPane.updateButtonStates();

		// Context help is refreshed only on a selection; with no window, helpActive is false.
		if (select) {
			boolean helpActive = window!=null && 
				window.isContextHelpActive();
			com.zentaria.gui.help.ContextHelp.updateContextHelp(window, helpActive);
		}
	}

	/**
	 * The finish text depends only on whether a study with specs is selected; both strings are
	 * handed to the study pane unchanged.
	 */
	private void updateFinishButton(boolean hasStudy) {
		if (hasStudy) {
			studyPane.setFinishButtonText("Add_selected_study_and_physics_interfaces_and_finish");
		} else {
			studyPane.setFinishButtonText("Finish_without_adding_study");
		}
	}

	/**
	 * The description widgets exist only after buildSection, hence the null check. The heading
	 * text is set on both the divider and the label; buildSection targets the divider at the web
	 * GUI and the label at the desktop GUI. The description content always comes from the study
	 * pane, whatever the selection.
	 */
	private void updateSelectedStudy(String selectedStudy) {
		if (descriptionCards != null) {
			String description = studyPane.getTopicDescription();
			if (selectedStudy != null) {
				String s = "#"+FlLocale.getString(getTopicKey(selectedStudy),true);
				headingDivider.setText(s);
				headingLabel.setText(s);
			} else {
				headingDivider.setText("");
				headingLabel.setText("");
			}
			descriptionArea.setContent(description);
		}
		// The added-study tree holds at most one node, copying the text and icon of the selected
		// tree node. It is added only when getSelection finds specs for the key, so a selected
		// group node leaves it empty.
		if (gridPanel != null && gridPanel.hasWidget("added_study_tree")) {
			CsTree tree = gridPanel.getTree("added_study_tree");
			tree.clear();
			Optional.ofNullable(selectedStudy)
				.map(key -> getSelection(key))
				.ifPresent(sel -> {
					CsTreeNode node = analysisTree.getNode(selectedStudy);
					tree.getRoot().addChild(new CsTreeNode("study", "#"+node.getText(), node.getIcon()));
				});
		}
	}

	/**
	 * Lists the new physics entries flat under the root, the couplings under a "mph" node and the
	 * common features under a "mphdef" node. Physics and couplings share one id counter, so two
	 * physics and one coupling give ph0 and ph1 under the root and ph2 under "mph".
	 */
	private void updateAddedPhysicsTree() {
		if (gridPanel != null && gridPanel.hasWidget("added_physics_tree")) {
			CsTree tree = gridPanel.getTree("added_physics_tree");
			tree.clear();
			int index = 0;
			CsTreeNode rootNode = tree.getRoot();
			Map<String, PhysicsEntry> pe = wizardController.node.getPhysicsSpecs();
			for (PhysicsEntry p : pe.values()) {
				rootNode.addChild(new CsTreeNode("ph"+(index++), "#"+p.getItem().getTooltip(), 
						p.getItem().getIcon()));
			}
			CsTreeNode multiphysNode = null;
			Map<String, CouplingEntry> ce = wizardController.node.getCouplingSpecs();
			// The Multiphysics node exists only when there are couplings; the loop below
			// dereferences multiphysNode only in that case, because it runs only over a non-empty
			// map.
			if (ce.size() > 0) {
				multiphysNode = new CsTreeNode("mph", "Multiphysics", new CsIcon("multiphysics.png"));
				rootNode.addChild(multiphysNode);
			}
			for (CouplingEntry e : ce.values()) {
				multiphysNode.addChild(new CsTreeNode("ph"+(index++), "#"+e.getItem().getTooltip(), 
						e.getItem().getIcon()));
			}
			if (ce.size() > 0) {
				tree.setExpanded("mph", true);
			}
			// Common-feature nodes take their ids from the map keys, unlike the counted physics
			// ids.
			Map<String, CommonFeatureEntry> mde = wizardController.node.getCommonSpecs();
			CsTreeNode mDefNode = null;
			if (mde.size() > 0) {
				mDefNode = new CsTreeNode("mphdef", "Definitions", new CsIcon("multiphysics_definitions.png"));
				rootNode.addChild(mDefNode);
				for (Entry<String, CommonFeatureEntry> e : mde.entrySet()) {
					GroupNode node = e.getValue().getItem();
					mDefNode.addChild(new CsTreeNode(e.getKey(), "#"+node.getTooltip(), node.getIcon()));
				}
			}
			if (mde.size() > 0) {
				tree.setExpanded("mphdef", true);
			}
		}
	}

	/**
	 * Lays out four cells. The title goes at (0,0), the study panel at (1,0), a vertical divider
	 * in column 1 spanning rows 0–1, and the description cards in column 2 spanning rows 0–1. Each
	 * add takes the fill values set just before it. Row 1 and column 2 grow with the panel.
	 */
	public CsGridPanel buildSection(String unique_section, String title_text,
			Consumer<CsWidgetEvent> listener) {
		gridPanel = new CsGridPanel(unique_section+"_section", null);
		gridPanel.setTransparent();

		int gridRow = 0, gridCol = 0;

		CsLabel title = new CsLabel("#"+FlLocale.getString(title_text,true));
		title.setFontSize(CsLabel.FontSize.LARGE);
		title.setStyleClass("ModelWizardHeading");
		gridPanel.setVerticalFill(0);
		gridPanel.setHorizontalFill(1);
		gridPanel.add(title, gridRow++, gridCol);

		gridPanel.setVerticalFill(0);
		gridPanel.setHorizontalFill(1);
		// Passes this helper as tree listener. The true flag gives a large single-selection tree
		// plus the added-study and added-physics trees that the update methods fill.
		CsGridPanel gp2 = createStudyPanel(unique_section, this, listener, true);
		// Later methods work on this tree, taken from the new panel; calling buildSection again
		// replaces it and the description widgets.
		analysisTree = gp2.getTree("analysis_tree");
		gridPanel.setVerticalFill(2);
		gridPanel.setHorizontalFill(3);
		int gridAnalysisRow = gridRow;
		gridPanel.add(gp2, gridRow++, gridCol++);

		CsDivider divider = new CsDivider();
		divider.setVertical();
		gridPanel.setHorizontalFill(2);
		gridPanel.setVerticalFill(2);
		// At this point gridRow is 2, so the divider spans both the title row and the study row.
		gridPanel.addSpanning(divider, 0, gridCol++, gridRow, 1);

		// The card panel has an "on" card with the heading and a read-only, word-wrapped
		// description, and an empty transparent "off" card.
		descriptionCards = new CsCardPanel(unique_section+"_selected_study_description", 0);
		CsGridPanel descPanel = new CsGridPanel();
		descPanel.setVerticalFill(1);
		descPanel.setHorizontalFill(1);
		headingDivider = new CsDivider("");
		headingDivider.setStyleClass("ModelWizardDividerHeading");
		headingDivider.setTargetGui(TargetGuiType.WEB);
		descPanel.add(headingDivider, 0, 0);
		headingLabel = new CsLabel("");
		headingLabel.setFontSize(CsLabel.FontSize.LARGE);
		headingLabel.setTargetGui(TargetGuiType.DESKTOP);
		descPanel.add(headingLabel, 1, 0);
		descriptionArea = new CsTextArea("studydescription");
		descriptionArea.setPreferredSize(400, 400);
		descriptionArea.setEditable(false);
		descriptionArea.setWordWrap(true);
		descPanel.setHorizontalFill(0);
		descPanel.add(descriptionArea, 2, 0);
		descPanel.setVerticalFill(3);
		descPanel.setHorizontalFill(3);
		descriptionCards.addCard("on", descPanel);

		CsGridPanel emptyPanel = new CsGridPanel();
		descriptionCards.addCard("off", emptyPanel.setTransparent());

		gridPanel.setHorizontalFill(1);
		gridPanel.setVerticalFill(1);
		gridPanel.addSpanning(descriptionCards, 0, gridCol++, gridRow, 1);

		gridPanel.setGrowingRows(new int[] { gridAnalysisRow });
		gridPanel.setGrowingColumns(new int[] { 2 });

		return gridPanel;
	}

	/**
	 * Uses window.getModel() as the current model and the node's model as the new one. The null
	 * menu manager leaves study nodes without context menus. This needs window to be set, so it
	 * works only after init has stored it.
	 */
	protected void rebuildClassifier() {
		classifier = buildStudyTreeFor(analysisTree, window.getModel(),
				wizardController.node.getModel(),
				wizardController.node.getPhysicsSpecs(),
				wizardController.node.getCouplingSpecs(),
				wizardController.node.getEnabledPhysics(),
				wizardController.node.getEnabledCouplings(), null);
	}

	/**
	 * Looks up the tag first through the physics key map, then the coupling key map, then the
	 * controller's enabled-physics and enabled-coupling maps, where only the value "on" counts. A
	 * tag found in none of them throws.
	 */
	public boolean isSelected(String selectModelKey) {
		Map<String, PhysicsEntry> physics = wizardController.node.getPhysicsSpecs();
		Map<String, CouplingEntry> couplings = wizardController.node.getCouplingSpecs();
		if (studyKeyByTag.containsKey(selectModelKey) &&
				physics.containsKey(studyKeyByTag.get(selectModelKey))) {
			return physics.get(studyKeyByTag.get(selectModelKey)).isEnabled();
		} else if (couplingKeyByTag.containsKey(selectModelKey) &&
				couplings.containsKey(couplingKeyByTag.get(selectModelKey))) {
			return couplings.get(couplingKeyByTag.get(selectModelKey)).isEnabled();
		} else if (wizardController.node.getEnabledPhysics().containsKey(selectModelKey)) {
			return wizardController.node.getEnabledPhysics().
					get(selectModelKey).equals("on");
		} else if (wizardController.node.getEnabledCouplings().containsKey(selectModelKey)) {
			return wizardController.node.getEnabledCouplings().
					get(selectModelKey).equals("on");
		} else
			throw new RuntimeException("Internal error in Model Wizard.");
	}

	/**
	 * Collects tags in a fixed order: new physics that are enabled, existing physics marked "on",
	 * new couplings that are enabled, existing couplings marked "on".
	 */
	public List<String> getSelectedKeys() {
		ArrayList<String> keys = new ArrayList<>();
		Map<String, PhysicsEntry> physicsEntries = wizardController.node.getPhysicsSpecs();
		for (Entry<String, String> e : studyKeyByTag.entrySet())
			if (physicsEntries.containsKey(e.getValue()) &&
					physicsEntries.get(e.getValue()).isEnabled())
				keys.add(e.getKey());
		for (Entry<String, String> e : wizardController.node.getEnabledPhysics().entrySet()) {
			if (e.getValue().equals("on"))
				keys.add(e.getKey());
		}
		Map<String, CouplingEntry> couplingEntries = wizardController.node.getCouplingSpecs();
		for (Entry<String, String> e : couplingKeyByTag.entrySet())
			if (couplingEntries.containsKey(e.getValue()) &&
					couplingEntries.get(e.getValue()).isEnabled())
				keys.add(e.getKey());
		for (Entry<String, String> e : wizardController.node.getEnabledCouplings().entrySet()) {
			if (e.getValue().equals("on"))
				keys.add(e.getKey());
		}
		return keys;
	}

	/**
	 * Clears the map first, so entries removed from the specs disappear. A null spec map leaves it
	 * empty; if two entries share a tag, the later one wins.
	 */
	public void rebuildStudyKeys() {
		studyKeyByTag.clear();
		Map<String, PhysicsEntry> physicsEntries = wizardController.node.getPhysicsSpecs();
		if (physicsEntries!=null) {
			for (Entry<String, PhysicsEntry> e : physicsEntries.entrySet()) {
				studyKeyByTag.put(e.getValue().getTag(), e.getKey());
			}
		}
	}
	
	public void rebuildCouplingKeys() {
		couplingKeyByTag.clear();
		Map<String, CouplingEntry> couplingEntries = wizardController.node.getCouplingSpecs();
		if (couplingEntries!=null) {
			for (Entry<String, CouplingEntry> e : couplingEntries.entrySet()) {
				couplingKeyByTag.put(e.getValue().getTag(), e.getKey());
			}
		}
	}
	
	/**
	 * True when the physics key map holds any tag, whether or not that entry is enabled.
	 */
	public boolean hasStudies() {
		return !studyKeyByTag.isEmpty();
	}

	/**
	 * Returns null before the classifier is built or when the key has no recorded step sequence.
	 */
	public StudySelection getSelection(String key) {
		return Optional.ofNullable(classifier).map(c -> c.selectionFor(key))
				.orElse(null);
	}

	/**
	 * The key is lowercased and "_latest_used" is stripped, so "stat_latest_used" becomes
	 * "topictitle/stat". If no such resource exists, the node's title key is used instead, which
	 * requires the key to be a node in analysisTree.
	 */
	public String getTopicKey(String key) {
		String topic = "topictitle/"+key
				.toLowerCase(Locale.ENGLISH)
				.replace("_latest_used", "");
		if (FlLocale.hasResource(topic)) {
			return topic;
		}
		return analysisTree.getNode(key).getTitleKey();
	}

	/**
	 * Does nothing until buildSection has created the panel.
	 */
	public void refreshTree() {
		if (gridPanel != null) {
			resetTree(analysisTree);
		}
	}

	/**
	 * Each row holds the icon, the display string and the state for the physics tag; the state is
	 * null when the map lacks the tag. Column 2 is the Solve check column. A null selectedModel
	 * means all models. The returned tags follow row order, so a row index gives its tag.
	 */
	public static ArrayList<String> fillPhysicsTable(CsTable physicsTable, Model model,
			Map<String, String> states, String selectedModel) {
		ArrayList<String> addedPhysics = new ArrayList<>();
		physicsTable.beginUpdate();
		try {
			physicsTable.removeAllRows();
			if (model != null) {
				for (Physics p : model.physics()) {
					if (selectedModel == null ||
							p.model().equals(selectedModel)) {
						// When the physics' own mode id has no icon, a GUI mode is created from
						// the registered application id to supply one; if that fails, the icon
						// stays null.
						String id = p.getApp().getApplModeID().getIcon();
						if (id==null && ApplModeCreatorManager.
								hasApplModeID(p.getApplmodeID())) {
							IGuiApplMode gp = GuiApplModeCreatorManager.
									create(ApplModeCreatorManager.
											getApplID(p.getApplmodeID()));
							if (gp!=null)
								id = gp.getIcon();
						}
						String name = p.getDisplayString();
						physicsTable.addRow(new String[] { id, name,
								states.get(p.tag()) });
						addedPhysics.add(p.tag());
					}
				}
			}
		} finally {
			physicsTable.endUpdate();
		}
		return addedPhysics;
	}

	/**
	 * Rows, null handling and the returned tag order match fillPhysicsTable, but they cover the
	 * model's multiphysics couplings.
	 */
	public static ArrayList<String> fillCouplingTable(CsTable couplingTable, Model model,
			Map<String, String> states, String selectedModel) {
		ArrayList<String> addedCouplings = new ArrayList<>();
		couplingTable.beginUpdate();
		try {
			couplingTable.removeAllRows();
			if (model != null) {
				for (MultiphysicsCoupling m : model.multiphysics()) {
					if (selectedModel == null ||
							m.model().equals(selectedModel)) {
						IApplCoupling c = m.getMultiphysicsCoupling();
						int sdim = c.getSDimType().getNSDim();
						MultiphysicsCouplingID ID = c.getMultiphysicsCouplingID();
						int[] allowedEDims = ID.getAllowedEDims(sdim);
						// The icon depends on the first element dimension allowed for the
						// coupling's space dimension, or -1 when none is allowed.
						String id = ID.getIcon(allowedEDims.length > 0 ? allowedEDims[0] : -1, sdim);
						String name = m.getDisplayString();
						couplingTable.addRow(new String[] { id, name,
								states.get(m.tag()) });
						addedCouplings.add(m.tag());
					}
				}
			}
		} finally {
			couplingTable.endUpdate();
		}
		return addedCouplings;
	}

	/**
	 * Applies a Solve check change for the tag in key. A new physics entry is enabled only when
	 * state equals "on". Otherwise the state string is stored in the existing-physics map, or else
	 * in the existing-coupling map. A key found in none of them throws. The tree is then rebuilt
	 * from the updated maps.
	 */
	public static void applyStudyChange(CsTable table, int row, String state, String key,
			String[] selection, Model current, Model newModel, 
			Map<String, PhysicsEntry> physicsEntries,
			Map<String, CouplingEntry> couplingEntries,
			Map<String, String> physicsStates, 
			Map<String, String> couplingStates,
			CsTree tree, CsMenuManager menuManager) {
		table.beginUpdate();
		try {
			table.setValue(table.getValue(row, 2), row, 2);
		} finally {
			table.endUpdate();
		}
		if (physicsEntries != null && 
				physicsEntries.containsKey(key)) {
			physicsEntries.get(key).setEnabled("on".equals(state));
		} else if (physicsStates != null &&
				physicsStates.containsKey(key)) {
			physicsStates.put(key, state);
		} else if (couplingStates != null && 
				couplingStates.containsKey(key)) {
			couplingStates.put(key, state);
		} else
			throw new RuntimeException("Internal error in Model Wizard.");
		buildStudyTreeFor(tree, current, newModel, 
				physicsEntries, couplingEntries, 
				physicsStates, couplingStates, menuManager);
		// Nodes from the previous selection are reselected only if their ids survive the rebuild;
		// if none survive, nothing is selected.
		if (selection != null) {
			FlStringList listvals = new FlStringList();
			for (String s : selection) {
				if (tree.hasNode(s))
					listvals.add(s);
			}
			if (listvals.size() > 0)
				tree.selectNodes(listvals.toArray());
		}
	}

	/**
	 * Without addlistsel: a "Studies" divider in row 0 and a multi-select tree in row 1. With
	 * addlistsel: a single-select tree in row 0 and row 1 left empty, then label and added-study
	 * tree in rows 2–3 and label and added-physics tree in rows 4–5.
	 */
	public static CsGridPanel createStudyPanel(String unique, ICsTreeListener listener, 
			Consumer<CsWidgetEvent> actionListener, boolean addlistsel) {
		CsGridPanel panel = new CsGridPanel(unique+"_section_studies", null);
		int studiesRow = 0;
		panel.setVerticalFill(1);
		panel.setHorizontalFill(1);
		panel.setTransparent();
		if (!addlistsel)
			panel.add(new CsDivider("studies_divider", "Studies"), studiesRow++, 0);
		CsTree analysisTree = new CsTree("analysis_tree", 
				CsTree.Size.NORMAL, 
				(addlistsel ? CsTree.Size.LARGE : CsTree.Size.NORMAL),
				(addlistsel ? CsTree.SelectionMode.SINGLE : CsTree.SelectionMode.MULTIPLE));
		if (addlistsel) {
			analysisTree.setStyleClass("PhysicsTreeViewFullScreen");
		} else {
			analysisTree.setStyleClass("PhysicsTreeView");
		}
		analysisTree.getAccessibility().setName("Select_study", true);
		if (listener != null) {
			analysisTree.addTreeListener(listener);
		}
		if (actionListener != null) {
			analysisTree.addWidgetListener(actionListener);
		}
		panel.setVerticalFill(3);
		panel.add(analysisTree, studiesRow++, 0);
		studiesRow++;
		panel.setVerticalFill(1);
		if (addlistsel) {
			panel.add(new CsLabel("added_study_lbl", "Added_study:"), studiesRow++, 0);
			CsTree added_study_tree = new CsTree("added_study_tree", 
					CsTree.Size.NORMAL, CsTree.Size.SMALL);
			added_study_tree.getAccessibility().setDescription("Added_study");
			added_study_tree.setStyleClass("AddedStudy");
			added_study_tree.setMaximumHeight(CsTree.Size.LARGE);
			// Auto-update is off on both added trees; updateSelectedStudy and
			// updateAddedPhysicsTree clear and refill them as a whole.
			added_study_tree.setAutoUpdate(false);
			panel.add(added_study_tree, studiesRow++, 0);
			panel.add(new CsLabel("added_physics_lbl", "Added_physics_interfaces:"), studiesRow++, 0);
			CsTree added_physics_tree = new CsTree("added_physics_tree", 
					CsTree.Size.MEDIUM, CsTree.Size.MEDIUM);
			added_physics_tree.setStyleClass("AddedPhysics");
			added_physics_tree.setAutoUpdate(false);
			panel.add(added_physics_tree, studiesRow++, 0);
		}
		return panel;
	}

	/**
	 * Row 0 holds the physics divider and row 1 the physics table, which addPhysicsTable places at
	 * a fixed row. The nodeRow++ after it keeps that row free, so the coupling divider lands in
	 * row 2 and the coupling table at its fixed row 3.
	 */
	public static CsGridPanel createSelectedPanel(String unique, boolean packedDisplay, ICsTableListener listener) {
		int nodeRow = 0;
		CsGridPanel panel = new CsGridPanel(unique+"_section_sel_phys", null);
		panel.setVerticalFill(1);
		panel.setHorizontalFill(1);
		panel.setTransparent();
		panel.add(new CsDivider("addtomodel_phys",
				"Physics_interfaces_in_study"),
				nodeRow++, 0);
		panel.setVerticalFill(3);
		panel.setHorizontalFill(3);
		addPhysicsTable(packedDisplay, panel, listener);
		nodeRow++;
		panel.add(new CsDivider("addtomodel_multiphys",
				"Multiphysics_couplings_in_study"),
				nodeRow++, 0);
		addCouplingTable(packedDisplay, panel, listener);
		return panel;
	}

	/**
	 * The image column is 30 wide. The text column is 320 wide and fixed when the display is
	 * packed, otherwise 70 wide and resizable. The Solve check column sits at index 2, where the
	 * fill methods put the states.
	 */
	private static void addPhysicsTable(boolean packedDisplay, CsGridPanel panel,
			ICsTableListener listener) {
		CsTable physicsTable = new CsTable("addedinterfacestable");
		physicsTable.setGridLines(false, false);
		physicsTable.getAccessibility().setDescription("");
		physicsTable.setRowSorting(false);
		if (listener!=null)
			physicsTable.addTableListener(listener);
		CsTableColumn imageCol = new CsImageColumn(physicsTable, null, 30);
		imageCol.setSortable(false);
		imageCol.setResizable(false);
		CsTableColumn textCol = new CsTextColumn(physicsTable, 
				"Physics", (packedDisplay ? 320 : 70), false);
		textCol.setResizable(!packedDisplay);
		textCol.setEditable(false);
		CsTableColumn checkCol = new CsCheckColumn(physicsTable, "Solve", 70, true);
		checkCol.setSortable(false);
		checkCol.setResizable(false);
		panel.add(physicsTable,1,0);
	}
	
	private static void addCouplingTable(boolean packedDisplay, CsGridPanel panel,
			ICsTableListener listener) {
		CsTable couplingTable = new CsTable("addedcouplingstable");
		couplingTable.setGridLines(false, false);
		couplingTable.getAccessibility().setDescription("");
		couplingTable.setRowSorting(false);
		if (listener!=null)
			couplingTable.addTableListener(listener);
		CsTableColumn imageCol2 = new CsImageColumn(couplingTable, null, 30);
		imageCol2.setSortable(false);
		imageCol2.setResizable(false);
		CsTableColumn textCol2 = new CsTextColumn(couplingTable, 
				"Multiphysics_couplings", (packedDisplay ? 320 : 70), false);
		textCol2.setResizable(!packedDisplay);
		textCol2.setEditable(false);
		CsTableColumn checkCol2 = new CsCheckColumn(couplingTable, "Solve", 70, true);
		checkCol2.setSortable(false);
		checkCol2.setResizable(false);
		panel.add(couplingTable,3,0);
	}

	/**
	 * Turns auto-update off while removing all children under the root, then restores the tree's
	 * earlier auto-update flag.
	 */
	public static void resetTree(CsTree tmpTree) {
		if (tmpTree != null) {
			boolean noupdate = tmpTree.isAutoUpdate();
			tmpTree.setAutoUpdate(false);
			tmpTree.getRoot().removeChildren(
					tmpTree.getRoot().getChildren());
			tmpTree.setAutoUpdate(noupdate);
		}
	}
	
	/**
	 * Holds a study key, its merged step sequence and the study providers that listed it. A null
	 * provider list becomes an empty list, as for analysis studies and "empty", which have no
	 * entry in physicsByStudy.
	 */
	static class StudySelection {
		final String name;
		final IPhysicsStudies.StudyStepSpec[] specs;
		final List<IPhysicsStudies> studies;

		private StudySelection(String name,
				StudyStepSpec[] specs,
				List<IPhysicsStudies> studies) {
			this.name = name;
			this.specs = specs;
			this.studies = Optional.ofNullable(studies).orElse(Collections.emptyList());
		}
	}

	/**
	 * Collects studies per provider index, physics first and then couplings. Each study's BitSet
	 * has three bands of totalCount bits. Band 0 marks providers that offer the study, and
	 * mergeStudy can widen it. Band 1 marks providers that listed it themselves. Band 2, from
	 * bitOffset, holds each provider's advanced flag. With 2 physics and 1 coupling the bands are
	 * bits 0–2, 3–5 and 6–8.
	 */
	static class StudyClassifier {
		final Map<String, IPhysicsStudies.StudyStepSpec[]> specsByStudy 
			= new HashMap<>();
		final List<ResourceDataBase> existingStudies 
			= new ArrayList<>();
		final Map<String, List<ResourceDataBase>> presetsByPhysics 
			= new HashMap<>();
		final List<ResourceDataBase> multiphysicsStudies 
			= new ArrayList<>();
		final List<ResourceDataBase> someStudies 
			= new ArrayList<>();
		final List<ResourceDataBase> advancedStudies 
			= new ArrayList<>();
		final List<ResourceDataBase> otherStudies 
			= new ArrayList<>();
		
		final Map<String, BitSet> bitsByStudy = new HashMap<>();
		final List<ResourceDataBase> allStudies = new ArrayList<>();
		final List<String> existingIds = new ArrayList<>();
		
		final Map<String, List<IPhysicsStudies>> physicsByStudy = new HashMap<>();
		final int physicsCount;
		final int couplingCount;
		final int totalCount;
		final int bitOffset;

		public StudyClassifier(int physicsCount, int couplingCount) {
			this.physicsCount = physicsCount;
			this.couplingCount = couplingCount;
			totalCount = physicsCount+couplingCount;
			bitOffset = 2*(physicsCount+couplingCount);
		}

		/**
		 * On first sight of a study, it is added to allStudies with its specs, provider list and
		 * bits. The whole advanced band starts true and only this provider's bit takes its real
		 * flag. classify reads that band only together with band 1, so the true defaults never
		 * count. Later providers merge their specs with mergeSpecs, which throws if the sequences
		 * don't fit.
		 */
		void record(IPhysicsStudies physicsStudies,
			final ResourceDataBase study,
			final StudyStepSpec[] newSpecs,
			final int physicsIndex) {
			final StudyStepSpec[] specs = specsByStudy.get(study.name());
			if (specs != null && specs.length > 0) {
				specsByStudy.put(study.name(), mergeSpecs(specs, newSpecs));
				physicsByStudy.get(study.name()).add(physicsStudies);
				BitSet bits = bitsByStudy.get(study.name());
				bits.set(physicsIndex, true);
				bits.set(totalCount+physicsIndex, true);
				bits.set(bitOffset+physicsIndex, physicsStudies.isAdvancedStudy(study.name()));
			} else {
				allStudies.add(study);
				specsByStudy.put(study.name(), newSpecs);
				List<IPhysicsStudies> classs = new ArrayList<>();
				physicsByStudy.put(study.name(), classs);
				classs.add(physicsStudies);
				BitSet bits = new BitSet();
				bitsByStudy.put(study.name(), bits);
				bits.set(physicsIndex, true);
				bits.set(totalCount+physicsIndex, true);
				// Example: total 3, provider 1 listing the study first sets bits 1 and 4, then
				// 6–8, then bit 7 to the provider's advanced flag.
				bits.set(bitOffset, bitOffset+(physicsCount+couplingCount), true);
				bits.set(bitOffset+physicsIndex, physicsStudies.isAdvancedStudy(study.name()));
			}
		}

		/**
		 * If s1's step sequence can be absorbed into s2's, the physics bits of band 0 from s1 are
		 * copied into s2, so s2 counts as offered by every physics that offers s1. Coupling bits
		 * and bands 1 and 2 are unchanged.
		 */
		void mergeStudy(ResourceDataBase s1, ResourceDataBase s2) {
			if (s1.name().equals(s2.name()))
				return;
			if (canMerge(specsByStudy.get(s1.name()), specsByStudy.get(s2.name()))) {
				BitSet bs1 = bitsByStudy.get(s1.name());
				BitSet bs2 = bitsByStudy.get(s2.name());
				for (int i=0; i<physicsCount; i++)
					bs2.set(i, bs2.get(i) || bs1.get(i));
			}
		}

		/**
		 * Every analysis id not yet offered by a provider becomes a one-step study with empty
		 * bits; ids already offered go into existingIds. A zero-length "empty" sequence is added
		 * so selectionFor("empty") returns a selection.
		 */
		void addAnalysisStudies() {
			for (ComAnalysisID aid : ComAnalysisID.values()) {
				ResourceDataBase rdb = 
						new IPhysicsStudies.Resource(aid.id(), aid.descr(), aid.shortName(), aid.getIcon());
				if (!specsByStudy.containsKey(rdb.name())) {
					allStudies.add(rdb);
					specsByStudy.put(rdb.name(), 
							new IPhysicsStudies.StudyStepSpec[] {
								new IPhysicsStudies.StudyStepSpec(aid)
							});
					bitsByStudy.put(rdb.name(), new BitSet());
				} else {
					existingIds.add(aid.id());
				}
			}
			specsByStudy.put("empty", new IPhysicsStudies.StudyStepSpec[0]);
		}

		/**
		 * Walks studies sorted by description. A study offered by any coupling goes to
		 * multiphysics. Else it is advanced if a provider both listed it and flagged it advanced.
		 * Else, if every physics offers it, it is a general study when it is an analysis id, and
		 * otherwise a preset. Else it goes to someStudies when some physics offers it, or to
		 * otherStudies.
		 */
		void classify(List<Physics> physicsList) {
			final int total = physicsCount+couplingCount;
			allStudies.stream()
				.sorted((r1, r2) -> r1.descr().compareTo(r2.descr()))
				.forEach(study -> {
					boolean fromPhysics = false;
					boolean fromOnly = true;
					boolean fromCouplings = false;
					String commonPhysics = "";
					boolean allUsed = true;
					BitSet bits = bitsByStudy.get(study.name());
					boolean advanced = false;
					for (int i=0; i<total; i++) {
						boolean set = bits.get(i);
						boolean used = bits.get(totalCount+i);
						if (set) {
							if (i < physicsCount)
								fromPhysics = true;
							else
								fromCouplings = true;
							advanced = advanced ||
									(bits.get(bitOffset+i) && used);
						} else if (i < physicsCount) {
							fromOnly = false;
						}	
						// commonPhysics takes the tag of the first physics that listed the study
						// and becomes "Suggested_by_some_physics_interfaces" from the second one
						// on. allUsed stays true only if every physics listed it.
						if (used) {
							if (i < physicsCount) {
								if (commonPhysics.length() > 0)
									commonPhysics = "Suggested_by_some_physics_interfaces";
								else
									commonPhysics += physicsList.get(i).tag();
							}
						} else if (i < physicsCount) {
							allUsed = false;
						}
					}
					if (fromCouplings) {
						multiphysicsStudies.add(study);
					} else if (advanced) {
						advancedStudies.add(study);
					} else if (fromOnly) {
						if (existingIds.contains(study.name())) {
							existingStudies.add(study);
						} else {
							// Example: physics A and B both offer a study, B only through a merge.
							// Only A listed it, so it is filed under A's tag; had both listed it,
							// it would go under "root".
							if (allUsed)
								commonPhysics = "root";
							if (presetsByPhysics.containsKey(commonPhysics))
								presetsByPhysics.get(commonPhysics).add(study);
							else {
								List<ResourceDataBase> studies = new ArrayList<>();
								studies.add(study);
								presetsByPhysics.put(commonPhysics, studies);
							}
						}
					} else if (fromPhysics) {
						someStudies.add(study);
					} else {
						otherStudies.add(study);
					}
				});
		}

		/**
		 * Returns null for keys without a recorded sequence, such as group node ids.
		 */
		StudySelection selectionFor(String key) {
			return Optional.ofNullable(specsByStudy.get(key))
					.map(s -> new StudySelection(key, s, physicsByStudy.get(key)))
					.orElse(null);
		}
	}

	/**
	 * Rebuilds the tree from scratch. Groups come in this order: general studies (expanded), the
	 * presets node (expanded) with root presets directly under it and one group per remaining key,
	 * multiphysics (expanded), more studies (collapsed), studies for some physics, and finally the
	 * Empty study leaf.
	 */
	public static StudyClassifier buildStudyTreeFor(CsTree tree, Model current, Model model,
			Map<String, PhysicsEntry> physicsEntries, Map<String, CouplingEntry> couplingEntries,
			Map<String, String> physicsStates, Map<String, String> couplingStates, CsMenuManager menuManager) {
		StudyClassifier classifier = classifyStudies(current, model, physicsEntries, couplingEntries, physicsStates, couplingStates);
		tree.getRoot().removeChildren(tree.getRoot().getChildren());
		addStudyGroup(tree, tree.getRoot(), classifier.existingStudies, menuManager, "general", "General_studies", true);
		if (classifier.presetsByPhysics.size() > 0) {
			CsTreeNode presets = new CsTreeNode("supported_by_all", "Preset_studies_for_selected_physics_interfaces", new CsIcon("study.png"));
			tree.getRoot().addChild(presets);
			tree.setExpanded(presets.getId(), true);
			// Removing "root" from the classifier's map keeps the loop below from making a group
			// for it.
			if (classifier.presetsByPhysics.containsKey("root"))
				addStudyNodes(classifier.presetsByPhysics.remove("root"), presets, menuManager);
			// A preset key is looked up as a physics tag in the new model first, then in the
			// current one. Keys matching neither, such as the suggested-by-some label, become a
			// group whose id and text are the key.
			for (Entry<String, List<ResourceDataBase>> e : classifier.presetsByPhysics.entrySet()) {
				Physics phys = null;
				if (model!=null && model.physics().hasTag(e.getKey()))
					phys = model.physics(e.getKey());
				else if (current.physics().hasTag(e.getKey()))
					phys = current.physics(e.getKey());
				if (phys != null) {
					// The group id is normally the mode id plus "_group". When a second physics of
					// the same mode already made that id, its own tag and label are used, which
					// keeps node ids unique.
					if (tree.hasNode(phys.getApplmodeID()+"_group"))
						addStudyGroup(tree, presets, e.getValue(), menuManager, phys.getTag()+"_group", phys.label(), false);
					else
						addStudyGroup(tree, presets, e.getValue(), menuManager, phys.getApplmodeID()+"_group", phys.getDescription(), false);
				} else {
					addStudyGroup(tree, presets, e.getValue(), menuManager, e.getKey(), e.getKey(), false);
				}
			}
		}
		addStudyGroup(tree, tree.getRoot(), classifier.multiphysicsStudies, menuManager, "supported_by_multiphysics", "Preset_studies_for_selected_multiphysics", true);
		addStudyGroup(tree, tree.getRoot(), classifier.advancedStudies, menuManager, "advanced", "More_studies", false);
		if (!classifier.someStudies.isEmpty())
			addStudyGroup(tree, tree.getRoot(), classifier.someStudies, menuManager, "supported_by_some", 
					"Preset_studies_for_some_physics_interfaces", false);
		addStudyNodes(Collections.singletonList(new IPhysicsStudies.Resource("empty", "Empty_study", "empty", "study.png")), tree.getRoot(), menuManager);
		return classifier;
	}

	/**
	 * No group node is made for an empty list. Group nodes get a new menu manager of their own,
	 * while study leaves share the one passed in.
	 */
	private static void addStudyGroup(CsTree tree, CsTreeNode<?> parent, List<ResourceDataBase> studies, CsMenuManager menuManager, String groupId, String groupDesc,
			boolean expanded) {
		if (studies.size() == 0) {
			return;
		}
		CsTreeNode group = new CsTreeNode(groupId, groupDesc, new CsIcon("study.png"));
		if (menuManager != null) {
			group.setMenuManager(new CsMenuManager());
		}
		parent.addChild(group);
		addStudyNodes(studies, group, menuManager);
		tree.setExpanded(group.getId(), expanded);
	}

	/**
	 * Each study must be an IPhysicsStudies.Resource, or the cast throws. The node id is the study
	 * name, the same key that selectionFor and getTopicKey use.
	 */
	private static void addStudyNodes(List<ResourceDataBase> studies, CsTreeNode<?> parent, CsMenuManager menuManager) {
		for (ResourceDataBase study : studies) {
			String icon = ((IPhysicsStudies.Resource) study).icon();
			CsTreeNode node = new CsTreeNode(study.name(), study.descr(), (icon != null ? new CsIcon(icon) : null));
			node.setMenuManager(menuManager);
			parent.addChild(node);
		}
	}

	/**
	 * Builds the provider list. First come existing physics marked "on", then enabled entries of
	 * the new model, then couplings in the same order. Provider index i covers physics first, and
	 * i minus physicsCount gives a coupling. physIndices maps each coupling tag to the list
	 * indices of the physics it couples. All physics are listed before any coupling indices are
	 * computed.
	 */
	protected static StudyClassifier classifyStudies(Model current, Model model, Map<String, PhysicsEntry> physicsEntries,
			Map<String, CouplingEntry> couplingEntries, 
			Map<String, String> physicsStates, Map<String, String> couplingStates) {
		List<Physics> physicsList = new ArrayList<>();
		for (Physics p : current.physics()) {
			if ("on".equals(physicsStates.get(p.tag()))) {
				physicsList.add(p);
			}
		}
		if (model != null) {
			for (PhysicsEntry e : physicsEntries.values()) {
				if (e.isEnabled()) {
					physicsList.add(model.physics(e.getTag()));
				}
			}
		}
		List<MultiphysicsCoupling> couplingList = new ArrayList<>();
		Map<String, List<Integer>> physIndices = new HashMap<>();
		for (MultiphysicsCoupling c : current.multiphysics()) {
			if ("on".equals(couplingStates.get(c.tag()))) {
				couplingList.add(c);
				List<String> tags = c.getPhysicsTags();
				List<Integer> indices = new ArrayList<>();
				for (int i=0; i<physicsList.size(); i++) {
					if (tags.contains(physicsList.get(i).tag())) {
						indices.add(i);
					}
				}
				physIndices.put(c.tag(), indices);
			}
		}
		if (model != null) {
			for (CouplingEntry e : couplingEntries.values()) {
				if (e.isEnabled()) {
					MultiphysicsCoupling coupling = model.multiphysics(e.getTag());
					couplingList.add(coupling);
					List<String> tags = coupling.getPhysicsTags();
					List<Integer> indices = new ArrayList<>();
					for (int i=0; i<physicsList.size(); i++) {
						if (tags.contains(physicsList.get(i).tag())) {
							indices.add(i);
						}
					}
					physIndices.put(coupling.tag(), indices);
				}
			}
		}

		int physicsCount = physicsList.size();
		StudyClassifier classifier = new StudyClassifier(physicsCount, couplingList.size());

		for (int i=0; i<physicsCount+couplingList.size(); i++) {
			IPhysicsStudies studies = null;
			IApplMode app = null;
			MultiphysicsCoupling coupling = null;
			GeomSequence geom = null;
			if (i<physicsList.size()) {
				Physics p = physicsList.get(i);
				geom = p.getGeom();
				app = p.getApp();
				studies = app.getPhysicsStudies();
			} else {
				coupling = couplingList.get(i-physicsCount);
				geom = coupling.getGeom();
				studies = coupling.getMultiphysicsCoupling().getPhysicsStudies(coupling);
			}
			// Providers that supply no study object add nothing, and their bits stay clear in
			// every study.
			if (studies == null) {
				continue;
			}
			// Without geometry the study is checked as zero-dimensional.
			SDimType sdim = (geom == null ? SDimType.ZEROD : SDimType.settingsToType(geom.getSDim(), geom.isAxisymmetric()));
			for (ResourceDataBase rdb : studies.getSupportedStudies()) {
				StudyStepSpec[] specs = studies.getPhysicsStudy(rdb.name());
				boolean licensed = true;
				// A coupling's study is licensed only if the coupling's own requirements are
				// available and so are those of every physics it couples, each checked as a
				// physics provider.
				if (i<physicsCount) {
					licensed = isStudyLicensed(physicsList, app, coupling, sdim, specs);
				} else {
					licensed = isStudyLicensed(physicsList, null, coupling, sdim, specs);
					for (int physIndex : physIndices.get(coupling.tag())) {
						app = physicsList.get(physIndex).getApp();
						licensed = licensed & isStudyLicensed(physicsList, app, null, sdim, specs);
					}
				}
				if (licensed) {
					classifier.record(studies, rdb, specs, i);
				}
			}
		}
		// Merging is tried for every ordered pair, so each study can take band-0 bits from any
		// study whose sequence fits into its own.
		for (ResourceDataBase s1 : classifier.allStudies) {
			for (ResourceDataBase s2 : classifier.allStudies) {
				classifier.mergeStudy(s1, s2);
			}
		}
		classifier.addAnalysisStudies();
		classifier.classify(physicsList);
		return classifier;
	}
	
	/**
	 * For each step, the provider's requirements are checked first: the coupling's for the space
	 * dimension when a coupling is given, otherwise the application's for the step's analysis id.
	 * The step's own requirements are checked only while it is still licensed. Each inner array
	 * goes to LicenseChecker.isAvailable. Once false, the result stays false; an empty step list
	 * counts as licensed.
	 */
	private static boolean isStudyLicensed(List<Physics> physicsList, IApplMode app, 
			MultiphysicsCoupling coupling, SDimType sdim, StudyStepSpec[] specs) {
		boolean licensed = true;
		for (StudyStepSpec spec : specs) {
			LicenseType[][] lics;
			if (coupling==null)
				lics = app.getLicenseRequirements(spec.getAnalysisID(), sdim);
			else
				lics = coupling.getMultiphysicsCoupling().licenseRequirements(sdim);
			for (LicenseType[] types : lics) {
				if (!LicenseChecker.isAvailable(types))
					licensed = false;
			}
			if (licensed)
				for (LicenseType[] types : spec.getLicenseRequirements()) {
					if (!LicenseChecker.isAvailable(types))
						licensed = false;
				}
		}
		return licensed;
	}

	/**
	 * Tries to absorb specs1 into specs2 and then the reverse, and throws if neither works.
	 */
	private static StudyStepSpec[] mergeSpecs(StudyStepSpec[] specs1, StudyStepSpec[] specs2) {
		StudyStepSpec[] merged = null;
		if ((merged = mergeInto(specs1, specs2)) != null)
			return merged;
		else if ((merged = mergeInto(specs2, specs1)) != null)
			return merged;
		else
			throw new RuntimeException("Study sequences cannot be merged");
	}

	/**
	 * Tests only one direction: whether specs1 can be absorbed into specs2.
	 */
	private static boolean canMerge(StudyStepSpec[] specs1, StudyStepSpec[] specs2) {
		StudyStepSpec[] merged = null;
		if ((merged = mergeInto(specs1, specs2)) != null)
			return true;
		return false;
	}

	/**
	 * Walks specs2 and matches the steps of specs1 in order as a subsequence. A step that merges
	 * with the next unmatched specs1 step takes the merged result. A step that would merge with
	 * the step just matched rejects the whole merge, and any other step is kept as a clone. Every
	 * specs1 step must be matched. Example: specs1=[X], specs2=[Y,X'] with X' merging with X gives
	 * [clone of Y, merge of X' and X].
	 */
	private static StudyStepSpec[] mergeInto(StudyStepSpec[] specs1, StudyStepSpec[] specs2) {
		StudyStepSpec[] mergeSpec = new StudyStepSpec[specs2.length];
		StudyStepSpec newStep = null;
		int j = 0;
		for (int i=0; i<specs2.length; i++) {
			if ((j < specs1.length) && ((newStep = specs2[i].merge(specs1[j])) != null)) {
				j++;
				mergeSpec[i] = newStep;
			} else if (j > 0 && specs2[i].merge(specs1[j-1]) != null) {
				return null;
			} else {
				mergeSpec[i] = specs2[i].clone();
			}
		}
		// Unmatched specs1 steps, for instance when specs1 is longer than specs2, mean the
		// sequences don't fit.
		if (j != specs1.length) {
			return null;
		}
		return mergeSpec;
	}

}
