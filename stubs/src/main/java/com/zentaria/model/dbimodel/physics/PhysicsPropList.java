// Stand-in for the platform's com.zentaria.model.dbimodel.physics.PhysicsPropList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.util.classes.FlStringList;
import java.util.Iterator;

public class PhysicsPropList {
	public PhysicsPropList() {
	}

	public Object get(String tag) {
		return null;
	}

	public boolean hasTag(String sectionTag) {
		return false;
	}

	/** A physics interface here has no property sections. */
	public Iterator iterator() {
		return java.util.Collections.emptyIterator();
	}

	public java.util.stream.Stream<PhysicsProp> stream() {
		return java.util.stream.Stream.empty();
	}
}
