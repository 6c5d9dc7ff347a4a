package com.zentaria.guimph.views;

import com.zentaria.graphics.ImageSize;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.properties.PropSet;

public class FilenameClearingSnapshotGenerator extends ImageExportController {
	/**
	 * The desktop window connected to this snapshot generator.
	 */
	private final MphDesktopWindow desktop;

	/**
	 * When true, accept() blanks the file name of the current image type before the base check
	 * runs.
	 */
	private final boolean clearFilenames;

	public FilenameClearingSnapshotGenerator(MphDesktopWindow desktop, boolean clearFilenames) {
		super(null);
		this.desktop = desktop;
		this.clearFilenames = clearFilenames;
	}

	/**
	 * Callback for extra settings acceptance checking. Clears the file name of the
	 * current image type first if requested.
	 *
	 * @param imageSize   image size for the batch of snapshots.
	 * @param settings    the snapshot properties associated with the targets.
	 * @param axisView    the view object that displays the snapshot content.
	 */
	@Override
	protected boolean accept(ImageSize imageSize, PropSet settings, MainAxisView axisView) {
		if (clearFilenames) {
			// The file name property is named after the image type, so type "png" maps to
			// "pngfilename". It is cleared before super.accept, so the base check sees an empty
			// name.
			String type = settings.getFromAllProperty("imagetype").getString();
			settings.getFromAllProperty(type + "filename").set("");
		}
		return super.accept(imageSize, settings, axisView);
	}

	/**
	 * Returns the MPH desktop window associated with this snapshot generator.
	 *
	 * @return MPH desktop window.
	 */
	@Override
	protected MphDesktopWindow getDesktopWindow() {
		return desktop;
	}
}
