// Stand-in for the platform's com.zentaria.model.dbimodel.Model: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.application.util.ApplicationCommandManager;
import com.zentaria.model.data.Node;
import com.zentaria.model.dbimodel.application.AppBuilderFeatureList;
import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import com.zentaria.model.dbimodel.physics.MultiphysicsCouplingList;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.history.DefaultResetHistoryErrorHandler;
import com.zentaria.model.operations.ICommonFeatureID;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.util.classes.CsUri;
import com.zentaria.util.interfaces.IUnitConverter;
import com.zentaria.util.location.IModelSaveLocation;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import com.zentaria.model.dbimodel.physics.PhysicsField;
import com.zentaria.model.internal.SelectionList;

public class Model extends ModelEntity implements IModel {
	public Placeholder_Model_batch batch() {
		return (Placeholder_Model_batch) lists.computeIfAbsent("batch", k -> new Placeholder_Model_batch());
	}

	public void dispose() {
	}

	public Object eResource() {
		return null;
	}

	public Placeholder_Model_field field() {
		return (Placeholder_Model_field) lists.computeIfAbsent("field", k -> new Placeholder_Model_field());
	}

	public PhysicsField field(String tag) {
		return null;
	}

	public GeomList geom() {
		return (GeomList) lists.computeIfAbsent("geom", k -> new GeomList());
	}

	public com.zentaria.model.util.ModelType getModelType() {
		return modelType;
	}

	private String tag;

	private com.zentaria.model.util.ModelType modelType;

	private final Node node = new Node();

	private IModelSaveLocation saveLocation = new IModelSaveLocation();

	/** The model's lists, made when first asked for. */
	private final java.util.Map<String, Object> lists = new java.util.HashMap<>();

	public Model() {
	}

	public Model(String tag, com.zentaria.model.util.ModelType modelType) {
		this.tag = tag;
		this.modelType = modelType;
	}

	public AppBuilderFeatureList<PropFeature> appBuilderFeature() {
		return (AppBuilderFeatureList<PropFeature>) lists.computeIfAbsent("appBuilderFeature", k -> new AppBuilderFeatureList<>());
	}

	public NodeGroupList appNodeGroup() {
		return (NodeGroupList) lists.computeIfAbsent("appNodeGroup", k -> new NodeGroupList());
	}

	public Serializable author() {
		return null;
	}

	public void author(String author) {
	}

	public BatchFeature batch(String batchTag) {
		return null;
	}

	public Placeholder_Model_capeopen capeopen() {
		return (Placeholder_Model_capeopen) lists.computeIfAbsent("capeopen", k -> new Placeholder_Model_capeopen());
	}

	public boolean changePassword(String a0, String a1) {
		return false;
	}

	public boolean changeRuntimePassword(String a0, String a1) {
		return false;
	}

	public void checkValidOneWindowCad() {
	}

	public void clearThumbnail() {
	}

	public Object colorTheme() {
		return null;
	}

	public String comments() {
		return null;
	}

	public void comments(String descr) {
	}

	public String commentsNoTranslation() {
		return null;
	}

	public CommonList common() {
		return (CommonList) lists.computeIfAbsent("common", k -> new CommonList());
	}

	public CommonFeature common(String tag) {
		return null;
	}

	public Placeholder_Model_component component() {
		return (Placeholder_Model_component) lists.computeIfAbsent("component", k -> new Placeholder_Model_component());
	}

	public ModelNode component(String tag) {
		return null;
	}

	public CoordsysList<Coordsys> coordSystem() {
		return (CoordsysList<Coordsys>) lists.computeIfAbsent("coordSystem", k -> new CoordsysList<>());
	}

	public CplList cpl() {
		return (CplList) lists.computeIfAbsent("cpl", k -> new CplList());
	}

	public CopyPasteInfo createCopyPasteInfo() {
		return (CopyPasteInfo) lists.computeIfAbsent("createCopyPasteInfo", k -> new CopyPasteInfo());
	}

	public Selection createSelection() {
		return (Selection) lists.computeIfAbsent("createSelection", k -> new Selection());
	}

	public boolean disableUpdates() {
		return false;
	}

	public void disableUpdates(boolean a0) {
	}

	public void enableDirtyChanges() {
	}

	public ExtraDimList extraDim() {
		return (ExtraDimList) lists.computeIfAbsent("extraDim", k -> new ExtraDimList());
	}

	public Placeholder_Model_fileList file() {
		return (Placeholder_Model_fileList) lists.computeIfAbsent("file", k -> new Placeholder_Model_fileList());
	}

	public Placeholder_Model_file file(String file) {
		return null;
	}

	public void fireDirtyColorsOrMaterials() {
	}

	public void fireDirtySymbols() {
	}

