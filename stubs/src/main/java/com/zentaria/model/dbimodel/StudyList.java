// Stand-in for the platform's com.zentaria.model.dbimodel.StudyList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class StudyList<T extends Study> extends ModelEntityList<T> {
	public StudyList() {
	}

	public T create(String tag) {
		T study = add(String.valueOf(tag));
		study.operation = com.zentaria.model.operations.OperationManager.create(null, "Study");
		return study;
	}

	public boolean hasTag(String currentStudyTag) {
		return super.hasTag(currentStudyTag);
	}

	public int size() {
		return super.size();
	}
}
