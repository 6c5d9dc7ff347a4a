// Stand-in for the platform's com.zentaria.model.applapi.ApplModeCreatorListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

public interface ApplModeCreatorListener {
}
