/*
 * Declares a holder through which a wait connector is set and read.
 */
package com.zentaria.guimph.views;

public interface WaitConnectorHolder
{

	public void setWaitConnector(WaitConnector waitConnector);

	public WaitConnector getWaitConnector();
}
