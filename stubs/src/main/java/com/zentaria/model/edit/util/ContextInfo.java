// Stand-in for the platform's com.zentaria.model.edit.util.ContextInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.util.BuilderUtil;

public class ContextInfo {
	public ContextInfo() {
	}

	/** The context (the tree node the view is for), its window, data model, context type and current component (model node). */
	private Object context;

	private DesktopWindow desktop;

	private IModelDesktopDataModel desktopDataModel;

	private Object type;

	private ModelNode modelNode;

	public ContextInfo(Object obj, DesktopWindow window, IModelDesktopDataModel desktopDataModel) {
		this.context = obj;
		this.desktop = window;
		this.desktopDataModel = desktopDataModel;
	}

	/** The other arguments are told apart by their types: callers pass the type, the window and the data model in either order. */
	public ContextInfo(Object entity, Object contextType, Object desktopDataModel, Object md) {
		this.context = entity;
		for (Object arg : new Object[] {contextType, desktopDataModel, md}) {
			if (arg instanceof DesktopWindow) {
				this.desktop = (DesktopWindow) arg;
			} else if (arg instanceof IModelDesktopDataModel) {
				this.desktopDataModel = (IModelDesktopDataModel) arg;
			} else if (arg instanceof ModelNode) {
				this.modelNode = (ModelNode) arg;
			} else if (arg != null) {
				this.type = arg;
			}
		}
	}

	public ContextInfo(Object template, Object a1, Object a2, Object a3, Object a4) {
	}

	public Object getContext() {
		return context;
	}

	public DesktopWindow getDesktop() {
		return desktop;
	}

	public IModelDesktopDataModel getDesktopDataModel() {
		return desktopDataModel;
	}

	public ModelNode getModelContext() {
		return null;
	}

	public ModelNode getModelNode() {
		return modelNode;
	}

	public BuilderUtil.Path getPath() {
		return null;
	}

	@SuppressWarnings("unchecked")
	public <R> R getType() {
		return (R) type;
	}

	public void setFullContext(boolean tree) {
	}

	public enum Type {
		DEFAULT;

		public static final Object DESIGNNAVIGATOR = null;

		public static final Object MODELNAVIGATOR = null;
	}
}
