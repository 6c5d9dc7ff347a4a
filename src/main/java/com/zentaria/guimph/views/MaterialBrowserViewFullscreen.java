/*
 * Runs a full-window material browser with two sides. The left side holds a searchable tree of
 * libraries, groups and materials, and a list of materials added to the model in this session. The
 * right side shows details, phase and orientation choices, and property and input tables for the
 * chosen material. A tree selection sets selectedTreeMaterials and selectedLibrary, then
 * updateMaterialInfo, updatePhaseCombo and updateOrientationCombo run in that chain to fill
 * selectedMaterials, the tables and which actions are visible. Typing a search sets searchText,
 * SearchAction turns it into the filteredNames set, and the rebuilt tree keeps only matching
 * names. Added materials are taken out of the model again on Cancel or on hide, and a
 * development-only action exports a library to an MPH file through a temporary model.
 */
package com.zentaria.guimph.views;

import com.zentaria.applapi.util.ArrayShape;
import com.zentaria.applapi.variables.VariableDefinition;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.AddMaterialFromBrowserAction;
import com.zentaria.guimph.actions.HelpAction;
import com.zentaria.guimph.actions.MphBaseAction;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.model.applapi.IPhysicalQuantity;
import com.zentaria.model.applapi.PhysicalQuantityManager;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.MaterialList;
import com.zentaria.model.dbimodel.MaterialModel;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.matlib.MatLibMaterialModel;
import com.zentaria.model.matlib.MaterialGroupNode;
import com.zentaria.model.matlib.MaterialLibrary;
import com.zentaria.model.matlib.MaterialLibraryManager;
import com.zentaria.model.matlib.MaterialNode;
import com.zentaria.model.matlib.MaterialUtil;
import com.zentaria.model.matlib.MphMaterialLibrary;
import com.zentaria.model.matlib.MphMaterialNode;
import com.zentaria.model.matlib.XML3XMaterialLibrary;
import com.zentaria.model.param.ParamSpec;
import com.zentaria.model.util.IParamDatabase;
import com.zentaria.model.util.LocalModel;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.nativeutil.parser.ParseUtil;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.AccessibilityInfo;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.file.FileLockManager;
import com.zentaria.util.interfaces.IUnitConverter;
import com.zentaria.util.interfaces.TreeChildItem;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsForm;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.CsTableAdapter;
import com.zentaria.widgets.events.CsTableSelectionEvent;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsSelectionListener;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifier;
import com.zentaria.widgets.menus.CsMenuModifierGlobal;
import com.zentaria.widgets.menus.CsToolBarManager;

