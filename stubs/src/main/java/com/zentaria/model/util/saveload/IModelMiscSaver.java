// Stand-in for the platform's com.zentaria.model.util.saveload.IModelMiscSaver: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload;

import com.zentaria.model.dbimodel.design.Design;
import com.zentaria.model.simple.SimpleDesign;
import com.zentaria.nativeutil.runnable.ProgressMonitor;
import com.zentaria.nativeutil.runnable.SilentProgressMonitor;
import java.util.Collection;

public interface IModelMiscSaver {
	public default void addImportedDevelopmentFile(String path, Design dev) {
	}

	public default boolean archiveFilesNeedsLoading() {
		return false;
	}

	public default void disablePreviewModel() {
	}

	public default void enablePreviewModel() {
	}

	public default void forceFinishLoadingArchiveFiles(ProgressMonitor progress) {
	}

	public default Design getImportedDevelopmentFile(String path) {
		return null;
	}

	public default Collection<String> getPathsToSourceFilesInArchives(int maxFileCount) {
		return null;
	}

	public default SimpleDesign getSimpleBuilderFile(String path, SilentProgressMonitor silentProgressMonitor) {
		return null;
	}

	public default void removePreviewModel() {
	}

	/** Writes what the saver keeps beside the model (entries or sections of the saver's file). */
	public default void saveMisc(AbstractModelSaver saver) throws java.io.IOException {
	}

	public default void setHasSetPerpectiveForCurrentApplication(boolean a0) {
	}

	public default void stopLoadingArchiveFiles() {
	}

	public default void updateBuilderFiles() {
	}

	public default void updateDevelopmentFile(String filePath, Design d) {
	}
}
