// Stand-in for the CAD host's controller of the module's window in CAD desktop mode (-Dzentaria.caddesktop=true): the CAD
// program keeps the model with its document and shows the geometry in its own window. Here the model file stands for the
// CAD document and the CAD window is the console, which prints the geometry that it is given.
package com.zentaria.cad;

import com.zentaria.gui.DesktopConsole;
import com.zentaria.guimph.ModelWindowController;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.util.exceptions.FlException;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CadDesktopController implements ModelWindowController {

	private MphDesktopWindow window;
	private int[][] realToVirtualMap;
	/** The geometries (cache tags) the CAD window already holds. */
	private final Set<Long> shown = new HashSet<>();

	@Override
	public void initialize(MphDesktopWindow owner) {
		this.window = owner;
		DesktopConsole.show("CAD desktop: the model window runs in the CAD program");
	}

	@Override
	public void doPostInit() {
	}

	@Override
	public void setRealToVirtualMap(int[][] realToVirtualMap) {
		this.realToVirtualMap = realToVirtualMap;
	}

	@Override
	public int[][] getRealToVirtualMap() {
		return realToVirtualMap;
	}

	/** Shows a geometry the CAD window holds (tag 0 empties it); false asks for a transfer. */
	@Override
	public boolean showGeometryInCad(long geometryBlockTag, int[][] curSelection) {
		if (geometryBlockTag != 0 && !shown.contains(geometryBlockTag)) {
			return false;
		}
		DesktopConsole.show(geometryBlockTag == 0 ? "CAD window: no geometry" : "CAD window: geometry " + geometryBlockTag + labels(curSelection));
		return true;
	}

	@Override
	public void transferGeometryToCad(String projectPath, long geometryBlockTag, int[][] selection) {
		shown.add(geometryBlockTag);
		DesktopConsole.show("CAD window: geometry " + geometryBlockTag + " imported from " + new File(projectPath).getName() + " ("
				+ new File(projectPath).length() + " bytes)" + labels(selection));
	}

	private static String labels(int[][] map) {
		return map == null ? "" : ", import labels " + Arrays.deepToString(map);
	}

	@Override
	public void openModel(String fileName) {
		FileUtil.openFile(window, fileName, true);
	}

	/** The CAD document keeps the model: saved to its file, or to a chosen one. */
	@Override
	public boolean saveChanges(boolean saveAs) {
		return saveAs ? FileUtil.saveAs(window, window.getModel(), false, false, false, true, true) : FileUtil.save(window, window.getModel(), false, false);
	}

	@Override
	public boolean askAboutSavingIfDirty(String projectFile) {
		String answer = DesktopConsole.ask("Save changes to the CAD document " + projectFile + "? (yes/no/cancel)");
		return "yes".equalsIgnoreCase(answer) ? saveChanges(false) : "no".equalsIgnoreCase(answer);
	}

	@Override
	public void openRecovery(String projectFile) {
		try {
			if (FileUtil.openRecovery(window, projectFile)) {
				ModelInternalUtil.ensureCompleteRecoveryFolder(window.getModel());
			}
		} catch (IOException e) {
			throw new FlException("Error_when_opening_recovery_folder", e);
		}
	}

	@Override
	public void saveAndOpenRecovery(String originalModel, String recoveryFile) {
		try {
			ModelInternalUtil.saveFileFromRecovery(originalModel, recoveryFile, null);
		} catch (IOException e) {
			throw new FlException("Error_when_saving_recovery_folder_to_model", e);
		}
		FileUtil.openFile(window, recoveryFile, true);
	}
}
