/*
 * Copies the solutions of a study under new tags. The study comes from the target, either a study
 * or sub-study sequence data. It first gathers the solution tags named by attached parametric,
 * function-sweep, material-sweep or batch jobs of that study. Only when there are none does it
 * take the study's attached solver sequences. Those may be replaced by the solutions their
 * adaptive or remeshing steps produce. Each gathered tag is then copied once.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.automodeling.SolverOperationNames.Names;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SolverFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelStudyUtil;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.guimph.StudyActionEnabler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CreateSolutionCopyAction extends MphContextAction {

	public final static String copySolutionsId = "copysolutions";
	
	public CreateSolutionCopyAction() {
		super(copySolutionsId, "Create_solution_copy", new CsIcon("copy.png"));
		setStateUpdater(new StudyActionEnabler(this));
		setContextType(ContextType.STUDY);
	}

	@Override
	protected void doAction() {
		Model mdl = this.getModel();
		Study study = null;
		final Object target = this.getTargetContext();
		// Any other target leaves study null, and nothing is copied.
		if (target instanceof SubStudySolverSequenceFeatureData) {
			study = ((SubStudySolverSequenceFeatureData) target).getStudy();
		} else if (target instanceof Study) {
			study = (Study) target;
		}
		if (study != null) {
			FlStringList solutionTags = new FlStringList();
			// Solutions of sweep and batch jobs for this study
			for(final Iterator<PropFeature> it = mdl.batch().feature().iterator(); it.hasNext(); ) {
				PropFeature pf = it.next();
				BatchFeature bf = (BatchFeature) pf;
				// Only attached jobs of these four operation types that belong to this study add
				// tags.
				if (study.equals(bf.getStudyFeature()) && bf.isAttached() &&
						("Parametric".equals(pf.getOperationID()) ||
								"FunctionSweep".equals(pf.getOperationID()) ||
								"MaterialSweep".equals(pf.getOperationID()) ||
								"Batch".equals(pf.getOperationID()))) {
					for (final Iterator<PropFeature> it2 = bf.feature().iterator(); it2.hasNext(); ) {
						pf = it2.next();
						if ("Solutionseq".equals(pf.getOperationID())) {
							String solTag = pf.getString("psol");
							// A job's "psol" of "none" names no solution and is skipped.
							if(!"none".equals(solTag)) {
								solutionTags.add(solTag);
							}
						}
					}
				}
			}
			// Sequence solutions are used only as a fallback, so a study with sweep or batch
			// output copies only that output.
			if (solutionTags.size() == 0) {
				for (final Iterator<SolverSequence> it = mdl.sol().iterator(); it.hasNext(); ) {
					SolverSequence sequence = it.next();
					if (study.equals(sequence.getStudyFeature()) && sequence.isAttached()) {
						List<SolverSequence> allSequences = new ArrayList<SolverSequence>();
						allSequences.add(sequence);
						// Adaptive and remeshing steps replace the sequence by the solutions they produce.
						for (Iterator<PropFeature> featIt = sequence.feature().iterator(); featIt.hasNext(); ) {
							PropFeature next = featIt.next();
							// Only child features of each sequence feature are checked, and
							// inactive ones are ignored.
							for (Iterator<PropFeature> dataFeatIt = next.getFeature().iterator(); dataFeatIt.hasNext(); ) {
								PropFeature feat = dataFeatIt.next();
								if (feat.isActive()) {
									if (feat.getOperationID().equals(Names.AUTOREMESH.getPrimaryName()) ||  feat.getOperationID().equals(Names.TIMEADAPTION.getPrimaryName())) {
										// When a remeshing or time-adaption step references a
										// solution sequence, that sequence replaces the original
										// in the list.
										final ModelEntity autoremesehsolentity = feat.getPropertyReference("tadapsol");
										if (autoremesehsolentity != null) {
											// Later replacements call remove again, which has no
											// effect once the original is gone, so several
											// adaptive steps add all their sequences.
											allSequences.remove(sequence);
											allSequences.add((SolverSequence) autoremesehsolentity);
										}
									} 
									if (feat.getOperationID().equals(Names.ADAPTION.getPrimaryName())) { 
											SolverFeature adapstudy = ModelStudyUtil.getAdapStudyStep((SolverFeature) feat);
											List<SolverSequence> adapsols = ModelInternalUtil.getAdapSols(adapstudy, false);
											// Adaption steps add every adaptive solution found for
											// their study step; an empty or null result keeps the
											// original sequence.
											if (adapsols != null && adapsols.size() > 0) {
												allSequences.remove(sequence);
												allSequences.addAll(adapsols);
											}
										}
									}
								}
							}
						for (SolverSequence solutionSeq : allSequences) {
							solutionTags.add(solutionSeq.tag());
						}
					}
				}
			}
			for(String tag : solutionTags.toArray()) {
				// A new unique tag starting from "sol" is asked for on each pass, just before the
				// copy is made.
				String suffix = mdl.sol().uniquetag("sol");
				mdl.sol(tag).copySolution(suffix);
			}
		}
	}
	
	@Override
	public boolean runWithProgressThread() {
		return false;
	}
	
	@Override
	public UndoType updateSequenceState() {
		return UndoType.NOT_UNDOABLE;
	}

}
