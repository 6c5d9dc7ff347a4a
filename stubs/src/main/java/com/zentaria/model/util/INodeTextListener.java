// Stand-in for the platform's com.zentaria.model.util.INodeTextListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public interface INodeTextListener {
}
