// Stand-in for the platform's com.zentaria.model.dbimodel.History: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.history.MethodCall;
import com.zentaria.widgets.interfaces.IUpdateRecorderCommand;
import com.zentaria.widgets.recorder.RecorderCommand;

public class History extends ModelEntity {
	public History() {
	}

	public void clear() {
	}

	public void disable() {
	}

	public void enable() {
	}

	public void log(MethodCall t) {
	}

	public void remove(RecorderCommand commandToRemove) {
	}

	public void update(IUpdateRecorderCommand updateCommand, int lastIndex) {
	}
}
