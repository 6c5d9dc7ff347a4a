/*
 * Collects the physics interfaces, multiphysics couplings and common features chosen in a model
 * navigator and later creates them in a target model, optionally followed by new studies. While
 * the user chooses, the entries are held in a scratch local model that buildLocalModel fills with
 * a copy of the open window's components, geometries, physics, couplings, common features, fields
 * and ODE states. applyPhysics and applyCommonFeatures then create matching entities in the target
 * model: physics interfaces first, then couplings that may refer to them through a map keyed by
 * target, then common features. The entry maps, enabled maps, study activation map, dimension
 * settings, root node and geometry are state shared by these steps. Each apply method records
 * created objects and a tree depth in a creation order map, which showCreatedEntities uses to
 * expand the model tree and focus the result.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.applapi.PhysicsFieldLookup;
import com.zentaria.applapi.util.ProviderOptions;
import com.zentaria.applapi.variables.VariableProvider;
import com.zentaria.applapi.variables.ExpressionParser;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.SettingsViewController;
import com.zentaria.model.analysis.AnalysisID;
import com.zentaria.model.applapi.ApplModeCreatorManager;
import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.applapi.IPhysicsStudies;
import com.zentaria.model.applapi.IVariableData;
import com.zentaria.model.dbimodel.Field;
import com.zentaria.model.dbimodel.FrameType;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.Ode;
import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.dbimodel.StudyFeatureList;
import com.zentaria.model.dbimodel.StudyList;
import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.dbimodel.physics.PhysicsFeatureList;
import com.zentaria.model.dbimodel.physics.PhysicsField;
import com.zentaria.model.dbimodel.physics.PhysicsProp;
import com.zentaria.model.dbimodel.physics.PhysicsPropList;
import com.zentaria.model.design.edit.operations.IGuiAppModelOperation;
import com.zentaria.model.edit.operations.GuiOperationManager;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.featuredata.SubModelFactory;
import com.zentaria.model.operations.ICommonFeatureOperation;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.CommonFeatureOperationID;
import com.zentaria.model.util.LocalModel;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.model.util.MultiphysicsUtil;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.exceptions.PhysicsAPIException;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the navigator's selections and acts as its own node through getNode, so a NodeHolder
 * always yields this builder.
 */
public class ModelNavigatorBuilder implements NodeHolder {
    /**
     * Space dimension of the target, where 0 means no geometry is used and entities are attached
     * to the root node instead.
     */
    private int dimension;
    private boolean axisymmetric;
    private GeomSequence geometry;
    private ModelNode rootNode;
    private String geomTag;
    private String modelTag;
    /**
     * Entries keyed by tag in insertion order, so interfaces, couplings and common features are
     * created in the order they were added.
     */
    private final Map<String, PhysicsEntry> physicsSpecs = new LinkedHashMap();
    private final Map<String, CouplingEntry> couplingSpecs = new LinkedHashMap();
    private final Map<String, CommonFeatureEntry> commonSpecs = new LinkedHashMap();
    /**
     * Maps a study tag to a value; only "on" turns activation on for new interfaces and couplings,
     * any other value turns it off for each feature of that study.
     */
    private final FlHashMap<String, String> studyActivation = new FlHashMap();
    /**
     * Physics tags copied into the scratch model are recorded here with the value "on";
     * setNavigatorContext and reset empty it together with the coupling map.
     */
    private final FlHashMap<String, String> enabledPhysics = new FlHashMap();
    private final FlHashMap<String, String> enabledCouplings = new FlHashMap();
    private int featureCount;
    private String[] selectedTags;
    private LocalModel localModel;
    private Model model;
    /**
     * While true, clearFeatures leaves the entry maps, feature count and selected tags untouched.
     */
    private boolean locked = false;
    /**
     * Per-page navigator states keyed by name; applyStudyWizard reads the one stored under
     * "modwiz_study".
     */
    private final HashMap<String, NavigatorNodeBase> wizardStates = new HashMap();
    private final FeatureViewInfo viewInfo;
    private ApplyListener listener;
    /**
     * One-shot action handed out and cleared by consumePendingAction.
     */
    private CsAction pendingAction = null;

    /**
     * Switching context drops the scratch model and the enabled maps. Dimension and axisymmetry
     * come from the context's geometry when there is one; otherwise only a physics navigator
     * forces them to 0 and false, and other navigator types keep the previous values.
     */
    public void setNavigatorContext(ModelNavigatorContext aContext) {
        this.setLocalModel((LocalModel)null);
        this.enabledPhysics.clear();
        this.enabledCouplings.clear();
        this.geometry = aContext.getGeomSequence();
        if (this.geometry != null) {
            this.dimension = this.geometry.getSDim();
            this.axisymmetric = this.geometry.isAxisymmetric();
        } else if (aContext.getNavigatorType() == ModelNavigatorType.PHYSICS) {
            this.dimension = 0;
            this.axisymmetric = false;
        }

        // The root node is taken from the context even when the geometry is null, so 0D physics
        // can be attached to it later.
        this.rootNode = aContext.getNode();
    }

    /**
     * Resets the builder for reuse. The feature entries are only cleared when the builder is
     * unlocked, while geometry, root node, pending action, enabled maps and the scratch model are
     * always dropped.
     */
    public void reset() {
        this.clearFeatures();
        this.enabledPhysics.clear();
        this.enabledCouplings.clear();
        this.pendingAction = null;
        this.geometry = null;
        this.rootNode = null;
        this.setLocalModel((LocalModel)null);

        // Wizard states stay registered under their names; only their contents are reset.
        for (Map.Entry<String, NavigatorNodeBase> wizardStatesEntry : this.wizardStates.entrySet()) {
            wizardStatesEntry.getValue().reset();
        }

    }

    /**
     * Disposes the scratch model through setLocalModel and keeps every entry map.
     */
    public void releaseModel() {
        this.setLocalModel((LocalModel)null);
    }

    public void putWizardState(String aName, NavigatorNodeBase aNode) {
        this.wizardStates.put(aName, aNode);
    }

    public NavigatorNodeBase getWizardState(String aName) {
        return (NavigatorNodeBase)this.wizardStates.get(aName);
    }

    /**
     * Returned without copying, so callers edit the builder's own map.
     */
    protected FlHashMap<String, String> getStudyActivation() {
        return this.studyActivation;
    }

    protected FlHashMap<String, String> getEnabledPhysics() {
        return this.enabledPhysics;
    }

    protected FlHashMap<String, String> getEnabledCouplings() {
        return this.enabledCouplings;
    }

    protected Map<String, PhysicsEntry> getPhysicsSpecs() {
        return this.physicsSpecs;
    }

    protected Map<String, CouplingEntry> getCouplingSpecs() {
        return this.couplingSpecs;
    }

