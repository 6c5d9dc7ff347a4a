/*
 * Adds an analysis operation to the model: most operations create a new step in the target study,
 * and the multigrid level operation adds a level under the selected study step. beforePerform sets
 * the context type first, which decides whether doAction receives a Study or a StudyFeature. When
 * the study does not already hold the same operation, doAction collects existing steps that cannot
 * coexist with the new one, asks the user in a yes/no dialog, and removes them before creating the
 * step; any answer but yes stops with no change. The created step, or the step that received a
 * multigrid level, then becomes the focused context.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.StudyActionEnabler;
import com.zentaria.model.analysis.AnalysisID;
import com.zentaria.model.analysis.IAnalysisOperation;
import com.zentaria.model.analysis.StudyFeatureID;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.operations.IOperation;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * AnalysisOperationAction acts on operations that may be added to the analysis
 * tree like time dependent, stationary,
 * 
 * 
 */
public class AnalysisOperationAction extends MphContextAction { 

	/**
	 * Stored with the narrower IAnalysisOperation type; the constructor casts, so an IOperation of
	 * another kind throws ClassCastException.
	 */
	private IAnalysisOperation operation;

	public AnalysisOperationAction(IOperation operation) {
		super(operation.getID(), operation.getDescription(), null);
		this.operation = (IAnalysisOperation) operation;
		initIcon();
		// Only operations listed among the toolbar operation ids get a StudyActionEnabler to drive
		// their state.
		String[] ids = StudyFeatureID.getAllToolBarOperationsIDs();
		if (FlStringUtil.contains(ids, getTag())) {
			setStateUpdater(new StudyActionEnabler(this));
		}
	}

	@Override
	protected void beforePerform() {
		// Multigrid levels are added to the selected study step in the tree, and every other
		// operation to a study. The context type decides what getTargetContext returns in
		// doAction.
		if(operation.getAnalysisID().id().equals(StudyFeatureID.MultigridLevel.id())){
			setContextType(ContextType.TREE);
		}else{
			setContextType(ContextType.STUDY);
		}
	}

	@SuppressWarnings("deprecation")
	private void initIcon() {
		// No icon is set when the analysis id has no file name.
		String fileName = operation.getAnalysisID().getIcon();
		if (fileName != null)
			setIcon(new CsIcon(fileName));
	}

