// Stand-in for the platform's com.zentaria.model.dbimodel.IListMove: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public interface IListMove {
	public default void move(String tag, int nextPos) {
	}
}