    protected Map<String, CommonFeatureEntry> getCommonSpecs() {
        return this.commonSpecs;
    }

    protected int getFeatureCount() {
        return this.featureCount;
    }

    /**
     * Counts added features; only clearFeatures sets it back to 0.
     */
    protected void incrementFeatureCount() {
        ++this.featureCount;
    }

    public void setSelectedTags(String[] tags) {
        this.selectedTags = tags;
    }

    public String[] getSelectedTags() {
        return this.selectedTags;
    }

    /**
     * Removes every entry from the scratch model by tag and empties the entry maps, unless the
     * builder is locked, in which case nothing changes.
     */
    protected void clearFeatures() {
        if (!this.isLocked()) {
            if (this.getModel() != null) {
                // Removing through the iterator empties each map while its entities are taken out
                // of the scratch model; when no scratch model exists the maps are simply cleared
                // below.
                Iterator iterator = this.physicsSpecs.values().iterator();

                while(iterator.hasNext()) {
                    PhysicsEntry spec = (PhysicsEntry)iterator.next();
                    this.getModel().physics().remove(spec.getTag());
                    iterator.remove();
                }

                iterator = this.couplingSpecs.values().iterator();

                while(iterator.hasNext()) {
                    CouplingEntry spec = (CouplingEntry)iterator.next();
                    this.getModel().multiphysics().remove(spec.getTag());
                    iterator.remove();
                }

                iterator = this.commonSpecs.values().iterator();

                while(iterator.hasNext()) {
                    CommonFeatureEntry spec = (CommonFeatureEntry)iterator.next();
                    this.getModel().common().remove(spec.getTag());
                    iterator.remove();
                }
            }

            // Runs even without a model, so the maps, counter and selected tags are reset in both
            // cases.
            this.physicsSpecs.clear();
            this.couplingSpecs.clear();
            this.commonSpecs.clear();
            this.featureCount = 0;
            this.selectedTags = null;
        }
    }

    protected void setSpaceDimension(int aDimension) {
        this.dimension = aDimension;
    }

    protected int getSpaceDimension() {
        return this.dimension;
    }

    protected void setAxisymmetric(boolean aAxisymmetric) {
        this.axisymmetric = aAxisymmetric;
    }

    protected boolean isAxisymmetric() {
        return this.axisymmetric;
    }

    public void setGeometry(GeomSequence aGeometry) {
        this.geometry = aGeometry;
    }

    protected GeomSequence getGeometry() {
        return this.geometry;
    }

    protected void setModelTag(String aModelTag) {
        this.modelTag = aModelTag;
    }

    protected String getModelTag() {
        return this.modelTag;
    }

    protected void setGeomTag(String aGeomTag) {
        this.geomTag = aGeomTag;
    }

    protected String getGeomTag() {
        return this.geomTag;
    }

    public void setListener(ApplyListener aListener) {
        this.listener = aListener;
    }

