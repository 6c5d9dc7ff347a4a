// Stand-in for the platform's com.zentaria.model.util.saveload.PhysicsBuilderLoader: reads a Physics Builder file (the XML document PhysicsBuilderSaver wrote) into a design, and hands the document to the misc loader for the design GUI state.
package com.zentaria.model.util.saveload;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.ModelManager;
import com.zentaria.model.util.ModelType;
import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.nativeutil.runnable.ProgressMonitor;
import com.zentaria.util.classes.ModelUri;
import com.zentaria.util.interfaces.InputTree;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PhysicsBuilderLoader extends AbstractModelLoader {
	private IModelMiscLoader miscLoader;

	public PhysicsBuilderLoader() {
	}

	public PhysicsBuilderLoader(String tag, SaveLoadFile saveLoadFile, ModelManager a2, boolean ignoreGuiInfo, boolean createNewPaths, IModelMiscLoader miscLoader, IModelMiscEmf2Db emfGuiModelExtractor) {
		super(tag, saveLoadFile);
		this.miscLoader = miscLoader;
	}

	public Model load(ProgressMonitor pm) throws IOException {
		InputTree root;
		try (Reader reader = Files.newBufferedReader(loadFile.getFile().toPath(), StandardCharsets.UTF_8)) {
			root = readXml(reader);
		}
		InputTree[] models = root.getChildren("Model");
		if (!"PhysicsBuilder".equals(root.getName()) || models.length == 0) {
			throw new IOException("Not a Physics Builder file: " + loadFile);
		}
		Model design = readModel(tag, ModelType.DESIGN, models[0]);
		ModelUri uri = (ModelUri) ModelUri.fromString(loadFile.getAbsolutePath());
		design.setUri(uri);
		if (miscLoader != null) {
			miscLoader.loadFromTreeNode(uri, root);
		}
		return design;
	}
}
