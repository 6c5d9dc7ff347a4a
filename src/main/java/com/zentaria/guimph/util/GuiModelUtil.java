/*
 * Builds the GUI-side state for a model and keeps it in step with the model: the sub-model tree,
 * the view preferences, and the current selections of model node, geometry, mesh, physics, study,
 * plot group, table and builder feature. createGuiModel picks the implementation by model type and
 * attaches the model and window. It then calls syncSubModels, applyViewSettings and
 * syncCurrentSelections, in that order. The sync methods can also be called alone after the model
 * changes: they refill empty selections with the first available item and clear selections when
 * the matching list becomes empty. Preference values come from the global Preferences instance.
 */
package com.zentaria.guimph.util;

import com.zentaria.guigraphics.submodel.SubModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ShowCommentsAndDocumentationAction;
import com.zentaria.guimph.guimodel.DesignGuiModel;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.impl.DesignGuiModelImpl;
import com.zentaria.guimph.guimodel.impl.GuiModelImpl;
import com.zentaria.guimph.guimodel.internal.IGuiModelInternal;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.GeomSubsequenceCallFeature;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.TableBaseFeature;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.design.Design;
import com.zentaria.model.dbimodel.design.DesignEntity;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.edit.util.ShowCommentsAndDocumentationType;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.preferences.Preferences;

import java.util.Iterator;

public class GuiModelUtil {

	/**
	 * Design models get a DesignGuiModelImpl, because syncCurrentSelections later casts the GUI
	 * model to DesignGuiModel for them. Every other model type gets a GuiModelImpl.
	 */
	public static GuiModel createGuiModel(Model model, MphDesktopWindow mphDesktopWindow){
		GuiModel guiModel;
		if (model.getModelType() == ModelType.DESIGN){
			guiModel = new DesignGuiModelImpl();
		}
		else{
			guiModel = new GuiModelImpl();
		}
		
		((IGuiModelInternal) guiModel).setModel(model);
		((GuiModel) guiModel).setDesktopWindow(mphDesktopWindow);

		syncSubModels(model, guiModel);

		applyViewSettings(guiModel, model);		
		
		// Passing true forces the geometry selection to be chosen again, even where an existing
		// one would otherwise be kept.
		syncCurrentSelections(guiModel, model, true);
		
		return guiModel;
	}

	/**
	 * Rebuilds the sub-model list from scratch, and clears the current sub-model and mesh model
	 * first so they cannot point to discarded entries. Each top-level geometry gets a sub-model
	 * holding every mesh sequence whose geometry is that same instance (identity comparison).
	 * Save-point sub-models are synchronized afterwards, even when the model has no geometry.
	 */
	public static void syncSubModels(Model model,
			GuiModel guiModel) {
		guiModel.getSubModels().clear(); // Remove old information.
		((IGuiModelInternal) guiModel).setCurrentSubModel(null);
		((IGuiModelInternal) guiModel).setCurrentMeshModel(null);
		if (model.geom().size() > 0) {
			// Add the main sub models.
			for (Iterator<GeomSequence> iter = model.geom().iterator(); iter.hasNext();) {
				GeomSequence geomSequence = iter.next();
				SubModel subModel = addGeomSubModel(guiModel, geomSequence);
				for (Iterator<MeshSequence> iter2 = model.mesh().iterator(); iter2.hasNext();) {
					MeshSequence meshSequence = iter2.next();
					if (geomSequence == meshSequence.getGeom())
						subModel.addMeshSequence(meshSequence);
				}
			}
		}

		((IGuiModelInternal) guiModel).synchronizeSavePointSubModels();

	}

