// Stand-in for the platform's com.zentaria.widgets.interfaces.IToolbarConstants: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.interfaces;

public interface IToolbarConstants {
}
