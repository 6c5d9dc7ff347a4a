/*
 * Contract for saving, saving under a new name and opening models from a desktop window, each
 * reporting success as a boolean.
 */
package com.zentaria.guimph.search;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.Model;

public interface FileOperations {

	boolean save(MphDesktopWindow window, Model model, boolean copyModeFiles, boolean checkWriteOnly);
	boolean saveAs(MphDesktopWindow window, Model model, boolean isCopy, boolean singleFile);
	boolean open(MphDesktopWindow window, String name, String... tag);

}
