// Stand-in for the platform's com.zentaria.post.PostUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.post;

import com.zentaria.model.dbimodel.PropFeature;

public class PostUtil {
	public PostUtil() {
	}

	public static boolean hasUnit(PropFeature child) {
		return false;
	}
}
