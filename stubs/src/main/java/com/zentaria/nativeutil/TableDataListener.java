// Stand-in for the platform's com.zentaria.nativeutil.TableDataListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil;

public interface TableDataListener {
}
