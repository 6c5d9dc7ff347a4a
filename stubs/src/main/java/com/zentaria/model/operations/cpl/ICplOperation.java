// Stand-in for the platform's com.zentaria.model.operations.cpl.ICplOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.cpl;

import com.zentaria.application.operations.MPhOperation;
import com.zentaria.model.dbimodel.Cpl;
import com.zentaria.nativeutil.properties.PropSet;
import java.util.Vector;

public class ICplOperation extends MPhOperation {
	public ICplOperation() {
	}

	public Vector<Vector<String>> getPropGroups() {
		return null;
	}

	public PropSet getPropSet() {
		return null;
	}

	public void postCreateInitGUI(Cpl cpl) {
	}
}
