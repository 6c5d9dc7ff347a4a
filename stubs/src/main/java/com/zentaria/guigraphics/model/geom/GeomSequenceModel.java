// Stand-in for the platform's com.zentaria.guigraphics.model.geom.GeomSequenceModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.model.geom;

public interface GeomSequenceModel {
}
