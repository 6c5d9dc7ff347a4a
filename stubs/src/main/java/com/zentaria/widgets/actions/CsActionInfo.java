// Stand-in for the platform's com.zentaria.widgets.actions.CsActionInfo: the id of an action and the type of those made on demand.
package com.zentaria.widgets.actions;

import com.zentaria.design.util.SearchValue;
import com.zentaria.gui.ViewManager;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.design.DesignEntity;
import com.zentaria.nativeutil.properties.ActionContextMenuInfo;

public class CsActionInfo {
	public final ActionContextMenuInfo.IAction.ResponseType FOCUS_ENTITY = null;

	public final ActionContextMenuInfo.IAction.ResponseType FOCUS_ENTITY_AND_CONTEXT = null;

	public boolean suppressRecreate;

	private String tag;

	private Type type = Type.DEFAULT;

	public CsActionInfo() {
	}

	public CsActionInfo(Object tag) {
		this.tag = (String) tag;
	}

	/** The type of the action made on demand; a menu item's context (global, local ...) is not kept. */
	public CsActionInfo(Object iconName, Object type) {
		this.tag = (String) iconName;
		if (type instanceof Type) {
			this.type = (Type) type;
		}
	}

	public String getTag() {
		return tag;
	}

	public Type getType() {
		return type;
	}

	public SearchValue[] getValues(ViewManager viewManager, PropFeature propFeature) {
		return new SearchValue[0];
	}

	public enum Type {
		ADD_TO_FEATURE_SELECTION, ANALYSIS, DEFAULT, DYNAMIC, LIBRARY, MATERIAL_TO_LIBRARY, NODE_GROUP_MOVE_TO, OPERATION, PROP_TOOLBAR, SEARCH;
	}
}
