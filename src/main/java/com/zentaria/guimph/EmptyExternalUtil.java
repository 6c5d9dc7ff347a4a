/*
 * Implements graphics export with no extra data: the copy hook returns null, and any linked-image
 * export fails at once with an FlException.
 */
package com.zentaria.guimph;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.util.exceptions.FlException;

public class EmptyExternalUtil implements GraphicsExportHandler {

	@Override
	public String getExtraDataForGraphicsCopy(ModelEntity entity, PropSet props) {
		return null;
	}

	@Override
	public String exportLinkedImage(String tempFile, ModelEntity entity, PropSet props) {
		throw new FlException("Failed_to_generate_image");
	}

}
