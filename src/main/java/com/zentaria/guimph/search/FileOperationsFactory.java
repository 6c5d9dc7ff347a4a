/*
 * Picks a file-operation strategy from the model type. For plain and application models it does
 * the operations itself by passing each call straight to FileUtil, design models get a
 * PhysicsBuilderFileHandler, and any other type raises IllegalArgumentException.
 */
package com.zentaria.guimph.search;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.ModelType;

public class FileOperationsFactory implements FileOperations {

	public static FileOperations createFor(ModelType modelType) {
		switch (modelType) {
		case MODEL:
		case APPLICATION_MODEL:
			return new FileOperationsFactory();
		case DESIGN:
			return new PhysicsBuilderFileHandler();
		default:
			throw new IllegalArgumentException("Unknown model type.");
		}
	}

	@Override
	public boolean save(MphDesktopWindow window, Model model, boolean copyModeFiles, boolean checkWriteOnly) {
		return FileUtil.save(window, model, copyModeFiles, checkWriteOnly);
	}

	@Override
	public boolean saveAs(MphDesktopWindow window, Model model, boolean isCopy, boolean singleFile) {
		// The first extra flag is fixed to false and the last two to true; only isCopy and
		// singleFile come from the caller.
		return FileUtil.saveAs(window, model, false, isCopy, singleFile, true, true);
	}

	@Override
	public boolean open(MphDesktopWindow window, String name, String... tag) {
		return FileUtil.open(window, name, tag);
	}
}
