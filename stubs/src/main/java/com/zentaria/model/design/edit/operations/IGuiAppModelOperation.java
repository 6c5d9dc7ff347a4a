// Stand-in for the platform's com.zentaria.model.design.edit.operations.IGuiAppModelOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.design.edit.operations;

import com.zentaria.model.edit.util.ContextInfo;

public class IGuiAppModelOperation {
	public IGuiAppModelOperation() {
	}

	public ContextInfo getContextInfo(ContextInfo contextInfo, Object a1) {
		return null;
	}
}
