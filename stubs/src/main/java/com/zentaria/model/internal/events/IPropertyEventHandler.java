// Stand-in for the platform's com.zentaria.model.internal.events.IPropertyEventHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal.events;

public interface IPropertyEventHandler {
}
