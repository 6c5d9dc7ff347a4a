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
		return null;
	}

	public void dispose() {
	}

	public Object eResource() {
		return null;
	}

	public Placeholder_Model_field field() {
		return null;
	}

	public PhysicsField field(String tag) {
		return null;
	}

	public GeomList geom() {
		return null;
	}

	public com.zentaria.model.util.ModelType getModelType() {
		return modelType;
	}

	private String tag;

	private com.zentaria.model.util.ModelType modelType;

	private final Node node = new Node();

	public Model() {
	}

	public Model(String tag, com.zentaria.model.util.ModelType modelType) {
		this.tag = tag;
		this.modelType = modelType;
	}

	public AppBuilderFeatureList<PropFeature> appBuilderFeature() {
		return null;
	}

	public NodeGroupList appNodeGroup() {
		return null;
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
		return null;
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
		return null;
	}

	public CommonFeature common(String tag) {
		return null;
	}

	public Placeholder_Model_component component() {
		return null;
	}

	public ModelNode component(String tag) {
		return null;
	}

	public CoordsysList<Coordsys> coordSystem() {
		return null;
	}

	public CplList cpl() {
		return null;
	}

	public CopyPasteInfo createCopyPasteInfo() {
		return null;
	}

	public Selection createSelection() {
		return null;
	}

	public boolean disableUpdates() {
		return false;
	}

	public void disableUpdates(boolean a0) {
	}

	public void enableDirtyChanges() {
	}

	public ExtraDimList extraDim() {
		return null;
	}

	public Placeholder_Model_fileList file() {
		return null;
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
		return null;
	}

	public GeomSequence geom(Object geom) {
		return null;
	}

	public String[] getAccessibleAttributes() {
		return null;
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
		return null;
	}

	public int getModelID() {
		return 0;
	}

	public String getModelThumbNailPathClient(boolean a0) {
		return null;
	}

	public Placeholder_Model_getMultiphysicsLicenseManager getMultiphysicsLicenseManager() {
		return null;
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
		return null;
	}

	public List getSavePointDisposed() {
		return null;
	}

	public List<IModel> getSavePointModels() {
		return null;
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
		return null;
	}

	public boolean groupByType() {
		return false;
	}

	public boolean hasRuntimeAppData() {
		return false;
	}

	public History hist() {
		return null;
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
		return null;
	}

	public MaterialList material() {
		return null;
	}

	public Material material(String m) {
		return null;
	}

	public MeshList<MeshSequence> mesh() {
		return null;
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
		return null;
	}

	public ModelNode modelNode(String extraDimTag) {
		return null;
	}

	public ModelNodeList<ModelNode> modelNode() {
		return null;
	}

	public String modelPath() {
		return null;
	}

	public void modelPath(String modelTB) {
	}

	public MultiphysicsCouplingList multiphysics() {
		return null;
	}

	public MultiphysicsCoupling multiphysics(String tag) {
		return null;
	}

	public NodeGroupList nodeGroup() {
		return null;
	}

	public Placeholder_Model_ode ode() {
		return null;
	}

	public Ode ode(String tag) {
		return null;
	}

	public Placeholder_Model_pair pair() {
		return null;
	}

	public ParamBase param() {
		return null;
	}

	public Placeholder_Model_paramDatabase paramDatabase() {
		return null;
	}

	public PhysicsList<Physics> physics() {
		return null;
	}

	public Physics physics(String tag) {
		return null;
	}

	public List<Object> physicsGeom() {
		return null;
	}

	public String[] printElemSyntax(Object a0) {
		return null;
	}

	public ProbeFeatureList probe() {
		return null;
	}

	public ReducedModelList reduced() {
		return null;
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
		return null;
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
		return null;
	}

	public Placeholder_Model_getCurrentModel_savePoint savePoint(String tag) {
		return null;
	}

	public void saveServer(File targetFile) {
	}

	public SelectionList selection() {
		return null;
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
		return null;
	}

	public StudyList<Study> study() {
		return null;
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
		return null;
	}

	public ViewList<View> view() {
		return null;
	}

	public View view(String target) {
		return null;
	}
}
