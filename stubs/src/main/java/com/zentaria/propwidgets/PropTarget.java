// Stand-in for the platform's com.zentaria.propwidgets.PropTarget: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public interface PropTarget {
}
