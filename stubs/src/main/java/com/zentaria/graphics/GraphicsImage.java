// Stand-in for the platform's com.zentaria.graphics.GraphicsImage: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics;

public class GraphicsImage {
	public GraphicsImage() {
	}

	public void dispose() {
	}

	public void save(String fileName, Object type) {
	}
}
