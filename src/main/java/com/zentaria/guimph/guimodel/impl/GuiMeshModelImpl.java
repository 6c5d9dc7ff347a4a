/*
 * Holds the display state of one mesh as an EMF object: the name of a mesh sequence, the desktop
 * window whose model holds that sequence, and a displayed flag. Each setter stores its value and,
 * when notification is required, fires a SET notification carrying the old and new values under
 * feature ID 0, 1 or 2. The reflective eGet, eSet, eUnset and eIsSet methods dispatch on those
 * same IDs, so the numbers must stay in step across all of them. getMeshSequence looks the stored
 * name up in the window's model, so the desktop window must be set before it is called.
 */
package com.zentaria.guimph.guimodel.impl;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.guimodel.GuiMeshModel;
import com.zentaria.guimph.guimodel.GuimodelPackage;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.util.methods.ArrayUtil;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Gui Mesh Model</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.zentaria.guimph.guimodel.impl.GuiMeshModelImpl#getMeshSequenceName
 * <em>Mesh Sequence Name</em>}</li>
 * <li>{@link com.zentaria.guimph.guimodel.impl.GuiMeshModelImpl#getDesktopWindow
 * <em>Desktop Window</em>}</li>
 * <li>{@link com.zentaria.guimph.guimodel.impl.GuiMeshModelImpl#isMeshDisplayed
 * <em>Mesh Displayed</em>}</li>
 * </ul>
 * </p>
 */
public class GuiMeshModelImpl extends EObjectImpl implements GuiMeshModel {
	/**
	 * The default value of the '{@link #getMeshSequenceName()
	 * <em>Mesh Sequence Name</em>}' attribute.
	 * 
	 * @see #getMeshSequenceName()
	 */
	protected static final String MESH_SEQUENCE_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getMeshSequenceName()
	 * <em>Mesh Sequence Name</em>}' attribute.
	 * 
	 * @see #getMeshSequenceName()
	 */
	protected String meshSequenceName = MESH_SEQUENCE_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getDesktopWindow()
	 * <em>Desktop Window</em>}' attribute.
	 * 
	 * @see #getDesktopWindow()
	 */
	protected static final MphDesktopWindow DESKTOP_WINDOW_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDesktopWindow()
	 * <em>Desktop Window</em>}' attribute.
	 * 
	 * @see #getDesktopWindow()
	 */
	protected MphDesktopWindow desktopWindow = DESKTOP_WINDOW_EDEFAULT;

	/**
	 * The cached value of the '{@link #isMeshDisplayed()
	 * <em>Mesh Displayed</em>}' attribute.
	 * 
	 * @see #isMeshDisplayed()
	 */
	protected boolean meshDisplayed = false;

	/**
	 * Protected, so instances come from the package factory, as GuiSubModelImpl.addMeshModel does
	 * through GuimodelFactory.createGuiMeshModel.
	 */
	protected GuiMeshModelImpl() {
		super();
	}

	/**
	 * Returns the meta-class literal that the reflective EMF machinery uses to map feature IDs to
	 * features of this type.
	 */
	@Override
	protected EClass eStaticClass() {
		return GuimodelPackage.Literals.GUI_MESH_MODEL;
	}

	public String getMeshSequenceName() {
		return this.meshSequenceName;
	}

	/**
	 * The old value is captured before the assignment so the notification can report both values;
	 * the notification is only built when eNotificationRequired reports that it is wanted. Feature
	 * ID 0 must match case 0 in the reflective methods below.
	 */
	public void setMeshSequenceName(String newMeshSequenceName) {
		String oldMeshSequenceName = this.meshSequenceName;
		this.meshSequenceName = newMeshSequenceName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					0,
					oldMeshSequenceName, this.meshSequenceName));
	}

	public MphDesktopWindow getDesktopWindow() {
		return this.desktopWindow;
	}

	public void setDesktopWindow(MphDesktopWindow newDesktopWindow) {
		MphDesktopWindow oldDesktopWindow = this.desktopWindow;
		this.desktopWindow = newDesktopWindow;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					1,
					oldDesktopWindow, this.desktopWindow));
	}

	public boolean isMeshDisplayed() {
		return this.meshDisplayed;
	}

	/**
	 * Feature ID 2. Setting false on an object that is already false still fires a notification,
	 * because no old and new comparison is made.
	 */
	public void setMeshDisplayed(boolean newMeshDisplayed) {
		boolean oldMeshDisplayed = this.meshDisplayed;
		this.meshDisplayed = newMeshDisplayed;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					2,
					oldMeshDisplayed, this.meshDisplayed));
	}

	/**
	 * Returns null instead of asking the model for an unknown tag: with tags {"mesh1"} and name
	 * "mesh2", the contains check fails and null is returned. A null desktop window makes the
	 * first line throw a NullPointerException.
	 */
	public MeshSequence getMeshSequence() {
		Model model = this.getDesktopWindow().getModel();
		MeshSequence seq;
		if (ArrayUtil.contains(model.mesh().tags(), this.getMeshSequenceName()))
			seq = model.mesh(this.getMeshSequenceName());
		else
			seq = null;

		return seq;
	}

	/**
	 * IDs other than 0 to 2 fall through to EObjectImpl. The boolean of case 2 is returned boxed.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// feature IDs: 0 meshSequenceName, 1 desktopWindow, 2 meshDisplayed
		switch (featureID) {
		case 0:
			return getMeshSequenceName();
		case 1:
			return getDesktopWindow();
		case 2:
			return isMeshDisplayed();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Case 2 unboxes the Boolean, so a null value for that feature throws a NullPointerException
	 * instead of storing anything.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setMeshSequenceName((String) newValue);
			return;
		case 1:
			setDesktopWindow((MphDesktopWindow) newValue);
			return;
		case 2:
			setMeshDisplayed((Boolean) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Restores each feature to its default through the normal setter, so an unset also fires a SET
	 * notification.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			setMeshSequenceName(MESH_SEQUENCE_NAME_EDEFAULT);
			return;
		case 1:
			setDesktopWindow(DESKTOP_WINDOW_EDEFAULT);
			return;
		case 2:
			setMeshDisplayed(false);
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Both defaults are null, so cases 0 and 1 reduce to non-null checks. meshDisplayed counts as
	 * set only when true, so an explicit false reads the same as never set.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return MESH_SEQUENCE_NAME_EDEFAULT == null ? this.meshSequenceName != null
					: !MESH_SEQUENCE_NAME_EDEFAULT
							.equals(this.meshSequenceName);
		case 1:
			return DESKTOP_WINDOW_EDEFAULT == null ? this.desktopWindow != null
					: !DESKTOP_WINDOW_EDEFAULT.equals(this.desktopWindow);
		case 2:
			return this.meshDisplayed;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * A proxy only prints the inherited form, because its attribute fields hold nothing loaded.
	 */
	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (meshSequenceName: ");
		result.append(this.meshSequenceName);
		result.append(", desktopWindow: ");
		result.append(this.desktopWindow);
		result.append(", meshDisplayed: ");
		result.append(this.meshDisplayed);
		result.append(')');
		return result.toString();
	}

} // GuiMeshModelImpl
