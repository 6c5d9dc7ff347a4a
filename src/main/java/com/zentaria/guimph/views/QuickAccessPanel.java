/*
 * Edits the quick access toolbar with two trees. The left tree lists commands not in the toolbar,
 * sorted by locale text, and the right tree lists toolbar items in stored order. Buttons and
 * double clicks move items between the trees and reorder the right one, setting dirty;
 * saveSettings writes the right tree's ids to storage. storedItems holds what the trees were built
 * from, and savedItems holds the storage contents that relayout writes back. Most methods return
 * early until createPanel has built the panel; non-desktop client types get no panel.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.QuickAccessAction;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.interfaces.TreeChildItem;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.CsTreeTable;
import com.zentaria.widgets.events.CsMouseAdapter;
import com.zentaria.widgets.events.CsMouseEvent;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsMouseListener;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;
import com.zentaria.widgets.menus.ICsQuickAccess;
import com.zentaria.widgets.menus.IQuickAccessSettingStorage;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The grid panel used for customization of the quick access toolbar.
 */
public class QuickAccessPanel
	implements GridPanelHost
{
	private final IQuickAccessSettingStorage storage;
	private CsGridPanel panel;
	private CsTree leftTree;
	private CsTree rightTree;
	/**
	 * True when the trees hold unsaved edits or a reset is pending; cleared by resetPanel and
	 * saveSettings.
	 */
	private boolean dirty = false;
	/**
	 * Sorted copy of all ribbon items, built on the first reset and then reused, so its membership
	 * and order stay fixed afterwards.
	 */
	private ICsQuickAccess[] quickAccessItems;
	/**
	 * Locale-aware comparison, used for the left tree's sort order and for the insertion point
	 * when an item is removed from the toolbar.
	 */
	private Collator collator = Collator.getInstance(FlLocale.getLocale());
	private MphDesktopWindow desktop;
	/**
	 * Item ids the trees were last built from or saved; null after buildLayout, so the next
	 * reloadLibrary with non-null items always resets.
	 */
	private String[] storedItems = null;
	/**
	 * Copy of the storage contents at the last reload or save; relayout restores storage to this.
	 */
	private String[] savedItems = null;
	/**
	 * Null until clientTypeChanged runs; null is treated like "DESKTOP".
	 */
	private String clientType = null;

	public QuickAccessPanel(MphDesktopWindow desktop, IQuickAccessSettingStorage storage) {
		this.desktop = desktop;
		this.storage = storage;
	}

	public void markDirty() {
		this.dirty = true;
	}

	@Override
	public void updateView() {}

	@Override
	public void reloadLibrary() {
		if (this.panel == null)
			return;
		String[] items = this.storage.getItems();
		if (items != null)
			this.savedItems = items.clone();
		else
			this.savedItems = null;
		// Rebuilds only when storage differs from what the trees show or edits are pending. Two
		// null arrays count as equal, so null storage with null storedItems and no edits skips the
		// reset.
		if (!Arrays.equals(this.storedItems, items) || this.dirty) {
			resetPanel();
		}
	}

	@Override
	public void resetPanel() {
		if (this.panel == null)
			return;

		String[] items = this.storage.getItems();
		if (items == null) {
			// Null storage yields an empty right tree.
			items = new String[0];
		}

		CsRibbonAndMainMenuManager.CsRibbonQuickAccess ribbonQuickAccess = this.desktop
			.getRibbonAndMenuManager().getQuickAccess();
		// Without a ribbon quick access the trees, storedItems and dirty all stay unchanged.
		if (ribbonQuickAccess == null)
			return;

		ICsQuickAccess[] allItems = ribbonQuickAccess.getAllItems();
		if (this.quickAccessItems == null) {
			this.quickAccessItems = allItems.clone();
			// The raw Comparator forwards to compareItems, which orders items by their text
			// through the collator.
			Arrays.sort(this.quickAccessItems, new Comparator() {
				public int compareItems(ICsQuickAccess o1, ICsQuickAccess o2) {
					return QuickAccessPanel.this.collator.compare(o1.getText(), o2.getText());
				}

				@Override
				public int compare(Object o, Object o1) {
					return compareItems((ICsQuickAccess) o, (ICsQuickAccess) o1);
				}
			});
		}
		// The left tree gets each sorted item that is not in the toolbar, keeping the sorted
		// order.
		this.leftTree.getRoot().removeChildren(this.leftTree.getRoot().getChildren());
		for (ICsQuickAccess ia : this.quickAccessItems) {
			if (ia.isInToolbar())
				continue;
			this.leftTree.getRoot().addChild((TreeChildItem) new QuickAccessNode(ia));
		}
		this.rightTree.getRoot().removeChildren(this.rightTree.getRoot().getChildren());
		// The right tree follows the stored order; ids unknown to the ribbon or not in the toolbar
		// are skipped.
		for (String tag : items) {
			ICsQuickAccess ia = ribbonQuickAccess.getItem(tag);
			if (ia != null && ia.isInToolbar()) {
				this.rightTree.getRoot().addChild((TreeChildItem) new QuickAccessNode(ia));
			}
		}
		// Cloned so later changes to the storage array cannot alter the comparison base used by
		// reloadLibrary.
		this.storedItems = items.clone();
		this.dirty = false;
	}

	@Override
	public CsGridPanel createPanel() {
		// The panel is built once and reused on desktop clients (or with no client type yet); any
		// other client type drops it.
		if ("DESKTOP".equals(this.clientType) || this.clientType == null) {
			if (this.panel == null) {
				CsGridPanel contentPanel = new CsGridPanel("quickaccessborderpanel_content", null);

				contentPanel.setFlat();
				contentPanel.setSpacing(3);

				buildLayout(contentPanel);

				this.panel = new CsGridPanel("quickaccessborderpanel", null);
				// Divider in row 0, editing content in row 1.
				this.panel.add(new CsDivider("Quick_access_toolbar"), 0, 0);
				this.panel.add(contentPanel, 1, 0);
			}
		} else {
			this.panel = null;
		}
		return this.panel;
	}

	public void buildLayout(final CsGridPanel gridPanel) {
		this.storedItems = null;

		this.leftTree = new CsTreeTable("left", CsTree.Size.LARGE, CsTree.Size.X_LARGE);
		this.leftTree.setPreferredSize(250, CsTree.Size.XX_LARGE.getValue());
		this.leftTree.addTreeListener(new ICsTreeListener() {
			@Override
			public void treeSelectionChanged(CsTreeEvent event) {
				// Button enablement follows the selection only without policy control; under
				// policy the buttons stay disabled as created.
				if (!QuickAccessPanel.this.storage.isControlledByPolicy()) {
					gridPanel.getPushButton("add")
						.setEnabled(event.getSelectedIds().length > 0);
				}
			}
		});
		this.leftTree.addMouseListener(new CsMouseAdapter() {
			@Override
			public void mouseDoubleClicked(CsMouseEvent event) {
				if (!QuickAccessPanel.this.storage.isControlledByPolicy()) {
					gridPanel.getPushButton("add").fire();
				}
			}

			public ICsMouseListener.EventTypes[] getMouseEventsToListenTo() {
				return new ICsMouseListener.EventTypes[]{ICsMouseListener.EventTypes.DOUBLE_CLICKED};
			}
		});
		gridPanel.addSpanning(this.leftTree, 0, 0, 2, 1);
		gridPanel.setGrowRow(1);

		gridPanel.setAnchor(8);

		CsPushButton addButton = new CsPushButton("add", "#" + FlLocale.getString("Add") + ">>");
		addButton.setEnabled(false);
		if (this.storage.isControlledByPolicy()) {
			addButton.setToolTip("Controlled_by_security_policy");
		}
		addButton.addTriggerListener(new ICsTriggerListener() {
			@Override
			public void triggerActivated(CsTriggerEvent e) {
				// Moves the first selected left item to the right tree, just after the first
				// selected right item, or appends it when nothing on the right is selected. The
				// left selection then moves to the item now at the same index, or to the last
				// item. Example: left [A,B,C] with B added gives [A,C], and C is selected.
				String[] selected = QuickAccessPanel.this.leftTree.getSelectedIds();

				if (selected.length > 0) {
					String nodeName = selected[0];

					QuickAccessNode currentNode = (QuickAccessNode) QuickAccessPanel.this.leftTree
						.getNode(nodeName);

					CsTreeNode rightTreeRootNode = QuickAccessPanel.this.rightTree.getRoot();
					boolean inserted = false;
					selected = QuickAccessPanel.this.rightTree.getSelectedIds();
					if (selected.length > 0) {
						CsTreeNode[] rightNodes = rightTreeRootNode.getChildren();
						int selectedRightIndex = ActionUtils.indexOf(rightNodes,
							QuickAccessPanel.this.rightTree.getNode(selected[0]));
						if ((rightNodes.length > 0) && (selectedRightIndex >= 0)) {
							rightTreeRootNode.insertChild(selectedRightIndex + 1,
								new QuickAccessNode(
									(ICsQuickAccess) currentNode.getObject()));
							inserted = true;
						}
					}
					if (!inserted) {
						rightTreeRootNode
							.addChild((TreeChildItem) new QuickAccessNode(
								(ICsQuickAccess) currentNode.getObject()));
					}
					// Node ids come from the item tag, so the new right node can be selected by
					// the left node's id.
					QuickAccessPanel.this.rightTree.setSelectedIds(new String[]{currentNode.getId()});

					CsTreeNode leftTreeRootNode = QuickAccessPanel.this.leftTree.getRoot();
					int selectedLeftIndex = ActionUtils.indexOf(
						leftTreeRootNode.getChildren(), currentNode);
					leftTreeRootNode.removeChild(currentNode);
					CsTreeNode[] newLeftNodes = leftTreeRootNode.getChildren();
					if ((selectedLeftIndex >= 0)
						&& (selectedLeftIndex < newLeftNodes.length)) {
						QuickAccessPanel.this.leftTree.setSelectedIds(new String[]{newLeftNodes[selectedLeftIndex]
							.getId()});
					} else if (newLeftNodes.length > 0) {
						QuickAccessPanel.this.leftTree.setSelectedIds(new String[]{newLeftNodes[(newLeftNodes.length - 1)]
							.getId()});
					}

					QuickAccessPanel.this.dirty = true;
				}
			}
		});
		gridPanel.add(addButton, 0, 1);
		gridPanel.setAnchor(7);

		CsPushButton removeButton = new CsPushButton("remove",
			"#<<" + FlLocale.getString("Remove"));
		removeButton.setEnabled(false);
		if (this.storage.isControlledByPolicy()) {
			removeButton.setToolTip("Controlled_by_security_policy");
		}
		removeButton.addTriggerListener(new ICsTriggerListener() {
			@Override
			public void triggerActivated(CsTriggerEvent e) {
				String[] selected = QuickAccessPanel.this.rightTree.getSelectedIds();

				if (selected.length > 0) {
					String nodeName = selected[0];

					QuickAccessNode currentNode = (QuickAccessNode) QuickAccessPanel.this.rightTree
						.getNode(nodeName);

					CsTreeNode[] leftItems = QuickAccessPanel.this.leftTree.getRoot()
						.getChildren();
					String[] leftItemIds = new String[leftItems.length];
					for (int i = 0; i < leftItems.length; i++) {
						leftItemIds[i] = leftItems[i].getLabel();
					}
					String currentItem = currentNode.getLabel();

					// The insertion point is the first left item whose label sorts after the
					// removed one, or the end when none does. Example: left labels [Copy, Paste]
					// with Cut removed gives index 1.
					int selectedIndex = leftItemIds.length;
					for (int i = 0; i < leftItemIds.length; i++) {
						if (QuickAccessPanel.this.collator.compare(leftItemIds[i],
							currentItem) > 0) {
							selectedIndex = Math.max(0, i);
							break;
						}
					}
					CsTreeNode leftTreeRootNode = QuickAccessPanel.this.leftTree.getRoot();
					leftTreeRootNode.insertChild(selectedIndex,
						new QuickAccessNode((ICsQuickAccess) currentNode.getObject()));

					CsTreeNode rightTreeRootNode = QuickAccessPanel.this.rightTree.getRoot();
					int selectedRightIndex = ActionUtils.indexOf(
						rightTreeRootNode.getChildren(), currentNode);
					// After removal the right selection moves to the item now at the same index,
					// or to the last item, as the add button does on the left.
					rightTreeRootNode.removeChild(currentNode);
					CsTreeNode[] newRightNodes = rightTreeRootNode.getChildren();

					if ((selectedRightIndex >= 0)
						&& (selectedRightIndex < newRightNodes.length)) {
						QuickAccessPanel.this.rightTree.setSelectedIds(new String[]{newRightNodes[selectedRightIndex]
							.getId()});
					} else if (newRightNodes.length > 0) {
						QuickAccessPanel.this.rightTree.setSelectedIds(new String[]{newRightNodes[(newRightNodes.length - 1)]
							.getId()});
					}
					// Marks edits so saveSettings and reloadLibrary treat the trees as changed.
					QuickAccessPanel.this.dirty = true;
				}
			}
		});
		gridPanel.add(removeButton, 1, 1);
		gridPanel.resetConstraints();
		this.rightTree = new CsTreeTable("right", CsTree.Size.LARGE, CsTree.Size.X_LARGE);
		this.rightTree.setPreferredSize(250, CsTree.Size.XX_LARGE.getValue());
		this.rightTree.addTreeListener(new ICsTreeListener() {
			@Override
			public void treeSelectionChanged(CsTreeEvent event) {
				if (!QuickAccessPanel.this.storage.isControlledByPolicy()) {
					int nSelected = event.getSelectedIds().length;

					gridPanel.getPushButton("remove").setEnabled(
						nSelected > 0);
					if (nSelected == 0) {
						gridPanel.getPushButton("moveup")
							.setEnabled(false);
						gridPanel.getPushButton(
							"movedown").setEnabled(false);
					} else {
						CsTreeNode[] rightChildren = QuickAccessPanel.this.rightTree
							.getRoot().getChildren();
						CsTreeNode selectedNode = QuickAccessPanel.this.rightTree
							.getNode(event.getSelectedIds()[0]);
						// Move up is enabled unless the selection is the first item, and move down
						// unless it is the last; both need at least two items.
						gridPanel.getPushButton("moveup")
							.setEnabled((rightChildren.length > 1)
								&& (selectedNode != rightChildren[0]));
						gridPanel.getPushButton("movedown")
							.setEnabled((rightChildren.length > 1)
								&& (selectedNode != rightChildren[(rightChildren.length - 1)]));
					}
				}
			}
		});
		this.rightTree.addMouseListener(new CsMouseAdapter() {
			@Override
			public void mouseDoubleClicked(CsMouseEvent event) {
				if (!QuickAccessPanel.this.storage.isControlledByPolicy()) {
					gridPanel.getPushButton("remove").fire();
				}
			}

			public ICsMouseListener.EventTypes[] getMouseEventsToListenTo() {
				return new ICsMouseListener.EventTypes[]{ICsMouseListener.EventTypes.DOUBLE_CLICKED};
			}
		});
		gridPanel.setAnchor(7);
		gridPanel.addSpanning(this.rightTree, 0, 2, 2, 1);
		gridPanel.setAnchor(8);

		CsPushButton moveUpButton = new CsPushButton("moveup", new CsIcon("moveup.png"));
		moveUpButton.setEnabled(false);
		if (this.storage.isControlledByPolicy()) {
			moveUpButton.setToolTip("Controlled_by_security_policy");
		}
		moveUpButton.addTriggerListener(new ICsTriggerListener() {
			@Override
			public void triggerActivated(CsTriggerEvent e) {
				String[] selected = QuickAccessPanel.this.rightTree.getSelectedIds();
				if (selected.length > 0) {
					String nodeName = selected[0];

					CsTreeNode rightTreeRootNode = QuickAccessPanel.this.rightTree.getRoot();
					CsTreeNode[] rightNodes = rightTreeRootNode.getChildren();

					CsTreeNode selectedNode = QuickAccessPanel.this.rightTree
						.getNode(nodeName);
					int selectedRightIndex = ActionUtils.indexOf(rightNodes,
						selectedNode);
					// Index 0 (already first) or -1 (not found) does nothing. Example: [A,B,C]
					// with C at 2 is reinserted at 1, giving [A,C,B].
					if (selectedRightIndex > 0) {
						rightTreeRootNode.removeChild(selectedNode);
						rightTreeRootNode.insertChild(
							selectedRightIndex - 1, selectedNode);
						QuickAccessPanel.this.rightTree.setSelectedIds(selected);
						QuickAccessPanel.this.dirty = true;
					}
				}
			}
		});
		gridPanel.add(moveUpButton, 0, 3);
		gridPanel.setAnchor(7);

		CsPushButton moveDownButton = new CsPushButton("movedown",
			new CsIcon("movedown.png"));
		moveDownButton.setEnabled(false);
		if (this.storage.isControlledByPolicy()) {
			moveDownButton.setToolTip("Controlled_by_security_policy");
		}
		moveDownButton.addTriggerListener(new ICsTriggerListener() {
			@Override
			public void triggerActivated(CsTriggerEvent e) {
				String[] selected = QuickAccessPanel.this.rightTree.getSelectedIds();
				if (selected.length > 0) {
					String nodeName = selected[0];

					CsTreeNode rightTreeRootNode = QuickAccessPanel.this.rightTree.getRoot();
					CsTreeNode[] rightNodes = rightTreeRootNode.getChildren();

					CsTreeNode selectedNode = QuickAccessPanel.this.rightTree
						.getNode(nodeName);
					// Example: [A,B,C] with A at 0 leaves [B,C] after removal, and reinserting at
					// 1 gives [B,A,C].
					if (selectedNode != rightNodes[(rightNodes.length - 1)]) {
						int selectedRightIndex = ActionUtils.indexOf(
							rightNodes, selectedNode);
						rightTreeRootNode.removeChild(selectedNode);
						rightTreeRootNode.insertChild(
							selectedRightIndex + 1, selectedNode);
						QuickAccessPanel.this.rightTree.setSelectedIds(selected);
						QuickAccessPanel.this.dirty = true;
					}
				}
			}
		});
		gridPanel.add(moveDownButton, 1, 3);

		// createPanel overwrites this right after with the outer panel; when buildLayout is used
		// on its own, the grid itself becomes the panel.
		this.panel = gridPanel;
	}

	public void saveSettings() {
		// Does nothing without a panel, without pending edits, or under policy control.
		if ((this.panel == null) || (!this.dirty) || (this.storage.isControlledByPolicy()))
			return;
		CsTreeNode rightTreeRootNode = this.rightTree.getRoot();
		CsTreeNode[] rightItems = rightTreeRootNode.getChildren();
		String[] res = new String[rightItems.length];
		for (int i = 0; i < rightItems.length; i++) {
			// Ids are saved in the right tree's current order.
			ICsQuickAccess qa = (ICsQuickAccess) ((QuickAccessNode) rightItems[i]).getObject();
			res[i] = qa.getId();
		}
		this.storage.setItems(res);
		QuickAccessAction.refreshSharingWindows(this.desktop);
		// storedItems matches the saved trees, so the next reload resets only if storage changes
		// again.
		this.storedItems = res;
		this.savedItems = res.clone();
		this.dirty = false;
	}

	@Override
	public void clearRows() {
		if ((this.panel == null) || (!this.dirty) || (this.storage.isControlledByPolicy()))
			return;
		String[] oldRes = this.storage.getItems();
		saveSettings();
		// The commands view is marked dirty only when saving left the stored items unchanged.
		boolean noChange = Arrays.equals(oldRes, this.storage.getItems());
		ViewManager viewManager = this.desktop.getViewManager();
		if ((noChange) && (viewManager.hasView("quickaccesscommandsview"))) {
			((QuickAccessCommandsView) viewManager.getView("quickaccesscommandsview")).setDirty();
		}
	}

	@Override
	public void relayout() {
		if ((!"DESKTOP".equals(this.clientType)) && (this.clientType != null))
			return;
		String[] items = this.storage.getItems();
		// When storage no longer matches savedItems, it is restored, sharing windows are
		// refreshed, the commands view is marked dirty, and dirty is set so the next reload
		// rebuilds the trees.
		if (!FlStringUtil.equals(this.savedItems, items)) {
			this.storage.setItems(this.savedItems);
			QuickAccessAction.refreshSharingWindows(this.desktop);
			ViewManager viewManager = this.desktop.getViewManager();
			if (viewManager.hasView("quickaccesscommandsview")) {
				((QuickAccessCommandsView) viewManager.getView("quickaccesscommandsview")).setDirty();
			}
			this.dirty = true;
		}
	}

	@Override
	public void removePreferenceListeners() {}

	public boolean clientTypeChanged() {
		String oldClient = this.clientType;
		this.clientType = SystemUtil.getClientType();
		// createPanel and relayout act on the value stored here.
		return !FlStringUtil.equals(oldClient, this.clientType);
	}

	@Override
	public void showPanel() {
		if (this.storage.isControlledByPolicy())
			return;
		String[] oldRes = this.storage.getItems();
		String[] defRes = this.storage.getDefaultItems();
		// Restores the defaults when storage differs from them or edits are pending; the trees are
		// rebuilt only if the panel exists, and dirty stays true so the result is saved later.
		if ((!Arrays.equals(oldRes, defRes)) || (this.dirty)) {
			this.storage.setItems(defRes);
			if (this.panel != null) {
				resetPanel();
			}
			this.dirty = true;
		}
	}

	private static class QuickAccessNode
		extends CsTreeNode<ICsQuickAccess>
	{
		public QuickAccessNode(ICsQuickAccess obj) {
			// The id is the item's tag, which resetPanel also uses to look items up, and the label
			// is the item text with a "#" prefix.
			super(obj.getTag(), "#" + obj.getText(), obj.getIcon());
			setObject(obj);
		}
	}
}
