// Stand-in for the platform's com.zentaria.renderer.interfaces.IMouseHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.interfaces;

public interface IMouseHandler {
}
