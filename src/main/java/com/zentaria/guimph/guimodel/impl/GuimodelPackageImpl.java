/*
 * Builds and registers the Ecore metadata for the GUI model: five classes with their attributes,
 * references and operations, plus eight data types that wrap plain Java classes. Callers get the
 * single instance through init(), which reuses or constructs the package, runs
 * createPackageContents and then initializePackageContents, freezes it and stores it in the global
 * package registry under its namespace URI. The first build step creates empty classifiers and
 * features with numeric IDs in a fixed order, and the second names and types them, so the second
 * needs the first to have run. Each feature getter finds its feature by position in its class's
 * own feature list, so those positions must match the creation order.
 */
package com.zentaria.guimph.guimodel.impl;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.draw.GeomMap;
import com.zentaria.guimph.guimodel.GuiMeshModel;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.GuiSavePointSubModel;
import com.zentaria.guimph.guimodel.GuiSubModel;
import com.zentaria.guimph.guimodel.GuiWorkPlaneModel;
import com.zentaria.guimph.guimodel.GuimodelFactory;
import com.zentaria.guimph.guimodel.GuimodelPackage;
import com.zentaria.guimph.util.ShowExpandListener;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.TableFeature;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Classes and data types share one classifier numbering: the five classes take IDs 0 to 4 and the
 * eight data types take 5 to 12. Each ID passed to a create call must stay unique across both
 * groups.
 */
public class GuimodelPackageImpl extends EPackageImpl implements GuimodelPackage {

	/**
	 * Stays null until createPackageContents runs, so getGuiModel returns null and the GuiModel
	 * feature getters throw if they are used before that.
	 */
	private EClass guiModelClass = null;

	private EClass guiMeshModelClass = null;

	private EClass guiSubModelClass = null;

	private EClass guiWorkPlaneModelClass = null;

	private EClass guiSavePointSubModelClass = null;

	/**
	 * The data type fields are filled by createPackageContents and given their Java instance
	 * classes only in initializePackageContents.
	 */
	private EDataType selectionDataType = null;

	private EDataType mphDesktopWindowDataType = null;

	private EDataType guiViewTypeDataType = null;

	private EDataType geomObjectMapDataType = null;

	private EDataType geomSequenceDataType = null;

	private EDataType meshSequenceDataType = null;

	private EDataType showExpandListenerDataType = null;

	private EDataType tableFeatureDataType = null;

	/**
	 * Static, so one flag covers the whole class: once set, init() stops building and reads the
	 * package back from the registry instead.
	 */
	private static boolean initialized = false;

	/**
	 * Guards createPackageContents so a second call cannot add a second copy of every classifier
	 * and feature.
	 */
	private boolean contentsCreated = false;

	/**
	 * Guards initializePackageContents so supertypes, keys, operations and parameters are not
	 * added twice to the same metadata.
	 */
	private boolean contentsInitialized = false;

	/**
	 * Private, so only init() makes instances; it hands the namespace URI and the factory
	 * singleton to EPackageImpl, which getGuimodelFactory later casts back.
	 */
	private GuimodelPackageImpl() {
		super("http://www.zentaria.com/guimph/v1", GuimodelFactory.eINSTANCE);
	}

