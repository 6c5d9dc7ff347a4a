/*
 * Groups the nodes selected in the model tree into a new node group; each Type constant is its own
 * action. doAction sends NEUTRAL on to the first specific group action that is available. For the
 * other types it creates the group in the app or model node group list, often tagged with the
 * context. It then sets a type or edim value when all targets agree, places the group, and adds
 * the targets. Before grouping PHYSICS, MATERIAL and DEFINITIONS nodes, the conflict checks use
 * findOverrideConflicts and confirmGrouping to ask the user first, but only while the
 * "modelbuilder.grouping.warning" preference is on.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.model.dbimodel.Coordsys;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.MaterialList;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.NodeGroupList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.dbimodel.physics.PhysicsFeatureList;
import com.zentaria.model.definitions.DefinitionsContext;
import com.zentaria.model.definitions.IDefinitionsList;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.model.operations.ICommonFeatureOperation;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.MultiphysicsUtil;
import com.zentaria.model.util.NodeGroupUtil;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.QuestionAnswer;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public class GroupNodesAction extends MphContextAction {
	/**
	 * Each constant wraps the NodeGroupOperationID that supplies its action name, icon, tag prefix
	 * and grouping context; NEUTRAL has a null id, so the methods below check for it before using
	 * id.
	 */
	public static enum Type {
		NEUTRAL(null),
		APP_INPUT_OUTPUT(NodeGroupOperationID.APP_INPUT_OUTPUT),
		APP_FORM(NodeGroupOperationID.APP_FORM),
		APP_EVENT(NodeGroupOperationID.APP_EVENT),
		APP_DECLARATION(NodeGroupOperationID.APP_DECLARATION),
		APP_METHOD(NodeGroupOperationID.APP_METHOD),
		DEFINITIONS(NodeGroupOperationID.DEFINITIONS),
		GLOBALDEFINITIONS(NodeGroupOperationID.GLOBALDEFINITIONS),
		MATERIAL(NodeGroupOperationID.MATERIAL),
		PHYSICS(NodeGroupOperationID.PHYSICS),
		RESULTS(NodeGroupOperationID.RESULTS),
		PHYSICS_BUILDER(NodeGroupOperationID.PHYSICS_BUILDER),
		PHYSICS_BUILDER_MAKER(NodeGroupOperationID.PHYSICS_BUILDER_MAKER),
		PHYSICS_BUILDER_AUX(NodeGroupOperationID.PHYSICS_BUILDER_AUX),
		PHYSICS_BUILDER_SELECTION(NodeGroupOperationID.PHYSICS_BUILDER_SELECTION);

		private final NodeGroupOperationID id;

		private Type(final NodeGroupOperationID id) {
			this.id = id;
		}

		public String getActionName() {
			if (this == NEUTRAL)
				return "group_node_neutral";
			// For example, an id whose id() is "Physics" gives "group_node_physics";
			// Locale.ENGLISH keeps the lowercasing independent of the default locale, so the name
			// always matches the one looked up in doAction.
			return "group_node_" + id.id().toLowerCase(Locale.ENGLISH);
		}

		public String getActionLabel() {
			return "Group[verb]";
		}

		public String getIconName() {
			if (this == NEUTRAL)
				return "make_node_group_neutral.png";
			return "make_" + id.getIcon();
		}
	}


	// data

	private final Type type;


	// creation

	public GroupNodesAction(Type type) {
		// Every type registers the same ACCEL+G accelerator for the model tree view, so one
		// shortcut covers all variants and the NEUTRAL one dispatches to whichever applies.
		super(type.getActionName(), type.getActionLabel(),
				new CsIcon(type.getIconName()), new CsAction.KeyboardAccelerator("ACCEL+G", "modeltreeview"));
		this.type = type;
	}


	@Override
	protected void doAction() {
		if (type == Type.NEUTRAL) {
			// Trigger the first specific group action that is available
			final List<String> actionIDs = getWindow().getModelTree().getAvailableActionNames();
			// Types are tried in declaration order, so when several are available the earliest
			// declared wins; for example PHYSICS runs before RESULTS. The return below also keeps
			// NEUTRAL away from the code that dereferences its null id.
			for (Type candidate : Type.values()) {
				if (candidate != Type.NEUTRAL && actionIDs.contains(candidate.getActionName())) {
					getWindow().getActionManager().getAction(candidate.getActionName()).triggerAction();
					break;
				}
			}
			return;
		}

		final Model model = getWindow().getModel();
		final ModelEntity ctx = (ModelEntity)getTargetContext();
		final List<Object> targets = getSelection();
		// The context is the entity the group belongs to, such as a Physics or a parent ModelNode;
		// each case below casts it to the kind its type expects.
		Object context = type.id.getContext(ctx);

		// Order in which the targets are added and the mode used when selecting the new group
		boolean forwardTargetProcessingOrder = true;
		// Passed to selectNode at the end: 1 by default, 2 when the targets mix dimensions or
		// containers, so the group cannot take a single edim or type.
		int additiveEffectState = 1;

		NodeGroupList containerList = null;
		// The five APP_* types live in the app node group list; every other type uses the model
		// node group list.
		switch (type) {
		case APP_INPUT_OUTPUT:
		case APP_FORM:
		case APP_EVENT:
		case APP_DECLARATION:
		case APP_METHOD:
			containerList = model.appNodeGroup();
			break;
		default:
			containerList = model.nodeGroup();
		}

		NodeGroup node = null;

		switch (type) {
		case APP_INPUT_OUTPUT:
		case APP_FORM:
		case APP_EVENT:
		case APP_DECLARATION:
		case APP_METHOD:
			node = containerList.create(containerList.uniquetag(type.id.shortName()), type.id.id());
			break;
		case MATERIAL:
		case PHYSICS:
		case DEFINITIONS:
		case GLOBALDEFINITIONS: {
			if (type == Type.PHYSICS) {
				Physics physics = (Physics)context;
				// The conflict check runs before the group is created, so a grouping the user
				// cancels leaves no empty group behind.
				if (hasPhysicsConflict(physics, targets))
					return;

				node = containerList.create(containerList.uniquetag(type.id.shortName()),
						type.id.id(), ((ModelEntity)context).tag());

				// With grouping by space dimension, a shared edim becomes the group's edim value.
				// If the edims differ, the group gets none, the targets are added in reverse
				// order, and selection uses state 2.
				if (physics.groupBySpaceDimension()) {
					int theEdim = ((PhysicsFeature)ctx).getEdim();
					if (targets.stream().allMatch(obj -> ((PhysicsFeature)obj).getEdim() == theEdim)) {
						node.set("edim", NodeGroupUtil.getEdimStringValueForPhysicsGroup(physics, theEdim));
					}
					else {
						forwardTargetProcessingOrder = false;
						additiveEffectState = 2;
					}
				}
			}
			else if (type == Type.MATERIAL) {
				if (hasMaterialConflict(model, (ModelNode)context, targets))
					return;

				node = containerList.create(containerList.uniquetag(type.id.shortName()),
						type.id.id(), ((ModelEntity)context).tag());
			}
			else if (type == Type.DEFINITIONS || type == Type.GLOBALDEFINITIONS) {
				// Only DEFINITIONS checks coordinate system and common feature conflicts, and only
				// it tags the group with the context; GLOBALDEFINITIONS groups are created without
				// a context tag.
				if (type == Type.DEFINITIONS && hasCoordsysOrCommonConflict(model, (ModelNode)context, targets))
					return;

				if (type == Type.DEFINITIONS) {
					node = containerList.create(containerList.uniquetag(type.id.shortName()),
							type.id.id(), ((ModelEntity)context).tag());
				}
				else {
					node = containerList.create(containerList.uniquetag(type.id.shortName()), type.id.id());
				}

				applyBranchType(ctx, targets, node);
			}

			break;
		}
		case RESULTS: {
			node = containerList.create(containerList.uniquetag(type.id.shortName()), type.id.id());
			PrimitiveModelEntity theOutput = ctx.getContainer();

			// The results group gets a type only if every target shares ctx's container; otherwise
			// no type is set here and selection uses state 2.
			if (targets.stream().allMatch(obj -> ((ModelEntity)obj).getContainer() == theOutput)) {
				node.set("type", NodeGroupUtil.getTypeStringValueForResultsGroup(ctx));
			}
			else {
				additiveEffectState = 2;
			}

			break;
		}
		case PHYSICS_BUILDER:
		case PHYSICS_BUILDER_MAKER:
		case PHYSICS_BUILDER_AUX: {
			// Builder groups are tagged with the context's full entity path joined by "/" rather
			// than its plain tag.
			String tag = ModelEntityUtil.getEntityPath((ModelEntity)context, "/", true);
			node = containerList.create(containerList.uniquetag(type.id.shortName()), type.id.id(), tag);
			break;
		}
		case PHYSICS_BUILDER_SELECTION: {
			node = containerList.create(containerList.uniquetag(type.id.shortName()), type.id.id());
			PrimitiveModelEntity theOutput = ctx.getContainer();

			if (targets.stream().allMatch(obj -> ((ModelEntity)obj).getContainer() == theOutput)) {
				node.set("type", node.getOperation().getTypeForEntity(ctx));
			}

			break;
		}
		default:
			// Every non-NEUTRAL constant has a case above and NEUTRAL returned earlier, so this is
			// reached only if a new constant is added without a case.
			throw new NullPointerException("No node group was created for type '" + type + "'.");
		}

		// Place the group where its operation would place a new one
		ModelEntity newPlaceAfter = node.getOperation().getNewPlaceAfter(node, (ModelEntityList)ctx.getContainer(), ctx,
				((ModelEntityList)ctx.getContainer()).index(ctx.tag()));

		// When the operation gives no anchor, any after link the group got at creation is cleared.
		if (newPlaceAfter != null) {
			NodeGroupUtil.placeAfter(node, newPlaceAfter);
		} else if (node.getAfter() != null) {
			node.placeAfter(null);
		}

		// Move the group next to an existing group of the same type
		switch (type) {
		case DEFINITIONS:
		case GLOBALDEFINITIONS:
		case RESULTS: {
			String nodeType = node.getString("type");
			// Groups whose type is "none" are not moved. The scan runs from the end, so the last
			// sibling with the same type and the same anchor sets the position; if that sibling is
			// the new group itself, nothing moves.
			if (!"none".equals(node.getString("type"))) {
				for (int i = containerList.size() - 1; i >= 0; i--) {
					NodeGroup sibling = (NodeGroup)containerList.get(i);
					if (type.id.isOfType(sibling) && nodeType.equals(sibling.getString("type")) &&
							sibling.getAfter() == newPlaceAfter) {
						// Move the group to the position of the last matching group
						if (sibling != node)
							containerList.move(node.tag(), containerList.index(sibling.tag()));
						break;
					}
				}
			}
			break;
		}
		default:
			break;
		}

		// Order matters because each addToGroup places an entity inside the group; reverse order
		// is used only for the mixed-edim physics case.
		if (forwardTargetProcessingOrder) {
			for (Object entity: targets)
				NodeGroupUtil.addToGroup(node, (ModelEntity)entity);
		}
		else {
			for (int i = targets.size() - 1; i >= 0; i--)
				NodeGroupUtil.addToGroup(node, (ModelEntity)targets.get(i));
		}

		// Selecting the group and making it the focused context lets the user go on with the new
		// group straight away.
		getWindow().getModelTree().selectNode(node, additiveEffectState);
		getWindow().getModelContext().setContextAndSetFocus(node);
	}

	/**
	 * Sets the group's branch type only when every target is in the same container as ctx and
	 * passes the sublist filter for the group's context; otherwise the type is left as it is.
	 */
	private void applyBranchType(ModelEntity ctx, List<Object> targets, NodeGroup node) {
		IDefinitionsList owner = (IDefinitionsList)ctx.getContainer();
		IDefinitionsList parent = (IDefinitionsList)owner.getDefinitionsInfo().getModelEntitySublist(ctx);
		ModelNode ctxGroup = (ModelNode)node.getContext();

		Predicate<ModelEntity> rightContext = (ModelEntity mo) -> mo.getContainer() == owner;
		Predicate<ModelEntity> rightParent = parent.getDefinitionsInfo().getEntityFilter(DefinitionsContext.SUBLIST,
				ctxGroup);

		if (targets.stream().map(object -> (ModelEntity)object).allMatch(rightContext.and(rightParent))) {
			node.set("type", parent.getDefinitionsInfo().getBranchType());
		}
	}

	/**
	 * Materials of this component that lie between the first and last target are given to a
	 * selection cache for the scan. Targets must be non-empty and in list order. The cache is
	 * closed by try-with-resources even if the scan throws, and only the cancel flag of the result
	 * is returned.
	 */
	private boolean hasMaterialConflict(Model model, ModelNode ctxGroup, List<Object> targets) {
		List<Material> extraMaterials = new ArrayList<Material>();
		MaterialList matList = model.material();
		int firstTarget = matList.index(((ModelEntity)targets.get(0)).tag());
		int lastTarget = matList.index(((ModelEntity)targets.get(targets.size() - 1)).tag());

		for (int i = firstTarget; i < lastTarget; i++) {
			Material mat = matList.get(i);
			if (mat.getParentModel() == ctxGroup)
				extraMaterials.add(mat);
		}
		try (final MultiphysicsUtil.SelectionCacheCloseable closable =
			 new MultiphysicsUtil.SelectionCacheCloseable(model.material(), extraMaterials)) {
			return findOverrideConflicts(model.material(),
				mat -> mat.getParentModel() == ctxGroup,
				mat -> mat.selection().getDim(), targets, 0, targets.size())[0];
		}
	}

	/**
	 * Splits the targets into runs that share one definitions sublist and checks each run in the
	 * coordinate system or common lists. For example, targets A and B in sublist X and C in
	 * sublist Y give the runs [0,2) and [2,3). Once a dialog has been shown, its answer decides
	 * the result and later runs are not checked.
	 */
	private boolean hasCoordsysOrCommonConflict(Model model, ModelNode ctxGroup, List<Object> targets) {
		IDefinitionsList currentList = null;
		ModelEntityList currentParent = null;

		for (int i = 0; i < targets.size(); i++) {
			ModelEntity mo = (ModelEntity)targets.get(i);
			currentList = (IDefinitionsList)mo.getContainer();
			ModelEntityList newParent = (ModelEntityList)currentList.getDefinitionsInfo().getModelEntitySublist(mo);
			if (!newParent.equals(currentParent)) {
				currentParent = newParent;

				if (currentList == model.coordSystem() || currentList == model.common()) {
					// Find the end of the range of targets sharing this sublist
					int firstIdx = i;
					// lastIdx is exclusive and stays at targets.size() when the run reaches the
					// end of the targets.
					int lastIdx = targets.size();
					for (int k = i + 1; k < targets.size(); k++) {
						ModelEntity other = (ModelEntity)targets.get(k);
						if (!((IDefinitionsList)other.getContainer()).getDefinitionsInfo().getModelEntitySublist(other)
								.equals(currentParent)) {
							lastIdx = k;
							break;
						}
					}

					if (currentList == model.coordSystem()) {
						Coordsys coord = (Coordsys)mo;
						// Only a run whose first coordinate system has a selection is scanned;
						// coordinate systems without a selection map to -1 and are skipped inside
						// the scan.
						if (coord.hasSelection()) {
							boolean[] conflicts = findOverrideConflicts(model.coordSystem(),
									((IDefinitionsList)currentParent).getDefinitionsInfo()
											.getEntityFilter(DefinitionsContext.SUBLIST, ctxGroup),
									c -> c.hasSelection() ? c.selection().getDim() : -1, targets, firstIdx, lastIdx);

							if (conflicts[0])
								return true;
							if (conflicts[1])
								return false;
						}
					} else {
						// Common features are scanned only if at least one target in the run has
						// an override filter; features without one map to -1 and are ignored.
						boolean anyOverrideTarget = false;

						for (int ii = firstIdx; ii < lastIdx; ii++) {
							PropFeature feat = (PropFeature)targets.get(ii);
							anyOverrideTarget |=  ((ICommonFeatureOperation)feat.getOperation()).hasOverrideFilter();
						}

						if (anyOverrideTarget) {
							boolean[] conflicts = findOverrideConflicts((ModelEntityList)model.common(),
									((IDefinitionsList)currentParent).getDefinitionsInfo()
											.getEntityFilter(DefinitionsContext.SUBLIST, ctxGroup),
									f -> ((ICommonFeatureOperation)((PropFeature)f).getOperation()).hasOverrideFilter()
										? f.selection().getDim() : -1, targets, firstIdx, lastIdx);
							if (conflicts[0])
								return true;
							if (conflicts[1])
								return false;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Returns true to cancel the grouping. When grouping by space dimension, targets that all
	 * share one edim pass without a question, and mixed edims always ask the user. Otherwise the
	 * features between the first and last target are scanned for override conflicts.
	 */
	private boolean hasPhysicsConflict(final Physics physics, List<Object> targets) {
		if (!Preferences.getInstance().getBooleanPreference("modelbuilder.grouping.warning"))
			return false;

		if (physics.groupBySpaceDimension()) {
			int theEdim = ((PhysicsFeature)targets.get(0)).getEdim();
			if (targets.stream().allMatch(obj -> ((PhysicsFeature)obj).getEdim() == theEdim))
				return false;
		} else {
			// Collect the features with a selection for the selection cache
			List<PhysicsFeature> extraSelections = new ArrayList<>();
			PhysicsFeatureList phyList = physics.feature();
			int firstTarget = phyList.index(((ModelEntity)targets.get(0)).tag());
			int lastTarget = phyList.index(((ModelEntity)targets.get(targets.size() - 1)).tag());

			for (int i = firstTarget; i < lastTarget; i++) {
				PhysicsFeature pf = phyList.get(i);

				if (pf.getEdim() >= 0)
					extraSelections.add(pf);
			}

			// The domain classifier cache is enabled only for this scan, and the finally block
			// clears it even if the scan throws.
			physics.getApp().enableDomainClassifierCache(physics);
			try (final MultiphysicsUtil.SelectionCacheCloseable closable =
				new MultiphysicsUtil.SelectionCacheCloseable(physics.getModel(), extraSelections)) {
				return findOverrideConflicts(phyList, phy -> true, phy -> phy.getEdim(),
					targets, 0, targets.size())[0];
			} finally {
				physics.getApp().clearDomainClassifierCache(physics);
			}
		}

		return confirmGrouping();
	}

	/**
	 * Returns {cancel, asked}. It scans the list positions from the first target of the range up
	 * to, but not including, the last one. Each entity that passes the filter and has a dimension
	 * from 0 to 3 is marked selected if it is a target and unselected if it is not. A dimension
	 * marked both ways means grouping would move targets past a non-target of that dimension; for
	 * example, targets at 2 and 5 and a non-target at 3, all with edim 2, prompt the user.
	 */
	private <T extends SelectionEntity> boolean[] findOverrideConflicts(ModelEntityList<T> modelList, Predicate<T> filter,
			Function<T, Integer> indexFunc, List<Object> targets, int firstIdx, int lastIdx) {
		if (!Preferences.getInstance().getBooleanPreference("modelbuilder.grouping.warning"))
			return new boolean[]{false, false};

		int firstTarget = modelList.index(((ModelEntity)targets.get(firstIdx)).tag());
		int lastTarget = modelList.index(((ModelEntity)targets.get(lastIdx - 1)).tag());
		// The hash set makes the lookups inside the overridden-by stream fast for each non-target
		// entity.
		Set<Object> targetSet = new HashSet<>(targets);
		boolean[] selectedDims = new boolean[4];
		boolean[] unselectedDims = new boolean[4];
		for (int i = firstTarget; i < lastTarget; i++) {
			T entity = modelList.get(i);

			if (filter.test(entity)) {
				int edim = indexFunc.apply(entity);

				if (edim >= 0) {
					if (targets.contains(entity)) {
						selectedDims[edim] = true;
					} else if (!unselectedDims[edim]) {  // Save some work
						// With override display on, a non-target counts only if one of the targets
						// overrides its selection; otherwise every non-target counts.
						if (ShowMoreOptionsType.SHOW_OVERRIDE_AND_CONTRIBUTION.getValue()) {
							if (entity.selection().getSelectionFilter().getDomainStatus(entity.selection().inputDimension(),
									true).getOverriddenBy().values().stream().anyMatch(others -> targetSet.contains(others)))
								unselectedDims[edim] = true;
						} else {
							unselectedDims[edim] = true;
						}
					}
				}
			}
		}

		for (int i = 0; i < 4; i++) {
			if (unselectedDims[i] && selectedDims[i])
				return new boolean[]{confirmGrouping(), true};
		}

		return new boolean[]{false, false};
	}

	/**
	 * Choosing do-not-ask-again turns the warning preference off, so later checks report no
	 * conflict without showing this dialog.
	 */
	private boolean confirmGrouping() {
		QuestionAnswer ans = getWindow().getViewManager().showQuestionOptionDialog(
			QuestionView.Type.YES_NO, "Confirm_node_grouping",
			"Grouping_the_nodes_will_reorder_them_in_a_way_that_may_change_how_the_selections_override_" +
			"each_other_Do_you_want_to_group_the_nodes");

		if (((Boolean)ans.getDoNotAskAgain()).booleanValue()) {
			Preferences.getInstance().setBooleanPreference("modelbuilder.grouping.warning", false);
		}

		// True cancels the grouping in the callers: only an explicit No does so.
		if (QuestionView.Answer.NO == ans.getAnswer()) {
			return true;
		}

		return false;
	}

	@Override
	public boolean runWithProgressThread() {
		// The grouping runs directly, not on a progress thread, because it may show a dialog and
		// then select the new node.
		return false;
	}


	@Override
	protected UndoType updateSequenceState() {
		// The grouping is recorded with the default undo behavior.
		return UndoType.DEFAULT;
	}

}
