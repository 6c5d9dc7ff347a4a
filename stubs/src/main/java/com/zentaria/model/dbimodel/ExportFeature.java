// Stand-in for the platform's com.zentaria.model.dbimodel.ExportFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.nativeutil.properties.IEntityProperties;

public class ExportFeature extends ResultFeature {
	public ExportFeature() {
	}

	public IEntityProperties getEntityAnnotation() {
		return super.getEntityAnnotation();
	}

	/** The property holding the file name of an image export, else null. */
	public String getFilenameProperty() {
		return com.zentaria.model.operations.operationID.ExportOperationID.isImage(this) ? "filename" : null;
	}

	/**
	 * Runs the export: the model's results back end (the player for an animation) runs it in the desktop
	 * unless muted; else the plain export engine: an animation shows frame "showframe", an image export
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