	/**
	 * Adds a sub-model for the sequence, then recurses into the nested sequences it owns: the 2D
	 * sequence of a work plane, and the local subsequence of a subsequence call when that is not
	 * null. Only the top-level sub-model is returned, so the caller attaches mesh sequences to
	 * that one alone.
	 */
	private static SubModel addGeomSubModel(GuiModel guiModel, GeomSequence geomSequence) {
		SubModel subModel = guiModel.addSubModel(
				geomSequence);

		Iterator<PropFeature> iter;
		for (iter = geomSequence.feature().iterator(); iter.hasNext();) {
			PropFeature propFeature = iter.next();
			if (propFeature instanceof WorkPlaneFeature) {
				GeomSequence sequence2D = ((WorkPlaneFeature) propFeature)
						.getSequence2D();
				addGeomSubModel(guiModel, sequence2D);
			} else if (propFeature instanceof GeomSubsequenceCallFeature) {
				GeomSubsequence geomSubsequence = ((GeomSubsequenceCallFeature) propFeature)
						.getLocalSubsequence();
				if (geomSubsequence != null) {
					addGeomSubModel(guiModel, geomSubsequence);
				}
			}
		}
		return subModel;
	}

	public static void applyViewSettings(GuiModel guiModel, Model model) {
		applyShowMoreOptions(guiModel);
		applyShowCommentsSettings(guiModel);
		applyGroupingPreferences(model);
	}

	public static void applyShowMoreOptions(GuiModel guiModel) {
		final Preferences prefs = Preferences.getInstance();
		for (ShowMoreOptionsType showOption : ShowMoreOptionsType.values()) {
			guiModel.setShowMoreOptions(showOption, prefs.getBooleanPreference(showOption.getPreference()));
		}
	}

	public static void applyShowCommentsSettings(GuiModel guiModel) {
		final Preferences prefs = Preferences.getInstance();
		for (ShowCommentsAndDocumentationAction.Type type : ShowCommentsAndDocumentationAction.Type.values()) {
			try {
				// Each action type names a boolean property X. Its setX(boolean) setter is called
				// with true when the stored preference equals the type's expected value. Any
				// reflection failure, such as a missing setter, is rethrown as
				// IllegalStateException.
				guiModel.getClass().getMethod("set" + type.getGuiModelMethod(), new Class[] { Boolean.TYPE }).invoke(guiModel, new Object[] {
						prefs.getPreference(type.getPreference()).equals(type.getPreferenceValue())});
			} catch (Throwable x) {
				throw new IllegalStateException(x);
			}
		}
	}

	public static boolean isShowMoreOptions(GuiModel guiModel, ShowMoreOptionsType key) {
		return ((IGuiModelInternal) guiModel).isShowMoreOptions(key);
	}

	public static boolean isShowCommentsAndDocumentation(GuiModel guiModel, ShowCommentsAndDocumentationType key) {
		// Reads the isX getter of the first action type mapped to the key. A key that no type maps
		// to throws IllegalArgumentException.
		for (ShowCommentsAndDocumentationAction.Type type : ShowCommentsAndDocumentationAction.Type.values()) {
			if (!type.getShowComDocType().equals(key)) {
				continue;
			}
			try {
				return (Boolean)guiModel.getClass().getMethod("is" + type.getGuiModelMethod()).invoke(guiModel);
			} catch (Throwable t) {
				throw new IllegalStateException(t);
			}
		}
		throw new IllegalArgumentException("Unknown show type.");
	}

	/**
	 * Grouping is only ever switched on here. When a preference is not the string "on", the
	 * grouping already set on the model, its model nodes or its physics is left unchanged.
	 */
	public static void applyGroupingPreferences(Model model) {
		// Apply grouping for definitions
		final Preferences prefs = Preferences.getInstance();
		// This one preference drives grouping on both the model and each of its model nodes.
		boolean definitions = "on".equals(prefs
				.getPreference("modelbuilder.grouping.definitions"));
		if (definitions) {
			model.setGroupByType(definitions);
		}

		// Apply grouping for model nodes
        if (definitions) {
            model.modelNode().stream().forEach((modelNode) -> {
                modelNode.setGroupByType(definitions);
            });
        }

		// Apply grouping for physics
		boolean physics = "on".equals(prefs
				.getPreference("modelbuilder.grouping.physics"));
		if (physics) {
            model.physics().stream().forEach((physic) -> {
                physic.setGroupBySpaceDimension(physics);
            });
		}
	}

