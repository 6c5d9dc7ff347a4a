/*
 * Builds and drives a library browser: a search field, a tree of library roots and files, and a
 * detail panel with the selected file's title, image, description and properties. Tree content
 * comes from LibraryFileDataNode hierarchies built from the preference-configured root plus
 * user-added library paths. loadLibraryNodes and showSearchResults both fill the tree through
 * addChildNodes, and deeper levels expand lazily through ChildNodeProvider. Static maps shared by
 * every instance cache the root data node per library tag, the root last seen per desktop window,
 * and per-library searchable flags and file counts, where -1 means unknown. Selection flows
 * through selectLibrary, which builds a LibraryNodeState and uses it to set menus, actions and the
 * detail panel, while subclasses supply the tag, path listing, menus, actions, preview and
 * download.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.guimph.progress.RunnableProgressHandler;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.model.util.ILibraryDataNode;
import com.zentaria.model.util.LibraryFileDataNode;
import com.zentaria.model.util.LibraryFileUtil;
import com.zentaria.model.util.LibraryNodeType;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelLoadUtil;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.br;
import com.zentaria.nativeutil.properties.ds;
import com.zentaria.propwidgets.PropLabel;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.u;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FlVersion;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.exceptions.CsCancelException;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.interfaces.TreeChildItem;
import com.zentaria.util.library.LibraryResourceUtil;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsCheckBoxTreeNode;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsFocusEvent;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsTreeExpandCollapseEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsFocusListener;
import com.zentaria.widgets.events.ICsTreeExpandListener;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Base class for library browsers.
 */
public abstract class AbstractLibraryBrowser implements com.zentaria.util.interfaces.e {

	/**
	 * Size in bytes above which getNodeDescription adds a large-file line: 25*1024*1024 =
	 * 26,214,400.
	 */
	private final static long largeFileThreshold = 25*1024*1024;
	/**
	 * Parallel to modelPropLabels: initProperties and createPropsPanel index both arrays with the
	 * same i, so an override of getPropNames must return an array of the same length as
	 * getPropLabels.
	 */
	protected static final String[] modelPropNames = new String[] {
		"modelname", "modelproducts", "modelphysics", "modelcreatedin",
		"modelsoltime", "modelsize", "modelauthor", "modellastmodifieddate","modelcreateddate"
	};
	protected static final String[] modelPropLabels = new String[] {
		"Name", "Used_products", "Physics_interfaces", "Created_in[ZENTARIA_version]",
		"Computation_time", "Size", "Author", "Last_modified", "Created"
	};
	final static boolean debugMode = false;

	/**
	 * Passed to LicenseChecker as the cap on how many products the "modelproducts" property lists.
	 */
	private static final int maxProductsShown = 50;

	/**
	 * Orders child tags in ChildNodeProvider.buildChildren; it is stateless apart from its
	 * collator, so a single static instance serves all browsers.
	 */
	private static final ResourceLastComparator resourceComparator = new ResourceLastComparator();
	/**
	 * Tag of the placeholder node shown when a search finds nothing; selecting it gives a
	 * LibraryNodeState with a null path, so selectLibrary reloads the libraries.
	 */
	public final static String EMPTY_SEARCH_TAG = "emptysearch";

	/**
	 * Desktop window tag mapped to (library tag mapped to root path); updateRootPreference
	 * compares against it to detect a changed root.
	 */
	private static Map<String, Map<String,String>> libraryRootsByTag = new HashMap<String,Map<String,String>>();
	/**
	 * Root data node cached per library tag by loadLibraryNodes; any cache clear removes the entry
	 * so the next load rebuilds it.
	 */
	private static Map<String, LibraryFileDataNode> rootDataNodes = new HashMap<String, LibraryFileDataNode>();
	/**
	 * Library key mapped to whether the library is searchable; isSearchable stores true for a key
	 * the first time it is asked, and markUnsearchable sets false after a failed index update.
	 */
	private static HashMap<String,Boolean> libraryLoaded = new HashMap<String,Boolean>();
	/**
	 * Library key mapped to its file count; -1 means unknown and makes performSearch run
	 * synchronizeLibraries before searching.
	 */
	private static HashMap<String,Integer> matchCounts = new HashMap<String,Integer>();

	protected CsTree libraryTree;
	/**
	 * Set while addChildNodes clears the tree so the selection events fired by clearing do not
	 * reach selectLibrary.
	 */
	boolean selectionSuppressed = false;
	public boolean readOnly = false;

	protected ModelNodeMenuManager nodeMenuManager;
	protected CsLabel imageLabel;
	private boolean emptyImageShown = true;
	protected CsGridPanel searchPanel;
	protected CsGridPanel sidePanel;
	protected CsGridPanel modelPanel;
	protected CsGridPanel titlePanel;
	protected CsGridPanel descriptionPanel;
	protected PropPanel modelPropsPanel;
	protected PropSet modelProps = null;
	protected InputTree modelInfo;

	private boolean insertingNodes = false;

	boolean switchConfirmed = false;
	boolean noFilesWarned = false;
	private boolean searchActive = false;

	protected boolean searchFieldFocused = false;
	protected String iconPath;
	protected AbstractView view;
	
	/**
	 * Tree node with a check box that mirrors the data node's activateable and active state; apart
	 * from that it loads children and decorates icons the same way as LibraryTreeNode.
	 */
	protected class CheckBoxLibraryNode extends CsCheckBoxTreeNode<ILibraryDataNode> {
		private ChildNodeProvider childProvider = new ChildNodeProvider();
		
		public CheckBoxLibraryNode(ILibraryDataNode dataNode, String libraryRoot) {
			// The label gets a "#" prefix, as all built node labels do; directories get a library
			// folder icon, files the data node's own icon, and the last argument is false while a
			// search is active.
			super(dataNode.getTag(), "#"+AbstractLibraryBrowser.this.getNodeLabel(dataNode.getDescription(), libraryRoot, dataNode.isDirectory()), //$NON-NLS-1$
					dataNode.isDirectory()? AbstractLibraryBrowser.this.getLibraryIcon(dataNode.getTag()) : new CsIcon(dataNode.getIcon()), dataNode.isActivateable(), !AbstractLibraryBrowser.this.searchActive);

			b(dataNode);
			b(dataNode.isActive());
		}
		/**
		 * Called by the tree to build children; p() supplies the data node attached in the
		 * constructor.
		 */
		protected CsTreeNode<?>[] a() {
			return childProvider.buildChildren(p());
		}
		/**
		 * Tells the tree whether this node still has children to load; e is the current child list
		 * inherited from the base node.
		 */
		@Override
		public boolean bO_()
		{
			return childProvider.shouldLoadChildren(p(), e);
		}	
		/**
		 * Adds decoration l to the base icon whenever I() is false.
		 */
		@Override
		public CsIcon bD_()
		{
			CsIcon icon = super.bD_();

			if (!I()) {
				icon.addDecoration(CsIcon.Decoration.l);
			}
			return icon;
		}
	}
	
	/**
	 * Returns the first selected tree path, or null when nothing is selected.
	 */
	public String getCurrentPath()
	{
		if (libraryTree.E().length>0)
			return libraryTree.E()[0];
		return null;
	}
	
	/**
	 * True only when the current selection is a library file by FileManagerUtil.a with
	 * FileTypes.a; false for folders and for no selection.
	 */
	public boolean isSelectedLibraryFile() {
		String selected = getCurrentPath();
		if (selected!=null && FileManagerUtil.a(selected, FileTypes.a))
			return true;
		return false;		
	}

	/**
	 * A single shared instance, so enabling or disabling it in selectLibrary affects the same
	 * object that getAction hands out.
	 */
	private CsAction removeUserLibraryAction = new LibraryAction(LibraryAction.Type.REMOVEUSERLIBRARY, this); 
	/**
	 * Plain tree node used by createTreeNode unless a subclass overrides it; children are loaded
	 * on demand through ChildNodeProvider.
	 */
	private class LibraryTreeNode extends CsTreeNode<ILibraryDataNode> {
		private ChildNodeProvider childProvider = new ChildNodeProvider();

		LibraryTreeNode(ILibraryDataNode dataNode, String libraryRoot)
		{
			super(dataNode.getTag(), "#"+getNodeLabel(dataNode.getDescription(), libraryRoot, dataNode.isDirectory()), //$NON-NLS-1$
					dataNode.isDirectory()? getLibraryIcon(dataNode.getTag()) : new CsIcon(dataNode.getIcon()), !searchActive);

			b(dataNode);
		}

		protected CsTreeNode<?>[] a() {
			return childProvider.buildChildren(p());
		}

		@Override
		public boolean bO_()
		{
			return childProvider.shouldLoadChildren(p(), e);
		}	

		@Override
		public CsIcon bD_()
		{
			CsIcon icon = super.bD_();

			if (!I()) {
				icon.addDecoration(CsIcon.Decoration.l);
			}
			return icon;
		}
	}

	/**
	 * Shared lazy-loading logic for both node types: it turns a data node's child tags into sorted
	 * tree nodes and decides whether an expand arrow is needed.
	 */
	protected class ChildNodeProvider {

		public CsTreeNode<?>[] buildChildren(ILibraryDataNode dataNode) {

			// Leaf data nodes yield an empty array rather than null.
			if (!dataNode.supportsChildren())
				return new CsTreeNode[0];

			// Outside a search the data node is filled from the library index before reading its
			// children; search results are inserted ready-made by showSearchResults, so this step
			// is skipped then.
			if (!searchActive && (dataNode instanceof LibraryFileDataNode))
				libraryHandler().populateNodes((LibraryFileDataNode)dataNode, new String[0]);
			String libraryRoot = getLibraryRoot();
			String[] tags = dataNode.getChildTags();
			// Sorted in place with resourceComparator, so tags ending with LibraryResourceUtil.c()
			// come before the collator order of the rest.
			Arrays.sort(tags, resourceComparator);
			// A LinkedHashSet keeps the sorted order and drops a node equal to one already added.
			Collection<CsTreeNode> nodes =
				new LinkedHashSet<CsTreeNode>(tags.length);
			for (String tag:tags) {
				CsTreeNode node = buildTreeNode(dataNode.getChild(tag), libraryRoot);
				if (node != null)
					nodes.add(node);
			}
			return nodes.toArray(new CsTreeNode[nodes.size()]);
		}

		/**
		 * Returns true unconditionally while addChildNodes inserts a top-level node that overlaps
		 * the library root, so that node is marked expandable; otherwise a node with children
		 * already loaded needs no load, and an empty one asks its data node.
		 */
		public boolean shouldLoadChildren(ILibraryDataNode dataNode, List<?> children)
		{
			if (insertingNodes) {
				return true;
			}
			if (children!=null && children.size()!=0)
				return false;
			else
				return dataNode.hasChildren(getLibraryTag());
		}
	}