    /**
     * Replaces the scratch model with a new one. For a plain model it copies, from the window's
     * model, the model nodes, geometries without features, physics with their fields, couplings,
     * non-default common features, fields and ODE states, and settles which model tag and geometry
     * tag later calls use. Any other model type leaves no scratch model.
     */
    protected void buildLocalModel(boolean aClean, MphDesktopWindow aWindow) {
        Model model = this.getModel();
        // Without a current scratch model the type defaults to MODEL, so the first call always
        // builds one.
        ModelType modelType = model == null ? ModelType.MODEL : model.getModelType();

        LocalModel tempLocalModel;
        // Only MODEL gets a scratch model; the default branch stores null, which also disposes any
        // previous one.
        switch(modelType) {
            case MODEL:
                tempLocalModel = ModelInternalUtil.createLocalModel(modelType, true, true);
                Model tempModel = tempLocalModel.getModel();
                tempModel.setBlockClusterOperations(true);
                tempModel.getMultiphysicsLicenseManager().setIsLoadingModel(true);
                Model sourceModel = null;
                // Without a window nothing is copied and the scratch model holds only what the
                // clean branch below creates.
                if (aWindow != null) {
                    sourceModel = aWindow.getModel();
                    String[] nodesTags = sourceModel.modelNode().tags();

                    for (String currentTag : nodesTags) {
                        ModelNode sourceNode = sourceModel.modelNode(currentTag);
                        ModelNode node = null;
                        if (sourceNode.getDerivedFrom() == null) {
                            switch(sourceNode.getModelType()) {
                                case STANDARD:
                                    node = tempModel.modelNode().create(currentTag, sourceNode.defineAllFrames());
                                    break;
                                case EXTRA_DIMENSION:
                                    node = tempModel.modelNode().create(currentTag, "ExtraDim");
                                    if (sourceNode.hasFlag(ModelEntity.Flags.AUTOGENERATED)) {
                                        node.addFlag(ModelEntity.Flags.AUTOGENERATED);
                                    }
                                    break;
                                default:
                                    break;
                            }

                            if (node != null) {
                                node.identifier(sourceNode.identifier());
                                // Each frame type starts in the to-do set and moves to the done
                                // set once its coordinates are copied without an FlException.
                                EnumSet<FrameType> coodinatesTodo = EnumSet.allOf(FrameType.class);
                                EnumSet<FrameType> coordinatesDone = EnumSet.noneOf(FrameType.class);

                                // Frames whose coordinates could not be copied yet are retried a few times.
                                for(int attempt = 0; attempt < 4 && !coodinatesTodo.isEmpty(); ++attempt) {
                                    // A frame whose copy throws stays in the to-do set for the
                                    // next pass; after four passes any frame still failing is left
                                    // uncopied.
                                    for (FrameType type : coodinatesTodo) {
                                        try {
                                            switch(type) {
                                                case mesh:
                                                    node.setMeshCoord(sourceNode.meshCoord());
                                                    break;
                                                case geometry:
                                                    node.setGeometryCoord(sourceNode.geometryCoord());
                                                    break;
                                                case material:
                                                    node.setMaterialCoord(sourceNode.materialCoord());
                                                    break;
                                                case spatial:
                                                    node.setSpatialCoord(sourceNode.spatialCoord());
                                            }

                                            coordinatesDone.add(type);
                                        } catch (FlException e) {
                                        }
                                    }

                                    // Done frames are removed only after the pass, so the set
                                    // being iterated is not changed during iteration.
                                    coodinatesTodo.removeAll(coordinatesDone);
                                }
                            }
                        }
                    }

                    // Only non-derived geometries that are neither particle nor ray sequences are
                    // copied, and only their tag, dimension, axisymmetry and owning model, not
                    // their features.
                    List<GeomSequence> geoms = (List<GeomSequence>) (List) sourceModel.physicsGeom();

                    for (GeomSequence geom1 : geoms) {
                        if (geom1.getDerivedFrom() == null && !geom1.isParticle() && !geom1.isRay()) {
                            tempModel.geom().create(geom1.tag(), geom1.getSDim()).axisymmetric(geom1.isAxisymmetric()).model(geom1.model());
                        }
                    }
                }

                // Three cases: with no geometry and aClean set, a new component is created and,
                // for a positive dimension, a new geometry; with a geometry its tag and model are
                // reused; with no geometry and aClean false the geometry tag becomes null and the
                // model tag keeps its previous value.
                GeomSequence geom = this.getGeometry();
                String geomTag = null;
                if (geom == null && aClean) {
                    String modelTag = tempModel.modelNode().uniquetag("mod");
                    tempModel.modelNode().create(modelTag, true);
                    this.setModelTag(modelTag);
                    if (this.getSpaceDimension() > 0) {
                        String tag = tempModel.geom().uniquetag("g");
                        tempModel.geom().create(tag, this.getSpaceDimension()).axisymmetric(this.isAxisymmetric());
                        geomTag = tag;
                    }
                } else if (geom != null) {
                    geomTag = geom.tag();
                    this.setModelTag(geom.model());
                }

                this.setGeomTag(geomTag);
                // sourceModel is only set when a window is given, so this second copy phase needs
                // the same check.
                if (aWindow != null) {
                    String[] tags = sourceModel.physics().tags();

                    Physics newPhysics;
                    for (String tag : tags) {
                        Physics sourcePhysics = sourceModel.physics(tag);
                        // Physics whose application mode ID is not known to the creator manager
                        // are not copied and do not appear in the enabled map.
                        if (ApplModeCreatorManager.hasApplModeID(sourcePhysics.getApplmodeID())) {
                            GeomSequence component = sourcePhysics.getGeom();
                            // A physics without a geometry is created without one and attached to
                            // the source physics's model node; otherwise it is created on the same
                            // geometry tag.
                            if (component == null) {
                                newPhysics = tempModel.physics().create(sourcePhysics.tag(), sourcePhysics.getApplmodeID());
                                newPhysics.model(sourcePhysics.model());
                            } else {
                                newPhysics = tempModel.physics().create(sourcePhysics.tag(), sourcePhysics.getApplmodeID(), component.tag());
                            }

                            newPhysics.identifier(sourcePhysics.identifier());
                            // Duplicating the field list keeps the scratch physics's field and
                            // component names equal to the source, which createPhysicsInterfaces
                            // later copies into the target.
                            sourcePhysics.field().createDuplicate(newPhysics.field());
                            this.getEnabledPhysics().put(tag, "on");
                        }
                    }

                    tags = sourceModel.multiphysics().tags();

                    for (String tag : tags) {
                        MultiphysicsCoupling coupling = sourceModel.multiphysics(tag);
                        // Couplings are copied with their geometry tag, or null when they have
                        // none, and their entity dimension, and only when their coupling ID is
                        // known.
                        if (ApplModeCreatorManager.hasCouplingID(coupling.getCouplingID())) {
                            String geomTag2 = null;
                            if (coupling.getGeom() != null) {
                                geomTag2 = coupling.getGeom().tag();
                            }

                            tempModel.multiphysics().create(coupling.tag(), coupling.getCouplingID(), geomTag2, coupling.getEdim()).identifier(coupling.identifier());
                        }
                    }

                    tags = sourceModel.common().tags();

                    for (String tag : tags) {
                        PropFeature commonFeat = sourceModel.common(tag);
                        // Common features whose operation ID is among the default IDs are not
                        // copied.
                        if (!FlStringUtil.contains(CommonFeatureOperationID.DefaultIDs, commonFeat.getOperationID())) {
                            tempModel.common().create(commonFeat.tag(), commonFeat.getOperationID(), commonFeat.model());
                        }
                    }

                    tags = sourceModel.field().tags();
                    // The scratch field list is cleared first, so it ends up with exactly the
                    // source model's fields.
                    tempModel.field().clear();

                    for (String tag : tags) {
                        Field srcField = sourceModel.field(tag);
                        tempModel.field().create(srcField.tag(), srcField.field()).setType(srcField.getType());
                    }

                    tags = sourceModel.ode().tags();

                    for (String odeTag : tags) {
                        Ode ode = sourceModel.ode(odeTag);
                        // ODEs already present in the scratch model are left as they are; new ones
                        // receive the source state only when it is non-empty.
                        if (!tempModel.ode().hasTag(odeTag)) {
                            Ode newOde = (Ode)tempModel.ode().create(odeTag);
                            if (ode.state().length > 0) {
                                newOde.state(ode.state());
                            }
                        }
                    }
                }

                break;
            default:
                tempLocalModel = null;
        }

        // setLocalModel disposes the previous scratch model before storing this one, or null.
        this.setLocalModel(tempLocalModel);
    }

    /**
     * Takes ownership of the given local model: the previous one is disposed first, and the cached
     * model follows the new one or becomes null.
     */
    protected void setLocalModel(LocalModel aLocalModel) {
        if (this.localModel != null) {
            this.localModel.dispose();
        }

        this.localModel = aLocalModel;
        if (aLocalModel != null) {
            this.model = aLocalModel.getModel();
        } else {
            this.model = null;
        }

    }

    protected Model getModel() {
        return this.model;
    }

    public void setRootNode(ModelNode aRootNode) {
        this.rootNode = aRootNode;
    }

    public ModelNode getRootNode() {
        return this.rootNode;
    }

    public void setLocked(boolean aIsLocked) {
        this.locked = aIsLocked;
    }

    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Creates a new component in the target model and, for a positive dimension, a geometry and a
     * mesh on it. A negative dimension creates nothing and returns null; dimension 0 returns the
     * component node, otherwise the geometry.
     */
    public Object createComponent(Model aModel) {
        Object createdObject = null;
        if (this.getSpaceDimension() >= 0) {
            ModelNode node = aModel.modelNode().create(aModel.modelNode().uniquetag("comp"), true);
            // Grouping by type is only set when the preference value is exactly "on".
            boolean group = "on".equals(Preferences.getInstance().getPreference("modelbuilder.grouping.definitions"));
            if (group) {
                node.setGroupByType(group);
            }

            this.setRootNode(node);
            createdObject = this.rootNode;
            if (this.getSpaceDimension() > 0) {
                this.setGeometry(aModel.geom().create(aModel.geom().uniquetag("geom"), this.dimension));
                createdObject = this.geometry;
                if (this.isAxisymmetric()) {
                    this.geometry.axisymmetric(true);
                }

                // The new geometry is moved to the new component when it was created under a
                // different model node.
                if (!this.getGeometry().model().equals(this.getRootNode().tag())) {
                    this.geometry.model(this.getRootNode().tag());
                }

                // The mesh is created on the new geometry's tag, so it belongs to the same
                // component.
                aModel.mesh().create(aModel.mesh().uniquetag("mesh"), this.geometry.tag());
            }
        }

        return createdObject;
    }

