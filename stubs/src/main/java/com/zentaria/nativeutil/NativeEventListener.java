// Stand-in for the platform's com.zentaria.nativeutil.NativeEventListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil;

public interface NativeEventListener {
	/** An external process event: the batch job's tag, the model's tag, the event type's name. */
	void eventOccurred(String feature, String what, String eventTypeString);
}
