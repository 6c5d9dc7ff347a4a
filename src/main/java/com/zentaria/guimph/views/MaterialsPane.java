package com.zentaria.guimph.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.AddMaterialFromBrowserAction;
import com.zentaria.guimph.actions.MaterialsPaneAction;
import com.zentaria.guimph.actions.MphBaseAction;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.matlib.MaterialGroupNode;
import com.zentaria.model.matlib.MaterialLibrary;
import com.zentaria.model.matlib.MaterialLibraryManager;
import com.zentaria.model.matlib.MaterialNode;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.INodeTextListener;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.NodeTextType;
import com.zentaria.model.util.NonEntityModelEventHandler;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.ToolTipInfo;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.interfaces.TreeChildItem;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsDynamicContextMenuManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifier;
import com.zentaria.widgets.menus.CsMenuModifierGlobal;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.function.Consumer;

public class MaterialsPane extends MaterialBrowserView {
	private static final CsIcon MATERIAL_ICON = new CsIcon("material_picker.png");
	public static final String ID = "material_picker";
	protected class LocalMaterialsMenu extends GlobalMenuModifier {
		public LocalMaterialsMenu() {
			super(true);
		}
		@Override
		protected void buildMenu(CsMenuItemContainer parentMenu) {
			// The menu is cleared first so repeated builds do not add duplicate entries.
			clearMenu(parentMenu);
			super.buildMenu(parentMenu);
			MphDesktopWindow dWin = (MphDesktopWindow)MaterialsPane.this.getDesktop();
			String menuTag = parentMenu.getFullName();
			boolean addedMenuSeparator = false;
			Iterator<?> iter = dWin.getModel().material().iterator();
			while(iter.hasNext()) {
				Material mObj = (Material) iter.next();
				// Only materials with a parent model appear in this component menu;
				// GlobalMaterialsMenu takes the rest.
				if(mObj.getParentModel() == null) {
					continue;
				}
				CsAction action = createSwitchAction(mObj);
				// createSwitchAction can return null; those materials are skipped.
				if(action != null) {
					if(!addedMenuSeparator) {
						getMenuManager().addSeparator(menuTag);
						addedMenuSeparator = true;
					}
					addAction(action, menuTag);
				}
			}
		}
	}
	private class GlobalMaterialsMenu extends CsMenuModifierGlobal {
		@Override
        protected void buildMenu(CsMenuItemContainer parentMenu) {
			clearMenu(parentMenu);
            MphDesktopWindow dWin = (MphDesktopWindow)MaterialsPane.this.getDesktop();
            String menuTag = parentMenu.getFullName();
            addAction(createGlobalAction(false), menuTag);
            boolean addedMenuSeparator = false;
            Iterator<?> iter = dWin.getModel().material().iterator();
            while(iter.hasNext()) {
            	Material mObj = (Material) iter.next();
            	// The reverse of LocalMaterialsMenu: only materials without a parent model are
            	// listed here.
            	if(mObj.getParentModel() != null) {
            		continue;
            	}
            	CsAction action = createSwitchAction(mObj);
            	if(action != null) {
            		if(!addedMenuSeparator) {
            			getMenuManager().addSeparator(menuTag);
            			addedMenuSeparator = true;
            		}
            		addAction(action, menuTag);
            	}
            }
        }
    }
	private class ModelChangeHandler extends NonEntityModelEventHandler implements INodeTextListener {
		public void handleEvent(EventWrapper event) {
			MaterialsPane.this.refreshActions();
			MaterialsPane.this.updateEnabledStates();
		}
		/**
		 * Text type changes only rename actions, so enabled states are not recomputed.
		 */
		public void onNodeTypeChanged(NodeTextType textType, boolean parentChanged) {
			MaterialsPane.this.refreshActions();
		}
	}
	/**
	 * Search for materials in all libraries. The search text is taken from
	 * the searchText variable.
	 */
	protected class SearchMaterialsAction extends MphBaseAction {

