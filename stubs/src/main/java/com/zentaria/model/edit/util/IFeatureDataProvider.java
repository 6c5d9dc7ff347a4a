// Stand-in for the platform's com.zentaria.model.edit.util.IFeatureDataProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dnd.CopyPasteDragAndDropInfo;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.INonEntityItemProvider;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.util.classes.CsStyledText;
import com.zentaria.util.classes.WidgetBlockingMethod;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;
import java.util.List;
import java.util.Map;

public class IFeatureDataProvider extends INonEntityItemProvider {
	public IFeatureDataProvider() {
	}

	public void addEntityPropertiesDataBinding(EventManagerWrapper emw, ModelEntity entity, FeatureGroup a2, Object label) {
	}

	public boolean addLicenseInfoToPropertiesView() {
		return false;
	}

	public void addMultiSelectContextMenu(ContextInfo contextInfo, CsMenuManager contextMenuBuilder, List<Object> objects, WindowType windowType) {
	}

	public boolean addRenameMenuItem(Object object, WindowType windowType) {
		return false;
	}

	public boolean allowMultipleFeatureSettingsView(Object myFeature) {
		return false;
	}

	public CsMenuManager createContextMenu(ContextInfo contextInfo) {
		return null;
	}

	/** The node's context menu: a menu "tree" with the node's tree actions (those of getCommonActions). */
	public CsMenuManager createContextMenu(ContextInfo contextInfo, WindowType windowType) {
		// A study's and a study step's own entries come from the GUI operation of studies / of the step's type; the tree
		// actions go under its first menu.
		CsMenuManager menu = createStudyContextMenu(contextInfo.getContext());
		menu = menu == null ? createViewContextMenu(contextInfo) : menu;
		String top = menu == null ? null : menu.getFirstTopLevelPath();
		if (top == null) {
			menu = menu == null ? new CsMenuManager() : menu;
			menu.addMenu("tree", "Tree", null);
			top = "tree";
		}
		// A physics interface's own entries (the physics plug-in's): add a feature of each type of its catalogue entry.
		if (contextInfo.getContext() instanceof Physics && ((Physics) contextInfo.getContext()).getApp().getApplModeID() != null) {
			for (com.zentaria.model.applapi.PhysicsFeatureID type : ((Physics) contextInfo.getContext()).getApp().getApplModeID().getFeatures()) {
				menu.addAction(new com.zentaria.guimph.actions.PropActionToolbarInfo(top, new com.zentaria.model.dbimodel.physics.PhysicsFeatureAction(type), contextInfo.getDesktop()), top);
			}
		}
		for (Map.Entry<String, ?> entry : contextInfo.getContext() instanceof com.zentaria.model.featuredata.GlobalFeatureData ? List.<Map.Entry<String, ?>>of() : getCommonActions(contextInfo, windowType)) {
			if (entry.getValue() instanceof List) {
				// An entry with sub-actions (Move to) is a submenu.
				menu.addMenu(entry.getKey().toLowerCase(java.util.Locale.ENGLISH), entry.getKey(), top);
				for (Object info : (List<?>) entry.getValue()) {
					menu.addAction(info, top + "." + entry.getKey().toLowerCase(java.util.Locale.ENGLISH));
				}
			} else {
				menu.addAction(entry.getKey(), top);
			}
		}
		// A material's own entries come from the GUI operation of its type.
		if (contextInfo.getContext() instanceof com.zentaria.model.dbimodel.Material) {
			com.zentaria.model.dbimodel.Material material = (com.zentaria.model.dbimodel.Material) contextInfo.getContext();
			Object operation = com.zentaria.model.edit.operations.GuiOperationManager.createFeatureData(com.zentaria.model.operations.OperationType.MATERIAL, material.getOperationID());
			if (operation instanceof com.zentaria.model.edit.operations.IGuiMaterialOperation) {
				((com.zentaria.model.edit.operations.IGuiMaterialOperation) operation).createFeatureContextMenu(material, menu, "tree");
			}
		}
		// Global Definitions offers showing or hiding the Default Model Inputs.
		if (contextInfo.getContext() instanceof com.zentaria.model.featuredata.GlobalFeatureData) {
			menu.addAction("cinput_visibility", top);
		}
		// Global Definitions and a Definitions node group their definitions by type; a physics interface its features by space dimension.
		if (contextInfo.getContext() instanceof com.zentaria.model.featuredata.GlobalFeatureData || contextInfo.getContext() instanceof com.zentaria.model.featuredata.SubDefinitionsFeatureData) {
			menu.addAction("group_definitions", top);
		} else if (contextInfo.getContext() instanceof Physics) {
			menu.addAction("group_physics", top);
		}
		// An equation view node offers refreshing its equations and restoring the expressions edited there.
		if (contextInfo.getContext() instanceof com.zentaria.model.dbimodel.physics.FeatureInfo) {
			menu.addAction("update_equation_view_action", top);
			menu.addAction("restore_equation_view_locks_action", top);
		}
		// A parameter group and a case of one offer adding a case to the group.
		if (contextInfo.getContext() instanceof com.zentaria.model.dbimodel.ModelParamGroup || contextInfo.getContext() instanceof com.zentaria.model.dbimodel.ModelParamGroupCase) {
			menu.addAction("add_parameter_group_case", top);
		}
		return menu;
	}

