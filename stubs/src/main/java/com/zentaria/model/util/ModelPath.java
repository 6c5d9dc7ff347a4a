// Stand-in for the platform's com.zentaria.model.util.ModelPath: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.param.ParamSpec;
import com.zentaria.nativeutil.properties.Property;

/**
 * Every getter gives null or false, and the constructor ignores its argument.
 */
public class ModelPath {
	public ModelPath() {
	}

	public ModelPath(Object attribute) {
	}

	public Object getAttribute() {
		return null;
	}

	public ParamSpec getParamSpec(Model model) {
		return null;
	}

	public Object getParameterContainer(ModelEntity currentEntity) {
		return null;
	}

	public String getEntityTag() {
		return null;
	}

	public ModelPath getParent() {
		return null;
	}

	public Property getProperty(Model model) {
		return null;
	}

	public String getString() {
		return null;
	}

	public boolean hasAttribute() {
		return false;
	}
}