		/**
		 * Constructor
		 */
		public SearchMaterialsAction() {
			super("search_materials_action", "#Search action", null);
		}
		/** {@inheritDoc} */
		@SuppressWarnings("unchecked")
		@Override
		protected void doAction() {
			if (MaterialsPane.this.searchText != null) {
				/* Search */
				Map<String,String> searchConditions = new HashMap<>();
				// The same text is used as the condition for all three keys.
				searchConditions.put("name", MaterialsPane.this.searchText);
				searchConditions.put("uns", MaterialsPane.this.searchText);
				searchConditions.put("din", MaterialsPane.this.searchText);
				MaterialsPane.this.collectSearchMatches(searchConditions);
			} else {
				/* Nothing to search, clear old data */
				MaterialsPane.this.clearSearchMatches();
			}
		}
		@Override
		protected ProgressType getProgressType() {
			// doAction runs on a progress thread, so the tree is rebuilt only in finishAction.
			return ProgressType.PROGRESSTHREAD;
		}
		@Override
		protected void finishAction() {
			/* Rebuild the tree and expand nodes to show search results */
			MaterialsPane.this.rebuildTree();
			// Nodes are expanded only for an active search. Otherwise the Java desktop client gets
			// a plain window refresh.
			if(MaterialsPane.this.searchText != null
					&& 0 < MaterialsPane.this.searchText.length()) {
				MaterialsPane.this.expandTree();
			} else if ("JAVADESKTOP".equals(SystemUtil.getClientType())) {
				MaterialsPane.this.tree.getWindow().refresh();/* refresh window */
			}
			MaterialsPane.this.refreshActions();
			MaterialsPane.this.updateEnabledStates();		
		}
		public void attachDesktop(DesktopWindow dw) {
			setDesktop(dw);
		}
		/** {@inheritDoc} */
		@Override
		public UndoType getUndoType() {
			return UndoType.NONE;
		}
	}
	public MaterialsPane() {
		this(ID, "Add_material");
    }
	public MaterialsPane(final String id, final String accessibleName) {
		super(id, accessibleName);		
		setIcon(MATERIAL_ICON);
	}
	@Override
	public String getContainerTag() {
	    return ID;
	}
	@Override
	protected void insertLibraryNode(MaterialLibrary lib) {
		// Matches for the new library must be added before createTreeNode runs, because
		// createTreeNode drops every material whose full name is not in searchMatches.
		if(this.searchText != null) {
			/* Add matches of the inserted library */
			Map<String,String> searchConditions = new HashMap<>();
			searchConditions.put("name", this.searchText);
			searchConditions.put("library", lib.getFullName());
			addSearchMatches(searchConditions);
		}
		CsTreeNode resTree = tree.getRoot();
		LibraryNode newTreeNode = (LibraryNode)createTreeNode(lib);
		if(newTreeNode != null) {
			/* If the library have no matches on a search it should not be displayed */
			if(searchMatches != null) {
				if(newTreeNode.getChildNodes().length == 0) {
					return;
				}
			}
			resTree.addChild((TreeChildItem) newTreeNode);
		}
	}
	@Override
	protected void removeLibraryNode(MaterialLibrary lib) {
		// Matches are removed before the node leaves the tree. The query runs against this library
		// alone, so no library condition is added.
		if(this.searchText != null) {
			/* Filter removed materials from searchMatches */
			Map<String,String> searchConditions = new HashMap<>();
			searchConditions.put("name", this.searchText);
			removeSearchMatches(lib, searchConditions);
		}
		CsTreeNode resTree = tree.getRoot();
		CsTreeNode[] treeChilds = resTree.getChildNodes();
		for(CsTreeNode element : treeChilds) {
			if (element instanceof LibraryNode 
					&& ((LibraryNode) element).getUserObject() == lib) {
				resTree.removeChild(element);
				break;
			}
		}		
	}
	@Override
	protected void refreshLibraryNode(MaterialLibrary lib) {
		CsTreeNode resTree = tree.getRoot();
		CsTreeNode[] treeChilds = resTree.getChildNodes();
		// Library nodes are matched by identity of the user object, and only the first match is
		// replaced.
		for(CsTreeNode element : treeChilds) {
			if (element instanceof LibraryNode 
					&& ((LibraryNode) element).getUserObject() == lib) {
				// Batch mode spans the remove and the add so the tree updates once; the finally
				// block turns batch mode off even if building the new node throws.
				tree.setBatchUpdate(true);
				try {
					/* Remove the current library node from the tree and add a freshly created one */
					resTree.removeChild(element);
					LibraryNode newTreeNode = (LibraryNode)createTreeNode(lib);
					if(newTreeNode != null) {
						resTree.addChild((TreeChildItem) newTreeNode);
					}
				} finally {
					tree.setBatchUpdate(false);
				}
				break;
			}
		}
	}
	@Override
	protected void insertMaterialNode(MaterialNode mObj) {
		//Nothing to do here
	}
	@Override
	protected void removeMaterialNode(MaterialNode mObj) {
		/* Remove material from cached search matches if needed */
		if(searchMatches != null) {
			// searchMatches is keyed by full name, so removing a material drops it from the
			// filter.
			searchMatches.remove(mObj.getFullName());
		}
	}
	@Override
	public void createToolBars(CsToolBarManager menuMgr) {
		//Handle local actions
		CsActionManager actionMgr = new CsActionManager(new CsActionContext(CsActionContext.Type.VIEW, getTag()));
        addActions(actionMgr);
        setActionManager(actionMgr);
		super.createToolBars(menuMgr);		
		addToolBarMenus(menuMgr, actionMgr);
		refreshActions();		
		//Set the context menu for the tree
		tree.setContextMenuManager(createContextMenuManager());
	}
	protected CsMenuManager createContextMenuManager() {
		return new CsDynamicContextMenuManager() {
			protected void populateMenu(String menuPath) {
				/* Do we have any selected materials in the material tree? */
				if(MaterialsPane.this.selectedMaterials == null || MaterialsPane.this.selectedMaterials.isEmpty()) {
					/* No material selected, nothing to show in the context menu */
					return;
				}
				addMenu("material_menu", "Add_to_component", null);
				/* Only global materials can be added to global materials */
				if(allSelectedMaterialsIsGlobalMaterial()) {
					// Menu entries are added by tag only, so each tag must already be registered
					// in the tree's context action manager by refreshActions; the model change
					// handler re-runs refreshActions to keep the tags current.
					addAction(createGlobalAction(false).getTag(), "material_menu");					
				}
				boolean addedMenuSeparator = false;
				/* Only local materials are added to components */
				if(allSelectedMaterialsIsLocalMaterial()) {
					//First handle main nodes
					Iterator<?> iter = getModel().modelNode().iterator();
					while(iter.hasNext()) {
						ModelNode nObj = (ModelNode) iter.next();
						CsAction action = createComponentAction(false, nObj);
						if(action != null) {
							// A separator is added only before the first action that exists, so no
							// separator is left dangling when no actions exist.
							if(!addedMenuSeparator) {
								addSeparator("material_menu");
								addedMenuSeparator = true;
							}
							addAction(action.getTag(), "material_menu");	
						}
					}
				}
				boolean addedSwitchMenuSeparator = false;
				//Then handle the switch actions of the materials
				Iterator<?> iter = getModel().material().iterator();
				while(iter.hasNext()) {
					Material mObj = (Material) iter.next();
					CsAction switchAction = createSwitchAction(mObj);
					if(switchAction != null) {
						if(!addedSwitchMenuSeparator) {
							addSeparator("material_menu");
							addedSwitchMenuSeparator = true;
						}
						addAction(switchAction.getTag(), "material_menu");
					}
				}
            }
		};
	}
	protected void addToolBarMenus(CsToolBarManager menuMgr, CsActionManager actionMgr) {
        final CsMenuModifier globalMaterialsMenu = new GlobalMaterialsMenu();
        globalMaterialsMenu.setActionManager(actionMgr);
        globalMaterialsMenu.setMenuManager(menuMgr);
        menuMgr.addMenuModifier(globalMaterialsMenu, "settingstoolbar");
        menuMgr.addMenuWithAction(AddMaterialFromBrowserAction.AddToGlobalAction.globalTag, "Add_to_global_materials",
                                  new CsActionInfo(AddMaterialFromBrowserAction.AddToGlobalAction.globalTag),
                                  globalMaterialsMenu,"settingstoolbar");
        final CsMenuModifier localMaterialsMenu = new LocalMaterialsMenu();
        localMaterialsMenu.setActionManager(actionMgr);
        localMaterialsMenu.setMenuManager(menuMgr);
        menuMgr.addMenuModifier(localMaterialsMenu, "settingstoolbar");
        menuMgr.addMenuWithAction("add_material", "Add_to_component",
				new CsActionInfo("add_material_to_current_geometry"),
				localMaterialsMenu,"settingstoolbar");
	}
	protected void refreshActions() {
		//Set up our manager with the context for created actions
		final CsActionContext context = new CsActionContext(CsActionContext.Type.WIDGET, tree.getTag(), tree.getParentTag());		
		CsActionManager actionMgr = new CsActionManager(context);
		//Add main actions		
		actionMgr.addAction(createGlobalAction(false));
		Iterator<?> iter = getModel().modelNode().iterator();
		while(iter.hasNext()) {
			ModelNode nObj = (ModelNode) iter.next();
			CsAction nAction = createComponentAction(false, nObj);
			if(nAction != null) {
				actionMgr.addAction(nAction);
			}
		}
		//Add action for all switches
		Iterator<?> iterMat = getModel().material().iterator();
		while(iterMat.hasNext()) {
			Material mObj = (Material) iterMat.next();
			CsAction mAction = createSwitchAction(mObj);
			if(mAction != null) {
				actionMgr.addAction(mAction);
			}
		}
		tree.setContextActionManager(actionMgr);
	}
	protected void addActions(CsActionManager actionMgr) {
		actionMgr.addAction(new AddMaterialFromBrowserAction.AddToGlobalAction((MphDesktopWindow) getDesktop(), this));
		this.localMaterialsAction = new MaterialBrowserView.AddToGeometryAction(true);
		this.localMaterialsAction.setForceUseOfText(true);
		actionMgr.addAction(localMaterialsAction);
		this.searchAction = new SearchMaterialsAction();
		actionMgr.addAction(this.searchAction);
	}
	private Model getModel() {
		return ((MphDesktopWindow)getDesktop()).getModel();
	}
	@Override
	public void preShow() {
		super.preShow();
		/* Keep the toggle action selected state in sync */		
		setToggleSelected(true);
		/* Hook up the search action to the desktop */
		final DesktopWindow desktop = getDesktop();
		// searchAction is created in addActions, which runs from createToolBars, so createToolBars
		// must have run before the view is shown or this throws a NullPointerException.
		this.searchAction.attachDesktop(desktop);
		rebuildTree();
		/* Will add switch actions to the tree action mgr */
		refreshActions();
		updateEnabledStates();
		//Listen to structural changes like adding or removing geometries and materials
		EventManagerWrapper evHandler = new EventManagerWrapper(getModel());
		// Both the geometry list and the material list use the name "geomListChange"; dispose must
		// remove them with identical arguments.
		evHandler.addListQueuedEventHandler((ModelEntityList) getModel().geom(),
				"geomListChange", modelHandler, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		evHandler.addListQueuedEventHandler((ModelEntityList) getModel().material(),
				"geomListChange", modelHandler, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		//Listen to changes to the model nodes so we can respond to tag changes and label changes
		evHandler.addAllChildrenNamedQueuedEventHandler(getModel().modelNode(),
				"compRetagged",
				modelHandler,
				NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		evHandler.addAllChildrenNamedQueuedEventHandler(getModel().modelNode(),
				"compRenamed",
				modelHandler,
				NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		//Listen to changes to the switch nodes so we can respond to name changes
		evHandler.addAllChildrenNamedQueuedEventHandler((ModelEntityList) getModel().material(),
				"switchRenamed",
				modelHandler,
				NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT,
				new MetaModelUtil.TypeFilter("Switch"));
		//Listen to dynamic node type changes so we can update local names if needed
		NodeTextType.addEventHandlers(modelHandler, NodeTextType.values());
	}
	@Override
	public void onHide() {
		super.onHide();
		setToggleSelected(false);
	}	
	@Override
	public void onKill() {
		super.onKill();
		setToggleSelected(false);
	}
	@Override
	public void dispose() {
		/* Release the tree nodes */
		final CsTreeNode res = tree.getRoot();
		// The tree nodes and handlers are released while the model and tree are still reachable;
		// super.dispose runs last.
		res.removeChildren(res.getChildNodes());
		//Remove the handlers added when the view was shown
		EventManagerWrapper evHandler = new EventManagerWrapper(getModel());
		evHandler.removeListQueuedEventHandler((ModelEntityList) getModel().geom(),
				     "geomListChange", modelHandler, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		evHandler.removeListQueuedEventHandler((ModelEntityList) getModel().material(),
			 	     "geomListChange", modelHandler, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		evHandler.removeAllChildrenNamedQueuedEventHandler(getModel().modelNode(),
				"compRetagged",
				modelHandler,
				NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		evHandler.removeAllChildrenNamedQueuedEventHandler(getModel().modelNode(),
				"compRenamed",
				modelHandler,
				NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		evHandler.removeAllChildrenNamedQueuedEventHandler((ModelEntityList) getModel().material(),
				"switchRenamed",
				modelHandler,
				NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		NodeTextType.removeEventHandlers(modelHandler, NodeTextType.values());
		//Make super call last
		super.dispose();		
	}
	/** {@inheritDoc} */
	@Override
	public void handleGuiEvent(GuiEvent event) {
		super.handleGuiEvent(event);
		switch(event.getType()) {
		// The current model node decides whether adding to a component is enabled.
		case CURRENTMODELNODECHANGED:
			//Update states
			updateEnabledStates();
			break;
		}
	}
	/**
	 * Sets the selected state of the toggle action for this view without
	 * treating the change as a user action.
	 * 
	 * @param isSelected
	 */
	private void setToggleSelected(final boolean isSelected) {
		final CsActionInfo actionInfo = new CsActionInfo(MaterialsPaneAction.Type.TOGGLE.getTag());
		// The toggle action must be registered in the desktop's action manager, or this
		// dereferences null.
		final CsAction action = getDesktop().getActionManager().getAction(actionInfo);
		//Store the user action flag
		final boolean isUserAction = action.getIsUserAction();
		action.setIsUserAction(false);
		try {
			action.setSelected(isSelected);			
		} finally {
			//Restore user action status
			action.setIsUserAction(isUserAction);
		}		
	}
	//GUI Content panel stuff
	protected CsContentPanel createContentPanel() {
		final CsContentPanel topContent = new CsContentPanel(getContentTag());
		topContent.setDefaultLayout();
		//First the search panel
		final CsGridPanel searchPanel = new CsGridPanel();
		searchPanel.setNoInsets();		
		final CsTextField searchText = new CsTextField("search_fld", CsTextField.Width.LARGE);
		searchText.setToolTip(new ToolTipInfo().setText("Search"));		
		//Key adapter to search as soon as return is pressed
		searchText.addKeyListener(new CsKeyAdapter() {
			@Override
			public void keyPressed(CsKeyEvent e) {
				if (!e.isConsumed()) {
					final int keyCode = e.getKeyCode();
					// These key codes must match the ones returned by getKeyStrokesToListenTo
					// below. Empty text becomes null, so the search action clears matches instead
					// of searching.
					if (keyCode == 10 || keyCode == 162) {
						final String text = MaterialsPane.this.getTextField("search_fld").getText();
						if (text.length() == 0) {
							MaterialsPane.this.searchText = null;
						} else {
							MaterialsPane.this.searchText = text;
						}
						MaterialsPane.this.searchAction.triggerAction();
					}
				}
			}

			public int[] getKeyStrokesToListenTo() {
				//Listen to <CR>, keypad <CR>
				return new int[] { 10, 162 };
			}
		});
		final CsPushButton searchButton = new CsPushButton("search_btn", "Search");
		searchButton.addTriggerListener(new ICsTriggerListener() {
			@Override
			public void triggerActivated(CsTriggerEvent te) {
				//Store search text (or null if empty) in a variable before triggering search action
				final String text = MaterialsPane.this.getTextField("search_fld").getText();
				// Mirrors the key handler: null, never an empty string, means no active search.
				if (text.length() == 0) {
					MaterialsPane.this.searchText = null;
				} else {
					MaterialsPane.this.searchText = text;
				}
				//Now trigger the search action
				MaterialsPane.this.searchAction.triggerAction();
			}
		});
		//Configure and add widgets to the search panel
		searchPanel.setSpacing(4);
		// This fill mode applies only to the text field; it is reset before the button is added.
		searchPanel.setFillMode(1);
		searchPanel.addWidget(searchText, 0, 0);
		searchPanel.resetFillMode();
		searchPanel.addWidget(searchButton, 0, 1);
		searchPanel.fillRemainingSpace();
		//Put everything in the main grid panel
		topContent.setAnchor(1);
		topContent.addWidget(searchPanel, 0, 0);		
		//Now the tree
		tree = new CsTree("material_tree", CsTree.Size.DEFAULT, CsTree.Size.DEFAULT,
				getSelectionMode());
		if (!SystemUtil.isWindowsClient()) {
			tree.applyNonWindowsSettings();
		}
		tree.setRootHidden(true);
		tree.setToolTip(new ToolTipInfo().setText(""));
		tree.addTreeListener(new ICsTreeListener() {
			@Override
			public void treeSelectionChanged(CsTreeEvent e) {
				try {
					selectedTreeMaterials = new ArrayList<>();
					String[] selected = e.getSelectedTags();
					// A selection counts only if every selected node is a material leaf; one
					// library or group node empties the whole list.
					for (String tag : selected) {
						CsTreeNode node = MaterialsPane.this.tree.getNodeByTag(tag);
						if (node instanceof MaterialLeafNode) {
							selectedTreeMaterials.add((MaterialNode)((MaterialLeafNode) node).getUserObject());
						} else {
							selectedTreeMaterials.clear();
							break;
						}
					}
					// An empty selection is stored as null, never as an empty list, which is what
					// updateSelectedMaterials and the context menu test for.
					if (selectedTreeMaterials.isEmpty()) {
						selectedTreeMaterials = null;
					}
					updateSelectedMaterials();
					updateEnabledStates();
				} catch (RuntimeException ex) {
					getDesktop().getViewManager().showErrorDialog(ex);
				}
			}
		});
		//Activating an item triggers the selected action
		tree.addActivationListener((Consumer<CsWidgetEvent>) event -> triggerSelectedAction());
		topContent.setFillMode(3);
		topContent.addWidget(tree, 1, 0);
		return topContent;
	}
	/**
	 * Trigger the local materials action if enabled, else the global action
	 */
	protected void triggerSelectedAction() {
		// The component action is preferred when it is enabled; the global action is the fallback.
		CsAction action = localMaterialsAction.isEnabled()?localMaterialsAction:createGlobalAction(false);
		// update isUserAction flag for the duration of triggering the action
		final boolean isUserAction= action.getIsUserAction();
		// The activation is marked as a user action only while it runs, and the previous flag is
		// restored afterwards.
		action.setIsUserAction(true);
		try {
			action.triggerAction();
		} finally {
			action.setIsUserAction(isUserAction);
		}
	}
	protected CsTree.SelectionMode getSelectionMode(){
		/* Allow multiple selection in Materials Pane */
		return CsTree.SelectionMode.MULTIPLE;
	}
	private void updateSelectedMaterials() {
		if(selectedTreeMaterials != null) {
			// selectedMaterials ends up referring to the same list instance as
			// selectedTreeMaterials, not a copy.
			this.selectedMaterials = selectedTreeMaterials;			
		} else {
			this.selectedMaterials = null;
		}
	}
	@Override
	protected CsTreeNode<?> createTreeNode(MaterialGroupNode grp) {
		if(grp instanceof MaterialNode) {
			final MaterialNode mNode = (MaterialNode)grp;
			/* Only create matching materials */
			if(searchText != null) {
				// While a search is active, a material is built only if its full name is in
				// searchMatches; returning null leaves it out of the tree.
				if(!searchMatches.contains(mNode.getFullName())) {
					return null;
				}
			}
			// A material with children becomes a group node, not a leaf, so the selection handler
			// never treats it as a selectable material.
			if(mNode.getChildren().length > 0) {
				return new GroupNode(grp, false);
			}
			return new MaterialLeafNode(mNode) {
				@Override
				public CsMenuManager getContextMenuManager() {
					return createContextMenuManager();
				}
			};
		} else if(grp instanceof MaterialLibrary) {
			final MaterialLibrary mLib = (MaterialLibrary)grp;			
			final LibraryNode gNode;
			// During a search, libraries and groups without visible children are dropped, so only
			// branches leading to matches remain.
			if(searchText != null) {
				gNode = new LibraryNode(mLib, false);
				if(gNode.getChildNodes().length == 0) {
					return null;
				}
			} else {
				gNode = new LibraryNode(mLib, true);
			}
			return gNode;
		} else {
			final GroupNode gNode;
			if(searchText != null) {
				gNode = new GroupNode(grp, false);
				if(gNode.getChildNodes().length == 0) {
					return null;
				}
			} else {
				gNode = new GroupNode(grp, true);
			}
			return gNode;
		}
	}
	@Override
	public void reInitView(boolean disablePreviousView) {
		super.reInitView(disablePreviousView);
		getTextField("search_fld").setText("");		
		// Search state is cleared before rebuilding so createTreeNode builds the unfiltered tree.
		this.searchText = null;
		clearSearchMatches();
		rebuildTree();
		//Will add switch actions to the tree action mgr
		refreshActions();		
		updateEnabledStates();
		//Listen to structural changes like adding or removing geometries and materials
		EventManagerWrapper evHandler = new EventManagerWrapper(getModel());
		evHandler.addListQueuedEventHandler((ModelEntityList) getModel().geom(),
				"geomListChange", modelHandler, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		evHandler.addListQueuedEventHandler((ModelEntityList) getModel().material(),
				"geomListChange", modelHandler, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		//Listen to changes to the model nodes so we can respond to tag changes and label changes
		evHandler.addAllChildrenNamedQueuedEventHandler(getModel().modelNode(),
				"compRetagged",
				modelHandler,
				NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		evHandler.addAllChildrenNamedQueuedEventHandler(getModel().modelNode(),
				"compRenamed",
				modelHandler,
				NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		//Listen to changes to the switch nodes so we can respond to name changes
		evHandler.addAllChildrenNamedQueuedEventHandler((ModelEntityList) getModel().material(),
				"switchRenamed",
				modelHandler,
				NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT,
				new MetaModelUtil.TypeFilter("Switch"));
		//Listen to dynamic node type changes so we can update node names if needed
		NodeTextType.addEventHandlers(modelHandler, NodeTextType.values());
	}
	/**
	 * Clears the stored search matches.
	 */
	protected final void clearSearchMatches() {
		this.searchMatches = null;
	}
	/**
	 * Finds materials in all available material libraries that match the specified searchConditions
	 * and stores the full names of the matches and all their descendants in searchMatches.
	 * 
	 * @param searchConditions
	 */
	@SuppressWarnings("unchecked")
	protected final void collectSearchMatches(Map<String,String> searchConditions) {
		/* Always reinitialize to ensure we remove stale matches */
		if(this.searchMatches == null) {
			this.searchMatches = new HashSet<>();
		} else {
			this.searchMatches.clear();
		}
		final List<MaterialNode> foundMaterials = (List<MaterialNode>) (List) libraryManager.findMaterials(searchConditions);
		for(MaterialNode mat : foundMaterials) {
			/* Handle top level material node */
			final Stack<MaterialGroupNode> nodes = new Stack<>();
			nodes.push(mat);
			// Depth-first walk with an explicit stack; every descendant of a match is added, so
			// children of a matching material stay visible. A match with two children and one
			// grandchild adds four names.
			while(!nodes.isEmpty()) {
				/* Flatten child hierarchy */
				final MaterialNode currentMat = (MaterialNode)nodes.pop();
				this.searchMatches.add(currentMat.getFullName());
				for(MaterialGroupNode tempNode : currentMat.getChildren()) {
					nodes.push(tempNode);
				}	
			}
			mat.getChildren();
		}
	}
	/**
	 * Adds search matches to existing collected matches
	 * 
	 * @param searchConditions
	 */
	@SuppressWarnings("unchecked")
	protected final void addSearchMatches(Map<String,String> searchConditions) {
		if(this.searchMatches != null) {
			final List<MaterialNode> foundMaterials = (List<MaterialNode>) (List) libraryManager.findMaterials(searchConditions);
			for(MaterialNode mat : foundMaterials) {
				// Only the found materials' own names are added here, not their descendants as in
				// collectSearchMatches.
				this.searchMatches.add(mat.getFullName());
			}			
		}
	}
	/**
	 * Removes search matches that are contained by library from the existing collected matches
	 * 
	 * @param library
	 * @param searchConditions
	 */
	@SuppressWarnings("unchecked")
	protected final void removeSearchMatches(MaterialLibrary library, Map<String,String> searchConditions) {
		if(this.searchMatches != null) {
			MaterialLibraryManager.fixQueryConditions(searchConditions);
			final List<MaterialNode> foundMaterials = (List<MaterialNode>) (List) library.findMaterials(searchConditions);
			for(MaterialNode mat : foundMaterials) {
				this.searchMatches.remove(mat.getFullName());
			}			
		}
	}
	protected void updateEnabledStates() {
        final ModelNode guiModelInfo = ((MphDesktopWindow)getDesktop()).getGuiModel().getCurrentModelNode();
		// A null current model node yields false, and the short circuit keeps getGeom from being
		// called on null.
		final boolean isStandardModel = guiModelInfo != null && guiModelInfo.getModelType()==MODEL_NODE_TYPES.STANDARD;
        CsActionManager actionMgr = getActionManager();
        // Adding to global materials needs a non-empty selection made up only of global materials.
        actionMgr.getAction(new CsActionInfo(AddMaterialFromBrowserAction.AddToGlobalAction.globalTag))
				.setEnabled((selectedTreeMaterials != null && !selectedTreeMaterials.isEmpty()) && allSelectedMaterialsIsGlobalMaterial());
        // Adding to a component also needs a standard model node that has a geometry.
        actionMgr.getAction(new CsActionInfo("add_material_to_current_geometry")).setEnabled(isStandardModel
        		&& guiModelInfo.getGeom() != null
				&& (selectedTreeMaterials != null && !selectedTreeMaterials.isEmpty()) && allSelectedMaterialsIsLocalMaterial());
	}		
	/**
	 * Triggering this action does nothing; it carries only its menu type, label and icon.
	 */
	private class SwitchDummyAction extends MphBaseAction {
		public static final String ACTION_TAG = "add_to_switch_dummy_action";
		public SwitchDummyAction() {
			super(ACTION_TAG, CsAction.ActionType.MENU, "Add_to_switch", new CsIcon("add_row.png"), null);
			setForceUseOfText(true);
			setDesktop(MaterialsPane.this.getDesktop());
		}
		@Override
		protected void doAction() {
			//Nothing to do
		}
		@Override
		public UndoType getUndoType() {
			return UndoType.DEFAULT;
		}		
	}
	//UI Elements and state
	private ModelChangeHandler modelHandler = new ModelChangeHandler();
	/**
	 * The action that runs the material search.
	 */
	protected SearchMaterialsAction searchAction = null;
	/**
	 * Action that adds the selected materials to the current component.
	 */
	protected CsAction localMaterialsAction = null;
	/**
	 * The currently set search text, or null if no search is active
	 */
	private String searchText = null;
	/**
	 * Full names of the materials matching the current search, including all
	 * their descendants. If this variable is set to null no filtering of matches is done.
	 */
	protected Set<String> searchMatches = null;
}