	/** The menu of the GUI operation of a study (ANALYSIS sequence data) or of a study step (ANALYSIS data of its type); null for other nodes. */
	private static CsMenuManager createStudyContextMenu(Object node) {
		Object operation = null;
		com.zentaria.model.dbimodel.StudyFeature step = null;
		PrimitiveModelEntity study = node instanceof PrimitiveModelEntity ? (PrimitiveModelEntity) node : null;
		if (node instanceof com.zentaria.model.dbimodel.Study) {
			operation = com.zentaria.model.edit.operations.GuiOperationManager.createSequenceData(com.zentaria.model.operations.OperationType.ANALYSIS);
		} else if (node instanceof com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData) {
			study = ((com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData) node).getStudy();
			operation = com.zentaria.model.edit.operations.GuiOperationManager.createSequenceData(com.zentaria.model.operations.OperationType.ANALYSISSOLSEQ);
		} else if (node instanceof com.zentaria.model.dbimodel.StudyFeature) {
			step = (com.zentaria.model.dbimodel.StudyFeature) node;
			operation = com.zentaria.model.edit.operations.GuiOperationManager.createFeatureData(com.zentaria.model.operations.OperationType.ANALYSIS, step.getOperationID());
			while (study != null && !(study instanceof com.zentaria.model.dbimodel.Study)) {
				study = study.getContainer();
			}
		}
		if (operation instanceof com.zentaria.model.edit.operations.IGuiAnalysisOperation && study instanceof com.zentaria.model.dbimodel.Study) {
			return ((com.zentaria.model.edit.operations.IGuiAnalysisOperation) operation).createContextMenu((com.zentaria.model.dbimodel.Study) study, step);
		}
		return null;
	}

	/** The menu of the view GUI operation of a view's or view feature's (light, camera) type; null for other nodes. */
	private static CsMenuManager createViewContextMenu(ContextInfo contextInfo) {
		Object node = contextInfo.getContext();
		String id = node instanceof com.zentaria.model.dbimodel.View || node instanceof com.zentaria.model.dbimodel.ViewFeature
				? ((com.zentaria.model.dbimodel.PropFeature) node).getOperationID() : null;
		Object operation = id == null ? null : com.zentaria.model.edit.operations.GuiOperationManager.createFeatureData(com.zentaria.model.operations.OperationType.VIEW, id);
		if (!(operation instanceof com.zentaria.model.edit.operations.IGuiViewOperation)) {
			return null;
		}
		com.zentaria.model.edit.operations.IGuiViewOperation view = (com.zentaria.model.edit.operations.IGuiViewOperation) operation;
		return node instanceof com.zentaria.model.dbimodel.View
				? view.createContextMenu((com.zentaria.model.dbimodel.View) node, contextInfo.getDesktop(), ((com.zentaria.model.dbimodel.View) node).getGeomSequence() != null)
				: view.createContextMenu((com.zentaria.model.dbimodel.ViewFeature) node, contextInfo.getDesktop());
	}

