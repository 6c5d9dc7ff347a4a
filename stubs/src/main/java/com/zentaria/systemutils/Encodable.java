// Stand-in for the platform's com.zentaria.systemutils.Encodable: members that the GUI calls, with plain default behaviour.
package com.zentaria.systemutils;

public interface Encodable {
}