	/**
	 * Outside embedded mode, registers two preference listeners: a change to the library
	 * preference refreshes with sync and reports capped searches, a change to the user library
	 * list refreshes with sync only. removePreferenceListeners undoes both; getLibraryTag and
	 * getUserLibraryPrefKey are called here, during construction.
	 */
	protected AbstractLibraryBrowser() {
		if (!isEmbedded()) {
			libPrefListener = new PreferenceListener() {
				public void preferenceChanged(String key, String value) {
					refreshLibraries(true,true);
				}
			};
			Preferences.getInstance().getPreferenceChangeManager().a(
					Preferences.getInstance().getLibPreference(getLibraryTag()), 
					libPrefListener);
			rootPrefListener = new PreferenceListener() {
				public void preferenceChanged(String key, String value){
					refreshLibraries(true, false);
				}
			};
			Preferences.getInstance().getPreferenceChangeManager().a(getUserLibraryPrefKey(), rootPrefListener);
		}
	}

	/**
	 * Must be called before createPanel or createContentPanel, since createTree, getDesktopWindow
	 * and getActionManager all read view.
	 */
	protected void setView(AbstractView v) {
		view = v;
	}

	/**
	 * Adds one toolbar action per LibraryAction.Type, then the subclass extras, then the help
	 * action; the action manager is wired only when a desktop window exists.
	 */
	public void addToolBarActions(CsToolBarManager manager) {
		for (LibraryAction.Type type:LibraryAction.Type.values()) {
			manager.addAction(new LibraryActionInfo(type.getTag(), this), "settingstoolbar"); //$NON-NLS-1$
		}
		addToolBarExtras(manager);
		manager.addAction("dynamic_help", "persistantviewtoolbar"); //$NON-NLS-1$ //$NON-NLS-2$

		if (getDesktopWindow()!=null)
			getView().setActionManager(getDesktopWindow().getActionManager());
	}

	/**
	 * Prunes invalid user library paths and creates the menu manager on first use before handing
	 * the property set to the view.
	 */
	public void updateView(){
		initMenus();
		view.setProperties(new com.zentaria.propwidgets.e(modelProps));
	}
	
	protected void initMenus() {
		cleanupLibraryPaths();
		if (nodeMenuManager == null) {
			nodeMenuManager = createNodeMenuManager();
		}
	}
	
	/**
	 * Resets search state and both dialog flags so the next capped or empty-root listing asks
	 * again, then reloads nodes only if the root changed or the tree root's aN_() is false, and
	 * finally reselects the current selection.
	 */
	public void reloadLibrary() {
		searchActive = false;
		switchConfirmed = false;
		noFilesWarned = false;
		LibraryFileUtil.updateModelResources();
		if (updateRootPreference() || !libraryTree.I().aN_())
			loadLibraries(true);
		selectLibrary(libraryTree.E());
	}

	/**
	 * Returns true when this window's recorded root for the library differs from the preference;
	 * it then clears the cache, records the new root, and sets the entry to null for every other
	 * window so their next check also reports a change.
	 */
	private boolean updateRootPreference() {
		String tag = getDesktopWindow().getTag();
		Map<String, String> map = getTagMap(tag);
		String libTag = getLibraryTag();
		String desiredRoot = getLibraryRoot();

		boolean rootChanged = !desiredRoot.equals(map.get(libTag));
		if (rootChanged) {
			clearCache();
			map.put(libTag, desiredRoot);
			for (Map.Entry<String, Map<String,String>> entry:libraryRootsByTag.entrySet()) {
				if (!FlStringUtil.equals(tag, entry.getKey())) {
					entry.getValue().put(libTag, null);
				}
			}
		}
		return rootChanged;
	}

	private PreferenceListener libPrefListener;
	private PreferenceListener rootPrefListener;
	
	/**
	 * Safe to call more than once: each listener is unregistered only if still held and then set
	 * to null.
	 */
	public void removePreferenceListeners() {
		if (libPrefListener!=null) {
			Preferences.getInstance().getPreferenceChangeManager().b(
					Preferences.getInstance().getLibPreference(getLibraryTag()),
					libPrefListener);
			libPrefListener = null;
		}
		if (rootPrefListener!=null) {
			Preferences.getInstance().getPreferenceChangeManager().b(getUserLibraryPrefKey(), rootPrefListener);
			rootPrefListener = null;
		}
	}

	protected void refreshCurrent() {
		reload(false);
	}

	public void reload(boolean forceRefresh) {
		refreshLibraries(forceRefresh, false);
	}

	/**
	 * Records the current root for this window, then loads the tree; sync is forced only when
	 * requested and no search is active. Returns false when collectLibraryPaths gave null after a
	 * dialog, leaving search state and selection untouched.
	 */
	public boolean refreshLibraries(boolean forceSync, boolean reportCapped) {
		
		getTagMap(getDesktopWindow().getTag()).put(getLibraryTag(), getLibraryRoot());
		if (!loadLibraryNodes(forceSync && !searchActive, reportCapped))
			return false;
		searchActive = false;
		// An empty array makes selectLibrary build a blank LibraryNodeState, clear the tree
		// selection and disable the model panel.
		selectLibrary(new String[0]); // clears the current selection state
		return true;
	}

