// Stand-in for the platform's com.zentaria.model.edit.util.PostGuiInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.ResultBaseFeature;

public class PostGuiInfo {
	public PostGuiInfo() {
	}

	/**
	 * Plots the result in the graphics (the plain renderer draws nothing); the plot keeps its data in the model. The
	 * renderer prints what it would draw of the plot's own data: each feature's points (with its elements and the range of
	 * the last coordinate) and texts.
	 */
	public static void plot(DesktopWindow mphDesktopWindow, ResultBaseFeature resultFeature) {
		resultFeature.getModel().result().storePlotData();
		if (!(resultFeature instanceof com.zentaria.model.dbimodel.ResultFeature)) {
			return;
		}
		StringBuilder drawn = new StringBuilder();
		for (com.zentaria.model.dbimodel.ResultFeature data : ((com.zentaria.model.dbimodel.ResultFeature) resultFeature).feature().getListView()) {
			String text = data.getString("text");
			double[][] points = data.getDoubleMatrix("pointdata");
			Object elements = data.getValue("elementdata");
			if (points != null) {
				double[] last = points.length == 0 ? new double[0] : points[points.length - 1];
				drawn.append(String.format("%n  %s %s: %d points", data.tag(), data.getType(), last.length));
				drawn.append(elements instanceof int[][] ? ", " + ((int[][]) elements)[0].length + " elements" : "");
				drawn.append(last.length == 0 ? "" : String.format(java.util.Locale.ROOT, ", last coordinate %.4g .. %.4g",
						java.util.Arrays.stream(last).min().orElse(0), java.util.Arrays.stream(last).max().orElse(0)));
			} else if (!text.isEmpty()) {
				drawn.append(String.format("%n  %s %s: %s", data.tag(), data.getType(), text));
			}
		}
		if (drawn.length() > 0) {
			String window = resultFeature.getString("window");
			int index = java.util.Arrays.asList(resultFeature.getModel().result().getWindowtags()).indexOf(window);
			com.zentaria.gui.DesktopConsole.show("Plot " + (window.isEmpty() ? "" : window + (index < 0 ? "" : " (" + resultFeature.getModel().result().getWindowtitles()[index] + ")") + ": ")
					+ resultFeature.tag() + drawn);
		}
	}
}
