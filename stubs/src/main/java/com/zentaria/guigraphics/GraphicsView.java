// Stand-in for the platform's com.zentaria.guigraphics.GraphicsView: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

public interface GraphicsView {
}
