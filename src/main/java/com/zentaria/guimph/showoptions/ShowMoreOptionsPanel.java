/*
 * Lets the user switch each ShowMoreOptionsType preference on or off through a checkbox tree whose
 * groups are Physics, Study, Results and General. The constructor builds a fixed node hierarchy
 * once. createPanel turns that hierarchy into tree nodes, with a description area and a toolbar
 * beside it. Checking a leaf writes its boolean straight into the PropSet, and refreshTree copies
 * PropSet values back into the checkboxes, so the checkboxes always reflect the PropSet.
 * createPanel must run before refreshTree, showPanel, reloadLibrary or resetPanel, because those
 * use the tree field that it assigns.
 */
package com.zentaria.guimph.showoptions;

import com.zentaria.guimph.views.GridPanelHost;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.interfaces.TreeChildItem;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsCheckBoxTree;
import com.zentaria.widgets.CsCheckBoxTreeNode;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTreeCheckedEvent;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.ICsCheckboxTreeListener;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.Arrays;

public class ShowMoreOptionsPanel implements GridPanelHost {

	/**
	 * Holds the values that every checkbox toggle, Select all and reset write into and that
	 * refreshTree reads back.
	 */
	private final PropSet preferences;
	/**
	 * When true, the panel gets a divider header and no border or reset button; when false, it
	 * gets the bordered dialog style and the reset button.
	 */
	private final boolean embedded;
	/**
	 * Built once in the constructor; createTree mirrors its children into the checkbox tree.
	 */
	private final ShowMoreOptionsNode rootNode;

	/**
	 * These four widgets are assigned in createPanel, and the tree listener writes into the three
	 * description widgets.
	 */
	private CsCheckBoxTree tree;
	private CsLabel headingLabel;
	private CsTextArea documentationArea;
	private CsLabel branchesLabel;

	public ShowMoreOptionsPanel(PropSet preferences, boolean embedded) {
		this.preferences = preferences;
		this.embedded = embedded;
		this.rootNode = buildNodes();
	}

