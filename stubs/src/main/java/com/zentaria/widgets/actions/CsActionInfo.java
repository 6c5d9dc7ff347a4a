// Stand-in for the platform's com.zentaria.widgets.actions.CsActionInfo: members that the GUI calls, with plain default behaviour.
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

	public CsActionInfo() {
	}

	public CsActionInfo(Object tag) {
	}

	public CsActionInfo(Object iconName, Object type) {
	}

	public String getIdentifier(DesignEntity entity) {
		return null;
	}

	public String getTag() {
		return null;
	}

	public Placeholder_CsActionInfo_getType getType() {
		return null;
	}

	public SearchValue[] getValues(ViewManager viewManager, PropFeature propFeature) {
		return null;
	}

	public enum Type {
		DEFAULT, PROP_TOOLBAR;

		public static final Object ADD_TO_FEATURE_SELECTION = null;

		public static final Object DYNAMIC = null;

		public static final Object OPERATION = null;

		public static final Object SEARCH = null;
	}
}
