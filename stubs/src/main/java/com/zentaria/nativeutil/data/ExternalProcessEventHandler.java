// Stand-in for the platform's com.zentaria.nativeutil.data.ExternalProcessEventHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public interface ExternalProcessEventHandler {
}
