// Stand-in for the platform's com.zentaria.model.dbimodel.ReducedModelList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.definitions.IDefinitionsList;
import java.io.IOException;

public class ReducedModelList extends IDefinitionsList<ReducedModel> {
	public ReducedModelList() {
	}

	/** The file each reduced model was imported from, by tag: the reduced-model engine here keeps it as it is. */
	private final java.util.Map<String, String> sources = new java.util.HashMap<>();

	/** Writes the reduced model to the file: here the file it was imported from, copied. */
	public void exportReducedModel(String tag, String exportPath) throws IOException {
		if (!sources.containsKey(tag)) {
			throw new IOException("No reduced model " + tag);
		}
		java.nio.file.Files.copy(java.nio.file.Path.of(sources.get(tag)), java.nio.file.Path.of(exportPath), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}

	/** A new reduced model under the tag, read from the file. */
	public ReducedModel importReducedModel(String tag, String selectedFile) {
		if (!new java.io.File(selectedFile).isFile()) {
			com.zentaria.util.exceptions.FlException e = new com.zentaria.util.exceptions.FlException("File_not_found");
			e.addParameterPair("File", selectedFile);
			throw e;
		}
		ReducedModel model = create(tag);
		sources.put(tag, selectedFile);
		return model;
	}

	public void remove(String name) {
		super.remove(name);
		sources.remove(name);
	}

	public String uniquetag(String tag) {
		return (String) super.uniquetag(tag);
	}
}
