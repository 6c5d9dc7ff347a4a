// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.paramDatabase(): replace it with the real type.
package com.zentaria.model.dbimodel;

import com.zentaria.model.util.IParamDatabase;
import com.zentaria.nativeutil.constants.Evaluation;
import com.zentaria.util.interfaces.IUnitConverter;

public class Placeholder_Model_paramDatabase {
	public Placeholder_Model_paramDatabase() {
	}

	public Evaluation.Result[] evaluate(Object a0, String expr, IUnitConverter converter, String scopeDot) {
		return new Evaluation.Result[0];
	}

	public IParamDatabase.IFunctionModificationLock getFunctionModificationLock() {
		return null;
	}
}
