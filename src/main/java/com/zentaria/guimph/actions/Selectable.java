/*
 * Contract for objects whose selection state can be set.
 */
package com.zentaria.guimph.actions;

public interface Selectable {

	public void setSelected2(boolean state);
}
