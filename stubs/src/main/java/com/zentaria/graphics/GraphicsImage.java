// Stand-in for the platform's com.zentaria.graphics.GraphicsImage: a blank picture of the size it was made with, saved in the format of its type or file name.
package com.zentaria.graphics;

public class GraphicsImage {
	private int width = 1;

	private int height = 1;

	public GraphicsImage() {
	}

	public GraphicsImage(int width, int height) {
		this.width = Math.max(1, width);
		this.height = Math.max(1, height);
	}

	public void dispose() {
	}

	/** Writes the blank picture to the file, in the format of the file type (an FlFileTypes.Type) or else of the name's extension. */
	public void save(String fileName, Object type) {
		java.io.File file = new java.io.File(fileName);
		String format = type != null ? String.valueOf(type) : file.getName().substring(file.getName().lastIndexOf('.') + 1);
		format = format.toLowerCase(java.util.Locale.ROOT);
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
		try {
			if (!javax.imageio.ImageIO.write(image, "jpeg".equals(format) ? "jpg" : format, file)) {
				throw new com.zentaria.util.exceptions.FlException("Cannot_write_image_format#" + format);
			}
		} catch (java.io.IOException e) {
			throw new com.zentaria.util.exceptions.FlException(e.getMessage());
		}
	}
}
