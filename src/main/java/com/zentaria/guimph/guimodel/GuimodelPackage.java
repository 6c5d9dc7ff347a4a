/*
 * Ecore metadata for the GUI model: five classes and eight data types, each with a classifier ID,
 * plus per-class feature IDs and accessors that return the matching EClass, EAttribute, EReference
 * or EDataType. The integers are positions. Classifier IDs index the package's classifiers and
 * feature IDs index each class's features, so they must match the order in which the package
 * builds them. The nested Literals interface holds the same meta-objects as constants.
 * getGuimodelFactory links the package to the factory that creates instances.
 */
package com.zentaria.guimph.guimodel;

import com.zentaria.guimph.guimodel.impl.GuimodelPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface GuimodelPackage extends EPackage {

	/**
	 * eNAME, eNS_URI and eNS_PREFIX identify the package. The namespace URI is the key serialized
	 * documents use to find it, so changing it stops existing documents that name it from
	 * resolving here.
	 */
	String eNAME = "guimodel";

	String eNS_URI = "http://www.zentaria.com/guimph/v1";

	String eNS_PREFIX = "com.zentaria.guimph-v1";

	/**
	 * Its initializer calls GuimodelPackageImpl.init(). The int and String constants in this
	 * interface are compile-time constants that javac inlines, so reading them does not trigger
	 * that call. Reading eINSTANCE or Literals does.
	 */
	GuimodelPackage eINSTANCE = GuimodelPackageImpl.init();

	/**
	 * Classifier ID 0. The GUI_MODEL__* values after it are feature IDs 0 to 25 within this class.
	 * GUI_MODEL_FEATURE_COUNT (26) is one past the last, so a new feature would take 26 and raise
	 * the count to 27.
	 */
	int GUI_MODEL = 0;
	int GUI_MODEL__DESKTOP_WINDOW = 0;
	int GUI_MODEL__DIMENSION = 1;
	int GUI_MODEL__VIEW_DIMENSION = 2;
	int GUI_MODEL__GUI_VIEW = 3;
	int GUI_MODEL__GEOM_MAP = 4;
	int GUI_MODEL__DIRTY = 5;
	/**
	 * IDs 6 to 9 are the class's four references, matching the EReference accessors below. Every
	 * other GuiModel feature is an attribute.
	 */
	int GUI_MODEL__SUB_MODELS = 6;
	int GUI_MODEL__CURRENT_SUB_MODEL = 7;
	int GUI_MODEL__PREVIOUS_SUB_MODEL = 8;
	int GUI_MODEL__CURRENT_MESH_MODEL = 9;
	int GUI_MODEL__CURRENT_PLOT_ID = 10;
	int GUI_MODEL__CURRENT_TABLE_FEATURE = 11;
	int GUI_MODEL__CURRENT_NODE = 12;
	/**
	 * IDs 13 to 20 are eight Show flags and 21 to 25 are five Expand flags, so the two groups do
	 * not pair one to one.
	 */
	int GUI_MODEL__SHOW_EQUATION_SECTIONS = 13;
	int GUI_MODEL__SHOW_EQUATION_VIEW = 14;
	int GUI_MODEL__SHOW_OVERRIDE_CONTRIBUTION = 15;
	int GUI_MODEL__SHOW_DISCRETIZATION = 16;
	int GUI_MODEL__SHOW_STABILIZATION = 17;
	int GUI_MODEL__SHOW_ADVANCED_PHYSICS = 18;
	int GUI_MODEL__SHOW_ADVANCED_STUDY = 19;
	int GUI_MODEL__SHOW_ADVANCED_RESULTS = 20;
	int GUI_MODEL__EXPAND_EQUATIONS = 21;
	int GUI_MODEL__EXPAND_OVERRIDE_CONTRIBUTION = 22;
	int GUI_MODEL__EXPAND_DISCRETIZATION = 23;
	int GUI_MODEL__EXPAND_STABILIZATION = 24;
	int GUI_MODEL__EXPAND_ADVANCED_PHYSICS = 25;
	int GUI_MODEL_FEATURE_COUNT = 26;

	/**
	 * Classifier ID 1 with three features. Its ID 0 feature holds a mesh sequence name, while
	 * GuiMeshModel exposes getMeshSequence returning a MeshSequence.
	 */
	int GUI_MESH_MODEL = 1;
	int GUI_MESH_MODEL__MESH_SEQUENCE_NAME = 0;
	int GUI_MESH_MODEL__DESKTOP_WINDOW = 1;
	int GUI_MESH_MODEL__MESH_DISPLAYED = 2;
	int GUI_MESH_MODEL_FEATURE_COUNT = 3;

	/**
	 * Classifier ID 2. Both subclasses below repeat its eleven features, IDs 0 to 10, with the
	 * same order and numbers.
	 */
	int GUI_SUB_MODEL = 2;
	int GUI_SUB_MODEL__DESKTOP_WINDOW = 0;
	int GUI_SUB_MODEL__DRAW_RENDERED = 1;
	int GUI_SUB_MODEL__DRAW_DISPLAYED = 2;
	int GUI_SUB_MODEL__DRAW_SELECTION_DIMENSION = 3;
	int GUI_SUB_MODEL__GEOM_RENDERED = 4;
	int GUI_SUB_MODEL__GEOM_DISPLAYED = 5;
	int GUI_SUB_MODEL__GEOM_SELECTION_DIMENSION = 6;
	int GUI_SUB_MODEL__GEOM_SEQUENCE_NAME = 7;
	int GUI_SUB_MODEL__SDIM = 8;
	int GUI_SUB_MODEL__MESHES = 9;
	int GUI_SUB_MODEL__CURRENT_MESH_MODEL = 10;
	int GUI_SUB_MODEL_FEATURE_COUNT = 11;

	/**
	 * Classifier ID 3, a GuiSubModel subtype. IDs 0 to 10 copy the inherited features and its own
	 * three start at 11, so the count is 11 + 3 = 14. Adding a feature to GUI_SUB_MODEL would push
	 * these own IDs and the count up by one.
	 */
	int GUI_WORK_PLANE_MODEL = 3;
	int GUI_WORK_PLANE_MODEL__DESKTOP_WINDOW = 0;
	int GUI_WORK_PLANE_MODEL__DRAW_RENDERED = 1;
	int GUI_WORK_PLANE_MODEL__DRAW_DISPLAYED = 2;
	int GUI_WORK_PLANE_MODEL__DRAW_SELECTION_DIMENSION = 3;
	int GUI_WORK_PLANE_MODEL__GEOM_RENDERED = 4;
	int GUI_WORK_PLANE_MODEL__GEOM_DISPLAYED = 5;
	int GUI_WORK_PLANE_MODEL__GEOM_SELECTION_DIMENSION = 6;
	int GUI_WORK_PLANE_MODEL__GEOM_SEQUENCE_NAME = 7;
	int GUI_WORK_PLANE_MODEL__SDIM = 8;
	int GUI_WORK_PLANE_MODEL__MESHES = 9;
	int GUI_WORK_PLANE_MODEL__CURRENT_MESH_MODEL = 10;
	int GUI_WORK_PLANE_MODEL__WORK_PLANE_NAME = 11;
	int GUI_WORK_PLANE_MODEL__CONTAINING_SEQUENCE_NAME = 12;
	/**
	 * This one is a reference, unlike the two name attributes before it.
	 */
	int GUI_WORK_PLANE_MODEL__CONTAINING_SUB_MODEL = 13;
	int GUI_WORK_PLANE_MODEL_FEATURE_COUNT = 14;

	/**
	 * Classifier ID 4: inherited IDs 0 to 10, then its single tag at 11, so the count is 11 + 1 =
	 * 12. The work plane also uses 11 for a different feature. Feature IDs only need to be unique
	 * within one class.
	 */
	int GUI_SAVE_POINT_SUB_MODEL = 4;
	int GUI_SAVE_POINT_SUB_MODEL__DESKTOP_WINDOW = 0;
	int GUI_SAVE_POINT_SUB_MODEL__DRAW_RENDERED = 1;
	int GUI_SAVE_POINT_SUB_MODEL__DRAW_DISPLAYED = 2;
	int GUI_SAVE_POINT_SUB_MODEL__DRAW_SELECTION_DIMENSION = 3;
	int GUI_SAVE_POINT_SUB_MODEL__GEOM_RENDERED = 4;
	int GUI_SAVE_POINT_SUB_MODEL__GEOM_DISPLAYED = 5;
	int GUI_SAVE_POINT_SUB_MODEL__GEOM_SELECTION_DIMENSION = 6;
	int GUI_SAVE_POINT_SUB_MODEL__GEOM_SEQUENCE_NAME = 7;
	int GUI_SAVE_POINT_SUB_MODEL__SDIM = 8;
	int GUI_SAVE_POINT_SUB_MODEL__MESHES = 9;
	int GUI_SAVE_POINT_SUB_MODEL__CURRENT_MESH_MODEL = 10;
	int GUI_SAVE_POINT_SUB_MODEL__SAVE_POINT_TAG = 11;
	int GUI_SAVE_POINT_SUB_MODEL_FEATURE_COUNT = 12;

	/**
	 * Classifier IDs 5 to 12 are data types, which let attributes such as
	 * GUI_MODEL__DESKTOP_WINDOW hold plain Java values. They have no features, so no feature
	 * constants follow.
	 */
	int SELECTION = 5;

	int MPH_DESKTOP_WINDOW = 6;

	int GUI_VIEW_TYPE = 7;

	int GEOM_OBJECT_MAP = 8;

	int GEOM_SEQUENCE = 9;

	int MESH_SEQUENCE = 10;

	int SHOW_EXPAND_LISTENER = 11;

	/**
	 * Last classifier ID, so a new classifier would take 13.
	 */
	int TABLE_FEATURE = 12;

	/**
	 * Returns the meta-class for classifier ID 0. The accessors after it return its features in
	 * feature-ID order, and the Literals constants below are filled from them.
	 */
	EClass getGuiModel();

	EAttribute getGuiModel_DesktopWindow();

	EAttribute getGuiModel_Dimension();

	EAttribute getGuiModel_ViewDimension();

	EAttribute getGuiModel_GuiView();

	EAttribute getGuiModel_GeomMap();

	EAttribute getGuiModel_Dirty();

	/**
	 * Sub-model and mesh-model objects are linked through references, while values such as the
	 * desktop window or geometry map are stored as attributes of a data type.
	 */
	EReference getGuiModel_SubModels();

	EReference getGuiModel_CurrentSubModel();

	EReference getGuiModel_PreviousSubModel();

	EReference getGuiModel_CurrentMeshModel();

	EAttribute getGuiModel_CurrentPlotID();

	EAttribute getGuiModel_CurrentTableFeature();

	EAttribute getGuiModel_CurrentNode();

	EAttribute getGuiModel_ShowEquationSections();

	EAttribute getGuiModel_ShowEquationView();

	EAttribute getGuiModel_ShowOverrideContribution();

	EAttribute getGuiModel_ShowDiscretization();

	EAttribute getGuiModel_ShowStabilization();

	EAttribute getGuiModel_ShowAdvancedPhysics();

	EAttribute getGuiModel_ShowAdvancedStudy();

	EAttribute getGuiModel_ShowAdvancedResults();

	EAttribute getGuiModel_ExpandEquations();

	EAttribute getGuiModel_ExpandOverrideContribution();

	EAttribute getGuiModel_ExpandDiscretization();

	EAttribute getGuiModel_ExpandStabilization();

	EAttribute getGuiModel_ExpandAdvancedPhysics();

	/**
	 * Meta-class for classifier ID 1 and, after it, its three features in ID order.
	 */
	EClass getGuiMeshModel();

	EAttribute getGuiMeshModel_MeshSequenceName();

	EAttribute getGuiMeshModel_DesktopWindow();

	EAttribute getGuiMeshModel_MeshDisplayed();

	EClass getGuiSubModel();

	EAttribute getGuiSubModel_DesktopWindow();

	EAttribute getGuiSubModel_DrawRendered();

	EAttribute getGuiSubModel_DrawDisplayed();

	EAttribute getGuiSubModel_DrawSelectionDimension();

	EAttribute getGuiSubModel_GeomRendered();

	EAttribute getGuiSubModel_GeomDisplayed();

	EAttribute getGuiSubModel_GeomSelectionDimension();

	EAttribute getGuiSubModel_GeomSequenceName();

	EAttribute getGuiSubModel_Sdim();

	EReference getGuiSubModel_Meshes();

	EReference getGuiSubModel_CurrentMeshModel();

	/**
	 * Only the work plane's own three features have accessors here. Its inherited ones are the
	 * GuiSubModel feature objects above, since a subtype shares its supertype's features.
	 */
	EClass getGuiWorkPlaneModel();

	EAttribute getGuiWorkPlaneModel_WorkPlaneName();

	EAttribute getGuiWorkPlaneModel_ContainingSequenceName();

	EReference getGuiWorkPlaneModel_ContainingSubModel();

	/**
	 * The save-point class likewise has an accessor only for its own tag feature.
	 */
	EClass getGuiSavePointSubModel();

	EAttribute getGuiSavePointSubModel_SavePointTag();

	/**
	 * Accessors for the eight data types, in the same order as classifier IDs 5 to 12.
	 */
	EDataType getSelection();

	EDataType getMphDesktopWindow();

	EDataType getGuiViewType();

	EDataType getGeomObjectMap();

	EDataType getGeomSequence();

	EDataType getMeshSequence();

	EDataType getShowExpandListener();

	EDataType getTableFeature();

	/**
	 * The package reaches its factory here, and the factory reaches the package through
	 * getGuimodelPackage.
	 */
	GuimodelFactory getGuimodelFactory();

	/**
	 * Each constant holds the meta-object its matching accessor returns, read once when Literals
	 * is initialized. Reading eINSTANCE at that point also initializes GuimodelPackage. Unlike the
	 * int IDs, these are the actual objects that reflective calls such as eGet and eSet take.
	 */
	interface Literals {

		/**
		 * Fields initialize in source order: each class first, then its features in feature-ID
		 * order.
		 */
		EClass GUI_MODEL = eINSTANCE.getGuiModel();

		EAttribute GUI_MODEL__DESKTOP_WINDOW = eINSTANCE
				.getGuiModel_DesktopWindow();

		EAttribute GUI_MODEL__DIMENSION = eINSTANCE.getGuiModel_Dimension();

		EAttribute GUI_MODEL__VIEW_DIMENSION = eINSTANCE
				.getGuiModel_ViewDimension();

		EAttribute GUI_MODEL__GUI_VIEW = eINSTANCE.getGuiModel_GuiView();

		EAttribute GUI_MODEL__GEOM_MAP = eINSTANCE.getGuiModel_GeomMap();

		EAttribute GUI_MODEL__DIRTY = eINSTANCE.getGuiModel_Dirty();

		EReference GUI_MODEL__SUB_MODELS = eINSTANCE.getGuiModel_SubModels();

		EReference GUI_MODEL__CURRENT_SUB_MODEL = eINSTANCE
				.getGuiModel_CurrentSubModel();

		EReference GUI_MODEL__PREVIOUS_SUB_MODEL = eINSTANCE
				.getGuiModel_PreviousSubModel();

		EReference GUI_MODEL__CURRENT_MESH_MODEL = eINSTANCE
				.getGuiModel_CurrentMeshModel();

		EAttribute GUI_MODEL__CURRENT_PLOT_ID = eINSTANCE
				.getGuiModel_CurrentPlotID();

		EAttribute GUI_MODEL__CURRENT_TABLE_FEATURE = eINSTANCE
				.getGuiModel_CurrentTableFeature();

		EAttribute GUI_MODEL__CURRENT_NODE = eINSTANCE
				.getGuiModel_CurrentNode();

		EAttribute GUI_MODEL__SHOW_EQUATION_SECTIONS = eINSTANCE
				.getGuiModel_ShowEquationSections();

		EAttribute GUI_MODEL__SHOW_EQUATION_VIEW = eINSTANCE
				.getGuiModel_ShowEquationView();

		EAttribute GUI_MODEL__SHOW_OVERRIDE_CONTRIBUTION = eINSTANCE
				.getGuiModel_ShowOverrideContribution();

		EAttribute GUI_MODEL__SHOW_DISCRETIZATION = eINSTANCE
				.getGuiModel_ShowDiscretization();

		EAttribute GUI_MODEL__SHOW_STABILIZATION = eINSTANCE
				.getGuiModel_ShowStabilization();

		EAttribute GUI_MODEL__SHOW_ADVANCED_PHYSICS = eINSTANCE
				.getGuiModel_ShowAdvancedPhysics();

		EAttribute GUI_MODEL__SHOW_ADVANCED_STUDY = eINSTANCE
				.getGuiModel_ShowAdvancedStudy();

		EAttribute GUI_MODEL__SHOW_ADVANCED_RESULTS = eINSTANCE
				.getGuiModel_ShowAdvancedResults();

		EAttribute GUI_MODEL__EXPAND_EQUATIONS = eINSTANCE
				.getGuiModel_ExpandEquations();

		EAttribute GUI_MODEL__EXPAND_OVERRIDE_CONTRIBUTION = eINSTANCE
				.getGuiModel_ExpandOverrideContribution();

		EAttribute GUI_MODEL__EXPAND_DISCRETIZATION = eINSTANCE
				.getGuiModel_ExpandDiscretization();

		EAttribute GUI_MODEL__EXPAND_STABILIZATION = eINSTANCE
				.getGuiModel_ExpandStabilization();

		EAttribute GUI_MODEL__EXPAND_ADVANCED_PHYSICS = eINSTANCE
				.getGuiModel_ExpandAdvancedPhysics();

		/**
		 * Literals for the mesh model class and its three features.
		 */
		EClass GUI_MESH_MODEL = eINSTANCE.getGuiMeshModel();

		EAttribute GUI_MESH_MODEL__MESH_SEQUENCE_NAME = eINSTANCE
				.getGuiMeshModel_MeshSequenceName();

		EAttribute GUI_MESH_MODEL__DESKTOP_WINDOW = eINSTANCE
				.getGuiMeshModel_DesktopWindow();

		EAttribute GUI_MESH_MODEL__MESH_DISPLAYED = eINSTANCE
				.getGuiMeshModel_MeshDisplayed();

		/**
		 * Sub-model literals. The two subclasses reuse these for their inherited features.
		 */
		EClass GUI_SUB_MODEL = eINSTANCE.getGuiSubModel();

		EAttribute GUI_SUB_MODEL__DESKTOP_WINDOW = eINSTANCE
				.getGuiSubModel_DesktopWindow();

		EAttribute GUI_SUB_MODEL__DRAW_RENDERED = eINSTANCE
				.getGuiSubModel_DrawRendered();

		EAttribute GUI_SUB_MODEL__DRAW_DISPLAYED = eINSTANCE
				.getGuiSubModel_DrawDisplayed();

		EAttribute GUI_SUB_MODEL__DRAW_SELECTION_DIMENSION = eINSTANCE
				.getGuiSubModel_DrawSelectionDimension();

		EAttribute GUI_SUB_MODEL__GEOM_RENDERED = eINSTANCE
				.getGuiSubModel_GeomRendered();

		EAttribute GUI_SUB_MODEL__GEOM_DISPLAYED = eINSTANCE
				.getGuiSubModel_GeomDisplayed();

		EAttribute GUI_SUB_MODEL__GEOM_SELECTION_DIMENSION = eINSTANCE
				.getGuiSubModel_GeomSelectionDimension();

		EAttribute GUI_SUB_MODEL__GEOM_SEQUENCE_NAME = eINSTANCE
				.getGuiSubModel_GeomSequenceName();

		EAttribute GUI_SUB_MODEL__SDIM = eINSTANCE.getGuiSubModel_Sdim();

		EReference GUI_SUB_MODEL__MESHES = eINSTANCE.getGuiSubModel_Meshes();

		EReference GUI_SUB_MODEL__CURRENT_MESH_MODEL = eINSTANCE
				.getGuiSubModel_CurrentMeshModel();

		/**
		 * Only the work plane's own three features get literals here. Inherited ones use the
		 * GUI_SUB_MODEL__* literals above.
		 */
		EClass GUI_WORK_PLANE_MODEL = eINSTANCE.getGuiWorkPlaneModel();

		EAttribute GUI_WORK_PLANE_MODEL__WORK_PLANE_NAME = eINSTANCE
				.getGuiWorkPlaneModel_WorkPlaneName();

		EAttribute GUI_WORK_PLANE_MODEL__CONTAINING_SEQUENCE_NAME = eINSTANCE
				.getGuiWorkPlaneModel_ContainingSequenceName();

		EReference GUI_WORK_PLANE_MODEL__CONTAINING_SUB_MODEL = eINSTANCE
				.getGuiWorkPlaneModel_ContainingSubModel();

		/**
		 * Save-point class literal and its single own feature.
		 */
		EClass GUI_SAVE_POINT_SUB_MODEL = eINSTANCE.getGuiSavePointSubModel();

		EAttribute GUI_SAVE_POINT_SUB_MODEL__SAVE_POINT_TAG = eINSTANCE
				.getGuiSavePointSubModel_SavePointTag();

		/**
		 * Data type literals for the attribute values: selections, the desktop window, view types,
		 * the geometry map, geometry and mesh sequences, listeners and table features.
		 */
		EDataType SELECTION = eINSTANCE.getSelection();

		EDataType MPH_DESKTOP_WINDOW = eINSTANCE.getMphDesktopWindow();

		EDataType GUI_VIEW_TYPE = eINSTANCE.getGuiViewType();

		EDataType GEOM_OBJECT_MAP = eINSTANCE.getGeomObjectMap();

		EDataType GEOM_SEQUENCE = eINSTANCE.getGeomSequence();

		EDataType MESH_SEQUENCE = eINSTANCE.getMeshSequence();

		EDataType SHOW_EXPAND_LISTENER = eINSTANCE.getShowExpandListener();

		EDataType TABLE_FEATURE = eINSTANCE.getTableFeature();

	}

}
