/*
 * Adds the materials selected in a material browser view to the model, and enables itself only
 * when the selection suits the action's target kind. The geometry spec "geomTag" or
 * "geomTag/materialTag" picks the destination: the model's top-level material list, or the feature
 * list of a named material. Each added material is put in the node group and offered to the
 * recent-materials library, which is saved once after the loop. The last added material then gets
 * focus, and its tag is returned.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.MaterialBrowserView;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.MaterialList;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.matlib.MaterialLibraryManager;
import com.zentaria.model.matlib.MaterialNode;
import com.zentaria.model.matlib.MaterialUtil;
import com.zentaria.model.matlib.RecentMaterialLibrary;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;

import java.util.List;

public class AddMaterialFromBrowserAction extends MphBaseAction {


	/** Type of action */
	public static enum Type {GLOBAL, COMPONENT, SWITCH};
	
	public AddMaterialFromBrowserAction(String tag, String text, MphDesktopWindow window, MaterialBrowserView browserView, String geom, String icon, Type type) {
		super(tag, text, new CsIcon(icon));
		
		this.setForceUseOfText(true);
		this.setDesktop(window);
		
		this.browserView = browserView;
		this.geomSpec = geom;
		this.type = type;
	}
	
	public AddMaterialFromBrowserAction(String text, MphDesktopWindow window, MaterialBrowserView browserView, String geom, String icon, Type type) {
		// Derives the action tag from the spec with slashes replaced, so "geom1/mat1" gives
		// "add_material_to_model_geom1_mat1".
		this("add_material_to_model_" + geom.replace("/", "_"), text, window, browserView, geom, icon, type);
	}
	
	@Override
	protected void doAction() {
		addSelectedMaterials();
	}
	
	@Override
	public boolean isEnabled() {
		// The type-specific check runs first, and both it and the base class check must pass.
		return isAddAllowed() && super.isEnabled();
	}
	
	/**
	 * Each type requires the browser to report that every selected material passes the matching
	 * test: global, local (component), or switch.
	 */
	protected boolean isAddAllowed() {
		switch(type) {
		case GLOBAL:
			if (!browserView.allSelectedMaterialsIsGlobalMaterial())
				return false;
			break;
		case COMPONENT:
			if (!browserView.allSelectedMaterialsIsLocalMaterial()) 
				return false;
			break;
		case SWITCH:
			if (!browserView.allSelectedMaterialsCanAddToSwitch())
				return false;
			break;
		}
		return true;
	}
	
	protected String addSelectedMaterials() {
		Model model = getWindow().getModel();
		List<MaterialNode> materials = browserView.getSelectedMaterials();
		String result = null;
		
		if (materials != null && !materials.isEmpty()) {
			String[] selectedLeaf = browserView.getMaterialTreeSelection();
			// The spec is checked only when something is selected, so an empty selection returns
			// null even without a spec.
			if (geomSpec == null) throw new FlException("No_geometry_specified");
			// "geom1/mat2" gives geomTag "geom1" and mat2's feature list, while "geom1" alone uses
			// model.material(); the global subclass passes "", which splits to a single empty part
			// and so targets the top-level list.
			String[] parts = geomSpec.split("/");
			String geomTag = parts[0];
			MaterialList materialList = (parts.length > 1) ? model.material(parts[1]).feature() : model.material();
			Material material = null;
			RecentMaterialLibrary recentLibrary = MaterialLibraryManager.getInstance().getRecentMaterials();
			for (MaterialNode material2Add : materials) {
				// A fresh unique "mat" tag is requested on each pass, after the previous add, so
				// materials added in one call do not collide.
				material = MaterialUtil.addMaterialToModel(materialList, material2Add, materialList.uniquetag("mat"), geomTag);
				addEntityToNodeGroup(material);
				// The tree selection captured before the loop is re-applied only when the recent
				// library's addMaterial returns true.
				if (recentLibrary.addMaterial(material2Add) && selectedLeaf != null) browserView.setSelectedMaterial(selectedLeaf);
			}
			recentLibrary.saveLibrary();
			getWindow().getModelContext().setContextAndSetFocus(material);
			// Holds the tag of the last material added.
			result = material.getTag();
		}
		
		return result;
	}

	
	protected MaterialBrowserView browserView;
	
	protected String geomSpec;
	
	private Type type;
	
	@Override
	public UndoType getUndoType() {
		return UndoType.a;
	}
	
	public static class AddToGlobalAction extends AddMaterialFromBrowserAction {

		public static String globalTag = "add_to_global_model";
		
		public AddToGlobalAction(MphDesktopWindow window, MaterialBrowserView browserView) {
			super(globalTag, "Add_to_global_materials", window, browserView, "", "global_branch.png", Type.GLOBAL);
		}
		
		@Override
		protected boolean isAddAllowed() {
			return true;
		}

	}
	
	/* Tells the caller whether parameter names should be capitalized or not. */
	public boolean getCapitalizeParameters() {
		return false;
	}

}
