// Stand-in for the platform's com.zentaria.nativeutil.properties.OptionList: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class OptionList {
	public OptionList() {
	}

	public OptionList(PropertyGroup recoveryProps, String a1, String[] fileNameOpts, String[] fileNameDescr) {
	}
}
