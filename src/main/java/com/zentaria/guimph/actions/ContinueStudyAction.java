/*
 * Continue action for the study context, enabled by a StudyActionEnabler and using the inherited
 * continue logic.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.StudyActionEnabler;
import com.zentaria.widgets.CsIcon;

public class ContinueStudyAction extends AbstractContinueAction {

	public static final String continueId = "study_continue";

	public ContinueStudyAction() {
		super(continueId, "Continue", new CsIcon("continue.png"));
		setContextType(MphContextAction.ContextType.STUDY);
		setStateUpdater(new StudyActionEnabler(this));
	}

}
