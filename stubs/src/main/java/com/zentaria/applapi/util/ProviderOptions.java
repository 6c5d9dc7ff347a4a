// Stand-in for the platform's com.zentaria.applapi.util.ProviderOptions: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi.util;

public class ProviderOptions {
	public static final ProviderOptions DEFAULT = null;

	public ProviderOptions() {
	}
}
