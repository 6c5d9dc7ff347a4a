// Stand-in for the platform's com.zentaria.model.util.IModelViewAttachable: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public interface IModelViewAttachable {
	public default boolean isModelViewAttached() {
		return false;
	}

	public default void setModelViewAttached() {
	}
}
