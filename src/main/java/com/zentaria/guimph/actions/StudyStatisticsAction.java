/*
 * Logs the degrees of freedom of each attached solver sequence in the study that is the target
 * context. doAction first runs a progress step from 0 to 0.7. In that step the study creates its
 * automatic sequences, unless an attached sequence of that study already has a solver. Then, for
 * each attached sequence of the study that has a study-step feature, it builds that feature's
 * extended mesh in a second step over the remaining progress range. It reads the field names and
 * DOF counts, clears the mesh again, and writes one log line per field and a total line.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.StudyActionEnabler;
import com.zentaria.model.applapi.IVariableData;
import com.zentaria.model.automodeling.SolverOperationNames;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SolverFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.XmeshInfo;
import com.zentaria.nativeutil.runnable.RunState;
import com.zentaria.solver.SolverSequenceChecks;
import com.zentaria.solver.solution.SolverVariables;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;

/**
 * Displays the degrees of freedom of the attached sequences of a study.
 *
 */
public class StudyStatisticsAction extends MphContextAction {

	public static final String ACTION_ID = "studystatistics";

	/**
	 * Creates the study statistics action.
	 */
	public StudyStatisticsAction() {
		super(ACTION_ID, "Statistics", new CsIcon("mesh_statistics.png"));
		setStateUpdater(new StudyActionEnabler(this));
		setContextType(ContextType.STUDY);
	}

