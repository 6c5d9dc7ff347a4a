// Stand-in for the platform's com.zentaria.model.dbmodel.ModelComponentEntityList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbmodel;

public class ModelComponentEntityList<T> {
	public ModelComponentEntityList() {
	}
}
