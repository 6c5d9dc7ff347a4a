// Stand-in for the platform's com.zentaria.model.applapi.TransformedInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

public class TransformedInfo {
	public TransformedInfo() {
	}
}
