/*
 * Turns a library browser into a settings panel whose changes are written to two places and can be
 * undone. Each change goes to the preferences and to the injected property set. clearRows records
 * the committed root and user paths, and reloadLibrary compares against that record to decide
 * whether the index must be saved and refreshed. relayout replays the values kept before the first
 * edit. updateView and clearRows drop those kept values, and only clearRows also reloads when
 * something had been kept.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.views.GridPanelHost;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.widgets.CsCheckBox;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.Arrays;

/**
 * Library settings panel. Each edit goes to the preferences and to the property set. The first
 * edit of the root, the user paths or the roots-panel checkbox keeps the value it replaced.
 * relayout restores those kept values, and clearRows commits the edits and forgets them.
 */
public abstract class AbstractLibraryViewHelper extends ApplicationLibraryView2 implements GridPanelHost {
	protected PropSet properties;
	/**
	 * Root recorded by the last clearRows. It stays null until the first clearRows, and while it
	 * is null every reloadLibrary call rebuilds.
	 */
	private String savedLibraryName = null;
	/**
	 * Copy of the user library paths recorded by clearRows, or an empty array when there were
	 * none. reloadLibrary compares it element by element with deepEquals.
	 */
	private String[] savedPathArray = null;
	/**
	 * Root in effect before the first change since the last reset. Null means there is nothing to
	 * restore.
	 */
	private String savedRoot;
	private String[] savedPaths;
	/**
	 * Boxed so that null can mean the checkbox has not been toggled since the last reset.
	 * Otherwise it holds the state the box had before its first toggle.
	 */
	private Boolean rememberChoice;

	public AbstractLibraryViewHelper(AbstractView view, PropSet props) {
		this.setView(view);
		this.properties = props;
	}

	@Override
	public void addToolBarActions(CsToolBarManager csToolBarManager) {
	}

	@Override
	protected boolean updateRootPreference() {
		return false;
	}

	@Override
	public void updateView() {
		this.initMenus();
		// Dropping the kept values here throws away the points to restore without applying them. A
		// relayout after this call therefore changes nothing.
		this.savedRoot = null;
		this.savedPaths = null;
		this.rememberChoice = null;
	}

	@Override
	protected void updateIcon() {
	}

	@Override
	public boolean handleLibraryPaths(String... currentPaths) {
		return true;
	}

	@Override
	public void reloadLibrary() {
		super.reloadLibrary();
		// Rebuild only when the root or the user libraries changed since the last commit
		if (this.savedLibraryName == null || this.savedPathArray == null || !this.savedLibraryName.equals(this.getLibraryRoot()) || !Arrays.deepEquals(this.savedPathArray, this.getUserLibraryPrefs())) {
			this.libraryHandler().saveIndex();
			this.refreshCurrent();
		}

		((CsCheckBox)this.view.getContentPanel().findWidget(this.getShowRootsPanelPrefKey())).setChecked(this.isShowRootsPanel());
	}

	@Override
	protected void createPanels() {
		this.libraryTree = this.createTree();
		this.organizePanel = this.getSearchableSet();
	}

	@Override
	public CsTree newTree() {
		return new CsTree("modeltree", CsTree.Size.MEDIUM, CsTree.Size.LARGE);
	}

	@Override
	protected void onTreeCreated(CsTree csTree) {
	}

	@Override
	protected ModelNodeMenuManager createNodeMenuManager() {
		return new ModelNodeMenuManager(this) {
			@Override
			protected void buildMenu(String menuId) {
			}
		};
	}

	@Override
	protected void storeLibraryPaths(String[] userLibraryPaths) {
		// Only the first call keeps the old list. After edits A to B to C, relayout still restores
		// A.
		if (this.savedPaths == null) {
			this.savedPaths = this.getUserLibraryPrefs();
		}

		super.storeLibraryPaths(userLibraryPaths);
		this.properties.set(this.getUserLibraryPrefKey(), userLibraryPaths);
	}

