/*
 * Holds the display state of one geometry sub model as an EMF object: a desktop window, draw and
 * geometry render, display and selection-dimension settings, a geometry sequence name, sdim, a
 * contained list of mesh models and a non-containment reference to a current mesh model. Inherited
 * features use IDs 0 to 10 in field order, and subclasses such as GuiWorkPlaneModelImpl continue
 * from 11. The window is shared down the tree: setDesktopWindow pushes it to every mesh already in
 * the list, and addMeshModel copies the window held at the time of the call into each new mesh.
 * getGeomSequence and the subclass overrides use that window's model to find the sequence to draw.
 * shouldRemove tells callers whether this sub model belongs to a removed sequence tag.
 */
package com.zentaria.guimph.guimodel.impl;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.guimodel.GuiMeshModel;
import com.zentaria.guimph.guimodel.GuiSubModel;
import com.zentaria.guimph.guimodel.GuimodelFactory;
import com.zentaria.guimph.guimodel.GuimodelPackage;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Gui Sub Model</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.zentaria.guimph.guimodel.impl.GuiSubModelImpl#getDesktopWindow
 * <em>Desktop Window</em>}</li>
 * <li>{@link com.zentaria.guimph.guimodel.impl.GuiSubModelImpl#isDrawRendered
 * <em>Draw Rendered</em>}</li>
 * <li>{@link com.zentaria.guimph.guimodel.impl.GuiSubModelImpl#isDrawDisplayed
 * <em>Draw Displayed</em>}</li>
 * <li>{@link com.zentaria.guimph.guimodel.impl.GuiSubModelImpl#getDrawSelectionDimension
 * <em>Draw Selection Dimension</em>}</li>
 * <li>{@link com.zentaria.guimph.guimodel.impl.GuiSubModelImpl#isGeomRendered
 * <em>Geom Rendered</em>}</li>
 * <li>{@link com.zentaria.guimph.guimodel.impl.GuiSubModelImpl#isGeomDisplayed
 * <em>Geom Displayed</em>}</li>
 * <li>{@link com.zentaria.guimph.guimodel.impl.GuiSubModelImpl#getGeomSelectionDimension
 * <em>Geom Selection Dimension</em>}</li>
 * <li>{@link com.zentaria.guimph.guimodel.impl.GuiSubModelImpl#getGeomSequenceName
 * <em>Geom Sequence Name</em>}</li>
 * <li>{@link com.zentaria.guimph.guimodel.impl.GuiSubModelImpl#getSdim
 * <em>Sdim</em>}</li>
 * <li>{@link com.zentaria.guimph.guimodel.impl.GuiSubModelImpl#getMeshes
 * <em>Meshes</em>}</li>
 * <li>{@link com.zentaria.guimph.guimodel.impl.GuiSubModelImpl#getCurrentMeshModel
 * <em>Current Mesh Model</em>}</li>
 * </ul>
 * </p>
 */
public class GuiSubModelImpl extends EObjectImpl implements GuiSubModel {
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
	 * The cached value of the '{@link #isDrawRendered() <em>Draw Rendered</em>}
	 * ' attribute.
	 * 
	 * @see #isDrawRendered()
	 */
	protected boolean drawRendered = false;

	/**
	 * The cached value of the '{@link #isDrawDisplayed()
	 * <em>Draw Displayed</em>}' attribute.
	 * 
	 * @see #isDrawDisplayed()
	 */
	protected boolean drawDisplayed = false;

	/**
	 * The cached value of the '{@link #getDrawSelectionDimension()
	 * <em>Draw Selection Dimension</em>}' attribute.
	 * 
	 * @see #getDrawSelectionDimension()
	 */
	protected int drawSelectionDimension = -1;

	/**
	 * The cached value of the '{@link #isGeomRendered()
	 * <em>Geom Rendered</em>}' attribute.
	 * 
	 * @see #isGeomRendered()
	 */
	protected boolean geomRendered = false;

	/**
	 * The cached value of the '{@link #isGeomDisplayed()
	 * <em>Geom Displayed</em>}' attribute.
	 * 
	 * @see #isGeomDisplayed()
	 */
	protected boolean geomDisplayed = false;

	/**
	 * The cached value of the '{@link #getGeomSelectionDimension()
	 * <em>Geom Selection Dimension</em>}' attribute.
	 * 
	 * @see #getGeomSelectionDimension()
	 */
	protected int geomSelectionDimension = -1;

