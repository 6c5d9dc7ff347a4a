// Stand-in for the platform's com.zentaria.post.ApplicationViewUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.post;

import com.zentaria.model.dbimodel.View;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public class ApplicationViewUtil {
	public ApplicationViewUtil() {
	}

	public static View getApplicationView(Object feature, IGeomSequence sequence) {
		return null;
	}
}