	@Override
	protected void setLibraryRoot(String libraryRoot) {
		if (this.savedRoot == null) {
			this.savedRoot = this.getLibraryRoot();
		}

		super.setLibraryRoot(libraryRoot);
		// Mirrors the root into the property set, then copies the related "values" preference
		// array under its own key so both entries stay in step.
		this.properties.set(Preferences.getInstance().getLibPreference(this.getLibraryTag()), libraryRoot);
		String prefKey2 = Preferences.getInstance().getLibPreference(this.getLibraryTag(), "values");
		this.properties.set(prefKey2, Preferences.getInstance().getStringArrayPreference(prefKey2));
	}

	@Override
	protected void addLibraryActions(CsActionManager actionManager, CsToolBarManager toolBarManager, String group) {
		LibraryAction.Type[] types = LibraryAction.Type.values();
		int length = types.length;

		for(int i = 0; i < length; ++i) {
			LibraryAction.Type type = types[i];
			LibraryAction action = (LibraryAction)this.getAction(type.getTag());
			// Only these two types get tooltips. Every other type falls out of the switch and is
			// still given the desktop and registered.
			switch(type) {
			case ADDUSERLIBRARY:
				action.setToolTip(this.localizeName("Add_user_application_library"));
				break;
			case SETLIBRARYROOT:
				action.setToolTip(this.localizeName("Set_ZENTARIA_Application_Libraries_root_directory"));
			}

			action.setDesktop(this.getDesktopWindow());
			actionManager.addAction(action);
		}

		toolBarManager.addAction(new CsActionInfo(LibraryAction.Type.ADDUSERLIBRARY.getTag()), group);
		toolBarManager.addAction(new CsActionInfo(LibraryAction.Type.SETLIBRARYROOT.getTag()), group);
		toolBarManager.addAction(new CsActionInfo(LibraryAction.Type.REMOVEUSERLIBRARY.getTag()), group);
		toolBarManager.addAction(new CsActionInfo(LibraryAction.Type.REFRESHLIBRARY.getTag()), group);
	}

	@Override
	public CsGridPanel layoutPanel(CsGridPanel leftPanel, int row, boolean expand) {
		int rowIndex = 0;
		CsGridPanel librariesPanel = new CsGridPanel("leftpanel", null);
		// The weight is 1 while the divider and tree are added and goes back to 0 before the
		// search panel and checkbox. Only the first two rows therefore get a nonzero weight.
		librariesPanel.setWeight(1);
		librariesPanel.add(new CsDivider(this.localizeName("Application_libraries")), rowIndex++, 0);
		librariesPanel.add(this.libraryTree, rowIndex++, 0);
		librariesPanel.setWeight(0);
		librariesPanel.setInset(6);
		librariesPanel.add(this.organizePanel, rowIndex++, 0);
		String prefDesc = Preferences.getInstance().getPreferenceDescription(this.getShowRootsPanelPrefKey());
		CsCheckBox cbox = new CsCheckBox(this.getShowRootsPanelPrefKey(), prefDesc);
		cbox.setChecked(this.isShowRootsPanel());
		cbox.addTriggerListener(new ICsTriggerListener() {
			@Override
			public void triggerActivated(CsTriggerEvent event) {
				boolean isSelected = ((CsCheckBox) event.getWidget()).isChecked();
				// Remember the value before the first change so it can be restored
				if (AbstractLibraryViewHelper.this.rememberChoice == null) {
					AbstractLibraryViewHelper.this.rememberChoice = !isSelected;
				}

				// Writes both stores so the property set and the live preference agree. relayout
				// later rewrites only the preference and then re-reads the box from it.
				AbstractLibraryViewHelper.this.properties.set(AbstractLibraryViewHelper.this.getShowRootsPanelPrefKey(), isSelected);
				Preferences.getInstance().setBooleanPreference(AbstractLibraryViewHelper.this.getShowRootsPanelPrefKey(), isSelected);
			}
		});
		librariesPanel.setInset(5);
		librariesPanel.add(cbox, rowIndex++, 0);
		// Subclasses add rows starting just below the checkbox and return how many they used.
		rowIndex += this.layoutExtraRows(librariesPanel, rowIndex);
		leftPanel.setWeight(1);
		leftPanel.add(librariesPanel, row, 0);
		return leftPanel;
	}