    /**
     * Brackets interface creation with the listener's pre and post calls; the post call runs in
     * the finally block, so it also follows a failed creation.
     */
    public Object applyPhysics(Model aModel, Map<Object, Integer> aCreationOrder, Object aResultNode, List<SelectionEntity> aNodesForDefaultSelection) {
        if (this.listener != null) {
            this.listener.preApplyPhysics();
        }

        try {
            return this.createPhysicsInterfaces(aModel, aCreationOrder, aResultNode, aNodesForDefaultSelection);
        } finally {
            if (this.listener != null) {
                this.listener.postApplyPhysics();
            }

        }
    }

    /**
     * Creates only couplings and common features with an empty interfaces map, so no coupling gets
     * a physics property assigned here. The result node returned by the coupling step is passed
     * into the common feature step.
     */
    public Object applyCommonFeatures(Model model, Map<Object, Integer> aCreationOrder, Object aResultNode, List<SelectionEntity> aNodesForDefaultSelection) {
        if (this.listener != null) {
            this.listener.preApplyPhysics();
        }

        try {
            Object tmpResult = this.createCouplings(model, aCreationOrder, aResultNode, aNodesForDefaultSelection, Collections.emptyMap());
            return this.createCommonFeatures(model, aCreationOrder, tmpResult, aNodesForDefaultSelection, Collections.emptyMap());
        } finally {
            if (this.listener != null) {
                this.listener.postApplyPhysics();
            }

        }
    }

    /**
     * Creates each physics entry in the target model, copies the names, identifier, properties and
     * settings from the matching scratch physics, and then creates couplings and common features
     * that may refer to the new interfaces. Returns the first created physics, or in 0D the last
     * one, unless a result node was given.
     */
    private Object createPhysicsInterfaces(Model aModel, Map<Object, Integer> aCreationOrder, Object aResultNode, List<SelectionEntity> aNodesForDefaultSelection) {
        // Groups new interfaces by their entry's target, so createCouplings can look up candidate
        // physics for a coupling with the same target.
        Map<String, List<Physics>> interfacesMap = new LinkedHashMap();
        // Interfaces with a tag name are recorded as recently used only after all entities are
        // created, with an empty description.
        ArrayList<String> recentlyUsed = new ArrayList();

        for (PhysicsEntry spec : this.getPhysicsSpecs().values()) {
            // The previous disable-updates flag is saved so the finally block can restore it even
            // if creation fails.
            boolean disableUpdates = aModel.disableUpdates();
            Physics model = null;

            try {
                aModel.setDisableUpdates(true);
                PhysicsNode physicsNode = spec.getItem();
                List<String[]> fields = new ArrayList();
                Physics originalModel = this.getModel().physics(spec.getTag());

                // Only fields that can take several dimensions pass their component names at
                // creation; the others are created with defaults.
                for (String tag : originalModel.field().tags()) {
                    PhysicsField physicsField = originalModel.field(tag);
                    IApplField field = physicsField.getField();
                    if (field.isVarDim() || field.getAllowedDim().length > 1) {
                        fields.add(physicsField.component());
                    }
                }

                // A positive dimension creates the interface on this builder's geometry; dimension
                // 0 creates it without geometry and moves it to the root node.
                if (this.dimension > 0) {
                    if (fields.size() > 0) {
                        model = aModel.physics().create(spec.getTag(), physicsNode.getLabel(), this.geometry.tag(), (String[][])ActionUtils.toArray(fields, String.class));
                    } else {
                        model = aModel.physics().create(spec.getTag(), physicsNode.getLabel(), this.geometry.tag());
                    }
                } else {
                    model = aModel.physics().create(spec.getTag(), physicsNode.getLabel());
                    if (!model.model().equals(this.rootNode.tag())) {
                        model.model(this.rootNode.tag());
                    }
                }

                boolean group = "on".equals(Preferences.getInstance().getPreference("modelbuilder.grouping.physics"));
                if (group) {
                    model.setGroupBySpaceDimension(group);
                }

                if (aNodesForDefaultSelection != null) {
                    aNodesForDefaultSelection.add(model);
                }

                // Each new interface is activated or deactivated in every feature of each study
                // listed in studyActivation, based on whether the stored value is "on".
                if (this.studyActivation.size() > 0) {
                    for (String studyTag : this.studyActivation.getKeys(false)) {
                        Study study = aModel.study(studyTag);

                        for (String featureTag : study.feature().tags()) {
                            StudyFeature feature = study.feature(featureTag);
                            feature.activate(spec.getTag(), "on".equals(this.studyActivation.get(studyTag)));
                        }
                    }
                }

                // Grouped interfaces are expanded two levels in the tree, others one; each default
                // feature with active children is expanded one level.
                aCreationOrder.put(model, model.groupBySpaceDimension() ? 2 : 1);
                Iterator featureIterator = model.feature().iterator();

                while(featureIterator.hasNext()) {
                    PhysicsFeature physicsFeature = (PhysicsFeature)featureIterator.next();
                    if (physicsFeature.feature().getActiveList().size() > 0) {
                        aCreationOrder.put(physicsFeature, 1);
                    }
                }

                // Parameter rows come from the node and are applied by applyPhysicsProps, which
                // may rename fields or components to avoid clashes.
                String[][] properties = physicsNode.getParamNames();
                if (properties != null) {
                    applyPhysicsProps(model, properties);
                }

                // Field and component names chosen in the scratch model replace those produced by
                // creation, so the target uses the names the user edited.
                for (String fieldTag : model.field().tags()) {
                    PhysicsField physicsField = originalModel.field(fieldTag);
                    String field = physicsField.field();
                    if (!field.equals(model.field(fieldTag).field())) {
                        model.field(fieldTag).field(field);
                    }

                    String[] components = originalModel.field(fieldTag).component();
                    if (!FlStringUtil.equals(model.field(fieldTag).component(), components)) {
                        model.field(fieldTag).component(originalModel.field(fieldTag).component());
                    }
                }

                // The identifier is copied only when it differs and checkIdentifier accepts it for
                // the new interface.
                if (!model.identifier().equals(originalModel.identifier()) && MultiphysicsUtil.checkIdentifier(originalModel.identifier(), model, "Physics_interface", new String[0])) {
                    model.identifier(originalModel.identifier());
                }

                PhysicsPropList originalProps = originalModel.prop();
                PhysicsPropList newProps = model.prop();

                // For each alias the scratch property's parameters are copied into the property of
                // the same tag in the new interface.
                for (String tag : physicsNode.getAliases()) {
                    ParameterContainer originalProp = (ParameterContainer)originalProps.get(tag);
                    ParameterContainer prop = (ParameterContainer)newProps.get(tag);
                    ModelInternalUtil.copyParameters(originalProp, prop, null);
                }

                applyFeatureSettings(physicsNode.getParamValues(), model);
                // When the label differs from the scratch one, a default name is set from the
                // application description.
                if (!model.label().equals(originalModel.label())) {
                    ModelEntityUtil.initializeDefaultName(model, model.getApp().getDescr(), false);
                }

                // Keeps the first result when one exists, except in 0D, where each new interface
                // replaces it, so the last one is returned.
                if (aResultNode == null || this.dimension == 0) {
                    aResultNode = model;
                }

                // Interfaces without a tag name are recorded right away under their name and
                // description; those with one are remembered and grouped by target for coupling.
                String ref = physicsNode.getTagName();
                if (ref == null) {
                    addRecentlyUsed(physicsNode.getName(), spec.getDescription());
                } else {
                    recentlyUsed.add(ref);
                    List<Physics> list = (List)interfacesMap.get(spec.getTarget());
                    if (list == null) {
                        List<Physics> newList = new ArrayList();
                        newList.add(model);
                        interfacesMap.put(spec.getTarget(), newList);
                    } else {
                        list.add(model);
                    }
                }
            } finally {
                // The flag is restored before the variable update, so variables and parameters are
                // computed with updates in their previous state.
                aModel.setDisableUpdates(disableUpdates);
                if (model != null) {
                    IVariableData varData = aModel.physics().getVarData();

                    try {
                        // History is disabled while variables and parameters of the new interface,
                        // its properties and all nested features are updated, and enabled again in
                        // every case.
                        aModel.hist().disable();
                        varData.updateVariables(null, model, null, new boolean[]{false, false});
                        Iterator propIterator = model.prop().iterator();

                        while(propIterator.hasNext()) {
                            PhysicsProp physicsProp = (PhysicsProp)propIterator.next();
                            physicsProp.updateParams();
                        }

                        this.updatePhysicsFeatures(model.feature());
                    } catch (FlException e) {
                        // On failure the half-built interface is removed from its container list
                        // before the exception is passed on.
                        PrimitiveModelEntity container = model.getContainer();
                        if (container instanceof ModelEntityList) {
                            ((ModelEntityList)container).remove(model.getTag());
                        }

                        throw e;
                    } finally {
                        aModel.hist().enable();
                    }
                }

            }
        }

        // These calls get the result node found so far, but only the physics result node is
        // returned from this method.
        this.createCouplings(aModel, aCreationOrder, aResultNode, aNodesForDefaultSelection, interfacesMap);
        this.createCommonFeatures(aModel, aCreationOrder, aResultNode, aNodesForDefaultSelection, interfacesMap);

        for (String desc : recentlyUsed) {
            addRecentlyUsed(desc, "");
        }

        return aResultNode;
    }

