/*
 * Builds and shows a browsable tree of model files found under the library root preference and
 * under user library folders kept in preferences, with a search field, a preview image and a
 * description for the selected model. doPreInit registers the open and library actions, the
 * toolbar and the model context menu. getGroups then creates the widgets, and it must run before
 * refresh or updateSelectionState because they use modelTree and previewLabel. preShow and refresh
 * rebuild the tree through collectLibraryRoots, scanDirectory and LibraryNode, then
 * addNodesToTree. Searches query ModelLibraryIndex, and any change to the user libraries sets a
 * flag so the next search reindexes first.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.DesktopViews;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.HelpAction;
import com.zentaria.guimph.actions.ModLibAction;
import com.zentaria.guimph.actions.OpenModelAction;
import com.zentaria.guimph.modlib.ApplicationLibraryView2;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.FileNameUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsMouseAdapter;
import com.zentaria.widgets.events.CsMouseEvent;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ModelLibraryView extends FeatureViewInfo {

	private static final CsIcon windowIcon = new CsIcon("window_model_library.png");
	public static final String ID = "model_library";
	/**
	 * Caps the nodes created in one tree build: createTreeNode counts every folder and file in
	 * pre-order, and each node past this count comes back null and is left out.
	 */
	public static final int MAXFILES = 10000;

	private CsTree modelTree;
	private CsMenuManager menuManager;
	private CsLabel previewLabel;
	/**
	 * True while the preview shows the placeholder, so the placeholder icon is not recreated on
	 * every selection that has no preview.
	 */
	private boolean emptyIconShown = true;
	/**
	 * Starts true so the first search builds the index.
	 */
	private boolean m_indexingNeeded = true; // externally, views should call this method setIndexingNeeded()

	/**
	 * First character of the platform separator; LibraryNode.addPath uses it to split paths into
	 * folder levels.
	 */
	private static char fileSeparator = System.getProperty("file.separator").charAt(0);

	/**
	 * Node id of the single "No_matching_model_found" node that showSearchResults adds when a
	 * search has no hits.
	 */
	public static String emptySearch = "emptysearch";

	/**
	 * Preview image URL of the selected model, read from the index; the file at its path is
	 * deleted when the selection changes.
	 */
	private URL modelDocUrl;

	/**
	 * Intermediate tree of paths built before the widget tree; children are keyed by absolute
	 * path, and the root made with the no-argument constructor has a null path and an empty label.
	 */
	private class LibraryNode {
		private String path = null;
		private HashMap<String, LibraryNode> children = new HashMap<String, LibraryNode>();
		private boolean isFolder = true;
		private String label = "";
		private CsIcon icon = null;

		private LibraryNode() { }

		/**
		 * Folder labels take the file name with underscores replaced by spaces, so "Heat_Transfer"
		 * becomes "Heat Transfer"; getLibraryDisplayName may override that, and an empty result
		 * falls back to the full path. Files get the leaf icon.
		 */
		private LibraryNode(boolean isFolder, File file) {
			this.isFolder = isFolder;
			path = file.getAbsolutePath();
			label = FileNameUtil.getName(file, true);
			if( isFolder ) {
				label = label.replace("_", " ");

				String displayName = getLibraryDisplayName(file);
				if( displayName != null )
					label = displayName;
				
				if (label.length()==0)
					label=path;     //Make sure there always is a label  
				icon = getFolderIcon(file);
			} else
				icon = new CsIcon("general_leaf.png");
		}

		/**
		 * Finds or creates the folder child keyed by folder path, then lets that child place the
		 * rest of absFilePath. This is how the path-less root gets filled, since addPath needs
		 * this node's path.
		 */
		private void addPathToChild(String folder, String absFilePath) {
			LibraryNode child = children.get(folder);
			if( child == null ) {
				child = new LibraryNode(true, new File(folder));
				children.put(folder, child);
			}
			child.addPath(absFilePath);
		}

		private void addPath(String absFilePath) {
			// Looks for the next separator after this node's own path plus its separator. With
			// path "/lib/A" and "/lib/A/B/m.mph", the search starts at 7 and finds 8, so folder
			// "/lib/A/B" is created; that child then finds no further separator and stores the
			// file as a leaf.
			int index = absFilePath.indexOf(fileSeparator, path.length() + 1);
			if (index != -1) {
				addPathToChild(absFilePath.substring(0, index), absFilePath);
			}
			else {
				children.put(absFilePath, new LibraryNode(false, new File(absFilePath)));
			}
		}
	}
	
	/*
	 * The PathComparator is used when sorting the list of files paths in a
	 * TreeModel. This overridden compare method will ensure that:
	 * 1. The ZENTARIA Model Library comes before the user model library paths.
	 * 2. The LiveLink libraries come after the other ZENTARIA libraries, with
	 *    LiveLink for MATLAB first.
	 * 3. ZENTARIA Multiphysics always comes first in the ZENTARIA Model Library
	 */
	private class PathComparator implements Comparator<String> {
		/**
		 * Worked order: "/root/Heat" stays as is, "/root/LiveLink_for_MATLAB" becomes "zz/root/…",
		 * another LiveLink becomes "zzz/root/…", and a user library "/home/u/lib" becomes
		 * "zzzz/home/u/lib". Since '/' sorts before 'z', that is the order they appear in.
		 */
		public int compare(String p1, String p2) {
			String path1 = p1, path2 = p2;

			//
			// Sort entries outside of ZENTARIA Model Library last
			//
			if (!path1.startsWith(getLibraryRoot()))
				path1 = "zzzz" + path1;

			if (!path2.startsWith(getLibraryRoot()))
				path2 = "zzzz" + path2;

			//
			// Sort LiveLink libraries last, LiveLink for MATLAB first
			//
			String mpath = "LiveLink_for_";
			if (path1.contains(mpath)) {
				String prefix = "zz";
				if (!path1.contains("MATLAB"))
					prefix += "z";

				path1 = prefix + path1;
			}

			if (path2.contains(mpath)) {
				String prefix = "zz";
				if (!path2.contains("MATLAB"))
					prefix += "z";

				path2 = prefix + path2;
			}

			//
			// Sort ZENTARIA Multiphysics first
			//
			String suffix = "ZENTARIA_Multiphysics";
			// A path ending in ZENTARIA_Multiphysics is placed first whatever prefix was added
			// above.
			if (path1.endsWith(suffix)) {
				return -1;
			} else if (path2.endsWith(suffix)) {
				return 1;
			}

			//
			// Default alphabetical sorting
			//
			return path1.compareTo(path2); 
		}
	}
	
	/**
	 * Constructor 
	 */
	public ModelLibraryView() {
		// Registers the view under ID with the "Model_library" title key.
		super(ModelLibraryView.ID, "Model_library");
	}

	@Override
	public String getWindowDescription() {
		return "Model_library";
	}
	
	public CsIcon getWindowIcon() {
		return windowIcon;
	}

	public String getContainerTag() {
		return ModelLibraryView.ID;
	}

	/**
	 * Removes invalid user library entries first, so every later path lookup sees the pruned list.
	 */
	public void doPreInit() {

		pruneUserModLibs();

		// On the CAD desktop, actions already registered are removed so the next block registers
		// fresh ones bound to this instance; elsewhere, existing actions are reused.
		if (SystemUtil.isCadDesktop() && 
			getDesktop().getActionManager().hasAction(new CsActionInfo(OpenModelAction.Type.OPEN_APP.getTag()))) {
			removeActions();
		}

		if (!getDesktop().getActionManager().hasAction(new CsActionInfo(OpenModelAction.Type.OPEN_APP.getTag()))) {
			MphDesktopWindow dw = (MphDesktopWindow)getDesktop();
			CsActionManager am = getDesktop().getActionManager();

			// One browser instance is shared by the OPEN_APP and OPEN_PDF actions.
			ApplicationLibraryView2 browser = new ApplicationLibraryView2();
			am.addAction(new OpenModelAction(OpenModelAction.Type.OPEN_APP, browser));
			am.addAction(new OpenModelAction(OpenModelAction.Type.OPEN_PDF, browser));

			for (ModLibAction.Type emt : ModLibAction.Type.values()) {
				am.addAction(new ModLibAction(emt, this));
			}
		}

		// Using the desktop's manager lets updateSelectionState look up and enable the actions
		// registered above.
		setActionManager(getDesktop().getActionManager());

		CsToolBarManager cstbm = new CsToolBarManager();
		cstbm.addToolBar("settingstoolbar");
		cstbm.addAction(ModLibAction.Type.REFRESHMODELLIBRARY.getLowerCaseName(), "settingstoolbar");
		cstbm.addAction(ModLibAction.Type.LIBRARYROOT.getLowerCaseName(), "settingstoolbar");
		cstbm.addAction(ModLibAction.Type.ADDUSERMODELLIBRARY.getLowerCaseName(), "settingstoolbar");
		cstbm.addAction(ModLibAction.Type.REMOVEUSERMODELLIBRARY.getLowerCaseName(), "settingstoolbar");
		cstbm.addAction("modelupdateviewaction", "settingstoolbar");
		setToolbarManager(cstbm);

		// Built once and given to every model leaf in createTreeNode, so all model nodes share
		// this open, PDF and help menu.
		if( menuManager == null ) {
			menuManager = new CsMenuManager();
			menuManager.addMenu("modelnode_menu" ,"#Model Node", null);
			menuManager.addAction(new CsActionInfo(OpenModelAction.Type.OPEN_APP.getTag()), "modelnode_menu");
			menuManager.addAction(new CsActionInfo(OpenModelAction.Type.OPEN_PDF.getTag()), "modelnode_menu");
			menuManager.addAction(new CsActionInfo(HelpAction.Type.DYNAMIC_HELP.getKey()), "modelnode_menu");
		}
	}

	@Override
	public void preShow() {
		// Fills the tree before the base class shows the view.
		rebuildTree();	
		super.preShow();
	}


	/**
	 * Takes off the two open actions and one action per ModLibAction type, looked up by their
	 * tags.
	 */
	private void removeActions() {
		CsActionManager am = getDesktop().getActionManager();

		am.removeAction(new CsActionInfo(OpenModelAction.Type.OPEN_APP.getTag()));
		am.removeAction(new CsActionInfo(OpenModelAction.Type.OPEN_PDF.getTag()));

		for (ModLibAction.Type emt : ModLibAction.Type.values()) {
			am.removeAction(new CsActionInfo(emt.getLowerCaseName()));
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		removeActions();
	}

	/**
	 * Reapplies the current selection after rebuilding so buttons, description and preview match
	 * the new tree.
	 */
	public void refresh() {
		rebuildTree();
		updateSelectionState(modelTree.getSelection());
	}

	/**
	 * Lays out five rows, each spanning two columns: search field and button, the tree, open and
	 * PDF buttons, the preview and the description. Pressing Enter in the field and clicking
	 * Search both end in runSearch.
	 */
	protected FeatureGroup[] getGroups() {

		CsGridPanel gridPanel = new CsGridPanel();
		CsGridPanel topPanel = new CsGridPanel();	
		CsTextField textField = new CsTextField("searchedit", CsTextField.Width.XLARGE);
		textField.addTriggerListener(new ICsTriggerListener() {
			public void triggerActivated(CsTriggerEvent event) {
				runSearch();
			}
		});
		CsPushButton searchButton = new CsPushButton("search","Search");
		searchButton.addTriggerListener(new ICsTriggerListener() {
			public void triggerActivated(CsTriggerEvent event) {
				onSearchTrigger(event);
			}
		});

		topPanel.setFill(1);
		topPanel.add(textField, 0, 0);
		topPanel.resetFill();
		topPanel.add(searchButton, 0, 1);
		
		gridPanel.setNoBorder();
		gridPanel.setFill(1);
		gridPanel.addSpanning(topPanel, 0, 0, 1, 2);
		gridPanel.resetConstraints();
		
		gridPanel.setFill(3);
		modelTree = new CsTree("modeltree", CsTree.Size.MEDIUM, CsTree.Size.XLARGE);
		modelTree.setActionManager(getDesktop().getActionManager());
		modelTree.addTreeListener(new ICsTreeListener() {
			public void treeSelectionChanged(CsTreeEvent event) {
				// Activates this view before updating the selection state, so the view is active
				// when the state is recomputed.
				DesktopViews.activateView( ModelLibraryView.ID, (MphDesktopWindow)getDesktop());
				onTreeSelection(event);
			}
		});
		modelTree.addMouseListener(new CsMouseAdapter() {
			public void mouseDoubleClicked(CsMouseEvent event) {
				openSelectedModel();
			}
		});

		CsGridPanel scrollPane = new CsGridPanel("imagePanel", "");
		scrollPane.setNoBorder();
		scrollPane.setCentered();
		CsIcon emptyicon = new CsIcon("modlib_empty.png");
		// Starts with the placeholder, matching emptyIconShown's initial true.
		previewLabel = new CsLabel(emptyicon);
		scrollPane.add(previewLabel,0,0);

		gridPanel.addSpanning(modelTree, 1, 0, 1, 2);
		gridPanel.resetConstraints();

		gridPanel.setSpacing(5);
		CsPushButton openButton = new CsPushButton("open", "Open[file]");
		openButton.addTriggerListener(new ICsTriggerListener() {
			public void triggerActivated(CsTriggerEvent event) {
				// Buttons fire the registered actions instead of opening directly, so they run the
				// same code as the context menu.
				getActionManager().getAction(
						new CsActionInfo(OpenModelAction.Type.OPEN_APP.getTag()))
						.triggerAction();
			}
		});

		CsPushButton openPdfButton = new CsPushButton("modeldoc", "Model_PDF");
		openPdfButton.addTriggerListener(new ICsTriggerListener() {
			public void triggerActivated(CsTriggerEvent event) {
				getActionManager().getAction(
						new CsActionInfo(OpenModelAction.Type.OPEN_PDF.getTag()))
						.triggerAction();
			}
		});
		CsTextArea descrTextArea = new CsTextArea("modeldescr", CsTextArea.Size.MEDIUM, CsTextArea.Size.LARGE);
		descrTextArea.setEditable(false);
		descrTextArea.setLineWrap(true);

		gridPanel.add(openButton, 2, 0);
		gridPanel.add(openPdfButton, 2, 1);
		gridPanel.setWeightY(0);
		gridPanel.addSpanning(scrollPane, 3, 0, 1, 2);
		gridPanel.setWeightY(1);
		gridPanel.addSpanning(descrTextArea, 4, 0, 1, 2);
		FeatureGroup fg = new FeatureGroup("modlib", "", gridPanel);
		return new FeatureGroup[] {fg} ;
	}

	private void onSearchTrigger(CsTriggerEvent event) {
		// Runs the search only when the event came from the button tagged "search".
		String tag = ((CsPushButton) event.getSource()).getTag();
		if (tag.equals("search")) {
			runSearch();
		}
	}

	private void onTreeSelection(CsTreeEvent event) {
		updateSelectionState(event.getSelection());
	}

	/**
	 * Returns the id, which is the path, of the first selected node, or null when nothing is
	 * selected.
	 */
	public String getSelected() {
		if( modelTree.getSelection().length > 0 )
			return modelTree.getSelection()[0];

		return null;
	}

	/**
	 * Recomputes what the selection allows. A model file enables open; a model under the library
	 * root also enables the PDF action. A folder outside the root enables removal only when it
	 * equals a stored user library exactly.
	 */
	private void updateSelectionState(String[] modelName) {    	
		boolean enableModelOpen = false;
		boolean enableModelPDF = false;
		boolean enableRemoveModlib= false; 

		if (modelDocUrl != null) {
			File f = new File(modelDocUrl.getPath());
			f.delete();
		}
		modelDocUrl = null;

		String description = "";
		if( modelName.length > 0 ) {
			enableModelPDF = modelName[0].startsWith(getLibraryRoot());				
			File f = new File(modelName[0]);
			if( f.isFile() ) {
				// this is a model
				enableModelOpen = true;
				description = ModelLibraryIndex.readDescriptionKey(f);
				String translDescr = description;
				// A key with the "modeldescr_" prefix is translated; if the lookup still returns a
				// prefixed string, no translation exists and the description is shown empty.
				if (translDescr != null && translDescr.startsWith("modeldescr_")){
					translDescr= FlLocale.getString(translDescr);
					if (translDescr!=null && translDescr.startsWith("modeldescr_"))
						translDescr="";
				}
				description=translDescr;
				modelDocUrl = ModelLibraryIndex.readDocUrl(f);           	
			}
			else if( f.isDirectory() && !enableModelPDF) {    //the model library tree is extended to include user model libraries

				// a folder name
				for ( String p : getUserModLibs()) {
					enableRemoveModlib = modelName[0].equals(p);	
					if (enableRemoveModlib)
						break;
				}
			}
		}

		// PDF needs both a model file and a path under the library root.
		getActionManager().getAction(new CsActionInfo(OpenModelAction.Type.OPEN_APP.getTag())).setEnabled(enableModelOpen);
		getActionManager().getAction(new CsActionInfo(OpenModelAction.Type.OPEN_PDF.getTag())).setEnabled(enableModelOpen && enableModelPDF);

		getActionManager().getAction(new CsActionInfo(ModLibAction.Type.REMOVEUSERMODELLIBRARY.getLowerCaseName())).setEnabled(enableRemoveModlib);
		
		getPushButton("open").setEnabled(enableModelOpen);
		getPushButton("modeldoc").setEnabled(enableModelOpen && enableModelPDF);
		getTextArea("modeldescr").setText(description);
		// Null URL shows the placeholder, set only when it isn't already shown; otherwise the
		// preview loads from the URL.
		if (modelDocUrl == null) {
			if (!emptyIconShown){
				previewLabel.setIcon(new CsIcon("modlib_empty.png"));
				emptyIconShown = true;
			}
		} 
		else {
			emptyIconShown = false;
			previewLabel.setIcon(new CsIcon(modelDocUrl));
		}
	}

	/**
	 * Only files open; a folder selection does nothing, and a declined save prompt cancels the
	 * open.
	 */
	private void openSelectedModel() {
		if( modelTree.getSelection().length > 0 ) {
			File f = new File(modelTree.getSelection()[0]);
			if( f.isFile() ) {
				if (!((MphDesktopWindow)getDesktop()).askAboutSavingIfDirty())
					return;
				getDesktop().openModel(f.getAbsolutePath());
			}
		}
	}

	//Return the first level of the ZENTARIA Model library and the user model libraries 
	private List<String> collectLibraryRoots() {
		ArrayList<String> ret = new ArrayList<String>();
		File f;
		String libroot = getLibraryRoot();
		if (libroot!=null){
			f=new File(libroot);
			if (f.exists()){
				File[] lst = f.listFiles();
				if (lst!=null){
					for( File subf : lst ) { 
						if( subf.isDirectory() ) {
							ret.add(subf.getAbsolutePath());
						}
					}
				}
			}
		}
		
		for(String s : getUserModLibs()){
			if (s!=null)  //user model Library path assumed to point to a valid directory
				ret.add(s);
		}

		return ret;
	}
	
	// Collect in a List all paths defining the ZENTARIA and User model library
	// Not checked to exist
	private List<String> getAllLibraryPaths() {
		ArrayList<String> ret = new ArrayList<String>();
		
		String lib = getLibraryRoot();
		if (lib!=null) 
			ret.add(lib);
		
		for(String s : getUserModLibs()){
			if (s!=null) 
				ret.add(s);
		}
		
		return ret;
	}
	
	/**
	 * Keeps only paths that exist; this list is what gets indexed and searched.
	 */
	private List<File> getExistingLibraryDirs() {
		ArrayList<File> dirSet = new ArrayList<File>();
		
		List<String> all = getAllLibraryPaths();
		
		for (String s : all) { 
			if (s!=null) {
				File newFile = new File(s);
				if (newFile.exists())	
					dirSet.add(newFile); //Append new File to search list
			}
		}

		return dirSet;
	}

	/**
	 * Runs the search within the ZENTARIA model library(s).
	 */
	private void runSearch() {
		// Create search terms
		String term = getTextField("searchedit").getText().toLowerCase(Locale.ENGLISH);

		// Run search
		if (term.length() > 0) {			
			List<File> dirSet= getExistingLibraryDirs(); //Save search in this set			
			
			if( dirSet.size() > 0 ) {
				// The index is rebuilt only when flagged, and the flag is cleared only after
				// indexFiles returns.
				if (m_indexingNeeded) {
					ModelLibraryIndex.indexFiles(dirSet);
					m_indexingNeeded = false;
				}
				try {
					// On failure an error is shown and the tree keeps its current content.
					ModelLibraryIndex.searchIndex(term);
				} catch( IOException ioException ) {
					FlException e = new FlException("Model_library_search_failed", ioException);
					getDesktop().getViewManager().showError(e);
					return;
				}
			}
			// When no library directory exists, no search runs, yet the tree is still refilled
			// from getSearchResults.
			showSearchResults();
			// Expands everything so hits nested in folders are visible.
			modelTree.expandAll();
		}
		else {
			// Reset tree if search string is empty
			rebuildTree();
		}
	}

	private String getLibraryRoot() {
		return Preferences.getInstance().getModLibRoot();
	}

	/**
	 * Preferences hold file URIs; each becomes an absolute path, and an entry that is not an
	 * absolute file URI makes URI.create or File(URI) throw IllegalArgumentException.
	 */
	private String[] getUserModLibs() {
		String[] ulibs0 = Preferences.getInstance().getStringArrayPreference("general.custom.usermodellibraries");
		String[] ulibs = new String[ulibs0.length];
		for (int i=0;i<ulibs0.length;i++){
			
			URI  ulibsuri=URI.create(ulibs0[i]);
			File ulibsfile=new File(ulibsuri);
			ulibs[i]=ulibsfile.getAbsolutePath();
		}
		
		return ulibs;
	}
	
	/**
	 * Overwrites the caller's array in place with URI strings before storing it, then flags
	 * reindexing.
	 */
	private void saveUserModLibs(String[] in) {
		for (int i=0;i<in.length;i++){
			
			String s=in[i];
			File f=new File(s);
			URI u=f.toURI();
            in[i]=u.toString();
		}
		
		
		Preferences.getInstance().setPreference("general.custom.usermodellibraries", in);
		//indexing is required after each user model library change
		setIndexingNeeded();
	}

	public void setIndexingNeeded() {
		m_indexingNeeded = true;		
	}

	private boolean isLibraryPath(String path){
		// True when path equals, contains or lies inside the library root or any user library.
		boolean isLibPath  = isSameOrNested( getLibraryRoot(), path) || existsInUserModLibs(path);
		return isLibPath;
	}
	// pre conditon path=getAbsolutePath(), otherwise getAbsPath should be called. 
	public boolean existsInUserModLibs(String path){
		for (String uml: getUserModLibs()){
			if (isSameOrNested(path,uml))
				return true;
		}
		return false;
	}
	
	/**
	 * True when both paths are equal or one lies inside the other. Paths are compared as strings,
	 * so both should be in getAbsolutePath form without a trailing separator. "/zentaria" and
	 * "/zentaria4/x" share a prefix, but the character at 7 is '4', so they are not nested.
	 * "/zentaria/x" has a separator there and is nested.
	 */
	private boolean isSameOrNested(String path1, String path2){
		
		// Placeholders only; both are overwritten or the method returns before they are read.
		String longStr = "false";
		String shortStr="false";
		
		if (path1.startsWith(path2)){ //longer path should start with shorter
			longStr = path1;
			shortStr = path2;
		} 
		else if (path2.startsWith(path1)) {
			longStr = path2;
			shortStr = path1;
		}
		else 
			return false;
		
		if (longStr.length() == shortStr.length()) //identical
			return true;
		else
		{		
			if (longStr.charAt(shortStr.length())==System.getProperty("file.separator").charAt(0))
				return true;   //contained path
			else
				return false; //similar paths e.g. /zentaria will not be reported nested in /zentaria4 
		}
	}
	
	/**
	 * Rejects any path overlapping an existing library with a message, so stored libraries never
	 * nest or repeat.
	 */
	public void addUserModLib(String absPath) {
		if (!isLibraryPath(absPath)){
			appendUserModLib(absPath);
		}
		else{
			getDesktop().getViewManager().showMessage("Duplicate_model_libraries",
				"It_is_not_possible_to_add_a_library_identical_to,_containing,_or_being_contained_in,_any_already_used_library.");	
		}
	}
	
	/**
	 * Add file path to the user library.
	 * @param path
	 */
	private  void appendUserModLib(String path) {
		// Copies the stored libraries plus the new path, saves them, and refreshes the tree.
		String[] ulibs = getUserModLibs();
		String[] ulibs2 = new String[ulibs.length+1];
		int index = 0;
		for (String u : ulibs) {         
			ulibs2[index++] = u;
		}
		ulibs2[index++] = path;
		saveUserModLibs(ulibs2);
		refresh();
	}
	
	public void removeUserModLib(String absPath) {
		if (existsInUserModLibs(absPath))
			removeUserLibPath(absPath);
	}

	/**
	 * The new array is one shorter, so path must match exactly one stored entry by equals.
	 */
	private  void removeUserLibPath(String path) {
		String[] ulibs = getUserModLibs();
		String[] ulibs2 = new String[ulibs.length-1];
		int index = 0;
		for (String u : ulibs) {
			if (!path.equals(u)) {
				ulibs2[index++] = u;
			}
		}
		saveUserModLibs(ulibs2);
		refresh();
	}

	/**
	 * Drops entries that are not directories, overlap the library root, or overlap an entry kept
	 * earlier; the first of two overlapping entries wins. ["/a", "/a/b", missing "/c"] keeps only
	 * "/a". Preferences are written only when something was dropped.
	 */
	private void pruneUserModLibs() {
		//this is to remove 'inconsistent' entries from user model libraries paths in Preferences incl duplicates
		int validIndex = 0;
		String userLib[]=getUserModLibs();
		int[] valids=new int[userLib.length];
		for (int i=0;i<userLib.length;i++) {
			String lib=userLib[i];
			File file = new File(lib);
			boolean remove=!file.isDirectory();
			if (!remove) {
				remove=isSameOrNested(lib,getLibraryRoot()); 

				for (int k=0;k<validIndex;k++) //Check all earlier validated entries for this new entry
					if (isSameOrNested(lib,userLib[valids[k]])){
						remove=true;				
						break;
					}
				
			}
			if (!remove) 
				valids[validIndex++]=i; //Append "valid" index to valids
		}
		if (validIndex<userLib.length){
			String [] saveLibs=new String [validIndex]; 
			for (int i=0;i<validIndex;i++){
				saveLibs[i]=userLib[valids[i]];
			}
			
			saveUserModLibs(saveLibs);
		}
	}

	/**
	 * Outside the CAD desktop a model is any ".mph" file; on the CAD desktop the native index
	 * decides, after being loaded.
	 */
	private boolean isModelFile(File file) {
		String name = file.getAbsolutePath();
		if( !SystemUtil.isCadDesktop() )
			return name.endsWith(".mph");
		
		ModelLibraryIndex.loadNativeIndex();
		return ModelLibraryIndex.isCadModelPath(name);
	}

	/**
	 * Clears the widget tree, then adds the sorted top-level children. The one-element array is a
	 * counter shared by every recursive createTreeNode call in this build.
	 */
	private void addNodesToTree(LibraryNode model) {

		int[] number = new int[1];

		// Get root node
		CsTreeNode<String> rootNode = modelTree.getTreeModel().getRoot();

		// Remove all existing models
		modelTree.getTreeModel().removeChildren(rootNode);

		String[] toSort = model.children.keySet().toArray(new String [] {});
		if (toSort == null || toSort.length <= 0)
			return;

		Arrays.sort(toSort, new PathComparator());
		for (String 	s : toSort) {
			LibraryNode subFile = model.children.get(s);
			if (subFile != null) {
				CsTreeNode<String> node = createTreeNode(subFile, number);
				if (node != null)
					modelTree.getTreeModel().addNode(node);
			}
		}
	}
	
	/**
	 * Counts this node before the limit check, so once MAXFILES nodes exist each further node and
	 * its subtree return null and are skipped. Folders get an empty menu manager; model leaves get
	 * the shared model menu.
	 */
	private CsTreeNode<String> createTreeNode(LibraryNode file, int[] count) {
		CsTreeNode<String> ret = null;
		count[0]++;
		if (count[0] <= MAXFILES) {
			if (file.isFolder) {
				ret = new CsTreeNode<String>(file.path, "#" + file.label, file.icon);
				ret.setMenuManager(new CsMenuManager());
				String[] toSort = file.children.keySet().toArray(new String [] {});
				if (toSort == null || toSort.length <= 0)
					return ret;

				Arrays.sort(toSort, new PathComparator());
				for (String 	s : toSort) {
					LibraryNode subFile = file.children.get(s);
					if (subFile != null) {
						CsTreeNode<String> node = createTreeNode(subFile, count);
						if (node != null)
							ret.add(node);
					}
				}
			}
			else {
				ret = new CsTreeNode<String>(file.path, "#" + file.label , file.icon);
				ret.setMenuManager(menuManager);
			}
		}
		return ret;
	}


	/**
	 * Regroups the index hits under their library roots as nested folders; with no hits, the tree
	 * shows one placeholder node.
	 */
	private void showSearchResults() {
		// Fetch available model folders
		List<String> dirSet = collectLibraryRoots();
		// Create nodes
		LibraryNode model = new LibraryNode();
        String model2;
		Iterator<String> iterator = ModelLibraryIndex.getSearchResults();
		if (iterator.hasNext()) {
			while (iterator.hasNext()) {
				String hit = iterator.next();
				model2= hit;
				if( model2 != null && model2.length() > 0 ) {
					// we have a path
					for (String dirPath : dirSet) {
						// Uses contains, not startsWith, so a hit is added under every root whose
						// path occurs anywhere in it.
						if (model2.contains(dirPath)) {
							model.addPathToChild(dirPath, model2);
						}
					}
				}
			}
			addNodesToTree(model);
		}
		else {
			// Show info that there is no matching model					
			CsTreeNode<String> rootNode = modelTree.getTreeModel().getRoot();
			modelTree.getTreeModel().removeChildren(rootNode);
			
            CsTreeNode<String> node = new CsTreeNode<String>(emptySearch,"No_matching_model_found",  new CsIcon("disable.png"));
            node.setMenuManager(new CsMenuManager());
            modelTree.getTreeModel().addNode(node);
		}
	}

	private void rebuildTree() {
		String libroot = getLibraryRoot();
		LibraryNode model = new LibraryNode();
		for (String dirPath : collectLibraryRoots()) {
			File dirModel = new File(dirPath);
			// User libraries, whose paths do not contain the root, are kept even when empty;
			// library root subfolders appear only if they hold models.
			LibraryNode subModel = scanDirectory(dirModel, (libroot == null || dirPath.contains(libroot) == false));
			if (subModel != null)
				model.children.put(dirPath, subModel);
		}
		addNodesToTree(model);
	}

	/**
	 * Recurses through dir. A folder is returned when add is set or it has kept children, so
	 * nested folders with no models are pruned. A file is returned only if it is a model file, and
	 * anything else gives null.
	 */
	private LibraryNode scanDirectory(File dir, boolean add) {
		if( dir.isDirectory() ) {
			LibraryNode lm = new LibraryNode(true, dir);
			File[] files = dir.listFiles();
			if (files != null) {
				for( File file : files ) {
					LibraryNode m = scanDirectory(file, false);
					if (m != null)
						lm.children.put(m.path, m);
				}
			}
			if( add || lm.children.size() > 0 )
				return lm;
		}
		else {
			if ( isModelFile(dir))
				return new LibraryNode(false, dir);  				
		}
		return null;
	}

	// Decide which kind folder icon on library node 
	private CsIcon getFolderIcon(File dir) {
		String icon = "modlibfolder.png";
		
		// Get folder name for this dir (without path)
		String folderName = dir.getName();

		// Get corresponding module key
		String key = LicenseType.getModuleKey(folderName);
		
		// Assign icon based on corresponding module key
		if (! key.equals("")) {
			icon = "modlib_" + key + ".png";
			
			// Create icon for review
			CsIcon folderIcon = new CsIcon(icon);
			
			// Check if icon was loaded
			if (!folderIcon.exists()) {
				icon = "modlibfolder.png";
				
				// Log any error
				CsPlugin.log(CsAbstractPlugin.LogLevel.WARNING, "Model Library folder icon 'modlib_" + key + ".png' missing for " + LicenseType.getProductName(key) + ".");
			} else {
				return folderIcon;
			}
			
		}
		return new CsIcon(icon);
	}
	
	// for selected module node in model library display lib name instead of default for node in library tree
	private String getLibraryDisplayName(File dir) {
		String ret = null;
		String dirname = dir.getAbsolutePath();
		if( dirname.startsWith(getLibraryRoot()) ) {
			if( dirname.endsWith("ACDC_Module") )
				ret = "AC/DC Module";
			else if( dirname.endsWith("Batteries_and_Fuel_Cells_Module") )
				ret = "Batteries & Fuel Cells Module";
			else if( dirname.endsWith("LiveLink_for_ProENGINEER") )
				ret = "LiveLink for Pro/ENGINEER";
		}
		return ret;
	}

}
