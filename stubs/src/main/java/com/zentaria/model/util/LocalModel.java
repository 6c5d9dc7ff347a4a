// Stand-in for the platform's com.zentaria.model.util.LocalModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;

public class LocalModel implements AutoCloseable {
	/** The scratch model, kept out of the session's models. */
	private Model model;

	public LocalModel() {
	}

	public LocalModel(Model model) {
		this.model = model;
	}

	public void close() throws Exception {
	}

	public void dispose() {
	}

	public Model getModel() {
		return model;
	}
}