	@Override
	protected void doAction() {
		AnalysisID analysisID = operation.getAnalysisID();
		StudyFeature sf = null;
		if (!(analysisID.id().equals(StudyFeatureID.MultigridLevel.id()))) {
			String tag = null;
			Study study = (Study) getTargetContext();
			List operations = study.feature().getOperations();
			boolean contains = false;
			// The incompatibility check and removal run only when no step in the study already
			// uses this operation id; adding a second step of an existing kind goes straight to
			// creation.
			for (IOperation operation : (List<IOperation>)operations) {
				if (operation.getID().equals(this.operation.getID())) {
					contains = true;
					break;
				}
			}
			if(!contains) {
				// Tags and display names are gathered in parallel: the tags drive removal and the
				// names fill the dialog text.
				FlStringList tagsToRemove = new FlStringList();
				FlStringList namesToRemove = new FlStringList();
				// Batch and cluster operations conflict with each other, with sensitivity and with
				// all optimization operations; the sweep-style ones among them also conflict with
				// design of experiments.
				if (FlStringUtil.contains(new String[] { 
						 StudyFeatureID.Batch.id(),
						 StudyFeatureID.BatchSweep.id(),
						 StudyFeatureID.BatchDesignofExperiments.id(),
						 StudyFeatureID.ClusterComputing.id(),
						 StudyFeatureID.ClusterSweep.id() }, this.operation.getID())) {  
					FlStringList incompatiblyIds = new FlStringList(new String[] { 
							 StudyFeatureID.Batch.id(),
							 StudyFeatureID.BatchSweep.id(),
							 StudyFeatureID.BatchDesignofExperiments.id(),
							 StudyFeatureID.ClusterComputing.id(),
							 StudyFeatureID.ClusterSweep.id(),							 
							 StudyFeatureID.Sensitivity.id()});
					incompatiblyIds.add(StudyFeatureID.OPTIMIZATION_OPERATION_NAMES);
					
					if (this.operation.getID().equals(StudyFeatureID.BatchSweep.id()) || this.operation.getID().equals(StudyFeatureID.ClusterSweep.id()) 
							|| this.operation.getID().equals(StudyFeatureID.BatchDesignofExperiments.id())) {
						incompatiblyIds.add(StudyFeatureID.DesignofExperiments.id());
					}					
					
					Iterator it1 = study.feature().iterator();
					while (it1.hasNext()) {
						PropFeature feature = (PropFeature) it1.next();
						if (incompatiblyIds.contains(feature.getOperation()
								.getID())) {
							tagsToRemove.add(feature.tag());
							namesToRemove.add(feature.getDisplayString());
						}
					}
				}
				if (FlStringUtil.contains(new String[] { 
						StudyFeatureID.Parametric.id(),
						StudyFeatureID.DesignofExperiments.id(),
						StudyFeatureID.FunctionSweep.id(),
						StudyFeatureID.MaterialSweep.id()}, this.operation.getID())) { 
					
					// in case of parametric sweep, sensitivity analysis removed
					// but not optimization. In other cases also optimization is removed
					FlStringList incompatiblyIds = new FlStringList(new String[] { 
							 StudyFeatureID.Sensitivity.id()});
					if(!this.operation.getID().equals(StudyFeatureID.Parametric.id())){
						incompatiblyIds.add(StudyFeatureID.OPTIMIZATION_OPERATION_NAMES);
					}
					if(this.operation.getID().equals(StudyFeatureID.DesignofExperiments.id())){
						
						// in case of design of experiments also design of experiments, batch
						// sweep, batch design of experiments and cluster sweep - remove
						
						incompatiblyIds.add(StudyFeatureID.DesignofExperiments.id());
						incompatiblyIds.add(StudyFeatureID.BatchSweep.id());
						incompatiblyIds.add(StudyFeatureID.BatchDesignofExperiments.id());
						incompatiblyIds.add(StudyFeatureID.ClusterSweep.id());
					}
					Iterator it1 = study.feature().iterator();
					while (it1.hasNext()) {
						PropFeature feature = (PropFeature) it1.next();
						if (incompatiblyIds.contains(feature.getOperation()
								.getID())) {
							tagsToRemove.add(feature.tag());
							namesToRemove.add(feature.getDisplayString());
						}
					}
				}
				// optimization and sensitivity remove batch, sweeps, sensitivity and optimization
				if (FlStringUtil.contains(FlStringUtil.concatArrays(StudyFeatureID.OPTIMIZATION_OPERATION_NAMES, new String[] {StudyFeatureID.Sensitivity.id()}), 
						this.operation.getID())) {
					// For sensitivity the list also includes parametric, so adding sensitivity to
					// a study holding a parametric sweep and an optimization step offers to remove
					// both.
					FlStringList incompatiblyIds = collectCompatibleIds(this.operation.getID());
					incompatiblyIds.add(StudyFeatureID.OPTIMIZATION_OPERATION_NAMES);
					Iterator it1 = study.feature().iterator();
					while (it1.hasNext()) {
						PropFeature feature = (PropFeature) it1.next();
						if (incompatiblyIds.contains(feature.getOperation()
								.getID())) {
							tagsToRemove.add(feature.tag());
							namesToRemove.add(feature.getDisplayString());
						}
					}
				}
	
				// The loop ends at the first matching id; a non-physics operation makes any model
				// reduction step a removal candidate.
				for (AnalysisID ids : StudyFeatureID.NON_PHYSICS_OPERATION_IDS) {
					if (ids.id().equals(this.operation.getID())) {
	
						Iterator it1 = study.feature().iterator();
						while (it1.hasNext()) {
							PropFeature feature = (PropFeature) it1.next();
							if (StudyFeatureID.ModelReduction.id().equals(
									feature.getOperation().getID())) {
								tagsToRemove.add(feature.tag());
								namesToRemove.add(feature.getDisplayString());
							}
						}
						break;
					}
				}
				if (tagsToRemove.size() > 0) {
					String[] tagsToRemoveArr = tagsToRemove.toArray();
					String studyTag = study.tag();
					// The message is a resource key followed by '#'-separated arguments: the
					// localized description of the new step and the comma-joined names to remove.
					// The dialog title gets an 's' when more than one step is removed.
					String message = "The_study_step_X_is_incompatible_with_Y_Do_you_want_to_remove_Y"
							+ "#"
							+ FlLocale.getString(this.operation.getDescription(),
									true)
							+ "#"
							+ FlStringUtil.delimitedString(namesToRemove
									.toArray(), ", ");
					QuestionView.Answer result = getWindow()
							.getViewManager()
							.showQuestionDialog(
									QuestionView.Type.YES_NO,
									"Remove_study_step"
											+ ((tagsToRemoveArr.length > 1) ? "s"
													: ""), message);
					// Any answer other than YES leaves the study unchanged and creates nothing.
					if (result != QuestionView.Answer.YES) {
						return;
					}
					for (String tagforremove : tagsToRemoveArr) {
						// Each step is looked up again through the model, using the study tag
						// captured before any removal.
						getModel().study(studyTag).feature()
								.remove(tagforremove);
					}
				}
			}
			// The new step's tag starts as the analysis short name; a unique variant is requested
			// only if a step already uses that name.
			tag = analysisID.shortName();			
			Iterator it = study.feature().iterator();
			while (it.hasNext()) {
				PropFeature feature = (PropFeature) it.next();
				if (tag.equals(feature.tag())) {
					tag = study.feature().uniquetag(tag);
					break;
				}

			}
			// If the variant ends in 1 it is bumped to 2: with short name stat already taken and
			// uniquetag returning stat1, the new step is tagged stat2.
			if ((analysisID.shortName() + "1").equals(tag))
				tag = analysisID.shortName() + "2";		
						
			sf = study.create(tag, this.operation.getID());
		} else {
			// Create a tag
			sf = (StudyFeature) getTargetContext();
			String tag;
			// A multigrid level gets a unique tag within the selected step's mglevel list and is
			// created there; the study step itself becomes the focus target.
			tag = sf.mglevel().uniquetag(analysisID.shortName());
			sf.mglevel().create(tag);
		}
		getWindow().getModelContext().setContextAndSetFocus(
				sf);		
	}
	
