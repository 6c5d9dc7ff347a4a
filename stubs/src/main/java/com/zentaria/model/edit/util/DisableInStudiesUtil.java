// Stand-in for the platform's com.zentaria.model.edit.util.DisableInStudiesUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.StudyFeature;

public class DisableInStudiesUtil {
	public DisableInStudiesUtil() {
	}

	public static class IDisableInStudies {
		public IDisableInStudies() {
		}

		public boolean canBeDisabled(ContextInfo contextInfo) {
			return false;
		}

		public void setEnable(StudyFeature feat, ModelEntity entity, boolean a2) {
		}
	}
}