    /**
     * Walks the feature tree depth-first, updating each feature's parameters before those of its
     * children.
     */
    private void updatePhysicsFeatures(PhysicsFeatureList aFeatureList) {
        Iterator featureIterator = aFeatureList.iterator();

        while(featureIterator.hasNext()) {
            PhysicsFeature physicsFeature = (PhysicsFeature)featureIterator.next();
            physicsFeature.updateParams();
            this.updatePhysicsFeatures(physicsFeature.feature());
        }

    }

    /**
     * Creates each coupling entry in the target model, sets its identifier and parameters, and
     * assigns physics interfaces from the same target to its required coupling types. Returns the
     * first created coupling when no result node was given, or in 0D the last one.
     */
    private Object createCouplings(Model aModel, Map<Object, Integer> aCreationOrder, Object aResultNode, List<SelectionEntity> aNodesForDefaultSelection, Map<String, List<Physics>> aInterfacesMap) {
        for (CouplingEntry spec : this.getCouplingSpecs().values()) {
            OptionNode couplingNode = spec.getItem();
            // The scratch coupling supplies the entity dimension and identifier.
            MultiphysicsCoupling originalModel = (MultiphysicsCoupling)this.getModel().multiphysics().get(spec.getTag());
            String id = couplingNode.getName();
            int edim = originalModel.getEdim();
            MultiphysicsCoupling newCoupling;
            // With a geometry, a non-negative entity dimension is passed on and the selection is
            // set to all when not locked; with dimension 0 there is no geometry and the coupling
            // is moved to the root node.
            if (this.dimension > 0) {
                if (edim >= 0) {
                    newCoupling = aModel.multiphysics().create(spec.getTag(), id, this.geometry.tag(), edim);
                    if (!newCoupling.selection().isLocked()) {
                        newCoupling.selection().all();
                    }
                } else {
                    newCoupling = aModel.multiphysics().create(spec.getTag(), id, this.geometry.tag());
                }
            } else {
                newCoupling = aModel.multiphysics().create(spec.getTag(), id, (String)null);
                if (!newCoupling.model().equals(this.rootNode.tag())) {
                    newCoupling.model(this.rootNode.tag());
                }
            }

            // Same activation rule as for interfaces: each feature of each listed study activates
            // the coupling only when the stored value is "on".
            if (this.studyActivation.size() > 0) {
                for (String studyTag : this.studyActivation.getKeys(false)) {
                    Study study = aModel.study(studyTag);
                    String[] features = study.feature().tags();

                    for (String featureTag : features) {
                        StudyFeature feature = study.feature(featureTag);
                        feature.activate(spec.getTag(), "on".equals(this.studyActivation.get(studyTag)));
                    }
                }
            }

            // Records the coupling list node of the coupling's parent model so it is expanded one
            // level.
            aCreationOrder.put(SubModelFactory.instance().createSubMultiphysicsCouplingListFeatureData(this.getDesktopWindow().getDesktopDataModel(), newCoupling.getParentModel()), 1);
            if (!newCoupling.identifier().equals(originalModel.identifier()) && MultiphysicsUtil.checkIdentifier(originalModel.identifier(), newCoupling, "Coupling_feature", new String[0])) {
                newCoupling.identifier(originalModel.identifier());
            }

            String[] predefinedPhysics = couplingNode.getOptions();
            String[] predefinedCouplingTypes = ApplModeCreatorManager.getCouplingID(id).requiredCouplingTypes();
            // The node's options must give one physics type per required coupling type, matched by
            // position.
            if (predefinedPhysics.length != predefinedCouplingTypes.length) {
                throw new RuntimeException("Not all couplings are defined.");
            }

            // Tags already assigned to this coupling, so two options of the same physics type pick
            // two different interfaces.
            List<String> used = new ArrayList();

            for(int i = 0; i < predefinedPhysics.length; ++i) {
                String type = predefinedPhysics[i];
                // The property name is the required coupling type followed by "_physics"; for
                // example a required type "A" sets property "A_physics".
                String prop = predefinedCouplingTypes[i] + "_physics";
                // Without interfaces for this target, which is always the case when called from
                // applyCommonFeatures, the option is skipped and the property keeps its default.
                List<Physics> interfaces = (List)aInterfacesMap.get(spec.getTarget());
                if (interfaces != null) {
                    String targetInterface = null;
                    Iterator iterator = interfaces.iterator();

                    while(iterator.hasNext()) {
                        Physics physics = (Physics)iterator.next();
                        // The first unused interface of the requested type wins, in creation
                        // order; for options of type T, T with interfaces p1 and p2 of type T, p1
                        // is assigned first and p2 second.
                        if (physics.getType().equals(type) && !used.contains(physics.getTag())) {
                            targetInterface = physics.getTag();
                            // The chosen interface must list the required coupling type for this
                            // coupling ID, otherwise creation stops with an exception.
                            if (!physics.getApp().getCouplingInterfaceType(id).contains(predefinedCouplingTypes[i])) {
                                throw new PhysicsAPIException("Error_when_creating_predefined_multiphysics_Coupling_feature_of_type_x_cannot_be_coupled_to_physics_of_type_y#" + id + "#" + physics.getType());
                            }
                            break;
                        }
                    }

                    // No matching unused interface leaves the property unset without error.
                    if (targetInterface != null) {
                        newCoupling.set(prop, targetInterface);
                        used.add(targetInterface);
                    }
                }
            }

            String[][] properties = couplingNode.getTable();
            if (properties != null) {
                applyCouplingProps(newCoupling, properties);
            }

            // As with interfaces, the first result is kept, except in 0D, where each new coupling
            // replaces it.
            if (aResultNode == null || this.dimension == 0) {
                aResultNode = newCoupling;
            }
        }

        return aResultNode;
    }