	public String fontFamily() {
		return null;
	}

	public int fontSize() {
		return 0;
	}

	public Object form() {
		return null;
	}

	public void fullVariableUpdate(Object a0, boolean a1, boolean a2) {
	}

	public FunctionFeatureList func() {
		return (FunctionFeatureList) lists.computeIfAbsent("func", k -> new FunctionFeatureList());
	}

	public GeomSequence geom(Object geom) {
		return null;
	}

	public String[] getAccessibleAttributes() {
		return new String[0];
	}

	public Long getCompactFileSize() {
		return null;
	}

	public IUnitConverter getConverter() {
		return null;
	}

	public Model getCurrentModel() {
		return this;
	}

	public String getDefaultName() {
		return null;
	}

	public Object getEntity(int currentStudyId) {
		return null;
	}

	public String getExpectedComputationTime() {
		return null;
	}

	public String getFilePath() {
		return null;
	}

	public Object getKeywords() {
		return null;
	}

	public boolean getLastComputationTime() {
		return false;
	}

	public String getLastComputationTime(String a0) {
		return null;
	}

	public Placeholder_Model_getModelEventManager getModelEventManager() {
		return (Placeholder_Model_getModelEventManager) lists.computeIfAbsent("getModelEventManager", k -> new Placeholder_Model_getModelEventManager());
	}

	public int getModelID() {
		return 0;
	}

	public String getModelThumbNailPathClient(boolean a0) {
		return null;
	}

	public Placeholder_Model_getMultiphysicsLicenseManager getMultiphysicsLicenseManager() {
		return (Placeholder_Model_getMultiphysicsLicenseManager) lists.computeIfAbsent("getMultiphysicsLicenseManager", k -> new Placeholder_Model_getMultiphysicsLicenseManager());
	}

	public Node getNode() {
		return node;
	}

	public String getRecoveryDir() {
		return null;
	}

	public Object getRootOperation() {
		return null;
	}

	public IModelSaveLocation getSaveLocation() {
		return saveLocation;
	}

	public List getSavePointDisposed() {
		return new java.util.ArrayList<>();
	}

	public List<IModel> getSavePointModels() {
		return new java.util.ArrayList<>();
	}

	public Model getSavePointModel(String savePointTag) {
		return null;
	}

	public int getSavedInVersion() {
		return 0;
	}

	public Long getSolvedFileSize() {
		return null;
	}

	public String getSrl() {
		return null;
	}

	public Object getSubEntityList(ICommonFeatureID.SubListID subListID) {
		return null;
	}

	public String getTag() {
		return null;
	}

	public File getTemporaryServerFile() {
		return null;
	}

	public CsUri getUri() {
		return null;
	}

	public String getZentariaVersion() {
		return null;
	}

	public Placeholder_Model_group group() {
		return (Placeholder_Model_group) lists.computeIfAbsent("group", k -> new Placeholder_Model_group());
	}

	public boolean groupByType() {
		return false;
	}

	public boolean hasRuntimeAppData() {
		return false;
	}

	public History hist() {
		return (History) lists.computeIfAbsent("hist", k -> new History());
	}

	public Object information() {
		return null;
	}

	public boolean isInModel() {
		return false;
	}

	public boolean isLocalModel() {
		return false;
	}

	public boolean isLockedForWriting() {
		return false;
	}

	public boolean isPasswordProtected() {
		return false;
	}

	public boolean isRuntimePasswordProtected() {
		return false;
	}

	public boolean isSaveIfDirty() {
		return false;
	}

	public boolean isSavePoint() {
		return false;
	}

	public void label(String label) {
	}

	public ProbeFeatureList massProp() {
		return (ProbeFeatureList) lists.computeIfAbsent("massProp", k -> new ProbeFeatureList());
	}

	public MaterialList material() {
		return (MaterialList) lists.computeIfAbsent("material", k -> new MaterialList());
	}

	public Material material(String m) {
		return null;
	}

	public MeshList<MeshSequence> mesh() {
		return (MeshList<MeshSequence>) lists.computeIfAbsent("mesh", k -> new MeshList<>());
	}

	public MeshSequence mesh(String tag) {
		return null;
	}

	public void meshextendLocal(boolean a0, boolean a1) {
	}

	public Object methodCall() {
		return null;
	}

	public Placeholder_Model_modelData modelData() {
		return (Placeholder_Model_modelData) lists.computeIfAbsent("modelData", k -> new Placeholder_Model_modelData());
	}

	public ModelNode modelNode(String extraDimTag) {
		return null;
	}

	public ModelNodeList<ModelNode> modelNode() {
		return (ModelNodeList<ModelNode>) lists.computeIfAbsent("modelNode", k -> new ModelNodeList<>());
	}

