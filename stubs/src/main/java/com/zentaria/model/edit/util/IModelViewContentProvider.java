// Stand-in for the platform's com.zentaria.model.edit.util.IModelViewContentProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.model.dbimodel.Model;

public class IModelViewContentProvider {
	public IModelViewContentProvider() {
	}

	public void addModelContentListeners(Model model, Object modelViewAttachable) {
	}
}
