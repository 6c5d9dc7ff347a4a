// Stand-in for the platform's com.zentaria.propwidgets.IPropertySource: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class IPropertySource extends WidgetProperties {
	public IPropertySource() {
	}
}
