/*
 * Represents a work plane sub model whose geometry is the 2D sequence of a named work plane
 * feature inside a named geometry sequence. It adds a work plane name, a containing sequence name
 * and a non-containment reference to a containing sub model under feature IDs 11 to 13. The
 * reflective methods handle those IDs and pass all other IDs to GuiSubModelImpl, so the inherited
 * IDs 0 to 10 keep working. getGeomSequence and shouldRemove both use the containing sequence
 * name, so a work plane is found and removed through the sequence that holds it and not through
 * its own inherited geometry sequence name.
 */
package com.zentaria.guimph.guimodel.impl;

import com.zentaria.guimph.guimodel.GuiSubModel;
import com.zentaria.guimph.guimodel.GuiWorkPlaneModel;
import com.zentaria.guimph.guimodel.GuimodelPackage;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.util.methods.ArrayUtil;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 *
 * An implementation of the model object '<em><b>Gui Work Plane Model</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.zentaria.guimph.guimodel.impl.GuiWorkPlaneModelImpl#getWorkPlaneName <em>Work Plane Name</em>}</li>
 *   <li>{@link com.zentaria.guimph.guimodel.impl.GuiWorkPlaneModelImpl#getContainingSequenceName <em>Containing Sequence Name</em>}</li>
 *   <li>{@link com.zentaria.guimph.guimodel.impl.GuiWorkPlaneModelImpl#getContainingSubModel <em>Containing Sub Model</em>}</li>
 * </ul>
 * </p>
 */
public class GuiWorkPlaneModelImpl extends GuiSubModelImpl implements GuiWorkPlaneModel
{
	/**
	 * The default value of the '{@link #getWorkPlaneName() <em>Work Plane Name</em>}' attribute.
	 * @see #getWorkPlaneName()
	 */
	protected static final String WORK_PLANE_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getWorkPlaneName() <em>Work Plane Name</em>}' attribute.
	 * @see #getWorkPlaneName()
	 */
	protected String workPlaneName = WORK_PLANE_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getContainingSequenceName() <em>Containing Sequence Name</em>}' attribute.
	 * @see #getContainingSequenceName()
	 */
	protected static final String CONTAINING_SEQUENCE_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getContainingSequenceName() <em>Containing Sequence Name</em>}' attribute.
	 * @see #getContainingSequenceName()
	 */
	protected String containingSequenceName = CONTAINING_SEQUENCE_NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getContainingSubModel() <em>Containing Sub Model</em>}' reference.
	 * @see #getContainingSubModel()
	 */
	protected GuiSubModel containingSubModel;

	/**
	 * Protected, so instances come from the package factory.
	 */
	protected GuiWorkPlaneModelImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return GuimodelPackage.Literals.GUI_WORK_PLANE_MODEL;
	}

	public String getWorkPlaneName() {
		return workPlaneName;
	}

	/**
	 * Feature ID 11 continues directly after the ten inherited IDs, so the base class switches
	 * never catch it.
	 */
	public void setWorkPlaneName(String newWorkPlaneName) {
		String oldWorkPlaneName = workPlaneName;
		workPlaneName = newWorkPlaneName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldWorkPlaneName, workPlaneName));
	}

	public String getContainingSequenceName() {
		return containingSequenceName;
	}

	/**
	 * Feature ID 12. This name is the lookup key for getGeomSequence and shouldRemove, not the
	 * inherited geometry sequence name.
	 */
	public void setContainingSequenceName(String newContainingSequenceName) {
		String oldContainingSequenceName = containingSequenceName;
		containingSequenceName = newContainingSequenceName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldContainingSequenceName, containingSequenceName));
	}

	/**
	 * Overrides the base version, which always returns null. An unresolved proxy is resolved and
	 * stored back, and a RESOLVE notification fires only when resolution yields a different
	 * object.
	 */
	@Override
	public GuiSubModel getContainingSubModel() {
		if (containingSubModel != null && containingSubModel.eIsProxy()) {
			InternalEObject oldContainingSubModel = (InternalEObject)containingSubModel;
			containingSubModel = (GuiSubModel)eResolveProxy(oldContainingSubModel);
			if (containingSubModel != oldContainingSubModel) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 13, oldContainingSubModel, containingSubModel));
			}
		}
		return containingSubModel;
	}

	/**
	 * Returns the stored reference without proxy resolution, for eGet when resolve is false.
	 */
	public GuiSubModel basicGetContainingSubModel() {
		return containingSubModel;
	}

	/**
	 * A plain reference under ID 13: setting it does not make that sub model the container of this
	 * one.
	 */
	public void setContainingSubModel(GuiSubModel newContainingSubModel) {
		GuiSubModel oldContainingSubModel = containingSubModel;
		containingSubModel = newContainingSubModel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldContainingSubModel, containingSubModel));
	}

	/**
	 * Only IDs 11 to 13 are handled here, and case 13 honours the resolve flag.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// feature IDs: 11 workPlaneName, 12 containingSequenceName, 13 containingSubModel
		switch (featureID) {
			case 11:
				return getWorkPlaneName();
			case 12:
				return getContainingSequenceName();
			case 13:
				if (resolve) return getContainingSubModel();
				return basicGetContainingSubModel();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 11:
				setWorkPlaneName((String)newValue);
				return;
			case 12:
				setContainingSequenceName((String)newValue);
				return;
			case 13:
				setContainingSubModel((GuiSubModel)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Restores the null defaults through the setters, so each unset fires a SET notification.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 11:
				setWorkPlaneName(WORK_PLANE_NAME_EDEFAULT);
				return;
			case 12:
				setContainingSequenceName(CONTAINING_SEQUENCE_NAME_EDEFAULT);
				return;
			case 13:
				setContainingSubModel((GuiSubModel)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * All three defaults are null, so each case reduces to a non-null check.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 11:
				return WORK_PLANE_NAME_EDEFAULT == null ? workPlaneName != null : !WORK_PLANE_NAME_EDEFAULT.equals(workPlaneName);
			case 12:
				return CONTAINING_SEQUENCE_NAME_EDEFAULT == null ? containingSequenceName != null : !CONTAINING_SEQUENCE_NAME_EDEFAULT.equals(containingSequenceName);
			case 13:
				return containingSubModel != null;
		}
		return super.eIsSet(featureID);
	}
	
	/**
	 * Uses two guards before following the chain. The containing sequence name must be among the
	 * model's geometry tags, and the work plane name must have a feature index of 0 or more. For
	 * example, with containing sequence "geom1" holding feature "wp1", the result is the 2D
	 * sequence of wp1. If either name is missing, the result is null. The cast assumes that the
	 * named feature is a WorkPlaneFeature.
	 */
	@Override
	public GeomSequence getGeomSequence() {
		Model model = this.getDesktopWindow().getModel();
		if (ArrayUtil.contains(model.geom().tags(), this.getContainingSequenceName())) {
			GeomSequence contSeq = model.geom(this.getContainingSequenceName());
			if (contSeq.feature().index(this.getWorkPlaneName()) >= 0)
				return ((WorkPlaneFeature) contSeq.feature(this.getWorkPlaneName())).getSequence2D();
		}
		return null;
	}

	/**
	 * The containing sub model reference is not printed; only the two names are added to the
	 * inherited text.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (workPlaneName: ");
		result.append(workPlaneName);
		result.append(", containingSequenceName: ");
		result.append(containingSequenceName);
		result.append(')');
		return result.toString();
	}

	/**
	 * Returns true when the containing sequence is the one being removed, for example "geom1"
	 * against "geom1". A null containing sequence name throws a NullPointerException.
	 */
	@Override
	public boolean shouldRemove(String tag) {
		return this.getContainingSequenceName().equals(tag);
	}

} //GuiWorkPlaneModelImpl
