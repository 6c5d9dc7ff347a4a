/*
 * Resolves the model object a desktop action should work on, and keeps it and the current
 * selection in fields only while the action or its undo-type check runs. doPerformAction picks the
 * target through resolveContext from the configured ContextType, passes tree-related state to the
 * model tree before and after the inherited perform step, and then clears both fields in a finally
 * block. getUndoType fills the same fields from the window's model context and calls
 * updateSequenceState. In both paths subclasses read the target and selection through
 * getTargetContext and getSelection. The static helpers work without an action instance.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.MaterialList;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.featuredata.GlobalFeatureData;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.NonEntityProviderFactory;
import com.zentaria.model.featuredata.SubModelFactory;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsModelTree;
import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.actions.CsAction;

import java.util.List;

/**
 * Action that resolves a target context, picked up from the model tree or otherwise from the
 * desktop, when the action is performed.
 */
public abstract class MphContextAction extends MphBaseAction {

   /**
    * Selects how resolveContext picks the target. TREE takes whatever the model context currently
    * holds, and the others map to a fixed part of the model or GUI state. NONE and EVALUATIONGROUP
    * have no case there, so they resolve to null.
    */
   public static enum ContextType {
      NONE,
      TREE,
      CPL,
      COORDSYS,
      DATASET,
      DEFINITIONS,
      EVALUATIONGROUP,
      EXPORT,
      FUNCTIONS,
      GLOBALDEFINITIONS,
      GEOMSEQUENCE,
      MASS_PROPERTIES,
      MATERIAL,
      MESHSEQUENCE,
      MODELNODE,
      MULTIPHYSICS,
      NUMERICAL,
      PAIR,
      PROBES,
      PHYSICS,
      REPORT,
      RESULT,
      PLOTGROUP,
      SELECTIONS,
      STUDY,
      VIEW,
      REDUCED
   }

   /**
    * Defaults to TREE, so an action that never calls setContextType acts on the model context's
    * current context.
    */
   private ContextType contextType = ContextType.TREE;

   /**
    * Non-null only during doPerformAction or getUndoType, because each clears it in a finally
    * block; outside those calls getTargetContext returns null.
    */
   private Object targetContext;
   protected boolean restoreSelection;
   /**
    * Set from the model context's selection only in the TREE branch of doPerformAction and in
    * getUndoType, and reset to null when either finishes.
    */
   private List<Object> selection;

   /**
    * Constructs and initializes a new action.
    * @param actionName the action name
    * @param title the action text
    * @param icon its icon
    */
   public MphContextAction(final String actionName, final String title, final CsIcon icon) {
      super(actionName, title, icon);
      applyIcon(icon);
   }

   /**
    * Constructs and initializes a new action.
    * @param actionName the action name
    * @param title the action text
    * @param icon its icon
    * @param keys keyboard accelerators
    */
   public MphContextAction(final String actionName, final String title, final CsIcon icon, final CsAction.KeyboardAccelerator... keys) {
      super(actionName, title, icon, keys);
      applyIcon(icon);
   }

   /**
    * Constructs and initializes a new action.
    * @param actionName the action name
    * @param type the action type
    * @param title the action text
    * @param icon its icon
    * @param description short action description
    * @param keys keyboard accelerators
    */
   public MphContextAction(final String actionName, final CsAction.ActionType type, final String title, final CsIcon icon, final String description, final CsAction.KeyboardAccelerator... keys) {
      super(actionName, type, title, icon, description, keys);
      applyIcon(icon);
   }

   private void applyIcon(final CsIcon icon) {
   }

   public ContextType getContextType() {
      return contextType;
   }

   public void setContextType(final ContextType contextType) {
      this.contextType = contextType;
   }

   public Object getTargetContext() {
      return targetContext;
   }

   public List<Object> getSelection() {
      return selection;
   }

   public void setRestoreSelection(final boolean restoreSelection) {
      this.restoreSelection = restoreSelection;
   }

