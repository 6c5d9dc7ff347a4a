/*
 * Builds two model trees, "available" and "selected", with a button bar between them. Each tree
 * keeps three name sets (shown, enabled, hidden) that decide which node paths it displays and
 * which are active. The move buttons, or activating a node while the matching button is enabled,
 * call moveItems. moveItems shifts the selected tags from one tree's shownNames to the other's,
 * then hands off to the registered handler. NodeBuilder reads the same sets when building child
 * nodes, so changing them changes what each tree can show. Set handlers, filters and extra buttons
 * before buildPanel, because buildPanel only creates buttons and trees for what is configured at
 * that moment. loadValues then fills visibleSources and reads both trees.
 */
package com.zentaria.guimph.prop;

import com.zentaria.application.util.ApplicationApiUtil;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.AbstractModelTreeFeatureGroup;
import com.zentaria.guimph.views.ModelBuilderViewInfo;
import com.zentaria.model.dbimodel.Expression;
import com.zentaria.model.dbimodel.ExpressionBase;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Results;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.featuredata.GlobalFeatureData;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.INonEntityItemProvider;
import com.zentaria.model.featuredata.SubDefinitionsFeatureData;
import com.zentaria.model.featuredata.SubModelListFeatureData;
import com.zentaria.model.featuredata.SubPhysicsFeatureData;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.model.util.ModelDataAccessUtil;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.AnnotationAccess;
import com.zentaria.nativeutil.properties.PropertyDescriptor;
import com.zentaria.propwidgets.PropertyPanel;
import com.zentaria.util.application.ApplicationApiClassType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Owns both SelectionTreeNodes instances and their name sets; all public methods reach the trees
 * through availableTree and selectedTree, which createTrees must set during construction.
 */
public class SelectionTreesFactory	{
	
	// Enums
	
	public enum	Tree {
		
		Available,
		Selected,
		/**
		 * Both targets both trees in addEnabled, addTreeListener and refreshTree; findNode treats
		 * it as "search available first, then selected"; an extra button of this type gets no tree
		 * and does nothing when clicked.
		 */
		Both
	}
	
	// Interfaces

	public interface	TreeHost {
		
		/**
		 * A null desktop makes extra buttons skip refreshing their tree after they move items.
		 */
		public DesktopWindow getDesktop();
		/**
		 * Supplies the model the trees are built from and whose accessible attributes feed
		 * populateSources.
		 */
		public Model getApplication();
	}
	
	/**
	 * Called from moveItems after both shownNames sets have been updated and before the next
	 * sibling is reselected, with the source tree whose selection still holds the moved items.
	 */
	public interface	TreeMoveHandler	{

		public void	moveItems(CsTree tree);
	}

	/**
	 * The key is appended to the prefix to form the button id, the label is its text,
	 * getNodeActions gives its icon and getCommand its tooltip; on click moveItems gets the tree
	 * chosen by getTreeType.
	 */
	public interface	ExtraTreeButton	extends TreeMoveHandler	{

		public Tree	getTreeType();
		public String	getKey();
		public String	getLabel();
		public CsIcon	getNodeActions();
		public String	getCommand();
	}

	public interface	TreeSelectionValidator {
		
		/**
		 * A true result disables the move button: the selection listeners enable it only when
		 * every selected name is shown and this returns false.
		 */
		public boolean	validate(CsTree tree, CsPushButton button);
	}

	// Classes

	private class	MoveOnShowListener
	implements		Consumer<CsWidgetEvent> {

		/**
		 * Which tree's selection is moved when the listener fires.
		 */
		private final Tree		tree;
		/**
		 * The move button whose enabled state gates the move, so activation obeys the same rules
		 * as the selection listener.
		 */
		private final CsWidget	button;

		public MoveOnShowListener(Tree tree, CsWidget button) {
			this.tree = tree;
			this.button = button;
		}

		/**
		 * Added as the tree's activation listener, so activating a node moves the current
		 * selection just like pressing the button, but only while the button is enabled.
		 */
		@Override
		public void	accept(CsWidgetEvent event) {
			// only move while the matching move button is enabled
			if (button.isEnabled()) {
				moveItems(tree);
			}
		}
	}

	// Variables
	
	protected final TreeHost				host;
	/**
	 * Prefix for widget ids: trees get "_available" or "_selected" and buttons get "_moveright",
	 * "_moveleft" or the extra button's key.
	 */
	private String							prefix;

