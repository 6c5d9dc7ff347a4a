// Stand-in for the platform's com.zentaria.model.edit.operations.GuiOperationManager: asks the registered GUI operation providers.
package com.zentaria.model.edit.operations;

import com.zentaria.model.operations.OperationType;
import com.zentaria.util.methods.PluginUtil;

public class GuiOperationManager {
	public GuiOperationManager() {
	}

	private static IGuiOperationProvider[] providers() {
		return PluginUtil.getExtensions("com.zentaria.model.guioperationprovider", IGuiOperationProvider.class);
	}

	/** The first provider's GUI data for the operation, or null when none has any. */
	public static IGuiOperation createFeatureData(OperationType a0, String operationID) {
		for (IGuiOperationProvider provider : providers()) {
			IGuiOperation data = provider.createFeatureData(a0, operationID);
			if (data != null) {
				return data;
			}
		}
		return null;
	}

	public static Object createSequenceData(OperationType a0) {
		for (IGuiOperationProvider provider : providers()) {
			IGuiOperation data = provider.createSequenceData(a0);
			if (data != null) {
				return data;
			}
		}
		return null;
	}
}
