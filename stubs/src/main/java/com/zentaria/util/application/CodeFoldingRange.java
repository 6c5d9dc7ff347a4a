// Stand-in for the platform's com.zentaria.util.application.CodeFoldingRange: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.application;

public class CodeFoldingRange {
	public CodeFoldingRange() {
	}
}
