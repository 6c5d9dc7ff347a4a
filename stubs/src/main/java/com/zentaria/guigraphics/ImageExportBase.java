// Stand-in for the platform's com.zentaria.guigraphics.ImageExportBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.graphics.ImageSize;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.model.results.ImagePresets;
import com.zentaria.nativeutil.properties.PropSet;

public class ImageExportBase extends SnapshotGenerator {
	public String fileName;

	public boolean hideAfterExport;

	/** The image properties a preset holds. */
	public static String[] propertyNames = { "unit", "width", "height", "lockratio", "resolution", "antialias", "zoomextents", "options3d", "options2d", "options1d",
			"title3d", "title2d", "title1d", "legend3d", "legend2d", "legend1d", "axes2d", "axes1d", "showgrid", "axisorientation", "grid", "logo3d", "logo2d",
			"logo1d", "fontsize", "customcolor", "background", "target", "imagetype", "pngfilename", "jpegfilename", "bmpfilename", "tifffilename", "giffilename", "epsfilename",
			"gltffilename", "addsuffix" };

	public boolean rwtMode;

	public ImageExportBase() {
	}

	/** A file target with no file name asks for one (the window's file dialog); false when it is cancelled. */
	protected boolean accept(ImageSize imageSize, PropSet settings, MainAxisView axisView) {
		String imageType = settings.getString("imagetype");
		if (rwtMode || !"file".equals(settings.getString("target")) || !settings.getString(imageType + "filename").isEmpty()) {
			return true;
		}
		String name = axisView.getDesktop().selectFile("Export_image", null, 1,
				new com.zentaria.util.classes.FlFileTypes.Type[] { com.zentaria.util.classes.FlFileTypes.Type.valueOf(imageType.toUpperCase(java.util.Locale.ROOT)) });
		if (name != null) {
			settings.getFromAllProperty(imageType + "filename").set(name);
		}
		return name != null;
	}

	/**
	 * Exports the picture the settings ask for: to the file of the image type ("pngfilename"...) for target file, else to a
	 * temporary file that goes to the clipboard. Asks the subclass to accept the settings and, for a file that exists, whether
	 * to replace it.
	 */
	@Override
	public void generate(PropSet propSet, MainAxisView mainAxis, ImagePresets presets) {
		String target = rwtMode ? "file" : propSet.getString("target");
		String imageType = propSet.getString("imagetype");
		ImageSize imageSize = imageSize(propSet);
		if (!accept(imageSize, propSet, mainAxis)) {
			return;
		}
		hideAfterExport = "clipboard".equals(target);
		try {
			fileName = "file".equals(target) ? propSet.getString(imageType + "filename")
					: java.io.File.createTempFile("snapshot", "." + imageType).getPath();
		} catch (java.io.IOException e) {
			throw new com.zentaria.util.exceptions.FlException(e.getMessage());
		}
		if ("file".equals(target) && !resolveExistingFile(propSet, false)) {
			return;
		}
		executeExport(imageSize, propSet, mainAxis, presets);
	}

	public void export(Object exportData, MainAxisView view, ImagePresets instance) {
		generate((PropSet) exportData, view, instance);
	}

	/** Exports the picture (the subclass's back end); the plain one writes it to the file. */
	protected void executeExport(ImageSize imageSize, PropSet properties, MainAxisView axisView, ImagePresets presets) {
		axisView.exportImage(fileName, null, imageSize, true, false);
	}

	/** Whether an existing file may be written: yes unless the subclass asks. */
	protected boolean resolveExistingFile(PropSet properties, boolean silent) {
		return true;
	}

	/** Stores the settings as the preset they are made from ("size"). */
	public void updatePresets(PropSet properties, ImagePresets presets) {
		presets.setPreset(properties.getString("size"), properties);
	}
}