	/** The Settings toolbar of a parameter group or case, or of a common feature: the GUI operation's of its kind; none for other nodes. */
	public CsToolBarManager createContextToolBar(ContextInfo ci, FeatureViewInfo viewInfo) {
		if (ci.getContext() instanceof com.zentaria.model.dbimodel.CommonFeature) {
			Object common = com.zentaria.model.edit.operations.GuiOperationManager.createFeatureData(com.zentaria.model.operations.OperationType.COMMON,
					((com.zentaria.model.dbimodel.CommonFeature) ci.getContext()).getOperationID());
			return common instanceof com.zentaria.model.edit.operations.IGuiCommonFeatureOperation
					? ((com.zentaria.model.edit.operations.IGuiCommonFeatureOperation) common).createContextToolBar((com.zentaria.model.dbimodel.CommonFeature) ci.getContext(), viewInfo) : null;
		}
		com.zentaria.model.operations.OperationType type = ci.getContext() instanceof com.zentaria.model.dbimodel.ModelParamGroup ? com.zentaria.model.operations.OperationType.PARAMGROUP
				: ci.getContext() instanceof com.zentaria.model.dbimodel.ModelParamGroupCase ? com.zentaria.model.operations.OperationType.PARAMGROUPCASE : null;
		Object operation = type == null ? null : com.zentaria.model.edit.operations.GuiOperationManager.createFeatureData(type, null);
		if (operation instanceof com.zentaria.model.edit.operations.IGuiModelParamOperation) {
			return ((com.zentaria.model.edit.operations.IGuiModelParamOperation) operation).createContextToolBar((ModelEntity) ci.getContext(), ci);
		}
		return null;
	}

	/**
	 * The main menu of a node, built into the menu manager given (under the group a2 names, if any): a function list's is
	 * the FUNCTION GUI operation's menu of its function types (global without a model node); other nodes add no entries.
	 */
	public CsMenuManager createMainContextMenu(ContextInfo cmi, CsMenuManager csMenuManager, Object a2, WindowType windowType) {

		Object operation = cmi.getContext() instanceof com.zentaria.model.dbimodel.FunctionFeatureList
				? com.zentaria.model.edit.operations.GuiOperationManager.createSequenceData(com.zentaria.model.operations.OperationType.FUNCTION) : null;
		if (operation instanceof com.zentaria.model.edit.operations.IGuiFunctionOperation) {
			return ((com.zentaria.model.edit.operations.IGuiFunctionOperation) operation).createContextMenu((com.zentaria.model.dbimodel.FunctionFeatureList) cmi.getContext(),
					null, csMenuManager, (String) a2, cmi.getModelNode() == null, false);
		}
		return csMenuManager;
	}

	public String customDeleteAction(Object obj) {
		return null;
	}

	public boolean doNotCacheView(ContextInfo ci) {
		return false;
	}

	public WidgetBlockingMethod getBlockingMethod(Object prop) {
		return null;
	}

