// Stand-in for the platform's com.zentaria.model.util.saveload.PhysicsBuilderSaver: writes a Physics Builder file: one XML document with the design's entity tree and the sections of the misc saver (the design GUI model).
package com.zentaria.model.util.saveload;

import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.nativeutil.runnable.ProgressMonitor;
import com.zentaria.util.classes.CsXMLWriter;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class PhysicsBuilderSaver extends AbstractModelSaver {
	private CsXMLWriter writer;

	public PhysicsBuilderSaver() {
	}

	public PhysicsBuilderSaver(Object storedModel, SaveLoadFile saveFile, boolean saveAsCopy, IModelMiscSaver physicsBuilderGuiModelSaver) {
		super(storedModel, saveFile, saveAsCopy, physicsBuilderGuiModelSaver);
	}

	/** The writer of the document being saved. */
	public CsXMLWriter getWriter() {
		return writer;
	}

	public void save(ProgressMonitor progressMonitor) {
		try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(saveFile.getFile()), StandardCharsets.UTF_8))) {
			writer = new CsXMLWriter(out);
			writer.startDocument();
			writer.startSection("PhysicsBuilder", new String[] { "modelType", String.valueOf(model.getModelType()) });
			writeEntity(writer, "Model", model);
			if (miscSaver != null) {
				miscSaver.saveMisc(this);
			}
			writer.endSection();
			writer.endDocument();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
