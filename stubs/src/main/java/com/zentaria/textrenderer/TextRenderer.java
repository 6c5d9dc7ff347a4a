// Stand-in for the platform's com.zentaria.textrenderer.TextRenderer: members that the GUI calls, with plain default behaviour.
package com.zentaria.textrenderer;

import com.zentaria.nativeutil.data.RenderDataListener;

public class TextRenderer {
	public TextRenderer() {
	}

	public static RenderDataListener getInstance() {
		return null;
	}

	public static void setUseSystemFont(boolean a0) {
	}
}
