// Stand-in for the platform's com.zentaria.model.dbimodel.ReducedModelList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.definitions.IDefinitionsList;
import java.io.IOException;

public class ReducedModelList extends IDefinitionsList<ReducedModel> {
	public ReducedModelList() {
	}

	public void exportReducedModel(String tag, String exportPath) throws IOException {
	}

	public ReducedModel importReducedModel(String tag, String selectedFile) {
		return null;
	}

	public void remove(String name) {
	}

	public String uniquetag(String tag) {
		return (String) super.uniquetag(tag);
	}
}