    /**
     * Creates each common feature entry under the root node, records the tree nodes to expand and
     * applies the node's entries. Returns the first created feature when no result node was given.
     */
    private Object createCommonFeatures(Model aModel, Map<Object, Integer> aCreationOrder, Object aResultNode, List<SelectionEntity> aNodesForDefaultSelection, Map<String, List<Physics>> aInterfacesMap) {
        for (CommonFeatureEntry spec : this.getCommonSpecs().values()) {
            GroupNode commonNode = spec.getItem();
            String type = commonNode.getName();
            // The feature type is the node's name, and the feature is always created under the
            // root node's tag.
            PropFeature newFeature = aModel.common().create(spec.getTag(), type, this.rootNode.tag());
            aCreationOrder.put(SubModelFactory.instance().createSubDefinitionFeatureData(this.getDesktopWindow().getDesktopDataModel(), this.rootNode), 1);
            ICommonFeatureOperation feature = (ICommonFeatureOperation)newFeature.getOperation();
            // Features whose ALE type is not NONE also expand the moving mesh node.
            if (feature.getALEType() != ICommonFeatureOperation.ALEType.NONE) {
                aCreationOrder.put(SubModelFactory.instance().createMovingMeshFeatureData(this.getDesktopWindow().getDesktopDataModel(), this.rootNode), 1);
            }

            if (aResultNode == null) {
                aResultNode = newFeature;
            }

            // True only for features with a selection; it stays true unless a "$selection" entry
            // with value "all" selects everything.
            boolean ignoreSelection = newFeature.hasSelection();
            Iterator propertyIterator = commonNode.getEntries().iterator();

            while(propertyIterator.hasNext()) {
                String[] property = (String[])propertyIterator.next();
                // Entries are name, value and flag rows; "$selection" and "$label" are handled
                // specially, while other names are set unless the flag is "on" and the feature has
                // no such property.
                if ("$selection".equals(property[0])) {
                    if (ignoreSelection) {
                        switch(property[1]) {
                            case "all":
                                newFeature.selection().all();
                                ignoreSelection = false;
                        }
                    }
                } else if ("$label".equals(property[0])) {
                    newFeature.label(FlLocale.getString(property[1]));
                } else if (!"on".equals(property[2]) || newFeature.hasProperty(property[0])) {
                    newFeature.set(property[0], property[1]);
                }
            }

            // A feature with a selection and no "$selection" all entry ends up with an empty
            // selection.
            if (ignoreSelection) {
                newFeature.selection().set(new int[0]);
            }
        }

        return aResultNode;
    }

    /**
     * Applies rows of tag, parameter, value and flag to a physics interface. Known parameters, and
     * any row whose flag is "off", are set directly on the property with that tag; "field" and
     * "component" rows that name an existing field rename it, adding a number until the name is
     * unused.
     */
    static void applyPhysicsProps(Physics aPhysics, String[][] aProperties) {
        for (String[] property : aProperties) {
            String tag = property[0];
            String param = property[1];
            String value = property[2].trim();
            // A flag of "off" forces the value to be set even when the property has no such
            // parameter.
            boolean undo = property[3].equals("off");
            boolean isParam = aPhysics.prop().hasTag(tag) && aPhysics.prop(tag).hasParam(param);
            boolean isFieldPropery = "field".equals(param);
            boolean isComponentPropery = "component".equals(param);
            PhysicsField physicsField;
            // The field is looked up only when the row is not an existing parameter and names
            // "field" or "component"; if no field matches the tag, the row falls back to the
            // direct set.
            if (isParam || !isFieldPropery && !isComponentPropery || (physicsField = PhysicsFieldLookup.findField(aPhysics, tag)) == null) {
                if (undo || isParam) {
                    aPhysics.prop(tag).set(param, value);
                }
            } else if (isFieldPropery) {
                // Nothing changes when the field already has the requested name.
                if (!value.equals(physicsField.field())) {
                    int i = 1;
                    HashSet<String> names = MultiphysicsUtil.getAllFieldNames(aPhysics.getModel(), physicsField);
                    names.addAll(MultiphysicsUtil.getAllCompNames(aPhysics.getModel(), physicsField));
                    String newField;

                    // Tries the value first, then value2, value3 and so on; for value "T" with "T"
                    // and "T2" taken, the field becomes "T3".
                    for(newField = value; names.contains(newField); newField = value + ++i) {
                    }

                    physicsField.field(newField);
                }
            } else {
                String[] componentNames;
                // A value in braces is split on commas into several components, for example
                // "{u,v}" gives u and v; otherwise it is one component.
                if (value.startsWith("{") && value.endsWith("}")) {
                    componentNames = FlStringUtil.split(value.substring(1, value.length() - 1), ',', true);
                } else {
                    componentNames = new String[]{value};
                }

                // Components are only renamed when the requested list differs from the current
                // one, and each name is checked against all field and component names.
                if (!Arrays.equals(physicsField.component(), componentNames)) {
                    HashSet<String> names = MultiphysicsUtil.getAllFieldNames(aPhysics.getModel(), physicsField);
                    names.addAll(MultiphysicsUtil.getAllCompNames(aPhysics.getModel(), physicsField));

                    for(int nameIndex = 0; nameIndex < componentNames.length; ++nameIndex) {
                        int i = 1;
                        String baseName = componentNames[nameIndex];

                        // Suffixes start at 2 for each component, so u clashing with an existing u
                        // becomes u2, or u3 when u2 is taken too.
                        while(names.contains(componentNames[nameIndex])) {
                            componentNames[nameIndex] = baseName + ++i;
                        }
                    }

                    physicsField.component(componentNames);
                }
            }
        }

    }

