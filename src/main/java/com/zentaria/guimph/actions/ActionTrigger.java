/*
 * Contract for objects that can fire an action and be given an action name.
 */
package com.zentaria.guimph.actions;

public interface ActionTrigger {


	public void triggerAction();
	
	public void setActionName(String actionName);
	
}