	/**
	 * Entry point for the package singleton: the order is create, initialize, freeze, register,
	 * and each step depends on the one before it.
	 */
	public static GuimodelPackage init() {
		// Later calls skip the build and return whatever the registry holds for the namespace URI.
		if (initialized)
			return (GuimodelPackage) EPackage.Registry.INSTANCE.getEPackage("http://www.zentaria.com/guimph/v1");

		// Reuses an instance already registered under the URI only when it is a
		// GuimodelPackageImpl; any other kind of entry, or none, leads to a fresh instance.
		GuimodelPackageImpl theGuimodelPackage = (GuimodelPackageImpl) (EPackage.Registry.INSTANCE.get("http://www.zentaria.com/guimph/v1") instanceof GuimodelPackageImpl ? EPackage.Registry.INSTANCE.get("http://www.zentaria.com/guimph/v1") : new GuimodelPackageImpl());

		// Set before the build steps, so any init() call made while they are still running takes
		// the early-return path.
		initialized = true;

		// Builds the bare classifiers and features first, because the getters used in the next
		// step index into these lists.
		theGuimodelPackage.createPackageContents();

		// Names, types and links everything built in the previous step, including supertypes, keys
		// and operations.
		theGuimodelPackage.initializePackageContents();

		// Marks the finished metadata frozen; only after this is the package put in the registry
		// for other code to use.
		theGuimodelPackage.freeze();

		// Registering under the same URI used in the early-return lookup is what lets repeated
		// init() calls find this instance.
		EPackage.Registry.INSTANCE.put("http://www.zentaria.com/guimph/v1", theGuimodelPackage);
		return theGuimodelPackage;
	}

	/**
	 * Returns the classifier created with ID 0 in createPackageContents.
	 */
	public EClass getGuiModel() {
		return guiModelClass;
	}

