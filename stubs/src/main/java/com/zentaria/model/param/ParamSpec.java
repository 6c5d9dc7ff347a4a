// Stand-in for the platform's com.zentaria.model.param.ParamSpec: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.param;

import com.zentaria.model.applapi.IPhysicalQuantity;
import com.zentaria.widgets.CsModelTree;

public class ParamSpec {
	public ParamSpec() {
	}

	public static CsModelTree fromMaterialProperty(IPhysicalQuantity pq) {
		return null;
	}

	public Object getAnnotations() {
		return null;
	}

	public int[] getDims(int a0) {
		return new int[0];
	}

	public String getUnit(Object mm) {
		return null;
	}
}
