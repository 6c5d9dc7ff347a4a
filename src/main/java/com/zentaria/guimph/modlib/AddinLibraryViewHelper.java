/*
 * Library panel for add-ins that ties the library to the add-ins active in the desktop's current
 * model. reloadLibrary first reads the active scopes from the model and passes them to the library
 * handler and to the tree check marks. Only then does it run the shared reload, so any refresh
 * that reload triggers already sees the current scopes.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ModelFeatureAction;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.nativeutil.properties.PropSet;

import java.util.Set;

public class AddinLibraryViewHelper extends AbstractLibraryViewHelper {
	/**
	 * Constructed with false and used only to read active scopes and set tree check states.
	 */
	private AddinLibraryHelper.AddinScopeTracker addinLoader = new AddinLibraryHelper.AddinScopeTracker(false);

	public AddinLibraryViewHelper(AbstractView view, PropSet prop) {
		super(view, prop);
	}

	@Override
	protected String getUserLibraryPrefKey() {
		return "general.custom.useraddinlibraries";
	}

	@Override
	public String getLibraryTag() {
		return "addins";
	}

	@Override
	protected String getViewName() {
		return "addin_library";
	}

	@Override
	public void openPreview(String path) {
	}

	@Override
	public void downloadModel(String path) {
	}

	@Override
	protected void refreshCurrent() {
		this.refreshLibraries(true, false);
		// After the libraries are refreshed, the run-add-in action's menus are enabled only when
		// the current model has menu items for it.
		ModelFeatureAction action = (ModelFeatureAction)this.getDesktopWindow().getActionManager().getAction("runaddinfeature");
		action.setMenusEnabled(action.hasMenuItems(((MphDesktopWindow)this.getDesktopWindow()).getModel()));
	}

	@Override
	public void reloadLibrary() {
		Model model = ((MphDesktopWindow) this.getDesktopWindow()).getModel();
		// The scopes must be set before super.reloadLibrary, because that call may call
		// refreshCurrent.
		Set activeScopes = this.addinLoader.getActiveScopes(model);
		((AddinLibrary)this.libraryHandler()).setImportedScopes(activeScopes);
		this.addinLoader.updateTreeCheckStates(this.libraryTree, activeScopes);
		super.reloadLibrary();
	}
}
