// Stand-in for the platform's com.zentaria.model.util.IModelManagerListener: told of models added to and removed from the session.
package com.zentaria.model.util;

public interface IModelManagerListener {
	void handleEvent(ModelManagerEvent e);
}
