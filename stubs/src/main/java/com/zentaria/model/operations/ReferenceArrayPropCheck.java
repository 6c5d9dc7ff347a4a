// Stand-in for the platform's com.zentaria.model.operations.ReferenceArrayPropCheck: a list of references (tags) to model
// entities: the tags allowed, and the entity each names.
package com.zentaria.model.operations;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.nativeutil.properties.VectorCheck;
import java.util.List;

public class ReferenceArrayPropCheck extends VectorCheck {
	/** The entity a tag names (null for none). */
	private java.util.function.Function<String, ModelEntity> resolver = tag -> null;

	public ReferenceArrayPropCheck() {
	}

	/** The tags allowed (shown as they are) and the entity each tag names. */
	public ReferenceArrayPropCheck(String[] tags, java.util.function.Function<String, ModelEntity> resolver) {
		super(tags, tags);
		this.resolver = resolver;
	}

	/** The entities the tags name; a tag naming none is left out. */
	public List<ModelEntity> resolveEntities(String[] tags) {
		List<ModelEntity> entities = new java.util.ArrayList<>();
		for (String tag : tags) {
			ModelEntity entity = resolver.apply(tag);
			if (entity != null) {
				entities.add(entity);
			}
		}
		return entities;
	}
}
