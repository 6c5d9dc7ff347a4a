package com.zentaria.guimph.guimodel.impl;

import com.zentaria.guimph.guimodel.GuiSavePointSubModel;
import com.zentaria.guimph.guimodel.GuimodelPackage;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.util.methods.ArrayUtil;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 *
 * An implementation of the model object '<em><b>Gui Save Point Sub Model</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.zentaria.guimph.guimodel.impl.GuiSavePointSubModelImpl#getSavePointTag <em>Save Point Tag</em>}</li>
 * </ul>
 * </p>
 */
public class GuiSavePointSubModelImpl extends GuiSubModelImpl implements GuiSavePointSubModel
{
	/**
	 * The default value of the '{@link #getSavePointTag() <em>Save Point Tag</em>}' attribute.
	 * @see #getSavePointTag()
	 */
	protected static final String SAVE_POINT_TAG_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSavePointTag() <em>Save Point Tag</em>}' attribute.
	 * @see #getSavePointTag()
	 */
	protected String savePointTag = SAVE_POINT_TAG_EDEFAULT;

	protected GuiSavePointSubModelImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return GuimodelPackage.Literals.GUI_SAVE_POINT_SUB_MODEL;
	}

	public String getSavePointTag() {
		return savePointTag;
	}

	public void setSavePointTag(String newSavePointTag) {
		String oldSavePointTag = savePointTag;
		savePointTag = newSavePointTag;
		// Feature ID 11 follows the IDs 0 to 10 used by GuiSubModelImpl, so the two ranges never
		// overlap.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldSavePointTag, savePointTag));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// feature ID 11 is savePointTag, lower IDs belong to GuiSubModelImpl
		switch (featureID) {
			case 11:
				return getSavePointTag();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 11:
				setSavePointTag((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 11:
				setSavePointTag(SAVE_POINT_TAG_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 11:
				// The default is null, so the tag counts as set whenever it is non-null.
				return SAVE_POINT_TAG_EDEFAULT == null ? savePointTag != null : !SAVE_POINT_TAG_EDEFAULT.equals(savePointTag);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * The geometry comes from the save-point model that getSavePointTag() selects, not from the
	 * desktop window's own model. It is null when that model is missing or lacks the geometry
	 * sequence name.
	 */
	@Override
	public GeomSequence getGeomSequence() {
		Model origModel = this.getDesktopWindow().getModel();
		Model model = origModel.getSavePointModel(this.getSavePointTag());
		GeomSequence seq;
		if (model != null && ArrayUtil.contains(model.geom().tags(), this.getGeomSequenceName()))
			seq = model.geom(this.getGeomSequenceName());
		else
			seq = null;

		return seq;
	}
	
	/**
	 * Always false, so a save-point sub model is never removed because a tag was removed. The base
	 * class instead compares against its geometry sequence name.
	 */
	@Override
	public boolean shouldRemove(String tag) {
		return false;
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (savePointTag: ");
		result.append(savePointTag);
		result.append(')');
		return result.toString();
	}

} //GuiSavePointSubModelImpl