	protected SelectionTreesFactory.SelectionTreeNodes
											availableTree;
	protected SelectionTreesFactory.SelectionTreeNodes
											selectedTree;
	private TreeSelectionValidator			selectedFilter;
	private TreeSelectionValidator			availableFilter;
	private TreeMoveHandler					moveLeftHandler;
	private TreeMoveHandler					moveRightHandler;
	protected List<ExtraTreeButton>			extraButtons;
	/**
	 * Name given to both CsTree widgets; the constructor replaces it only when a non-null treename
	 * is passed, and it is assigned before createTrees reads it.
	 */
	private String							treeName = "Appwizardtree";
	/**
	 * Filled by populateSources from the application's accessible attributes and passed to
	 * property, entity and provider node creation in NodeBuilder.
	 */
	protected Map<String, List<String>>		visibleSources = new HashMap<>();

	/**
	 * NodeBuilder converts this to acceptedTypes once, when it is constructed, while
	 * createChildNode reads the field directly on each call.
	 */
	protected AppOperationID[]				dataTypes = AppOperationID.ALL_SCALAR_DATA;
	
	// Constructors

	public SelectionTreesFactory(TreeHost host, String idPrefix, int preferredWidth, int preferredHeight) {
		// A null treename keeps the default tree name.
		this(host, idPrefix, preferredWidth, preferredHeight, null);
	}
	
	public SelectionTreesFactory(TreeHost host, String idPrefix, int preferredWidth, int preferredHeight, String treename) {
		this.host = host;
		this.prefix = idPrefix;
		if(treename != null)
			this.treeName  = treename;
		// Runs inside the constructor, so an overriding createTrees executes before a subclass's
		// own field initializers; it must still assign both tree fields, since every other method
		// dereferences them.
		createTrees(preferredWidth, preferredHeight);
	}

	// Methods - Add

	public void	addEnabled(Tree whichTree, String... nodeNames) {
		// Enabled names make expression, result, model node and entity list nodes active rather
		// than disabled, and they also count as visible in isVisibleName.
		if(whichTree == Tree.Both || whichTree == Tree.Available)
			this.availableTree.enabledNames.addAll(Arrays.asList(nodeNames));
		if(whichTree == Tree.Both || whichTree == Tree.Selected)
			this.selectedTree.enabledNames.addAll(Arrays.asList(nodeNames));
	}
	
	/**
	 * Affects only the selected tree: hidden names still pass isVisibleName and are appended by
	 * getResultNames, but they are not in shownNames, so selecting one keeps the move-left button
	 * disabled.
	 */
	public void	addHidden(String... nodeNames) {
		this.selectedTree.hiddenNames.addAll(Arrays.asList(nodeNames));
	}
	
	public void	removeHidden(String... nodeNames) {
		this.selectedTree.hiddenNames.removeAll(Arrays.asList(nodeNames));
	}
	
	public boolean	isHidden(String nodeName) {
		return this.selectedTree.hiddenNames.contains(nodeName);
	}
		
	/**
	 * Shown names are the ones the move buttons accept in a selection; moveItems transfers them
	 * between the two trees' sets.
	 */
	public void	showAvailable(String... nodeNames) {
		this.availableTree.shownNames.addAll(Arrays.asList(nodeNames));
	}
	
	public void	showSelected(String... nodeNames) {
		this.selectedTree.shownNames.addAll(Arrays.asList(nodeNames));
	}

	// Methods - Get

	protected void createTrees(int preferredWidth, int preferredHeight) {
		// Both trees get the same preferred size and differ only in id suffix and title.
		availableTree = new SelectionTreeNodes(
			getPrefix() + "_available", 
			"Available", 
			preferredWidth, 
			preferredHeight);

		selectedTree = new SelectionTreeNodes(
			getPrefix() + "_selected", 
			"Selected", 
			preferredWidth, 
			preferredHeight);
	}

	/**
	 * Lays out a two-column grid, with a label in column 0 and a widget in column 1, advancing row
	 * only when something is added. For example, with only a move-right handler: row 0 holds the
	 * available tree, row 1 the buttons, and the selected tree is omitted entirely.
	 */
	public CsGridPanel	buildPanel() {
		CsGridPanel gp = new CsGridPanel();
		int row = 0;
		if(moveRightHandler != null
		||extraButtons != null && extraButtons.stream().anyMatch(ba -> ba.getTreeType() == Tree.Available) ) {
			CsLabel avLabel = new CsLabel(availableTree.getTitle()+":");
			gp.add(avLabel, 0, row);
			gp.add(availableTree.getContentPanel(), 1, row++);
		}	
		// The button row sits between the two trees and is skipped when createButtonPanel returns
		// null.
		CsWidget panel = createButtonPanel();
		if (panel != null)
			gp.add(panel, 1, row++);
		if(moveLeftHandler != null
		|| 	extraButtons != null && extraButtons.stream().anyMatch(ba -> ba.getTreeType() == Tree.Selected)) {
			CsLabel selLabel = new CsLabel(selectedTree.getTitle()+":");;
			gp.add(selLabel, 0, row);
			gp.add(selectedTree.getContentPanel(), 1, row++);
		}
		return gp;
	}
	
