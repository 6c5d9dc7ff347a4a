/*
 * Creates a new model component or extra-dimension node, and for every type except 0D also a
 * geometry of matching dimension with a mesh on it. For extra-dimension types it adds a
 * points-to-attach feature linked to the node. The geometry, when one is made, is expanded in the
 * model tree and focused; otherwise the node is. Type carries the label, action tag and icon for
 * each variant.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.ExtraDimFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.operations.operationID.ExtraDimOperationID;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class AddModelAction extends MphContextAction {

	/** Types of model nodes to create */
	public static enum Type  {
		ADD_3D_MODEL("3D", "add_3d_model", "model_3d.png"), 
		ADD_2DAXI_MODEL("2D_axisymmetric", "add_2daxi_model", "new_model_2d_axi.png"), 
		ADD_2D_MODEL("2D", "add_2d_model", "model_2d.png"),
		ADD_1DAXI_MODEL("1D_axisymmetric", "add_1daxi_model", "new_model_1d_axi.png"),
		ADD_1D_MODEL("1D", "add_1d_model", "model_1d.png"), 
		ADD_0D_MODEL("0D", "add_0d_model", "model_0d.png"), 
		ADD_3D_XD("3D", "add_3d_xd", "model_3d.png"), 
		ADD_2DAXI_XD("2D_axisymmetric", "add_2daxi_xd", "new_model_2d_axi.png"), 
		ADD_2D_XD("2D", "add_2d_xd", "model_2d.png"),
		ADD_1DAXI_XD("1D_axisymmetric", "add_1daxi_xd", "new_model_1d_axi.png"),
		ADD_1D_XD("1D", "add_1d_xd", "model_1d.png");
		
		String text, tag, icon;
		
		Type (String text, String tag, String icon) {
			this.text = text;
			this.tag = tag;
			this.icon = icon;
		}
		
		public String getTag() {
			return tag;
		}
	};
	
	public AddModelAction(Type type) {
		// A null icon name yields no icon rather than a CsIcon.
		super(type.tag, type.text, (type.icon == null ? null : new CsIcon(type.icon)));
		this.type = type;
	}
	
	@Override
	protected void doAction() {
		boolean isExtraDim = false;
		int gdim = 0;
		boolean isAxi = false;
		// Each _XD case sets isExtraDim and falls through into its plain counterpart, so
		// ADD_2DAXI_XD gives isExtraDim true, isAxi true and gdim 2; ADD_0D_MODEL matches no case
		// and keeps gdim 0.
		switch (type) {
		case ADD_3D_XD:
			isExtraDim  = true;
		case ADD_3D_MODEL:
			gdim = 3;
			break;
		case ADD_2DAXI_XD:
			isExtraDim = true;
		case ADD_2DAXI_MODEL:
			isAxi = true;
			gdim = 2;
			break;
		case ADD_2D_XD:
			isExtraDim = true;
		case ADD_2D_MODEL:
			gdim = 2;
			break;
		case ADD_1DAXI_XD:
			isExtraDim = true;
		case ADD_1DAXI_MODEL:
			isAxi = true;
			gdim = 1;
			break;
		case ADD_1D_XD:
			isExtraDim = true;
		case ADD_1D_MODEL:
			gdim = 1;
			break;
	    }
		
		Model model = getWindow().getModel();
		
		ModelNode node;
		// Extra-dimension nodes use the "xdim" tag prefix and type "ExtraDim"; ordinary components
		// use "comp".
		if (isExtraDim)
			node = model.modelNode().create(model.modelNode().uniquetag("xdim"), "ExtraDim");
		else node = model.modelNode().create(model.modelNode().uniquetag("comp"), true);
		
		// Grouping by type is switched on only when the preference equals "on" exactly.
		boolean b = "on".equals(Preferences.getInstance().getPreference("modelbuilder.grouping.definitions"));
		if (b)
			node.setGroupByType(b);
		
		// the node that gets the focus: the geometry if one is created, else the component
		Object g = node;
		if (gdim > 0) {
			GeomSequence geom = model.geom().create(model.geom().uniquetag("geom"), gdim);
			g = geom;
			if(isAxi)
				geom.axisymmetric(true);
			// The geometry is reassigned to the new node only if it is not already linked to it.
			if(!geom.model().equals(node.tag()))
				geom.model(node.tag());
			model.mesh().create(model.mesh().uniquetag("mesh"), geom.tag());
		}
		
		if (isExtraDim) {
			// The feature is flagged NOREMOVE and NODEACTIVATE, and it is tied to the node by its
			// tag.
			String extraDimTag = model.extraDim().uniquetag(ExtraDimOperationID.POINTS_TO_ATTACH.getShortName());
			ExtraDimFeature feat = model.extraDim().create(extraDimTag, ExtraDimOperationID.POINTS_TO_ATTACH.getName());
			feat.model(node.tag());
			feat.addFlag(ModelEntity.Flags.NOREMOVE);
			feat.addFlag(ModelEntity.Flags.NODEACTIVATE);
		}
		
		// On a CAD desktop the "invokelivelink" runnable runs before focus moves, and only if it
		// is registered.
		if (SystemUtil.isCadDesktop() && getWindow().getActionManager().hasRunnable("invokelivelink")) {
			Runnable r = getWindow().getActionManager().getRunnable("invokelivelink");
			r.run();
		}
		addEntityToNodeGroup(node);
		
		getWindow().getModelTree().expandNode(g, 1);
				
		getWindow().getModelContext().setContextAndSetFocus(g);
	}

	@Override
	public UndoType updateSequenceState() {
		// The undo type returned depends only on whether this is a CAD desktop.
		return (SystemUtil.isCadDesktop()) ? UndoType.b : UndoType.a;
	}
	
	/**
	 * Return the help key of the ribbon item corresponding to this action.
	 */
	@Override
	public String getRibbonHelpKey() {
		// "ADD_2D_XD" ends with "_xd" and maps to "extradim", while "ADD_2D_MODEL" maps to
		// "modelnode"; the English locale keeps the lowercasing stable.
		return this.type.name().toLowerCase(Locale.ENGLISH).endsWith("_xd") ? "extradim" : "modelnode";
	}
	
	@Override
	public boolean skipsUndo() {
		return true;
	}
	
	private Type type;

}