	/**
	 * Populates the data node of the first selected path; for a library file only, the node then
	 * gets its file icon and loses the "No_solutions_stored" text from its description.
	 */
	public void addSelectedFiles() {
		String[] selected = libraryTree.E();

		if (selected.length > 0) {
			boolean addable = FileManagerUtil.a(selected[0], FileTypes.a);
			// A library file is looked up by the path FileManagerUtil.l derives from it, and the
			// selection is passed along; any other path is looked up as is, with null.
			String relPath = addable? FileManagerUtil.l(selected[0], FileTypes.a) : selected[0];
			libraryHandler().populateNodes(LibraryFileDataNode.getDataNodeSafe(getLibraryTag(), relPath),
					addable? selected : null);

			// Mark solution as downloaded
			if (addable) {
				String path = selected[0];
				String iconStr = LibraryFileDataNode.getDataNodeSafe(getLibraryTag(), path).getIcon();
				libraryTree.e(selected[0]).a(new CsIcon(iconStr));
				String desc = libraryTree.e(selected[0]).D();
				libraryTree.e(selected[0]).b(desc.replace(FlLocale.getString("No_solutions_stored"), "")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		selectLibrary(selected);
	}

	/**
	 * Static entry point for a library added from outside a browser: its key becomes searchable
	 * with count -1, and the cached root node of the target library is dropped.
	 */
	public static void registerLibrary(String target, String path) {
		String tag = LibraryIndex.libraryKey(target, path);
		clearCaches(target, tag);
		putMatchCount(tag, -1);
	}

	/**
	 * Marks the root's file count unknown and drops the cached root node, so the next load and
	 * search resynchronize.
	 */
	public void clearCache() {
		setCurrentCount(-1);
		rootDataNodes.remove(getLibraryTag());
	}

	public abstract boolean handleLibraryPaths(String... customTag);

	/**
	 * Returns the inner map for a window tag, creating and storing an empty one on first use.
	 */
	private static Map<String,String> getTagMap(String tag) {
		Map<String,String> rootsByTag = libraryRootsByTag.get(tag);
		if (rootsByTag==null) {
			rootsByTag = new HashMap<String, String>();
			libraryRootsByTag.put(tag, rootsByTag);
		}
		return rootsByTag;
	}

	/**
	 * Builds modelProps once; later calls return at once, so subclass overrides of the name and
	 * label arrays only take effect before the first call.
	 */
	protected void initProperties() {
		if (modelProps != null)
			return;
		String[] propNames = getPropNames();
		String[] propLabels = getPropLabels();

		modelProps = new PropSet("modelprops", "Model_properties", propNames.length); //$NON-NLS-1$ //$NON-NLS-2$
		for (int i = 0; i < propNames.length; i++) {
			modelProps.registerProp(new ds(propNames[i],
					propLabels[i], "")); //$NON-NLS-1$
		}

		// The hidden "modelcompdata" property exists only when a "modelsoltime" property does; its
		// side effect writes each new value into the "modelsoltime_cnt" widget with a "#" prefix.
		if (modelProps.getProperty("modelsoltime") != null) { //$NON-NLS-1$
			ds computationInfo = new ds(
					"modelcompdata", "#Computation_data", ""); //$NON-NLS-1$
			modelProps.registerProp(computationInfo);
			computationInfo.addSideEffect(new br() {
				@Override
				public void activate(Property prop) {
					view.getWidget("modelsoltime_cnt").p("#"+prop.getString()); //$NON-NLS-1$ //$NON-NLS-2$
				}
			});
		}
	}

	/**
	 * Builds all widgets and lays them out starting at row 0; both public factories rebuild every
	 * panel on each call.
	 */
	public final CsGridPanel createPanel() {
		createPanels();
		CsGridPanel panel = new CsGridPanel();
		return layoutPanel(panel, 0, false);
	}

	public final CsContentPanel createContentPanel() {
		createPanels();
		CsContentPanel contentPanel = new CsContentPanel();
		return (CsContentPanel)layoutPanel(contentPanel, 0, false);
	}

	protected void createPanels() {
		searchPanel = createSearchPanel();
		libraryTree = createTree();

		modelPanel = createModelPanel();
		sidePanel = createTreePanel();
		titlePanel = createTitlePanel();
		imageLabel = createImageLabel();
		descriptionPanel = createDescriptionPanel();
		modelPropsPanel = createPropsPanel();
	}

	/**
	 * Rows are assigned as widgets are added, so with the search panel hidden the tree takes row i
	 * and the model panel row i+1; layoutChildren fills modelPanel before it is placed.
	 */
	protected CsGridPanel layoutPanel(CsGridPanel panel, int i, boolean envelope) {
		int row = i;
		panel.q();
		panel.i(1);
		if (showSearchPanel())
			panel.b(searchPanel, row++, 0, 1, 2);
		panel.u();
		panel.i(3);
		panel.a(libraryTree, row++, 0);
		panel.u();
		panel.i(1);
		layoutChildren();
		panel.b(modelPanel, row++, 0, 1, 2);
		return panel;
	}

	/**
	 * Stacks the side panel, spacer, title, optional image, spacer, description, divider and
	 * property panel in consecutive rows of modelPanel.
	 */
	protected void layoutChildren() {
		int row = 0;
		modelPanel.a(sidePanel, row++, 0);
		modelPanel.h(1);
		modelPanel.a(new CsFiller(1, 8), row++, 0);
		modelPanel.a(titlePanel, row++, 0);
		if (showImage()) {
			// A 210-high filler in column 2 beside the image row.
			modelPanel.a(new CsFiller(1, 210), row, 2);
			modelPanel.b(imageLabel, row++, 0, 1, 2);
		}
		modelPanel.a(new CsFiller(1, 8), row++, 0);
		modelPanel.b(descriptionPanel, row++, 0, 1, 2);
		modelPanel.a(new CsDivider(), row++, 0);
		modelPanel.i(3);
		modelPanel.b(modelPropsPanel, row++, 0, 1, 2);
	}

	protected CsGridPanel createModelPanel() {
		CsGridPanel panel = new CsGridPanel("modelpanel", null); //$NON-NLS-1$
		panel.q();
		return panel;
	}

	protected CsGridPanel createTitlePanel() {
		CsGridPanel panel = new CsGridPanel("titlepanel", null); //$NON-NLS-1$

		panel.h(450, 79);
		CsLabel titleLabel = new CsLabel("modeltitle", ""); //$NON-NLS-1$ //$NON-NLS-2$
		titleLabel.a(CsLabel.FontSize.a);
		titleLabel.q("ModelLibraryHeading2Style"); //$NON-NLS-1$

		panel.i(3);
		panel.h(3);
		panel.a(titleLabel, 0, 0);
		return panel;
	}

	/**
	 * The placeholder image; updateIcon shows it again whenever the selection has no icon path.
	 */
	protected CsLabel createImageLabel() {
		return new CsLabel("modelimagelabel", new CsIcon("modlib_empty.png")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected CsGridPanel createDescriptionPanel() {
		CsGridPanel panel = new CsGridPanel("descriptionpanel", null); //$NON-NLS-1$
		final CsTextArea.Size size = CsTextArea.Size.c;
		final CsTextArea textArea = new CsTextArea("modeldescr", size, size); //$NON-NLS-1$
		textArea.d(false);
		textArea.f(true);
		textArea.q("ModelDescriptionStyle"); //$NON-NLS-1$

		panel.i(1);
		panel.b(textArea, 0, 0, 1, 2);
		return panel;
	}

	protected String [] getPropNames(){
		return modelPropNames;
	}

	protected String [] getPropLabels(){
		return modelPropLabels;
	}

	/**
	 * Rows line up with the property order: row i holds label i, a 10-wide filler and the
	 * PropLabel bound to property name i.
	 */
	protected PropPanel createPropsPanel() {

		initProperties();
		PropPanel propsPanel = new PropPanel("modelpropspanel"); //$NON-NLS-1$
		String [] propNames = getPropNames();
		String [] propLabels = getPropLabels();

		for (int i = 0; i < propNames.length; i++) {
			CsLabel label = new CsLabel(propLabels[i]);

			label.a(1);
			propsPanel.d(7);
			propsPanel.a(label, i, 0);
			propsPanel.an_();
			propsPanel.a(new CsFiller(10, 1), i, 1);

			PropLabel propLabel = new PropLabel(propNames[i], true, false);
			propsPanel.a(propLabel, i, 2);
			propsPanel.a(new CsFiller(1, 10), i, 0);
		}

		return propsPanel;
	}

	/**
	 * The root node has empty text; selection changes go to onTreeSelection and expansions to
	 * onNodeExpanded with the expanded node's path, and bindTreeEvents adds the open handler.
	 */
	public CsTree createTree() {

		CsTree tree = newTree();
		CsTreeNode rootNode = tree.av_();
		rootNode.d(""); // invisible root text //$NON-NLS-1$
		tree.Y();

		if (getDesktopWindow()!=null) {
			tree.a(getDesktopWindow().getActionManager());
		}
		tree.a(new ICsTreeListener() {
			@Override
			public void treeSelectionChanged(CsTreeEvent event) {
				onTreeSelection(event);
			}
		});

		tree.a(new ICsTreeExpandListener() {
			public void treeCollapsed(CsTreeExpandCollapseEvent e) {
			}
			public void treeExpanded(CsTreeExpandCollapseEvent e) {
				CsTreeNode selectedNode = e.a();
				String path = selectedNode.y();
				onNodeExpanded(path);
			}
		});
		bindTreeEvents(tree);
		
		return tree;
	}

	protected void bindTreeEvents(CsTree tree) {
		// Any widget event the tree reports through this consumer opens the current selection.
		tree.a((Consumer<CsWidgetEvent>) event -> openSelectedModel());
	}

	protected CsTree newTree() {
		return new CsTree("modeltree", CsTree.Size.h, CsTree.Size.h); //$NON-NLS-1$
	}

	/**
	 * Enter in the text field and the "search" button both run performSearch; the focus listener
	 * only tracks searchFieldFocused.
	 */
	public CsGridPanel createSearchPanel() {
		CsGridPanel panel = new CsGridPanel("searchpanel", null); //$NON-NLS-1$
		CsTextField edit = new CsTextField("searchedit", CsTextField.Width.e);
		edit.p("" + '#' + FlLocale.getString("library_search_tooltip", false)); //$NON-NLS-1$
		edit.c(CsKeyAdapter.createEnterKeyListener(
				event -> performSearch()));

		edit.addFocusListener(new ICsFocusListener() {

			public boolean synchronizeWithClient() {
				return true;
			}

			public void focusLost(CsFocusEvent e) {
				searchFieldFocused = false;
			}

			public void focusGained(CsFocusEvent e) {
				searchFieldFocused = true;
			}
		});

		CsPushButton searchBtn = new CsPushButton("search", "Search"); //$NON-NLS-1$
		searchBtn.a((ICsTriggerListener) event -> onTriggerSearch(event));

		panel.i(1);
		panel.d(4);
		panel.a(edit, 0, 0);
		panel.af();
		panel.a(searchBtn, 0, 1);
		return panel;
	}

	/**
	 * Needs view set; getView().getDesktop() may still be null, which addToolBarActions and
	 * createTree check for.
	 */
	protected DesktopWindow getDesktopWindow()
	{		
		return view.getDesktop();
	}

	protected CsActionManager getActionManager()
	{		
		return view.getActionManager();
	}   

	protected AbstractView getView(){
		return view;
	}
	/**
	 * Looks up the LibraryIndex for this browser's library tag.
	 */
	protected LibraryIndex libraryHandler()
	{
		return LibraryIndex.forLibrary(getLibraryTag());
	}

	/**
	 * Read from preferences on every call, so after the preference changes, values cached by root,
	 * such as the per-window map and match-count keys, differ from what this returns.
	 */
	protected final String getLibraryRoot()
	{
		return Preferences.getInstance().getLibraryRoot(getLibraryTag());
	}

	protected void setLibraryRoot(String root)
	{
		Preferences.getInstance().setLibraryRoot(getLibraryTag(), root);
	}

	protected abstract int getSearchDepth();

	/**
	 * Returns the shared remove action for its tag, a new LibraryAction for any other tag that
	 * matches a LibraryAction.Type, and null for unknown tags.
	 */
	public CsAction getAction(String tag) {
		
		for (LibraryAction.Type type:LibraryAction.Type.values()) {
			if (removeUserLibraryAction.getTag().equals(tag)) 
				return removeUserLibraryAction;
			if (type.getTag().equals(tag)) 
				return new LibraryAction(type, this);
		}
		return null;		
	}

	protected void addToolBarExtras(CsToolBarManager manager) {
	}

	protected abstract ModelNodeMenuManager createNodeMenuManager();

	protected abstract CsGridPanel createTreePanel();

	protected abstract void bindActions(CsActionManager actionManager, LibraryNodeState state, boolean hasPdfDoc);

	public abstract String getLibraryTag();

	/**
	 * Only the "parts" and "addins" tags change the text, e.g. "Application_Libraries" becomes
	 * "Part_Libraries" for parts; the capitalized and lower-case forms are replaced separately.
	 */
	public String localizeName(String in) {
		String tag = getLibraryTag();
		if ("parts".equals(tag)) { //$NON-NLS-1$
			return in.replace("application", "part").replace("Application", "Part"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		} else if ("addins".equals(tag)) { //$NON-NLS-1$
			return in.replace("application", "add-in").replace("Application", "Add-in"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		return in;
	}
	
	public abstract String getDisplayName();

	protected abstract String getUserLibraryPrefKey();

	protected String getShowRootsPanelPrefKey() {
		return Preferences.getInstance().getShowLibraryRootsPanelPreference(getLibraryTag());
	}

	protected String getCheckUpdatePrefKey() {
		return Preferences.getInstance().getCheckLibraryUpdateStatusPreference();
	}

	protected String getAskDownloadPrefKey() {
		return Preferences.getInstance().getAskIfDownloadSolvedPreference();
	}

	protected abstract String[] getFileExtensions();

	/**
	 * Only the button tagged "search" starts a search; triggers from other buttons are ignored.
	 */
	private void onTriggerSearch(CsTriggerEvent ev) {
		CsPushButton btn = (CsPushButton)ev.h();
		String tag = btn.getTag();
		if (tag.equals("search")) { //$NON-NLS-1$
			performSearch();
			return;
		}
	}

	protected void onLibraryLoaded() {
	}

	/**
	 * Ignored while addChildNodes clears the tree; onLibraryLoaded runs only when something is
	 * selected.
	 */
	protected void onTreeSelection(CsTreeEvent ev) {
		if (selectionSuppressed)
			return;

		String[] paths = ev.b(); 
		selectLibrary(paths);
		if (paths!=null && paths.length>0) {
			onLibraryLoaded();
		}
	}

	/**
	 * A node that is neither the "_root" entry nor a path with library data triggers a forced
	 * reload of the whole tree.
	 */
	protected void onNodeExpanded(String path) {
		LibraryNodeState state = new LibraryNodeState(path, this);
		if (state.isRootLibrary() || state.getPath()!=null)
			return;
		reload(true);
	}

	protected boolean isEmbedded() {
		return false;
	}

	/**
	 * iconPath is reset first so updateIcon shows the placeholder unless a library file is
	 * selected. Actions are bound for every call, including the empty-selection case with a blank
	 * state.
	 */
	protected void selectLibrary(String... paths) {

		iconPath = null;
		LibraryNodeState state = new LibraryNodeState(this);
		
		if (paths.length>0) {
			state = new LibraryNodeState(paths[0], this);
			// A path without library data, such as the empty-search placeholder, reloads the
			// libraries instead of updating the panels.
			if (state.getPath()==null) {
				reload(true);
				return;
			}
			updateMenuState(state,nodeMenuManager);
			iconPath = state.getIconPath();
			if (state.isLibraryFile()){
				updateModelInfo(state);
			}
		}
		else {
			// Deselects only when something is selected, so no selection event is fired
			// needlessly.
			if (libraryTree.E().length>0){
				libraryTree.b(new String[0]);
			}
		}
		bindActions(getActionManager(), state, state.hasPdfDoc());

		// The remove action is enabled for user library entries unless the check c.a on the user
		// library preference key holds, in which case it is left as it is.
		if (!com.zentaria.util.preferences.c.a(getUserLibraryPrefKey()))
			getAction(LibraryAction.Type.REMOVEUSERLIBRARY.getTag()).setEnabled(state.isUserLibrary());
		setModelPanelEnabled(state.isLibraryFile());

		if (state.isLibraryFile()){
			updateSelectionInfo(state);
			refreshPropWidgets();
		}
	}

	/**
	 * Sets which node menu actions are shown: run needs a runnable non-preview node, open a
	 * non-preview node, and both download actions a library file under the root whose node type
	 * supports that download and for which handleLibraryPaths() holds.
	 */
	protected void updateMenuState(LibraryNodeState state, ModelNodeMenuManager nmm) {
		// Only evaluated when the compact download conditions before it hold
		boolean resource = false;
		nmm.setShowRunAction(state.isRunnable() && !state.isPreview());
		nmm.setShowOpenAction(!state.preview);
		nmm.setShowOpenPdfAction(state.hasPdfDoc());
		boolean canDownload = 
			state.isLibraryFile() && state.isBaseLibrary()
			&& state.getDataNode().getType().supportsDownloadCompact()
			&& ((!(resource = LibraryIndex.isLibraryResource(state.getPath()))) 
					|| (state.preview));
		canDownload = canDownload && handleLibraryPaths();
		nmm.setShowDownloadCompactAction(canDownload);
		canDownload = 
			(state.isLibraryFile() && state.isBaseLibrary() && !resource && handleLibraryPaths())
			&& state.dataNode.getType().supportsDownloadSolved();
		nmm.setShowDownloadSolvedAction(canDownload);
		
		// Help is shown only for library files under the root that have documentation by
		// hasPdfDoc.
		boolean hasPdf = state.hasPdfDoc();
		nmm.setShowHelpAction(state.isLibraryFile() && state.isBaseLibrary() && hasPdf);
	}

	/***
	 * Updates the title, image and description for the selected node.
	 */
	protected void updateSelectionInfo(LibraryNodeState state)
	{
		// parts[0] is the title with its "#" prefix or empty, parts[1] the body, as built by
		// LibraryNodeState.getDescriptionParts.
		String[] parts = state.getDescriptionParts();
		getView().getLabel("modeltitle").b(parts[0]);
		if (showImage())
			updateIcon();
		getView().getTextArea("modeldescr").c(parts[1]);
	}

	/**
	 * emptyImageShown avoids setting the placeholder again when it is already displayed; a path
	 * whose URL is malformed leaves the previous image in place.
	 */
	private void updateIcon()
	{
		if (iconPath == null) {
			if (!emptyImageShown) {
				imageLabel.a(new CsIcon("modlib_empty.png")); //$NON-NLS-1$
				emptyImageShown =true;
			}
		}
		else {
			emptyImageShown = false;
			try {

				// FileManagerUtil.a turns the icon path into URL text before it is parsed.
				String tmpUrl = FileManagerUtil.a(iconPath);
				URL iconURL = new URL(tmpUrl);
				imageLabel.a(new CsIcon(iconURL));
			} catch (MalformedURLException e) {
				// Fail quietly...
			}
		}
	}

	protected void setModelPanelEnabled(boolean enabled) {
		modelPanel.s(enabled);
	}

	/**
	 * Fills name, size and computation properties of the selected file, then the history, license
	 * and physics properties. For base-library files that are not runnable, the readme from
	 * LibraryResourceUtil.h supplies time, steps, machine and memory.
	 */
	public void updateModelInfo(LibraryNodeState state) {

		String filePath = state.getPath();
		boolean baseLibrary = state.isBaseLibrary();
		String tag = getLibraryTag();

		// File name
		String displayName = FlStringUtil.subStringBeforeLast(FileManagerUtil.k(filePath, FileTypes.a),".");  //$NON-NLS-1$
		// The name is the file name from FileManagerUtil.k with its last extension removed, e.g.
		// "mixer.ext" gives "mixer".
		modelProps.set("modelname", displayName); //$NON-NLS-1$

		long fileSize = LibraryFileDataNode.getDataNode(tag, filePath).getFileSize();
		
		// Computation time and steps
		String compTime = ""; //$NON-NLS-1$
		final String solvedOnStr = "Solved_on[computer]"; //$NON-NLS-1$
		String[] solvedOn = new String[] {FlLocale.getString(solvedOnStr), ""}; //$NON-NLS-1$
		final String usageStr = "Memory_usage"; //$NON-NLS-1$
		String[] usage = new String[] {FlLocale.getString(usageStr), ""}; //$NON-NLS-1$
		StringBuilder compData = new StringBuilder();
		// Stays -1 unless a computation time with a parenthesis was parsed; later machine and
		// memory entries are put on a new line only in that case.
		int mem = -1;
		modelProps.set("modelsize", LibraryResourceUtil.a(fileSize)); //$NON-NLS-1$
		if (baseLibrary && !LibraryFileDataNode.getDataNode(tag, filePath).isRunnable()){
			String readme = LibraryResourceUtil.h(filePath);
			// String.split takes a regular expression, so each separator match is any single
			// character followed by a line break.
			String[] data = readme.split(".\n"); //$NON-NLS-1$
			for (int i=0;i<data.length;i++){
				// Example: "Computation_time: 2 min (5 steps)" gives compTime "2 min" and appends
				// the localized "Solution_steps" followed by ": 5 steps"; without a parenthesis
				// the whole text after ": " is the time.
				if (data[i].startsWith("Computation_time")) { //$NON-NLS-1$
					String[] tmp = data[i].split(": "); //$NON-NLS-1$
					String stringTime = tmp.length>1 ? tmp[1] : ""; //$NON-NLS-1$
					mem = stringTime.indexOf('(');
					if (mem==-1)
						compTime = stringTime;
					else {
						compTime = stringTime.substring(0, mem).trim();
						compData.append(FlLocale.getString("Solution_steps")+": "
							+stringTime.substring(mem+1).replace(")", ""));
					}
					
				}
				else if(data[i].startsWith(solvedOnStr)){
					// These entries must contain ": ", since index 1 of the split is read
					// directly.
					solvedOn[1] = data[i].split(": ")[1].trim(); //$NON-NLS-1$
					if (mem>-1)
						compData.append("\n"); //$NON-NLS-1$
					compData.append(solvedOn[0]).append(": ").append(solvedOn[1]); //$NON-NLS-1$
				}
				else if(data[i].startsWith(usageStr)){
					usage[1] = data[i].split(": ")[1].trim(); //$NON-NLS-1$
					if (mem>-1)
						compData.append("\n"); //$NON-NLS-1$
					compData.append(usage[0]).append(": ").append(usage[1]); //$NON-NLS-1$
				}
			}
		}
		// When the readme gave no time, the node's expected and last computation times are
		// formatted instead.
		if (modelProps.getProperty("modelsoltime")!=null) { //$NON-NLS-1$
			if (compTime.equals("")){
				
				LibraryFileDataNode gn = LibraryFileDataNode.getDataNode(tag, filePath);
				compTime = LibraryResourceUtil.a(
					gn.getExpectedComputationTime(), gn.getLastComputationTime());
			}
			modelProps.set("modelsoltime", compTime); //$NON-NLS-1$
			modelProps.set("modelcompdata", compData.toString()); //$NON-NLS-1$
		}
		updateModelProperties(filePath);
	}

	/**
	 * Reads the file's metadata tree and writes each value only to properties that are registered,
	 * so names such as "modelversion" and "mainpartsdim", absent from the default list, are
	 * skipped unless a subclass adds them.
	 */
	protected void updateModelProperties(String filePath) { 

		String products = ""; //$NON-NLS-1$
		String creator = ""; //$NON-NLS-1$
		String created = ""; //$NON-NLS-1$
		String modelVersion = null;
		String author = ""; //$NON-NLS-1$
		String createdDate = ""; //$NON-NLS-1$
		String modifiedDate = ""; //$NON-NLS-1$
		String physics = ""; //$NON-NLS-1$
		String sDim = null;
		// A null result leaves every value empty, except modelVersion which stays null.
		modelInfo = FileManagerUtil.g(filePath);

		if (modelInfo!=null){

			InputTree[] historyInfo = modelInfo.a("historyInfo"); //$NON-NLS-1$
			if (historyInfo.length>0){
				modelVersion = historyInfo[0].b("modelVersion");
				created = historyInfo[0].b("createdIn"); //$NON-NLS-1$
				creator = FlVersion.removeVersionModifier(created);						
				author = historyInfo[0].b("author");
				// The history entry must hold numeric millisecond timestamps; Long.parseLong
				// throws on any other text.
				createdDate = LibraryResourceUtil.b (Long.parseLong(historyInfo[0].b("createdDate")));
				modifiedDate = LibraryResourceUtil.b (Long.parseLong(historyInfo[0].b("lastModifiedDate")));
			}

			InputTree[] list = modelInfo.a("licenseInfo"); //$NON-NLS-1$
			if (list.length>0)
				products = LicenseChecker.a(list[0].b("products"), FileManagerUtil.e(filePath), maxProductsShown, true); //$NON-NLS-1$

			list = modelInfo.a("physicsInfo"); //$NON-NLS-1$
			if (list.length>0)
				physics = LibraryResourceUtil.c(list[0].b("physics")); //$NON-NLS-1$

			sDim = modelInfo.b("mainPartSDim");
		}

		// A missing dimension shows as empty, and the literal "None" is replaced by the localized
		// "Has_no_part".
		if (sDim == null)
			sDim = "";
		else if (sDim.equals("None"))
			sDim = FlLocale.getString("Has_no_part");

		String[] propNames = new String[]{"modelproducts","modelphysics", "modelversion","modelcreatedin","modelauthor","modelcreateddate","modellastmodifieddate","mainpartsdim"}; //$NON-NLS-1$
		String[] propVals = new String[]{products,physics, modelVersion,creator,author,createdDate, modifiedDate,sDim}; //$NON-NLS-1$

		String name;
		for (int i=0;i<propNames.length;i++){
			name = propNames[i];
			if (modelProps.getProperty(name)!=null) {
				modelProps.set(name, propVals[i]);
			}
		}
	}

	/**
	 * Widgets of type u are refreshed in a second pass, after the panel and every other widget.
	 */
	protected void refreshPropWidgets(){

		modelPropsPanel.bm_();
		Collection<com.zentaria.propwidgets.n> col = modelPropsPanel.Q();
		for (com.zentaria.propwidgets.n w:col) {
			if (!(w instanceof u)){
				w.bm_();
			}
		}
		for (com.zentaria.propwidgets.n w:col) {
			if (w instanceof u) {
				w.bm_();
			}
		}
	}

	/**
	 * Only library files are opened. The user can cancel through the save prompt; previews open as
	 * previews, files needing a download are downloaded, and others open directly with the window
	 * marked clean.
	 */
	protected void openSelectedModel() {
		if (libraryTree.E().length <=0) 
			return;
		String[] sel = libraryTree.E();
		String filePath = sel[0];
		
		if (FileManagerUtil.a(filePath, FileTypes.a)) {
			DesktopWindow dw = getDesktopWindow();
			if (!((MphDesktopWindow)dw).getPrimaryDesktop().askAboutSavingIfDirty())
				return;
			if (LibraryFileDataNode.getDataNodeSafe(getLibraryTag(), filePath).isPreview()){
				openPreview(filePath);
				return;
			}
			else if (needsDownload(filePath))
				downloadModel(filePath);
			else {
				try{
					dw.openModelLibraryModel(FileManagerUtil.j(filePath, FileTypes.a));
					dw.setDirty(false);
				}
				catch(FlException e){
					handleOpenError(filePath, e);
				}
			}
		}
	}

	/**
	 * Only the preview error message is handled: the entry is refreshed with force and no model,
	 * then shown as a preview; any other exception is rethrown to the caller.
	 */
	public void handleOpenError(String filePath, FlException e){

		boolean downloadPrompt = "This_is_a_ZENTARIA_Application_Libraries_preview_file._The_application_is_available_for_download_from_the_Application_Libraries_window".equals(e.getMessage()); //$NON-NLS-1$
		if (downloadPrompt) {
			updateLibraryEntry(filePath, (Model)null,true);
			openPreview(filePath);
		}
		else 
			throw e;
	}

	public abstract void openPreview(String filePath);
	public abstract void downloadModel(String filePath);
	
	/**
	 * True only when every condition holds: not a CAD desktop, a compact and non-runnable node,
	 * not a library resource, the ask-download preference on, and handleLibraryPaths accepting
	 * that preference key.
	 */
	public boolean needsDownload(String filePath) {
		LibraryFileDataNode node =  LibraryFileDataNode.getDataNodeSafe(getLibraryTag(), filePath);
		if (SystemUtil.isCadDesktop() 
				|| (!node.isCompact() || node.isRunnable()) 
				|| (LibraryIndex.isLibraryResource(filePath))
				|| !Preferences.getInstance().getBooleanPreference(getAskDownloadPrefKey())
				|| !handleLibraryPaths(getAskDownloadPrefKey()))
			return false;
		else
			return true;
	}

	/**
	 * Lists the library folders under the root, adding user libraries when includeUser is set.
	 * Returns null only when reportCapped is set and a dialog leads to stopping; loadLibraryNodes
	 * then returns false.
	 */
	private List<String> collectLibraryPaths(boolean reportCapped, boolean includeUser) {

		String[] lines = new String[0];
		int round = 0;
		String libraryPath = getLibraryRoot();
			
		try {
			lines = listLibraryPaths(libraryPath, false);
		} catch (FlException fle) {
			// Without reportCapped any listing error propagates; with it, only the "<MAX
			// EXCEEDED>" message outside tests leads to the dialog.
			if (reportCapped) {
				if (!"<MAX EXCEEDED>".equals(fle.getMessage())  //$NON-NLS-1$
						|| SystemUtil.isRunningTest())
					throw fle;
				else {
					// A previous confirmation is consumed: the flag is reset and null is returned
					// without asking again.
					if (switchConfirmed) {
						switchConfirmed = false;
						return null;
					}
					if (getDesktopWindow().getViewManager().showQuestionDialog(QuestionView.Type.b, localizeName("Set_ZENTARIA_Application_Libraries_root_directory"),
							"Found_more_than_X_subdirectories_without_library_files._Do_you_want_to_proceed_with_the_switch#3") 
							== QuestionView.Answer.b) {
						switchConfirmed = true;
						return null;
					}
					// round 1 marks a recursive listing, which skips the no-files check below.
					round = 1;
					lines =  listLibraryPaths(libraryPath, true);
				}
			}
		}
		// When no sub-library folders are listed but the root holds library children itself, the
		// root becomes the only path.
		if (lines.length==0 && (ModelInternalUtil.hasModelLibraryChildren(libraryPath, getLibraryTag()))) {
			lines = new String[]{libraryPath};
		}

		if (reportCapped && round==0 && !SystemUtil.isRunningTest() && lines.length == 0) {
			if (switchConfirmed) {
				return null;
			}
			// The no-files question is asked once until reloadLibrary clears noFilesWarned; on
			// Answer.b switchConfirmed is set and null returned.
			if (!noFilesWarned) { 
				if (getDesktopWindow().getViewManager().showQuestionDialog(QuestionView.Type.b, localizeName("Set_ZENTARIA_Application_Libraries_root_directory"),
						"Found_no_library_files_searching_X_levels_under_the_specified_root_directory._Do_you_want_to_proceed_with_the_switch#" //$NON-NLS-1$
						+ getSearchDepth())
					== QuestionView.Answer.b) {
					switchConfirmed = true;
					return null;
				} else {
					noFilesWarned = true;
				}
			}
		}

		List<String> pathList = new ArrayList<String>(Arrays.asList(lines));
		if (includeUser)
			pathList.addAll(getUserLibraryList());
		return pathList;
	}

	protected abstract String[] listLibraryPaths(String libraryPath, boolean recurse) throws FlException;

	/**
	 * Normalizes the query (lower case, "**" to "*"); a leading "!" sets exclusive search and is
	 * dropped when more text follows, e.g. "!pipe" becomes "pipe".
	 */
	private void performSearch() {
		String searchKey = getView().getTextField("searchedit").v().toLowerCase(Locale.ENGLISH).replace("**", "*");  //$NON-NLS-1$ //$NON-NLS-2$
		boolean exclusiveSearch = false;
		if (searchKey.startsWith("!")) { //$NON-NLS-1$
			exclusiveSearch = true;
			if (searchKey.length()>1)
				searchKey = searchKey.substring(1);
		}
		
		// A query that is empty once "@name:", "*" and quotes are removed, such as "*" or "\"\"",
		// reloads the full tree instead of searching.
		if (searchKey.replace("@name:","").replace("*","").replace("\"","").length()>0) {
			List<String> paths = collectLibraryPaths(false, false);
			List<String> userList = getUserLibraryList(); 
			if (paths.size() + userList.size() > 0) {
				// getMatchCounts puts -1 for any library never counted, so a new library forces a
				// sync here; a cancelled sync (negative result) ends the search.
				if (getMatchCounts().values().stream().anyMatch(v -> v < 0)
						&& synchronizeLibraries(true) < 0) {
					return;
				}
				// The index is refreshed only for plain keyword queries; "@name:", "@time:",
				// runnable keywords and node-type strings are answered without it, and a failed
				// update marks every library unsearchable.
				if (hasSearchableLibs()
						&& !searchKey.startsWith("@name:") && !searchKey.startsWith("@time:") && !FlStringUtil.contains(LibraryIndex.ALL_RUNNABLE_KEYWORDS, searchKey) //$NON-NLS-1$ //$NON-NLS-2$
						&& !FlStringUtil.contains(LibraryNodeType.NODE_TYPE_SEARCH_STRINGS, searchKey)) {
					if (!libraryHandler().updateIndex((MphDesktopWindow)getDesktopWindow(), getLibraryTag(), getLibraryRoot(), userList, paths, getSearchableSet(), getMatchCounts()))
						markUnsearchable();
				}
				try {
					libraryHandler().applySearch(getLibraryTag(), searchKey, exclusiveSearch);
				} catch (IOException e) {
					FlException ex = new FlException("Search_failed", e); //$NON-NLS-1$
					getDesktopWindow().getViewManager().showErrorDialog(ex);
					return;
				}
			}
			// Base paths and user libraries together form the candidate roots that each result is
			// assigned to.
			paths.addAll(userList);
			showSearchResults(paths);
		}
		else 
			reload(false);
	}
	
	/**
	 * Wraps the preference array in a fixed-size list; callers must not add to or remove from it.
	 */
	private List<String> getUserLibraryList() {
		return Arrays.asList(getUserLibraryPaths());
	}

	protected final String[] getUserLibraryPaths(){
		return Preferences.getInstance().getUserLibraryPaths(getUserLibraryPrefs());
	}

	protected final String[] getUserLibraryPrefs(){
		return Preferences.getInstance().getStringArrayPreference(getUserLibraryPrefKey());
	}

	protected final boolean isShowRootsPanel() {
		return Preferences.getInstance().getBooleanPreference(getShowRootsPanelPrefKey());
	}
	
	protected final boolean isCheckUpdates() {
		return Preferences.getInstance().getBooleanPreference(getCheckUpdatePrefKey());
	}
	
	protected final boolean isAskDownload() {
		return Preferences.getInstance().getBooleanPreference(getAskDownloadPrefKey());
	}

	/**
	 * Rewrites each entry of the array in place through FileManagerUtil.a and then b before
	 * storing, so the caller's array is changed too.
	 */
	protected void saveLibraryPaths(String[] paths) {
		for (int j = 0; j < paths.length; j++) {
			paths[j] = FileManagerUtil.b(FileManagerUtil.a(paths[j]));
		}
		storeLibraryPaths(paths);
	}

	protected void storeLibraryPaths(String[] paths) {
		Preferences.getInstance().setPreference(getUserLibraryPrefKey(), paths);
	}
	
	private int getCurrentCount() {
		return getMatchCount(getRootKey());
	}
	
	/**
	 * An unknown key is stored as -1 on first lookup, so a lookup also registers the library in
	 * matchCounts.
	 */
	public int getMatchCount(String tag) {	
		if (!matchCounts.containsKey(tag)) {
			matchCounts.put(tag, -1);
			return -1;
		}
		return matchCounts.get(tag);
	}
	
	/**
	 * Looks up the root and every user library first so each has an entry, then returns the shared
	 * static map itself, which updateIndex receives and may change.
	 */
	private HashMap<String, Integer> getMatchCounts() {
		getCurrentCount();
		String target = getLibraryTag();
		getUserLibraryList().stream().forEach(s -> getMatchCount(LibraryIndex.libraryKey(target, s)));
		return matchCounts;
	}
	
	private void setCurrentCount(int count) {
		putMatchCount(getRootKey(), count);
	}

	private static void putMatchCount(String key, int count) {		
		matchCounts.put(key, count);
	}	
	
	private void resetMatchCounts(String... tags) {
		for (String tag:tags)
			putMatchCount(tag, -1);
	}	
	
	/**
	 * True if the root or any user library is still searchable; unseen keys count as searchable.
	 */
	private boolean hasSearchableLibs() {
		if (isSearchable(getRootKey()))
			return true;
		for (String path:getUserLibraryPaths()) {
			if (isSearchable(LibraryIndex.libraryKey(getLibraryTag(), path)))
				return true;
		}
		return false;
	}

	/**
	 * Defaults an unseen key to true and stores that default.
	 */
	private boolean isSearchable(String s) {	
		if (!libraryLoaded.containsKey(s))
			libraryLoaded.put(s, true);
		return libraryLoaded.get(s);
	}
	
	/**
	 * Keys of the root and user libraries that are still searchable, passed to updateIndex.
	 */
	private Set<String> getSearchableSet() {
		Set<String> set = new HashSet<String>();
		if (isSearchable(getRootKey()))
			set.add(getRootKey());
		for (String path:getUserLibraryPaths()) {
			String s = LibraryIndex.libraryKey(getLibraryTag(), path);
			if (isSearchable(s))
				set.add(s);
		}
		return set;
	}

	/**
	 * Key for the current root, combining library tag and root path as LibraryIndex.libraryKey
	 * builds it.
	 */
	String getRootKey() {
		return LibraryIndex.libraryKey(getLibraryTag(), getLibraryRoot());
	}
	
	private void markUnsearchable() {
		setUnsearchable(getRootKey());
		getUserLibraryList().stream().forEach(s -> setUnsearchable(LibraryIndex.libraryKey( getLibraryTag(), s)));
	}
	
	private void setUnsearchable(String s) {
		libraryLoaded.put(s, false);
	}

	void reloadRoot() {
		String root = getRootKey();
		clearLibraryCache(root);
	}


	void clearLibraryCache(String... tags) {
		clearCaches(getLibraryTag(), tags);
	}
	
	/**
	 * Each key becomes searchable with an unknown count, and the cached root node of the library
	 * tag is dropped so the tree is rebuilt.
	 */
	private static void clearCaches(String libraryTag, String... keys) {
		for (String tag:keys) {
			libraryLoaded.put(tag, true);
			matchCounts.put(tag, -1);
		}
		rootDataNodes.remove(libraryTag);
	}
	
	/**
	 * Forgets a removed user library's searchable flag and count, not just resetting them, and
	 * drops the cached root node.
	 */
	private void removeLibraryPath(String path) {
		String key = LibraryIndex.libraryKey(getLibraryTag(), path);
		libraryLoaded.remove(key);
		matchCounts.remove(key);
		rootDataNodes.remove(getLibraryTag());
	}

	/**
	 * A path is rejected if it overlaps the root or any user library.
	 */
	private boolean isDuplicate(String path)
	{
		if (pathsOverlap(getLibraryRoot(), path) || overlapsUserLibrary(path))
			return true;
		return false;
	}
	
	boolean overlapsUserLibrary(String path)
	{
		return getUserLibraryList().stream().anyMatch(s -> pathsOverlap(path, s));
	}

	/**
	 * Two paths overlap when they are equal or one is a prefix of the other ending at a separator.
	 * Example: "/lib/a" and "/lib/ab" do not overlap, since the next character 'b' is no
	 * separator; "/lib/a" and "/lib/a/x" do when '/' is among the client separators.
	 */
	private boolean pathsOverlap(String path, String candidate) {
		
		String parent = null, child = null;
		if (path.startsWith(candidate)) {
			parent = path; child = candidate;
		} else if (candidate.startsWith(path)) {
			parent = candidate; child = path;
		} else {
			return false;
		}
		
		if (parent.length() == child.length())
			return true;
		// Safe index: parent is strictly longer than child here, so charAt(child.length()) is
		// inside parent.
		char next = parent.charAt(child.length());
		for (String sep:SystemUtil.getAllClientFileSeparators()) {
			if (next == sep.charAt(0))
				return true;
		}
		return false;
	}

	/**
	 * Appends the path only when it neither matches, contains nor is contained in the root or a
	 * user library; otherwise a message dialog is shown and nothing changes.
	 */
	void addUserLibrary(String path) {
		boolean isDupe = isDuplicate(path);
		if (!isDupe) {
			appendLibrary(path);
		}
		else {
			String desc = localizeName("Duplicate_application_libraries");
			getDesktopWindow().getViewManager().showMessageDialog(desc,
					"It_is_not_possible_to_add_a_library_identical_to,_containing,_or_being_contained_in,_any_already_used_library."); //$NON-NLS-1$
		}
	}

	/**
	 * Copies the stored list with the new path last, resets its cache and count so it is counted
	 * on the next search, saves, and refreshes without forced sync.
	 */
	private void appendLibrary(String path) {
		String[] paths = getUserLibraryPaths();
		String[] newPaths = new String[paths.length+1];
		int index = 0;
		for (String existing:paths) {
			newPaths[index++] = existing;
		}
		newPaths[index++] = path;

		String tag = LibraryIndex.libraryKey(getLibraryTag(), path);
		clearLibraryCache(tag);
		resetMatchCounts(tag);
		
		saveLibraryPaths(newPaths);
		refreshCurrent();
	}

	/**
	 * Proceeds only when the path overlaps at least one user library.
	 */
	void removeUserLibrary(String path) {

		if (overlapsUserLibrary(path)) 
			removeLibrary(path);
	}

	/**
	 * Saves the list without entries equal to the path, then forgets its cache entries, removes
	 * its base library data node and refreshes the tree.
	 */
	private void removeLibrary(String path) {
		String[] paths = getUserLibraryPaths();
		String[] newPaths = new String[paths.length-1];
		int index = 0;
		for (String existing:paths) {
			if (!path.equals(existing)) 
				newPaths[index++] = existing;
		}

		saveLibraryPaths(newPaths);
		removeLibraryPath(path);
		LibraryFileDataNode.removeBaseLibrary(getLibraryTag(), path);
		refreshCurrent();
	}

	/**
	 * Keeps each user path that passes the FileManagerUtil.n check and overlaps neither the root
	 * nor an earlier kept path; the first of two overlapping paths wins. Example: ["/a", "/a/b",
	 * "/c"] with root "/r" keeps "/a" and "/c".
	 */
	private void cleanupLibraryPaths() {

		String[] paths = getUserLibraryPaths();
		String basePath = getLibraryRoot();
		int validPaths = 0;
		// Holds the indices of kept paths in order; validPaths counts them.
		int[] currIdx = new int[paths.length];
		boolean overlap;

		for (int i =0;i<paths.length;i++){

			overlap = false;
			String path = paths[i];

			// Remove nonexistent paths
			if (!FileManagerUtil.n(path,FileTypes.a)){
				overlap = true;
			}

			//Remove overlapping
			else {
				if (pathsOverlap(path, basePath))
					overlap = true;
				else if (validPaths>0) {
					for (int j = 0; j<validPaths; j++) {
						if (pathsOverlap(path, paths[currIdx[j]])) {
							overlap = true;
							break;
						}
					}
				}
			}

			if (overlap) {
				removeLibraryPath(path);
				continue;
			}
			currIdx[validPaths++] = i;
		}

		// Preferences are written only when at least one path was dropped; the survivors' caches
		// and counts are reset first.
		if (validPaths<paths.length) { // something removed
			String[] validPaths2 = new String[validPaths];
			for (int i=0;i<validPaths;i++) {
				validPaths2[i] = paths[currIdx[i]];
			}
			
			String[] tags = 
					Arrays.asList(validPaths2).stream().map(p -> LibraryIndex.libraryKey(getLibraryTag(), p)).toArray(String[]::new);
			clearLibraryCache(tags);
			resetMatchCounts(tags);
				
			saveLibraryPaths(validPaths2);
		}
	}

	/**
	 * Override point for the node type; CheckBoxLibraryNode is the alternative.
	 */
	protected CsTreeNode<ILibraryDataNode> createTreeNode(ILibraryDataNode node, String libraryRoot) {
		return new LibraryTreeNode(node, libraryRoot);
	}

	/**
	 * Folders get an empty menu, files the shared node menu manager and a description line when
	 * there is one; enabled state follows the data node.
	 */
	private CsTreeNode<ILibraryDataNode> buildTreeNode(ILibraryDataNode dataNode,
			String libraryRoot) {

		CsTreeNode<ILibraryDataNode> node = createTreeNode(dataNode, libraryRoot);

		if (dataNode.isDirectory()) {
			node.b(new CsMenuManager());
		}
		else {
			String desc = getNodeDescription(dataNode);
			if(desc.length()>0)
				node.b("#"+desc);
			node.b(nodeMenuManager);
		}

		node.b(dataNode);
		node.k(dataNode.isEnabled());
		return node;
	}

	/**
	 * Builds a line-per-fact description: preview availability (only when handleLibraryPaths()
	 * holds), compact files without solutions, size above 25 MiB, and a language line for locales
	 * other than empty or "en_US". Example: a compact 30 MB "de_DE" file gets three lines.
	 */
	protected String getNodeDescription(ILibraryDataNode dataNode) {
		String desc = "";
		switch (dataNode.getType()) {
						
			case PREVIEW: 
				if (handleLibraryPaths()) 
					desc += (desc.length()>0 ? "\n" : "") + FlLocale.getString("Available_for_download[application]");
				break;
			case COMPACT: 
				desc += (desc.length()>0 ? "\n" : "") + FlLocale.getString("No_solutions_stored");
				break;
		default: 
			break;
		}
		if (dataNode.getFileSize()>largeFileThreshold) // 25 mb
			desc += (desc.length()>0 ? "\n" : "") + 
				FlLocale.getString("Large_file_(X)#"+LibraryResourceUtil.a(dataNode.getFileSize()));
		String l = dataNode.getLocale();
		if (!"".equals(l) && !"en_US".equals(l)) { // Using language
			String language = FlLocale.getLanguageDescription(l);
			if (!"".equals(language))
				desc += (desc.length()>0 ? "\n" : "") + 
					FlLocale.getString("Language:") + " "+ 
					FlLocale.getString(language);
		}
		return desc;
	}

	/**
	 * Clears the tree and adds one top-level node per child path of the data node, sorted by
	 * PathComparator; with matchCounts each label gains a localized "(n match)" or "(n matches)"
	 * text.
	 */
	private void addChildNodes(LibraryFileDataNode dataNode, HashMap<String,Integer> matchCounts)
	{		
		String libraryRoot = getLibraryRoot();
		// The try/finally restores selectionSuppressed even if clearing throws.
		try {
			selectionSuppressed = true;
			libraryTree.R();
		}
		finally {
			selectionSuppressed = false;
		}

		String[] childTags = dataNode.getChildPaths();
		if (childTags!=null && childTags.length>0)
		{
			Arrays.sort(childTags, this.new PathComparator(libraryRoot));

			for (String path:childTags) {
				CsTreeNode<ILibraryDataNode> nextNode = createTreeNode(dataNode.getNode(path), libraryRoot);
				nextNode.b(new CsMenuManager());
				StringBuilder sb = new StringBuilder("#"+path);
				if (matchCounts!=null) {
					sb.append(" (");
					int count = matchCounts.get(path);
					sb.append(FlLocale.getString((count==1? "X_match#":"X_matches#")+count));
					sb.append(")");
				}
				nextNode.b(sb.toString());
				// insertingNodes is true only during the insert of a path overlapping the root, so
				// shouldLoadChildren reports children for that node; finally resets it for later
				// expands.
				try {
					insertingNodes = pathsOverlap(path, libraryRoot);
					libraryTree.I().a((TreeChildItem) nextNode);
				}
				finally {
					insertingNodes = false; 
				}
			}
		}
		onTreeCreated(libraryTree);
	}

	/**
	 * Counts files in libraries whose count is unknown: the base paths when the root count is
	 * unknown, plus user libraries with count -1. Returns the total, or -1 when the progress
	 * dialog is cancelled.
	 */
	private int synchronizeLibraries(boolean autoSynched) {

		int firstSyncWithUsers;
		List<String> baseLibraries;
		List<String> paths = collectLibraryPaths(false, false);
		// An empty root is recorded as 0 files, so its paths are not synced again.
		if (paths.isEmpty()) {
			setCurrentCount(0);
		}

		baseLibraries = getCurrentCount()<0?  paths : new ArrayList<String>(0);
		// Base paths occupy the first firstSyncWithUsers slots; runSync relies on this split.
		firstSyncWithUsers = baseLibraries.size();
		baseLibraries.addAll(getUserLibraryList().stream().filter(s -> (getMatchCount(LibraryIndex.libraryKey(getLibraryTag(), s))<0)).collect(Collectors.toList()));
		int baseCount = baseLibraries.size();
		int count = baseCount-firstSyncWithUsers;

		Integer[] numFiles = new Integer[]{0};
		// More than 10 libraries run behind a progress dialog that can be cancelled; fewer run
		// with a status message only when a user library needs counting.
		if (baseCount>10) {
			com.zentaria.nativeutil.runnable.k pl =new com.zentaria.nativeutil.runnable.k("Synchronizing_with_file_system",
					baseCount, true);
			com.zentaria.nativeutil.runnable.l progressRunnable = new com.zentaria.nativeutil.runnable.l(pl) {
				public void e(){
					runSync(baseLibraries, firstSyncWithUsers, numFiles, pl);
				}
				public boolean c() {
					return autoSynched;
				}
				protected String f() {
					return "Cancel";
				}
			};
			RunnableProgressHandler.runWithProgress((MphDesktopWindow)getDesktopWindow(), progressRunnable, pl.a());
			if (pl.k()) {
				return -1;
			}
		}
		else if (count>0){
			String tag = getDesktopWindow().getTag();
			try {
				LibraryFileService.g().a(tag, FlLocale.getString("Synchronizing_with_file_system"), -1);
				runSync(baseLibraries, firstSyncWithUsers, numFiles, new com.zentaria.nativeutil.runnable.f());
			} finally {
				LibraryFileService.g().v(tag);
			}
		}
		else {
			runSync(baseLibraries, firstSyncWithUsers, numFiles, new com.zentaria.nativeutil.runnable.f());
		}
		return numFiles[0];
	}

	/**
	 * Counts each library in order. The running total at index firstCached-1 becomes the root
	 * count, e.g. base paths of 3 and 4 files store 7; each later user library stores its own
	 * count. A cancel leaves numFiles unchanged, and finally always calls pl.e().
	 */
	private void runSync(List<String> libraries, int firstCached, Integer[] numFiles,
			com.zentaria.nativeutil.runnable.k pl) {
		int files = 0;
		try {
			for (int i = 0; i < libraries.size(); i++) {
				String path = libraries.get(i);
				int newFiles = countFiles(LibraryFileDataNode.getBaseLibrary(getLibraryTag(), path));
				files += newFiles;
				if (i==firstCached-1) { // Base count
					setCurrentCount(files);
				}
				else if (i>=firstCached) {
					putMatchCount(LibraryIndex.libraryKey(getLibraryTag(), path), newFiles);
				}
				pl.a(1.0);
				pl.a("Synchronizing_with_file_system");
				if (pl.k()) throw new CsCancelException();
			}
			numFiles[0] = files;
		} catch (CsCancelException e) {
			// Cancelled
		} finally {
			pl.e();
		}
	}
	
	/**
	 * Recursive file count: null gives 0, a file 1, a directory populates its children and sums
	 * them; a folder with two files and a subfolder holding one gives 3.
	 */
	private int countFiles(LibraryFileDataNode node) {

		int files = 0;
		if (node==null) {
			return files;
		}
		else if (!node.isDirectory()) {
			return 1;
		}
		libraryHandler().populateNodes(node, new String[0]);

		for (String s: node.getChildPaths()) {
			files += countFiles(node.getNode(s));
		}
		return files;
	}
	
	protected void onTreeCreated(CsTree h) {}
	
	/**
	 * Each result goes to the first library path that holds it. Results matching no
	 * library are dropped. A result without a data node triggers a sync, which may show progress.
	 * Counts are kept per library path and are used for the "(n matches)" labels.
	 */
	private void showSearchResults(Collection<String> paths) {

		// A fresh root node, not the cached one, receives the results, so the cached tree survives
		// the search.
		LibraryFileDataNode rootNode = new LibraryFileDataNode(getLibraryTag(), true, getLibraryRoot(), null);
		// Iterates the paths matched by the last applySearch of this library's index.
		Iterator<String> extPaths = libraryHandler().matchedPathIterator(); 
		String target = getLibraryTag();
		boolean emptyResult = true;
		HashMap<String,Integer> matchCounts = new HashMap<String,Integer>();
		if (extPaths.hasNext()) {
			List<String> userLibraries = getUserLibraryList();
			while (extPaths.hasNext()) {
				String tagPath = extPaths.next();
				String path = paths.stream().
						filter(s -> pathsOverlap(tagPath, s)).
						findFirst().orElse(null);
				if (path!=null) {
					LibraryFileDataNode childNode;
					childNode = LibraryFileDataNode.getDataNode(target, tagPath);
					if (childNode==null) {
						synchronizeLibraries(false);
					}
					// Results in user libraries are inserted with the library's relative path from
					// FileManagerUtil.l; results under base paths with null.
					rootNode.insert(target, tagPath, userLibraries.contains(path) ? FileManagerUtil.l(path, FileTypes.a) : null, childNode);
					emptyResult = false;
					
					// This local map shadows the static matchCounts; it counts results per
					// assigned library path, e.g. two results under one library give 2.
					Integer count = matchCounts.get(path);
					if (count==null)
						count = 0;
					matchCounts.put(path, count+1);
				}
			}
			searchActive = true;
			addChildNodes(rootNode, matchCounts);
			// Cleared after addChildNodes has built the labels from it.
			matchCounts.clear();
		}
		if (emptyResult) {
			libraryTree.R();
			// Show empty tree node with message
			CsTreeNode<ILibraryDataNode> emptyNode = new CsTreeNode<ILibraryDataNode>(EMPTY_SEARCH_TAG, "No_results_found[search]", new CsIcon("disable.png"));
			emptyNode.b(new CsMenuManager());
			libraryTree.I().a((TreeChildItem) emptyNode);
		}

		// Runs after either branch, on the filled or empty tree.
		libraryTree.V();
	}

	private boolean loadLibraries(boolean forceSync) {
		return loadLibraryNodes(forceSync, false);
	}
	
	/**
	 * Uses the cached root node unless forced or embedded; otherwise builds a new one, caches it
	 * outside embedded mode, and adds one child per collected path. Returns false only when
	 * collectLibraryPaths returned null.
	 */
	private boolean loadLibraryNodes(boolean forceSync, boolean reportCapped) {

		boolean embeddedLibrary = isEmbedded();
		LibraryFileDataNode cachedNode;
		
		String libraryTag = getLibraryTag();
		LibraryFileDataNode dataNode;
		if (!forceSync && !embeddedLibrary && (cachedNode = rootDataNodes.get(libraryTag))!=null) {
			dataNode = cachedNode;
		}
		else {
			// The data node syncs itself only for a forced, non-embedded load.
			boolean autoSynch = forceSync && !embeddedLibrary;
			dataNode = new LibraryFileDataNode(libraryTag, autoSynch);
			if (!embeddedLibrary) {
				// Cached before the paths are collected, so the cache holds this node even if the
				// collection below returns null.
				rootDataNodes.put(libraryTag, dataNode); // cache for library browser
			}
			Collection<String> roots = collectLibraryPaths(reportCapped, true);
			if (roots==null)
				return false;
			for (String root:roots) {
				dataNode.addChild(new LibraryFileDataNode(libraryTag, true, root));
			}
		}
		
		// Layout into folder hierarchy
		addChildNodes(dataNode, null);
		return true;
	}

	/**
	 * Prefers a "folder.png" in the folder itself, then "modlib_<tag>.png" for a product tag taken
	 * from the folder name, logging a warning if that icon is absent, and otherwise the generic
	 * folder icon.
	 */
	private CsIcon getLibraryIcon(String path) {
		String iconPath = FileManagerUtil.a(path, "folder.png", FileTypes.a); //$NON-NLS-1$
		
		if (FileManagerUtil.a(iconPath, FileTypes.a))
			return new CsIcon(iconPath);
		String tag = LicenseType.getProductTag(FileManagerUtil.k(path, FileTypes.a));
		if (!tag.equals("")) { //$NON-NLS-1$
			CsIcon icon = new CsIcon("modlib_" + tag + ".png"); //$NON-NLS-1$ //$NON-NLS-2$
			if (icon.exists()) {
				return icon;
			}
			CsPlugin.log(CsAbstractPlugin.LogLevel.WARNING, localizeName("Application Library folder icon 'modlib_") + tag + ".png' missing for " +  //$NON-NLS-1$ //$NON-NLS-2$
					LicenseType.getDescription(tag) + "."); //$NON-NLS-1$
		}
		return new CsIcon("modlibfolder.png"); //$NON-NLS-1$
	}  
	
	/**
	 * Only directories of the current root are translated: a "folder_" resource key is used when
	 * present, else underscores become spaces, e.g. "Heat_Transfer" becomes "Heat Transfer". Other
	 * labels are returned unchanged.
	 */
	private String getNodeLabel(String path, String libraryRoot, boolean isDirectory) {
		if (libraryRoot.equals(getLibraryRoot()) && isDirectory) {
			String key = "folder_" + path;
			if (FlLocale.hasEnglishResource(key)) {
				return FlLocale.getCurrentLocaleOrEnglishString(key);
			} 
			return path.replace('_', ' ');
		}
		return path;
	}

	/**
	 * Looks up the browser's action for its tag on each trigger and runs it, so the action that is
	 * current at that moment is used.
	 */
	protected class ActionTriggerListener implements ICsTriggerListener
	{
		String actionTag;

		public ActionTriggerListener(String atag)
		{
			actionTag = atag;
		}

		@Override
		public void triggerActivated(CsTriggerEvent e)
		{
			CsAction action = getActionManager().getAction(new LibraryActionInfo(actionTag, AbstractLibraryBrowser.this));
			action.triggerAction();
		}
	}
	
	private class PathComparator implements Comparator{
		// Paths outside the library root come first, others after
		private String rootPath = null;
		private Collator collator = Collator.getInstance(FlLocale.getLocale());

		public PathComparator(String root){
			rootPath = root;
		}

		/**
		 * Paths outside the root sort first by collator. Under the root, "zz" or "zzz" is inserted
		 * before the delimiter string, depending on a second marker, which moves such paths later;
		 * a path with the fixed suffix checked below sorts first.
		 */
		public int compareLibPaths(String path1, String path2){
			
			boolean u1 = !LibraryIndex.isUnderPath(rootPath, path1);
			boolean u2 = !LibraryIndex.isUnderPath(rootPath, path2);

			if (u1!=u2)
				return u1? -1 : 1;
			if (u1)
				return collator.compare(path1, path2);
			
			// Add weight to live link resources
			String delim = "LiveLink";
			int index = path1.indexOf(delim);
			if (index>-1) {
				path1 = path1.substring(0, index)+(path1.contains("MATLAB")?"zz":"zzz")+path1.substring(index);
			}
			index = path2.indexOf(delim);
			if (index>-1) {
				path2 = path2.substring(0, index)+(path2.contains("MATLAB")?"zz":"zzz")+path2.substring(index);
			}			
			
			if (path1.endsWith("ZENTARIA_Multiphysics"))
				return -1;
			if (path2.endsWith("ZENTARIA_Multiphysics"))
				return 1;
			
			
			return collator.compare(path1, path2);
		}

		@Override
		public int compare(Object a, Object b){
			return compareLibPaths((String)a, (String)b);
		}
	}

	/**
	 * Collator order, except that a tag ending with LibraryResourceUtil.c() is placed before the
	 * other tag.
	 */
	private static class ResourceLastComparator implements Comparator{
		private Collator collator = Collator.getInstance(FlLocale.getLocale());

		public int compareResources(String path1, String path2){

			if (path1.endsWith(LibraryResourceUtil.c()))
				return -1;
			return path2.endsWith(LibraryResourceUtil.c()) ? 1 : collator.compare(path1, path2);
		}

		@Override
		public int compare(Object a, Object b){
			return compareResources((String)a, (String)b);
		}
	}

	/**
	 * path is null unless the path is a library file or has library metadata. "_root" marks the
	 * root entry. Runnable also requires the "security.zentaria.allowapplications" preference. The
	 * user library check runs only for non-file paths outside the root and uses exact string
	 * equality.
	 */
	protected static class LibraryNodeState {

		/**
		 * All flags default to false and path to null, which is what the one-argument constructor
		 * leaves for an empty selection.
		 */
		private boolean libraryFile, baseLibrary, userLibrary, runnable, preview;
		private String path;
		private LibraryFileDataNode dataNode;
		private AbstractLibraryBrowser browser;
		private boolean rootLibrary = false;
		
		public LibraryNodeState(String path, AbstractLibraryBrowser browser) {
			libraryFile = FileManagerUtil.a(path, FileTypes.a); 
			boolean libMetadata = !libraryFile && FileManagerUtil.n(path, FileTypes.a);
			boolean hasData = libraryFile || libMetadata;
			rootLibrary = "_root".equals(path);
			
			// path stays null for anything without library data, which selectLibrary and
			// onNodeExpanded treat as a cue to reload.
			this.path = hasData?path:null;
			this.browser = browser;
			if (hasData) {
				baseLibrary = LibraryIndex.isUnderPath(browser.getLibraryRoot(), path);
				dataNode = LibraryFileDataNode.getDataNodeSafe(browser.getLibraryTag(), path);
				preview = dataNode.isPreview();
				// Runnable needs both a runnable data node and the preference that allows
				// applications.
				runnable = dataNode.isRunnable() && Preferences.getInstance().getBooleanPreference("security.zentaria.allowapplications");
				if (libraryFile || baseLibrary) {
					return;
				} 
				for (String p:browser.getUserLibraryPaths()) {
					userLibrary = path.equals(p);
					if (userLibrary)
						return;
				}
			}
		}
		
		public boolean isRootLibrary() {
			return rootLibrary;
		}
		
		/**
		 * Requires a library file, a PDF location or online documentation, and a non-null display
		 * path from the browser.
		 */
		public boolean hasPdfDoc(){
			return isLibraryFile() && 
					(dataNode.getPdfLocation()!=null || Preferences.getInstance().isOnlineDoc()) &&
					browser.getDisplayPath(path)!=null;
		}
		
		public LibraryNodeState(AbstractLibraryBrowser browser) {
			this.browser = browser;
		}
		
		/**
		 * Picks the description kind by the browser's simple class name, then by whether the node
		 * is runnable.
		 */
		protected FileManagerUtil.DescriptionResource getDescriptionResource() {
			
			if (browser.getClass().getSimpleName().startsWith("Part"))
				return FileManagerUtil.DescriptionResource.e;
			return isRunnable()? FileManagerUtil.DescriptionResource.c : FileManagerUtil.DescriptionResource.d;
		}
		
		/**
		 * Splits at the first blank line: "Title\n\nBody" gives {"#Title", "Body"}; text without
		 * one gives {"", whole text}; non-files give two empty strings.
		 */
		public String[] getDescriptionParts() {
			if (isLibraryFile()) {
				String desc = LibraryResourceUtil.a(path, isBaseLibrary(), 
						getDescriptionResource());
				int i = desc.indexOf("\n\n");
				return new String[]{ (i>-1?("#"+desc.substring(0,i)):""),  i>-1?desc.substring(i+2) : desc};
			}
			else 
				return new String[]{"", ""}; 
		}
		
		public boolean isLibraryFile() {
			return libraryFile;
		}
		
		public boolean isBaseLibrary() {
			return baseLibrary;
		}
		
		public boolean isUserLibrary() {
			return userLibrary;
		}
		
		public boolean isRunnable() {
			return runnable;
		}
		
		public boolean isPreview() {
			return preview;
		}
		
		
		public String getPath() {
			return path;
		}
		
		public ILibraryDataNode getDataNode() {
			return dataNode;
		}
		
		/**
		 * Derived from the file path with the browser's image type; null for anything else, which
		 * makes updateIcon show the placeholder.
		 */
		public String getIconPath() {
			return isLibraryFile()?
					FileManagerUtil.a(getPath(), browser.getImageType())
					: null;
		}
	}

	protected abstract boolean isValidPath(String path);

	public abstract String getDisplayPath(String s);

	/**
	 * Updates only libraries that are currently unsearchable; the forced variant is used after a
	 * preview open error.
	 */
	public void updateLibraryEntry(String filePath, Model model) {
		updateLibraryEntry(filePath, model, false);
	}
	
	/** 
	 * @param model may be null
	 */
	private void updateLibraryEntry(String filePath, Model model, boolean force) {	

		// The root is tried before user libraries, and the first one containing the file is used;
		// a file outside all of them is ignored.
		Optional<String> libPath = getAllRoots().stream().filter(s -> LibraryIndex.isUnderPath(s, filePath)).
				findFirst();
		if (libPath.isPresent()) {
			String target = libPath.get();
			String tag = LibraryIndex.libraryKey(getLibraryTag(), target);
			if (!force && isSearchable(tag)) 
				return;
				
			int matchCount = getMatchCount(tag);
			String[] keywords = new String[0];
			String relPath = FileManagerUtil.l(filePath, FileTypes.a);

			String libraryTag = getLibraryTag();
			
			// Without a model, the data node is created under the library's root node if missing,
			// then populated, indexed and registered with an empty keyword list.
			if (model==null) {
				LibraryFileDataNode node = LibraryFileDataNode.getDataNode(libraryTag, relPath);
				if (node==null) {
					LibraryFileDataNode rootNode = LibraryFileDataNode.getDataNode(libraryTag, target);
					node = rootNode.insert(libraryTag, relPath, target.equals(getLibraryRoot())? null: target, rootNode);
				}
				libraryHandler().populateNodes(node, filePath);
				libraryHandler().indexNode(LibraryFileDataNode.getDataNode(libraryTag, filePath));
				libraryHandler().registerEntry(tag, filePath, Arrays.asList(keywords));
			}
			else {
				// With a model, a file that LibraryFileService cannot find is skipped; otherwise
				// the node is filled from the model and the file attributes.
				LibraryFileService.FileInfo attribs = LibraryFileService.g().e(filePath);
				if (attribs==null) { // File doesn't exist
					return;
				}
				else {
					long mtime = attribs.l;
					LibraryFileDataNode node;

					node = LibraryFileDataNode.getDataNode(libraryTag, filePath);
					if (node==null) {
						LibraryFileDataNode rootNode = LibraryFileDataNode.getDataNode(libraryTag, relPath);
						if (rootNode==null)
							rootNode = LibraryFileDataNode.getDataNode(libraryTag, target);
						node = rootNode.insert(libraryTag, filePath, target.equals(getLibraryRoot())? null: target, null);
						// A known count is raised by one for the new node, e.g. 12 becomes 13; an
						// unknown -1 stays unknown.
						if (matchCount>-1)
							putMatchCount(tag, matchCount+1);
					}		
					LibraryNodeType type = LibraryFileUtil.getNodeType(model);
					node.setType(type);
					node.setFileSize(attribs.g);
					node.setIsRunnable(ApplicationUtil.hasRunnableApplication(model));
					String pdfResources = type.isPreview()? "" : ModelLoadUtil.getPdfResources(model);
					node.setPdfResources(pdfResources);
					node.setLastModified(mtime);
					node.setLastComputationTime(String.valueOf(model.getLastComputationTime()));
					node.setExpectedComputationTime(String.valueOf(model.getExpectedComputationTime()));
					node.setLocale(FlLocale.getLocaleName());
					node.setSolvedFileSize(model.getSolvedFileSize());
					node.setCompactFileSize(model.getCompactFileSize());
					// Keywords come from a temporary XML copy of the model together with its
					// comments and keywords; the temporary file is deleted afterwards and a
					// failure to delete is ignored.
					final File saveTempFile = ModelInternalUtil.writeModelXmlToTempFile(model);
					if (saveTempFile != null) {
						keywords = com.zentaria.util.library.a.a(
										saveTempFile, 
										FileManagerUtil.d(FileManagerUtil.n(model.comments())), 
										model.getKeywords());
						try { saveTempFile.delete(); } catch (Throwable ex) {}
					}
					libraryHandler().registerEntry(tag, filePath, Arrays.asList(keywords));
				}
			}
		}
	}

	/**
	 * The root first, then user libraries, which sets the search order in updateLibraryEntry.
	 */
	private List<String> getAllRoots(){
		List<String>  list = new ArrayList<String>();
		list.add(getLibraryRoot());
		list.addAll(getUserLibraryList());
		return list;
	}

	protected boolean showSearchPanel(){
		return true;
	}
	
	protected boolean showImage(){
		return true;
	}
	
	public String getSearchFieldTag(){
		return "searchedit"; 
	}

	/**
	 * Image type used by LibraryNodeState.getIconPath when deriving a file's icon path.
	 */
	protected FileManagerUtil.ModelImageType getImageType() {
		return FileManagerUtil.ModelImageType.c;
	}
}