	/**
	 * ids and text are parallel lists in a fixed order (move right, move left, then each extra
	 * button), so the i-th label belongs to the i-th id.
	 */
	private CsWidget createButtonPanel()	{
		List<String> ids = new ArrayList<String>();
		List<String> text = new ArrayList<String>();
		if (moveRightHandler != null)		{
			ids.add(getPrefix() + "_moveright");
			text.add("Move_right");
		}
		if (moveLeftHandler != null)		{
			ids.add(getPrefix() + "_moveleft");
			text.add("Move_left");
		}
		if(extraButtons != null) {
			for(ExtraTreeButton button: extraButtons) {			
				ids.add(getPrefix() + button.getKey());
				text.add(button.getLabel());
			}
		}
		// With no handlers and no extra buttons there is nothing to show, and buildPanel leaves
		// the row out.
		if (ids.size() == 0)	
			return null;

		// The later getPushButton lookups use the same prefixed ids built above, so the two must
		// stay in step.
		CsButtonPanel buttonbar = new CsButtonPanel(getPrefix() + "_treebuttons",
				ids.toArray(new String[0]), 
				text.toArray(new String[0]), 
				CsButtonPanel.Orientation.HORIZONTAL);
		if (moveRightHandler != null)		{
			final CsPushButton moveRightButton = buttonbar.getPushButton(getPrefix() + "_moveright");
			moveRightButton.setIcon(new CsIcon("moveright.png"));
			moveRightButton.setToolTip("Add_selected");
			moveRightButton.addTriggerListener(new ICsTriggerListener() {
				@Override
				public void triggerActivated(CsTriggerEvent event) {
					moveItems(Tree.Available);
				}});
			// Recomputes the button state on every selection change. For example, with selection
			// {a, b} where a is in shownNames and b is not, the button is disabled; an empty
			// selection also disables it.
			this.availableTree.getTree2().addTreeListener(
					new ICsTreeListener() {
						public void treeSelectionChanged(CsTreeEvent event) {
							String[] selectedNames = event.getSelection();

							boolean enableMore = (selectedNames.length > 0);
							for (String nodeName: selectedNames) {
								enableMore &= availableTree.shownNames.contains(nodeName);
							}
							if (enableMore && availableFilter != null) {
								// The result is negated: the button stays enabled only when the
								// validator answers false.
								enableMore = !availableFilter.validate((CsTree)event.getSource(), moveRightButton);
							}
							moveRightButton.setEnabled(enableMore);
						}
					});
			// Activating a node in the available tree moves right while the button is enabled.
			MoveOnShowListener moveOnShowListener = new MoveOnShowListener( Tree.Available, moveRightButton);
			this.availableTree.getTree2().addActivationListener(moveOnShowListener);
		}
		if (moveLeftHandler != null)	{
			final CsPushButton moveLeftButton = buttonbar.getPushButton(getPrefix() + "_moveleft");
			moveLeftButton.setIcon(new CsIcon("moveleft.png"));
			moveLeftButton.setToolTip("Remove_selected");
			moveLeftButton.addTriggerListener(new ICsTriggerListener() {
				@Override
				public void triggerActivated(CsTriggerEvent event) {
					moveItems(Tree.Selected);
				}});

			this.selectedTree.getTree2().addTreeListener(
					new ICsTreeListener() {
						public void treeSelectionChanged(CsTreeEvent event) {
							String[] selectedNames = event.getSelection();
							boolean enableMore = (selectedNames.length> 0);
							for (String nodeName: selectedNames) {
								enableMore &= selectedTree.shownNames.contains(nodeName);
							}
							if (enableMore && selectedFilter != null) {
								enableMore = !selectedFilter.validate((CsTree)event.getSource(), moveLeftButton);
							}
							moveLeftButton.setEnabled(enableMore);
						}
					});
			// Same activation behaviour for the selected tree, gated by the move-left button.
			MoveOnShowListener moveOnShowListener = new MoveOnShowListener( Tree.Selected, moveLeftButton);
			this.selectedTree.getTree2().addActivationListener(moveOnShowListener);
		}
		
		if(extraButtons != null) {
			for(final ExtraTreeButton button : extraButtons) {			
				// Looked up with the same prefix-plus-key id used when the bar was built.
				final CsPushButton extraButton = buttonbar.getPushButton(getPrefix() + button.getKey());
				extraButton.setIcon(button.getNodeActions());
				extraButton.setToolTip(button.getCommand());
				extraButton.addTriggerListener(new ICsTriggerListener() {
					@Override
					public void triggerActivated(CsTriggerEvent event) {
						SelectionTreesFactory.SelectionTreeNodes tree;
						// The tree type is read at click time; Both and any other value yield
						// null, and the click then does nothing.
						switch(button.getTreeType()) {
						case Available:
							tree = availableTree;
							break;
						case Selected:
							tree = selectedTree;
							break;
						default:
							tree = null;
							break;
						}
						if(tree != null) {
							button.moveItems(tree.getTree2());
							// Refreshes after the button's own move, but only when the host
							// currently has a desktop.
							if (host.getDesktop() != null ) {
								tree.refreshTree();
							} 
						}
					}});
			}
		}
		return buttonbar;
	}

