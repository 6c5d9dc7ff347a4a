// Stand-in for the platform's com.zentaria.model.util.ModelInternalUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.database.DatabaseModelDescriptor;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.model.dbimodel.ProbeFeature;
import com.zentaria.model.dbimodel.SolverFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.nativeutil.runnable.DefaultProgressHandler;
import com.zentaria.nativeutil.runnable.ProgressHandler;
import com.zentaria.nativeutil.runnable.RunnableTask;
import com.zentaria.util.license.LicenseType;
import com.zentaria.widgets.CsWindow;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ModelInternalUtil {
	/** The models of this session by tag. */
	private static final java.util.Map<String, Model> models = new java.util.LinkedHashMap<>();

	public ModelInternalUtil() {
	}

	public static void addProbe(HashMap probesToUpdate, ProbeFeature probe) {
	}

	public static void clearCache() {
	}

	public static boolean containedBy(Object childFeature, Object pf) {
		return false;
	}

	public static void copyParameters(ParameterContainer originalProp, ParameterContainer prop, Object a2) {
	}

	public static Model create(String uniquetag, ModelType modelType) {
		Model model = modelType == ModelType.DESIGN ? new com.zentaria.model.dbimodel.design.Design(uniquetag) : new Model(uniquetag, modelType);
		models.put(uniquetag, model);
		if (getModelManager() != null) {
			getModelManager().fireModelEvent(ModelManagerEvent.Type.MODELADDED, model);
		}
		return model;
	}

	/** The models of this session, oldest first. */
	static java.util.List<Model> models() {
		return new java.util.ArrayList<>(models.values());
	}

	private static int localModels;

	public static LocalModel createLocalModel() {
		return createLocalModel(ModelType.MODEL, true, true);
	}

	/** A scratch model of the type, not one of the session's models. */
	public static LocalModel createLocalModel(ModelType modelType, boolean a1, boolean a2) {
		String tag = "LocalModel" + (++localModels);
		return new LocalModel(modelType == ModelType.DESIGN ? new com.zentaria.model.dbimodel.design.Design(tag) : new Model(tag, modelType));
	}

	/** Deletes the recovery folder. */
	public static void deleteRecovery(String s) {
		try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(java.nio.file.Paths.get(s))) {
			files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	public static void downloadThumbNailsToServer(Model model2) {
	}

	public static void ensureCompleteRecoveryFolder(Model model) throws IOException {
	}

	public static void freeCompilerLicense() {
	}

	public static List<SolverSequence> getAdapSols(SolverFeature adapstudy, boolean a1) {
		return new java.util.ArrayList<>();
	}

	public static int getCurrentVersion() {
		return 0;
	}

	public static Serializable getEntityPathLabel(Object context, Model model) {
		return null;
	}

	/** The name of the model's file, "" while it has none. */
	public static String getFilename(Model model) {
		String path = model.getFilePath();
		return path == null || path.isEmpty() ? "" : new java.io.File(path).getName();
	}

	public static Object getMatchingNonLocalModel(Model model) {
		return null;
	}

	private static final Placeholder_ModelInternalUtil_getModelFileManager modelFileManager = new Placeholder_ModelInternalUtil_getModelFileManager();

	public static Placeholder_ModelInternalUtil_getModelFileManager getModelFileManager() {
		return modelFileManager;
	}

	public static IModelManager getModelManager() {
		return com.zentaria.util.interfaces.ServiceRegistry.INSTANCE.get(IModelManager.class);
	}

	public static String[] getRecoveriesUsingFile(Object canonicalPath) {
		return new String[0];
	}

	/** Writes the model's recovery (the platform does so after every change of the model). */
	public static void autosaveRecovery(Model model) {
		if (getModelManager() instanceof ModelManager) {
			try {
				((ModelManager) getModelManager()).saveRecovery(model);
			} catch (IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
		}
	}

	public static Set<LicenseType> getUsedLicenses(Object model) {
		return new java.util.HashSet<>();
	}

	/** The folder holds library files (.mph) itself. */
	public static boolean hasModelLibraryChildren(String libraryPath, String libraryName) {
		java.io.File[] files = new java.io.File(libraryPath).listFiles(f -> f.isFile() && f.getName().endsWith(".mph"));
		return files != null && files.length > 0;
	}

	/** Reads the model file (as Open does, without its GUI state) into a new model under the tag. */
	public static Model load(String cmpModelTag, String a1, RunnableTask.RunToken loadToken, String[] get) throws java.io.IOException {
		SaveLoadFile file = new SaveLoadFile(a1);
		file.setProtectionInfo(get);
		return new com.zentaria.model.util.saveload.ZipMphLoader(cmpModelTag, file, null, true, null, null, null).load(null);
	}

	/** Loads the application file through the model manager's application loader; database applications need a database provider (none here). */
	public static LoadedModel loadApplicationLoadedModel(String tag, String path, DatabaseModelDescriptor descriptor, Object runnable, String[] files) throws IOException {
		if (descriptor != null) {
			throw new com.zentaria.util.exceptions.FlException("No_model_database_available");
		}
		return ((ModelManager) getModelManager()).loadApplicationModel(tag, path, (com.zentaria.nativeutil.runnable.ProgressMonitor) runnable, files);
	}

	public static LoadedModel loadApplicationLoadedModelServer(String tag, File appFile, ProgressHandler pm, String[] a3) {
		return null;
	}

	public static Model loadApplicationModel(String tag, String absolutePath, DefaultProgressHandler defaultProgressHandler, String[] encryptedCredentials) throws IOException {
		return null;
	}

	public static Model loadApplicationModelServer(String tag, File appFile, DefaultProgressHandler defaultProgressHandler, String[] encryptedCredentials) {
		return null;
	}

	public static Model model(String a0) {
		return models.get(a0);
	}

	public static void remove(String modelInId) {
		Model model = models.remove(modelInId);
		// A model closed in order needs no recovery.
		if (model != null && new File(model.getRecoveryDir()).isDirectory()) {
			deleteRecovery(model.getRecoveryDir());
		}
		if (model != null && getModelManager() != null) {
			getModelManager().fireModelEvent(ModelManagerEvent.Type.MODELREMOVED, model);
		}
	}

	/** Copies the recovery's model file to the target. */
	public static void saveFileFromRecovery(String path, String targetPath, String[] encryptedCredentials) throws IOException {
		java.nio.file.Files.copy(new File(path, "model.mph").toPath(), new File(targetPath).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}

	/** The recovery folders of this machine (hosts all null: local). */
	public static String[][] searchForRecoveries() {
		// The recoveries of running sessions (this one too) are in use and not listed.
		File[] found = new File(com.zentaria.util.methods.FlFileUtil.getBackupDirectory()).listFiles(f -> f.isDirectory() && !inUse(f.getName()));
		String[] paths = found == null ? new String[0] : java.util.Arrays.stream(found).map(File::getPath).sorted().toArray(String[]::new);
		return new String[][] { paths, new String[paths.length] };
	}

	/** Whether the recovery's folder name (MPHRecovery<process id>...) names a running process. */
	private static boolean inUse(String recovery) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("MPHRecovery(\\d+)").matcher(recovery);
		return m.lookingAt() && ProcessHandle.of(Long.parseLong(m.group(1))).isPresent();
	}

	public static void setShowServerProgressListener(CsWindow a0) {
	}

	/** The files the thumbnail and its large version are rendered to; the first becomes the model's thumbnail. */
	public static String[] setUpThumbnails(Model model2, String extension) {
		try {
			java.io.File folder = java.nio.file.Files.createTempDirectory("thumbnail").toFile();
			folder.deleteOnExit();
			String[] files = { new File(folder, model2.tag() + "." + extension).getPath(), new File(folder, model2.tag() + "_large." + extension).getPath() };
			new File(files[0]).createNewFile();
			model2.setThumbnail(files[0]);
			return files;
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	public static String uniquetag(String a0) {
		int i = 1;
		while (models.containsKey(a0 + i)) {
			i++;
		}
		return a0 + i;
	}

	public static File writeModelXmlToTempFile(Model model) {
		return null;
	}

	public interface IShowServerProgressListener {
	}
}