    /**
     * Applies rows of feature type, property and value to a physics interface, doing nothing when
     * the array is null. Each row acts on the first active feature of that type, or on a new one
     * created with a unique tag from the type's short name.
     */
    static final void applyFeatureSettings(String[][] aFeatureSettings, Physics aPhysics) {
        if (aFeatureSettings != null) {
            for (String[] setting : aFeatureSettings) {
                String featureType = setting[0];
                String property = setting[1];
                String value = setting[2];
                PhysicsFeature feature = null;
                // Only the active feature list is searched, so a matching feature outside it leads
                // to a new feature being created.
                Iterator activeIterator = aPhysics.feature().getActiveList().iterator();

                while(activeIterator.hasNext()) {
                    PhysicsFeature activeFeature = (PhysicsFeature)activeIterator.next();
                    if (activeFeature.getApplfeatureID().equals(featureType)) {
                        feature = activeFeature;
                        break;
                    }
                }

                // A new feature gets a selection of all entities unless its selection is global.
                if (feature == null) {
                    String defaultTag = aPhysics.getApp().getFeature(featureType).getShortName();
                    feature = aPhysics.create(aPhysics.feature().uniquetag(defaultTag), featureType);
                    if (!feature.selection().isGlobal()) {
                        feature.selection().all();
                    }
                }

                // A row with an empty property only makes sure the feature exists; "$label" sets a
                // localized label.
                if (!FlStringUtil.isNullOrEmpty(property)) {
                    if ("$label".equals(property)) {
                        feature.label(FlLocale.getString(value));
                    } else {
                        // The property's row and column dimensions are read from its spec, and a
                        // value that is both more than one row and more than one column is
                        // refused.
                        int rows = feature.getSpec(property).getDims(1)[0];
                        int cols = feature.getSpec(property).getDims(2)[0];
                        if (rows > 1 && cols > 1) {
                            throw new PhysicsAPIException("The default value cannot be a matrix of matrices");
                        }

                        // The value string is parsed as an expression with a default provider and
                        // the parsed value is stored.
                        VariableProvider provider = new VariableProvider(null, null, ProviderOptions.DEFAULT);
                        ExpressionParser parser = new ExpressionParser(provider);
                        feature.set(property, parser.parse(value).getValue());
                    }
                }
            }

        }
    }

    /**
     * Applies rows of parameter, value and flag to a coupling; a row is set when its flag is "off"
     * or the coupling has that parameter, and the value is trimmed.
     */
    static void applyCouplingProps(MultiphysicsCoupling aCoupling, String[][] aProperties) {
        for (String[] property : aProperties) {
            String param = property[0];
            String value = property[1].trim();
            if (property[2].equals("off") || aCoupling.hasParam(param)) {
                aCoupling.set(param, value);
            }
        }

    }

    /**
     * The desktop of the view info is cast to MphDesktopWindow, which createCouplings,
     * createCommonFeatures and showResults rely on.
     */
    private MphDesktopWindow getDesktopWindow() {
        return (MphDesktopWindow)this.viewInfo.getDesktop();
    }

    /**
     * Creates the studies chosen on the navigator page stored as "modwiz_study", activating only
     * the interface and coupling keys selected in its registry. Without a selection the result
     * node is returned unchanged.
     */
    public Object applyStudyWizard(Model aModel, Map<Object, Integer> aCreationOrder, Object aResultNode) {
        ReferenceNode mwstudy = (ReferenceNode)this.wizardStates.get("modwiz_study");
        ModelNavHelper.StudySelection selection = mwstudy.getSelectedEntry();
        // Always false here, so existing studies keep their activation.
        boolean reset = false;
        List<String> activateInterfaces = mwstudy.getRegistry().getSelectedKeys();
        if (selection != null) {
            aResultNode = createStudies(aModel, selection, reset, this.getPhysicsSpecs(), activateInterfaces, aCreationOrder, aResultNode);
        }

        return aResultNode;
    }

