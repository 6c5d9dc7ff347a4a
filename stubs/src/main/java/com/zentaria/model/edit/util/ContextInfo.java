// Stand-in for the platform's com.zentaria.model.edit.util.ContextInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.util.BuilderUtil;

public class ContextInfo {
	public ContextInfo() {
	}

	public ContextInfo(Object obj, DesktopWindow window, IModelDesktopDataModel desktopDataModel) {
	}

	public ContextInfo(Object entity, Object contextType, Object desktopDataModel, Object md) {
	}

	public ContextInfo(Object template, Object a1, Object a2, Object a3, Object a4) {
	}

	public Object getContext() {
		return null;
	}

	public DesktopWindow getDesktop() {
		return null;
	}

	public IModelDesktopDataModel getDesktopDataModel() {
		return null;
	}

	public ModelNode getModelContext() {
		return null;
	}

	public ModelNode getModelNode() {
		return null;
	}

	public BuilderUtil.Path getPath() {
		return null;
	}

	public <R> R getType() {
		return null;
	}

	public void setFullContext(boolean tree) {
	}

	public enum Type {
		DEFAULT;

		public static final Object DESIGNNAVIGATOR = null;

		public static final Object MODELNAVIGATOR = null;
	}
}
