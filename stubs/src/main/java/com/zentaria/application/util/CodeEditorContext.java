// Stand-in for the platform's com.zentaria.application.util.CodeEditorContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.util.classes.TextRange;

public interface CodeEditorContext {
	public default String getCode(AppBuilderFeature abf) {
		return null;
	}

	public default TextRange getCodeRange(PropFeature feature) {
		return null;
	}

	public default TextRange getEditableRange(PropFeature feat) {
		return null;
	}

	public default TextRange getSelection(AppBuilderFeature feature) {
		return null;
	}

	public default TextRange getSelectionRange(AppBuilderFeature abf) {
		return null;
	}

	public default String getSourceText(PropFeature feature) {
		return null;
	}

	public default String getText(AppBuilderFeature feat) {
		return null;
	}

	public default boolean isFullSource(PropFeature feature) {
		return false;
	}

	public default boolean isFullyEditable(PropFeature feat) {
		return false;
	}

	public default void openEditor(Object obj) {
	}

	public default void select(AppBuilderFeature feat, TextRange textRange) {
	}
}