    /**
     * Creates one or more studies from the selected step specs, adds one feature per step and sets
     * which interfaces and couplings each feature activates. Returns the first created feature
     * when no result node was given, or the first new study if no feature was created.
     */
    public static Object createStudies(Model aModel, ModelNavHelper.StudySelection aSelection, boolean aReset, Map<String, PhysicsEntry> aPhysicsSpecs, List<String> aActivateInterfaces, Map<Object, Integer> aCreationOrder, Object aResultNode) {
        StudyList studies = aModel.study();
        // With aReset each physics entry is deactivated in every feature of every existing study.
        if (aReset) {
            for (PhysicsEntry spec : aPhysicsSpecs.values()) {
                for (Study study : (List<Study>) (List) studies.getListView()) {
                    for (String featureTag : study.feature().tags()) {
                        StudyFeature feature = study.feature(featureTag);
                        feature.activate(spec.getTag(), false);
                    }
                }
            }
        }

        List<Study> newStudies = new ArrayList();
        // The first study is always created, so at least one new study exists even with no steps.
        Study study = studies.create(studies.uniquetag("std"));
        newStudies.add(study);
        // The convergence plot setting of each new study follows the preference.
        study.setGenConv(Preferences.getInstance().getBooleanPreference("results.convergence.convergenceplot"));
        aCreationOrder.put(study, 1);
        IPhysicsStudies.StudyStepSpec[] steps = aSelection.specs;

        for (IPhysicsStudies.StudyStepSpec step : steps) {
            AnalysisID analysisID = step.getAnalysisID();
            StudyFeatureList features = study.feature();
            // A new study starts only when the step asks for it and the current study already
            // holds features, so a first-in-study step on an empty study reuses it.
            if (step.isFirstInNewStudy() && features.size() > 0) {
                study = studies.create(studies.uniquetag("std"));
                newStudies.add(study);
                study.setGenConv(Preferences.getInstance().getBooleanPreference("results.convergence.convergenceplot"));
                aCreationOrder.put(study, 1);
            }

            // The feature tag starts from the analysis short name and becomes unique only when a
            // feature in the list already uses that tag.
            String featureTag = analysisID.shortName();
            Iterator featureIterator = features.iterator();

            while(featureIterator.hasNext()) {
                PropFeature feature = (PropFeature)featureIterator.next();
                if (featureTag.equals(feature.tag())) {
                    featureTag = features.uniquetag(featureTag);
                    break;
                }
            }

            // A tag equal to the short name plus "1" is replaced by the short name plus "2".
            if ((analysisID.shortName() + "1").equals(featureTag)) {
                featureTag = analysisID.shortName() + "2";
            }

            StudyFeature feature = study.create(featureTag, analysisID.id());
            step.setInFeature(feature);
            if (aResultNode == null) {
                aResultNode = feature;
            }

            // Every physics interface in the model is activated only when its tag is in the
            // activation list.
            for (String physicsTag : aModel.physics().tags()) {
                boolean active = aActivateInterfaces.contains(physicsTag);
                feature.activate(physicsTag, active);
            }

            // An active coupling also deactivates each coupled interface for any coupling type the
            // step rejects, and the coupling itself when the step rejects the null type.
            for (String couplingTag : aModel.multiphysics().tags()) {
                boolean active = aActivateInterfaces.contains(couplingTag);
                feature.activate(couplingTag, active);
                if (active) {
                    MultiphysicsCoupling coupling = aModel.multiphysics(couplingTag);

                    for (String physicsTag : (List<String>) (List) coupling.getPhysicsTags()) {
                        Collection<String> couplingTypes = (Collection<String>) (Collection) aModel.physics(physicsTag).getApp().getCouplingInterfaceType(coupling.getCouplingID());

                        for (String couplingType : couplingTypes) {
                            if (!step.activateType(couplingType)) {
                                feature.activate(physicsTag, false);
                            }
                        }
                    }

                    if (!step.activateType(null)) {
                        feature.activate(couplingTag, false);
                    }
                }
            }
        }

        // Each study support is told about the new studies with an empty second list.
        List emptyList = Collections.emptyList();
        aSelection.studies.forEach((studySupport) -> {
            studySupport.postAddStudies(aSelection.name, newStudies, emptyList);
        });
        // Reached with null only when no step was given, since each step's feature becomes the
        // result otherwise.
        if (aResultNode == null) {
            aResultNode = newStudies.get(0);
        }

        return aResultNode;
    }

    /**
     * Keeps the recently used list as alternating key and description strings, newest first. An
     * existing pair with the same key is removed, a list longer than 30 strings is cut to its
     * first 30, and the new pair goes in front.
     */
    private static void addRecentlyUsed(String aKey, String aDescription) {
        String[] array = Preferences.getInstance().getStringArrayPreference("modelwizard.wizard.recentlyused");
        List<String> listUsed = new ArrayList(Arrays.asList(array));
        int index = -1;

        // Only even positions hold keys, so the search steps by two.
        for(int i = 0; i < listUsed.size(); i += 2) {
            if (aKey.equals(listUsed.get(i))) {
                index = i;
                break;
            }
        }

        // The description is removed first, so the key's index is still valid for the second
        // removal.
        if (index >= 0) {
            listUsed.remove(index + 1);
            listUsed.remove(index);
        }

        // Cutting happens before the new pair is added, so up to 32 strings are stored; for
        // example 34 strings are cut to 30 and grow to 32.
        if (listUsed.size() > 30) {
            List<String> tmp = new ArrayList();

            for(int i = 0; i < 30; ++i) {
                tmp.add((String)listUsed.get(i));
            }

            listUsed = tmp;
        }

        // Commas in the description are stored as "@", so no stored description contains a comma.
        listUsed.add(0, aDescription.replace(",", "@"));
        listUsed.add(0, aKey);
        Preferences.getInstance().setPreference("modelwizard.wizard.recentlyused", listUsed.toArray(new String[listUsed.size()]));
    }

    public void showResults(Map<Object, Integer> aCreationOrder, Object aResultNode) {
        showCreatedEntities(this.getDesktopWindow(), aCreationOrder, aResultNode);
    }

    /**
     * Expands each created object in the model tree to its recorded depth, then either shows a new
     * settings view for the model when there is no result node or focuses the result node, and
     * finally marks the window dirty.
     */
    public static void showCreatedEntities(MphDesktopWindow aWindow, Map<Object, Integer> aCreationOrder, Object aResultNode) {
        MphDesktopWindow window = aWindow.getPrimaryDesktop();
        // On a CAD desktop the "invokelivelink" runnable is run first when the action manager has
        // it.
        if (SystemUtil.isCadDesktop() && window.getActionManager().hasRunnable("invokelivelink")) {
            window.getActionManager().getRunnable("invokelivelink").run();
        }

        for (Map.Entry<Object, Integer> entry : aCreationOrder.entrySet()) {
            window.getModelTree().expandNode(entry.getKey(), entry.getValue().intValue());
        }

        if (aResultNode == null) {
            SettingsViewController viewManager = window.getFeatureViewManager();
            viewManager.discardView();
            Model port = window.getModel();
            ContextInfo contextInfo = new ContextInfo(port, window, window.getDesktopDataModel());
            // For an application model the context info is replaced by one taken from the
            // application model operation before the view is shown.
            if (port.getModelType() == ModelType.APPLICATION_MODEL) {
                contextInfo = ((IGuiAppModelOperation)GuiOperationManager.createFeatureData(OperationType.APPLICATION_MODEL, null)).getContextInfo(contextInfo, null);
            }

            viewManager.showNewView(contextInfo, window.getDesktopDataModel().getFeatureDataProvider(port));
        } else {
            window.getModelContext().setContextAndSetFocus(aResultNode);
        }

        // Marked dirty in every case, including when only the settings view was replaced.
        window.setDirty(true);
    }

    /**
     * Joins the space dimension, "D" and "axi" when axisymmetric; for example 2 and axisymmetric
     * give "2Daxi", 3 gives "3D".
     */
    public String getDimensionKey() {
        return this.getSpaceDimension() + "D" + (this.isAxisymmetric() ? "axi" : "");
    }

    @Override
    public ModelNavigatorBuilder getNode() {
        return this;
    }

    public ModelNavigatorBuilder(FeatureViewInfo aViewInfo) {
        this.viewInfo = aViewInfo;
    }

    /**
     * Returns the pending action and clears it, so a second call returns null until a new action
     * is set.
     */
    public CsAction consumePendingAction() {
        CsAction action;
        try {
            action = this.pendingAction;
        } finally {
            this.pendingAction = null;
        }

        return action;
    }

    public void setPendingAction(CsAction aAction) {
        this.pendingAction = aAction;
    }

    /**
     * Callbacks invoked around the apply methods; both applyPhysics and applyCommonFeatures use
     * this same pair.
     */
    public interface ApplyListener {
        void preApplyPhysics();

        void postApplyPhysics();
    }
}
