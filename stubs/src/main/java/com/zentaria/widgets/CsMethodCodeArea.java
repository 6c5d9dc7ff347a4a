// Stand-in for the platform's com.zentaria.widgets.CsMethodCodeArea: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.util.application.CodeFoldingRange;
import com.zentaria.util.classes.TextRange;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuManager;
import java.util.List;

public class CsMethodCodeArea extends CsWidget {
	public CsMethodCodeArea() {
	}

	public void setActionManager(CsActionManager actionManager) {
	}

	public void setBreakPoints(int[] breakPoints) {
	}

	public void setDisplayRange(TextRange displayIndices) {
	}

	public void setEditing(boolean editing) {
	}

	public void setFeatureActive(boolean hasFeature) {
	}

	public void setFoldingRanges(List<CodeFoldingRange> foldingRanges) {
	}

	public void setMenuManager(CsMenuManager menuManager) {
	}

	public void setSelectionRange(TextRange selectionIndices) {
	}
}