	@Override
	protected void doAction() {
			
		Model model = getModel();
		
		// The context should be a study.
		Study study = null;
		// Any context that is not a Study leaves study null, and the action then does nothing.
		Object context = getTargetContext();
		if (context instanceof Study) {
			study = (Study) context;
		}
		
		if (study != null) {
			boolean failed = true;
			// The first step covers the progress range 0 to 0.7; each later per-sequence step
			// covers whatever remains, from start to 1.
			double start = 0., fraction = 0.7;
			try {
				RunState.beginStepWithOptions("Statistics", start, fraction, new String[0],
						"#" + study.label(), "", 0, true, "", true, false);
				// The flag is cleared only after beginStep returns, so the finally block calls
				// endStep only for a step that was actually begun.
				failed = false;

				// Check if there is no solver for this study, then only
				// create sequences.
				boolean createAutoSequences = true;
				// One attached sequence of this study with a solver is enough to skip creating
				// sequences; sequences of other studies are not considered.
				for (SolverSequence seq : model.sol()) {
					if (study.equals(seq.getStudyFeature())) {
						if (seq.isAttached() && SolverSequenceChecks.hasSolver(seq)) {
							createAutoSequences = false;
						}
					}
				}

				if (createAutoSequences) {
					study.createAutoSequences("all");
				} 
					
			} finally {
			    if (!failed) {
			        RunState.endStep();
			        // start moves to 0.7 only when progress is enabled; otherwise it stays 0 and
			        // each later step spans the full range 0 to 1.
			        if (RunState.isProgressEnabled())
			            start += fraction;
			    }
			}

			// Calculate and show the statistics for all attached
			// sequences in the study.
			for (SolverSequence sequence : model.sol()) {
				if (study.equals(sequence.getStudyFeature())
						&& sequence.isAttached()) {

					// Find the study step.
					SolverFeature mphSolverFeature = null;
					// When a sequence has several study-step features, the last one found is used;
					// a sequence with none is skipped.
					for (PropFeature solverFeature : sequence.feature()) {
						if (SolverOperationNames.Names.STUDYSTEP.getPrimaryName()
								.equals(solverFeature.getOperation().getID()) ) {
							mphSolverFeature = (SolverFeature) solverFeature;
						}
					}

					// The current node is recorded before meshing so the context can be put back
					// at the end, if it has moved to a feature no longer in the model.
					if (mphSolverFeature != null) {
						// Remember the current node to restore the context afterwards.
						String currentNode = getWindow().getGuiModel()
								.getCurrentNode();
						
						XmeshInfo xmeshInfo = null;
						// Create the extended mesh and check for errors.
						mphSolverFeature.clearXmesh();
						// The same flag and start are reused, so with progress enabled each
						// sequence's step runs from 0.7 to 1.
						failed = true;
						fraction = 1 - start;
						try {
							RunState.beginStep("Statistics", start, fraction, new String[0], "#" + mphSolverFeature.label(), "", 0, false);
							failed = false;
							
							xmeshInfo = mphSolverFeature.xmeshInfo();

						} catch (FlException e) {
            // A cancel is rethrown as a new exception with a cancel-specific message key, and
            // other FlExceptions pass through unchanged; either way the whole action stops.
            if (e.isCancelException()) {
              e = new FlException("Meshextend_cancelled");
            }
            throw e;
            
						} finally {
						    if (!failed)
						        RunState.endStep();
						}

						// Show the statistics.
						int[] nDofs = xmeshInfo.fieldNDofs(false);
						// Counts read with true feed the internal-DOF tally, and counts read with
						// false feed the regular tally; both arrays are indexed in step with
						// fieldNames.
						int[] nIntDofs = xmeshInfo.fieldNDofs(true);
						String[] fieldNames = xmeshInfo.fieldNames();
						String[][] fieldCompNames = xmeshInfo
								.getFieldCompNames(false);

						// The extended mesh is cleared once its counts and names are read, leaving
						// the feature as it was before this step.
						mphSolverFeature.clearXmesh();

						// Variable data is needed to translate component
						// names into variable syntax.
						IVariableData varData = sequence.getModel().physics().getVarData();

						// Print the output on the desktop.
						int totalNumDoF = 0;
						int totalNumIntDoF = 0;
						getWindow().appendLogMessage("Number_of_degrees_of_freedom[tab]");
						for (int i = 0, numFields = fieldNames.length; i < numFields; i++) {
							// A null name becomes empty, and a name without the root prefix gets
							// "root." prepended, so a field u is described as root.u.
							String fName = (fieldNames[i] != null) ? fieldNames[i] : "";
							if (!fName.startsWith("root")) {
								fName = "root." + fName;
							}
							// Describe the field using its root component names.
							String rootComps[] = SolverVariables.getRootCompNames(fieldCompNames[i]);
							String fullFieldName = SolverVariables.addNameDescription(varData, fName, rootComps, true); 
							int fieldNDofs = nDofs[i];
							totalNumDoF = totalNumDoF + fieldNDofs;
							totalNumIntDoF = totalNumIntDoF + nIntDofs[i];
							// The internal DOFs appear in parentheses only when nonzero; both
							// counts are already added to the totals above.
							if (nIntDofs[i] != 0) {
								String intDoFs = " ("
										+ FlLocale.getString("plus_X_internal_DOFs#" + String.valueOf(nIntDofs[i])) 
										+ ")";
							getWindow().appendLogMessage("#" + fullFieldName + ": "
									+ String.valueOf(fieldNDofs) + intDoFs);
							} else {
							getWindow().appendLogMessage("#" + fullFieldName + ": "
									+ String.valueOf(fieldNDofs));
							}
						}
						// The total line shows the summed internal DOFs only when that sum is
						// nonzero.
						if (totalNumIntDoF != 0) {
							String intDoFs = " (" 
									+ FlLocale.getString("plus_X_internal_DOFs#" + String.valueOf(totalNumIntDoF)) 
									+ ")";
							getWindow().appendLogMessage("Total@#: "
									+ String.valueOf(totalNumDoF) + intDoFs);
						} else {
						getWindow().appendLogMessage("Total@#: "
								+ String.valueOf(totalNumDoF));
						}

						Object contextObj = getWindow().getModelContext().getContext();
						// If the context is now a solver or batch feature that is no longer in the
						// model, the window goes back to the node recorded before meshing, but
						// only if that node still resolves to an entity.
						if ((contextObj instanceof SolverFeature
								|| contextObj instanceof BatchFeature)
								&& !((PropFeature) contextObj).isInModel()) {
							Object obj = getWindow().getEntityFromURI(currentNode);
							if (obj != null) {
								getWindow().getModelContext().setContext(obj);
							}
						}
						
					}
				}
			}
		}
		
	}

	@Override
	public boolean isUndoable() {
		return true;
	}

	@Override
	public UndoType updateSequenceState() {
		// Model-wide undo type, which goes with isUndoable returning true.
		return UndoType.MODEL;
	}

}