    /**
     * Selects the first physics interface when none is selected, and clears the selection when the
     * design has none. Otherwise the current one is kept, without checking that it is still in the
     * design.
     */
    public static void syncBuilderPhysicsInterface(DesignGuiModel designGuiModel, Design design){
        if (designGuiModel.getCurrentBuilderPhysicsInterface()==null && design.physicsInterface().size()>0){
            designGuiModel.setCurrentBuilderPhysicsInterface((DesignEntity) design.physicsInterface().get(0));
        }
        else if (design.physicsInterface().size()==0){
            designGuiModel.setCurrentBuilderPhysicsInterface(null);
        }
    }

    /**
     * Same rule for the application feature, except that the first entry is selected only when it
     * is an AppBuilderFeature; otherwise the selection stays null.
     */
    public static void syncApplicationFeature(GuiModel guiModel, Model model){
        if (guiModel.getCurrentApplicationFeature()==null && model.appBuilderFeature().size()>0 &&  model.appBuilderFeature().get(0) instanceof AppBuilderFeature){
            guiModel.setCurrentApplicationFeature( (AppBuilderFeature) model.appBuilderFeature().get(0));
        }
        else if (model.appBuilderFeature().size()==0){
            guiModel.setCurrentApplicationFeature(null );
        }
    }


