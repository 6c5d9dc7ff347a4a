// Stand-in for the platform's com.zentaria.application.util.MethodCodeSearch: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.util.classes.TextRange;
import java.util.List;
import java.util.Map;

public class MethodCodeSearch {
	public MethodCodeSearch() {
	}

	public String getCode(PropFeature feature) {
		return null;
	}

	public TextRange getCodeRange(PropFeature feature) {
		return null;
	}

	public boolean isCodeOnly(PropFeature feature) {
		return false;
	}

	public void replaceAll(Map<String, List<MethodSearch.Match>> matchMap, Model model, String replaceText) {
	}
}
