// Stand-in for the platform's com.zentaria.nativeutil.NativeEventListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil;

public interface NativeEventListener {
}
