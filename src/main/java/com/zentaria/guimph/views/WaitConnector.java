/*
 * Declares a callback for sending changes while a wait is in progress.
 */
package com.zentaria.guimph.views;

public interface WaitConnector
{
	public void sendChangesDuringWait();
}
