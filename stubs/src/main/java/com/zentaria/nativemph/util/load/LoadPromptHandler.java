// Stand-in for the platform's com.zentaria.nativemph.util.load.LoadPromptHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativemph.util.load;

import com.zentaria.nativemph.util.loading.MpbLoadOptions;

public class LoadPromptHandler extends MpbLoadOptions {
	public boolean cadKernelChecked;

	public boolean constraintsChecked;

	public boolean disableConstraints;

	public boolean usesCadKernel;

	public LoadPromptHandler() {
	}

	public void checkCadKernel() {
	}

	public void checkConstraints() {
	}

	public Object getCadKernelError(String a0) {
		return null;
	}

	public RuntimeException getConstraintsError(String a0) {
		return null;
	}

	public String getGeometryKernel() {
		return null;
	}

	public boolean hasConstraintsSetting() {
		return false;
	}

	public boolean isKernelRebuildAccepted() {
		return false;
	}
}