	/**
	 * The node's children: an entity's lists; a study's solver sequences under its Solver Configurations node (not at the top);
	 * the model's results exports, reports and tables after its plot groups.
	 */
	public List<Object> getChildren(Object parent, IModelDesktopDataModel desktopDataModel, WindowType windowType) {
		List<Object> children = parent instanceof ModelEntity ? new java.util.ArrayList<>(((ModelEntity) parent).children()) : new java.util.ArrayList<>();
		children.removeIf(child -> child instanceof com.zentaria.model.dbimodel.SolverSequence && ((com.zentaria.model.dbimodel.SolverSequence) child).getStudyFeature() != null);
		if (parent instanceof com.zentaria.model.dbimodel.Study && !((com.zentaria.model.dbimodel.Study) parent).getSolvers().isEmpty()) {
			children.add(new com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData((com.zentaria.model.dbimodel.Study) parent));
		} else if (parent instanceof com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData) {
			children.addAll(((com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData) parent).getStudy().getSolvers());
		} else if (parent instanceof com.zentaria.model.dbimodel.Model) {
			com.zentaria.model.dbimodel.Results results = ((com.zentaria.model.dbimodel.Model) parent).result();
			int at = children.size();
			while (at > 0 && !results.getListView().contains(children.get(at - 1))) {
				at--;
			}
			List<Object> lists = new java.util.ArrayList<>(results.export().getListView());
			lists.addAll(results.report().getListView());
			lists.addAll(results.table().getListView());
			children.addAll(at == 0 ? children.size() : at, lists);
		}
		// A physics feature's equation view node, while the Model Builder shows the equation view.
		Object desktop = com.zentaria.gui.CsApplication.getInstance().getActiveDesktop();
		if (parent instanceof com.zentaria.model.dbimodel.physics.PhysicsFeature && desktop instanceof com.zentaria.guimph.MphDesktopWindow
				&& Boolean.TRUE.equals(((com.zentaria.guimph.MphDesktopWindow) desktop).getGuiModel().eGet(com.zentaria.guimph.guimodel.GuimodelPackage.Literals.GUI_MODEL__SHOW_EQUATION_VIEW))) {
			children.add(0, ((com.zentaria.model.dbimodel.physics.PhysicsFeature) parent).featureInfo());
		}
		// The definitions (entities of definitions lists, their node groups) show under Global Definitions or under their
		// component's Definitions node (first), each shown while it has some.
		com.zentaria.model.dbimodel.ModelNode component = parent instanceof com.zentaria.model.dbimodel.ModelNode ? (com.zentaria.model.dbimodel.ModelNode) parent : null;
		boolean definitions = (component != null || parent instanceof com.zentaria.model.dbimodel.Model) && children.removeIf(child -> isDefinition(child, component));
		if (definitions && component != null) {
			children.add(0, com.zentaria.model.featuredata.SubModelFactory.instance().createSubDefinitionFeatureData(desktopDataModel, component));
		}
		// The Default Model Inputs show in Global Definitions, while visible; Global Definitions shows (first) once a model
		// input is requested or they are visible.
		if (parent instanceof com.zentaria.model.dbimodel.Model) {
			com.zentaria.model.dbimodel.Model model = (com.zentaria.model.dbimodel.Model) parent;
			children.removeIf(com.zentaria.model.operations.operationID.CommonFeatureOperationID.CommonModelInputDefault::isOfType);
			if (definitions || !modelInputs(model).isEmpty() || !model.physics().getVarData().getRequestedModelInputs(model).isEmpty()) {
				children.add(0, com.zentaria.model.featuredata.NonEntityProviderFactory.instance().getGlobalFeatureDataOrNull(model));
			}
		}
		if (parent instanceof com.zentaria.model.featuredata.GlobalFeatureData) {
			children.addAll(definitions(((com.zentaria.model.featuredata.GlobalFeatureData) parent).getModel(), null, null, desktopDataModel));
			children.addAll(modelInputs(((com.zentaria.model.featuredata.GlobalFeatureData) parent).getModel()));
		} else if (parent instanceof com.zentaria.model.featuredata.SubDefinitionsFeatureData) {
			com.zentaria.model.dbimodel.ModelNode node = ((com.zentaria.model.featuredata.SubDefinitionsFeatureData) parent).getModelNode();
			children.addAll(definitions(node.getModel(), node, null, desktopDataModel));
		} else if (parent instanceof com.zentaria.model.definitions.IDefinitionsList) {
			// A list shown as the branch of its type in Global Definitions.
			children = definitions(((ModelEntity) parent).getModel(), null, parent, desktopDataModel);
		} else if (parent instanceof com.zentaria.model.featuredata.SubModelListFeatureData) {
			com.zentaria.model.dbimodel.ModelNode node = ((com.zentaria.model.featuredata.SubModelListFeatureData) parent).getModelNode();
			children.addAll(definitions(node.getModel(), node, parent, desktopDataModel));
		}
		// A node group's nodes are its operation's (the members; split by list in a mixed group grouped by type).
		if (parent instanceof com.zentaria.model.dbimodel.NodeGroup) {
			Object operation = com.zentaria.model.edit.operations.GuiOperationManager.createFeatureData(com.zentaria.model.operations.OperationType.NODEGROUP, ((com.zentaria.model.dbimodel.NodeGroup) parent).getOperationID());
			if (operation instanceof com.zentaria.model.edit.operations.IGuiNodeGroupOperation) {
				children = new java.util.ArrayList<>(((com.zentaria.model.edit.operations.IGuiNodeGroupOperation) operation).getChildren((com.zentaria.model.dbimodel.NodeGroup) parent, desktopDataModel));
			}
		} else if (parent instanceof com.zentaria.model.featuredata.SubGlobalDefinitionsGroupFeatureData) {
			children.addAll(((com.zentaria.model.featuredata.SubGlobalDefinitionsGroupFeatureData) parent).getChildren(parent, null));
		} else if (parent instanceof com.zentaria.model.featuredata.SubDefinitionsGroupFeatureData) {
			children.addAll(((com.zentaria.model.featuredata.SubDefinitionsGroupFeatureData) parent).getChildren(parent, null));
		}
		// A physics interface grouped by space dimension shows its features under a node a level.
		if (parent instanceof Physics && ((Physics) parent).groupBySpaceDimension()) {
			children = com.zentaria.model.featuredata.SubPhysicsFeatureData.levels((Physics) parent);
		} else if (parent instanceof com.zentaria.model.featuredata.SubPhysicsFeatureData) {
			children.addAll(((com.zentaria.model.featuredata.SubPhysicsFeatureData) parent).getChildren(parent, desktopDataModel, windowType));
		}
		return children;
	}

