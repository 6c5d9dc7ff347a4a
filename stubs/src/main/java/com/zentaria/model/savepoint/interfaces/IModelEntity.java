// Stand-in for the platform's com.zentaria.model.savepoint.interfaces.IModelEntity: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.savepoint.interfaces;

public interface IModelEntity extends IPostInfoProvider {
}
