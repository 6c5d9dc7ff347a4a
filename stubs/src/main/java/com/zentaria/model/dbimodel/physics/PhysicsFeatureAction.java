// Stand-in for the platform physics plug-in's menu and section actions, made from the stand-in physics catalogue: on an
// interface, "add a feature of this type" (its context menu); on a feature, the type's actions (section buttons): one that
// asks its question and then sets the feature's properties back to their defaults, or one that runs a GUI action (associate).
package com.zentaria.model.dbimodel.physics;

import com.zentaria.model.applapi.PhysicsFeatureID;
import com.zentaria.nativeutil.properties.ActionContextMenuInfo;
import org.eclipse.core.runtime.IConfigurationElement;

public class PhysicsFeatureAction extends ActionContextMenuInfo.ActionItem {
	/** The feature type a menu entry adds, or null for a section action. */
	private final PhysicsFeatureID addType;

	private final IConfigurationElement entry;

	private Object context;

	/** The entity the last run made or changed, which the GUI then shows. */
	private String target;

	/** The context menu entry of an interface that adds a feature of the type. */
	public PhysicsFeatureAction(PhysicsFeatureID addType) {
		this.addType = addType;
		this.entry = null;
	}

	/** A section action of the feature's type. */
	public PhysicsFeatureAction(IConfigurationElement entry, PhysicsFeature feature) {
		this.addType = null;
		this.entry = entry;
		this.context = feature;
	}

	public String getTag() {
		return addType != null ? addType.getID().toLowerCase(java.util.Locale.ENGLISH) : entry.getAttribute("tag");
	}

	public String getText() {
		return addType != null ? addType.getDescr() : entry.getAttribute("descr");
	}

	public String getAssociateAction() {
		return entry == null ? null : entry.getAttribute("associate");
	}

	public String[] getDisplayInfo() {
		return new String[0];
	}

	public int getContextMenuIndex() {
		return -1;
	}

	public int getToolbarIndex() {
		return -1;
	}

	public boolean isEnabled(boolean hasSelection) {
		return true;
	}

	/** The question and its answer ("text|answer"), asked before the action runs; none for an add. */
	public String[] questionBeforeRunning() {
		return entry == null || entry.getAttribute("question") == null ? null : entry.getAttribute("question").split("\\|");
	}

	public void setContext(Object contextObject) {
		context = contextObject;
	}

	public Object getContext() {
		return context;
	}

	/** Adds the feature to the interface in context, or sets the feature in context back to its defaults. */
	public void performAction(int[] answer) {
		if (addType != null && context instanceof Physics) {
			Physics physics = (Physics) context;
			PhysicsFeature feature = physics.create(physics.feature().uniquetag(addType.getShortName()), addType.getID());
			target = com.zentaria.model.util.ModelEntityUtil.getEntityPath(feature);
		} else if (context instanceof PhysicsFeature) {
			((PhysicsFeature) context).resetToDefaults();
			target = com.zentaria.model.util.ModelEntityUtil.getEntityPath(((PhysicsFeature) context).getApplmode());
		}
	}

	/** The GUI shows the feature made; after a reset it shows the interface and then the feature again, with its new values. */
	public ActionContextMenuInfo.IAction.ResponseType getResponseType() {
		return addType != null ? ActionContextMenuInfo.IAction.ResponseType.FOCUS_ENTITY : ActionContextMenuInfo.IAction.ResponseType.FOCUS_ENTITY_AND_CONTEXT;
	}

	public String getResponseTarget() {
		return target;
	}

	public com.zentaria.util.classes.UndoType getUndoType() {
		return com.zentaria.util.classes.UndoType.UNDOABLE;
	}
}
