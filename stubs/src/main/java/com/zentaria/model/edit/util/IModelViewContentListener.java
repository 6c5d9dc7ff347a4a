// Stand-in for the platform's com.zentaria.model.edit.util.IModelViewContentListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

public class IModelViewContentListener {
	public IModelViewContentListener() {
	}
}
