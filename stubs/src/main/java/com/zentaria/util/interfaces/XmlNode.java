// Stand-in for the platform's com.zentaria.util.interfaces.XmlNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

public class XmlNode {
	public XmlNode() {
	}

	public String getAttribute(String a0) {
		return null;
	}
}