	/**
	 * The default value of the '{@link #getGeomSequenceName()
	 * <em>Geom Sequence Name</em>}' attribute.
	 * 
	 * @see #getGeomSequenceName()
	 */
	protected static final String GEOM_SEQUENCE_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getGeomSequenceName()
	 * <em>Geom Sequence Name</em>}' attribute.
	 * 
	 * @see #getGeomSequenceName()
	 */
	protected String geomSequenceName = GEOM_SEQUENCE_NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getSdim() <em>Sdim</em>}' attribute.
	 * 
	 * @see #getSdim()
	 */
	protected int sdim = 0;

	/**
	 * The cached value of the '{@link #getMeshes() <em>Meshes</em>}' containment
	 * reference list.
	 * 
	 * @see #getMeshes()
	 */
	protected EList<GuiMeshModel> meshes;

	/**
	 * The cached value of the '{@link #getCurrentMeshModel()
	 * <em>Current Mesh Model</em>}' reference.
	 * 
	 * @see #getCurrentMeshModel()
	 */
	protected GuiMeshModel currentMeshModel;

	/**
	 * Protected, so instances come from the package factory or from subclasses.
	 */
	protected GuiSubModelImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return GuimodelPackage.Literals.GUI_SUB_MODEL;
	}

	public MphDesktopWindow getDesktopWindow() {
		return this.desktopWindow;
	}

	/**
	 * Sets the desktop window of this sub model and of all its meshes.
	 */
	public void setDesktopWindow(MphDesktopWindow newDesktopWindow) {
		// Fires this object's own notification first, then gives each mesh already in the list the
		// same window. Meshes added later through addMeshModel take the window held at that time,
		// so the window should be set before meshes are added or set again afterwards.
		this.setDesktopWindowGen(newDesktopWindow);
		for (GuiMeshModel mesh: this.getMeshes()) {
			mesh.setDesktopWindow(newDesktopWindow);
		}
	}
	
	/**
	 * Raw setter with feature ID 0 that does not touch the meshes. eSet and eUnset for ID 0 go
	 * through setDesktopWindow instead, so reflective changes do propagate to the meshes.
	 */
	public void setDesktopWindowGen(MphDesktopWindow newDesktopWindow) {
		MphDesktopWindow oldDesktopWindow = this.desktopWindow;
		this.desktopWindow = newDesktopWindow;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					0,
					oldDesktopWindow, this.desktopWindow));
	}

	public boolean isDrawRendered() {
		return this.drawRendered;
	}

	public void setDrawRendered(boolean newDrawRendered) {
		boolean oldDrawRendered = this.drawRendered;
		this.drawRendered = newDrawRendered;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					1,
					oldDrawRendered, this.drawRendered));
	}

	public boolean isDrawDisplayed() {
		return this.drawDisplayed;
	}

	public void setDrawDisplayed(boolean newDrawDisplayed) {
		boolean oldDrawDisplayed = this.drawDisplayed;
		this.drawDisplayed = newDrawDisplayed;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					2,
					oldDrawDisplayed, this.drawDisplayed));
	}

	public int getDrawSelectionDimension() {
		return this.drawSelectionDimension;
	}

	/**
	 * The field starts at -1, and eIsSet and eUnset both treat -1 as the unset value of this
	 * feature.
	 */
	public void setDrawSelectionDimension(int newDrawSelectionDimension) {
		int oldDrawSelectionDimension = this.drawSelectionDimension;
		this.drawSelectionDimension = newDrawSelectionDimension;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					3,
					oldDrawSelectionDimension, this.drawSelectionDimension));
	}

	public boolean isGeomRendered() {
		return this.geomRendered;
	}

	public void setGeomRendered(boolean newGeomRendered) {
		boolean oldGeomRendered = this.geomRendered;
		this.geomRendered = newGeomRendered;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					4,
					oldGeomRendered, this.geomRendered));
	}

	public boolean isGeomDisplayed() {
		return this.geomDisplayed;
	}

	public void setGeomDisplayed(boolean newGeomDisplayed) {
		boolean oldGeomDisplayed = this.geomDisplayed;
		this.geomDisplayed = newGeomDisplayed;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					5,
					oldGeomDisplayed, this.geomDisplayed));
	}

	public int getGeomSelectionDimension() {
		return this.geomSelectionDimension;
	}

	/**
	 * Same -1 convention as the draw selection dimension, under feature ID 6.
	 */
	public void setGeomSelectionDimension(int newGeomSelectionDimension) {
		int oldGeomSelectionDimension = this.geomSelectionDimension;
		this.geomSelectionDimension = newGeomSelectionDimension;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					6,
					oldGeomSelectionDimension, this.geomSelectionDimension));
	}

	public String getGeomSequenceName() {
		return this.geomSequenceName;
	}

	public void setGeomSequenceName(String newGeomSequenceName) {
		String oldGeomSequenceName = this.geomSequenceName;
		this.geomSequenceName = newGeomSequenceName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					7,
					oldGeomSequenceName, this.geomSequenceName));
	}

	public int getSdim() {
		return this.sdim;
	}

	/**
	 * Default 0; eIsSet reports this feature as set for any other value, negative ones included.
	 */
	public void setSdim(int newSdim) {
		int oldSdim = this.sdim;
		this.sdim = newSdim;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					8, oldSdim, this.sdim));
	}

	/**
	 * Created on first access, so eIsSet reads the field directly to avoid creating an empty list.
	 * As an EObjectContainmentEList with feature ID 9, adding a mesh makes this object its
	 * container, and eInverseRemove with ID 9 takes the mesh back out of the list.
	 */
	public EList<GuiMeshModel> getMeshes() {
		if (this.meshes == null) {
			this.meshes = new EObjectContainmentEList<GuiMeshModel>(
					GuiMeshModel.class, this,
					9);
		}
		return this.meshes;
	}

	/**
	 * If the stored reference is an unresolved proxy, it is resolved and the field is replaced. A
	 * RESOLVE notification is fired only when resolution yields a different object. A null
	 * reference is returned unchanged.
	 */
	public GuiMeshModel getCurrentMeshModel() {
		if (this.currentMeshModel != null && this.currentMeshModel.eIsProxy()) {
			InternalEObject oldCurrentMeshModel = (InternalEObject) this.currentMeshModel;
			this.currentMeshModel = (GuiMeshModel) eResolveProxy(oldCurrentMeshModel);
			if (this.currentMeshModel != oldCurrentMeshModel) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE,
							10,
							oldCurrentMeshModel, this.currentMeshModel));
			}
		}
		return this.currentMeshModel;
	}

	/**
	 * Returns the stored reference without proxy resolution; eGet uses this when resolve is false.
	 */
	public GuiMeshModel basicGetCurrentMeshModel() {
		return this.currentMeshModel;
	}

	/**
	 * This is a plain reference, not containment, so setting it neither adds the mesh to getMeshes
	 * nor changes the mesh's container.
	 */
	public void setCurrentMeshModel(GuiMeshModel newCurrentMeshModel) {
		GuiMeshModel oldCurrentMeshModel = this.currentMeshModel;
		this.currentMeshModel = newCurrentMeshModel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					10,
					oldCurrentMeshModel, this.currentMeshModel));
	}

	/**
	 * Unlike the subclasses, this checks the name with hasTag on the geometry list and not by
	 * scanning tags(). It returns null when the name is not a tag, and it throws a
	 * NullPointerException when no desktop window is set.
	 */
	public GeomSequence getGeomSequence() {
		Model model = getDesktopWindow().getModel();
		if (model.geom().hasTag(getGeomSequenceName()))
			return model.geom(getGeomSequenceName());
		else
			return null;
	}

	/**
	 * The new mesh gets its name from msh.tag() and this object's current window, possibly null,
	 * before it is added. Adding it to the containment list makes this sub model its container.
	 */
	public void addMeshModel(MeshSequence msh) {
		GuiMeshModel mesh = GuimodelFactory.eINSTANCE.createGuiMeshModel();
		((GuiMeshModelImpl) mesh).setMeshSequenceName(msh.tag());
		mesh.setDesktopWindow(this.getDesktopWindow());
		this.getMeshes().add(mesh);
	}

	/**
	 * Each mesh is cleared through its own setter, so one notification fires per mesh.
	 */
	public void clearMeshDisplayed() {
		for (GuiMeshModel mesh: this.getMeshes()) {
			mesh.setMeshDisplayed(false);
		}
	}

	/**
	 * Always null here; GuiWorkPlaneModelImpl overrides this to return its stored containing sub
	 * model.
	 */
	public GuiSubModel getContainingSubModel() {
		return null;
	}
	
	/**
	 * Called by EMF when a contained mesh is moved or removed from the other side. basicRemove
	 * drops the mesh from the list without starting another inverse update.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 9:
				return ((InternalEList<?>)getMeshes()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Case 10 honours the resolve flag, so callers can read the current mesh without triggering
	 * proxy resolution. Primitive fields are returned boxed.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// feature IDs 0..10 follow the order of the fields above
		switch (featureID) {
		case 0:
			return getDesktopWindow();
		case 1:
			return isDrawRendered();
		case 2:
			return isDrawDisplayed();
		case 3:
			return getDrawSelectionDimension();
		case 4:
			return isGeomRendered();
		case 5:
			return isGeomDisplayed();
		case 6:
			return getGeomSelectionDimension();
		case 7:
			return getGeomSequenceName();
		case 8:
			return getSdim();
		case 9:
			return getMeshes();
		case 10:
			if (resolve)
				return getCurrentMeshModel();
			return basicGetCurrentMeshModel();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Case 9 replaces the whole list: clear detaches the existing meshes, and then every element
	 * of the given collection is added and contained here. The unchecked cast assumes the value
	 * holds only GuiMeshModel objects.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setDesktopWindow((MphDesktopWindow) newValue);
			return;
		case 1:
			setDrawRendered((Boolean) newValue);
			return;
		case 2:
			setDrawDisplayed((Boolean) newValue);
			return;
		case 3:
			setDrawSelectionDimension((Integer) newValue);
			return;
		case 4:
			setGeomRendered((Boolean) newValue);
			return;
		case 5:
			setGeomDisplayed((Boolean) newValue);
			return;
		case 6:
			setGeomSelectionDimension((Integer) newValue);
			return;
		case 7:
			setGeomSequenceName((String) newValue);
			return;
		case 8:
			setSdim((Integer) newValue);
			return;
		case 9:
			getMeshes().clear();
			getMeshes().addAll((Collection<? extends GuiMeshModel>) newValue);
			return;
		case 10:
			setCurrentMeshModel((GuiMeshModel) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Defaults are restored through the setters: -1 for both selection dimensions, 0 for sdim,
	 * false for the flags and an empty mesh list. Case 0 also clears the window of every contained
	 * mesh.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			setDesktopWindow(DESKTOP_WINDOW_EDEFAULT);
			return;
		case 1:
			setDrawRendered(false);
			return;
		case 2:
			setDrawDisplayed(false);
			return;
		case 3:
			setDrawSelectionDimension(-1);
			return;
		case 4:
			setGeomRendered(false);
			return;
		case 5:
			setGeomDisplayed(false);
			return;
		case 6:
			setGeomSelectionDimension(-1);
			return;
		case 7:
			setGeomSequenceName(GEOM_SEQUENCE_NAME_EDEFAULT);
			return;
		case 8:
			setSdim(0);
			return;
		case 9:
			getMeshes().clear();
			return;
		case 10:
			setCurrentMeshModel((GuiMeshModel) null);
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * A feature counts as set only when it differs from the default used in eUnset. For example, a
	 * geomSelectionDimension of 0 is set but -1 is not, and an empty or never created mesh list is
	 * not set.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return DESKTOP_WINDOW_EDEFAULT == null ? this.desktopWindow != null
					: !DESKTOP_WINDOW_EDEFAULT.equals(this.desktopWindow);
		case 1:
			return this.drawRendered;
		case 2:
			return this.drawDisplayed;
		case 3:
			return this.drawSelectionDimension != -1;
		case 4:
			return this.geomRendered;
		case 5:
			return this.geomDisplayed;
		case 6:
			return this.geomSelectionDimension != -1;
		case 7:
			return GEOM_SEQUENCE_NAME_EDEFAULT == null ? this.geomSequenceName != null
					: !GEOM_SEQUENCE_NAME_EDEFAULT
							.equals(this.geomSequenceName);
		case 8:
			return this.sdim != 0;
		case 9:
			return this.meshes != null && !this.meshes.isEmpty();
		case 10:
			return this.currentMeshModel != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * The meshes list and the current mesh model are left out; only attribute values are printed.
	 */
	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (desktopWindow: ");
		result.append(this.desktopWindow);
		result.append(", drawRendered: ");
		result.append(this.drawRendered);
		result.append(", drawDisplayed: ");
		result.append(this.drawDisplayed);
		result.append(", drawSelectionDimension: ");
		result.append(this.drawSelectionDimension);
		result.append(", geomRendered: ");
		result.append(this.geomRendered);
		result.append(", geomDisplayed: ");
		result.append(this.geomDisplayed);
		result.append(", geomSelectionDimension: ");
		result.append(this.geomSelectionDimension);
		result.append(", geomSequenceName: ");
		result.append(this.geomSequenceName);
		result.append(", sdim: ");
		result.append(this.sdim);
		result.append(')');
		return result.toString();
	}

	/**
	 * True when the stored geometry sequence name equals the given tag, for example "geom1"
	 * against "geom1". A null name throws a NullPointerException. GuiWorkPlaneModelImpl overrides
	 * this to compare its containing sequence name instead.
	 */
	public boolean shouldRemove(String tag) {
		return this.getGeomSequenceName().equals(tag);
	}

} // GuiSubModelImpl