	/**
	 * Positions 0 to 5 of GuiModel are attributes, matching the first six createEAttribute calls
	 * for guiModelClass, so the cast to EAttribute holds only while that order stays the same.
	 */
	public EAttribute getGuiModel_DesktopWindow() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getGuiModel_Dimension() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getGuiModel_ViewDimension() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getGuiModel_GuiView() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getGuiModel_GeomMap() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getGuiModel_Dirty() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(5);
	}

	/**
	 * Position 6 is the first EReference created for GuiModel. If an attribute were created in
	 * this slot instead, the cast here would fail with a ClassCastException.
	 */
	public EReference getGuiModel_SubModels() {
		return (EReference) guiModelClass.getEStructuralFeatures().get(6);
	}

	public EReference getGuiModel_CurrentSubModel() {
		return (EReference) guiModelClass.getEStructuralFeatures().get(7);
	}

	public EReference getGuiModel_PreviousSubModel() {
		return (EReference) guiModelClass.getEStructuralFeatures().get(8);
	}

	public EReference getGuiModel_CurrentMeshModel() {
		return (EReference) guiModelClass.getEStructuralFeatures().get(9);
	}

	/**
	 * Attributes resume at position 10, after the four references at 6 to 9; positions 10 to 25
	 * are all attributes.
	 */
	public EAttribute getGuiModel_CurrentPlotID() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(10);
	}

	public EAttribute getGuiModel_CurrentTableFeature() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(11);
	}

	public EAttribute getGuiModel_CurrentNode() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(12);
	}

	public EAttribute getGuiModel_ShowEquationSections() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(13);
	}

	public EAttribute getGuiModel_ShowEquationView() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(14);
	}

	public EAttribute getGuiModel_ShowOverrideContribution() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(15);
	}

	public EAttribute getGuiModel_ShowDiscretization() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(16);
	}

	public EAttribute getGuiModel_ShowStabilization() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(17);
	}

	public EAttribute getGuiModel_ShowAdvancedPhysics() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(18);
	}

	public EAttribute getGuiModel_ShowAdvancedStudy() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(19);
	}

	public EAttribute getGuiModel_ShowAdvancedResults() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(20);
	}

	public EAttribute getGuiModel_ExpandEquations() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(21);
	}

	public EAttribute getGuiModel_ExpandOverrideContribution() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(22);
	}

	public EAttribute getGuiModel_ExpandDiscretization() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(23);
	}

	public EAttribute getGuiModel_ExpandStabilization() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(24);
	}

	public EAttribute getGuiModel_ExpandAdvancedPhysics() {
		return (EAttribute) guiModelClass.getEStructuralFeatures().get(25);
	}

	/**
	 * Returns the classifier created with ID 1, which the meshes and currentMeshModel references
	 * point to.
	 */
	public EClass getGuiMeshModel() {
		return guiMeshModelClass;
	}

	/**
	 * GuiMeshModel has three attributes in creation order: meshSequenceName, desktopWindow and
	 * meshDisplayed.
	 */
	public EAttribute getGuiMeshModel_MeshSequenceName() {
		return (EAttribute) guiMeshModelClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getGuiMeshModel_DesktopWindow() {
		return (EAttribute) guiMeshModelClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getGuiMeshModel_MeshDisplayed() {
		return (EAttribute) guiMeshModelClass.getEStructuralFeatures().get(2);
	}

	public EClass getGuiSubModel() {
		return guiSubModelClass;
	}

	/**
	 * GuiSubModel's own features are attributes at positions 0 to 8 and references at 9 and 10,
	 * eleven in all; its subclasses inherit these eleven.
	 */
	public EAttribute getGuiSubModel_DesktopWindow() {
		return (EAttribute) guiSubModelClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getGuiSubModel_DrawRendered() {
		return (EAttribute) guiSubModelClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getGuiSubModel_DrawDisplayed() {
		return (EAttribute) guiSubModelClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getGuiSubModel_DrawSelectionDimension() {
		return (EAttribute) guiSubModelClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getGuiSubModel_GeomRendered() {
		return (EAttribute) guiSubModelClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getGuiSubModel_GeomDisplayed() {
		return (EAttribute) guiSubModelClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getGuiSubModel_GeomSelectionDimension() {
		return (EAttribute) guiSubModelClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getGuiSubModel_GeomSequenceName() {
		return (EAttribute) guiSubModelClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getGuiSubModel_Sdim() {
		return (EAttribute) guiSubModelClass.getEStructuralFeatures().get(8);
	}

	/**
	 * Containment list of mesh models, keyed by meshSequenceName in initializePackageContents.
	 */
	public EReference getGuiSubModel_Meshes() {
		return (EReference) guiSubModelClass.getEStructuralFeatures().get(9);
	}

	public EReference getGuiSubModel_CurrentMeshModel() {
		return (EReference) guiSubModelClass.getEStructuralFeatures().get(10);
	}

	public EClass getGuiWorkPlaneModel() {
		return guiWorkPlaneModelClass;
	}

	/**
	 * Indexes the class's own feature list, which starts at 0, even though the feature was created
	 * with ID 11 to follow the eleven features inherited from GuiSubModel.
	 */
	public EAttribute getGuiWorkPlaneModel_WorkPlaneName() {
		return (EAttribute) guiWorkPlaneModelClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getGuiWorkPlaneModel_ContainingSequenceName() {
		return (EAttribute) guiWorkPlaneModelClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Position 2 of the work plane class's own list, the reference created with ID 13.
	 */
	public EReference getGuiWorkPlaneModel_ContainingSubModel() {
		return (EReference) guiWorkPlaneModelClass.getEStructuralFeatures().get(2);
	}

	public EClass getGuiSavePointSubModel() {
		return guiSavePointSubModelClass;
	}

	/**
	 * Position 0 of the save point class's own list, created with ID 11 for the same inheritance
	 * reason as the work plane features.
	 */
	public EAttribute getGuiSavePointSubModel_SavePointTag() {
		return (EAttribute) guiSavePointSubModelClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Data type getters return the fields filled in createPackageContents, and these are null
	 * before it runs.
	 */
	public EDataType getSelection() {
		return selectionDataType;
	}

	public EDataType getMphDesktopWindow() {
		return mphDesktopWindowDataType;
	}

	public EDataType getGuiViewType() {
		return guiViewTypeDataType;
	}

	public EDataType getGeomObjectMap() {
		return geomObjectMapDataType;
	}

	public EDataType getGeomSequence() {
		return geomSequenceDataType;
	}

	public EDataType getMeshSequence() {
		return meshSequenceDataType;
	}

	public EDataType getShowExpandListener() {
		return showExpandListenerDataType;
	}

	public EDataType getTableFeature() {
		return tableFeatureDataType;
	}

	/**
	 * Returns the factory given to the constructor, cast to the model's own factory interface.
	 */
	public GuimodelFactory getGuimodelFactory() {
		return (GuimodelFactory) getEFactoryInstance();
	}

	/**
	 * First build step: it creates each classifier and, per class, its features, in the positional
	 * order that the getters rely on.
	 */
	public void createPackageContents() {
		// Returns at once on a repeat call, so the classifier fields keep the objects made by the
		// first call.
		if (contentsCreated) {
			return;
		}
		contentsCreated = true;

		// GuiModel gets feature IDs 0 to 25 in order, matching getter positions: six attributes,
		// four references, then sixteen attributes.
		guiModelClass = createEClass(0);
		createEAttribute(guiModelClass, 0);
		createEAttribute(guiModelClass, 1);
		createEAttribute(guiModelClass, 2);
		createEAttribute(guiModelClass, 3);
		createEAttribute(guiModelClass, 4);
		createEAttribute(guiModelClass, 5);
		createEReference(guiModelClass, 6);
		createEReference(guiModelClass, 7);
		createEReference(guiModelClass, 8);
		createEReference(guiModelClass, 9);
		createEAttribute(guiModelClass, 10);
		createEAttribute(guiModelClass, 11);
		createEAttribute(guiModelClass, 12);
		createEAttribute(guiModelClass, 13);
		createEAttribute(guiModelClass, 14);
		createEAttribute(guiModelClass, 15);
		createEAttribute(guiModelClass, 16);
		createEAttribute(guiModelClass, 17);
		createEAttribute(guiModelClass, 18);
		createEAttribute(guiModelClass, 19);
		createEAttribute(guiModelClass, 20);
		createEAttribute(guiModelClass, 21);
		createEAttribute(guiModelClass, 22);
		createEAttribute(guiModelClass, 23);
		createEAttribute(guiModelClass, 24);
		createEAttribute(guiModelClass, 25);

		// GuiMeshModel's three attributes take IDs 0 to 2.
		guiMeshModelClass = createEClass(1);
		createEAttribute(guiMeshModelClass, 0);
		createEAttribute(guiMeshModelClass, 1);
		createEAttribute(guiMeshModelClass, 2);

		// GuiSubModel uses IDs 0 to 10, and its subclasses' feature IDs continue from there.
		guiSubModelClass = createEClass(2);
		createEAttribute(guiSubModelClass, 0);
		createEAttribute(guiSubModelClass, 1);
		createEAttribute(guiSubModelClass, 2);
		createEAttribute(guiSubModelClass, 3);
		createEAttribute(guiSubModelClass, 4);
		createEAttribute(guiSubModelClass, 5);
		createEAttribute(guiSubModelClass, 6);
		createEAttribute(guiSubModelClass, 7);
		createEAttribute(guiSubModelClass, 8);
		createEReference(guiSubModelClass, 9);
		createEReference(guiSubModelClass, 10);

		// IDs start at 11 because this class inherits GuiSubModel's eleven features. Adding a
		// feature to GuiSubModel means shifting these IDs, and the save point ID below, by the
		// same amount.
		guiWorkPlaneModelClass = createEClass(3);
		createEAttribute(guiWorkPlaneModelClass, 11);
		createEAttribute(guiWorkPlaneModelClass, 12);
		createEReference(guiWorkPlaneModelClass, 13);

		// The save point class's single attribute also takes ID 11, the first slot after the
		// inherited features.
		guiSavePointSubModelClass = createEClass(4);
		createEAttribute(guiSavePointSubModelClass, 11);

		// Data types continue the classifier numbering at 5, right after the five classes.
		selectionDataType = createEDataType(5);
		mphDesktopWindowDataType = createEDataType(6);
		guiViewTypeDataType = createEDataType(7);
		geomObjectMapDataType = createEDataType(8);
		geomSequenceDataType = createEDataType(9);
		meshSequenceDataType = createEDataType(10);
		showExpandListenerDataType = createEDataType(11);
		tableFeatureDataType = createEDataType(12);
	}

	/**
	 * Second build step: it uses the getters, which read the lists filled by
	 * createPackageContents, so calling it first fails on null classifier fields.
	 */
	public void initializePackageContents() {
		// Returns at once on a repeat call, so nothing is appended twice to supertype, key or
		// operation lists.
		if (contentsInitialized) {
			return;
		}
		contentsInitialized = true;

		// Name, prefix and URI are set here; the URI matches the one used by the constructor and
		// by init() for registry lookups.
		setName("guimodel");
		setNsPrefix("com.zentaria.guimph-v1");
		setNsURI("http://www.zentaria.com/guimph/v1");

		// Both subclasses take GuiSubModel as supertype, so they inherit its eleven features; that
		// is why their own feature IDs start at 11.
		guiWorkPlaneModelClass.getESuperTypes().add(getGuiSubModel());
		guiSavePointSubModelClass.getESuperTypes().add(getGuiSubModel());

		// The flags mark GuiModel as a concrete class, not an interface, backed by the generated
		// GuiModel Java type.
		initEClass(guiModelClass, GuiModel.class, "GuiModel", false, false, true);
		// Transient (the first boolean true), so the desktop window reference is not written when
		// the model is saved; it has no default.
		initEAttribute(getGuiModel_DesktopWindow(), getMphDesktopWindow(), "desktopWindow", null, 0, 1, GuiModel.class, true, false, true, false, false, true, false, true);
		// The default literal "3" is read through the Ecore int type, so an unset dimension reads
		// as 3; viewDimension below works the same way.
		initEAttribute(getGuiModel_Dimension(), ecorePackage.getEInt(), "dimension", "3", 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_ViewDimension(), ecorePackage.getEInt(), "viewDimension", "3", 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		// The default literal "DRAW" is turned into a GuiViewType value through the package's
		// factory when the default is read.
		initEAttribute(getGuiModel_GuiView(), getGuiViewType(), "guiView", "DRAW", 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		// geomMap and dirty are both transient, so saved models carry neither the geometry map nor
		// the dirty flag.
		initEAttribute(getGuiModel_GeomMap(), getGeomObjectMap(), "geomMap", null, 0, 1, GuiModel.class, true, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_Dirty(), ecorePackage.getEBoolean(), "dirty", null, 0, 1, GuiModel.class, true, false, true, false, false, true, false, true);
		// Upper bound -1 means an unbounded list. This is the containment reference that owns the
		// sub-models, and it does not resolve proxies.
		initEReference(getGuiModel_SubModels(), this.getGuiSubModel(), null, "subModels", null, 0, -1, GuiModel.class, false, false, true, true, false, false, true, false, true);

		// Keys the sub-model list by geomSequenceName, so elements are identified by that value in
		// URI fragments rather than by list position; two sub-models with the same name would
		// share a key.
		getGuiModel_SubModels().getEKeys().add(getGuiSubModel_GeomSequenceName());

		// Non-containment and proxy-resolving: it points at a sub-model owned elsewhere, normally
		// one held in subModels.
		initEReference(getGuiModel_CurrentSubModel(), this.getGuiSubModel(), null, "currentSubModel", null, 0, 1, GuiModel.class, false, false, true, false, true, false, true, false, true);
		// Unlike currentSubModel, this one is transient, so the previous selection is not saved.
		initEReference(getGuiModel_PreviousSubModel(), this.getGuiSubModel(), null, "previousSubModel", null, 0, 1, GuiModel.class, true, false, true, false, true, false, true, false, true);
		initEReference(getGuiModel_CurrentMeshModel(), this.getGuiMeshModel(), null, "currentMeshModel", null, 0, 1, GuiModel.class, false, false, true, false, true, false, true, false, true);
		// Transient with default literal "-1", so a freshly loaded model reports plot ID -1 until
		// one is set.
		initEAttribute(getGuiModel_CurrentPlotID(), ecorePackage.getEInt(), "currentPlotID", "-1", 0, 1, GuiModel.class, true, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_CurrentTableFeature(), ecorePackage.getEString(), "currentTableFeature", "", 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_CurrentNode(), ecorePackage.getEString(), "currentNode", "", 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		// The show flags have no default literal, so an unset one reads as the EBoolean default;
		// they are saved, unlike dirty.
		initEAttribute(getGuiModel_ShowEquationSections(), ecorePackage.getEBoolean(), "showEquationSections", null, 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_ShowEquationView(), ecorePackage.getEBoolean(), "showEquationView", null, 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_ShowOverrideContribution(), ecorePackage.getEBoolean(), "showOverrideContribution", null, 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_ShowDiscretization(), ecorePackage.getEBoolean(), "showDiscretization", null, 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_ShowStabilization(), ecorePackage.getEBoolean(), "showStabilization", null, 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_ShowAdvancedPhysics(), ecorePackage.getEBoolean(), "showAdvancedPhysics", null, 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_ShowAdvancedStudy(), ecorePackage.getEBoolean(), "showAdvancedStudy", null, 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_ShowAdvancedResults(), ecorePackage.getEBoolean(), "showAdvancedResults", null, 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		// Expand flags follow the same pattern as the show flags: saved, with no default literal.
		initEAttribute(getGuiModel_ExpandEquations(), ecorePackage.getEBoolean(), "expandEquations", null, 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_ExpandOverrideContribution(), ecorePackage.getEBoolean(), "expandOverrideContribution", null, 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_ExpandDiscretization(), ecorePackage.getEBoolean(), "expandDiscretization", null, 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_ExpandStabilization(), ecorePackage.getEBoolean(), "expandStabilization", null, 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiModel_ExpandAdvancedPhysics(), ecorePackage.getEBoolean(), "expandAdvancedPhysics", null, 0, 1, GuiModel.class, false, false, true, false, false, true, false, true);
		
		// Operations with a null return type are void. Each parameter is added to the operation
		// created just before it, which is why op is reassigned for each one.
		EOperation op = addEOperation(guiModelClass, null, "setCurrentGeomSequence", 0, 1, true, true);
		addEParameter(op, getGeomSequence(), "geomSequence", 0, 1, true, true);
		op = addEOperation(guiModelClass, null, "setCurrentMeshSequence", 0, 1, true, true);
		addEParameter(op, getMeshSequence(), "meshSequence", 0, 1, true, true);
		addEOperation(guiModelClass, getGeomSequence(), "getCurrentGeomSequence", 0, 1, true, true);
		addEOperation(guiModelClass, getMeshSequence(), "getCurrentMeshSequence", 0, 1, true, true);

		op = addEOperation(guiModelClass, null, "setSelection", 0, 1, true, true);
		addEParameter(op, getSelection(), "selection", 0, 1, true, true);

		// addSubModel takes a geometry sequence and returns a GuiSubModel, the type of the
		// subModels list.
		op = addEOperation(guiModelClass, this.getGuiSubModel(), "addSubModel", 0, 1, true, true);
		addEParameter(op, getGeomSequence(), "geomSequence", 0, 1, true, true);

		// Getter and setter operations for the draw and geom selection dimensions, declared at
		// GuiModel level with int types.
		addEOperation(guiModelClass, ecorePackage.getEInt(), "getDrawSelectionDimension", 0, 1, true, true);
		op = addEOperation(guiModelClass, null, "setDrawSelectionDimension", 0, 1, true, true);
		addEParameter(op, ecorePackage.getEInt(), "dimension", 0, 1, true, true);
		addEOperation(guiModelClass, ecorePackage.getEInt(), "getGeomSelectionDimension", 0, 1, true, true);
		op = addEOperation(guiModelClass, null, "setGeomSelectionDimension", 0, 1, true, true);
		addEParameter(op, ecorePackage.getEInt(), "dimension", 0, 1, true, true);
		op = addEOperation(guiModelClass, null, "setCurrentTable", 0, 1, true, true);
		addEParameter(op, getTableFeature(), "table", 0, 1, true, true);
		addEOperation(guiModelClass, getTableFeature(), "getCurrentTable", 0, 1, true, true);
		// The listener add and remove operations both take the ShowExpandListener data type, which
		// wraps a plain Java listener class.
		op = addEOperation(guiModelClass, null, "addShowExpandListener", 0, 1, true, true);
		addEParameter(op, getShowExpandListener(), "listener", 0, 1, true, true);

		op = addEOperation(guiModelClass, null, "removeShowExpandListener", 0, 1, true, true);
		addEParameter(op, getShowExpandListener(), "listener", 0, 1, true, true);

		// GuiMeshModel is concrete, like the other four classes.
		initEClass(guiMeshModelClass, GuiMeshModel.class, "GuiMeshModel", false, false, true);
		initEAttribute(getGuiMeshModel_MeshSequenceName(), ecorePackage.getEString(), "meshSequenceName", null, 0, 1, GuiMeshModel.class, false, false, true, false, false, true, false, true);
		// Transient like the other desktopWindow attributes; meshDisplayed below is transient too.
		initEAttribute(getGuiMeshModel_DesktopWindow(), getMphDesktopWindow(), "desktopWindow", null, 0, 1, GuiMeshModel.class, true, false, true, false, false, true, false, true);
		initEAttribute(getGuiMeshModel_MeshDisplayed(), ecorePackage.getEBoolean(), "meshDisplayed", null, 0, 1, GuiMeshModel.class, true, false, true, false, false, true, false, true);
		// Returns the MeshSequence data type; it is declared as an operation, not a stored
		// feature.
		addEOperation(guiMeshModelClass, getMeshSequence(), "getMeshSequence", 0, 1, true, true);

		// GuiSubModel is concrete, so it can be created directly as well as through its two
		// subclasses.
		initEClass(guiSubModelClass, GuiSubModel.class, "GuiSubModel", false, false, true);
		initEAttribute(getGuiSubModel_DesktopWindow(), getMphDesktopWindow(), "desktopWindow", null, 0, 1, GuiSubModel.class, true, false, true, false, false, true, false, true);
		initEAttribute(getGuiSubModel_DrawRendered(), ecorePackage.getEBoolean(), "drawRendered", null, 0, 1, GuiSubModel.class, true, false, true, false, false, true, false, true);
		initEAttribute(getGuiSubModel_DrawDisplayed(), ecorePackage.getEBoolean(), "drawDisplayed", null, 0, 1, GuiSubModel.class, true, false, true, false, false, true, false, true);
		// Defaults to -1 when unset; geomSelectionDimension below uses the same default.
		initEAttribute(getGuiSubModel_DrawSelectionDimension(), ecorePackage.getEInt(), "drawSelectionDimension", "-1", 0, 1, GuiSubModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiSubModel_GeomRendered(), ecorePackage.getEBoolean(), "geomRendered", null, 0, 1, GuiSubModel.class, true, false, true, false, false, true, false, true);
		initEAttribute(getGuiSubModel_GeomDisplayed(), ecorePackage.getEBoolean(), "geomDisplayed", null, 0, 1, GuiSubModel.class, true, false, true, false, false, true, false, true);
		initEAttribute(getGuiSubModel_GeomSelectionDimension(), ecorePackage.getEInt(), "geomSelectionDimension", "-1", 0, 1, GuiSubModel.class, false, false, true, false, false, true, false, true);
		// This attribute is the key of GuiModel's subModels list.
		initEAttribute(getGuiSubModel_GeomSequenceName(), ecorePackage.getEString(), "geomSequenceName", null, 0, 1, GuiSubModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiSubModel_Sdim(), ecorePackage.getEInt(), "sdim", null, 0, 1, GuiSubModel.class, false, false, true, false, false, true, false, true);
		// Unbounded containment list of mesh models, owned by the sub-model.
		initEReference(getGuiSubModel_Meshes(), this.getGuiMeshModel(), null, "meshes", null, 0, -1, GuiSubModel.class, false, false, true, true, false, false, true, false, true);
		
		// Mesh models in this list are keyed by meshSequenceName, the same way sub-models are
		// keyed by geomSequenceName.
		getGuiSubModel_Meshes().getEKeys().add(getGuiMeshModel_MeshSequenceName());

		// Proxy-resolving, non-containment pointer to one mesh model, normally one of those held
		// in meshes.
		initEReference(getGuiSubModel_CurrentMeshModel(), this.getGuiMeshModel(), null, "currentMeshModel", null, 0, 1, GuiSubModel.class, false, false, true, false, true, false, true, false, true);

		// Sub-model operations: read the geometry sequence, add a mesh model for a mesh sequence,
		// clear the meshes' displayed state, and find the containing sub-model.
		addEOperation(guiSubModelClass, getGeomSequence(), "getGeomSequence", 0, 1, true, true);
		op = addEOperation(guiSubModelClass, null, "addMeshModel", 0, 1, true, true);
		addEParameter(op, getMeshSequence(), "meshSequence", 0, 1, true, true);

		addEOperation(guiSubModelClass, null, "clearMeshDisplayed", 0, 1, true, true);
		addEOperation(guiSubModelClass, this.getGuiSubModel(), "getContainingSubModel", 0, 1, true, true);

		// Its own features are the two name attributes and a reference to the sub-model that
		// contains the work plane.
		initEClass(guiWorkPlaneModelClass, GuiWorkPlaneModel.class, "GuiWorkPlaneModel", false, false, true);
		initEAttribute(getGuiWorkPlaneModel_WorkPlaneName(), ecorePackage.getEString(), "workPlaneName", null, 0, 1, GuiWorkPlaneModel.class, false, false, true, false, false, true, false, true);
		initEAttribute(getGuiWorkPlaneModel_ContainingSequenceName(), ecorePackage.getEString(), "containingSequenceName", null, 0, 1, GuiWorkPlaneModel.class, false, false, true, false, false, true, false, true);
		// Non-containment, so the work plane only points at its containing sub-model and does not
		// own it.
		initEReference(getGuiWorkPlaneModel_ContainingSubModel(), this.getGuiSubModel(), null, "containingSubModel", null, 0, 1, GuiWorkPlaneModel.class, false, false, true, false, true, false, true, false, true);

		// Adds one string tag to the inherited sub-model features.
		initEClass(guiSavePointSubModelClass, GuiSavePointSubModel.class, "GuiSavePointSubModel", false, false, true);
		initEAttribute(getGuiSavePointSubModel_SavePointTag(), ecorePackage.getEString(), "savePointTag", null, 0, 1, GuiSavePointSubModel.class, false, false, true, false, false, true, false, true);

		// Each data type binds a name to a Java class and is flagged serializable (true) and not
		// generated (false).
		initEDataType(selectionDataType, Selection.class, "Selection", true, false);
		initEDataType(mphDesktopWindowDataType, MphDesktopWindow.class, "MphDesktopWindow", true, false);
		// GuiViewType is a nested type of GuiInfo, used as the type of the guiView attribute.
		initEDataType(guiViewTypeDataType, GuiInfo.GuiViewType.class, "GuiViewType", true, false);
		initEDataType(geomObjectMapDataType, GeomMap.class, "GeomObjectMap", true, false);
		initEDataType(geomSequenceDataType, GeomSequence.class, "GeomSequence", true, false);
		initEDataType(meshSequenceDataType, MeshSequence.class, "MeshSequence", true, false);
		initEDataType(showExpandListenerDataType, ShowExpandListener.class, "ShowExpandListener", true, false);
		initEDataType(tableFeatureDataType, TableFeature.class, "TableFeature", true, false);
		// Done last, after all metadata is in place: it creates a resource for the package under
		// its namespace URI.
		createResource("http://www.zentaria.com/guimph/v1");
	}
}
