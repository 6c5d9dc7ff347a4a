// Stand-in for the platform's com.zentaria.model.util.ModelInputRequestedData: a model input an entity requests: the node
// it shows under (logical entity), the selection it is requested on and the entity whose property requests it.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.Selection;

public class ModelInputRequestedData {
	public PrimitiveModelEntity logicalEntity;

	public Selection sel;

	public ModelEntity srcEntity;

	public ModelInputRequestedData() {
	}

	public ModelInputRequestedData(PrimitiveModelEntity logicalEntity, Selection sel, ModelEntity srcEntity) {
		this.logicalEntity = logicalEntity;
		this.sel = sel;
		this.srcEntity = srcEntity;
	}
}
