/*
 * Callbacks for graphics export that supply extra data when an entity's graphics are copied and
 * export a linked image to a path.
 */
package com.zentaria.guimph;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.nativeutil.properties.PropSet;

public interface GraphicsExportHandler
{
   String getExtraDataForGraphicsCopy(ModelEntity entity, PropSet objectExtraData);
   
   String exportLinkedImage(String filePath, ModelEntity entity, PropSet objectExtraData);    
}
