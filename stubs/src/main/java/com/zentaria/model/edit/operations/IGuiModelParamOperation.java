// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiModelParamOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

public interface IGuiModelParamOperation extends IGuiOperation {
	public default String getIcon() {
		return null;
	}

	/** The Settings toolbar of a parameter group or case; none by default. */
	public default com.zentaria.widgets.menus.CsToolBarManager createContextToolBar(com.zentaria.model.dbimodel.ModelEntity ent, com.zentaria.model.edit.util.ContextInfo info) {
		return null;
	}
}
