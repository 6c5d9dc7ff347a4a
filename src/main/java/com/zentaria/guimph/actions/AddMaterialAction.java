/*
 * Creates materials, or property groups inside a material. The static factories build one action
 * per material operation, filtered to global or local ones where asked, and the Type chosen there
 * fixes the action's tag, size and tooltip and how doAction places the new material. Adding a
 * material resolves the operation, picks the parent list and geometry tag from the target context,
 * creates the material under a unique tag and applies layered shell defaults when needed. It then
 * selects the material, adds it to the node group and focuses it. The no-argument constructor
 * yields the user-defined property group action.
 */
package com.zentaria.guimph.actions;

import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.core.material.MaterialOperation;
import com.zentaria.model.applapi.MaterialDB;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.MaterialList;
import com.zentaria.model.dbimodel.MaterialModel;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.edit.operations.GuiOperationManager;
import com.zentaria.model.edit.operations.IGuiMaterialOperation;
import com.zentaria.model.featuredata.GlobalFeatureData;
import com.zentaria.model.featuredata.SubMaterialListFeatureData;
import com.zentaria.model.matlib.LayeredShellPropID;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.IMaterialOperationID;
import com.zentaria.model.operations.operationID.LayeredShellMaterialID;
import com.zentaria.model.operations.operationID.MaterialOperationID;
import com.zentaria.model.util.HistoryDisabler;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class AddMaterialAction extends MphContextAction {
	public enum Type {
		ADD_MATERIAL("add_material"),
		NEW_MATERIAL_LARGE("new_material_big"),
		ADD_GLOBAL_MATERIAL("global_material"),
		ADD_LOCAL_MATERIAL("local_material"),
		NEW_MATERIAL_MODEL("add_newmatmodel");

		String tag;

		private Type(String tag) {
			this.tag = tag;
		}

		public String getTag() { return tag; }
	}

	private Type type = null;
	/**
	 * Null for the user-defined property group action, which also leaves both help keys to the
	 * superclass.
	 */
	private MaterialOperation material = null;

	/** Creator method that returns add material actions for the given operation IDs, plus a large new material action */
	public static Collection<AddMaterialAction> createMaterialActions(String[] operationIDs) {
		List<MaterialOperation> materialOperations = new ArrayList<>();
		for(String operationID : operationIDs) {
			materialOperations.add((MaterialOperation) OperationManager.create(OperationType.MATERIAL, operationID));
		}

		// The result holds one small action per operation ID plus one large action for a new
		// common material, so an empty array still yields the large action.
		Collection<AddMaterialAction> actions = materialOperations.stream()
																															.map(operation -> new AddMaterialAction(Type.ADD_MATERIAL, operation))
																															.collect(Collectors.toList());
		// large button for a new common material
		actions.add(new AddMaterialAction(Type.NEW_MATERIAL_LARGE, (MaterialOperation) OperationManager.create(OperationType.MATERIAL, "Common")));

		return actions;
	}

	/** Creator method that returns Global Material Actions for the global ones of the given operation IDs */
	public static Collection<AddMaterialAction> createGlobalMaterialActions(String[] operationIDs) {
		List<MaterialOperation> materialOperations = new ArrayList<>();
		for(String operationID : operationIDs) {
			// Operation IDs that are not global are skipped, so the result may be empty.
			if(IMaterialOperationID.getID(operationID).isGlobal()) {
				materialOperations.add((MaterialOperation) OperationManager.create(OperationType.MATERIAL, operationID));
			}
		}

		Collection<AddMaterialAction> actions = materialOperations.stream()
																															.map(operation -> new AddMaterialAction(Type.ADD_GLOBAL_MATERIAL, operation))
																															.collect(Collectors.toList());
		return actions;
	}

	/** Creator method that returns Local Material Actions for the local ones of the given operation IDs */
	public static Collection<AddMaterialAction> createLocalMaterialActions(String[] operationIDs) {
		List<MaterialOperation> materialOperations = new ArrayList<>();
		for(String operationID : operationIDs) {
			// Same filtering as the global factory, using the local flag instead.
			if(IMaterialOperationID.getID(operationID).isLocal()) {
				materialOperations.add((MaterialOperation) OperationManager.create(OperationType.MATERIAL, operationID));
			}
		}

		Collection<AddMaterialAction> actions = materialOperations.stream()
																															.map(operation -> new AddMaterialAction(Type.ADD_LOCAL_MATERIAL, operation))
																															.collect(Collectors.toList());
		return actions;
	}

	/** Creator method that returns the User_defined property group action */
	public static Collection<AddMaterialAction> createUserDefinedActions() {
		return Collections.singletonList(new AddMaterialAction());
	}

	/** Creator method that returns the type tag for a possible add_material action */
	public static String resolveTag(Type type, String operationID) {
		// Yields the tag the matching constructor would give the action, without building the
		// action or its icon; the property group action has a fixed tag.
		if(type == Type.NEW_MATERIAL_MODEL) {
			return type.getTag();
		} else {
			return ((MaterialOperation) OperationManager.create(OperationType.MATERIAL, operationID)).getActionTag(type.getTag());
		}
	}

	private AddMaterialAction(Type type, MaterialOperation operation) {
		super(	operation.getActionTag(type.getTag()),
					operation.getLabel(),
					new CsIcon(((IGuiMaterialOperation) GuiOperationManager.createFeatureData(OperationType.MATERIAL, operation.getID())).getIcon()));
		this.type = type;
		this.material = operation;
		setContextType(ContextType.MATERIAL);
	}

	/**
	 * The context type is left unset here, unlike the other constructor.
	 */
	private AddMaterialAction() {
		super(Type.NEW_MATERIAL_MODEL.getTag(), "User_defined_property_group", new CsIcon("material.png"));
		this.type = Type.NEW_MATERIAL_MODEL;
	}

	/**
	 * Get the tooltip mode for this contextAction
	 */
	@Override
	public CsAction.TooltipMode getTooltipMode() {
		switch (this.type ) {
		case ADD_MATERIAL:
			return CsAction.TooltipMode.SIMPLE;
		default:
			return super.getTooltipMode();
		}
	}

	@Override
	protected void doAction() {
		// NEW_MATERIAL_MODEL adds a property group; every other non-null type adds a material.
		if(type == Type.NEW_MATERIAL_MODEL) {
			runWithProgressView();
		} else if(type != null) {
			addMaterial();
		}
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.DEFAULT;
	}

	@Override
	public CsAction.ActionSize getPreferredSize() {
		// ADD_MATERIAL buttons are small; the large new-material, global, local and property group
		// buttons are large.
		return (this.type == Type.ADD_MATERIAL) ? CsAction.ActionSize.SMALL : CsAction.ActionSize.LARGE;
	}

	private void runWithProgressView() {
		PrimitiveModelEntity context = (PrimitiveModelEntity) getTargetContext();
		boolean setContext = false;
		// Climbs two container levels at a time until a Material is reached; if the walk runs out
		// at null, nothing is created.
		while (context != null && !(context instanceof Material)) {
			setContext = true;
			context = context.getContainer().getContainer();
		}

		if (context != null) {
			Material material = (Material) context;
			MaterialModel mdl = material.propertyGroup()
										 .create(material.propertyGroup()
													 .uniquetag("pg"),
											 FlLocale.getString(MaterialDB.MatRes.propertyGroup.descr()));
			// Focus moves to the new group only when the target context lay below the material; a
			// Material chosen directly keeps the focus.
			if (setContext) {
				getWindow().getModelContext().setContextAndSetFocus(mdl);
			}
		}
	}

	private void addMaterial() {
		Object context = getTargetContext();
		boolean singleShell = false;

		String operationID;
		String requestedID;
		String tag;
		if(material != null) {
			operationID = material.getID();
			requestedID = operationID;
			// A single-layer shell is created as a common material and set up further below, while
			// requestedID keeps the original ID for the allowed-suboperation check.
			if(LayeredShellMaterialID.SINGLESHELL.isOfType(operationID)) {
				operationID = MaterialOperationID.COMMON.id();
				tag = MaterialOperationID.COMMON.shortName();
				singleShell = true;
			} else {
				tag = material.getShortName();
			}
		} else {
			// Without an operation, a common material is created.
			operationID = MaterialOperationID.COMMON.id();
			requestedID = operationID;
			tag = MaterialOperationID.COMMON.shortName();
		}

		MaterialList root = null;
		String geomTag = null;

		switch(type) {
		case ADD_MATERIAL:
		case NEW_MATERIAL_LARGE:
			if (context instanceof SubMaterialListFeatureData) {
				SubMaterialListFeatureData feat = (SubMaterialListFeatureData) context;
				ModelNode compNode = feat.getModelNode();
				// An empty geometry tag makes the material global; a model node without geometry
				// gives "" here.
				geomTag = compNode.getGeom() == null ? "" : compNode.tag();
				root = getModel().material();
			} else if (context instanceof MaterialList || context instanceof GlobalFeatureData) {
				root = getModel().material();
				geomTag = "";
			} else if (context instanceof Material) {
				Material parentMaterial = (Material) context;
				// The material nests under the selected material only when that material's
				// operation allows the requested sub-operation; otherwise it goes to the model's
				// top-level list, still tied to the parent's model tag.
				if(ActionUtils.containsId(parentMaterial.getOperation().getAllowedSubOperations(), requestedID)) {
					root = parentMaterial.feature();
				} else {
					root = getModel().material();
				}
				geomTag = parentMaterial.model();
			} else if (context instanceof NodeGroup) {
				root = getModel().material();
				geomTag = ((NodeGroup)context).getContext().tag();
			}
			// Any other context leaves root null, and nothing is created.
			break;

		case ADD_GLOBAL_MATERIAL:
			root = getModel().material();
			geomTag = "";
			break;

		case ADD_LOCAL_MATERIAL:
			ModelNode activeNode = getWindow().getGuiModel().getCurrentModelNode();
			// Without a current model node, root stays null and the action adds nothing.
			if (activeNode != null) {
				root = getModel().material();
				geomTag = activeNode.tag();
			}
			break;

		// NEW_MATERIAL_MODEL never reaches this method from doAction.
		default:
			break;
		}

		if (root != null) {
			// The unique tag derives from the operation's short name, or from the common short
			// name for single shells.
			Material mat = root.create(root.uniquetag(tag), operationID, geomTag);

			// layered shell materials get a default material thickness, rotation, and mesh points
			if(singleShell) {
				if(!"".equals(geomTag) && mat.hasSelection()) {
					// Outside the global context, put the selection on the boundary level
					// of the component geometry.
					LocalSelection sel = mat.getSelection();
					GeomSequence gs = mat.getModel().component(geomTag).getGeom();
					if (gs != null) {
						// Boundaries are one dimension below the geometry, so a sequence with sDim
						// 3 puts the selection at dimension 2; the selection is reset only when
						// its dimension differs.
						int dim = gs.getSDim() - 1;
						if (dim != sel.getDim()) {
							mat.selection().geom(gs.getTag(), dim);
						}
					}
				}

				// add relevant default properties
				MaterialModel props = mat.propertyGroup()
					.create(VariableDB.ApiRes.dZ.shortName(), VariableDB.ApiRes.dZ.descr());
				props.set(LayeredShellPropID.THICKNESS.varName(), LayeredShellPropID.THICKNESS.getDefault());

				// The try-with-resources closes the HistoryDisabler after rotation and mesh points
				// are set, even if a set throws; thickness is set before it is opened.
				try (HistoryDisabler hd = new HistoryDisabler(mat.getModel())) {
					props.set(LayeredShellPropID.ROTATION.varName(), LayeredShellPropID.ROTATION.getDefault())
						.set(LayeredShellPropID.MESH_POINTS.varName(), LayeredShellPropID.MESH_POINTS.getDefault());
				}

				// The selection is reinitialized only after the material and its properties are in
				// place.
				mat.getOperation().reInitializeSelection(mat);
			}

			if (mat.hasSelection()) {
				this.selectEntity(mat, mat.selection());
			}
			this.addEntityToNodeGroup(mat);
			// When the new material already has child features, the first one gets focus instead
			// of the material itself.
			if (mat.feature().size() > 0) {
				getWindow().getModelContext().setContextAndSetFocus(mat.feature().get(0));
			} else {
				getWindow().getModelContext().setContextAndSetFocus(mat);
			}
		}
	}

	@Override
	public String getTopicResourceKey() {
		if(material != null) {
			String operationID = material.getID();
			// An operation ID of "Common" gives "material/common"; the ribbon key below uses an
			// underscore in place of the slash.
			return "material/" + operationID.toLowerCase(Locale.ENGLISH);
		} else {
			return super.getTopicResourceKey();
		}
	}

	@Override
	public String getRibbonHelpKey() {
		if(material != null) {
			String operationID = material.getID();
			return "material_" + operationID.toLowerCase(Locale.ENGLISH);
		} else {
			return super.getRibbonHelpKey();
		}
	}
}