	/** A definition of the component (for null: a global one): an entity of a definitions list, or a node group of them. */
	private static boolean isDefinition(Object node, com.zentaria.model.dbimodel.ModelNode component) {
		com.zentaria.model.operations.operationID.NodeGroupOperationID kind = component == null ? com.zentaria.model.operations.operationID.NodeGroupOperationID.GLOBALDEFINITIONS
				: com.zentaria.model.operations.operationID.NodeGroupOperationID.DEFINITIONS;
		if (node instanceof com.zentaria.model.dbimodel.NodeGroup) {
			return kind.isOfType(node) && ((com.zentaria.model.dbimodel.NodeGroup) node).getContext() == component;
		}
		return node instanceof ModelEntity && ((ModelEntity) node).getModel() != null && !com.zentaria.model.operations.operationID.CommonFeatureOperationID.CommonModelInputDefault.isOfType(node)
				&& kind.getContext((ModelEntity) node) == (component == null ? ((ModelEntity) node).getModel() : component);
	}

	/** The component whose definitions the entity is in (null: none). */
	private static com.zentaria.model.dbimodel.ModelNode definitionsComponent(ModelEntity entity) {
		Object context = com.zentaria.model.operations.operationID.NodeGroupOperationID.DEFINITIONS.getContext(entity);
		return context instanceof com.zentaria.model.dbimodel.ModelNode ? (com.zentaria.model.dbimodel.ModelNode) context : null;
	}

	/**
	 * The nodes under the component's Definitions node (for null: Global Definitions); for a branch, those under it. While
	 * the node groups by type, each list's definitions show under its branch, in the first one's place.
	 */
	private static List<Object> definitions(com.zentaria.model.dbimodel.Model model, com.zentaria.model.dbimodel.ModelNode component, Object branch, IModelDesktopDataModel dm) {
		List<Object> shown = new java.util.ArrayList<>();
		for (ModelEntity node : (component == null ? model : component).children()) {
			if (isDefinition(node, component)) {
				Object in = branch(node, component, dm);
				if (branch != null && branch.equals(in)) {
					shown.add(node);
				} else if (branch == null && !shown.contains(in == null ? node : in)) {
					shown.add(in == null ? node : in);
				}
			}
		}
		return shown;
	}

	/** The branch a definition shows under: its list's while grouped by type (a group's: its operation's parent); else null. */
	private static Object branch(ModelEntity node, com.zentaria.model.dbimodel.ModelNode component, IModelDesktopDataModel dm) {
		if (node instanceof com.zentaria.model.dbimodel.NodeGroup) {
			Object operation = com.zentaria.model.edit.operations.GuiOperationManager.createFeatureData(com.zentaria.model.operations.OperationType.NODEGROUP, ((com.zentaria.model.dbimodel.NodeGroup) node).getOperationID());
			Object parent = operation instanceof com.zentaria.model.edit.operations.IGuiNodeGroupOperation ? ((com.zentaria.model.edit.operations.IGuiNodeGroupOperation) operation).getParent((com.zentaria.model.dbimodel.NodeGroup) node, dm) : null;
			return parent instanceof com.zentaria.model.featuredata.GlobalFeatureData || parent instanceof com.zentaria.model.featuredata.SubDefinitionsFeatureData ? null : parent;
		}
		com.zentaria.model.definitions.IDefinitionsList<?> list = (com.zentaria.model.definitions.IDefinitionsList<?>) node.getContainer();
		if (!(component == null ? node.getModel().groupByType() : component.groupByType()) && !list.getDefinitionsInfo().isAlwaysGrouped()) {
			return null;
		}
		return component == null ? list : com.zentaria.model.featuredata.SubModelFactory.instance().createFromList(list, dm, component);
	}

	/** The model's Default Model Inputs while they are visible. */
	private static List<Object> modelInputs(com.zentaria.model.dbimodel.Model model) {
		List<Object> shown = new java.util.ArrayList<>();
		model.common().forEach(f -> {
			if (com.zentaria.model.operations.operationID.CommonFeatureOperationID.CommonModelInputDefault.isOfType(f)
					&& f.getBoolean(com.zentaria.model.applapi.MaterialDB.ModelInputPropID.minpVisibility.getName())) {
				shown.add(f);
			}
		});
		return shown;
	}

