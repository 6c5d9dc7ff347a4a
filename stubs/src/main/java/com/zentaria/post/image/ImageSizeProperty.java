// Stand-in for the platform's com.zentaria.post.image.ImageSizeProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.post.image;

public class ImageSizeProperty {
	public ImageSizeProperty() {
	}

	public ImageSizeProperty(Object a0) {
	}

	public String[] getAllowedValues() {
		return new String[0];
	}

	public String[] getDescriptions() {
		return new String[0];
	}
}
