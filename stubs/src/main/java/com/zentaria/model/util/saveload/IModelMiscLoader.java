// Stand-in for the platform's com.zentaria.model.util.saveload.IModelMiscLoader: reads what a model file keeps beside the model (the GUI state); the loaders call it.
package com.zentaria.model.util.saveload;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.util.classes.ModelUri;
import com.zentaria.util.file.ZipArchive;
import com.zentaria.util.interfaces.TreeNode;
import java.io.File;
import java.io.IOException;

public interface IModelMiscLoader {
	public default void loadingOldEmfModel() {
	}

	public default void loadMisc(Model model, File modelFile, ZipArchive inputZip, String misc) throws IOException {
	}

	public default void loadMiscServer(Model model, File modelFile, ZipArchive inputZip) throws IOException {
	}

	/** The loaded document's root: the design file's XML tree. */
	public default void loadFromTreeNode(ModelUri uri, TreeNode inputRoot) {
	}
}
