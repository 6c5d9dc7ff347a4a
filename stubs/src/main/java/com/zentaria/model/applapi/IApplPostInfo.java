// Stand-in for the platform's com.zentaria.model.applapi.IApplPostInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.StudyFeature;
import java.io.Serializable;

public class IApplPostInfo {
	public IApplPostInfo() {
	}

	/**
	 * The default plot: a plot group of the dataset's dimension on the dataset (no contents are computed), made once per
	 * dataset: the steps of a study asked in turn share it.
	 */
	public void createDefaultPlots(int sDim, Object physicsFeature, Serializable tag, StudyFeature studyFeature) {
		com.zentaria.model.dbimodel.Results results = studyFeature.getModel().result();
		for (com.zentaria.model.dbimodel.ResultFeature group : results) {
			if (tag.equals(group.getString("data"))) {
				return;
			}
		}
		results.create(results.uniquetag("pg"), "PlotGroup" + sDim + "D").set("data", tag);
	}

	public void resetDefaultPlotInfo() {
	}

	public void setPostInitDefaultPlotInfo(IPostInfoAction postInitDefaultPlotInfo) {
	}

	public static class ParticleForce {
		public ParticleForce() {
		}

		public String getDescription() {
			return null;
		}

		public String[] getForceExpressions() {
			return new String[0];
		}

		public String getTypeID() {
			return null;
		}
	}
}
