// Stand-in for the platform's com.zentaria.renderer.server.scene.IDiagModelMessageListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

public interface IDiagModelMessageListener {
}
