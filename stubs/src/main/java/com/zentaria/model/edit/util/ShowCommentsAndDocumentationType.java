// Stand-in for the platform's com.zentaria.model.edit.util.ShowCommentsAndDocumentationType: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

public enum ShowCommentsAndDocumentationType {
	SHOW_ALL_COMMENTS, SHOW_ALL_DOCUMENTATION, SHOW_CHANGED_COMMENTS, SHOW_NO_COMMENTS, SHOW_NO_DOCUMENTATION;
}
