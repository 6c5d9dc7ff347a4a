// Stand-in for the platform's com.zentaria.model.savepoint.interfaces.IPrimitiveModelEntity: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.savepoint.interfaces;

public interface IPrimitiveModelEntity {
}