	/**
	 * The model node is repaired first because the geometry, mesh and physics choices below all
	 * depend on it. The force flag makes the geometry be chosen again in cases where it would be
	 * kept, and lets an empty geometry list clear the geometry selection.
	 */
	public static void syncCurrentSelections(final GuiModel guiModel, final Model model, boolean force) {
    	// A missing or detached model node is replaced by the parent of the current geometry when
    	// there is one, otherwise by the default node.
    	if (guiModel.getCurrentModelNode() == null || !guiModel.getCurrentModelNode().isInModel()) { // Repair the current model node
    		if (model.modelNode().size() > 0) {
    			if (((IGuiModelInternal) guiModel).getCurrentGeomSequence() != null) {
					IGeomSequence geomSequence = ((IGuiModelInternal) guiModel).getCurrentGeomSequence();
					// A geometry from a save point is mapped to its counterpart in the current
					// model's save point before its parent is read. A null result falls back to
					// the default node.
					if (geomSequence.getModel().isSavePoint()) {
						geomSequence = geomSequence.getModel().getCurrentModel().savePoint(geomSequence.getModel().tag()).geom().getCurrentGeom(geomSequence);
					}
					if (geomSequence != null) {
						ModelNode modelNode = (ModelNode) geomSequence.getParentModel();
						guiModel.setCurrentModelNode(modelNode);
					} else { // Fall back to the default model node.
						guiModel.setCurrentModelNode(findDefaultModelNode(model));
					}
                }
                else {
                    guiModel.setCurrentModelNode(findDefaultModelNode(model));
                }
            }
    	}
    	// With no model nodes, the null node makes the code below clear the physics and mesh
    	// selections.
    	if (model.modelNode().size() == 0) {
    		guiModel.setCurrentModelNode(null);
    	}



		ModelNode modelNode = guiModel.getCurrentModelNode();
		if (modelNode == null) {
			guiModel.setCurrentPhysics(null);
			guiModel.setCurrentMeshSequence(null);
		} else {
			// Syncs the geometry
            final IGeomSequence geomSequence = ((IGuiModelInternal) guiModel).getCurrentGeomSequence();
			// If geom is null or geom parent is not new model node.
			if (geomSequence == null || geomSequence.getParentModel() != modelNode
					&& (!geomSequence.getModel().isSavePoint() && geomSequence.getParentModel() != null || force)) {
                if (modelNode.getGeom() != null){
                    // A geometry that still needs its final build switches the view to drawing
                    // while notifications are muted. unmute sits in finally, so a failure cannot
                    // leave the model muted.
                    if (modelNode.getGeom().needsBuildFinal(true)){
                        ((IGuiModelInternal) guiModel).mute();
                        try{
                            guiModel.setGuiView(GuiInfo.GuiViewType.DRAW);
                        }
                        finally{
                            ((IGuiModelInternal) guiModel).unmute();
                        }
                    }
                    guiModel.setCurrentGeomSequence(modelNode.getGeom());   
                }
			}
			// Keeps the mesh selection when it belongs to the node; otherwise picks that node's
			// first mesh sequence, or none.
			if (((IGuiModelInternal) guiModel).getCurrentMeshSequence() == null
					|| ((IGuiModelInternal) guiModel).getCurrentMeshSequence().getParentModel() != modelNode) {
				boolean found = false;
				for (Iterator<MeshSequence> iter = model.mesh().iterator(); iter.hasNext();) {
					MeshSequence ms = iter.next();
					if (ms.getParentModel() == modelNode) {
						guiModel.setCurrentMeshSequence(ms);
						found = true;
						break;
					}
				}
				if (!found) {
					guiModel.setCurrentMeshSequence(null);
				}
			}
			Physics currPhysics = guiModel.getCurrentPhysics();
			String physicsTag = null;
			if (currPhysics != null)
				physicsTag = currPhysics.tag();
			// A null tag covers the case with no current physics through hasTag. While
			// multiphysics is selected the search is skipped, so a physics that is missing or
			// under another node is cleared rather than replaced.
			if (!model.physics().hasTag(physicsTag)
					|| model.physics(physicsTag).getParentModel() != modelNode) {
				boolean found = false;
				if (!guiModel.isMultiphysicsSelected())
					for (Iterator<Physics> iter = model.physics().iterator(); iter.hasNext();) {
						Physics physics = iter.next();
						if (physics.getParentModel() == modelNode) {
							guiModel.setCurrentPhysics(physics);
							found = true;
							break;
						}
					}
				if (!found) {
					guiModel.setCurrentPhysics(null);
				}
			}
		}
		// If geom was deleted:
		if (model.geom().size() == 0 && (((IGuiModelInternal) guiModel).getCurrentGeomSequence() == null || force))
			guiModel.setCurrentGeomSequence(null);

		// Syncs the study selection
		if (guiModel.getCurrentStudy() == null && model.study().size() > 0) {
			// An empty study selection is filled with the first study, and an empty study list
			// clears it. A non-null selection is kept without checking that it is still in the
			// model; the plot group below follows the same rule.
			guiModel.setCurrentStudy((Study) model.study().get(0));
		} else if (model.study().size() == 0) {
			guiModel.setCurrentStudy(null);
		}

		// Syncs the Plot group selection
		if (((IGuiModelInternal) guiModel).getCurrentPlotGroup() == null && model.result().getFeature().size() > 0) {
			guiModel.setCurrentPlotGroup((ResultFeature) model.result().getFeature().get(0));
		} else if (model.result().getFeature().size() == 0) {
			guiModel.setCurrentPlotGroup(null);
		}

		// Syncs the Table selection
		if (guiModel.getCurrentTable() == null) {
			// Tables take priority, and evaluation groups are the fallback. The check after this
			// block clears the selection only when both lists are empty.
			if (model.result().table().size() > 0)
				guiModel.setCurrentTable((TableBaseFeature) model.result().table().get(0));
			else if (model.result().evaluationGroup().size() > 0) {
				guiModel.setCurrentTable((TableBaseFeature) model.result().evaluationGroup()
						.get(0));
			}
		}
		if (model.result().table().size() == 0 && model.result().evaluationGroup().size() == 0) {
			guiModel.setCurrentTable(null);
		}

        // Design models sync the builder physics interface and plain models sync the application
        // feature; other model types do neither.
        final ModelType modelType = model.getModelType();
        if (modelType==ModelType.DESIGN)
            syncBuilderPhysicsInterface((DesignGuiModel) guiModel, (Design) model);
        else if (modelType == ModelType.MODEL){
            syncApplicationFeature(guiModel, model);
        }

	}

	//Finds the first modelNode with the type STANDARD
	private static ModelNode findDefaultModelNode(Model model) {
		// Returns the first node of type STANDARD, or else the first node of any type. Callers
		// reach this only when the model has at least one node, which the get(0) fallback
		// requires.
		return (ModelNode) model
        .modelNode()
        .stream()
        .map(modelNode -> (ModelNode) modelNode)
        .filter(modelNode -> modelNode.getModelType() == MODEL_NODE_TYPES.STANDARD)
        .findFirst()
        .orElse((ModelNode) model.modelNode().get(0)); // If no modelNodes with STANDARD type exist
    }
}
