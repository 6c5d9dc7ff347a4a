// Stand-in for the platform's com.zentaria.renderer.interfaces.ICameraListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.interfaces;

public interface ICameraListener {
}
