// Stand-in for the platform's com.zentaria.model.data.events.IEventHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.data.events;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.util.NodeTextType;
import com.zentaria.widgets.menus.CsToolBarManager;

public interface IEventHandler {
	public static final Object DIRTYCOLORSORMATERIALS = null;

	public static final Object DIRTYSYMBOLS = null;

	public default void addEventhandlers(Model model) {
	}

	public default PrimitiveModelEntity getOwner() {
		return null;
	}

	public default String getTag() {
		return null;
	}

	public default void handleEvent(NodeEvent eventWrapper) {
	}

	public default void onNodeTypeChanged(NodeTextType type, boolean stateChanged) {
	}
}
