// Stand-in for the platform's com.zentaria.widgets.interfaces.ICsStatusProgressActionHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.interfaces;

public interface ICsStatusProgressActionHandler {
}
