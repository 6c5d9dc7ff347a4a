// Stand-in for the platform's com.zentaria.widgets.events.ICsModelContextListener: told when the model context (the tree selection) changes.
package com.zentaria.widgets.events;

public interface ICsModelContextListener {
	void modelContextChanged(CsModelContextEvent csModelContextEvent);
}