   /**
    * Final, so every subclass goes through the same sequence of resolve, perform, follow-up tree
    * calls and clearing; subclasses hook in through beforePerform and the inherited perform step.
    */
   @Override
   protected final void doPerformAction() {
      beforePerform();
      final MphDesktopWindow model = getWindow();
      final CsModelTree modelTree = model.getModelTree();
      // Resolved before the perform step so the target is already set while it runs and subclasses
      // can read it with getTargetContext.
      targetContext = resolveContext(model, contextType, getMenuContext());
      // This local array shadows the selection field; it only carries what the tree returns for a
      // non-TREE target so it can be handed back to the tree afterwards.
      Object[] selection = null;
      try {
         // In TREE mode the model context's selection is exposed through getSelection; in other
         // modes with a resolved target the tree is queried for that target instead; a null target
         // skips both.
         if (ContextType.TREE.equals(contextType)) {
            this.selection = model.getModelContext().getSelection();
            modelTree.H();
         } else if (targetContext != null) {
            selection = modelTree.k(targetContext);
         }
         super.doPerformAction();
         // The follow-up tree calls happen only when runWithProgressThread returns true, and the
         // finally block still clears the fields if the perform step throws.
         if (runWithProgressThread()) {
            if (ContextType.TREE.equals(contextType)) {
               modelTree.I();
            } else if (targetContext != null) {
               modelTree.a(targetContext, selection);
            }
         }
      } finally {
         // Clearing here keeps a target or selection from one run from being seen by the next run
         // or by getUndoType.
         targetContext = null;
         this.selection = null;
      }
   }

   /**
    * Runs first in doPerformAction, before the target is resolved, so getTargetContext still
    * returns null here.
    */
   protected void beforePerform() {
   }

   /**
    * Decides whether doPerformAction makes its follow-up tree calls once the action has run; true
    * by default.
    */
   public boolean runWithProgressThread() {
      return true;
   }

   @Override
   public boolean skipsUndo() {
      // Does not skip undo by default
      return false;
   }

   /**
    * Final, so the undo type is always computed from the window's model context and selection,
    * whatever contextType is set to; the fields are cleared again before the result is returned.
    */
   @Override
   public final UndoType getUndoType() {
      // The current context and selection are exposed only while the undo type is computed
      final ICsModelContext context = getWindow().getModelContext();
      targetContext = context.getContext();
      selection = context.getSelection();
      try {
         return updateSequenceState();
      } finally {
         targetContext = null;
         selection = null;
      }
   }

   /**
    * Called only from getUndoType, while getTargetContext and getSelection return the current
    * model context and selection.
    */
   protected abstract UndoType updateSequenceState();

   /**
    * Uses the sequence of the context when it is a geometry feature, otherwise the sequence from
    * the GUI model info of the main axis target axis. A work plane sequence is returned as is, and
    * any other sequence is replaced by its main geometry or subsequence. Returns null when no
    * sequence is found.
    */
   public static GeomSequence findContextSequence(final MphDesktopWindow model) {
      final Object context = model.getModelContext().getContext();
      IGeomSequence geomSequence;
      if (context instanceof GeomFeature) {
         geomSequence = ((GeomFeature)context).getSequence();
      } else {
         final GuiModelInfo info = model.getGuiModelInfo(model.getMainAxisTargetAxis());
         geomSequence = info.k();
      }
      if (geomSequence == null) {
         return null;
      }
      if (geomSequence.isWorkPlane()) {
         return (GeomSequence)geomSequence;
      }
      return geomSequence.getMainGeometryOrSubsequence();
   }

   /**
    * Unlike findContextSequence, ignores the model context and always starts from the GUI model
    * info; a deformed sequence is returned as is, as well as a work plane.
    */
   public static GeomSequence findGeometrySequence(final MphDesktopWindow model) {
      final GuiModelInfo info = model.getGuiModelInfo(model.getMainAxisTargetAxis());
      final IGeomSequence geomSequence = info.k();
      if (geomSequence == null) {
         return null;
      }
      if (geomSequence.isWorkPlane() ||
          geomSequence.isDeformed()) {
         return (GeomSequence)geomSequence;
      } else {
         return geomSequence.getMainGeometryOrSubsequence();
      }
   }

