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
		return (Placeholder_Model_batch) part("batch", () -> new Placeholder_Model_batch());
	}

	public void dispose() {
	}

	public Object eResource() {
		return null;
	}

	public Placeholder_Model_field field() {
		return (Placeholder_Model_field) part("field", () -> new Placeholder_Model_field());
	}

	public PhysicsField field(String tag) {
		return null;
	}

	public GeomList geom() {
		return (GeomList) part("geom", () -> new GeomList());
	}

	@Override
	public Model getModel() {
		return this;
	}

	@Override
	public boolean isInModel() {
		return true;
	}

	public com.zentaria.model.util.ModelType getModelType() {
		return modelType;
	}

	private com.zentaria.model.util.ModelType modelType;

	private final Node node = new Node();

	private IModelSaveLocation saveLocation = new IModelSaveLocation();

	/** Kept with the model in its file (files helper): comments, author, thumbnail image file, encrypted edit and run passwords. */
	private String comments = "";

	private String author;

	private String thumbnail;

	private String[] passwords = new String[2];


	public Model() {
	}

	public Model(String tag, com.zentaria.model.util.ModelType modelType) {
		this.tag = tag;
		this.modelType = modelType;
	}

	public AppBuilderFeatureList<PropFeature> appBuilderFeature() {
		return (AppBuilderFeatureList<PropFeature>) part("appBuilderFeature", () -> new AppBuilderFeatureList<PropFeature>());
	}

	public NodeGroupList appNodeGroup() {
		return (NodeGroupList) part("appNodeGroup", () -> new NodeGroupList());
	}

	public Serializable author() {
		return author;
	}

	public void author(String author) {
		this.author = author;
	}

	public BatchFeature batch(String batchTag) {
		return (BatchFeature) batch().feature().get(batchTag);
	}

	public Placeholder_Model_capeopen capeopen() {
		return (Placeholder_Model_capeopen) part("capeopen", () -> new Placeholder_Model_capeopen());
	}

	public boolean changePassword(String a0, String a1) {
		return changePassword(0, a0, a1);
	}

	public boolean changeRuntimePassword(String a0, String a1) {
		return changePassword(1, a0, a1);
	}

	/** Sets the password when the old one matches the one set (if any); an empty new password removes it. */
	private boolean changePassword(int kind, String oldPassword, String newPassword) {
		if (passwords[kind] != null && !passwords[kind].equals(com.zentaria.util.methods.FlStringUtil.encryptString(oldPassword, 1))) {
			return false;
		}
		passwords[kind] = newPassword == null || newPassword.isEmpty() ? null : com.zentaria.util.methods.FlStringUtil.encryptString(newPassword, 1);
		return true;
	}

	/** The encrypted edit and run passwords (null when unset), as the model file keeps them. */
	public String[] getPasswords() {
		return passwords.clone();
	}

	public void setPasswords(String[] passwords) {
		this.passwords = passwords.clone();
	}

	/** CAD desktop mode: the model holds a 3D component with the CAD document's geometry; what is missing is made. */
	public void checkValidOneWindowCad() {
		if (modelNode().size() == 0) {
			modelNode().create(modelNode().uniquetag("comp"), true);
		}
		if (geom().size() == 0) {
			GeomSequence geom = geom().create(geom().uniquetag("geom"), 3);
			geom.model(modelNode().get(0).tag());
			mesh().create(mesh().uniquetag("mesh"), geom.tag());
		}
	}

	public void clearThumbnail() {
		thumbnail = null;
	}

	public Object colorTheme() {
		return null;
	}

	public String comments() {
		return comments;
	}

	public void comments(String descr) {
		this.comments = descr == null ? "" : descr;
	}

	public String commentsNoTranslation() {
		return comments;
	}

	public CommonList common() {
		return (CommonList) part("common", () -> new CommonList());
	}

	public CommonFeature common(String tag) {
		return null;
	}

	public Placeholder_Model_component component() {
		return (Placeholder_Model_component) part("component", () -> new Placeholder_Model_component());
	}

	public ModelNode component(String tag) {
		return null;
	}

	public CoordsysList<Coordsys> coordSystem() {
		return (CoordsysList<Coordsys>) part("coordSystem", () -> new CoordsysList<Coordsys>());
	}

	public CplList cpl() {
		return (CplList) part("cpl", () -> new CplList());
	}

	public CopyPasteInfo createCopyPasteInfo() {
		return (CopyPasteInfo) part("createCopyPasteInfo", () -> new CopyPasteInfo());
	}

	public Selection createSelection() {
		return (Selection) part("createSelection", () -> new Selection());
	}

	public boolean disableUpdates() {
		return false;
	}

	public void disableUpdates(boolean a0) {
	}

	public void enableDirtyChanges() {
	}

	public ExtraDimList extraDim() {
		return (ExtraDimList) part("extraDim", () -> new ExtraDimList());
	}

	public Placeholder_Model_fileList file() {
		return (Placeholder_Model_fileList) part("file", () -> new Placeholder_Model_fileList());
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
		return (FunctionFeatureList) part("func", () -> new FunctionFeatureList());
	}

	public GeomSequence geom(Object geom) {
		return geom().get(String.valueOf(geom));
	}

	public String[] getAccessibleAttributes() {
		return new String[0];
	}

	public Long getCompactFileSize() {
		return null;
	}

	/** The model's unit converter (a plain one: it knows no units). */
	private final IUnitConverter converter = new com.zentaria.model.applapi.UnitConverter();

	public IUnitConverter getConverter() {
		return converter;
	}

	public Model getCurrentModel() {
		return this;
	}

	/** The entity of the model with the object id; null when none has it. */
	public Object getEntity(int currentStudyId) {
		java.util.Deque<ModelEntity> todo = new java.util.ArrayDeque<>(children());
		todo.addAll(result().children());
		todo.addAll(batch().feature().getListView());
		while (!todo.isEmpty()) {
			ModelEntity entity = todo.pop();
			if (entity.getObjectID() == currentStudyId) {
				return entity;
			}
			todo.addAll(entity.children());
		}
		return null;
	}

	public String getExpectedComputationTime() {
		return null;
	}

	public String getFilePath() {
		return saveLocation.getFilePath();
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
		return (Placeholder_Model_getModelEventManager) part("getModelEventManager", () -> new Placeholder_Model_getModelEventManager());
	}

	public int getModelID() {
		return getObjectID();
	}

	public String getModelThumbNailPathClient(boolean a0) {
		return null;
	}

	public Placeholder_Model_getMultiphysicsLicenseManager getMultiphysicsLicenseManager() {
		return (Placeholder_Model_getMultiphysicsLicenseManager) part("getMultiphysicsLicenseManager", () -> new Placeholder_Model_getMultiphysicsLicenseManager());
	}

	public Node getNode() {
		return node;
	}

	/** The folder of the model's recovery (files helper), made at its first recovery save. */
	private String recoveryDir;

	public String getRecoveryDir() {
		if (recoveryDir == null) {
			recoveryDir = new File(com.zentaria.util.methods.FlFileUtil.getBackupDirectory(), "MPHRecovery" + ProcessHandle.current().pid() + tag
					+ "date_" + new java.text.SimpleDateFormat("MMM_d_yyyy_HH-mm-ss", java.util.Locale.ENGLISH).format(new java.util.Date()) + ".mph").getPath();
		}
		return recoveryDir;
	}

	/** An application's root operation (it sets up the application nodes); none for other models. */
	public Object getRootOperation() {
		return modelType == com.zentaria.model.util.ModelType.APPLICATION_MODEL ? new com.zentaria.model.operations.IApplicationOperation() : null;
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

	public File getTemporaryServerFile() {
		return null;
	}

	public CsUri getUri() {
		return (CsUri) saveLocation.getUri();
	}

	/** The product version the model was written in: the stand-in writes and reads the current one only. */
	public String getZentariaVersion() {
		return com.zentaria.util.classes.FlVersion.currentProductVersionLongString();
	}

	/** The time of the model's file when it is saved, else its creation. */
	@Override
	public String dateModified() {
		String path = getSaveLocation().getPath();
		return path != null && new File(path).isFile() ? formatDate(new java.util.Date(new File(path).lastModified())) : super.dateModified();
	}

	public Placeholder_Model_group group() {
		return (Placeholder_Model_group) part("group", () -> new Placeholder_Model_group());
	}

	/** Whether the global definitions are grouped by type. */
	private boolean groupByType;

	public boolean groupByType() {
		return groupByType;
	}

	public boolean hasRuntimeAppData() {
		return false;
	}

	public History hist() {
		return (History) part("hist", () -> new History());
	}

	public Object information() {
		return null;
	}

	public boolean isLocalModel() {
		return false;
	}

	public boolean isLockedForWriting() {
		return false;
	}

	public boolean isPasswordProtected() {
		return passwords[0] != null;
	}

	public boolean isRuntimePasswordProtected() {
		return passwords[1] != null;
	}

	public boolean isSaveIfDirty() {
		return false;
	}

	public boolean isSavePoint() {
		return false;
	}

	public ProbeFeatureList massProp() {
		return (ProbeFeatureList) part("massProp", () -> new ProbeFeatureList());
	}

	public MaterialList material() {
		return (MaterialList) part("material", () -> new MaterialList());
	}

	public Material material(String m) {
		return null;
	}

	public MeshList<MeshSequence> mesh() {
		return (MeshList<MeshSequence>) part("mesh", () -> new MeshList<MeshSequence>());
	}

	public MeshSequence mesh(String tag) {
		return mesh().get(tag);
	}

	public void meshextendLocal(boolean a0, boolean a1) {
	}

	public Object methodCall() {
		return null;
	}

	public Placeholder_Model_modelData modelData() {
		return (Placeholder_Model_modelData) part("modelData", () -> new Placeholder_Model_modelData());
	}

	public ModelNode modelNode(String extraDimTag) {
		return modelNode().get(extraDimTag);
	}

	public ModelNodeList<ModelNode> modelNode() {
		return (ModelNodeList<ModelNode>) part("modelNode", () -> new ModelNodeList<ModelNode>());
	}

	public String modelPath() {
		return null;
	}

	public void modelPath(String modelTB) {
	}

	public MultiphysicsCouplingList multiphysics() {
		return (MultiphysicsCouplingList) part("multiphysics", () -> new MultiphysicsCouplingList());
	}

	public MultiphysicsCoupling multiphysics(String tag) {
		return (MultiphysicsCoupling) multiphysics().get(tag);
	}

	public NodeGroupList nodeGroup() {
		return (NodeGroupList) part("nodeGroup", () -> new NodeGroupList());
	}

	public Placeholder_Model_ode ode() {
		return (Placeholder_Model_ode) part("ode", () -> new Placeholder_Model_ode());
	}

	public Ode ode(String tag) {
		return null;
	}

	public Placeholder_Model_pair pair() {
		return (Placeholder_Model_pair) part("pair", () -> new Placeholder_Model_pair());
	}

	public ParamBase param() {
		return (ParamBase) part("param", () -> new ParamBase());
	}

	public Placeholder_Model_paramDatabase paramDatabase() {
		return (Placeholder_Model_paramDatabase) part("paramDatabase", () -> new Placeholder_Model_paramDatabase());
	}

	public PhysicsList<Physics> physics() {
		return (PhysicsList<Physics>) part("physics", () -> new PhysicsList<Physics>());
	}

	public Physics physics(String tag) {
		return physics().get(tag);
	}

	/** The components' geometries. */
	public List<Object> physicsGeom() {
		List<Object> geoms = new java.util.ArrayList<>();
		for (ModelNode node : modelNode()) {
			if (node.getGeom() != null) {
				geoms.add(node.getGeom());
			}
		}
		return geoms;
	}

	/** The syntax of the model's equation elements as XML lines: one per physics interface (type, geometry) and per feature of one (type). */
	public String[] printElemSyntax(Object a0) {
		java.util.List<String> lines = new java.util.ArrayList<>();
		lines.add("<elements model=\"" + getTag() + "\">");
		for (com.zentaria.model.dbimodel.physics.Physics physics : physics()) {
			lines.add("  <elem physics=\"" + physics.tag() + "\" type=\"" + physics.getType() + "\" geom=\"" + physics.geom() + "\"/>");
			for (com.zentaria.model.dbimodel.physics.PhysicsFeature feature : physics.feature()) {
				lines.add("  <elem physics=\"" + physics.tag() + "\" feature=\"" + feature.tag() + "\" type=\"" + feature.getOperationID() + "\"/>");
			}
		}
		lines.add("</elements>");
		return lines.toArray(new String[0]);
	}

	public ProbeFeatureList probe() {
		return (ProbeFeatureList) part("probe", () -> new ProbeFeatureList());
	}

	public ReducedModelList reduced() {
		return (ReducedModelList) part("reduced", () -> new ReducedModelList());
	}

	public void removeAuxModel(int modelID) {
	}

	public void resetAuthor(String author) {
		this.author = author;
	}

	public void resetHist() {
		hist().clear();
	}

	public void resetModelData(boolean a0, boolean a1) {
	}

	public Results result() {
		return (Results) part("result", () -> new Results());
	}

	public ResultFeature result(String resultTag) {
		return result().get(resultTag);
	}

	/** Saves through the model manager's savers (the module's ModelLoadSaveManager). */
	public void save() throws IOException {
		((com.zentaria.model.util.ModelManager) com.zentaria.model.util.ModelInternalUtil.getModelManager()).saveModel(this);
	}

	public void save(String path, boolean exportOnly) throws IOException {
		((com.zentaria.model.util.ModelManager) com.zentaria.model.util.ModelInternalUtil.getModelManager()).saveModel(this, path, exportOnly);
	}

	/** Writes the model's history as code in the language of the extension. */
	public void save(String newPath, Object modelExt) {
		hist().writeCode(this, newPath, String.valueOf(modelExt));
	}

	public void saveFromRecovery(String path, boolean a1) throws IOException {
		((com.zentaria.model.util.ModelManager) com.zentaria.model.util.ModelInternalUtil.getModelManager()).saveFromRecovery(this, path, a1);
	}

	public Placeholder_Model_savePoint savePoint() {
		return (Placeholder_Model_savePoint) part("savePoint", () -> new Placeholder_Model_savePoint());
	}

	public Placeholder_Model_getCurrentModel_savePoint savePoint(String tag) {
		return null;
	}

	public void saveServer(File targetFile) throws IOException {
		((com.zentaria.model.util.ModelManager) com.zentaria.model.util.ModelInternalUtil.getModelManager()).saveModelServer(this, targetFile, false);
	}

	public SelectionList selection() {
		return (SelectionList) part("selection", () -> new SelectionList());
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
		groupByType = groupGlobalDefinitions;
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
		if (!new File(thumbnailFile).isFile()) {
			throw new com.zentaria.util.exceptions.FlException("File_not_found#" + thumbnailFile);
		}
		thumbnail = thumbnailFile;
	}

	/** The image file set as the model's thumbnail; null for none. */
	public String getThumbnail() {
		return thumbnail;
	}

	public void setUri(Object tmp) {
		saveLocation = new IModelSaveLocation(tmp instanceof com.zentaria.util.classes.FlUri ? ((com.zentaria.util.classes.FlUri) tmp).getPath() : tmp == null ? null : String.valueOf(tmp));
	}

	public SolverSequence sol(String storeSolTag) {
		return sol().get(storeSolTag);
	}

	public Placeholder_Model_sol sol() {
		return (Placeholder_Model_sol) part("sol", () -> new Placeholder_Model_sol());
	}

	public StudyList<Study> study() {
		return (StudyList<Study>) part("study", () -> new StudyList<Study>());
	}

	public Study study(String tag) {
		return study().get(tag);
	}

	public void updateDirtyChanges() {
	}

	public PropFeatureList<Expr> variable() {
		return (PropFeatureList<Expr>) part("variable", () -> new com.zentaria.model.definitions.IDefinitionsList<Expr>().of(Expr::new));
	}

	public ViewList<View> view() {
		return (ViewList<View>) part("view", () -> new ViewList<View>());
	}

	public View view(String target) {
		return view().get(target);
	}
}
