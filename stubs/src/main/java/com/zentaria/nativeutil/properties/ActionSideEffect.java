// Stand-in for the platform's com.zentaria.nativeutil.properties.ActionSideEffect: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.util.classes.UndoType;
import java.util.function.Consumer;

public interface ActionSideEffect extends SideEffect {
	public default void action(Property propertyBinding) {
	}

	public default void activate(Property prop) {
	}

	public default String getActionName(PropertyBinding binding) {
		return null;
	}

	public default String getIconName() {
		return null;
	}

	public default UndoType getUndoType(PropertyBinding binding) {
		return null;
	}

	public default boolean isToggle() {
		return false;
	}

	public default void readValues() {
	}
}
