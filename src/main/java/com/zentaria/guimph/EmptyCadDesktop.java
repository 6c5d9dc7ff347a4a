/*
 * Implements the model window controller as a no-op: every method ignores its arguments, and each
 * method with a result returns null or false, so callers get no map, no CAD display and no save.
 */
package com.zentaria.guimph;

public class EmptyCadDesktop implements ModelWindowController {

	@Override
	public void initialize(MphDesktopWindow window) {
	}

	@Override
	public void doPostInit() {
	}

	@Override
	public void setRealToVirtualMap(int[][] map) {
	}

	@Override
	public int[][] getRealToVirtualMap() {
		return null;
	}

	@Override
	public boolean showGeometryInCad(long geometry, int[][] map) {
		return false;
	}

	@Override
	public void transferGeometryToCad(String name, long geometry, int[][] map) {
	}

	@Override
	public void openModel(String fileName) {
	}

	@Override
	public boolean saveChanges(boolean prompt) {
		return false;
	}

	@Override
	public boolean askAboutSavingIfDirty(String text) {
		return false;
	}

	@Override
	public void openRecovery(String recoveryDir) {
	}

	@Override
	public void saveAndOpenRecovery(String fileName, String recoveryDir) {
	}
}