	@Override
	public CsGridPanel createPanel() {
		CsGridPanel panel = new CsGridPanel("show_more_options_panel", null);
		if (!embedded) {
			panel.setBorderVisible(true);
			panel.setStyleName("DialogBorderPanel");
		}
		panel.setPreferredSize(-1, 400);
		// Tracks the grid row: with the embedded divider, the tree and description go in row 1 and
		// the toolbar in row 2; without it, they go in rows 0 and 1.
		int row = 0;
		if (embedded) {
			panel.addSpanned(new CsDivider("Show_more_options"), row++, 0, 1, 2);
		}

		// Tree
		tree = createTree();
		panel.setColumnCount(2);
		panel.add(tree, row, 0);

		// Description panel
		CsGridPanel docPanel = new CsGridPanel("show_more_options_doc", null);
		headingLabel = new CsLabel("heading_label", "");
		headingLabel.setFontSize(CsLabel.FontSize.LARGE);
		headingLabel.setStyleName("ShowMoreOptionsHeading");
		headingLabel.setBold(true);
		docPanel.add(headingLabel, 0, 0);
		documentationArea = new CsTextArea("documentation_area", 400, 100, "");
		documentationArea.setEditable(false);
		documentationArea.setWordWrap(true);
		documentationArea.setStyleName("ShowMoreOptionsTextArea");
		docPanel.add(documentationArea, 1, 0);
		branchesLabel = new CsLabel("braches_label", "");
		docPanel.add(branchesLabel, 2, 0);
		panel.setFillNext();
		// The description panel sits in column 1 beside the tree and takes the remaining space.
		panel.addSpanned(docPanel, row++, 1, 2, 1);

		// Buttons
		CsToolBar bar = new CsToolBar("toolbar", CsToolBar.Orientation.HORIZONTAL);
		CsToolBarManager toolBarManager = new CsToolBarManager();
		toolBarManager.addToolBar("bar");
		toolBarManager.addAction("selectall", "bar");
		// Only the toolbar layout depends on embedded; both actions are registered with the action
		// manager in either case.
		if (!embedded) {
			toolBarManager.addAction("reset_to_default", "bar");
		}
		bar.setToolBarManager("bar", toolBarManager);
		CsActionManager actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.TOOLBAR, "toolbar"));
		actionManager.addAction(new SelectAllAction());
		actionManager.addAction(new ResetToDefaultAction());
		bar.setActionManager(actionManager);
		panel.add(bar, row++, 0);

		return panel;
	}

	@Override
	public void updateView() {
	}

	@Override
	public void reloadLibrary() {
		refreshTree();
	}

	@Override
	public void resetPanel() {
		refreshTree();
	}

	/**
	 * Sets each checkbox from its preference, skipping types with no node in the tree. The
	 * try/finally keeps the beginUpdate/endUpdate pair balanced even if a preference lookup
	 * throws.
	 */
	private void refreshTree() {
		tree.beginUpdate();
		try {
			for (ShowMoreOptionsType type : ShowMoreOptionsType.values()) {
				if (tree.hasNode(type.getTag())) {
					tree.setChecked(type.getTag(), preferences.getFromAllProperty(type.getPreference()).getBoolean());
				}
			}
		} finally {
			tree.endUpdate();
		}
	}

	/**
	 * Turns on every ShowMoreOptionsType in the PropSet, including any type without a tree node,
	 * then redraws the checkboxes.
	 */
	private class SelectAllAction extends CsAction {
		private SelectAllAction() {
			super("selectall", "Select_all", new CsIcon("show_more_select_all.png"));
		}

		@Override
		protected void performAction() {
			for (ShowMoreOptionsType type : ShowMoreOptionsType.values()) {
				preferences.getFromAllProperty(type.getPreference()).set(true);
			}
			refreshTree();
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.NONE;
		}
	}

	/**
	 * Delegates to showPanel, which copies the default preference values into the PropSet.
	 */
	private class ResetToDefaultAction extends CsAction {
		private ResetToDefaultAction() {
			super("reset_to_default", "Reset_to_default", new CsIcon("reset_to_default.png"));
		}

		@Override
		protected void performAction() {
			showPanel();
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.NONE;
		}
	}

	/**
	 * Group nodes carry no type, while leaves wrap one type each. The order in which children are
	 * added here is their display order. The root itself never becomes a tree node, because
	 * addNodes only adds its children.
	 */
	private ShowMoreOptionsNode buildNodes() {
		ShowMoreOptionsGroupNode root = new ShowMoreOptionsGroupNode(null, null, null);

		ShowMoreOptionsGroupNode physicsNode = new ShowMoreOptionsGroupNode("physics", "Physics", "physics.png");
		physicsNode.addChild(new ShowMoreOptionsTypeNode(ShowMoreOptionsType.SHOW_EQUATIONS));
		physicsNode.addChild(new ShowMoreOptionsTypeNode(ShowMoreOptionsType.SHOW_EQUATION_VIEW));
		physicsNode.addChild(new ShowMoreOptionsTypeNode(ShowMoreOptionsType.SHOW_STABILIZATION));
		physicsNode.addChild(new ShowMoreOptionsTypeNode(ShowMoreOptionsType.SHOW_EQUATION_BASED));
		physicsNode.addChild(new ShowMoreOptionsTypeNode(ShowMoreOptionsType.SHOW_EXTRA_DIMENSIONS));
		physicsNode.addChild(new ShowMoreOptionsTypeNode(ShowMoreOptionsType.SHOW_ADVANCED_PHYSICS));
		root.addChild(physicsNode);

		ShowMoreOptionsGroupNode studyNode = new ShowMoreOptionsGroupNode("study", "Study", "study.png");
		studyNode.addChild(new ShowMoreOptionsTypeNode(ShowMoreOptionsType.SHOW_BATCH_AND_CLUSTER));
		studyNode.addChild(new ShowMoreOptionsTypeNode(ShowMoreOptionsType.SHOW_SENSITIVITY));
		studyNode.addChild(new ShowMoreOptionsTypeNode(ShowMoreOptionsType.SHOW_MULTIGRID_LEVEL));
		studyNode.addChild(new ShowMoreOptionsTypeNode(ShowMoreOptionsType.SHOW_REDUCED_MODELING));
		studyNode.addChild(new ShowMoreOptionsTypeNode(ShowMoreOptionsType.SHOW_SOLVER_AND_JOB));
		root.addChild(studyNode);

		ShowMoreOptionsGroupNode resultsNode = new ShowMoreOptionsGroupNode("results", "Results", "post.png");
		resultsNode.addChild(new ShowMoreOptionsTypeNode(ShowMoreOptionsType.SHOW_ADVANCED_RESULTS));
		root.addChild(resultsNode);

		ShowMoreOptionsGroupNode generalNode = new ShowMoreOptionsGroupNode("general", "General", "settings.png");
		generalNode.addChild(new ShowMoreOptionsTypeNode(ShowMoreOptionsType.SHOW_OVERRIDE_AND_CONTRIBUTION));
		generalNode.addChild(new ShowMoreOptionsTypeNode(ShowMoreOptionsType.SHOW_VARIABLE_UTILITIES));
		root.addChild(generalNode);

		return root;
	}

	private CsCheckBoxTree createTree() {
		// Create the tree
		CsCheckBoxTree tree = new CsCheckBoxTree("show_more_options_tree", CsTree.Size.LARGE, CsTree.Size.MEDIUM);
		tree.getTreeView().setTitle("");

		addNodes(tree.getRoot(), rootNode);
		tree.expandAll();

		tree.addCheckboxTreeListener(new ICsCheckboxTreeListener() {
			@Override
			public void treeSelectionChanged(CsTreeEvent event) {
				String[] selectedIds = event.getSelectedIds();
				// With an empty selection, only the heading is cleared.
				if (selectedIds.length == 0) {
					headingLabel.setText("");
				} else {
					// Only the first selected node is shown
					ShowMoreOptionsType type = ((ShowMoreOptionsNode) ((CsCheckBoxTree) event.getSource()).findNode(selectedIds[0]).getUserObject()).getType();
					if (type == null) {
						headingLabel.setText("");
						documentationArea.setText("");
						branchesLabel.setText("");
					} else {
						// Heading
						headingLabel.setText("#" + FlLocale.getString(type.getText(), true));

						// Documentation
						documentationArea.setText(FlLocale.getString(type.getDocumentation()));

						// Branches
						ShowMoreOptionsType.Branch[] branches = type.getBranches();
						// Branch text rules: no branches leaves the text empty; exactly one
						// non-plural branch gives the "Branch[tree]" form with that one name;
						// otherwise, for example two branches A and B, the names are joined as "A,
						// B" under "Branches[tree]".
						if (branches.length == 0) {
							branchesLabel.setText("");
						} else if (branches.length == 1 && !branches[0].isPlural()) {
							branchesLabel.setText("#" + FlLocale.getString("Branch[tree]") + ": " + FlLocale.getString(branches[0].getDescr(), true));
						} else {
							String[] branchNames = Arrays.stream(branches).map(branch -> FlLocale.getString(branch.getDescr(), true)).toArray(i -> new String[i]);
							branchesLabel.setText("#" + FlLocale.getString("Branches[tree]") + ": " + FlStringUtil.join(branchNames, ", "));
						}
					}
				}
			}

			@Override
			public void treeNodeChecked(CsTreeCheckedEvent event) {
				// Relies on the checked node being a leaf with a type, because addNodes passes
				// type != null as the last flag, which is false for group nodes.
				ShowMoreOptionsType type = ((ShowMoreOptionsNode) event.getNode().getUserObject()).getType();
				preferences.getFromAllProperty(type.getPreference()).set(event.isChecked());
			}
		});

		return tree;
	}

	/**
	 * Walks the model nodes depth first, creating one checkbox node per child and attaching each
	 * under its parent. Each tree node keeps its model node as the user object so the listeners
	 * can get the type back.
	 */
	private void addNodes(CsTreeNode<?> parent, ShowMoreOptionsNode node) {
		node.getChildren().forEach(child -> {
			ShowMoreOptionsType type = child.getType();
			CsCheckBoxTreeNode treeNode = new CsCheckBoxTreeNode(child.getTag(), child.getText(), child.getIcon(), type != null);
			treeNode.setUserObject(child);
			parent.addChild((TreeChildItem) treeNode);
			addNodes(treeNode, child);
		});
	}

	/**
	 * Overwrites every type's value in the PropSet with the value from the default preferences, so
	 * opening the panel discards earlier choices. The local variable shadows the field, which is
	 * why the field is reached through this.
	 */
	@Override
	public void showPanel() {
		// Reset all options to their default preference values
		Preferences preferences = Preferences.getDefaultPreferences();
		for (ShowMoreOptionsType type : ShowMoreOptionsType.values()) {
			this.preferences.getFromAllProperty(type.getPreference()).set(preferences.getBooleanPreference(type.getPreference()));
		}
		refreshTree();
	}

	@Override
	public void clearRows() {
	}

	@Override
	public void relayout() {
	}

	@Override
	public void removePreferenceListeners() {
	}

}
