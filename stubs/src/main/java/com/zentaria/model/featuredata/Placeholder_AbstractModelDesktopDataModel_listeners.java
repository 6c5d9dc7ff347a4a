// Placeholder for the unknown type of com.zentaria.model.featuredata.AbstractModelDesktopDataModel.listeners: replace it with the real type.
package com.zentaria.model.featuredata;

import com.zentaria.model.edit.util.IModelViewContentListener;

public class Placeholder_AbstractModelDesktopDataModel_listeners {
	public Placeholder_AbstractModelDesktopDataModel_listeners() {
	}

	public void addListener(IModelViewContentListener l) {
	}

	public void removeListener(IModelViewContentListener l) {
	}
}
