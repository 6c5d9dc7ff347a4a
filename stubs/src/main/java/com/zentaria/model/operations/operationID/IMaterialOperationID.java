// Stand-in for the platform's com.zentaria.model.operations.operationID.IMaterialOperationID: material operation ids, looked up by id.
package com.zentaria.model.operations.operationID;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IMaterialOperationID {
	/** The material types by id, filled on first use: their enum cannot be read while this interface is initialised. */
	public static final Map<String, IMaterialOperationID> idToOperationID = new HashMap<String, IMaterialOperationID>() {
		@Override
		public IMaterialOperationID get(Object id) {
			if (isEmpty()) {
				for (MaterialOperationID operationID : MaterialOperationID.values()) {
					put(operationID.id(), operationID);
				}
			}
			return super.get(id);
		}
	};

	/** The ids of the material types that can be added under the global definitions. */
	public static List<String> GLOBAL() {
		List<String> ids = new java.util.ArrayList<>();
		for (MaterialOperationID id : MaterialOperationID.values()) {
			if (id.isGlobal()) {
				ids.add(id.id());
			}
		}
		return ids;
	}

	/** The layered material types. */
	public static Object LAYERED() {
		return new String[] {MaterialOperationID.LAYERED.id()};
	}

	/** The ids of the material types that can be added to a component. */
	public static List<String> LOCAL() {
		List<String> ids = new java.util.ArrayList<>();
		for (MaterialOperationID id : MaterialOperationID.values()) {
			if (id.isLocal()) {
				ids.add(id.id());
			}
		}
		return ids;
	}

	public static IMaterialOperationID getID(String operationID) {
		return idToOperationID.get(operationID);
	}

	/** Common materials go under the global definitions and into components; links and switches only into components, layered materials only under the global definitions. */
	public default boolean isGlobal() {
		return this == MaterialOperationID.COMMON || this == MaterialOperationID.LAYERED;
	}

	public default boolean isLocal() {
		return this != MaterialOperationID.LAYERED;
	}

	public default boolean allowAddFromMatLib() {
		return this == MaterialOperationID.COMMON;
	}

	public default String getIcon() {
		return null;
	}
}
