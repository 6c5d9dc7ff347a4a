// Stand-in for the platform's com.zentaria.model.util.saveload.IModelMiscLoader: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload;

public interface IModelMiscLoader {
}
