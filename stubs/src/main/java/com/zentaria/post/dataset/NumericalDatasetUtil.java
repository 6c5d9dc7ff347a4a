// Stand-in for the platform's com.zentaria.post.dataset.NumericalDatasetUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.post.dataset;

import com.zentaria.model.dbimodel.DatasetFeature;
import com.zentaria.model.dbimodel.NumericalFeature;

public class NumericalDatasetUtil {
	public NumericalDatasetUtil() {
	}

	public static DatasetFeature getDataset(NumericalFeature numerical) {
		return null;
	}

	public static Object getSource(NumericalFeature numerical) {
		return null;
	}
}
