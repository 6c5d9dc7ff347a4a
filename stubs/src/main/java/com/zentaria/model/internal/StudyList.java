// Stand-in for the platform's com.zentaria.model.internal.StudyList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

import java.util.Iterator;

public class StudyList extends com.zentaria.model.dbimodel.StudyList {
	public StudyList() {
	}

	public Object get(Object stdTagName) {
		return null;
	}

	public boolean hasTag(String currentStudyTag) {
		return false;
	}

	public Iterator iterator() {
		return null;
	}

	public int size() {
		return 0;
	}
}
