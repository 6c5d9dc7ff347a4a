// Stand-in for the platform's com.zentaria.model.dbimodel.ExportFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.nativeutil.properties.IEntityProperties;

public class ExportFeature extends ResultFeature {
	public ExportFeature() {
	}

	public IEntityProperties getEntityAnnotation() {
		return super.getEntityAnnotation();
	}

	/** An image export's properties with their defaults: the size preset, the picture, the target and a file name per image type, the dialog's. */
	public static final String[][] IMAGE_PROPERTIES = { { "size", "current" }, { "unit", "px" }, { "width", "640" }, { "height", "480" },
			{ "lockratio", "off" }, { "resolution", "96" }, { "antialias", "on" }, { "zoomextents", "off" }, { "options3d", "on" }, { "options2d", "on" },
			{ "options1d", "on" }, { "title3d", "on" }, { "title2d", "on" }, { "title1d", "on" }, { "legend3d", "on" }, { "legend2d", "on" }, { "legend1d", "on" },
			{ "axes2d", "on" }, { "axes1d", "on" }, { "showgrid", "on" }, { "axisorientation", "on" }, { "grid", "on" }, { "logo3d", "on" }, { "logo2d", "on" },
			{ "logo1d", "on" }, { "fontsize", "9" }, { "customcolor", "" }, { "background", "current" }, { "target", "file" }, { "imagetype", "png" },
			{ "pngfilename", "" }, { "jpegfilename", "" }, { "bmpfilename", "" }, { "tifffilename", "" }, { "giffilename", "" }, { "epsfilename", "" },
			{ "gltffilename", "" }, { "addsuffix", "off" }, { "usage", "" }, { "hiddensize", "" }, { "layoutmode", "" }, { "screenwidthpx", "0" },
			{ "screenheightpx", "0" }, { "sdim", "" }, { "allowpaste", "on" }, { "alloweps", "off" }, { "allowgltf", "off" }, { "allowlinked", "on" },
			{ "nodelabel", "" }, { "linkpossible", "off" } };

	/** The properties; an image export's size carries its preset check. */
	@Override
	public com.zentaria.nativeutil.properties.PropSet getPropSet() {
		com.zentaria.nativeutil.properties.PropSet set = super.getPropSet();
		if (set.getProperty("size") != null && com.zentaria.model.operations.operationID.ExportOperationID.isImage(this)) {
			// The size is a preset's name: setting it sets the image settings to the preset's.
			com.zentaria.post.presets.ImageSizeSideEffect sizeEffect = new com.zentaria.post.presets.ImageSizeSideEffect(this);
			set.getProperty("size").check(new com.zentaria.post.presets.ImageSizeCheck()).sideEffect(sizeEffect).writeTo(value -> {
				set("size", value);
				sizeEffect.activate(null);
			});
			// The dialog's groups: the picture's size, and the output (target, type, file).
			set.add(imageGroup(set, "hiddensize", "width", "height", "resolution"));
			set.add(imageGroup(set, "allowpaste", "target", "imagetype", "pngfilename"));
		}
		return set;
	}

	/** A group shown as one panel of the set's properties; its value is the feature's. */
	private com.zentaria.nativeutil.properties.DescribedProperty imageGroup(com.zentaria.nativeutil.properties.PropSet set, String name, String... properties) {
		String on = com.zentaria.nativeutil.properties.BooleanProp.OnOff.a.name();
		com.zentaria.nativeutil.properties.DescribedProperty group = new com.zentaria.nativeutil.properties.DescribedProperty(name, name, getString(name),
				new String[] { on }, new String[] { on });
		group.readFrom(() -> getString(name)).writeTo(value -> set(name, value));
		for (String property : properties) {
			group.getPropSet(on).add(set.getProperty(property));
		}
		return group;
	}

	/** The property holding the file name of an image export, else null. */
	public String getFilenameProperty() {
		return com.zentaria.model.operations.operationID.ExportOperationID.isImage(this) ? "filename" : null;
	}

	/**
	 * Runs the export: the model's results back end (the player for an animation) runs it in the desktop
	 * unless muted; else the plain export engine: an animation shows frame "showframe" (the console prints
	 * "Graphics: anim1 frame 2 of 3"), an image export
	 * writes a blank picture of "width" x "height" pixels to "filename".
	 */
	public void run() {
		com.zentaria.model.results.ResultsBackEndManager manager = com.zentaria.model.results.ResultsBackEndManager.getInstance();
		boolean player = com.zentaria.model.operations.operationID.ExportOperationID.isPlayerAnimation(this);
		com.zentaria.model.results.IResultsBackEnd backEnd = player ? manager.getPlayerBackEnd(getModel()) : manager.getExportBackEnd(getModel());
		if (backEnd != null && !backEnd.isMute()) {
			backEnd.run(this);
		} else if (player) {
			set("framesucceeded", getInt("showframe") >= 1 && getInt("showframe") <= getInt("maxframes"));
			if (getBoolean("framesucceeded")) {
				// The renderer stand-in: the graphics window shows the frame.
				com.zentaria.gui.DesktopConsole.show("Graphics: " + tag() + " frame " + getInt("showframe") + " of " + getInt("maxframes"));
			}
		} else if (getFilenameProperty() != null) {
			java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(1, getInt("width")), Math.max(1, getInt("height")), java.awt.image.BufferedImage.TYPE_INT_RGB);
			try {
				javax.imageio.ImageIO.write(image, "png", new java.io.File(getString("filename")));
			} catch (java.io.IOException e) {
				throw new com.zentaria.util.exceptions.FlException(e.getMessage());
			}
			if (getBoolean("clearfilenameafterwards")) {
				set("filename", "");
			}
		}
	}

}
