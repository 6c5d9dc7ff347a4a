// Stand-in for the platform's com.zentaria.model.util.IModelManagerListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public interface IModelManagerListener {
}