	@Override
	protected UndoType updateSequenceState() {
		return UndoType.UNDOABLE;
}
	
	@Override
	public String getTopicResourceKey() {		
		// Help keys use the operation id lower-cased with the English locale, so the result does
		// not depend on the default locale (for example the Turkish dotless i).
		return "study/" + operation.getID().toLowerCase(Locale.ENGLISH);
	}
	
	@Override
	public String getRibbonHelpKey() {	
		return "study_" + operation.getID().toLowerCase(Locale.ENGLISH);
	}
	
	/**
	 * Returns a fresh list on each call, so the caller can add to it; the base set is the batch,
	 * cluster, sensitivity and sweep-type ids.
	 */
	private FlStringList collectCompatibleIds(String operation) {	 
	    FlStringList compatiblyIds = new FlStringList(new String[] { 
	    		 StudyFeatureID.Batch.id(), 
	    		 StudyFeatureID.BatchSweep.id(),   
	    		 StudyFeatureID.BatchDesignofExperiments.id(), 
	    		 StudyFeatureID.ClusterComputing.id(), 
	    		 StudyFeatureID.ClusterSweep.id(),
	    		 StudyFeatureID.Sensitivity.id(),
	    		 StudyFeatureID.FunctionSweep.id(),
	    		 StudyFeatureID.DesignofExperiments.id(),
	    		 StudyFeatureID.MaterialSweep.id()});
	    if(StudyFeatureID.Sensitivity.id().equals(operation)) {
	    	
	    	// in case of sensitivity, parametric is collected too
	    	compatiblyIds.add(StudyFeatureID.Parametric.id());
	    }
	    return compatiblyIds;
	}
	
}