import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.Stack;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class MaterialBrowserViewFullscreen extends MaterialBrowserView {

	/**
	 * Library of the last selected tree node; a selected material, group or library all set it, so
	 * rename, remove and reload can act on the library when no material is selected.
	 */
	private MaterialLibrary selectedLibrary = null;
	/**
	 * Phase child of the first selected tree material, chosen through phaseCombo, or null when the
	 * combo has no selection.
	 */
	private MaterialNode selectedPhase = null;
	private MaterialNode selectedOrientation = null;
	
	private static final CsIcon materialIcon = new CsIcon( "material_browser.png" );
	public static final String ID = "material_manager";
	
	/**
	 * Current search text, or null when no search is active; empty field text is stored as null
	 * rather than "", so every check here is a null check.
	 */
	private String searchText = null;
	
	/**
	 * Context menu for material leaf nodes, also handed to each MaterialLeafNode built in
	 * createTreeNode; it stays null until createToolBars runs.
	 */
	private CsMenuManager treeMenuManager = null;
	private CsMenuManager addedTreeMenuManager = null;
	private CsMenuManager libraryMenuManager = null;
	private SearchAction searchAction = null;
	
	private CsTree addedTree = null;
	private CsDivider headingDivider = null;
	private CsLabel headingLabel = null;
	private CsComboBox phaseCombo = null;
	private CsComboBox orientationCombo = null;
	private CsTable propertiesTable = null;
	private CsTextArea propertyReferenceArea = null;
	private CsTable inputsTable = null;
	private CsPushButton addToComponentButton = null;
	private CsPushButton addToButton = null;
	private CsPushButton removeButton = null;
	
	private RemoveAction removeAction;
	private ReloadLibraryAction reloadAction;
	private RenameAction renameAction;
	private AddToGeometryAction addToGeometryAction;
	private SaveAsMphAction saveAsMphAction = null;
	
	/**
	 * Full names of materials that match the current search; null means no filter. createTreeNode
	 * reads it whenever searchText is non-null, so it must be filled before a tree rebuild under
	 * an active search.
	 */
	protected Set<String> filteredNames = null;
	/**
	 * Model-context selection captured in preShow and put back when added materials are removed,
	 * so the model view returns to what was selected before browsing.
	 */
	private List<Object> savedSelection = null;
	
	public MaterialBrowserViewFullscreen() {
		super( ID, "Material_browser" );
		setIcon( materialIcon );
	}
	
	@Override
	public String getContainerTag() {
		return "fullwindow";
	}
	
	public String getKeyAcceleratorContext() {
		return "com.zentaria.fullwindow";
	}
	
	/**
	 * Each showing starts with no material or library selected, so the detail panels and buttons
	 * begin empty. The search action gets its desktop here because createToolBars builds it
	 * without one.
	 */
	@Override
	public void preShow() {
		super.preShow();
		
		this.selectedTreeMaterials = null;
		this.selectedLibrary = null;
		// Through updateOrientationCombo this uses removeAction, renameAction and reloadAction,
		// which only exist after createToolBars has run createActionMenu for the tree.
		updateMaterialInfo();
		
		updateRemoveButton();
		this.searchAction.attachDesktop( getDesktop() );
		rebuildTree();
		
		updateButtons();
		this.addedTree.R();
		// Saved after the tree is rebuilt, so removeAddedMaterials and
		// removeSelectedAddedMaterials can restore this selection later.
		this.savedSelection = ( (MphDesktopWindow) getDesktop() ).getModelContext().getSelection();
	}
	
	@Override
	public void postShow() {
		super.postShow();
		getTextField( "search_fld" ).U();
	}
	
	@Override
	public void dispose() {
		CsTreeNode rootNode = tree.I();
		rootNode.a( rootNode.f() );
		super.dispose();
		// The selection references are dropped after the base disposal, so no library or material
		// node stays reachable from this view.
		this.selectedLibrary = null;
		this.selectedPhase = null;
		this.selectedOrientation = null;
	}
	
	@Override
	public void onHide() {
		// Materials added while the browser was open are taken back out of the model on hide, and
		// the saved selection is dropped so a later showing captures a fresh one.
		super.onHide();
		
		removeAddedMaterials();
		this.savedSelection = null;
	}
	
	public void close() {
		getDesktop().getPerspectiveManager().a( this.getDesktop() );
	}
	
	@Override
	protected void rebuildTree() {
		// The tree nodes are about to be replaced, so selections that point into the old nodes are
		// cleared first; selectedTreeMaterials is not reset here.
		this.selectedLibrary = null;
		this.selectedPhase = null;
		this.selectedOrientation = null;
		super.rebuildTree();
	}
	
	public boolean isHorizontallyScrollable() {
		return false;
	}
	
	@Override
	public boolean isVerticallyScrollable() {
		return false;
	}
	
	@Override
	protected void insertLibraryNode( MaterialLibrary library ) {
		if ( this.searchText != null ) {
			Map<String, String> query = new HashMap<>();
			query.put( "name", this.searchText );
			query.put( "library", library.getFullName() );
			addToFilter( query );
		}
		CsTreeNode root = tree.I();
		LibraryNode libNode = (LibraryNode) createTreeNode( (MaterialGroupNode) library );
		if( libNode != null ) {
			// With a filter, a library node whose f() array is empty is not attached. A null node,
			// which createTreeNode returns for a filtered library with nothing left, is skipped as
			// well.
			if( ( this.filteredNames == null ) || ( libNode.f().length > 0 ) ) {
				root.a( (TreeChildItem) libNode );
			} else {
				return;
			}
		} else {
			return;
		}
	}

	@Override
	protected void removeLibraryNode( MaterialLibrary library ) {
		if ( this.searchText != null ) {
			Map<String, String> query = new HashMap<>();
			query.put( "name", this.searchText );
			removeFromFilter( library, query );
		}
		CsTreeNode root = tree.I();
		CsTreeNode[] children = root.f();
		for (CsTreeNode child: children) {
			if( (child instanceof LibraryNode) && ( ( (LibraryNode) child ).p() == library ) ) {
				root.b( child );
				return;
			}
		}
	}

	@Override
	protected void refreshLibraryNode( MaterialLibrary library ) {
		CsTreeNode rootNode = tree.I();
		Stream.of( rootNode.f() ).filter( t -> t.p() == library ).findFirst().ifPresent( node -> {
			try {
				tree.f( true );
				int libraryNodeIndex = ActionUtils.c( rootNode.f(), node );
				rootNode.b( node );
				CsTreeNode newChild = createTreeNode( (MaterialGroupNode) library );
				if( newChild == null ) {
					return;
				}
				// A negative index from ActionUtils.c means the old position was not found, and
				// the new node is appended at the end.
				if( libraryNodeIndex >= 0 ) {
					rootNode.a( libraryNodeIndex, newChild );
				} else {
					rootNode.a( (TreeChildItem) newChild );
				}
			} finally {
				tree.f( false );
			}
		} );
	}
	
	@Override
	protected void insertMaterialNode( MaterialNode material ) {
	
	}
	
	@Override
	protected void removeMaterialNode( MaterialNode material ) {
		if ( this.filteredNames != null ) {
			filteredNames.remove( material.getFullName() );
		}
	}
	
	@Override
	public void createToolBars( CsToolBarManager manager ) {
		super.createToolBars( manager );
		
		this.searchAction = new SearchAction();
		
		this.libraryMenuManager = new CsMenuManager();
		this.libraryMenuManager.addMenu( "library_menu", "#Manage_libraries", null );
		this.libraryMenuManager.addAction( ReloadLibraryAction.ACTION_ID, "library_menu" );
		this.libraryMenuManager.addAction( RenameAction.ACTION_ID, "library_menu" );
		this.libraryMenuManager.addSeparator( "library_menu" ) ;
		this.libraryMenuManager.addAction( RemoveAction.ACTION_ID, "library_menu" );
		// The save-as-MPH entry appears only in development builds; in other builds
		// saveAsMphAction stays null, which is why updateButtons checks it for null.
		if ( SystemUtil.isDevelop() ) {
			this.libraryMenuManager.addAction( SaveAsMphAction.ACTION_ID, "library_menu" );
		}
		
		this.treeMenuManager = createActionMenu( tree, false );
		this.tree.b( this.treeMenuManager );
		
		this.addedTreeMenuManager = createAddedMenu( this.addedTree );
		this.addedTree.b( this.addedTreeMenuManager );
	}

	private CsMenuManager createActionMenu( CsWidget parent, boolean global ) {
		// The action manager is scoped to the parent widget's tag, so the tree's context menu and
		// the Add-to button's menu each get their own action set.
		CsActionManager actionManager = new CsActionManager( new CsActionContext( CsActionContext.Type.f, parent.getTag() ) );
		if ( !global ) {
			// Rename, remove and reload are created once and reused on later calls, because their
			// visibility is set on these single instances in updateOrientationCombo.
			if ( this.renameAction == null ) {
				this.renameAction = new RenameAction();
			}
			if ( this.removeAction == null ) {
				this.removeAction = new RemoveAction();
			}
			if ( this.reloadAction == null ) {
				this.reloadAction = new ReloadLibraryAction();
			}
			actionManager.addAction( this.removeAction );
			actionManager.addAction( this.renameAction );
			actionManager.addAction( this.reloadAction );
			if ( SystemUtil.isDevelop() ) {
				if ( this.saveAsMphAction == null ) {
					this.saveAsMphAction = new SaveAsMphAction();
				}
				actionManager.addAction( this.saveAsMphAction );
			}
		}
		// A new AddToNewLibraryAction is made for each menu, so its label matches the global or
		// context form.
		actionManager.addAction( new AddToNewLibraryAction( global ) );
		parent.a( actionManager );
		
		CsMenuManager menuManager = new CsMenuManager();
		// The two sections are filled through the modifiers rather than listed here.
		// LibraryDestinationModifier fills its section from the libraries and selection that exist
		// at that moment.
		CsMenuModifier geometryModifier = new GlobalMenuModifier( global );
		geometryModifier.setActionManager( actionManager );
		geometryModifier.setMenuManager( menuManager );
		CsMenuModifier libraryModifier = new LibraryDestinationModifier( global );
		libraryModifier.setActionManager( actionManager );
		libraryModifier.setMenuManager( menuManager );
		
		menuManager.addMenu( "material_menu", "#Material_menu", null );
		menuManager.addSection( "destination_models", "material_menu", "#Add_to_component", new CsIcon( "add_row.png" ), geometryModifier );
		menuManager.addSeparator( "material_menu" );
		menuManager.addSection( "destination_libraries", "material_menu", "#Add_to_library", new CsIcon( "add_row.png" ), libraryModifier );
		menuManager.addSeparator( "material_menu" );
		menuManager.addAction( AddToNewLibraryAction.ACTION_ID, "material_menu" );
		// Only the tree's context menu offers rename and remove; the Add-to button's menu (global
		// true) stops after the new-library entry.
		if ( !global ) {
			menuManager.addSeparator( "material_menu" );
			menuManager.addAction( RenameAction.ACTION_ID, "material_menu" );
			menuManager.addSeparator( "material_menu" );
			menuManager.addAction( RemoveAction.ACTION_ID, "material_menu" );
		}
		return menuManager;
	}
	
	private void updateButtons() {
		// The Add-to button needs only a selected tree material. Add-to-component also needs at
		// least one geometry, a current model node with a geometry, and
		// allSelectedMaterialsIsLocalMaterial(). Its text comes from the node label; for a node
		// labeled "Component 1" it becomes "Add_material_to_X#Component 1".
		MphDesktopWindow window = (MphDesktopWindow) this.getDesktop();
		int numGeometries = window.getModel().physicsGeom().size();
		this.addToButton.h( this.selectedTreeMaterials != null );
		
		String addToGeometryText = "";
		if ( numGeometries > 0 && this.selectedTreeMaterials != null ) {
			GuiModel guiModel = window.getGuiModel();
			if ( guiModel.getCurrentModelNode() != null && guiModel.getCurrentModelNode().getGeom() != null ) {
				ModelNode currentModelNode = guiModel.getCurrentModelNode();
				addToGeometryText = "Add_material_to_X#" + currentModelNode.label();
			}
		}
		
		this.addToComponentButton.h( addToGeometryText.length() > 0 && allSelectedMaterialsIsLocalMaterial() );
		this.addToComponentButton.p( addToGeometryText );
		
		// Export is enabled only for a selected library that is not already an MphMaterialLibrary,
		// which is the same condition performAction checks.
		if ( this.saveAsMphAction != null ) {
			this.saveAsMphAction.setEnabled( selectedLibrary != null && !( (Object) this.selectedLibrary instanceof MphMaterialLibrary ) );
		}
		
	}
	
	private CsMenuManager createAddedMenu( CsWidget parent ) {
		// The added-materials list gets its own action manager with just the remove-from-added
		// action, so its context menu cannot reach library actions.
		CsActionManager actionManager = new CsActionManager( new CsActionContext( CsActionContext.Type.f, parent.getTag() ) );
		actionManager.addAction( new RemoveFromAddedAction() );
		parent.a( actionManager );
		
		CsMenuManager menuManager = new CsMenuManager();
		menuManager.addMenu( "material_menu", "#Material_menu", null );
		menuManager.addAction( RemoveFromAddedAction.ACTION_ID, "material_menu" );
		return menuManager;
	}
	
	protected void updateRemoveButton() {
		// Enabled when addedTree.E() returns at least one entry; that is the same array
		// removeSelectedAddedMaterials iterates.
		this.removeButton.h( this.addedTree.E().length > 0 );
	}
	
	protected CsContentPanel createContentPanel() {
		// Builds every widget field that other methods use: tree, addedTree, the combos, tables,
		// headings and buttons. The whole panel must exist before preShow or createToolBars touch
		// them.
		setActionManager(getDesktop().getActionManager());
		final CsContentPanel contentPanel = new CsContentPanel( getContentTag() );
		CsGridPanel contentGrid = new CsGridPanel( getTag() + "_content_grid", null );
		CsGridPanel browserGrid = new CsGridPanel( "browser_pnl", null );
		CsGridPanel materialInfoGrid = new CsGridPanel( "material_info_pnl", null );
		materialInfoGrid.q();
		materialInfoGrid.ah();
		
		{ // Add divider
			CsGridPanel dividerGrid = new CsGridPanel();
			CsDivider d = new CsDivider( "#" + FlLocale.getString( "Material_browser", true ) );
			d.q( "MaterialBrowserHeading" );
			d.a( TargetGuiType.b );
			dividerGrid.a( d, 0, 0 );
			// Add to grid
			contentGrid.a( dividerGrid, 0, 0 );
		}
		contentGrid.d( new int[] { 1 } );
		
		// Add browser panel under divider
		contentGrid.a( browserGrid, 1, 0 );
		
		CsGridPanel mainRectPanel = new CsGridPanel();
		mainRectPanel.a( true, true );
		mainRectPanel.as();
		
		{ // Divider to accommodate material name
			// The heading divider and the heading label below both get the same material text from
			// updateMaterialInfo; each is tied to a different TargetGuiType.
			this.headingDivider = new CsDivider( "Material:" );
			this.headingDivider.q( "MaterialBrowserHeading2" );
			this.headingDivider.a( TargetGuiType.b );

			mainRectPanel.c( 5 );
			mainRectPanel.i( 1 );
			mainRectPanel.a( this.headingDivider, 0, 1 );
		}
		
		{ // Fallback label to accommodate material name
			this.headingLabel = new CsLabel( "Material:" );
			this.headingLabel.a( CsLabel.FontSize.a );
			this.headingLabel.a( TargetGuiType.a );
			mainRectPanel.a( this.headingLabel, 1, 1 );
		}

		mainRectPanel.i( 2 );
		mainRectPanel.a( materialInfoGrid, 2, 1 );
		
		contentGrid.i( 0 );
		contentGrid.h( 2 );
		CsDivider softDivider = new CsDivider();
		softDivider.o();
		contentGrid.b( softDivider, 0, 1, 2, 1 ); // Add divider line between the library browser and the material data

		contentGrid.i( 3 );
		contentGrid.b( mainRectPanel, 0, 2, 2, 1 );
		
		CsGridPanel searchPanel = new CsGridPanel( "search_pnl", null );
		searchPanel.q();
		final CsTextField searchField = new CsTextField( "search_fld", CsTextField.Width.c );
		searchField.b( new AccessibilityInfo().d( "Search" ) );
		// Key codes 10 and 162, the same pair returned by getKeyStrokesToListenTo, start a search
		// unless keyEvent.b() is true. The logic matches the Search button: empty text clears
		// searchText so the action removes the filter.
		searchField.c( new CsKeyAdapter() {
			@Override
			public void keyPressed( CsKeyEvent keyEvent ) {
				if ( !keyEvent.b() && ( ( keyEvent.c() == 10 ) || ( keyEvent.c() == 162 ) ) ) {
					String text = getTextField( "search_fld" ).v();
					if ( text.length() == 0 ) {
						searchText = null;
					} else {
						searchText = text;
					}
					searchAction.triggerAction();
				}
			}
			
			public int[] getKeyStrokesToListenTo() {
				return new int[] { 10, 162 };
			}
		} );
		CsPushButton searchButton = new CsPushButton( "search_btn", "Search" );
		searchButton.a( new ICsTriggerListener() {
			@Override
			public void triggerActivated( CsTriggerEvent triggerEvent ) {
				String text = getTextField( "search_fld" ).v();
				if ( text.length() == 0 ) {
					searchText = null;
				} else {
					searchText = text;
				}
				searchAction.triggerAction();
			}
		} );
		
		searchPanel.i( 1 );
		searchPanel.d( 4 );
		searchPanel.a( searchField, 0, 0 );
		searchPanel.af();
		searchPanel.a( searchButton, 0, 1 );
		searchPanel.u();
		
		browserGrid.i( 1 );
		browserGrid.b( searchPanel, 0, 0, 1, 3 );
		this.tree = new CsTree( "material_tree", CsTree.Size.h, CsTree.Size.b );
		this.tree.q( "MaterialBrowserTreeViewFullScreen" );
		this.tree.b( new AccessibilityInfo().d( "" ) );
		this.tree.a( new ICsTreeListener() {
			// Both selections are reset before reading the event, so a selection that is not a
			// material, library or group leaves nothing selected. Only the first selected node
			// counts. A material sets a one-entry list plus its library; a library or group sets
			// only selectedLibrary.
			@Override
			public void treeSelectionChanged( CsTreeEvent treeEvent ) {
				try {
					selectedTreeMaterials = null;
					selectedLibrary = null;
					if ( treeEvent.b().length > 0 ) {
						CsTreeNode selectedNode = tree.e( treeEvent.b()[ 0 ] );
						if ( selectedNode instanceof MaterialLeafNode ) {
							selectedTreeMaterials = new ArrayList<>( 1 );
							selectedTreeMaterials.add( (MaterialNode) ( (MaterialBrowserView.MaterialLeafNode) selectedNode ).p() );
							selectedLibrary = selectedTreeMaterials.get( 0 ).getLibrary();
						} else if ( selectedNode instanceof LibraryNode ) {
							selectedLibrary = (MaterialLibrary) ( (LibraryNode) selectedNode ).p();
						} else if ( selectedNode instanceof GroupNode ) {
							selectedLibrary = ( (MaterialGroupNode) ( (GroupNode) selectedNode ).p() ).getLibrary();
						}
					}
					updateMaterialInfo();
				} catch ( RuntimeException ree ) {
					getDesktop().getViewManager().showErrorDialog( ree );
				}
			}
		} );
		// With no geometries in the model, this event adds the selected material globally through
		// the inherited createGlobalAction(true); otherwise it adds to the current component. The
		// lambda reads addToGeometryAction when it fires, so assigning the field further below is
		// enough.
		this.tree.a( (Consumer<CsWidgetEvent>) te -> {
			if ( ( (MphDesktopWindow) getDesktop() ).getModel().physicsGeom().size() == 0 ) {
				runAction( createGlobalAction( true ) );
			} else {
				runAction( this.addToGeometryAction );
			}
		} );
		browserGrid.i( 2 );
		browserGrid.b( this.tree, 1, 0, 1, 2 );
		
		NewLibraryAction addAction = new NewLibraryAction();
		ImportLibraryAction importAction = new ImportLibraryAction();
		// The new-library and import actions sit in their own toolbar in the browser column, not
		// in the tree menus.
		CsToolBar libBar = CsToolBarManager.createToolbar( "material_library_toolbar", new CsAction[] { addAction, importAction }, CsToolBar.Orientation.a );
		browserGrid.i( 0 );
		browserGrid.h( 1 );
		CsGridPanel libBarHolder = new CsGridPanel( "material_library_toolbar_layout_panel", null );
		libBarHolder.q();
		libBarHolder.i( 1 );
		libBarHolder.a( new CsFiller( 1, 1 ), 0, 0 );
		libBarHolder.i( 0 );
		libBarHolder.h( 0 );
		libBarHolder.a( libBar, 0, 1 );
		browserGrid.b( libBarHolder, 2, 0, 1, 2 );
		
		CsGridPanel leftButtonGrid = new CsGridPanel();
		//Add actions
		this.addToGeometryAction = new AddToGeometryAction( false );
		this.addToGeometryAction.setIcon( new CsIcon( "material_32.png" ) );
		this.addToComponentButton = new CsPushButton( "add_to_component", this.addToGeometryAction );
		this.addToComponentButton.h( false );
		this.addToComponentButton.p( "Add_to_component" );
		leftButtonGrid.a( this.addToComponentButton.a( "Add_to_component", true ), 0, 0 );
		
		this.addToButton = new CsPushButton( "add_to", new CsIcon( "material_chevron_32.png" ) );
		this.addToButton.h( false );
		this.addToButton.p( "Add_material" );
		this.addToButton.a( new ICsTriggerListener() {
			@Override
			public void triggerActivated( CsTriggerEvent e ) {
				addToButton.aU();
			}
		} );
		// The Add-to button's menu is the global variant, with add-to-component, add-to-library
		// and new-library entries but no rename or remove.
		CsMenuManager addToMenu = createActionMenu( this.addToButton, true );
		this.addToButton.b( addToMenu );
		leftButtonGrid.a( this.addToButton.a( "Add_to", true ), 0, 1 );
		
		browserGrid.a( leftButtonGrid, 3, 0 );
		browserGrid.a( new CsFiller( -1, 10 ), 4, 0 );
		
		browserGrid.i( 1 );
		CsLabel addedToModelLabel = new CsLabel( "Added_to_model:" );
		addedToModelLabel.q( "AddedToModelLabel" );
		browserGrid.b( addedToModelLabel, 5, 0, 1, 2 );
		
		// Lists AddedMaterialNode entries for materials added through this view, so they can be
		// removed one by one or all together.
		this.addedTree = new CsTree( "added_to_model_list", CsTree.Size.h, CsTree.Size.f, CsTree.SelectionMode.b );
		this.addedTree.q( "MaterialBrowserAddedToModelTreeView" );
		browserGrid.b( this.addedTree, 6, 0, 1, 2 );
		this.addedTree.a( new ICsTreeListener() {
			@Override
			public void treeSelectionChanged( CsTreeEvent treeEvent ) {
				updateRemoveButton();
			}
		} );
		this.removeButton = new CsPushButton( "remove", new CsIcon( "delete_selected_32.png" ) );
		this.removeButton.h( false );
		this.removeButton.p( "Remove_selected" );
		this.removeButton.a( new ICsTriggerListener() {
			@Override
			public void triggerActivated( CsTriggerEvent e ) {
				removeSelectedAddedMaterials();
			}
		} );
		CsGridPanel grid = new CsGridPanel();
		grid.a( this.removeButton.a( "Remove", true ), 0, 1 );
		browserGrid.a( grid, 7, 0 );
		browserGrid.a( new CsFiller( -1, 10 ), 8, 0 );
		browserGrid.b( createBottomPanel(), 9, 0, 1, 2 );
		browserGrid.a( true, false );

		{ // Add material info panel
			CsGridPanel leftPanel = new CsGridPanel();
			leftPanel.i( 1 );
			CsLabel phaseLabel = new CsLabel( "Phase:" );
			// Both combos start disabled and are enabled by updateMaterialInfo and
			// updatePhaseCombo only when they have entries. A phase change refills the orientation
			// combo, which in turn recomputes selectedMaterials.
			this.phaseCombo = new CsComboBox( "phase_cmb" );
			this.phaseCombo.g_( false );
			this.phaseCombo.h( false );
			this.phaseCombo.a( new ICsSelectionListener() {
				@Override
				public void selectionChanged( CsSelectionEvent e ) {
					updatePhaseCombo();
				}
			} );
			this.phaseCombo.b( new AccessibilityInfo().d( phaseLabel.s() ) );
			leftPanel.a( phaseLabel, 0, 0 );
			leftPanel.a( this.phaseCombo, 0, 1 );
			
			CsLabel orientationLabel = new CsLabel( "Orientation_variation:" );
			this.orientationCombo = new CsComboBox( "orientation_cmb" );
			this.orientationCombo.g_( false );
			this.orientationCombo.h( false );
			this.orientationCombo.a( new ICsSelectionListener() {
				@Override
				public void selectionChanged( CsSelectionEvent e ) {
					updateOrientationCombo();
				}
			} );
			this.orientationCombo.b( new AccessibilityInfo().d( orientationLabel.s() ) );
			leftPanel.a( orientationLabel, 1, 0 );
			leftPanel.a( this.orientationCombo, 1, 1 );

			// This area is later found through getTextArea("mat_info") in showMaterialInfo and
			// updateMaterialInfo, not through a field.
			final CsTextArea text = MaterialLibraryViews.createMaterialInfoArea();
			text.h( 518, 60 );
			CsGridPanel textGridPnl = new CsGridPanel( "material_info_grid", "" );
			textGridPnl.q();
			textGridPnl.ah();
			textGridPnl.a( text, 0, 0 );
			leftPanel.b( textGridPnl, 2, 0, 1, 2 );
			materialInfoGrid.a( leftPanel, 0, 0 );
		}
		
		{ // Add material properties
		
			CsForm materialForm = new CsForm( "material_info_form", null );
			CsGridPanel propertyPanel = new CsGridPanel( "material_properties_grid", null );
			propertyPanel.as();
			propertyPanel.ah();
			this.propertiesTable = MaterialLibraryViews.createMaterialPropertiesTable( false );
			this.propertiesTable.h( 518, 185 );
			this.propertiesTable.a( new CsTableAdapter() {
				// Maps the selected row back to its PropSet by walking the first selected
				// material's models and their properties in the order updatePropertyTables adds
				// rows. If selection.h() is 4 and the first model has 3 properties, the counter
				// reaches 4 at the second property of the second model.
				public void selectionChanged( CsTableSelectionEvent tableSelectionEvent ) {
					if ( ( selectedMaterials != null ) && !selectedMaterials.isEmpty() ) {
						CsTableSelection selection = propertiesTable.C();
						if ( !selection.f() ) {
							return;
						}
						// Only the first selected material is listed, matching the table contents,
						// so the row count and the walk stay in step.
						Collection materialModels = selectedMaterials.get( 0 ).getMaterialModels();
						int k = 0;
						// The table rows list the properties of all material models in order
						for ( Iterator<?> j = materialModels.iterator(); j.hasNext(); ) {
							for ( PropSet prop : (Collection<PropSet>) (Collection) ( (MatLibMaterialModel) j.next() ).getMaterialProperties() ) {
								if ( k == selection.h() ) {
									showPropertyReference( prop );
									return;
								}
								k++;
							}
						}
					}
				}
			} );
			
			propertyPanel.i( 2 );
			propertyPanel.h( 2 );
			propertyPanel.a( this.propertiesTable, 0, 0 );
			propertyPanel.i( 0 );
			propertyPanel.h( 1 );
			propertyPanel.a( new CsLabel( "Property_reference:" ), 1, 0 );
			this.propertyReferenceArea = MaterialLibraryViews.createPropertyInfoArea();
			this.propertyReferenceArea.a( CsTextArea.ResizerUse.a );
			this.propertyReferenceArea.h( 518, 80 );

			CsGridPanel textGridPnl = new CsGridPanel( "property_info_grid", "" );
			textGridPnl.as();
			textGridPnl.ah();
			textGridPnl.i( 0 );
			textGridPnl.h( 0 );
			textGridPnl.a( this.propertyReferenceArea, 0, 0 );
			
			propertyPanel.i( 0 );
			propertyPanel.h( 1 );
			propertyPanel.a( textGridPnl, 2, 0 );
			
			materialForm.a( propertyPanel, "Properties", false, null, null );
			CsGridPanel inputsPnl = new CsGridPanel( "material_inputs_grid", null );
			inputsPnl.as();
			inputsPnl.ah();
			this.inputsTable = MaterialLibraryViews.createMaterialInputsTable( false );
			inputsPnl.i( 2 );
			inputsPnl.h( 2 );
			inputsPnl.b( this.inputsTable, 8, 0, 1, 2 );
			
			materialForm.a( inputsPnl, "Inputs", false, null, null);
			
			materialInfoGrid.a( materialForm, 1, 0 );
		}
		contentPanel.q();
		contentPanel.ag();
		contentPanel.i( 0 );
		CsFiller filla = new CsFiller( 20, 0 );
		filla.a( TargetGuiType.a );
		contentPanel.b( filla, 0, 0, 2, 1 );
		CsFiller filla2 = new CsFiller( 0, 20 );
		filla2.a( TargetGuiType.a );
		contentPanel.a( filla2, 0, 1 );
		contentPanel.i( 3 );
		contentPanel.h( 3 );
		contentPanel.a( contentGrid, 1, 1 );
		return contentPanel;
	}

	/**
	 * Runs the action as a user action, then puts back the previous flag in finally, so the action
	 * object keeps its own setting even if triggerAction throws.
	 */
	private void runAction( CsAction action ) {
		boolean isUserAction = action.getIsUserAction();
		action.setIsUserAction( true );
		try {
			action.triggerAction();
		} finally {
			action.setIsUserAction( isUserAction );
		}
	}
	
	private CsGridPanel createBottomPanel() {
		CsGridPanel bottomGrid = new CsGridPanel( getTag() + "_bottom_grid", null );
		bottomGrid.q();
		CsDivider softDivider = new CsDivider();
		softDivider.q( "EmptyDividerStyle" );
		bottomGrid.i( 1 );
		bottomGrid.b( softDivider, 0, 0, 1, 3 );
		bottomGrid.i( 0 );
		// The help button reuses the desktop's dynamic-help action from the shared action manager
		// instead of creating one; Cancel and Done are local actions.
		CsAction helpAction = getActionManager().getAction( new CsActionInfo( HelpAction.Type.DYNAMIC_HELP.getKey() ) );
		bottomGrid.a( createButton( helpAction, true ), 1, 0 );
		bottomGrid.a( createButton( new CancelAction(), true ), 1, 1 );
		bottomGrid.a( createButton( new CloseAction(), true ), 1, 2 );
		bottomGrid.i( 1 );
		bottomGrid.a( new CsFiller( -1, -1 ), 1, 2 );
		return bottomGrid;
	}
	
	private CsGridPanel createButton( CsAction action, boolean global ) {
		CsPushButton button = new CsPushButton( action.getTag(), action );
		// When the action has an accelerator, it is appended to the text given to p(); an action
		// with text "Done" and accelerator "F2" gives "Done_(F2)".
		String acc = action.getAcceleratorDescription();
		if ( acc != null ) {
			button.p( action.getText() + "_" + "(" + acc + ")" );
		}
		return button.a( action.getText(), global );
	}
	
	@Override
	protected Material addSelectedMaterial() throws FlException {
		// Materials added through the inherited flow are also listed under "Added to model", using
		// the new material's tag and its model() value as the location spec.
		Material material = super.addSelectedMaterial();
		if ( material != null ) {
			addNodeToAddedTree( material.tag(), material.model() );
		}
		return material;
	}
	
	@Override
	protected AddMaterialFromBrowserAction createAddAction( String addMaterialActionId, MphDesktopWindow desktopWindow, MaterialBrowserView browserView, String geomTag, String modelTag, AddMaterialFromBrowserAction.Type type ) {
		return new AddMaterialAction2( addMaterialActionId, desktopWindow, browserView, geomTag, modelTag, type );
	}
	
	private class AddMaterialAction2 extends AddMaterialFromBrowserAction {
	
		private AddMaterialAction2( String addMaterialActionId, MphDesktopWindow desktopWindow, MaterialBrowserView browserView, String geomTag, String modelTag, AddMaterialFromBrowserAction.Type type ) {
			super( addMaterialActionId, desktopWindow, browserView, geomTag, modelTag, type );
		}
		
		@Override
		protected void doAction() {
			String index = this.addSelectedMaterials();
			if ( index != null ) {
				addNodeToAddedTree( index, this.geomSpec );
			}
		}
	}
	
	private class AddedMaterialNode extends CsTreeNode<String> {
		/**
		 * The displayed text joins the material name and location, for example "Copper, Component
		 * 1". Each node carries the added-list context menu, so addedTreeMenuManager must already
		 * exist when nodes are created.
		 */
		public AddedMaterialNode( String index, String name, String location ) {
			super( index, name + ", " + location, new CsIcon( "material.png" ), true );
			g( false );
			b( addedTreeMenuManager );
		}
	}
	
	private void updateMaterialInfo() {
		
		if ( ( this.selectedTreeMaterials != null ) && !this.selectedTreeMaterials.isEmpty() ) {
			this.headingDivider.b( "#" + FlLocale.getString( "Material" ) + ": " + this.selectedTreeMaterials.get( 0 ).getDescription() );
			this.headingLabel.b( "#" + FlLocale.getString( "Material" ) + ": " + this.selectedTreeMaterials.get( 0 ).getDescription() );
			
			Map<String, String> m = this.selectedTreeMaterials.get( 0 ).getMaterialInfo();
			showMaterialInfo( m );
			
			// The material's children are taken as its phases and cast to MaterialNode; their
			// order here is the order updatePhaseCombo relies on when it indexes getChildren().
			MaterialGroupNode[] ph = this.selectedTreeMaterials.get( 0 ).getChildren();
			String[] phn = new String[ ph.length ];
			String[] phd = new String[ ph.length ];
			
			for ( int i = 0; i < ph.length; i++ ) {
				MaterialNode pgn = (MaterialNode) ph[i];
				phn[i] = pgn.getName();
				phd[i] = pgn.getDescriptiveName();
			}
			// The refill is wrapped in be() and bf(), with bf() in finally so it runs even if
			// loading the items throws.
			this.phaseCombo.be();
			try {
				this.phaseCombo.a( phn, phd );
			} finally {
				this.phaseCombo.bf();
			}
			this.phaseCombo.h( ph.length > 0 );
		} else {
			this.headingDivider.b( "Material:" );
			this.headingLabel.b( "Material:" );
			
			// Two line breaks rather than an empty string are written when nothing is selected,
			// the same placeholder used by showMaterialInfo and showPropertyReference.
			getTextArea( "mat_info" ).c( "\n\n" );
			
			this.phaseCombo.be();
			try {
				this.phaseCombo.v();
			} finally {
				this.phaseCombo.bf();
			}
			this.phaseCombo.h( false );
		}
		
		updatePhaseCombo();
		updateButtons();
	}
	
	private void updatePhaseCombo() {
		// A non-negative x() result indexes the first tree material's children in the order they
		// were loaded; a negative one means no phase. A non-negative index is only expected when
		// selectedTreeMaterials is set, since the combo is otherwise emptied.
		int index = this.phaseCombo.x();
		
		if ( index >= 0 ) {
			this.selectedPhase = (MaterialNode) this.selectedTreeMaterials.get( 0 ).getChildren()[index];
		} else {
			this.selectedPhase = null;
		}
		
		if ( this.selectedPhase != null ) {
			// The phase's children become orientation variants, loaded and enabled the same way as
			// the phases one level up.
			MaterialGroupNode[] val = this.selectedPhase.getChildren();
			String[] valn = new String[val.length];
			String[] vald = new String[val.length];

			for ( int i = 0; i < val.length; i++ ) {
				MaterialNode vgn = (MaterialNode) val[i];
				valn[i] = vgn.getName();
				vald[i] = vgn.getDescriptiveName();
			}
			this.orientationCombo.be();
			try {
				this.orientationCombo.a( valn, vald );
			} finally {
				this.orientationCombo.bf();
			}
			this.orientationCombo.h( val.length > 0 );
		} else {
			this.orientationCombo.be();
			try {
				this.orientationCombo.v();
			} finally {
				this.orientationCombo.bf();
			}
			this.orientationCombo.h( false );
		}
		
		updateOrientationCombo();
	}
	
	private void updateOrientationCombo() {
		// The orientation index is only non-negative when selectedPhase is set, because the
		// orientation combo is emptied whenever no phase is chosen.
		int index = this.orientationCombo.x();
		if ( index >= 0 ) {
			this.selectedOrientation = (MaterialNode) this.selectedPhase.getChildren()[index];
		} else {
			this.selectedOrientation = null;
		}
		
		// selectedMaterials gets the most specific choice: orientation, else phase, else the tree
		// material, else null. Picking a phase with no orientation leaves a one-entry list holding
		// that phase node, which the add and property actions then use.
		this.selectedMaterials = new ArrayList<>( 1 );
		if ( this.selectedOrientation != null ) {
			this.selectedMaterials.add( this.selectedOrientation );
		} else if ( this.selectedPhase != null ) {
			this.selectedMaterials.add( this.selectedPhase );
		} else if ( this.selectedTreeMaterials != null ) {
			this.selectedMaterials.add( this.selectedTreeMaterials.get( 0 ) );
		} else {
			this.selectedMaterials = null;
		}
		boolean editable = false;
		boolean removable = false;
		boolean reloadable = false;
		// A selected material decides rename and remove by itself, and reload stays hidden.
		// Otherwise a library allows rename only if it is writable and in the user libraries,
		// allows remove only for user libraries not named "user_defined_library", and allows
		// reload unless it is named "recent_materials". With neither selected, all three are
		// hidden.
		if ( ( this.selectedTreeMaterials != null ) && !this.selectedTreeMaterials.isEmpty() ) {
			editable = !this.selectedTreeMaterials.get( 0 ).isReadOnly();
			removable = this.selectedTreeMaterials.get( 0 ).isRemovable();
		} else if ( this.selectedLibrary != null ) {
			editable = !this.selectedLibrary.isReadOnly() && this.libraryManager.getUserLibraries().contains( this.selectedLibrary );
			removable = this.libraryManager.getUserLibraries().contains( this.selectedLibrary ) && !"user_defined_library".equals( this.selectedLibrary.getName() );
			reloadable = !"recent_materials".equals( this.selectedLibrary.getName() );
		}
		this.removeAction.setVisible( removable );
		this.renameAction.setVisible( editable );
		this.reloadAction.setVisible( reloadable );
		updatePropertyTables();
	}
	
	private void showPropertyReference( PropSet prop ) {
		// Display property references.
		Property ref, info;
		StringBuilder s = new StringBuilder();
		// Add formatted reference or other info if available
		if ( ( info = prop.getProperty( "info" ) ) != null ) {
			s.append( info.getString() );
		} else {
			if ( ( ref = prop.getProperty( "ref" ) ) != null ) {
				s.append( FlLocale.getString( ref.getDescription() ) ).append( ": " ).append( ref.getString() );
			}
			
			if ( ( ref = prop.getProperty( "note" ) ) != null ) {
				if ( s.length() > 0 ) {
					s.append( '\n' );
				}
				s.append( FlLocale.getString( ref.getDescription() ) ).append( ": " ).append( ref.getString() );
			}
			
			if ( ( ref = prop.getProperty( "tref" ) ) != null ) {
				if ( s.length() > 0 ) {
					s.append( '\n' );
				}
				s.append( FlLocale.getString( ref.getDescription() ) ).append( ": " ).append( ref.getString() );
			}
		}
		if ( s.length() > 0 ) {
			this.propertyReferenceArea.c( prop.getDescription() + "\n" );
			this.propertyReferenceArea.e( s.toString() );
		} else {
			this.propertyReferenceArea.c( "\n\n" );
		}
	}
	
	private void showMaterialInfo( Map<String, String> m ) {
		// Entries become "key: value" lines joined by newlines with no trailing newline, in the
		// map's iteration order; a null map shows the blank placeholder.
		if ( m != null ) {
			CsTextArea ta = getTextArea( "mat_info" );
			StringBuilder b = new StringBuilder();
			Iterator<Map.Entry<String, String>> i = m.entrySet().iterator();
			
			while ( i.hasNext() ) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) i.next();
				b.append( entry.getKey() ).append( ": " ).append( entry.getValue() );
				
				if ( i.hasNext() ) {
					b.append( '\n' );
				}
			}
			ta.c( b.toString() );
		} else {
			getTextArea( "mat_info" ).c( "\n\n" );
		}
	}
	
	private void updatePropertyTables() {
		// Both tables are rebuilt from the first entry of selectedMaterials only, and the
		// reference area goes back to its prompt, since no property row is selected after a
		// refill.
		Collection c = null;
		
		if ( ( this.selectedMaterials != null ) && !this.selectedMaterials.isEmpty() ) {
			c = this.selectedMaterials.get( 0 ).getMaterialModels();
		}
		
		this.propertiesTable.be();
		this.inputsTable.be();
		try {
			this.propertiesTable.D();
			this.propertiesTable.K();
			this.propertyReferenceArea.c( FlLocale.getString( "Select_a_property_in_the_list_above_to_display_its_reference" ) + "\n\n" );

			this.inputsTable.D();
			this.inputsTable.K();
			Map<String, PropSet> inputsMap = new HashMap<>();
			if ( c != null ) {
				for ( MatLibMaterialModel model : (Collection<MatLibMaterialModel>) c ) {
					for ( PropSet p : (Collection<PropSet>) (Collection) model.getMaterialProperties() ) {
						// An expression array with one item is shown as is, several items as a
						// braced list such as {1,2,3}, and an empty array as an empty cell.
						String[] exprs = p.getStringArray( "expression" );
						String expressionStr = "";
						if ( exprs.length == 1 ) {
							expressionStr = exprs[0];
						} else if ( exprs.length > 1 ) {
							expressionStr = "{" + FlStringUtil.delimitedString( exprs, "," ) + "}";
						}
						String unitStr = p.getString( "unit" );
						this.propertiesTable.a( new String[] { p.getDescription(), expressionStr, unitStr, model.getDescription() } );
					}
					for ( PropSet p : (Collection<PropSet>) (Collection) model.getModelInputs() ) {
						// Inputs are keyed by name, so an input shared by several models appears
						// once and holds the PropSet of the last model that has it. Rows follow
						// HashMap order, not model order.
						inputsMap.put( p.getName(), p );
					}
				}
				for ( PropSet p : inputsMap.values() ) {
					this.inputsTable.a( new String[] { p.getDescription(), p.getString( "variable" ), p.getString( "unit" ) } );
				}
			}
		} finally {
			this.propertiesTable.bf();
			this.inputsTable.bf();
		}
	}

	@Override
	protected CsTreeNode<?> createTreeNode( MaterialGroupNode node ) {
		if ( node instanceof MaterialNode ) {
			MaterialNode mat = (MaterialNode) node;
			if ( ( this.searchText == null ) || this.filteredNames.contains( mat.getFullName() ) ) {
				MaterialLeafNode child = new MaterialLeafNode( mat );
				child.b( this.treeMenuManager );
				return child;
			}
			return null;
		} else if ( node instanceof MaterialLibrary ) {
			MaterialLibrary lib = (MaterialLibrary) node;
			
			LibraryNode newChild = null;
			if ( this.searchText != null ) {
				newChild = new LibraryNode( lib, false );
				if( newChild.f().length == 0 ) {
					return null;
				}
			} else {
				newChild = new LibraryNode( lib, true );
			}

			newChild.b( libraryMenuManager );

			return newChild;
		}
		
		GroupNode gn = null;
		if ( this.searchText != null ) {
			gn = new GroupNode( node, false );
			if( gn.f().length == 0 ) {
				return null;
			}
		} else {
			gn = new GroupNode( node, true );
		}
		
		// Group nodes get a fresh empty menu manager, so right-clicking them offers no material or
		// library actions.
		gn.b( new CsMenuManager() );
		return gn;
	}
	
	@Override
	public void reInitView( boolean needsReinit ) {
		// The search box, search text and tree are reset together. filteredNames is left as it is,
		// which createTreeNode ignores while searchText is null.
		getTextField( "search_fld" ).b( "" );
		searchText = null;
		rebuildTree();
	}
	
	private class LibraryDestinationModifier extends CsMenuModifierGlobal {
	
		private boolean globalOnly;
		
		public LibraryDestinationModifier( boolean global ) {
			this.globalOnly = global;

		}
		
		/**
		 * Refills the add-to-library section whenever it is shown. It lists writable
		 * MphMaterialLibrary libraries only, and skips any library whose name matches the library
		 * of a selected tree material, so a material is not offered its own library.
		 */
		protected void b( CsMenuItemContainer menu ) {
			c( menu );
			String menuTag = menu.getFullName();
			for ( MaterialLibrary lib : (List<MaterialLibrary>) (List) libraryManager.getLibraries() ) {
				if ( ( (Object) lib instanceof MphMaterialLibrary ) && !lib.isReadOnly() ) {
					// Skip the library that the selected material already belongs to
					if ( ( selectedTreeMaterials != null ) && selectedTreeMaterials.stream().anyMatch( node -> lib.getName().equals( node.getLibrary().getName() ) ) ) {
						continue;
					}
					addAction( new AddToLibraryAction( "add_material_to_library_" + lib.getName(), lib.getName(), lib.getDescription(), this.globalOnly ), menuTag );
				}
			}
		}
	
	}

	private class AddToLibraryAction extends CsAction {
		private String libraryName;
		
		public AddToLibraryAction( String actionId, String libraryName, String libraryDescription, boolean global ) {
			// The context-menu form uses a translated "Add to X" pattern with the encoded
			// description; the global form shows only the description, so "Metals" becomes
			// "#Metals".
			super( actionId, !global ? ( "Add_to_X#" + FlLocale.encode( libraryDescription ) ) : "#" + libraryDescription, new CsIcon( "material_library.png" ) );
			this.libraryName = libraryName;
		}
		
		protected void performAction() {
			// The library is looked up by name when the action runs, and the first selected
			// material (the most specific choice from updateOrientationCombo) is added and the
			// library saved. A non-MPH library leaves nothing changed.
			if ( selectedMaterials == null || selectedMaterials.isEmpty() ) {
				return;
			}
			MaterialLibrary lib = MaterialLibraryManager.getInstance().getLibrary( libraryName );
			if ( (Object) lib instanceof MphMaterialLibrary ) {
				( (MphMaterialLibrary) (Object) lib ).addMaterial( selectedMaterials.get( 0 ) );
				( (MphMaterialLibrary) (Object) lib ).saveLibrary();
			}
		}

		public boolean getCapitalizeParameters() {
			return false;
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.c;
		}

	}

	private class AddToNewLibraryAction extends CsAction {
		public static final String ACTION_ID = "add_material_to_new_library";
		
		public AddToNewLibraryAction( boolean global ) {
			super( ACTION_ID, !global ? "Add_to_new_library" : "#" + FlLocale.getString( "New_library", true ), new CsIcon( "material_library.png" ) );
		}
		
		protected void performAction() {
			// createLibrary comes from the base view; a null result ends the action, and only an
			// MPH library receives the material and is saved.
			if ( selectedMaterials == null || selectedMaterials.isEmpty() ) {
				return;
			}
			MaterialLibrary lib = createLibrary();

			if ( lib == null ) {
				return;
			}
			
			if ( (Object) lib instanceof MphMaterialLibrary ) {
				( (MphMaterialLibrary) (Object) lib ).addMaterial( selectedMaterials.get( 0 ) );
				( (MphMaterialLibrary) (Object) lib ).saveLibrary();
			}
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.c;
		}
		
	}

	protected final void clearFilter() {
		// A null filter means "show everything" to insertLibraryNode, while createTreeNode decides
		// by searchText instead.
		this.filteredNames = null;
	}

	protected final void setFilter( Map<String, String> query ) {
		// The existing set is reused and emptied, so the filter holds only the latest query's
		// matches across all libraries.
		if ( this.filteredNames == null ) {
			this.filteredNames = new HashSet<>();
		} else {
			this.filteredNames.clear();
		}

		for ( MaterialNode node: (List<MaterialNode>) (List) this.libraryManager.findMaterials( query ) ) {
			this.filteredNames.add( node.getFullName() );
		}
	}

	protected final void addToFilter( Map<String, String> query ) {
		// Only extends an existing filter; with no active filter there is nothing to extend.
		if ( this.filteredNames != null ) {
			for ( MaterialNode node: (List<MaterialNode>) (List) this.libraryManager.findMaterials( query ) ) {
				this.filteredNames.add( node.getFullName() );
			}
		}
	}

	protected final void removeFromFilter( MaterialLibrary library, Map<String, String> query ) {
		if ( this.filteredNames != null ) {
			// This query goes straight to one library's findMaterials, so its conditions are first
			// normalized with MaterialLibraryManager.fixQueryConditions, which the manager-level
			// findMaterials calls elsewhere here are not given.
			MaterialLibraryManager.fixQueryConditions( query );
			for ( MaterialNode node: (List<MaterialNode>) (List) library.findMaterials( query ) ) {
				this.filteredNames.remove( node.getFullName() );
			}
		}
	}

	private class SearchAction extends MphBaseAction {
		public SearchAction() {
			super( "search_materials_action", "#Search action", null );
		}
		
		@Override
		protected void doAction() {
			// The same text is matched against the "name", "uns" and "din" fields, while
			// insertLibraryNode and removeLibraryNode later update the filter by "name" only.
			if ( searchText != null ) {
				Map<String, String> query = new HashMap<>();
				query.put( "name", searchText );
				query.put( "uns", searchText );
				query.put( "din", searchText );
				setFilter( query );
			} else {
				clearFilter();
			}
		}
		
		public void attachDesktop( DesktopWindow desktopWindow ) {
			setDesktop( desktopWindow );
		}
		
		@Override
		protected void finishAction() {
			rebuildTree();
			if ( ( searchText != null ) && ( searchText.length() > 0 ) ) {
				expandTree();
			} else if ( "JAVADESKTOP".equals( SystemUtil.getClientType() ) ) {
				tree.s().p();
			}
		}
		
		@Override
		protected ProgressType getProgressType() {
			return ProgressType.PROGRESSTHREAD;
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.c;
		}
		
	}

	private class RemoveFromAddedAction extends CsAction {
		public static final String ACTION_ID = "remove_material_from_added_to_model";
	
		public RemoveFromAddedAction() {
			super( ACTION_ID, ActionType.a, "Remove_selected", new CsIcon( "delete_selected.png" ), "Remove_selected" );
		}
	
		protected void performAction() {
			// Context-menu version of the Remove button on the added list; it shares
			// removeSelectedAddedMaterials.
			removeSelectedAddedMaterials();
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.b;
		}
	
	}

	private class RemoveAction extends CsAction {
		public static final String ACTION_ID = "remove_material_or_library";
	
		public RemoveAction() {
			super( ACTION_ID, ActionType.a, "Remove_selected", new CsIcon( "delete_selected.png" ), "Remove_selected" );
		}
	
		protected void performAction() {
			// A selected material takes priority over its library; whether this action shows at
			// all is set in updateOrientationCombo.
			if ( ( selectedTreeMaterials != null ) && !selectedTreeMaterials.isEmpty() ) {
				deleteMaterial( selectedTreeMaterials.get( 0 ) );
			} else if ( selectedLibrary != null ) {
				deleteLibrary( selectedLibrary );
			}
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.c;
		}
	
	}

	private class ReloadLibraryAction extends CsAction {
		public static final String ACTION_ID = "reload_library";
	
		public ReloadLibraryAction() {
			super( ACTION_ID, ActionType.a, "Reload_selected", new CsIcon( "refresh_library.png" ), "Reload_selected" );
		}

		protected void performAction() {
			if ( selectedLibrary != null ) {
				reloadLibrary( selectedLibrary );
			}
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.c;
		}

	}

	private class RenameAction extends CsAction {
		public static final String ACTION_ID = "rename_material_or_library";

		public RenameAction() {
			super( ACTION_ID, ActionType.a, "Rename_selected", new CsIcon( "rename.png" ), "Rename_selected" );
		}
	
		protected void performAction() {
			// Both branches reuse the "material_browser_rename_dlg" view if one is registered,
			// otherwise they create a RenameDialog and call getContentPanel so its "name" field
			// exists before it is prefilled. The apply operations read selectedTreeMaterials or
			// selectedLibrary when they run, after the async dialog closes, not when it opens.
			if ( ( selectedTreeMaterials != null ) && !selectedTreeMaterials.isEmpty() && !selectedTreeMaterials.get( 0 ).isReadOnly() ) {
				ViewManager vm = ( MaterialBrowserViewFullscreen.this.getDesktop().getViewManager() );
				DialogViewInfo view = (DialogViewInfo) vm.getView( "material_browser_rename_dlg" );
				if ( view == null ) {
					view = new RenameDialog();
					view.getContentPanel();
				}
				final DialogViewInfo dialog = view;
				dialog.getTextField( "name" ).b( selectedTreeMaterials.get( 0 ).getDescription() );
				dialog.addApplyOperation( new ApplyOperation() {
					@Override
					public void apply() throws FlException {
						selectedTreeMaterials.get( 0 ).setDescription( dialog.getTextField( "name" ).v() );
						selectedTreeMaterials.get( 0 ).getLibrary().saveLibrary();
					}
				} );
				vm.showDialogAsync( view );
			} else if ( ( selectedLibrary != null ) && !selectedLibrary.isReadOnly() ) {
				ViewManager vm = ( MaterialBrowserViewFullscreen.this.getDesktop().getViewManager() );
				DialogViewInfo view = (DialogViewInfo) vm.getView( "material_browser_rename_dlg" );
				if ( view == null ) {
					view = new RenameDialog();
					view.getContentPanel();
				}
				final DialogViewInfo lv = view;
				lv.getTextField( "name" ).b( selectedLibrary.getDescription() );
				lv.addApplyOperation( new ApplyOperation() {
					@Override
					public void apply() throws FlException {
						// If saving the renamed library fails, the old description is put back
						// before the error is rethrown, so the library object matches what is on
						// disk.
						String oldDesc = selectedLibrary.getDescription();
						selectedLibrary.setDescription( lv.getTextField( "name" ).v() );
						try {
							selectedLibrary.saveLibrary();
						} catch ( FlException fle ) {
							selectedLibrary.setDescription( oldDesc );
							throw new FlException( fle );
						}
					}
				} );
				vm.showDialogAsync( view );
			}
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.c;
		}
	
	}
	
	private void addNodeToAddedTree( String index, String geomSpec ) {
		// Nothing is recorded without a selected material. The label uses the most specific
		// selection's description, and an empty geomSpec is shown as "Global_materials" instead of
		// a component label.
		if ( ( this.selectedMaterials != null ) && !this.selectedMaterials.isEmpty() ) {
			Model model = ( (MphDesktopWindow) this.getDesktop() ).getModel();
			String location = geomSpec.isEmpty() ? FlLocale.getString( "Global_materials" ) : model.modelNode( geomSpec ).label();
			this.addedTree.I().a( (TreeChildItem) new AddedMaterialNode( index, this.selectedMaterials.get( 0 ).getDescription(), location ) );
		}
	}
	
	private void removeAddedMaterials() {
		// Removal starts only when addedTree exists and its root's aN_() holds. Each listed tag is
		// removed only if the model still has it, so materials already deleted elsewhere are
		// skipped. The nodes themselves stay in addedTree.
		if ( ( this.addedTree == null ) || !this.addedTree.I().aN_() ) {
			return;
		}

		MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
		CsTreeNode[] addedNodes = this.addedTree.I().f();

		for ( CsTreeNode node: addedNodes ) {
			MaterialList materialList = desktop.getModel().material();
			if ( materialList.hasTag( node.y() ) ) {
				materialList.remove( node.y() );
			}
		}
		// The saved selection is restored only when something was listed, and the undo history is
		// reset afterwards.
		if ( ( addedNodes.length > 0 ) && ( this.savedSelection != null ) ) {
			desktop.getModelContext().setContext( savedSelection );
		}
		desktop.getCommandStack().resetUndoHistory();
	}
	
	protected void removeSelectedAddedMaterials() {
		// Works like removeAddedMaterials but only on the selected entries. It also removes their
		// nodes from the list and leaves the undo history alone.
		MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
		String[] addedSelection = this.addedTree.E();

		for ( String selection: addedSelection ) {
			CsTreeNode node = this.addedTree.e( selection );
			MaterialList materialList = desktop.getModel().material();
			if ( materialList.hasTag( node.y() ) ) {
				materialList.remove( node.y() );
			}
			this.addedTree.I().b( node );
		}

		if ( ( addedSelection.length > 0 ) && ( savedSelection != null ) ) {
			desktop.getModelContext().setContext( savedSelection );
		}
	}

	private class CancelAction extends CsAction {
		public static final String ACTION_ID = "cancel";
		
		public CancelAction() {
			super( ACTION_ID, ActionType.a, "Cancel", new CsIcon( "close.png" ), "" );
		}
		
		/**
		 * Takes out every material added in this session before leaving the browser.
		 */
		protected void performAction() {
			removeAddedMaterials();
			MaterialBrowserViewFullscreen.this.close();
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.c;
		}
		
	}

	private class CloseAction extends CsAction {
		public static final String ACTION_ID = "close";
		
		public CloseAction() {
			super( ACTION_ID, ActionType.a, "Done", new CsIcon( "finish.png" ), "" );
		}
		
		protected void performAction() {
			// Calls addedTree.R(), as preShow does, and closes; unlike Cancel it does not call
			// removeAddedMaterials itself.
			if ( addedTree != null ) {
				addedTree.R();
			}
			MaterialBrowserViewFullscreen.this.close();
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.c;
		}
		
	}

	public class SaveAsMphAction extends CsAction {

		public static final String ACTION_ID = "save_as_mph_material_library";
		private static final boolean ENABLED_IN_DEV = true;
		private boolean addFunctionUnits = false;
		int convertedCount = 0;

		/**
		 * Finds the first function feature of a material model for which ActionUtils.a holds
		 * between the feature's function names and the given name. rewriteFunctionUnits uses it to
		 * find the function a token calls.
		 */
		private final BiFunction<String, MaterialModel, Optional<? extends FunctionFeature>> functionFinder = (s, m ) -> m.func().stream()
			.filter( f -> ActionUtils.a( f.getOperation().getFunctionNames( f ), s )
		).findFirst();

		/**
		 * Maps each variable definition of the material model being converted to its unit
		 * expression; it is cleared per model and after each export.
		 */
		Map<String, String> unitByVariable = new HashMap<>();
		IUnitConverter unitConverter;

		public SaveAsMphAction() {
			super( ACTION_ID, "#Save as MPH material library (only development)", new CsIcon( "save_as.png" ) );
			setEnabled( false );
		}

		@SneakyThrows
		protected void performAction() {
			if ( selectedLibrary == null || ( (Object) selectedLibrary instanceof MphMaterialLibrary ) ) {
				return;
			}
			
			String[] materialTags = getMaterialTreeSelection();
			if ( materialTags == null || materialTags.length == 0 ) {
				return;
			}
			
			String filename = selectedLibrary.getName() + ".mph";
			String fullFilename = MaterialBrowserViewFullscreen.this.getDesktop().selectFile( "#Save library as MPH file", filename, 1, new FlFileTypes.Type[] { FlFileTypes.Type.s } );

			if ( FlStringUtil.isNullOrEmpty( fullFilename ) ) {
				return;
			}

			QuestionView.Answer yn = MaterialBrowserViewFullscreen.this.getDesktop().getViewManager().showQuestionDialog( QuestionView.Type.c, "#Save library as MPH file", "#Do you want to search for and add function units?" );

			if ( yn == QuestionView.Answer.d ) {
				return;
			}
			addFunctionUnits = yn == QuestionView.Answer.a;

			// The export goes through a temporary local model with history disabled, so nothing is
			// added to the open model.
			LocalModel localModel = ModelInternalUtil.createLocalModel();
			Model model = localModel.getModel();
			model.hist().disable();

			if ( (Object) selectedLibrary instanceof XML3XMaterialLibrary ) {
				model.material().label( ( (XML3XMaterialLibrary) (Object) selectedLibrary ).getRawDescription() );
			}

			// Inside the function-modification lock, the shared conversion state is reset, updates
			// are disabled, materials are added, history is cleared, and the file is saved; the
			// material list is then cleared. The finally block releases the file lock, resets the
			// state and disposes the local model even when the save fails.
			try ( IParamDatabase.IFunctionModificationLock ignored = model.paramDatabase().getFunctionModificationLock() ) {

				unitByVariable.clear();
				unitConverter = model.getConverter();
				convertedCount = 0;
				model.disableUpdates( true );
				addMaterialNodes( model.material(), selectedLibrary, new Stack<>() );
				model.hist().clear();
				FileUtil.saveToFileName( (MphDesktopWindow) MaterialBrowserViewFullscreen.this.getDesktop(), model, true, false, fullFilename );
				model.material().clear();
				
			} finally {
				FileLockManager.releaseLock( fullFilename );
				unitByVariable.clear();
				unitConverter = null;
				localModel.dispose();
			}
			
		}

		private void addMaterialNodes( MaterialList materialList, MaterialGroupNode library, Stack<String[]> parentGroups ) {
			// Walks the library tree recursively and skips nodes that are already MPH nodes.
			// Groups push a {name, description} pair before recursing and pop it after, so the
			// stack holds the enclosing groups from outermost to innermost.
			for ( MaterialGroupNode node: library.getChildren() ) {
				if ( (Object) node instanceof MphMaterialNode ) {
					continue;
				}
				if ( node instanceof MaterialNode ) {

					String origTag;
					// The tag starts as the node name with '/' replaced by '\'. If it is already
					// taken, it is made unique from its name without a number suffix. Any change
					// is logged, so a name "Al/Cu" is stored as "Al\Cu".
					String tag = origTag = node.getName();
					if ( origTag.indexOf( (int) '/' ) >= 0 ) {
						tag = origTag.replace( "/", "\\" );
					}
					if ( materialList.hasTag( tag ) ) {
						tag = materialList.uniquetag( FlStringUtil.stripNumberSuffix( tag ) );
					}

					if ( !tag.equals( origTag ) ) {
						FlLogger.a( String.format( "The material name, '%s', could not be used as tag, so it was changed to '%s'", origTag, tag ) );
					}

					Material mat = MaterialUtil.addMaterialToModel( materialList, (MaterialNode) node, tag, "" );

					// A tag that is not a valid variable name gets the identifier "mat" plus the
					// list size after adding; it becomes "mat3" when this is the third material.
					if ( !FlStringUtil.isVariableName( tag ) ) {
						mat.identifier( "mat" + materialList.size() );
						FlLogger.a( String.format( "The material's tag, '%s', could not be used as identifier, so it was changed to '%s'", tag, mat.identifier() ) );
					}

					// The groups setting receives the stack's current contents as an array of
					// {name, description} pairs.
					mat.set( "groups", parentGroups.toArray( new String[ parentGroups.size() ][] ) );
					if ( addFunctionUnits ) {
						convertMaterialUnits( unitConverter, mat );
					}
					convertedCount += 1;
					// A progress line is logged after every 100 converted materials.
					if ( convertedCount % 100 == 0 ) {
						FlLogger.a( String.format( "Converted %d materials", convertedCount ) );
					}
				} else {
					parentGroups.push( new String[] { node.getName(), node.getDescription() } );
					addMaterialNodes( materialList, node, parentGroups );
					parentGroups.pop();
				}
			}
		}

		private void convertMaterialUnits( IUnitConverter unitConverter, Material mat ) {

			// For each material model, units are first registered for its inputs and parameters.
			// Then each parameter matrix entry that is neither a number nor already carries a unit
			// expression is scanned, and every name in ParseUtil.m(...)[1] is tried as a function
			// call to rewrite. A matrix is written back only if an entry changed.
			for( Iterator<?> it = mat.propertyGroup().iterator(); it.hasNext(); ) {
				MaterialModel m = (MaterialModel) it.next();
				unitByVariable.clear();

				for ( String in: m.input() ) {
					registerVariableUnit( unitConverter, PhysicalQuantityManager.getID( in ), in, m );
				}
				for ( String p: m.param() ) {
					registerVariableUnit( unitConverter, null, p, m );
				}

				for( String param: m.param() ) {
					boolean changed = false;
					String[][] arrays = m.getStringMatrix( param );
					for( int i = 0; i < arrays.length; i++ ) {
						for( int j = 0; j < arrays[i].length; j++ ) {
							if( FlStringUtil.isNumber( arrays[i][j] ) || FlStringUtil.extractUnitExpr( arrays[i][j] ) != null ) {
								continue;
							}
							for( String token: ParseUtil.m( arrays[i][j] )[1] ) {
								String newExpr = rewriteFunctionUnits( token, arrays[i][j], m );
								if( newExpr != null ) {
									arrays[i][j] = newExpr;
									changed = true;
								}
							}
						}
					}
					if( changed ) {
						m.set( param, arrays );
					}
				}

			}
		}

		private void registerVariableUnit( IUnitConverter unitConverter, IPhysicalQuantity pq, String var, MaterialModel mm ) {
			// The unit comes from the first matching source: the physical quantity for model
			// inputs, the parameter spec for outputs, or the unit of the parameter's own string
			// value. A missing or failing unit registers nothing. Each of the definition's
			// variables.b() components then records the unit with putIfAbsent and has its
			// dimension, taken from "1[unit]", hashed into the converter.
			VariableDefinition variables;
			String expr;

			if ( pq != null ){
				variables = new VariableDefinition( new ArrayShape( ActionUtils.b( pq.size() ) ), null, pq.varName(), pq.size() );
				expr = unitConverter.toString( pq.fieldName() );
			} else if ( mm.isOutput( var ) ) {
				ParamSpec outputSpec = mm.getSpec( var );
				variables = new VariableDefinition( new ArrayShape( ActionUtils.b( outputSpec.getDims(1) ) ), null, var, outputSpec.getDims(1) );
				expr = outputSpec.getUnit( mm );
			} else {
				variables = new VariableDefinition( var );
				try {
					expr = unitConverter.getUnitExpr( mm.getString( var ), -1 );
				} catch( FlException e ) {
					expr = null;
				}
			}

			if ( FlStringUtil.isNullOrEmpty( expr ) ) {
				return;
			}
			int[] dims = unitConverter.getDimension( "1[" + expr + "]", -1 );
			for( int i = 0; i < variables.b(); i++ ) {
				String varDef = variables.a( new int[] { i } ).e();
				unitByVariable.putIfAbsent( varDef, expr );
				unitConverter.hashVariable( null, varDef, dims );
			}

		}

		// Sets the argument and function units of a called function from unit annotations in the expression
		private String rewriteFunctionUnits( String fnName, String tokenStr, MaterialModel m ) {
			// Only functions whose operation reports function units and that have both "argunit"
			// and "fununit" properties are rewritten; others return null, which leaves the
			// expression as it was.
			Optional<? extends FunctionFeature> feature = functionFinder.apply( fnName, m );
			if ( !feature.isPresent() ) {
				return null;
			}
			if ( feature.get().getOperation().getFunctionUnits( (PropFeature) feature.get() ).length == 0 || !feature.get().hasProperty( "argunit" ) || !feature.get().hasProperty( "fununit" ) ) {
				return null;
			}

			String historyPostfix = new StringBuilder( fnName ).append( "(" ).toString();
			StringBuilder funcArgsStub = new StringBuilder( historyPostfix );
			int historyPostfixStart = tokenStr.indexOf( historyPostfix );
			int argBlockStart = historyPostfixStart + historyPostfix.length();
			// A second "fn(" after the argument start makes the token ambiguous, so it is left
			// alone. A missing call or missing ")" is caught below, because a -1 start gives an
			// argBlockStart shorter than the prefix.
			if ( tokenStr.indexOf(historyPostfix, argBlockStart) > 0 ) {
				return null;
			}
			// The arguments end at the first ")" after the call. For "k(T[K])[W/(m*K)]" the
			// argument block is "T[K]", and the text after ")" up to the last "]" becomes the
			// output unit annotation.
			int historyPostfixEnd = tokenStr.indexOf( ")", argBlockStart );
			if ( argBlockStart < historyPostfix.length() || historyPostfixEnd < 0 ) {
				return null;
			}
			// Only a ']' after the closing parenthesis is taken as an output unit annotation.
			// Without one, the replaced text runs from the call to its closing parenthesis.
			int endBlock = tokenStr.indexOf( ']', historyPostfixEnd );

			// For that example, fununit is set from extractUnitExpr("1[W/(m*K)]"), and the whole
			// token is the text replaced later.
			boolean modified = endBlock > 0;
			String replacedExpr;
			if ( modified ) {
				String outUnitStr = tokenStr.substring( historyPostfixEnd + 1, endBlock + 1 );
				String fnUnit = FlStringUtil.extractUnitExpr( "1" + outUnitStr );
				if ( fnUnit == null ) {
					return null;
				}
				feature.get().set( "fununit", fnUnit );
				replacedExpr = tokenStr.substring( historyPostfixStart, endBlock + 1 );
			} else {
				replacedExpr = tokenStr.substring( historyPostfixStart, historyPostfixEnd + 1 );
			}


			// Each argument adds its unit, or nothing, plus a comma to argUnits, and its possibly
			// rewritten text to the stub. For "k(T[K])" with "K" recorded for T, argunit becomes
			// "K" and the result is "k(T)". For "f(a,b[K])" with only b known, argunit becomes
			// ",K".
			String[] args = FlStringUtil.split( tokenStr.substring( argBlockStart, historyPostfixEnd ), ',', true );
			StringBuilder argUnits = new StringBuilder();
			for( int i = 0; i < args.length; i++ ) {
				String replaced = rewriteArgumentUnit( funcArgsStub, args[i], argUnits );
				if ( replaced != null ) {
					modified = true;
					args[i] = replaced;
				}
				argUnits.append( ',' );
				funcArgsStub.append( args[i] ).append( ',' );
			}

			if ( !modified ) {
				return null;
			}
			// The trailing comma is dropped from argunit, and the stub's last comma becomes the
			// closing parenthesis before the original call text is replaced.
			feature.get().set( "argunit", argUnits.substring( 0, argUnits.length() - 1 ) );
			funcArgsStub.setCharAt( funcArgsStub.length() - 1, ')' );
			return tokenStr.replace( replacedExpr, funcArgsStub );

		}

		private String rewriteArgumentUnit( StringBuilder sb, String input, StringBuilder argUnits ) {
			// Handles an argument of the form name[unit]. A name with a recorded unit keeps that
			// unit and loses its bracket. For the literal "1", as in "1[1/K]*T", the unit comes
			// from getUnitExpr("1[1/(1/K)]") and the argument becomes "T" after skipping the ']'
			// and one '*'. Any other case returns null and leaves the argument and its unit slot
			// empty.
			int start = input.indexOf( '[' );
			if ( start < 0 ) {
				return null;
			}
			int end = input.indexOf( ']', start );
			if ( end < 0 ) {
				return null;
			}
			String variableName = input.substring( 0, start );
			String originalUnit = unitByVariable.get( variableName );

			if ( !FlStringUtil.isNullOrEmpty( originalUnit )) {
				argUnits.append( originalUnit );
				return variableName;
			}

			if ( "1".equals( variableName ) ) {
				String unitStr = unitConverter.getUnitExpr( "1[1/(" + input.substring( start + 1, end ) + ")]", 0 );
				if ( FlStringUtil.isNullOrEmpty( unitStr )) {
					return null;
				}
				argUnits.append( unitStr );
				if( end + 1 < input.length() && input.charAt( end + 1 ) == '*' ) {
					end++;
				}
				return input.substring( end + 1 );
			}

			return null;
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.c;
		}
	
	}

}
