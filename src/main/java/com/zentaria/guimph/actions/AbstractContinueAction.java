/*
 * Continues a study's earlier run. The study comes from getTarget, either directly or as the
 * grandparent of a study feature. Its main tag picks the attached solver sequence with that tag.
 * When there is none, it picks an attached job with that tag that supports continuing. At most one
 * sequence or job is continued, through SolutionRunner.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractContinueAction extends SolverUpdateAction {
	public AbstractContinueAction(String id, String shortDesc, CsIcon icon) {
		// The fourth argument is passed as false to the SolverUpdateAction constructor.
		super(id,shortDesc, icon, false);
	}

	@Override
	protected ProgressType getProgressType() {
		return ProgressType.PROGRESSVIEW;
	}

	@Override
	protected void performAction() {
		// Read through getTarget so that subclasses can supply a study other than the current
		// context.
		Object context = this.getTarget();
		Study st = null;
		if (context instanceof Study) {
			st = (Study) context;
		} else if (context instanceof StudyFeature) {
			final StudyFeature sf = (StudyFeature) context;
			if (sf.getContainer().getContainer() instanceof Study) {
				st = (Study) sf.getContainer().getContainer();
			}
		}
		// The main tag is the tag a sequence or job must carry to be continued; a null tag means
		// nothing is run.
		final String tag = st.mainTag();
		if (tag != null) {
			boolean found = false;
			// The first matching attached sequence wins; the break stops any later match from
			// running.
			for (SolverSequence actualSol : (List<SolverSequence>) (List) st.getSolvers()) {
				if (actualSol.isAttached() && tag.equals(actualSol.tag())) {
					SolutionRunner.continueSolverSequence(actualSol, getProgressMonitor(), getWindow());
					found = true;
					break;
				}
			}
			// No matching solver sequence; continue a matching job instead.
			if (!found) {
				for (Iterator it = st.getJobs().iterator(); it.hasNext();) {
					final BatchFeature actualSol2 = (BatchFeature) it.next();
					// Jobs must also report supportsContinueRun, so an attached job with the tag
					// but no continue support is passed over.
					if (actualSol2.isAttached() && actualSol2.supportsContinueRun() && tag.equals(actualSol2.tag())) {
						SolutionRunner.continueBatch(actualSol2, getProgressMonitor(), getWindow());
						found = true;
						break;
					}
				}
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

	@Override
	public CsAction.ActionSize getPreferredSize() {
		return CsAction.ActionSize.LARGE;
	}

	/**
	 * Defaults to the target context; overridden where the action is bound to a study by tag.
	 */
	public Object getTarget() {
		return this.getTargetContext();
	}

	@Override
	public CsAction.TooltipMode getTooltipMode() {
		return CsAction.TooltipMode.EXTENDED;
	}
}
