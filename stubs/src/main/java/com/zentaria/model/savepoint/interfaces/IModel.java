// Stand-in for the platform's com.zentaria.model.savepoint.interfaces.IModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.savepoint.interfaces;

import com.zentaria.model.dbimodel.History;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.design.Design;

public class IModel extends Design {
	public IModel() {
	}

	public Model getCurrentModel() {
		return null;
	}

	public History hist() {
		return null;
	}

	public boolean isSavePoint() {
		return false;
	}

	public Placeholder_IModel_physics physics(String physicsName) {
		return null;
	}
}