	/**
	 * The Both case registers the same listener on both trees, so it receives events from either
	 * one.
	 */
	void	addTreeListener(ICsTreeListener listener, Tree whichTree) {
		switch(whichTree) {
		case Available:
			availableTree.getTree2().addTreeListener(listener);
			break;
		case Selected:
			selectedTree.getTree2().addTreeListener(listener);
			break;
		case Both:
			availableTree.getTree2().addTreeListener(listener);
			selectedTree.getTree2().addTreeListener(listener);
			break;
		}
	}

	/**
	 * Returns the selected tree's shown names followed by its hidden names; for example, shown {x}
	 * and hidden {h} give [x, h], with the order inside each group set by HashSet iteration.
	 */
	String[]	getResultNames() {
		String[] selectedNames = getSelectedNames();
		Collection<String> hiddenNames = this.selectedTree.hiddenNames;
		return (String[])ActionUtils.concat(new String[][]{selectedNames, hiddenNames.toArray(new String[0])});
	}

	/**
	 * Order is unspecified because shownNames is a HashSet.
	 */
	String[]	getSelectedNames() {
		Collection<String> shown = this.selectedTree.shownNames;
		return shown.toArray(new String[0]);
	}
	
	protected String	getPrefix() {
		return prefix;
	}
	
	// Methods - Set

	void	setAvailableFilter(TreeSelectionValidator validator) {
		this.availableFilter = validator;
	}

	/**
	 * Stored as given; it must be set before buildPanel, because buttons are created only then.
	 */
	public void	setExtraButtons(List<ExtraTreeButton> buttons) {
		this.extraButtons = buttons;
	}
	

	public void	setMoveLeftHandler(TreeMoveHandler treeMoveHandler) {
		this.moveLeftHandler = treeMoveHandler;
	}

	public void	setMoveRightHandler(TreeMoveHandler treeMoveHandler) {
		this.moveRightHandler = treeMoveHandler;
	}

	void	setSelectedFilter(TreeSelectionValidator validator) {
		this.selectedFilter = validator;
	}
	
	// Methods - Load / Save
	
	public void	clearAll() {
		this.availableTree.enabledNames.clear();
		this.availableTree.hiddenNames.clear();
		this.availableTree.shownNames.clear();
		this.selectedTree.enabledNames.clear();
		this.selectedTree.hiddenNames.clear();
		this.selectedTree.shownNames.clear();
	}

	/**
	 * Leaves the available tree's names untouched, so names moved right are not returned to it.
	 */
	public void	clearSelected() {
		this.selectedTree.shownNames.clear();
	}

	public void	loadValues() {
		// Runs first so that visibleSources is current before either tree reads its values.
		populateSources();
		this.availableTree.readValues();
		this.selectedTree.readValues();
	}
	
	public void	showTrees() {
		// Forwards the show and hide lifecycle to both trees, available first.
		this.availableTree.onShow();
		this.selectedTree.onShow();
	}

	public void	hideTrees() {
		this.availableTree.onHide();
		this.selectedTree.onHide();
	}

	// Methods - Move Items
	
	protected void	moveItems(Tree fromWhichTree) {
		// Requires the handler for the chosen direction to be set, and Both does nothing. For
		// example, with siblings [a, b, c, d] and selection [a, c], nextName is d. a and c move
		// between the sets, the handler runs, and d is then selected in the source tree.
		String[] nodeNames;
		String nextName = null;
		switch(fromWhichTree) {
		case Available:
			nodeNames = this.availableTree.getTree2().getSelectedTags();
			if (nodeNames.length > 0 ) {
				// The next name is taken from the tree as it stands before the sets change and the
				// handler runs, using the last selected tag.
				nextName = findNextName(this.availableTree.getTree2(), nodeNames[nodeNames.length-1]);
			}
			// Sets are updated before the handler runs, so the handler already sees the new shown
			// and selected names.
			this.availableTree.shownNames.removeAll(Arrays.asList(nodeNames));
			this.selectedTree.shownNames.addAll(Arrays.asList(nodeNames));
			this.moveRightHandler.moveItems(this.availableTree.getTree2());
			if (nextName != null) {
				this.availableTree.getTree2().setSelectedTags(new String[]{nextName});
			} 
			break;
		case Selected:
			nodeNames = this.selectedTree.getTree2().getSelectedTags();
			if (nodeNames.length > 0 ) {
				nextName = findNextName(this.selectedTree.getTree2(), nodeNames[nodeNames.length-1]);
			}
			this.availableTree.shownNames.addAll(Arrays.asList(nodeNames));
			this.selectedTree.shownNames.removeAll(Arrays.asList(nodeNames));
			this.moveLeftHandler.moveItems(this.selectedTree.getTree2());
			if (nextName != null) {
				this.selectedTree.getTree2().setSelectedTags(new String[]{nextName});
			} 
			break;
		}
	}

