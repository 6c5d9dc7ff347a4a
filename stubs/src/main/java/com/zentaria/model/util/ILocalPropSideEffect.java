// Stand-in for the platform's com.zentaria.model.util.ILocalPropSideEffect: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public interface ILocalPropSideEffect {
}
