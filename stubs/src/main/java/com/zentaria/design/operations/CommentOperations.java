// Stand-in for the platform's com.zentaria.design.operations.CommentOperations: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.operations;

public enum CommentOperations {
	DEFAULT_COMMENT_TEXT;

	public static final Object DEFAULT_COMMENT_LABEL = null;
}