	/** The tree actions any node offers (copy, delete, move, ... as the tree allows them for it: CsModelTree.getActionNames), without sub-actions. */
	@SuppressWarnings("unchecked")
	public <R extends Map.Entry<String, ?>> List<R> getCommonActions(ContextInfo contextInfo, WindowType windowType) {
		List<R> actions = new java.util.ArrayList<>();
		for (String name : new com.zentaria.widgets.CsModelTree().getActionNames(List.of(contextInfo.getContext()), true)) {
			actions.add((R) new java.util.AbstractMap.SimpleEntry<String, Object>(name, null));
		}
		// A node group adds its operation's actions; a member of a group can be moved out of it.
		if (contextInfo.getContext() instanceof com.zentaria.model.dbimodel.NodeGroup) {
			com.zentaria.model.dbimodel.NodeGroup group = (com.zentaria.model.dbimodel.NodeGroup) contextInfo.getContext();
			Object operation = com.zentaria.model.edit.operations.GuiOperationManager.createFeatureData(com.zentaria.model.operations.OperationType.NODEGROUP, group.getOperationID());
			if (operation instanceof com.zentaria.model.edit.operations.IGuiNodeGroupOperation) {
				((com.zentaria.model.edit.operations.IGuiNodeGroupOperation) operation).updateCommonActions(group, (List) actions);
			}
		} else if (contextInfo.getContext() instanceof ModelEntity && ((ModelEntity) contextInfo.getContext()).getNodeGroup() != null) {
			actions.add((R) new java.util.AbstractMap.SimpleEntry<String, Object>("node_group_moveentityout", null));
		}
		// A definitions node offers Move to: one action for each other group of the model that takes it.
		if (contextInfo.getContext() instanceof ModelEntity && ((ModelEntity) contextInfo.getContext()).getContainer() instanceof com.zentaria.model.definitions.IDefinitionsList) {
			ModelEntity entity = (ModelEntity) contextInfo.getContext();
			List<com.zentaria.widgets.actions.CsActionInfo> moves = new java.util.ArrayList<>();
			for (com.zentaria.model.dbimodel.NodeGroup group : entity.getModel().nodeGroup().getListView()) {
				if (group != entity.getNodeGroup() && group.accept(entity)) {
					moves.add(new NodeGroupMoveToActionInfo(group, false));
				}
			}
			if (!moves.isEmpty()) {
				actions.add((R) new java.util.AbstractMap.SimpleEntry<String, Object>("Move_to", moves));
			}
		}
		return actions;
	}

	public CopyPasteDragAndDropInfo getCopyPasteDragAndDropInfo(ContextInfo contextInfo, WindowType wintype) {
		return new CopyPasteDragAndDropInfo();
	}

	public String getDefaultFocusedWidgetTag(Object prop) {
		return null;
	}

	public DisableInStudiesUtil.IDisableInStudies getDisableInStudiesInfo(ContextInfo contextInfo, WindowType windowType) {
		return null;
	}

	public FeatureViewInfo getFeatureViewInfo(ContextInfo ci) {
		return ViewInfoProviderManager.createFeatureViewInfo(ci, getViewTag(ci), getTypeName(ci));
	}

	public GuiInfo getGuiInfo(ContextInfo contextInfo, IGeomSequence seq) {
		return new GuiInfo(contextInfo.getContext());
	}

	public String getHelpContextID(Object context) {
		return null;
	}

	public String getHelpContextID(Object o, IModelDesktopDataModel desktopDataModel) {
		return null;
	}

	public CsIcon getIcon(Object obj, boolean a1, WindowType windowType) {
		return null;
	}