	protected int layoutExtraRows(CsGridPanel librariesPanel, int row) {
		return 0;
	}

	@Override
	protected void layoutChildren() {
	}

	@Override
	public void updateModelInfo(AbstractLibraryBrowser.LibraryNodeState nodeState) {
	}

	@Override
	protected void setModelPanelEnabled(boolean enabled) {
	}

	@Override
	protected void updateSelectionInfo(AbstractLibraryBrowser.LibraryNodeState nodeState) {
	}

	@Override
	protected void refreshPropWidgets() {
	}

	@Override
	protected void bindActions(CsActionManager fActionManager, AbstractLibraryBrowser.LibraryNodeState nodeState, boolean viewEnabled) {
		this.getAction(LibraryAction.Type.REMOVEUSERLIBRARY.getTag()).setEnabled(nodeState.isUserLibrary());
	}

	@Override
	public void clearRows() {
		// Computed before the fields are cleared. A reload happens only when some value was kept,
		// that is, when something was edited since the last reset.
		boolean resetted = this.savedRoot != null || this.savedPaths != null || this.rememberChoice != null;
		// The record is a clone rather than the returned array. A null preference becomes an empty
		// array so that reloadLibrary's deepEquals always has an array on this side.
		this.savedPathArray = this.getUserLibraryPrefs() != null ? (String[])this.getUserLibraryPrefs().clone() : new String[0];
		this.savedLibraryName = this.getLibraryRoot();
		this.savedRoot = null;
		this.savedPaths = null;
		this.rememberChoice = null;
		if (resetted) {
			this.resetPanel();
		}

	}

	@Override
	public void resetPanel() {
		// Saves the index first, then reloads with the flag set to true.
		this.libraryHandler().saveIndex();
		this.reload(true);
	}

	protected String getViewName() {
		return "application_library";
	}

	@Override
	public void relayout() {
		// A null root or a null path list is skipped inside applyLibrarySettings, so only what was
		// actually changed gets restored.
		this.applyLibrarySettings(this.savedRoot, this.savedPaths);
		if (this.rememberChoice != null) {
			Preferences.getInstance().setBooleanPreference(this.getShowRootsPanelPrefKey(), this.rememberChoice);
			((CsCheckBox)this.view.getContentPanel().findWidget(this.getShowRootsPanelPrefKey())).setChecked(this.isShowRootsPanel());
		}

	}

	protected void applyLibrarySettings(String libraryRoot, String[] paths) {
		if (libraryRoot != null) {
			((LibraryAction)this.getAction(LibraryAction.Type.SETLIBRARYROOT.getTag())).setLibraryRoot(libraryRoot);
		}

		// An empty array is not null. showPanel's new String[0] therefore still stores an empty
		// path list and reloads.
		if (paths != null) {
			this.saveLibraryPaths(paths);
			this.reload(true);
		}

	}

	@Override
	public void showPanel() {
		String oldRoot = this.getLibraryRoot();
		// The old root is kept only when resetLibraryRoot returns true and no earlier root is
		// already kept, so relayout can undo the reset.
		if (Preferences.getInstance().resetLibraryRoot(this.getLibraryTag()) && this.savedRoot == null) {
			this.savedRoot = oldRoot;
		}

		// This call goes through the override, so the new root is also written to the property
		// set. Its own keep-once check does nothing if the step above already kept the old root.
		this.setLibraryRoot(Preferences.getInstance().getLibraryRoot(this.getLibraryTag()));
		// Applies the root just set and clears the user library list, which also triggers a
		// reload.
		this.applyLibrarySettings(this.getLibraryRoot(), new String[0]);
		Preferences.getInstance().resetShowLibraryRootsPanelPreference(this.getLibraryTag());
		((CsCheckBox)this.view.getContentPanel().findWidget(this.getShowRootsPanelPrefKey())).setChecked(this.isShowRootsPanel());
	}

	@Override
	protected boolean isEmbedded() {
		return true;
	}

	@Override
	public boolean needsDownload(String s) {
		return false;
	}

	@Override
	public String getDisplayPath(String userPath) {
		return null;
	}
}
