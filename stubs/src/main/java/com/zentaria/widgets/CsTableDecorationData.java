// Stand-in for the platform's com.zentaria.widgets.CsTableDecorationData: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public interface CsTableDecorationData {
}