	/**
	 * Looks only among the siblings under the same parent; when the last name is the final child
	 * the result is null and no node is reselected.
	 */
	private String findNextName(CsTree tree, String lastName) {
		String nextName = null;
		CsTreeNode<?> parent = tree.getNode(lastName).getParent();
		List<CsTreeNode<?>> siblings = new ArrayList<CsTreeNode<?>>(Arrays.asList(parent.getChildren()));
		List<String> siblingsNames = siblings.stream().map(CsTreeNode::getTag).collect(Collectors.toList());
		int index = siblingsNames.indexOf(lastName);
		if (index < (siblingsNames.size() - 1)) {
			nextName = siblingsNames.get( index + 1);
		}
		return nextName;
	}

	/**
	 * Lets callers refresh one tree or both without reaching the nested tree objects.
	 */
	void	refreshTree(Tree trees) {
		switch(trees) {
		case Available:
			this.availableTree.refreshTree();
			break;
		case Selected:
			this.selectedTree.refreshTree();
			break;
		case Both:
			this.availableTree.refreshTree();
			this.selectedTree.refreshTree();
			break;
		}
	}

	// Methods - Build
	
	public CsTreeNode<?>	findNode(Tree whichTree, String name) {
		// For Both, the available tree is checked first with hasNode, and the selected tree's
		// result, which may be whatever getNode returns for a missing name, is used otherwise.
		CsTreeNode<?> node = null;
		switch(whichTree) {
		case Available:
			node = availableTree.getTree2().getNode(name);
			break;
		case Selected:
			node = selectedTree.getTree2().getNode(name);
			break;
		default:
			if (availableTree.getTree2().hasNode(name))
				node = availableTree.getTree2().getNode(name);
			else
				node = selectedTree.getTree2().getNode(name);
		}
	
		return node;
	}

	// Methods - Hooks
	
	protected void	populateSources() {
		// A hook subclasses can override to fill visibleSources differently; loadValues calls it
		// before reading both trees.
		AbstractModelTreeFeatureGroup.populateVisibleSources(this.host.getApplication().getAccessibleAttributes(), this.visibleSources);
	}

	// Nested Classes