	public String modelPath() {
		return null;
	}

	public void modelPath(String modelTB) {
	}

	public MultiphysicsCouplingList multiphysics() {
		return (MultiphysicsCouplingList) lists.computeIfAbsent("multiphysics", k -> new MultiphysicsCouplingList());
	}

	public MultiphysicsCoupling multiphysics(String tag) {
		return null;
	}

	public NodeGroupList nodeGroup() {
		return (NodeGroupList) lists.computeIfAbsent("nodeGroup", k -> new NodeGroupList());
	}

	public Placeholder_Model_ode ode() {
		return (Placeholder_Model_ode) lists.computeIfAbsent("ode", k -> new Placeholder_Model_ode());
	}

	public Ode ode(String tag) {
		return null;
	}

	public Placeholder_Model_pair pair() {
		return (Placeholder_Model_pair) lists.computeIfAbsent("pair", k -> new Placeholder_Model_pair());
	}

	public ParamBase param() {
		return (ParamBase) lists.computeIfAbsent("param", k -> new ParamBase());
	}

	public Placeholder_Model_paramDatabase paramDatabase() {
		return (Placeholder_Model_paramDatabase) lists.computeIfAbsent("paramDatabase", k -> new Placeholder_Model_paramDatabase());
	}

	public PhysicsList<Physics> physics() {
		return (PhysicsList<Physics>) lists.computeIfAbsent("physics", k -> new PhysicsList<>());
	}

	public Physics physics(String tag) {
		return null;
	}

	public List<Object> physicsGeom() {
		return new java.util.ArrayList<>();
	}

	public String[] printElemSyntax(Object a0) {
		return new String[0];
	}

	public ProbeFeatureList probe() {
		return (ProbeFeatureList) lists.computeIfAbsent("probe", k -> new ProbeFeatureList());
	}

	public ReducedModelList reduced() {
		return (ReducedModelList) lists.computeIfAbsent("reduced", k -> new ReducedModelList());
	}

	public void removeAuxModel(int modelID) {
	}

	public void resetAuthor(String author) {
	}

	public void resetHist() {
	}

	public void resetModelData(boolean a0, boolean a1) {
	}

	public Results result() {
		return (Results) lists.computeIfAbsent("result", k -> new Results());
	}

	public ResultFeature result(String resultTag) {
		return null;
	}

	public void save() throws IOException {
	}

	public void save(String path, boolean exportOnly) throws IOException {
	}

	public void save(String newPath, Object modelExt) {
	}

	public void saveFromRecovery(String path, boolean a1) throws IOException {
	}

	public Placeholder_Model_savePoint savePoint() {
		return (Placeholder_Model_savePoint) lists.computeIfAbsent("savePoint", k -> new Placeholder_Model_savePoint());
	}

	public Placeholder_Model_getCurrentModel_savePoint savePoint(String tag) {
		return null;
	}

	public void saveServer(File targetFile) {
	}

	public SelectionList selection() {
		return (SelectionList) lists.computeIfAbsent("selection", k -> new SelectionList());
	}

	public void setApplicationCommandManager(ApplicationCommandManager applicationCommandManager) {
	}

	public void setBlockClusterOperations(boolean a0) {
	}

	public void setDisableUpdates(boolean disableUpdates) {
	}

	public void setEntityCreationTime(long time) {
	}

	public void setExpectedComputationTime(String text) {
	}

	public void setGroupByType(boolean groupGlobalDefinitions) {
	}

	public void setHasRecovery(boolean a0) {
	}

	public void setMainGraphicsTargetAxis(String mainAxisTargetAxis) {
	}

	public void setResetHistoryErrorHandler(DefaultResetHistoryErrorHandler compactedHistoryErrorHandler) {
	}

	public void setRunningModelMethod(boolean a0) {
	}

	public void setThumbnail(String thumbnailFile) {
	}

	public void setUri(Object tmp) {
	}

	public SolverSequence sol(String storeSolTag) {
		return null;
	}

	public Placeholder_Model_sol sol() {
		return (Placeholder_Model_sol) lists.computeIfAbsent("sol", k -> new Placeholder_Model_sol());
	}

	public StudyList<Study> study() {
		return (StudyList<Study>) lists.computeIfAbsent("study", k -> new StudyList<>());
	}

	public Study study(String tag) {
		return null;
	}

	public String tag() {
		return tag;
	}

	public void updateDirtyChanges() {
	}

	public PropFeatureList<Expr> variable() {
		return (PropFeatureList<Expr>) lists.computeIfAbsent("variable", k -> new PropFeatureList<>());
	}

	public ViewList<View> view() {
		return (ViewList<View>) lists.computeIfAbsent("view", k -> new ViewList<>());
	}

	public View view(String target) {
		return null;
	}
}
