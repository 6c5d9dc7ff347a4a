// Stand-in for the platform's com.zentaria.model.util.saveload.AbstractMphLoader: reads a model file (the zip its saver wrote) and hands the file to the misc loader for the GUI state.
package com.zentaria.model.util.saveload;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.ModelManager;
import com.zentaria.model.util.ModelType;
import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.nativemph.util.loading.MpbLoadOptions;
import com.zentaria.nativeutil.runnable.ProgressMonitor;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.file.ZipArchive;
import com.zentaria.util.interfaces.InputTree;
import de.schlichtherle.util.zip.ZipEntry;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AbstractMphLoader extends AbstractModelLoader {
	protected ModelManager.ModelMiscLoader miscLoader;

	public AbstractMphLoader() {
	}

	protected AbstractMphLoader(String tag, SaveLoadFile loadFile, ModelManager.ModelMiscLoader miscLoader) {
		super(tag, loadFile);
		this.miscLoader = miscLoader;
	}

	public Model load(ProgressMonitor pm) throws IOException {
		return load(pm, null);
	}

	public Model load(ProgressMonitor pm, MpbLoadOptions mpbLoadOptions) throws IOException {
		ZipArchive zip = new ZipArchive(loadFile.getFile());
		try {
			InputTree info = readEntry(zip, "modelinfo.xml");
			ModelType type = modelType(ModelType.valueOf(info.getAttribute("modelType")));
			String password = info.getAttribute("password");
			String[] given = loadFile.getProtectionInfo();
			if (password != null && (given.length == 0 || !password.equals(given[0]))) {
				throw new FlException("Wrong_password");
			}
			Model model = readModel(tag, type, readEntry(zip, "model.xml"));
			model.setUri(com.zentaria.util.classes.ModelUri.fromString(loadFile.getAbsolutePath()));
			model.comments(info.getAttribute("comments"));
			model.author(info.getAttribute("author"));
			model.setPasswords(new String[] { password, info.getAttribute("runtimePassword") });
			ZipEntry image = zip.getEntry("thumbnail.png");
			if (image != null) {
				java.io.File file = java.io.File.createTempFile(tag, ".png");
				file.deleteOnExit();
				java.nio.file.Files.copy(zip.getInputStream(image), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				model.setThumbnail(file.getPath());
			}
			if (miscLoader != null) {
				miscLoader.loadMisc(loadFile.getFile(), zip, type);
			}
			return model;
		} finally {
			zip.close();
		}
	}

	/** The type the loaded model gets: the saved one. */
	protected ModelType modelType(ModelType saved) {
		return saved;
	}

	/** The root element of the archive's XML entry. */
	protected static InputTree readEntry(ZipArchive zip, String name) throws IOException {
		ZipEntry entry = zip.getEntry(name);
		if (entry == null) {
			throw new IOException("Not a model file: no " + name);
		}
		try (InputStreamReader reader = new InputStreamReader(zip.getInputStream(entry), StandardCharsets.UTF_8)) {
			return readXml(reader);
		}
	}

	public void setAllowUnavailableLicensesOnLoad(Object allowUnavailableLicensesOnLoad) {
	}
}