	protected class		SelectionTreeNodes
	extends 			AbstractModelTreeFeatureGroup {
		
		/**
		 * Paths that can be moved by the buttons and that appear as selectable nodes; each tree
		 * has its own sets.
		 */
		protected Collection<String>	shownNames;
		/**
		 * Paths whose structural nodes are built enabled instead of disabled.
		 */
		protected Collection<String>	enabledNames;
		/**
		 * Only the selected tree's set is changed by the outer add and remove methods; it still
		 * counts as visible when nodes are built.
		 */
		protected Collection<String>	hiddenNames;

		protected SelectionTreeNodes(String idPrefix, String title, int width, int height) {
			super(idPrefix, title, true, true, true);
			shownNames	 = new HashSet<String>();
			enabledNames = new HashSet<String>();
			hiddenNames	 = new HashSet<String>();
			this.addSideWidget((CsWidget)null);
			CsTree tree = getTree2();
			tree.setPreferredSize(width, height);
			// Multi-select lets one move transfer several nodes, which moveItems reads through
			// getSelectedTags.
			tree.setMultiSelect(true, true);
			// Reads the outer treeName, already set by the outer constructor before createTrees
			// runs.
			tree.setName(treeName);
			tree.setMenuManager(new CsMenuManager());
		}

		@Override
		public final DesktopWindow	getDesktop() {
			return host.getDesktop();
		}

		@Override
		protected final Model		getModel() {
			return host.getApplication();
		}

		@Override
		protected CsTree			getTree2() {
			return super.getTree2();
		}

		@Override
		protected void				refreshTree() {
			super.refreshTree();
		}

		@Override
		protected CsWidget			createSideWidget() {
			return showTreeCard();
		}

		@Override
		protected NodeFactory		createNodeFactory() {
			return new NodeBuilder();
		}

		@Override
		protected CsActionManager 	createActionManager() {
			return new CsActionManager(new CsActionContext(
					CsActionContext.Type.TREE, 
					selectedFilter + "_tree"));
		}

		protected CsToolBar showTreeCard() {
			return CsToolBarManager.createToolbar(selectedFilter+"_toolbar", new CsAction[0], CsToolBar.Orientation.HORIZONTAL);
	    }

		protected class		NamedTreeItem
		extends 			TreeNodeBase {
			
			/**
			 * Uses the default string-data icon.
			 */
			NamedTreeItem(String parentPath, String tag, String description, boolean isScalar) {
				this(parentPath, tag, description, isScalar, "builder_string_data.png");
			}
			
			/**
			 * The node path is parentPath, then ":" and the tag; for example, "model" with tag "x"
			 * gives "model:x", and a null tag keeps the parent's path.
			 */
			NamedTreeItem(String parentPath, String tag, String description, boolean isScalar, String icon) {
				super(
						SelectionTreeNodes.this.getNodeFactory(), 
						parentPath + (tag == null ? "" : ":" + tag),
						ApplicationUtil.generateDescription(tag, description, isScalar),
						new CsIcon(icon));
			}
			
		}

		@Override
		protected TreeNodeBase	buildRootNode(Model source) {
			// The root path is "model", which prefixes the paths stored in the name sets.
			return new EntityNode(getNodeFactory(), "model", source, true);
		}

		/**
		 * Children are looked up by name in the desktop's action manager each time they are
		 * requested; names with no registered action are skipped.
		 */
		protected class 	ActionGroup
		extends 			TreeNodeBase {
			
			private String[] actionNames;

			public ActionGroup(String path, String name, CsIcon icon, String... actions) {
				super(SelectionTreeNodes.this.getNodeFactory(), path, name, icon, true);
				this.actionNames = actions;
			}

			@Override
			protected Collection<?> getChildEntities(IModelDesktopDataModel sd) {
				ArrayList<Object> res = new ArrayList<Object>();
				for(String actionName : this.actionNames) {
					TreeNodeBase childAction = findAction(actionName);
					if(childAction != null)
						res.add(childAction);
				}
				return res;
			}
			
			/**
			 * The child path is built from this group's path and the action's tag.
			 */
			protected TreeNodeBase findAction(String actionName) {
				CsActionManager actionManager = SelectionTreeNodes.this.getDesktop().getActionManager();
				CsActionInfo actionInfo = new CsActionInfo(actionName);
				if(actionManager.hasAction(actionInfo)) {
					CsAction action = actionManager.getAction(actionInfo);
					return new ActionItem(getPath(), action);
				} else
					return null;
			}
		}

		private class	ActionItem
		extends		TreeNodeBase {

			public ActionItem(String parentName, CsAction action) {
				// Path is parentName, "/" and the action tag; the label is "#" followed by the
				// localized action text.
				super(	SelectionTreeNodes.this.getNodeFactory(),
						parentName+"/"+action.getTag(),
						"#"+FlLocale.getString(action.getText()),
						action.getIcon());
			}

			public ActionItem(String path, String name, CsIcon icon) {
				super(SelectionTreeNodes.this.getNodeFactory(), path, name, icon);		
			}

		}

		/**
		 * Like ActionGroup, but resolves names to views; names that resolve to nothing are left
		 * out.
		 */
		protected class 	ViewGroup
		extends 			TreeNodeBase {
			
			private String[] viewNames;

			public ViewGroup(String path, String name, CsIcon icon, String... views) {
				super(SelectionTreeNodes.this.getNodeFactory(), path, name, icon, true);
				this.viewNames = views;
			}

			@Override
			protected Collection<?> getChildEntities(IModelDesktopDataModel sd) {
				ArrayList<Object> res = new ArrayList<Object>();
				for(String viewName : this.viewNames) {
					TreeNodeBase childView = findView(viewName);
					if(childView != null)
						res.add(childView);
				}
				return res;
			}
			
			/**
			 * Tries, in order, a registered view, the "settings" name, the "modeltree" name (which
			 * requires the desktop to be an MphDesktopWindow), then an optional view created on
			 * demand; otherwise it returns null.
			 */
			protected TreeNodeBase findView(String viewName) {
				ViewManager viewManager = SelectionTreeNodes.this.getDesktop().getViewManager();
				if(viewManager.hasView(viewName)) {
					AbstractView view = viewManager.getView(viewName);
					return new ViewItem(getPath(), view);
				} else	if("settings".equals(viewName)) {
					return new ViewItem(getPath() + "/" + viewName, "#"+FlLocale.getString("Settings_window"), new CsIcon("app_settings_window.png"));
				} else if("modeltree".equals(viewName)) {
					ModelBuilderViewInfo comp = ((MphDesktopWindow)SelectionTreeNodes.this.getDesktop()).getModelBuilderViewInfo();
					return new ViewItem(getPath() + "/" + viewName, "#"+FlLocale.getString("Model_builder"), comp.getWindowIcon());
				} else {
					if(ActionUtils.contains(OptionalViewFactory.getViewTags(), viewName)) {
						AbstractView view = OptionalViewFactory.createView(viewName, SelectionTreeNodes.this.getDesktop());
						return new ViewItem(getPath(), view);
					} else 
						return null;
				}
			}
		}

		private class	ViewItem
		extends			TreeNodeBase {
			
			public ViewItem(String parentName, AbstractView view) {
				// The description falls back to the window description and the icon to the window
				// icon when the view leaves them null.
				super(	SelectionTreeNodes.this.getNodeFactory(),
						parentName+"/"+view.getTag(),
						"#"+(view.getDescription() == null ? view.getWindowDescription() : view.getDescription()),
						view.getIcon() == null ? view.getWindowIcon() : view.getIcon());
			}

			public ViewItem(String path, String name, CsIcon icon) {
				super(	SelectionTreeNodes.this.getNodeFactory(),
						path,
						name,
						icon);		
			}

		}

		/**
		 * These trees expose no properties, so the property panel hooks below are empty.
		 */
		@Override
		protected String[]			getPropertyNames() {
			return new String[]{};
		}
		
		@Override
		public void 				setProperties(PropertyPanel p) {
			
		}

		@Override
		public void 				clearProperties(PropertyPanel p) {
		
		}

		/**
		 * Decides for each model entity whether a node is built, whether it is disabled, and which
		 * icon and path it gets, using this tree's three name sets.
		 */
		protected class	NodeBuilder
		extends			NodeFactory {
			
			private final Property.PropertyType[] acceptedTypes;
			
			public NodeBuilder() {
				super(SelectionTreeNodes.this);
				// Computed once from dataTypes and used by acceptProperty for type checks.
				acceptedTypes = AppOperationID.toPropertyTypes(dataTypes);
			}

			@Override
			public TreeNodeBase createChildNode(TreeNodeBase parent, Object entity) {
				if(entity instanceof ExpressionBase) {
					ExpressionNode expressionItem = new ExpressionNode(this, (ExpressionBase)entity);
					// Expression nodes are always built, but they are disabled unless their path
					// is enabled.
					return expressionItem.setDisabled(!enabledNames.contains(expressionItem.getPath()));
				}
				
				else if(entity instanceof AppBuilderFeature) {
					AppBuilderFeature biItem = (AppBuilderFeature)entity;
					// A scalar feature is always shown but disabled, while other matching features
					// appear only when their path is visible. A matching feature that meets
					// neither test is not returned here.
					if(AppOperationID.isOfType(biItem, dataTypes)) {
						AppFeatureNode appItem = new AppFeatureNode(this,biItem);
						if(AppOperationID.isOfType(biItem,AppOperationID.SCALAR_DATA)) {
							return appItem.setDisabled(true);
						} else if(isVisibleName(appItem.getPath())) {
							return appItem;
						}
					} else if(AppOperationID.isOfType(biItem,new AppOperationID[]{AppOperationID.GRAPHICS_DATA})) {
						// Graphics data becomes a property node that receives visibleSources.
						return new PropertyNode(this, (PropFeature)entity, false, visibleSources);
					}
				}
				
				// This is a plain if, not else-if, so an AppBuilderFeature not returned above
				// continues through the checks below.
				if(entity instanceof Expression) {
					final Expression item = (Expression)entity;
					final NamedTreeItem nti = new NamedTreeItem(parent.getPath(), item.getTag(), item.getDescription(), false, "app_double_data.png");
					if (isVisibleName(nti.getPath())) {
						return nti;
					} else
						return null;
				}
				
				else if(entity instanceof ApplicationApiUtil.ApiItem) {
					final ApplicationApiUtil.ApiItem item = (ApplicationApiUtil.ApiItem)entity;
					final NamedTreeItem nti = new NamedTreeItem(parent.getPath(), item.getName(), item.description, true, item.getIcon());
					
					final ModelEntity source = (ModelEntity) parent.getEntity();
					ApplicationApiClassType applType = null;
					// The FORM class type applies only when the parent's path is exactly
					// "applicationforms".
					if("applicationforms".equals(parent.getPath()))
						applType = ApplicationApiClassType.FORM;  
					if (acceptProperty(item.type, item.descriptor, nti.getPath(), source, applType))
						return nti;
					else
						return null;
				}
				
				else if(entity instanceof String) {
					final ModelEntity source = (ModelEntity) parent.getEntity();
					NamedTreeItem nti = null;
					// A primitive-data parent gives its string children the icon of its operation
					// type; all others use the default string icon.
					if(source instanceof PropFeature && AppOperationID.isOfType((PropFeature)source, AppOperationID.PRIMITIVE_DATA)) {
						String icon = AppOperationID.fromFeature((PropFeature)source).getIcon();
						nti = new NamedTreeItem(parent.getPath(), (String)entity, (String)entity, false, icon);
					} else {
						nti = new NamedTreeItem(parent.getPath(), (String)entity, (String)entity, false);
					}
					if (isVisibleName(nti.getPath())) {
						return nti;
					} else
						return null;
				} 
					
				else if(entity instanceof Results) {
					// Results, model nodes and entity lists are always built, disabled unless
					// enabled, and are checked before the general ModelEntity branch.
					final EntityNode gni = new EntityNode(this, "", (Results)entity, true);
					return gni.setDisabled(!enabledNames.contains(gni.getPath()));
				} 
				
				else if(entity instanceof ModelNode){
					final EntityNode gni = new EntityNode(this, "", (ModelNode)entity, true);
					return gni.setDisabled(!enabledNames.contains(gni.getPath()));
				} 
				
				else if(entity instanceof ModelEntityList) {
					final EntityNode gni = new EntityNode(this, "", (ModelEntityList)entity, true);
					return gni.setDisabled(!enabledNames.contains(gni.getPath()));
				}			

				else if(entity instanceof NodeGroup) {
					// Node groups are always built disabled.
					return new EntityNode(this, "", (NodeGroup)entity, true).setDisabled(true);
				}
				
				else if(entity instanceof ModelEntity) {
					// A specialised node from createEntityNode wins; the plain entity node is the
					// fallback and appears only when its path is visible.
					TreeNodeBase node = createEntityNode((ModelEntity)entity, visibleSources);
					if(node != null) {
						return node;
					} else {
						final EntityNode gni = new EntityNode(this, "", (ModelEntity)entity, true);
						if (isVisibleName(gni.getPath()))
							return gni;
						else
							return null;
					}
				}
				
				else if(entity instanceof GlobalFeatureData) {
					return new FeatureDataNode(this, "global_definitions", (GlobalFeatureData)entity);
				} else if(entity instanceof SubDefinitionsFeatureData) {
					return new FeatureDataNode(this, 
							"definitions_"+((ModelEntity)parent.getEntity()).tag(), 
							(SubDefinitionsFeatureData)entity);
				} else if(entity instanceof SubModelListFeatureData) {
					SubModelListFeatureData data = (SubModelListFeatureData)entity;
					ModelNode node = data.getModelNode();
					return new FeatureDataNode(this, 
							"submodel_"+data.getXTag()+"_"+node.tag(), 
							data);
				} else if(entity instanceof SubPhysicsFeatureData) {
					// A physics parent without geometry gives no node, because the space dimension
					// comes from that geometry.
					Physics physics = (Physics)parent.getEntity();
					if(physics.getGeom() != null) {
						int dim = physics.getGeom().getSDim();
						return new SubPhysicsNode(this, physics.tag(), (SubPhysicsFeatureData)entity, dim);
					}
				} else if (entity instanceof INonEntityItemProvider) {
					// The provider node is created for the parent entity and then resolved against
					// the parent and visibleSources.
					return	resolveProviderNode(
							createProviderNode((ModelEntity)parent.getEntity(), (INonEntityItemProvider)entity, false, false),
							parent, entity, visibleSources);
				} else if(entity instanceof TreeNodeBase) {
					// An existing node is reused with this factory when it is always visible or
					// its path is visible.
					if(((TreeNodeBase)entity).isAlwaysVisible() || isVisibleName(((TreeNodeBase)entity).getPath()))
						return ((TreeNodeBase)entity).withFactory(this);
				}
				return null;
			}
			
			/**
			 * A path is visible if it appears in any of this tree's shown, enabled or hidden sets.
			 */
			protected boolean isVisibleName(final String nodeName) {
				if(shownNames.contains(nodeName)
				|| enabledNames.contains(nodeName)
				|| hiddenNames.contains(nodeName))
					return true;
				else
					return false;
			}
			
			@Override
			public boolean acceptProperty(Property.PropertyType type, AnnotationAccess pd, String longname, ModelEntity source, ApplicationApiClassType applType) {
                if (!isAccessible(longname, source, applType))
                	return false;
                
                if(isVisibleName(longname)) {
                    PropAnnotationInfo.TypeAcceptor accepted;
                    if(pd instanceof PropertyDescriptor) {
                        PropAnnotationInfo.TypeAcceptor acceptedApprover = ((PropertyDescriptor) pd).getTypeAcceptor();
                        accepted = acceptedApprover != null ? acceptedApprover : new ModelDataAccessUtil.AcceptPropertyType(type, true);
                    } else {
                        accepted = new ModelDataAccessUtil.AcceptPropertyType(type, true);
                    }
                    return accepted.acceptType(longname, acceptedTypes);
                } else
                	return false;
            }
		}
	}
}
