// Stand-in for the platform's com.zentaria.util.interfaces.XmlElement: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

public class XmlElement {
	public XmlElement() {
	}
}