	/** The entity above it in the tree (lists are not shown); null for the model. */
	public Object getParent(Object entity, IModelDesktopDataModel dm, WindowType context) {
		if (entity instanceof com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData) {
			return ((com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData) entity).getStudy();
		} else if (entity instanceof com.zentaria.model.dbimodel.SolverSequence && ((com.zentaria.model.dbimodel.SolverSequence) entity).getStudyFeature() != null) {
			return new com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData(((com.zentaria.model.dbimodel.SolverSequence) entity).getStudyFeature());
		}
		if (com.zentaria.model.operations.operationID.CommonFeatureOperationID.CommonModelInputDefault.isOfType(entity)) {
			return com.zentaria.model.featuredata.NonEntityProviderFactory.instance().getGlobalFeatureDataOrNull(((ModelEntity) entity).getModel());
		}
		if (entity instanceof com.zentaria.model.featuredata.GlobalFeatureData) {
			return ((com.zentaria.model.featuredata.GlobalFeatureData) entity).getModel();
		}
		// The nodes of definitions, node groups and levels of physics features: as getChildren shows them.
		if (entity instanceof com.zentaria.model.featuredata.SubDefinitionsFeatureData) {
			return ((com.zentaria.model.featuredata.SubDefinitionsFeatureData) entity).getModelNode();
		} else if (entity instanceof com.zentaria.model.featuredata.SubModelListFeatureData) {
			return com.zentaria.model.featuredata.SubModelFactory.instance().createSubDefinitionFeatureData(dm, ((com.zentaria.model.featuredata.SubModelListFeatureData) entity).getModelNode());
		} else if (entity instanceof com.zentaria.model.definitions.IDefinitionsList) {
			return com.zentaria.model.featuredata.NonEntityProviderFactory.instance().getGlobalFeatureDataOrNull(((ModelEntity) entity).getModel());
		} else if (entity instanceof com.zentaria.model.featuredata.SubGlobalDefinitionsGroupFeatureData) {
			return ((com.zentaria.model.featuredata.SubGlobalDefinitionsGroupFeatureData) entity).getNodeGroup();
		} else if (entity instanceof com.zentaria.model.featuredata.SubDefinitionsGroupFeatureData) {
			return ((com.zentaria.model.featuredata.SubDefinitionsGroupFeatureData) entity).getNodeGroup();
		} else if (entity instanceof com.zentaria.model.featuredata.SubPhysicsFeatureData) {
			return ((com.zentaria.model.featuredata.SubPhysicsFeatureData) entity).getPhysics();
		} else if (entity instanceof com.zentaria.model.dbimodel.NodeGroup) {
			Object operation = com.zentaria.model.edit.operations.GuiOperationManager.createFeatureData(com.zentaria.model.operations.OperationType.NODEGROUP, ((com.zentaria.model.dbimodel.NodeGroup) entity).getOperationID());
			Object parent = operation instanceof com.zentaria.model.edit.operations.IGuiNodeGroupOperation ? ((com.zentaria.model.edit.operations.IGuiNodeGroupOperation) operation).getParent((com.zentaria.model.dbimodel.NodeGroup) entity, dm) : null;
			if (parent != null) {
				return parent;
			}
		} else if (entity instanceof ModelEntity && ((ModelEntity) entity).getNodeGroup() != null) {
			return ((ModelEntity) entity).getNodeGroup();
		} else if (entity instanceof ModelEntity && isDefinition(entity, definitionsComponent((ModelEntity) entity))) {
			com.zentaria.model.dbimodel.ModelNode component = definitionsComponent((ModelEntity) entity);
			Object branch = branch((ModelEntity) entity, component, dm);
			return branch != null ? branch : component == null ? com.zentaria.model.featuredata.NonEntityProviderFactory.instance().getGlobalFeatureDataOrNull(((ModelEntity) entity).getModel())
					: com.zentaria.model.featuredata.SubModelFactory.instance().createSubDefinitionFeatureData(dm, component);
		} else if (entity instanceof com.zentaria.model.dbimodel.physics.PhysicsFeature && ((com.zentaria.model.dbimodel.physics.PhysicsFeature) entity).getApplmode() != null
				&& ((com.zentaria.model.dbimodel.physics.PhysicsFeature) entity).getApplmode().groupBySpaceDimension()) {
			for (Object level : com.zentaria.model.featuredata.SubPhysicsFeatureData.levels(((com.zentaria.model.dbimodel.physics.PhysicsFeature) entity).getApplmode())) {
				if (((com.zentaria.model.featuredata.SubPhysicsFeatureData) level).getEdim() == ((com.zentaria.model.dbimodel.physics.PhysicsFeature) entity).getEdim()) {
					return level;
				}
			}
		}
		PrimitiveModelEntity parent = entity instanceof PrimitiveModelEntity ? ((PrimitiveModelEntity) entity).getContainer() : null;
		while (parent instanceof ModelEntityList) {
			parent = parent.getContainer();
		}
		return parent;
	}