   /**
    * Maps a context type to the object an action targets, using the window's model, GUI model and
    * main axis GUI info fetched up front. For example, DATASET returns the result's dataset list
    * and STUDY the GUI model's current study. Types without a case, and PHYSICS when there is no
    * current physics, leave the switch and return null.
    */
   public static Object resolveContext(final MphDesktopWindow model, final ContextType contextType, final String menuContext) {

      final Model cmodel = model.getModel();
      final GuiModel guiModel = model.getGuiModel();
      final GuiModelInfo info = model.getGuiModelInfo(model.getMainAxisTargetAxis());

      switch (contextType) {
      case TREE:
         return model.getModelContext().getContext();
      case CPL:
         return model.getModel().cpl();
      case COORDSYS:
         return model.getModel().coordSystem();
      case DATASET:
         return cmodel.result().dataset();
      case DEFINITIONS:
         // Builds definition feature data scoped to the GUI model's current model node rather than
         // returning a list stored on the model.
         final ModelNode modelNode = guiModel.getCurrentModelNode();
         final IModelDesktopDataModel dm = model.getDesktopDataModel();
         return SubModelFactory.instance().createSubDefinitionFeatureData(dm, modelNode);
      case EXPORT:
         return cmodel.result().export();
      case FUNCTIONS:
         return model.getModel().func();
      case GLOBALDEFINITIONS:
         final IModelDesktopDataModel dm2 = model.getDesktopDataModel();
         return NonEntityProviderFactory.instance().createGlobalFeatureData(dm2, cmodel);
      case GEOMSEQUENCE:
         return findContextSequence(model);
      case MASS_PROPERTIES:
         return model.getModel().massProp();
      case MATERIAL:
         final Object currentContext = model.getModelContext().getContext();

         // A material list or global feature data is used as the context directly
         if ((model.getModelContext().getContext() instanceof MaterialList) || (model.getModelContext().getContext() instanceof GlobalFeatureData)) {
            return currentContext;
         }

         // A material that allows sub-operations is its own target. One with none and an empty
         // model list resolves to the model's material list. One with none and a non-empty model
         // list goes on to the model node check below.
         if (currentContext instanceof Material) {
            final Material material = (Material)currentContext;
            if (material.getOperation().getAllowedSubOperations().length > 0) {
               return material;
            } else {
               if (material.model().isEmpty()) {
                  return cmodel.material();
               }
            }
         } else if ((currentContext instanceof NodeGroup) && NodeGroupOperationID.GLOBALDEFINITIONS.isOfType((NodeGroup)currentContext)) {
            if ("material".equals(((NodeGroup)currentContext).getString("type")) ||
                "none".equals(((NodeGroup)currentContext).getString("type"))) {
               return cmodel.material();
            }
         }
         final ModelNode materialModelNode = guiModel.getCurrentModelNode();
         // Only a non-null current model node of STANDARD type gets a material list scoped to that
         // node; otherwise the model's material list is used.
         if ((materialModelNode != null) && (materialModelNode.getModelType() == MODEL_NODE_TYPES.STANDARD)) {
            final IModelDesktopDataModel dm3 = model.getDesktopDataModel();
            return SubModelFactory.instance().createSubMaterialListFeatureData(dm3, materialModelNode);
         }
         return cmodel.material();

      case MESHSEQUENCE:
         return info.m();
      case MODELNODE:
         return guiModel.getCurrentModelNode();
      case MULTIPHYSICS:
         // With no current model node the target is the model's multiphysics list; otherwise it is
         // a coupling list feature data scoped to that node.
         final ModelNode currentModelNode = guiModel.getCurrentModelNode();
         if (currentModelNode == null) {
            return cmodel.multiphysics();
         } else {
            final IModelDesktopDataModel dm4 = model.getDesktopDataModel();
            return SubModelFactory.instance().createSubMultiphysicsCouplingListFeatureData(dm4, currentModelNode);
         }
      case NUMERICAL:
         return cmodel.result().numerical();
      case PAIR:
         return model.getModel().pair();
      case PROBES:
         return model.getModel().probe();
      case PHYSICS:
         // A null current physics breaks out of the switch, so the method returns null rather than
         // a default.
         final Physics currentPhysics = guiModel.getCurrentPhysics();
         if (currentPhysics != null) {
            return currentPhysics;
         }
         break;

      case REPORT:
         return cmodel.result().report();
      case RESULT:
         return cmodel.result();
      case PLOTGROUP:
         return info.n();
      case SELECTIONS:
         return model.getModel().selection();
      case STUDY:
         return guiModel.getCurrentStudy();

      case VIEW:
         // When the GUI info yields no sequence, VIEW falls through to the REDUCED case and
         // returns the model's reduced object instead of a view.
         final IGeomSequence viewsSequence = info.k();
         if (viewsSequence != null) {
             return cmodel.view().getCurrentView(viewsSequence);
         }
         // fall through
      case REDUCED:
          return cmodel.reduced();
      }
      return null;
   }

}
