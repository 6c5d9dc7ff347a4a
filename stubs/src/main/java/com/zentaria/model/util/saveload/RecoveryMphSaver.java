// Stand-in for the platform's com.zentaria.model.util.saveload.RecoveryMphSaver: writes the model's recovery: its folder holds model.mph (as a model file) and dmodel.xml naming the model.
package com.zentaria.model.util.saveload;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.nativeutil.runnable.ProgressMonitor;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

public class RecoveryMphSaver extends AbstractMphSaver {
	public RecoveryMphSaver() {
	}

	public RecoveryMphSaver(Object storedModel, Object externalSaveData, IModelMiscSaver guiModelXmlSaver) {
		super(storedModel, new SaveLoadFile(new File(((Model) storedModel).getRecoveryDir(), "model.mph")), false, guiModelXmlSaver);
	}

	public void save(ProgressMonitor progressMonitor) {
		File folder = new File(model.getRecoveryDir());
		folder.mkdirs();
		writeArchive(saveFile.getFile());
		String name = model.getSaveLocation().getFileName();
		try {
			Files.write(new File(folder, "dmodel.xml").toPath(), List.of("<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
					"<Recovery><Model name=\"" + name.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") + "\" path=\"" + model.getFilePath().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") + "\"/></Recovery>"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