	public String getPreferredDesktopToolBarName(Object primaryNode, Object selectedNode, Physics currentPhysics) {
		return null;
	}

	public CsStyledText getStyledText(Object element) {
		return new CsStyledText(element instanceof PrimitiveModelEntity ? ((PrimitiveModelEntity) element).getDisplayString() : String.valueOf(element));
	}

	public String getText(Object entity) {
		String text = entity instanceof PrimitiveModelEntity ? ((PrimitiveModelEntity) entity).getDisplayString() : null;
		return text != null ? text : entity instanceof PrimitiveModelEntity ? ((PrimitiveModelEntity) entity).getTag() : String.valueOf(entity);
	}

	public String getToolTip(Object obj, WindowType windowType) {
		return null;
	}

	public String getTypeName(ContextInfo ci) {
		if (ci.getContext() instanceof com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData) {
			return ci.getContext().toString();
		}
		return ci.getContext() instanceof PrimitiveModelEntity ? ((PrimitiveModelEntity) ci.getContext()).getDisplayString() : null;
	}

	/** The Settings view's tag: "common_CommonModelInputDefault" for the model's one Default Model Inputs, else "settings:" and the node's id. */
	public String getViewTag(ContextInfo data) {
		if (com.zentaria.model.operations.operationID.CommonFeatureOperationID.CommonModelInputDefault.isOfType(data.getContext())) {
			return "common_" + com.zentaria.model.operations.operationID.CommonFeatureOperationID.CommonModelInputDefault.id();
		}
		return "settings:" + (data.getDesktopDataModel() == null ? data.getContext() : data.getDesktopDataModel().getObjectID(data.getContext()));
	}

	public void initializeView(ContextInfo ci, FeatureViewInfo viewInfo) {
		ViewInfoProviderManager.initializeView(ci, viewInfo);
	}

	public boolean isAllowedHiddenViewContext(Object currentSelection) {
		return false;
	}

	public void onTearDown(Object settingsTarget, DesktopWindow window) {
	}

	/** For a study: continue, update and clear solutions are on while a sequence of the study holds a solution. */
	public void populateMainToolbar(ContextInfo ctxInfo, DesktopWindow window) {
		// A view's or view feature's (light, camera) main toolbar: the view GUI operation of its type updates it.
		if (ctxInfo.getContext() instanceof com.zentaria.model.dbimodel.View || ctxInfo.getContext() instanceof com.zentaria.model.dbimodel.ViewFeature) {
			String id = ((com.zentaria.model.dbimodel.PropFeature) ctxInfo.getContext()).getOperationID();
			Object operation = id == null ? null : com.zentaria.model.edit.operations.GuiOperationManager.createFeatureData(com.zentaria.model.operations.OperationType.VIEW, id);
			if (operation instanceof com.zentaria.model.edit.operations.IGuiViewOperation) {
				((com.zentaria.model.edit.operations.IGuiViewOperation) operation).updateMainToolbar(ctxInfo, window);
			}
		}
		if (ctxInfo.getContext() instanceof com.zentaria.model.dbimodel.Study) {
			com.zentaria.model.dbimodel.Study study = (com.zentaria.model.dbimodel.Study) ctxInfo.getContext();
			boolean solved = false;
			for (com.zentaria.model.dbimodel.SolverSequence seq : study.getModel().sol()) {
				solved |= study.equals(seq.getStudyFeature()) && seq.getSolution() != null;
			}
			for (String id : new String[] { "study_continue", "study_update", "clearsolutions" }) {
				window.getActionManager().getAction(new com.zentaria.widgets.actions.CsActionInfo(id)).setEnabled(solved);
			}
		}
	}

	public void postGetCommonActions(PrimitiveModelEntity key) {
	}

	public void prepareGetCommonActions(PrimitiveModelEntity container) {
	}

	public boolean refreshTreeOnDelete(Object entity) {
		return false;
	}

	public void removeEntityPropertiesDataBinding(EventManagerWrapper emw, ModelEntity entity, FeatureGroup a2, Object label) {
	}

	public ContextInfo.Type replaceWithValidContextType(Object object, ContextInfo.Type currentContextType) {
		return null;
	}

	public void updateMainToolbarEnabledStates(Object object, DesktopWindow mWindow) {
	}

	public void updateMultiphysics(Object context, Physics physics, DesktopWindow window) {
	}

	public static class EntityProperties {
		public static Object Identifier;

		public static Object Label;

		public EntityProperties() {
		}
	}
}
