// Stand-in for the platform's com.zentaria.model.edit.util.ViewInfoProviderManager: the view info providers of the extension point, asked for a node's Settings view.
package com.zentaria.model.edit.util;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelParamGroup;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.util.methods.PluginUtil;

public class ViewInfoProviderManager {
	public ViewInfoProviderManager() {
	}

	/** The Model Wizard's form pane is the application builder's: a plain one stands in for it. Other views: none. */
	public static AbstractView getViewInfo(ContextInfo contextInfo, Object a1, String viewTag, String a3, Object a4) {
		return a1 == FeatureViewID.MODELWIZARDPANE ? new com.zentaria.application.wizard.FormWizardPane(viewTag, a3) : null;
	}

	private static IViewInfoProvider[] providers() {
		return PluginUtil.getExtensions("com.zentaria.model.viewinfoprovider", IViewInfoProvider.class);
	}

	/** The Settings view the node's kind uses: features with a selection their operation's, other nodes their own properties. */
	public static FeatureViewID getViewID(Object node) {
		if (node instanceof Material) {
			return FeatureViewID.MATERIAL;
		}
		if (node instanceof NodeGroup) {
			return FeatureViewID.NODEGROUP;
		}
		if (node instanceof ModelParamGroup) {
			return FeatureViewID.PARAMGROUP;
		}
		if (node instanceof com.zentaria.model.dbimodel.CommonFeature) {
			// The Default Model Inputs show the common feature view (its model input sections); other common features their properties.
			return com.zentaria.model.operations.operationID.CommonFeatureOperationID.CommonModelInputDefault.isOfType(node) ? FeatureViewID.COMMONFEATURE : FeatureViewID.MODELENTITY;
		}
		if (node instanceof com.zentaria.model.featuredata.GlobalFeatureData || node instanceof com.zentaria.model.util.IModelViewAttachable
				&& !(node instanceof com.zentaria.model.dbimodel.PrimitiveModelEntity) && !(node instanceof com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData)) {
			// Global Definitions and the other nodes that are no entity (Definitions, branches of a type or level) have no settings.
			return FeatureViewID.GLOBALCOMMONFEATURE;
		}
		if (node instanceof com.zentaria.model.dbimodel.SelectionFeature && selectionGui(node) != null) {
			return selectionGui(node).getFeatureViewID();
		}
		if (node instanceof com.zentaria.model.dbimodel.GeomFeature && com.zentaria.gui.GeomViewInfoProvider.hasInputs((com.zentaria.model.dbimodel.GeomFeature) node)) {
			return FeatureViewID.GEOMFEATURE;
		}
		if (node instanceof SelectionEntity && ((PropFeature) node).getOperation() != null) {
			return FeatureViewID.PROPFEATURE;
		}
		return FeatureViewID.MODELENTITY;
	}

	/** The GUI operation (SELECTION data) of a named selection's type, or null. */
	private static com.zentaria.model.edit.operations.IGuiSelectionOperation selectionGui(Object node) {
		String type = ((PropFeature) node).getOperationID();
		Object operation = type == null ? null : com.zentaria.model.edit.operations.GuiOperationManager.createFeatureData(com.zentaria.model.operations.OperationType.SELECTION, type);
		return operation instanceof com.zentaria.model.edit.operations.IGuiSelectionOperation ? (com.zentaria.model.edit.operations.IGuiSelectionOperation) operation : null;
	}

	/** The properties the node's Settings edit: its operation's for a feature, its own otherwise. */
	public static PropEditorRegistry getRegistry(Object node) {
		if (node instanceof PropFeature && ((PropFeature) node).getOperation() != null) {
			return ((PropFeature) node).getOperation().getPropSet();
		}
		return node instanceof ModelEntity ? ((ModelEntity) node).createPropSet() : null;
	}

	/** The node's Settings view from the first provider that gives groups for it, or null. */
	public static FeatureViewInfo createFeatureViewInfo(ContextInfo info, String tag, String title) {
		FeatureViewID id = getViewID(info.getContext());
		// A study step's sections are those of the GUI operation of its type.
		FeatureGroup[] stepGroups = null;
		if (info.getContext() instanceof com.zentaria.model.dbimodel.StudyFeature) {
			PropFeature step = (PropFeature) info.getContext();
			Object operation = com.zentaria.model.edit.operations.GuiOperationManager.createFeatureData(com.zentaria.model.operations.OperationType.ANALYSIS, step.getOperationID());
			if (operation instanceof com.zentaria.model.edit.operations.IGuiAnalysisOperation) {
				stepGroups = ((com.zentaria.model.edit.operations.IGuiAnalysisOperation) operation).getFeatureGroups(info.getDesktop(), step);
			}
		} else if (info.getContext() instanceof com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData) {
			// A study's Solver Configurations node: those of the GUI operation of solver sequences.
			Object operation = com.zentaria.model.edit.operations.GuiOperationManager.createSequenceData(com.zentaria.model.operations.OperationType.ANALYSISSOLSEQ);
			stepGroups = ((com.zentaria.model.edit.operations.IGuiAnalysisOperation) operation).getFeatureGroups(info.getDesktop(), null);
		}
		// A physics feature's sections are those of its type's blocks (the physics plug-in's), made as the module makes a block's.
		if (info.getContext() instanceof com.zentaria.model.dbimodel.physics.PhysicsFeature) {
			PropFeature feature = (PropFeature) info.getContext();
			stepGroups = com.zentaria.guimph.prop.PropBlockFeatureGroups.createFeatureGroupsForFeature(info.getDesktop(), feature.getOperation().getBuildingBlocks(), feature);
		}
		for (IViewInfoProvider provider : providers()) {
			FeatureGroup[] groups = stepGroups != null ? stepGroups : provider.getFeatureGroups(info, id);
			if (groups != null) {
				// The view is the first one a provider makes around the groups (the module wraps the plug-ins' groups).
				FeatureViewInfo view = provider.getViewInfo(info, id, tag, title, groups);
				for (IViewInfoProvider other : providers()) {
					view = view != null ? view : other.getViewInfo(info, id, tag, title, groups);
				}
				return view;
			}
		}
		return null;
	}

	/** Binds the view to the node's properties. */
	public static void initializeView(ContextInfo info, FeatureViewInfo view) {
		if (info.getContext() instanceof com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData) {
			// A Solver Configurations node's Settings have no sections: nothing to bind.
			return;
		}
		FeatureViewID id = getViewID(info.getContext());
		PropEditorRegistry registry = getRegistry(info.getContext());
		for (IViewInfoProvider provider : providers()) {
			provider.initialize(info, view, id, registry);
		}
	}
}
