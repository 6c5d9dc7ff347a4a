// Stand-in for the platform's com.zentaria.model.edit.util.PostGuiInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.ResultBaseFeature;

public class PostGuiInfo {
	public PostGuiInfo() {
	}

	/**
	 * Plots the result in the graphics (the plain renderer draws nothing; it prints the point and element data a plot's
	 * features give it); the plot keeps its data in the model.
	 */
	public static void plot(DesktopWindow mphDesktopWindow, ResultBaseFeature resultFeature) {
		resultFeature.getModel().result().storePlotData();
		if (resultFeature instanceof com.zentaria.model.dbimodel.ResultFeature) {
			for (com.zentaria.model.dbimodel.ResultFeature feature : ((com.zentaria.model.dbimodel.ResultFeature) resultFeature).feature().getListView()) {
				double[][] points = feature.getDoubleMatrix("pointdata");
				if (points != null) {
					Object elements = feature.getValue("elementdata");
					com.zentaria.gui.DesktopConsole.show("Plot " + resultFeature.getTag() + ": " + feature.getTag() + " (" + feature.getType() + ") "
							+ (points.length == 0 ? 0 : points[0].length) + " points" + (elements instanceof int[][] ? ", " + ((int[][]) elements)[0].length + " elements" : "")
							+ (points.length == 0 || points[0].length == 0 ? "" : ", first (" + java.util.Arrays.stream(points).map(row -> String.valueOf(row[0])).collect(java.util.stream.Collectors.joining(", ")) + ")"));
				}
			}
		}
	}
}
